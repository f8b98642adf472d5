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

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public int getStringId() {
		return stringId;
	}

	public void setStringId(int stringId) {
		this.stringId = stringId;
	}

	public int getColorId() {
		return colorId;
	}

	public void setColorId(int colorId) {
		this.colorId = colorId;
	}
}
