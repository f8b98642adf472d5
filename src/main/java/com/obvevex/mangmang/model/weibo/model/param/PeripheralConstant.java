/*
 * Relative request paths, without host or leading slash, for nearby-shop calls: shop list,
 * categories, popularity ranking and detail under surround, plus adding and deleting a favorite
 * under customer.
 */
package com.obvevex.mangmang.model.weibo.model.param;

public class PeripheralConstant {
	// 获取周边商家列表
	public final static String SHOP_LIST = "surround/shop";
	// 获取商家分类的列表
	public final static String SHOP_CATEGORY = "surround/shopCategory";
	// 获取周边商家人气榜：
	public final static String SHOP_POPULARITY = "surround/shopPopularity";
	// 获取商家详情信息
	public final static String SHOP_DETAIL = "surround/shopDetail";
	// 收藏
	public final static String SHOP_ADDFAVORITE = "customer/favorite/add";
	// 取消收藏
	public final static String SHOP_DELFAVORITE = "customer/favorite/delete";
	
}
