/*
 * Mutable bean describing one item of a list or grid. Items can carry a string id plus resource
 * ids, or text, image and time values. FoodFragment fills only mStringId and mBackGroundId, so its
 * items have null id, title, image and time.
 */
package com.obvevex.mangmang.model.home.bean;

public class KnowledgeItem {

    private String mId;
    /**
     * Android string resource id; FoodFragment resolves it into the text passed to the next
     * screen.
     */
    private int    mStringId;
    /**
     * Android drawable resource id used as the item's background; FoodFragment sets values such as
     * circle_knowledge1_normal.
     */
    private int    mBackGroundId;
    /** A row of the article and food lists: its title, picture and publishing time. */
    private String mTitle;
    private String mImage;
    private String mTime;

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

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }
}
