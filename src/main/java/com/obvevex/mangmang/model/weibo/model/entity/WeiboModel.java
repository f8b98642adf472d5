/*
 * Holds one post's data: the author's name and id, the theme id, the title, time and content, the
 * viewer's like and follow state, a delete flag, a confirmation code, a cover image, and full and
 * detail image lists, followed by fields for a forwarded post. Each method reads or writes exactly
 * one field without validation or copying, so the list getters return the stored list itself. No
 * equals is overridden, so instances compare by identity.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

import java.util.ArrayList;

public class WeiboModel {
    /**
     * A single image string kept apart from the gallerys list; setting one never fills the other.
     */
    private String weiboImage;//微赏图片
    private String theme_id;// 话题id
    private String member_name;// 姓名
    private String member_id;//用户id
    /**
     * title and weiboTitle are independent fields: title is reached through getistitle and
     * settitle, and weiboTitle through getWeiboTitle and setWeiboTitle.
     */
    private String title;//信息微博标题
    private String weiboTitle;
    private String weiboTime;
    private String weiboContent;//微赏信息内容
    private boolean delAble;// 是否有删除权限
    /**
     * Like isfollow below, this is a String holding whatever value the caller supplies; no code
     * here reads it as true or false.
     */
    private String islike;//是不是喜欢
    private String isfollow;//是否已关注
    /**
     * Read and written through getConfirmCode and setConfirmCode, whose casing differs from the
     * field name.
     */
    private String confirmcode;
    private ArrayList<ImageEntity> gallerys ;// 图片地址
    /**
     * The field name starts with a capital letter; getImageDetail and setImageDetail are its only
     * accessors.
     */
    private  ArrayList<ImageEntity> ImageDetail ;// 图片详情
    public String getConfirmCode() {
		return confirmcode;
	}
	public void setConfirmCode(String confirmcode) {
		this.confirmcode = confirmcode;
	}
    public String getWeiboImage() {
		return weiboImage;
	}
	public void setWeiboImage(String weiboImage) {
		this.weiboImage = weiboImage;
	}
	public String getWeiboTitle() {
		return weiboTitle;
	}
	public void setWeiboTitle(String weiboTitle) {
		this.weiboTitle = weiboTitle;
	}
	public String getWeiboTime() {
		return weiboTime;
	}
	public void setWeiboTime(String weiboTime) {
		this.weiboTime = weiboTime;
	}
	public String getWeiboContent() {
		return weiboContent;
	}
	public void setWeiboContent(String weiboContent) {
		this.weiboContent = weiboContent;
	}
	public String getThemeId() {
		return theme_id;
	}
	public void setThemeId(String theme_id) {
		this.theme_id = theme_id;
	}
	public String getMemberName() {
		return member_name;
	}
	public void setMemberName(String member_name) {
		this.member_name = member_name;
	}
	public String getMemberId() {
		return member_id;
	}
	public void setMemberId(String member_id) {
		this.member_id = member_id;
	}
	 public String getIsLike() {
			return islike;
		}
		public void setIsLike(String islike) {
			this.islike = islike;
		}
		
		public String getIsFollow() {
			return isfollow;
		}
		public void setIsFollow(String isfollow) {
			this.isfollow = isfollow;
		}
	 /**
	  * Returns the stored list itself, so edits made by the caller change this model; it is null
	  * until setGallerys is called.
	  */
	 public ArrayList<ImageEntity> getGallerys() {
		 return gallerys;
		 }

		 public void setGallerys(ArrayList<ImageEntity> gallerys) {
		 this.gallerys = gallerys;
		 }
		 public ArrayList<ImageEntity> getImageDetail() {
		 return ImageDetail;
		 }

		 public void setImageDetail(ArrayList<ImageEntity> ImageDetail) {
		 this.ImageDetail = ImageDetail;
		 }
	    /**
	     * false until setDelAble(true) is called.
	     */
	    public boolean isDelAble() {
			return delAble;
		}

		public void setDelAble(boolean delAble) {
			this.delAble = delAble;
		}
		public String getistitle() {
			return title;
		}
		public void settitle(String title) {
			this.title = title;
		}
	/**
	 * The forwarded-post fields mirror the main ones, with zfImageDetail matching ImageDetail, and
	 * each stays null until its own setter runs.
	 */
	private String zfcomment;// 转发评论
	private String zfcontent;//转发内容
	private String zfid;//转发id
	private String zfname;//转发用户名
	private String zf_type;//类型
	private ArrayList<ImageEntity> zfgallerys ;// 图片地址
	 private  ArrayList<ImageEntity> zfImageDetail ;// 转发图片详情
	 public String getzfcomment() {
			return zfcomment;
	 }
	 public void setzfcomment(String zfcomment) {
		this.zfcomment = zfcomment;
	 }
	 public String getzfid() {
		return zfid;
	 }
	 public void setzfid(String zfid) {
		this.zfid = zfid;
	 }
	 public String getzfname() {
		return zfname;
	 }
	 public void setzfname(String zfname) {
		this.zfname = zfname;
	 }
	 public String getzfcontent() {
		return zfcontent;
	 }
	 public void setzfcontent(String zfcontent) {
		this.zfcontent = zfcontent;
	 }
	/**
	 * Returns zf_type exactly as setzftype stored it, or null if it was never set.
	 */
	public String getiszftype() {
			return zf_type;
	}
	public void setzftype(String zf_type) {
		this.zf_type = zf_type;
	}
	public ArrayList<ImageEntity> getzfGallerys() {
		return zfgallerys;
	}
	public void setzfGallerys(ArrayList<ImageEntity> zfgallerys) {
		this.zfgallerys = zfgallerys;
	}
	 public ArrayList<ImageEntity> getzfImageDetail() {
	 return zfImageDetail;
	 }

	 public void setzfImageDetail(ArrayList<ImageEntity> zfImageDetail) {
	 this.zfImageDetail = zfImageDetail;
	 }
}
