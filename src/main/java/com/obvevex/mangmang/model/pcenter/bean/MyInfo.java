/*
 * Holds the member's base profile as strings that start empty and are never null, because each
 * setter turns null into "". Callers can show or compare any field without a null check.
 */
package com.obvevex.mangmang.model.pcenter.bean;

/**
 * 个人信息: the member's base info (getMemberBase). No value is null.
 */
public class MyInfo {
	private String nickname = "";
	private String sex = "";
	private String birthday = "";
	private String city = "";
	private String address = "";
	private String QQ = "";
	private String yuchanqi = "";
	private String babybirthday = "";
	private String state = "";

	public String getnickname() {
		return nickname;
	}

	public void setnickname(String nickname) {
		// For example, setnickname(null) stores "", and getnickname then returns "" rather than
		// null.
		this.nickname = nickname == null ? "" : nickname;
	}

	public String getsex() {
		return sex;
	}

	public void setsex(String sex) {
		this.sex = sex == null ? "" : sex;
	}

	public String getbirthday() {
		return birthday;
	}

	public void setbirthday(String birthday) {
		this.birthday = birthday == null ? "" : birthday;
	}

	public String getcity() {
		return city;
	}

	public void setcity(String city) {
		this.city = city == null ? "" : city;
	}

	public String getaddress() {
		return address;
	}

	public void setaddress(String address) {
		this.address = address == null ? "" : address;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String QQ) {
		this.QQ = QQ == null ? "" : QQ;
	}

	public String getyuchanqi() {
		return yuchanqi;
	}

	public void setyuchanqi(String yuchanqi) {
		this.yuchanqi = yuchanqi == null ? "" : yuchanqi;
	}

	public String getbabybirthday() {
		return babybirthday;
	}

	public void setbabybirthday(String babybirthday) {
		this.babybirthday = babybirthday == null ? "" : babybirthday;
	}

	public String getstate() {
		return state;
	}

	public void setstate(String state) {
		this.state = state == null ? "" : state;
	}
}
