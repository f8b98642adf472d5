/*
 * Address pieces and field names for the bbs requests. BaseUrl is the absolute root, and the
 * slash-led segments such as /topic, /at and /reply fit after it. The two favorite URLs are
 * already complete. The remaining bare strings, such as the paging keys size and start, are key
 * names rather than paths.
 */
package com.obvevex.mangmang.model.weibo.model.param;

public class URLPond {

	/**
	 * BaseUrl ends without a slash and each segment starts with one, so BaseUrl + BBS_TOPIC_NEW
	 * gives the bbs root followed by /topic/new, with exactly one separator.
	 */
	public static final String BaseUrl = "http://api.example:8080/apis/bbs";

	// 收藏
	public static final String ADD_COLLECT = "http://api.example:8080/apis/customer/favorite/add";

	/**
	 * Both favorite URLs sit under apis/customer instead of apis/bbs, so BaseUrl cannot build them
	 * and they are spelled out in full.
	 */
	public static final String DELETE_COLLECT = "http://api.example:8080/apis/customer/favorite/delete";

	public static final String BBS_TOPIC_NEW = "/topic/new";

	public static final String BBS_TOPIC = "/topic";
	
	// @
	public final static String AT = "/at";
	// tag
	public final static String BBSTAG = "/tag";

	/**
	 * Each *_PREFIX repeats a segment word without its slash, for example at beside /at and reply
	 * beside /reply.
	 */
	public static final String AT_PREFIX = "at";
	// reply
	public final static String REPLY = "/reply";

	public final static String REPLY_PREFIX = "reply";

	// remove
	public final static String REMOVE = "/remove";

	public final static String REMOVE_PREFIX = "remove";
	
	// replyat
	public final static String REPLYAT = "/replyat";
	public final static String REPLYAT_PREFIX = "replyat";

	// 帖子类型
	public final static String TYPE = "type";
	
	public final static String KEYWORD = "keyword";
	// 每页的个数
	public final static String PAGE_SIZE = "size";
	// 页码
	public final static String PAGE_START = "start";

	public final static String USER_ID_PREFIX = "principal";
	
	public final static String USER_ID_PREFIX2 = "customerId";

	public final static String SECTION_PREFIX = "section";

	public final static String RESIDENTIAL_ID_PREFIX = "community";

	public final static String TARGET_ID_PREFIX = "targetId";

	public final static String TAG = "tag";

	public final static String COMMUNITY_ID_PREFIX = "communityId";

	public final static String CATALOG = "catalog";

	public final static String CONTENT = "content";

	public final static String TITLE = "title";

	public final static String TOPIC_CUSTOM_ID_PREFIX = "topicCustomerId";

	public final static String LOCATION = "location";

	public final static String TO = "to";

	public final static String FROM = "from";

	public final static String PICTURE = "picture";

	public final static String NEW = "naod";

	/**
	 * Same value as USER_ID_PREFIX.
	 */
	public final static String PRINCIPAL = "principal";

	public final static String START_TIME = "start_time";

	public final static String END_TIME = "end_time";

	public final static String LEAVE_TIME = "leave_time";

	public final static String CAR_NUMBER = "car_number";

	public final static String HABIT = "habit";

	public final static String PRICE = "price";

	public final static String AGE = "age";

	public final static String KIND = "kind";

	public final static String SEX = "sex";
}
