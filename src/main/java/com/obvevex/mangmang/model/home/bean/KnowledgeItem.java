package com.obvevex.mangmang.model.home.bean;

/**
 * One grid cell. mStringId and mBackGroundId hold resource ids, not text or images, and mId stays
 * null unless set.
 */
public class KnowledgeItem {

    private String mId;
    private int    mStringId;
    private int    mBackGroundId;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public int getmStringId() {
        return mStringId;
    }

    public void setmStringId(int mStringId) {
        this.mStringId = mStringId;
    }

    public int getmBackGroundId() {
        return mBackGroundId;
    }

    public void setmBackGroundId(int mBackGroundId) {
        this.mBackGroundId = mBackGroundId;
    }
}
