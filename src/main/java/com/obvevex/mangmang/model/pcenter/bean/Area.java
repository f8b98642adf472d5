package com.obvevex.mangmang.model.pcenter.bean;

import java.util.ArrayList;

/**
 * 地区: a province, city or county, with the areas under it in mList.
 */
public class Area {
	private String mId;
	private String mName;
	private ArrayList<Area> mList = new ArrayList<Area>();

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public ArrayList<Area> getmList() {
		return mList;
	}
}
