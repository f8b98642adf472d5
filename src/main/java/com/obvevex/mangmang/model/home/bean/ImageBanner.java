package com.obvevex.mangmang.model.home.bean;

/**
 * 广告图: its image, the page it links to and its name.
 */
public class ImageBanner {
	private String imgUrl;
	private String conUrl;
	private String name;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getConUrl() {
		return conUrl;
	}

	public void setConUrl(String conUrl) {
		this.conUrl = conUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
