/*
 * Callback for a category refresh: success delivers the Category list, failure carries no detail.
 */
package com.obvevex.mangmang.model.weibo.listener;

import com.obvevex.mangmang.model.weibo.model.entity.Category;

import java.util.List;

/**
 * 商品服务的分类菜单的刷新数据监听
 */
public interface ShopCategoryRefreshListener {
	public void onRefreshSuccess(List<Category> category);
	public void onRefreshFailed();
}
