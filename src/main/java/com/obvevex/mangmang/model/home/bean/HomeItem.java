package com.obvevex.mangmang.model.home.bean;

/**
 * 首页功能格: the resource ids of its icon, its name and its background colour.
 */
public class HomeItem {
	private int drawableId;
	private int stringId;
	private int colorId;

	public int getDrawableId() {
		return drawableId;
	}

	public int getStringId() {
		return stringId;
	}

	public int getColorId() {
		return colorId;
	}
}
