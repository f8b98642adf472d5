/*
 * A collected shop with its display fields. Equality and hash both come from the int id alone, so
 * two stores with id 5 match whatever their titles.
 */
package com.obvevex.mangmang.model.pcenter.bean;

/**
 * A collected shop. Two stores are equal when their ids are.
 */
public class Store {
	private int id;
	private String title;
	private String type;
	private String address;
	private String img;
	/**
	 * CollectStoreAdapter shows num as the popularity text.
	 */
	private String num;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Store && ((Store) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
