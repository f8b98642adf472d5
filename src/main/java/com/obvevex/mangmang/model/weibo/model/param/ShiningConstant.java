/*
 * Relative request paths for the trends feature, each without host or leading slash. They cover
 * the home feed, the mood and gallery lists, the message board and its replies, the notice list,
 * trend detail, creating, deleting and forking a trend, and replies and @-mentions. Two integer
 * codes name the trend kinds: 1 for humor mood posts and 2 for photo posts. PHOTO_UPLOAD and
 * UPLOAD_IMAGE hold the same path, so both reach one endpoint.
 */
package com.obvevex.mangmang.model.weibo.model.param;

/**
 * The trend parsers read a trend's type with optInt, which yields 0 when the field is absent, and
 * 0 matches neither type code.
 */
public class ShiningConstant {
	// 首页
	public final static String MIAN = "trends/index";
	// 搞笑页面
	public final static String HUMOR_LIST = "trends/mood/list";
	// 相册列表
	public final static String GALLERY_LIST = "trends/gallery/list";
	// 留言板
	public final static String BOARD_LIST = "trends/board/list";
	// 删除唠叨留言板
	public final static String BOARD_DELETE = "trends/board/delete";
	// 留言板评论
	public final static String BOARD_ADD_REPLY = "trends/board/reply/create";
	// 删除留言板评论
	public final static String BOARD_DELETE_REPLY = "trends/board/reply/delete";
	// 留言板详情
	public final static String BOARD_INFO = "trends/board/detail";
	// 新建留言板
	public final static String BOARD_NEW_MESSAGE = "trends/board/create";
	// 唠叨信息列表
	public final static String INFORMATION_LIST = "trends/message";
	// 唠叨内容详情
	public final static String INFO = "trends/detail";
	// 上传相片
	public final static String PHOTO_UPLOAD = "trends/create";
	// 删除相片
	public final static String PHOTO_DELETE = "trends/gallery/delete";
	// 删除唠叨详情
	public final static String DETAIL_DELETE = "trends/delete";
	// fork唠叨^^!
	public final static String FORK = "trends/fork";
	// 添加唠叨评论
	public final static String INFO_ADD_REPLY = "trends/reply/create";
	// 删除唠叨评论
	public final static String INFO_DELETE_REPLY = "trends/reply/delete";
	// 添加@某人
	public final static String INFO_ADD_REPLYAT = "trends/replyat/create";
	// 删除@某人
	public final static String INFO_DELETE_REPLYAT = "trends/replyat/delete";
	// 上传图片
	public static final String UPLOAD_IMAGE = "trends/create";

	// 搞笑心情
	public static final int TRENDS_TYPE_HUMOR = 1;
	// 晒照片
	public static final int TRENDS_TYPE_PHOTOGRAPH = 2;
}
