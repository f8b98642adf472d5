package com.obvevex.mangmang.model.home.bean;

/**
 * 在线课程: the address of its video.
 */
public class LearnItem {
	private String mUrl;

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}
}
