/*
 * Collects the string keys that both sides of an Intent or Bundle hand-off use to name the same
 * entry. A read finds a value only under the identical, case-sensitive string, so "replyType"
 * under REPLYTYPE and "reply_type" under REPLY_TYPE are separate entries. Keys from
 * IS_FROM_HOME_CART through ORDER_TO_ADDRESS are non-final, so any class can reassign them, and a
 * reassignment between a put and its get makes the get miss.
 */
package com.obvevex.mangmang.util;

/**
 * the Key of Intent and Bundle
 */
public class IntentBundleKey {

    /** 是否是从订单详情进入订单填写页面的标识 */
    public static final String ORDER_DETAIL = "is_from_order_detail";
    public static final String TITLE = "title";
    public static final String AnswerId = "answer_id";

    /***************************************************** MEMBER START *************************************************************/

    /**
     * 登录进入注册(LOGIN_FORGET)
     * 忘记密码(LOGIN_FORGET)
     */
    public static final String LOGIN_FORGET = "login_forget";
    /**
     * ID is the bare word "id", so any other code that writes "id" into the same Intent shares
     * this entry.
     */
    public static final String ID = "id";

    /**************************** MY FORKS START *****************************/
    public static final String FORKABLE = "forkable";
    public static final String FORKS = "forks";

    /**************************** SEND SHINING START *******************************/
    public static final String IMAGE_UPLOADED_TYPE = "image_uploaded_type";

    /**************************** CITY START *******************************/
    public static final String CITY = "city";
    /**
     * CITY and DISTRICT carry the same strings as Constant.CITY and Constant.DISTRICT, so either
     * class's constant reads the entry the other wrote.
     */
    public static final String DISTRICT = "district";
    public static final String AREA = "area";

    /***************************************************** ADDRESS START ***************************************************************/
    public static final String ADDRESS = "address";
    public static final String ADDRESS_EXTRA = "address_extra";
    public static final String ADDRESS_VALUES = "address_values";
    /**
     * The stored key is "is_from_cart", so callers must use this constant rather than a string
     * spelled from its name.
     */
    public static String IS_FROM_HOME_CART = "is_from_cart";
    public static String LATITUDE = "latitude";//当前位置的纬度
    public static String LONGITUDE = "longitude";//当前位置的经度
    public static String LOCCITY = "loccity";//当前位置的城市
    public static String RESIDITIAL_SELECT_FROM = "res_from"; // 地址
    public static String MAPEXTRA = "map";//地图
    /**
     * 生活助手分类
     */
    public static String LH_CATEGORY_ID = "life_helper_category_id";
    public static String LH_CATEGORY_NAME = "life_helper_category_name";
    public static String NOTICE_TITLE = "notice_title";
    //--------------------------------图片上传---------------------------------
    public static String IMAGE_TYPE = "type";
    public static String IMAGE_PATH_LIST = "path_list";
    public static String IMAGE_REMARK_LIST = "remark_list";
    public static String IMAGE_UPLOAD_CONTENT = "image_upload_content";
    public static String IMAGE_UPLOAD_TYPE = "image_upload_type";
    public static String IMAGE_UPLOAD_MAXSIZE = "image_upload_maxsize";
    public static String MASTERID = "masterId";
    /**
     * The stored key is "topic_id", not "post_id".
     */
    public static String POST_ID = "topic_id";
    public static String TAG = "tag";
    public static String REPLY_ENTITY = "reply_entity";
    public static String REPLY_TYPE = "reply_type";
    //    Weibo字段数据
    public static String BOARDID = "boardId";
    public static String MESSAGEENTITY = "messageEntity";
    public static String REPLYENTITY = "replyEntity";
    public static String REPLYPOSITION = "replyPosition";
    public static String REPLYLISTINDEX = "replyListIndex";
    /**
     * REPLYTYPE "replyType" and REPLY_TYPE "reply_type" are different keys, so a value put under
     * one is not found under the other.
     */
    public static String REPLYTYPE = "replyType";
    public static String REDIRECT_TYPE = "redirect_type"; //Detail + Humor共同使用字段
    /**
     * The stored key is the word "bundle".
     */
    public static String IMAGE_PATH_BUNDLE = "bundle";
    //    周边圈子  居委会留言板 共用
    public static String PERIPHERLID = "periphelId";
    public static String TRENDSID = "trendsId";
    /**
     * The stored key is "nickName".
     */
    public static String CUSTOMER_NAME = "nickName";
    public static String TRENDSTYPE = "trendsType";
    public static String PICTURE_TITLE = "picture_title";
    public static String PICTURE_URL = "picture_url";
    public static String PICTURE_INDEX = "picture_index";
    public static String PICTURE_DEL = "picture_del";
    public static String PICTURE_ENTITY = "picture_entity";

    //  是否进行刷新数据
    public static String ISREFRESH = "isRefresh";
    //    Detail展示使用
    public static String REPLY = "reply";
    public static String PDATA_GRID = "pdata_grid";
    public static String PDATA_GRID_DATA = "pdata_grid_data";
    public static String PDATA_EDIT = "pdata_edit";
    //    留言板需要
    public static String MESSAGE = "message";
    //     删除重布局使用的
    public static String COMMENT = "comment";
    /**
     * POSITION holds "comment", the same string as COMMENT, so within one Intent or Bundle the two
     * constants address a single entry and the later put replaces the earlier one.
     */
    public static String POSITION = "comment";
    //    解决联动问题进行使用的
    public static String INDEX = "index";
    public static String DELETE_IMAGE_PATH = "delete_image_path";
    public static String FRIENDS_ID = "friends_id";
    public static String PRODUCT_CATEGORY_INFO = "cate_info";
    public static String PRODUCT_CATEGORY_ID = "cate_id";
    public static String PRODUCT_CATEGORY_NAME = "cate_name";
    public static String PRODUCT_ID = "product_id";
    public static String PRODUCT = "product";
    public static String IMAGE_PATH = "image_path";
    public static String ORDER_TO_ADDRESS = "order_to_address";
    /**
     * From here on the keys are final and cannot be reassigned.
     */
    public static final String ISFOLLOW = "isfollow";
    public static final String ISLIKE = "islike";
    public static final String MemberId = "member_id";
    public static final String MemberName = "member_name";
    public static final String MentionName = "MentionName";
    public static final String TOMId = "tomid";
    public static final String ThemeId = "theme_id";
    public static final String ReplyId = "reply_id";
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_MONEY = "order_money";
    public static final String ORDER_PRODUCT = "order_product";
}
