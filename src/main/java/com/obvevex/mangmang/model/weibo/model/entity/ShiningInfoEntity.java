/*
 * Holds one shared post as a plain serializable data carrier: the poster, the text, the counts of
 * forwards and replies, full-size and thumbnail image lists, the viewer's like and follow state as
 * strings, and permission flags, followed by a second group of fields that describe a forwarded
 * post. Accessors read or write a single field without checks or copying, so callers and the
 * entity share the same list objects. Equality is decided by trendsId alone.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作者信息
 * 
 */
public class ShiningInfoEntity implements Serializable { 
	/**
	 * A fixed version id means Java serialization does not derive one from the class shape;
	 * serializing an instance whose image lists are non-null also needs their ImageEntity elements
	 * to be serializable.
	 */
	private static final long serialVersionUID = 1L;
    private String theme_id;//话题id
    private String customerId;//用户id
    private String customerName;//用户姓名
    /**
     * Kept apart from customerId, each with its own accessor pair (getCustomerId and getMemberId);
     * setting one never changes the other.
     */
    private String member_id;//用户id
    private String content;//分享心得
    /**
     * A String rather than a boolean, so it holds whatever value the caller supplies; nothing in
     * this class interprets it.
     */
    private String isfollow;
    private String customerImage;//用户头像
    private String trendsId;//微赏Id
    private int type;//类型
    private int fork;//转发
    private int replys;//留言
    private String title;//标题
    /**
     * The full-size and thumbnail lists are set on their own; nothing here keeps them the same
     * length or order.
     */
    private ArrayList<ImageEntity> gallerys ;// 图片地址
    private  ArrayList<ImageEntity> thumnail ;// 图片缩略图
    private String islike;
    private String replyContent;//回复内容
    private String createTime;//发布时间
    /**
     * Both permission flags are false until their setters are called.
     */
    private boolean delAble;// 是否有删除权限
    private boolean forkAble;// 是否可以转发

    public String getTrendsId() {
		return trendsId;
	}
    
    public String getThemeId() {
		return theme_id;
	}

	public void setTrendsId(String trendsId) {
		this.trendsId = trendsId;
	}

	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCustomerImage() {
		return customerImage;
	}
	public void setCustomerImage(String customerImage) {
		this.customerImage = customerImage;
	}
	public String getreplyContent() {
		return replyContent;
	}
	public void setreplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Returns the stored list itself, so edits made by the caller change this entity; it is null
	 * until setGallerys is called.
	 */
	public ArrayList<ImageEntity> getGallerys() {
		return gallerys;
	}
	public void setGallerys(ArrayList<ImageEntity> gallerys) {
		this.gallerys = gallerys;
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
	public int getFork() {
		return fork;
	}
	public void setFork(int fork) {
		this.fork = fork;
	}
	public int getReplys() {
		return replys;
	}
	public void setReplys(int replys) {
		this.replys = replys;
	}
	
	public ArrayList<ImageEntity> getThumnail() {
		return thumnail;
	}

	public void setThumnail(ArrayList<ImageEntity> thumnail) {
		this.thumnail = thumnail;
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
	
	public String getMemberId() {
		return member_id;
	}
	public void setMemberId(String member_id) {
		this.member_id = member_id;
	}
	/**
	 * getistitle and settitle form the accessor pair for title, despite the names.
	 */
	public String getistitle() {
		return title;
	}
	public void settitle(String title) {
		this.title = title;
	}
	
	/**
	 * The forwarded-post fields below are set separately from the fields above and stay null until
	 * their setters run.
	 */
	private String zfcomment;// 转发评论
	private String zfcontent;//转发内容
	private String zfid;//转发id
	private String zfname;//转发用户名
	private String zfthemeid;//主题id
	private String zf_type;//类型
	private ArrayList<ImageEntity> zfgallerys ;// 图片地址
	 private  ArrayList<ImageEntity> zfthumnail ;// 图片缩略图
	 public String getzfcomment() {
			return zfcomment;
		}
		 public void setzfcomment(String zfcomment) {
				this.zfcomment = zfcomment;
			}
		 public String getzfthemeid() {
				return zfthemeid;
			}
		 public void setzfthemeid(String zfthemeid) {
				this.zfthemeid = zfthemeid;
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
	public String getiszftype() {
				return "0";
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
	public ArrayList<ImageEntity> getzfThumnail() {
			return zfthumnail;
	}
	public void setzfThumnail(ArrayList<ImageEntity> zfthumnail) {
			this.zfthumnail = zfthumnail;
	}
	 /**
	  * Two entities are equal when their trendsId strings match, whatever the other fields hold;
	  * for example, two instances with trendsId "t1" but different content are equal.
	  */
	 @Override  
	    public boolean equals(Object o) {
		 ShiningInfoEntity info = (ShiningInfoEntity) o;  
	        return info.getTrendsId().equals(trendsId);  
	    }
}
