package com.obvevex.mangmang.bean;

/**
 * 用户: the signed-in member as SharePreferenceUtils keeps it. Parsers that read a reply with no
 * member in it carry the server's message in replyNum.
 */
public class User {
	private int id;
	private String userName;
	private String nickName;
	private String avater;
	private String pass;
	private String state_type;
	private String score;
	private String sex;
	private String replyNum;

	/** 个人中心 / 个人资料 (PcenterParser, PdataParser; SignParser puts its code in constellation). */
	private String communityId;
	private String commName;
	private String constellation;
	private String hobby;
	private String tags;
	private boolean sign;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/** The same member: the ids match (a target user read back from the preferences is a new object). */
	@Override
	public boolean equals(Object o) {
		return o instanceof User && ((User) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvater() {
		return avater;
	}

	public void setAvater(String avater) {
		this.avater = avater;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getState_type() {
		return state_type;
	}

	public void setState_type(String state_type) {
		this.state_type = state_type;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public String getCommName() {
		return commName;
	}

	public void setCommName(String commName) {
		this.commName = commName;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public boolean isSign() {
		return sign;
	}

	public void setSign(boolean sign) {
		this.sign = sign;
	}
}
