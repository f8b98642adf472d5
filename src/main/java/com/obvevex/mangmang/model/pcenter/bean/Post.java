/*
 * A post or reply in the personal-centre lists, with its author, title, content, time, count,
 * section and image lists. Equality matches on a non-zero id or a non-null uId. hashCode returns a
 * constant so it agrees with that either-field match.
 */
package com.obvevex.mangmang.model.pcenter.bean;

import java.util.ArrayList;

import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;

/**
 * A post or reply of the personal centre lists. Two posts are equal when they have the same
 * non-zero id or the same uId, so a probe carrying only one of them finds its post.
 */
public class Post {
	private int id;
	private String uId;
	private String name;
	private String head;
	private String title;
	private String content;
	private String time;
	private String type;
	private String num;
	private String sid;
	private String tagName;
	private String community;
	private ArrayList<ImageEntity> images;
	private ArrayList<ImageEntity> thums;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setuId(String uId) {
		this.uId = uId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public String getCommunity() {
		return community;
	}
	public void setCommunity(String community) {
		this.community = community;
	}
	public ArrayList<ImageEntity> getImages() {
		return images;
	}
	public void setImages(ArrayList<ImageEntity> images) {
		this.images = images;
	}
	public ArrayList<ImageEntity> getThums() {
		return thums;
	}
	public void setThums(ArrayList<ImageEntity> thums) {
		this.thums = thums;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Post)) {
			return false;
		}
		Post p = (Post) o;
		// For example, a probe with id 0 and uId "u7" equals a post with id 12 and uId "u7". Two
		// posts that both have id 0 and a null uId do not match.
		return (id != 0 && id == p.id) || (uId != null && uId.equals(p.uId));
	}

	@Override
	public int hashCode() {
		// Two equal posts may share only one of the two fields, so a hash built from either field
		// could differ between them; a constant cannot. Hash-based collections then put every post
		// in the same bucket.
		return 0;
	}
}
