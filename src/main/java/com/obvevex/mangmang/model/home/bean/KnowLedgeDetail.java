/*
 * Plain data holder with a string url and three int values (isCollect, caiCount, zaiCount); each
 * field is read and written only through its own getter and setter, with no checks.
 */
package com.obvevex.mangmang.model.home.bean;

public class KnowLedgeDetail {

    private String url;

    /**
     * Kept as an int rather than a boolean, so callers compare it against numbers themselves.
     */
    private int isCollect;

    private int caiCount;

    private int zaiCount;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getCaiCount() {
        return caiCount;
    }

    public void setCaiCount(int caiCount) {
        this.caiCount = caiCount;
    }

    public int getZaiCount() {
        return zaiCount;
    }

    public void setZaiCount(int zaiCount) {
        this.zaiCount = zaiCount;
    }

}
