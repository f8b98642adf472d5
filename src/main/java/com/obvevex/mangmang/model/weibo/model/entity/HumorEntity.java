/*
 * Plain data holder for one trends item: ids, counts, flags, author details, text, creation time
 * and a list of MessageEntity items, each read and written through a getter and setter that do no
 * checks.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

import java.util.List;

public class HumorEntity {

	private String trendsId;
	private int trendsType;// 类型
	/**
	 * forks and replys are plain ints; nothing here ties them to the size of mMessageItem.
	 */
	private int forks;// 点赞
	private int replys;// 回复
	/**
	 * forkAble and delAble stay false until their setters are called.
	 */
	private boolean forkAble;
	private boolean delAble;
	private String trendsCustomerId;// 图文提供者id
	private String trendsCustomerAvatar;// 提供者头像地址
	private String trendsCustomerName;// 提供者名称
	private String trendsContent;// 提供的文档
	/**
	 * Kept as a String exactly as set, with no parsing or format check.
	 */
	private String createTime;
	/**
	 * Held by reference: the setter stores and the getter returns the same list object, so a
	 * caller's later changes to it show here, and it is null until set.
	 */
	private List<MessageEntity> mMessageItem;

	public String getTrendsId() {
		return trendsId;
	}

	public void setTrendsId(String trendsId) {
		this.trendsId = trendsId;
	}

	public int getTrendsType() {
		return trendsType;
	}

	public void setTrendsType(int trendsType) {
		this.trendsType = trendsType;
	}

	public int getForks() {
		return forks;
	}

	public void setForks(int forks) {
		this.forks = forks;
	}

	public int getReplys() {
		return replys;
	}

	public void setReplys(int replys) {
		this.replys = replys;
	}

	public boolean isForkAble() {
		return forkAble;
	}

	public void setForkAble(boolean forkAble) {
		this.forkAble = forkAble;
	}

	public boolean isDelAble() {
		return delAble;
	}

	public void setDelAble(boolean delAble) {
		this.delAble = delAble;
	}

	public String getTrendsCustomerId() {
		return trendsCustomerId;
	}

	public void setTrendsCustomerId(String trendsCustomerId) {
		this.trendsCustomerId = trendsCustomerId;
	}

	public String getTrendsCustomerAvatar() {
		return trendsCustomerAvatar;
	}

	public void setTrendsCustomerAvatar(String trendsCustomerAvatar) {
		this.trendsCustomerAvatar = trendsCustomerAvatar;
	}

	public String getTrendsCustomerName() {
		return trendsCustomerName;
	}

	public void setTrendsCustomerName(String trendsCustomerName) {
		this.trendsCustomerName = trendsCustomerName;
	}

	public String getTrendsContent() {
		return trendsContent;
	}

	public void setTrendsContent(String trendsContent) {
		this.trendsContent = trendsContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * The accessor names keep the field's m prefix, as getmMessageItem and setmMessageItem.
	 */
	public List<MessageEntity> getmMessageItem() {
		return mMessageItem;
	}

	public void setmMessageItem(List<MessageEntity> mMessageItem) {
		this.mMessageItem = mMessageItem;
	}

}
