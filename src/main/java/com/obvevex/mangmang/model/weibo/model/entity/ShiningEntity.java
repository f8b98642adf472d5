/*
 * Bundles a profile's strings, an int sex code and a list of ShiningInfoEntity posts. Unlike the
 * two message entities, it is not Serializable.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A circle owner's profile with his posts. sex: 0 secret, 1 man, else woman.
 */
public class ShiningEntity {
	private String id;
	private String name;
	private String avatar;
	private int sex;
	private String score;
	private boolean unReadMessage;
	private List<ShiningInfoEntity> item = new ArrayList<ShiningInfoEntity>();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	/**
	 * There is no matching getter, so this flag cannot be read back through the class.
	 */
	public void setUnReadMessage(boolean unReadMessage) {
		this.unReadMessage = unReadMessage;
	}
	/**
	 * There is no setter for item, so posts are added to the returned list itself, which starts
	 * empty.
	 */
	public List<ShiningInfoEntity> getItem() {
		return item;
	}
}
