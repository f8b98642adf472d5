/*
 * Holds string constants, mostly the parameter names sent in network requests, for any class to
 * use by static reference or by implementing the interface.
 */
package com.obvevex.mangmang.util;

/**
 * 请求参数配置接口
 */
public interface RequestParamConfig {

	/**
	 * START is the key "page", while SIZE is not a key at all: it holds the page size value
	 * itself, 10, as a string.
	 */
	public static final String START = "page"; // 页码
	public static final String SIZE = "10"; // 每页大小
	public static final String TYPE = "type"; // 产品类型
	public static final String LOC = "address"; // 地区
	public static final String FAV_ID = "fav_id";
	public static final String GOODS_ID = "goods_id";
	public static final String ART_ID = "article_id";
	public static final String MOBILE = "mob_phone";
	public static final String MEMBER_ID = "member_id";
	public static final String MESSAGE_BODY = "message_body";
	public static final String MESSAGE_PARENT_ID = "message_parent_id";
	/**
	 * The version parameter goes out under the key "code".
	 */
	public static final String VERSION = "code";
	
	public static final String NAME = "true_name";
	public static final String COST = "payAmount";
	public static final String ORDER = "order";
	public static final String REDUCE = "reduce";
	public static final String PLUS = "plus";
	public static final String QUANTITY = "quantity";
	public static final String SEND_MEMBER = "from_member_id";
	public static final String ACCEPT_MEMBER = "to_member_id";
	public static final String FLAG = "flag";
	public static final String NUM = "num";
	public static final String CATE_ID = "cate_id";
	public static final String AREA_INFO = "area_info";
	/**
	 * CARDS_ID and CART_IDS share the base "cart_id". CART_IDS appends "[]", the bracket form that
	 * names a list parameter carrying several values under one key.
	 */
	public static final String CARDS_ID = "cart_id";
	public static final String IF_CART = "ifcart";
	public static final String PCARDS_ID = "pcart_id";
	/**
	 * MEMBER and MEMBER_ID hold the same "member_id", so changing one does not change the other.
	 */
	public static final String MEMBER = "member_id";
	public static final String ADDRESS_ID = "address_id";
	public static final String PAY_NAME = "pay_name";
	public static final String OFFPAY_HASH = "offpay_hash";
	public static final String RESTAURANT = "restaurant";
	public static final String GOODS = "goods";
	public static final String CART_IDS = "cart_id" + "[]";
	public static final String PGOODS_ID = "pgoods_id";

	public static final String ENROLL_ADD_NAME = "name"; //收货人
	public static final String ENROLL_ADD_PHONE = "phone"; //座机号码
	public static final String ENROLL_ADD_BIRTHDAY = "birthday"; //出生日期
	/**
	 * LOC also holds "address", so these two keys collide if both are set in one request.
	 */
	public static final String ENROLL_ADD_ADDRESS = "address"; //地址
	public static final String ENROLL_ADD_EMAIL = "email"; //邮箱
	public static final String ENROLL_ADD_QQ = "qq"; //qq号码
	public static final String ENROLL_ADD_F_ID = "f_id"; //菜单id
	public static final String ENROLL_ADD_REMARKS = "remarks"; //备注
	public static final String AREAID = "area_id"; /*区域ID*/
	public static final String CITYID = "city_id";
	public static final String KNOWLEDGE = "article_son_class"; /*微课堂火星时刻*/
	public static final String CLASS_ID = "class_id"; //一级分类ID
	public static final String PRINCIPAL = "principal";
	public static final String THEME_ID = "theme_id";   //置顶主题ID
	public static final String PIC_ID = "picture_id";  //图片ID	
	public static final String CAIZAI_FLAG = "article_attitude";
}
