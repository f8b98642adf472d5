package com.obvevex.mangmang.bean;

/**
 * What a parser makes of a server reply: the code (0 means success), its message and up to two
 * payloads, which the callers cast to the types their parser puts there.
 */
public class ResultInfo {
	private int mCode;
	private String mMessage;
	private Object object;
	private Object object2;

	public int getmCode() {
		return mCode;
	}

	public void setmCode(int mCode) {
		this.mCode = mCode;
	}

	public String getmMessage() {
		return mMessage;
	}

	public void setmMessage(String mMessage) {
		this.mMessage = mMessage;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Object getObject2() {
		return object2;
	}

	public void setObject2(Object object2) {
		this.object2 = object2;
	}

	@Override
	public String toString() {
		return "ResultInfo [code=" + mCode + ", message=" + mMessage + "]";
	}
}
