package com.obvevex.mangmang.bizz.shopcar;

import android.content.Context;

import com.obvevex.mangmang.model.mall.bean.Product;

import java.util.List;

/**
 * 购物车业务接口
 */
public interface IShopCar {
    
    /** 
     * 添加到购物车
     * @param product 购物车中的商品
     * @return true 添加成功
     * <p>false 购物车中已经存在该商品</p>
     */
    public boolean addProduct(Product product);
    
    /**
     * 获取所有的购物车中商品
     * @return 所有的购物车中商品
     */
    public List<Product> getShopproductList();
    
    /**
     * 获取所有的产品数量
     * @return
     */
    public int getProductAmountSum();
    
    /**
     * 获取所有选择的产品的数量
     * @return
     */
    public int getCheckedProductAmountSum();
    
    /**
     * 清空购物车商品列表
     */
    public void emptyproductes(Context context);
    
    /**
     * Overload of the clearing method that takes no Context.
     */
    public void emptyproductes();
    
    /**
     * 取消商品
     * @param productId
     */
    public void cancelproduct(String productId);
    
    /**
     * 获取购物车中商品的总价格
     * @return 总价格
     */
    public float getTotalPrice();
    
    
	/**
	 * 商品加一为案例
	 * @return
	 */
	public int updateproduct(boolean addorremove,Product product,boolean issps);

	/**
	 * Sets the checked state of the product with this id; getCheckedProductAmountSum counts only
	 * checked products.
	 */
	public boolean setProductChecked(String proId, boolean checked);

}
