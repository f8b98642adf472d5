/*
 * Holds string constants that name the fields of keyed data records. Shared names such as data,
 * code and message sit at the top level, and the rest are grouped into nested interfaces, one per
 * kind of record. Many groups reuse the same strings, and several groups give one string two or
 * more constant names. Callers pick the group that matches the record they read or build and pass
 * the constant as the key. No type here has methods or state, so nothing depends on call order.
 */
package com.obvevex.mangmang.util;

/**
 * Every field of an interface is implicitly public static final, and each value here is a
 * compile-time constant. Code that uses these names therefore gets the string copied into its own
 * class when compiled. After changing a value, every class that uses it must be recompiled.
 */
public interface JsonKey {
	/**
	 * DATA, CODE and MESSAGE repeat inside several nested groups, such as SuggestKey, NoticeKey
	 * and ShopKey, with the same strings. Either spelling reads the same field.
	 */
	public static final String DATA = "data";
	public static final String RESULT = "result";
	public static final String CODE = "code";
	public static final String MESSAGE = "message";
    /**
     * These two keys are camelCase, while the circle and member keys below are snake_case. Key
     * matching is exact on spelling and case, so the two styles are never interchangeable.
     */
    public static final String TARGETCUSTOMERID = "targetCustomerId";
    public static final String LOGINCUSTOMERID = "loginCustomerId";
    /**
     * RESULTCODE is "resultcode" in lower case, a separate key from both CODE ("code") and RESULT
     * ("result").
     */
    public static final String RESULTCODE = "resultcode";
    public static final String CIRCLEID = "circle_id";
    public static final String MEMBERID = "member_id";
    public static final String MEMBERNAME = "member_name";
    public static final String MEMBERINFO = "circle_member_info";
    public static final String THEMEDETAIL = "theme_info";
    /**
     * M_MEMBERID differs from MEMBERID only by its "m_" prefix, so the two name separate fields.
     */
    public static final String M_MEMBERID = "m_member_id";
    /**
     * A member interface of an interface is implicitly public and static, so these groups are used
     * as JsonKey.UserKey.NAME and need no instance.
     */
    public static interface UserKey {
		public static final String NAME = "name";
		public static final String USERNAME = "username";
		/**
		 * The constant SMS maps to "smscode", not to "sms".
		 */
		public static final String SMS = "smscode";
		public static final String EMAIL = "email";
		public static final String PRINCIPAL = "principal";
		public static final String MOBILE = "mobile";
		public static final String PASS = "password";
		public static final String CODEURL = "codeUrl";
		/**
		 * COMMENT is "commentjson" with a lower-case j, while MyOrderKey.COMMENTJSON is
		 * "commentJson". Because of the case difference they name separate keys.
		 */
		public static final String COMMENT = "commentjson";
		public static final String AVATAR = "avatar";
        public static final String TOKEN = "token";
        public static final String ID = "id";
	}
    /**
     * Keys for entries in a list of topics; TopicDetailKey repeats several of the same strings for
     * a single topic.
     */
    public static interface TopicListKey {
        /**
         * LG and MD hold the literal strings "lg" and "md", and the same pair appears in PostKey
         * and ShiningList.
         */
        public static final String LG = "lg";
        public static final String MD = "md";
        /**
         * TopicListKey uses "replys", while TopicDetailKey defines both REPLYS ("replys") and
         * REPLIES ("replies") as separate keys.
         */
        public static final String REPLYS = "replys";
        public static final String TAG = "tag";
        public static final String TITLE = "title";
        public static final String IMAGE = "image";
        public static final String THUMBNAILS = "thumbnails";
        public static final String CREATE_TIME = "createTime";
        public static final String CUSTOMER_ID = "customerId";
        public static final String CUSTOMER_NAME = "customerName";
        public static final String COMMUNITY_ID = "communityId";
        public static final String COMMUNITY_NAME = "communityName";
        public static final String CUSTOMER_AVATAR = "customerAvatar";
        public static final String ID = "id";
        public static final String SECTION_ID = "sectionId";
    }
    public static interface TopicDetailKey {
        /**
         * The constant REMOVEABLE holds the string "removable", so the key is spelled without the
         * extra e.
         */
        public static final String REMOVEABLE = "removable";
        public static final String COMMUNITY_NAME = "communityName";
        public static final String IMAGE = "image";
        public static final String CREATE_TIME = "createTime";
        public static final String TITLE = "title";
        public static final String CUSTOMER_AVATAR = "customerAvatar";
        public static final String COMMUNITY_ID = "communityId";
        public static final String CONTENT = "content";
        public static final String CUSTOMER_ID = "customerId";
        public static final String CUSTOMER_NAME = "customerName";
        /**
         * REPLIES ("replies") and REPLYS, further down this interface ("replys"), are separate
         * keys in the same group.
         */
        public static final String REPLIES = "replies";
        public static final String KEY = "key";
        public static final String UID = "uid";
        public static final String TAG = "tag";
        public static final String TOPIC_CUSTOMER_ID = "topicCustomerId";
        public static final String SECTION_ID = "sectionId";
        public static final String TOPIC_ID = "topicId";
        /**
         * COLLECT maps to "favored" rather than "collect", so search for "favored" when tracing
         * this field.
         */
        public static final String COLLECT = "favored";
        // 回复内容
        public static final String REPLYS = "replys";
        /**
         * REPLYS_ID is the camelCase "replyId", the same string as ShiningInfoKey.REPLYID.
         */
        public static final String REPLYS_ID = "replyId";
        public static final String AT = "at";
        /**
         * FIELDS is plural ("fields") but VALUES is singular ("value"), so VALUES must not be
         * assumed to read "values".
         */
        public static final String FIELDS = "fields";
        public static final String VALUES = "value";
        public static final String ID = "id";
        public static final String AT_NAME = "atName";
    }
    /**
     * CID and COMMID map to "customerId" and "communityId", the same strings that TopicListKey
     * calls CUSTOMER_ID and COMMUNITY_ID.
     */
    public static interface SuggestKey {
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final String DATA = "data";
        public static final String CID = "customerId";
        public static final String ID = "id";
        public static final String CONTENT = "content";
        public static final String COMMID = "communityId";
    }

    /**
     * FIELD is singular as a name but holds "fields", the same string as TopicDetailKey.FIELDS.
     */
    public static interface BBSCategoryListKey {
        public static final String NAME = "name";
        public static final String ID = "id";
        public static final String ICON = "icon";
        public static final String FIELD = "fields";
        public static final String OPTIONS = "options";
        public static final String LABEL = "label";
        public static final String VALUE = "value";
    }

    /**
     * Declared without static, yet as a member of an interface it is static anyway, so it is used
     * exactly like the other groups.
     */
    public interface CityListKey {
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final String DATA = "data";
    }

    public interface CommunityKey{
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final String TITLE = "title";
        public static final String DATA = "data";
        public static final String NAME = "name";
        public static final String ID = "id";
        public static final String ICON = "icon";
        public static final String CATEGORY = "category";
        /**
         * In this group COMMID is "community", while SuggestKey, NoticeKey, PictureKey and
         * PcenterKey use "communityId" for their COMMID.
         */
        public static final String COMMID = "community";
        public static final String MODULE = "module";
        public static final String STYLE = "style";
        public static final String GROUP = "group";
        /**
         * NOTICE maps to "lastNotice", not "notice".
         */
        public static final String NOTICE = "lastNotice";
    }

    /**
     * TIME maps to "createTime" and MODELID to "moduleId". STARTPAGE and ENDPAGE name two separate
     * page fields.
     */
    public static interface NoticeKey {
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final String DATA = "data";
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String CONTENT = "content";
        public static final String TIME = "createTime";
        public static final String COMMID = "communityId";
        public static final String MODELID = "moduleId";
        public static final String STARTPAGE = "startPage";
        public static final String ENDPAGE = "endPage";
    }

    /**
     * PeripheralListKey shares IMAGE, POPULARITY, NAME, ID, LOCATION and CATEGORYNAME strings with
     * ShopKey, where the last three non-shared names read NUM, LOC and TYPE instead.
     */
    public static interface PeripheralListKey{
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final String DATA = "data";
        public static final String IMAGE = "image";
        public static final String POPULARITY = "popularity";
        public static final String NAME = "name";
        public static final String ID = "id";
        public static final String LOCATION = "location";
        public static final String CATEGORYNAME = "categoryName";
    }
    /**
     * Adds contact, coordinate and business fields on top of the list keys. LATITUDE and LONGITUDE
     * are separate keys, not one combined location string.
     */
    public static interface PeripheralKey{
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final String DATA = "data";
        public static final String IMAGE = "image";
        public static final String NAME = "name";
        public static final String MOBILE = "mobile";
        public static final String TEL = "tel";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String SCOPE = "scope";
        public static final String PROMOTION = "promotion";
        public static final String FAVORITE = "favorite";
        public static final String POPULARITY = "popularity";
        public static final String ID = "id";
        public static final String LOCATION = "location";
        public static final String BUSINESSTIME = "businessTime";
    }

    public static interface PictureKey{
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final String TITLE = "title";
        public static final String DATA = "data";
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String POSITION = "position";
        public static final String IMAGE = "image";
        /**
         * THUMB maps to "imageThumbnail", a separate key from IMAGE ("image").
         */
        public static final String THUMB = "imageThumbnail";
        public static final String COMMID = "communityId";
    }
    /**
     * PostKey uses short names for the same strings as TopicListKey; for example CID is
     * "customerId" and SECID is "sectionId". The constant TITILE holds "title".
     */
    public static interface PostKey{
        public static final String AVATAR = "customerAvatar";
        public static final String CID = "customerId";
        public static final String CNAME = "customerName";
        public static final String CODE = "code";
        public static final String COMMNAME = "communityName";
        public static final String CONTENT = "content";
        public static final String DATA = "data";
        public static final String ID = "id";
        public static final String IMAGE = "image";
        public static final String LG = "lg";
        public static final String MD = "md";
        public static final String MESSAGE = "message";
        /**
         * REPLY (singular name) holds "replys", the same string as TopicListKey.REPLYS.
         */
        public static final String REPLY = "replys";
        /**
         * SIZE and START name a page size and a start position. The same strings appear in
         * PcenterKey and MyOrderKey.
         */
        public static final String SIZE = "size";
        public static final String START = "start";
        public static final String TAG = "tag";
        public static final String TITILE = "title";
        public static final String TIME = "createTime";
        public static final String SECID = "sectionId";
        public static final String UID = "uid";
        public static final String SECNAME = "sectionName";
        public static final String TAG_NAME = "tagName";

    }
    /**
     * FOODS and NEWS are group names. The other keys here carry an "article_" prefix.
     */
    public static interface EatRecipesKey{
        public static final String FOODS = "foods";
        public static final String NEWS = "news";
        public static final String TITLE = "article_title";
        public static final String PIC = "article_image";
        /**
         * START_TIME and END_TIME both hold "article_publish_time", so reading either returns the
         * same single publish time.
         */
        public static final String START_TIME = "article_publish_time";
        public static final String END_TIME = "article_publish_time";
        public static final String ID = "article_id";
    }
    /**
     * Same layout as EatRecipesKey with a "picture_" prefix. START_TIME and END_TIME again hold
     * one shared string, "picture_publish_time".
     */
    public static interface EatMadeKey{
        public static final String PIC = "picture_image";
        public static final String TITLE = "picture_title";
        public static final String START_TIME = "picture_publish_time";
        public static final String END_TIME = "picture_publish_time";
        public static final String ID = "picture_id";
    }
    public static interface EatDetailKey{
		public static final String URL = "url";
		/**
		 * ZAI and CAI hold two attitude keys that differ only in their trailing digit, 1 and 6.
		 */
		public static final String ZAI = "article_attitude_1";
		public static final String CAI = "article_attitude_6";
		/**
		 * COLLECT is "is_collect" here, unlike TopicDetailKey.COLLECT ("favored") and
		 * ProductKey.COLLECT ("has_collect").
		 */
		public static final String COLLECT = "is_collect";
	}

    public static interface ActivityZoneKey{
        public static final String PIC = "activity_banner";
        public static final String TITLE = "activity_title";
        /**
         * Unlike the two Eat groups, START_TIME and END_TIME here hold different strings, a start
         * date and an end date.
         */
        public static final String START_TIME = "activity_start_date";
        public static final String END_TIME = "activity_end_date";
        public static final String ID = "activity_id";
    }
    public static interface MasterKey{
        public static final String PIC = "expert_img";
        /**
         * TITLE holds "expert_name" and ID holds "member_id", so a record read with this group is
         * keyed by member id.
         */
        public static final String TITLE = "expert_name";
        public static final String ID = "member_id";
    }

    public static interface AdvertiseKey{
        /**
         * PIC and URL are "adv_pic" and "adv_pic_url", while HomeKey uses the plain "pic" and
         * "url".
         */
        public static final String PIC = "adv_pic";
        public static final String URL = "adv_pic_url";
    }

    public static interface HomeKey {
        public static final String PIC = "pic";
        public static final String URL = "url";
        public static final String NAME = "name";
    }
    /**
     * Most names here differ from their values. For example, MESSAGECONTENT is "trendsContent",
     * SENDTYPE is "typeId", MESSAGETYPE is "catalog" and SENDCONTENT is "replyContent".
     */
    public static interface InformationKey{
        public static final String MESSAGEID = "messageId";
        public static final String CREATETIME = "createTime";
        public static final String MESSAGECONTENT = "trendsContent";
        public static final String SENDTYPE = "typeId";
        public static final String SENDUSERAVATAR = "customerAvatar";
        public static final String SENDUSERNAME = "customerName";
        public static final String MESSAGETYPE = "catalog";
        public static final String SENDCONTENT = "replyContent";

    }
    /**
     * BOARDCONTENT and the other board keys describe one message, and REPLYLIST names its nested
     * list, whose entries use ReplyList. DELABLE is "delAble", the same string as
     * ReplyList.DELABLE.
     */
    public static interface MessageList{
        public static final String DATA = "data";
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final String BOARDCONTENT = "boardContent";
        public static final String BOARDCUSTOMERAVATAR = "boardCustomerAvatar";
        public static final String BOARDCREATETIME = "boardCreateTime";
        public static final String BOARDCUSTOMERNAME = "boardCustomerName";
        public static final String REPLYLIST = "replyList";
        public static final String ID = "id";
        public static final String REPLYABLE = "replyAble";
        public static final String DELABLE = "delAble";
    }
    public static interface ForkKey{
        public static final String TRENDSID = "trendsId";
        /**
         * ADDSUCCESS and CANCELSUCCESS are two separate keys, one for each outcome.
         */
        public static final String ADDSUCCESS = "addSuccess";
        public static final String CANCELSUCCESS = "cancelSuccess";
    }
    public static interface ReplyList{
        public static final String NAME = "name";
        public static final String CREATETIME = "createTime";
        public static final String CONTENT = "content";
        public static final String DELABLE = "delAble";
        public static final String ID = "id";
    }

    /**
     * Several names alias one string. MEMBERNAME, NAME and CUSTOMERNAME are all "member_name";
     * MEMBERID and CUSTOMERID are "member_id"; ID and THEMEID are "theme_id"; AVATAR and
     * CUSTOMERIMAGE are "member_avatar".
     */
    public static interface ShiningList {
        public static final String DATA = "data";
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final String LIST = "list";
        public static final String MEMBERID = "member_id";
        public static final String MEMBERNAME = "member_name";
        public static final String NAME = "member_name";
        public static final String CUSTOMERID = "member_id";
        public static final String ID = "theme_id";
        public static final String THEMEID = "theme_id";
        public static final String AVATAR = "member_avatar";
        public static final String SEX = "sex";
        public static final String CREATETIME = "theme_addtime";
        public static final String CONTENT = "theme_content";
        public static final String GALLERYS = "affix_content";
        public static final String LG = "lg";
        public static final String MD = "md";
        public static final String ZF = "zf";
        public static final String REPLYS ="replys";
        public static final String FORKS = "forks";
        public static final String TYPE = "type";
        /**
         * These three constants have lower-case names, unlike the rest of the group. filename and
         * filethumb read the "affix_" file fields.
         */
        public static final String filename = "affix_filename";
        public static final String filethumb = "affix_filethumb";
        public static final String theme_var = "theme_var";
        public static final String UNREADMESSAGE = "unReadMessage";
        public static final String TARGETUSERINFO = "targetUserInfo";
        public static final String LOGINOPT = "login_opt";
        public static final String ATTENTIONNAME = "friend_tomname";
        public static final String FANSNAME = "friend_frommname";
        public static final String SCORE = "score";
        public static final String CUSTOMERNAME = "member_name";
        public static final String CUSTOMERIMAGE = "member_avatar";
        public static final String ISLIKE = "islike";
        public static final String TRENDSID = "trendsId";
        /**
         * FORKABLE is "forkable" in lower case here but "forkAble" in ShiningInfoKey, so the two
         * groups do not read the same key.
         */
        public static final String FORKABLE = "forkable";
        public static final String ISFOLLOW = "isfollow";
    }
    /**
     * Aliases in this group: THEMEID and TID are "theme_id"; TCNAME and MESSAGEUSERNAME are
     * "member_name"; TCID and MESSAGEUSERID are "member_id"; CONTENT and CDCONTENT are
     * "reply_content". ID, however, is "replyAtId", not "theme_id".
     */
    public static interface ShiningInfoKey {
        public static final String TCNAME = "member_name";
        public static final String TCONTENT = "theme_content";
        public static final String ID = "replyAtId";
        public static final String THEMEID = "theme_id";
        public static final String TCAVATAR = "member_avatar";
        public static final String TCID = "member_id";
        public static final String TTYPE = "trendsType";
        public static final String TID = "theme_id";
        public static final String CREATETIME = "theme_addtime";
        public static final String IMAGEPATH = "affix_filethumb";
        public static final String IMAGELARGER = "affix_filename";
        public static final String IMAGEID = "galleryId";
        public static final String GALLERYLIST = "affix_list";
        public static final String REPLYLIST = "reply_list";
        public static final String MESSAGEID = "reply_id";
        public static final String MESSAGEUSERNAME = "member_name";
        public static final String MESSAGEUSERID = "member_id";
        /**
         * MESSAGEUSERAVATAR is "replyCustomerAvatar", a separate key from TCAVATAR
         * ("member_avatar").
         */
        public static final String MESSAGEUSERAVATAR = "replyCustomerAvatar";
        public static final String CONTENT = "reply_content";
        public static final String RECREATETIME = "reply_addtime";
        public static final String REREPLYID = "reply_replyid";
        public static final String REREPLYNAME = "reply_replyname";
        public static final String CDCONTENT = "reply_content";
        /**
         * REPLYID ("replyId"), MESSAGEID ("reply_id") and REREPLYID ("reply_replyid") are three
         * separate keys despite their similar names.
         */
        public static final String REPLYID = "replyId";
        public static final String REPLYS = "replys";
        public static final String DELABLE = "delAble";
        public static final String REPLYFROMUSERID = "atMasterId";
        public static final String REPLYFROMUSERNAME = "atMasterName";
        public static final String REPLYTOUSERNAME = "atTargetName";
        public static final String FORKABLE = "forkAble";
        public static final String FORKS = "forks";
        public static final String ISFOLLOW = "isfollow";
        public static final String REMARK = "remark";
    }

    /**
     * CODE here is "vcode", not the "code" used by the other groups. MOBILE is "phone", while
     * MOBILEPHONE is "telnum".
     */
    public static interface PcenterKey{
        public static final String CODE = "vcode";
        public static final String CID = "customerId";
        public static final String MESSAGE = "message";
        public static final String IMGPATH = "imgPath";
        public static final String HEADIMG = "avatarImg";
        /**
         * HOBBYS2 is "tagName" and HOBBYS is "interests", so the numbered name does not share a
         * string with its base name.
         */
        public static final String HOBBYS2 = "tagName";
        public static final String HOBBYS = "interests";
        public static final String HOBBYLIST = "interestList";
        public static final String DATA = "data";
        public static final String USERNAME = "username";
        public static final String NAME = "member_name";
        public static final String SIGNABLE = "signable";
        public static final String SEX = "member_sex";
        public static final String BIRTHDAY = "member_birthday";
        public static final String TRUENAME = "member_truename";
        public static final String PASS = "password";
        public static final String SCORE = "member_points";
        public static final String TOKEN = "token";
        public static final String ID = "member_id";
        public static final String PASS_CONFIRM = "password_confirm";
        public static final String MOBILE = "phone";
        public static final String TAGLIST = "tagList";
        public static final String TAGS = "tags";
        public static final String AREAINFO = "member_areainfo";
        public static final String COMMID = "communityId";
        /**
         * COMMNAME ("comunityName") and COMMNAME1 ("communityName") hold different strings and so
         * read different fields.
         */
        public static final String COMMNAME = "comunityName";
        public static final String MEMBERTYPE = "member_type";
        public static final String MEMBERQQ = "member_qq";
        /**
         * PWD and NPWD hold the old and new password keys. PASS and PASS_CONFIRM above are
         * separate keys again.
         */
        public static final String PWD = "pwdold";
        public static final String NPWD = "pwdnew";
        public static final String MEMBERADDRESS = "member_address";
        public static final String MOBILEPHONE = "telnum";
        public static final String CONSTELLATION = "constellation";
        public static final String AVATAR = "member_avatar";
        public static final String COMMNAME1 = "communityName";
        public static final String START = "start";
        public static final String SIZE = "size";
        public static final String REPLYCOUNT = "replyCount";
        public static final String REGID = "regId";
        public static final String STATETYPE = "state_type";
        public static final String BABYBIRTHDAY = "baby_birthday";
        public static final String YUCHANQI = "bady_duedate";
    }

    public static interface PhoneListKey {
        public static final String DATA = "data";
        public static final String ORDERNUM = "orderNum";
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final String PHONE = "phone";
        public static final String NAME = "name";

    }
    /**
     * Cart keys use a "goods_" prefix, and ScoreCartKey below uses "pgoods_". The two sets never
     * overlap.
     */
    public static interface ShopCarKey {
        public static final String ID = "cart_id";
        public static final String IMG = "goods_image";
        public static final String NAME = "goods_name";
        public static final String PRICE = "goods_price";
        public static final String NUM = "goods_num";
    }
    public static interface ScoreCartKey {
        public static final String ID = "pcart_id";
        public static final String IMG = "pgoods_image";
        public static final String LIMIT_NUM = "pgoods_limitnum";
        public static final String NAME = "pgoods_name";
        public static final String NUM = "pgoods_choosenum";
        public static final String SCORE = "pgoods_points";
        /**
         * TOTAL_SCORE holds "pgoods_pointone", a separate key from SCORE ("pgoods_points").
         */
        public static final String TOTAL_SCORE = "pgoods_pointone";
    }

    /**
     * ShopKey reads the same strings as PeripheralListKey under other names: NUM is "popularity",
     * LOC is "location" and TYPE is "categoryName".
     */
    public static interface ShopKey {
        public static final String DATA = "data";
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final String IMAGE = "image";
        public static final String NUM = "popularity";
        public static final String NAME = "name";
        public static final String ID = "id";
        public static final String LOC = "location";
        public static final String TYPE = "categoryName";
    }

    public static interface ShopCategoryListKey {
        public static final String ID = "id";
        public static final String NAME = "name";
    }

    public static interface ProductKey {
        public static final String NAME = "goods_name";
        public static final String IMG = "goods_image";
        public static final String ID = "goods_id";
        public static final String PRICE = "goods_price";
        public static final String MARKET_PRICE = "goods_marketprice";
        public static final String SALES = "goods_salenum"; // 销量
        public static final String SCORE = "evaluation_good_star"; // 好评
        public static final String POINTS = "points";
        public static final String COLLECT = "has_collect";
    }
    
    /**
     * NUM and GOODNUM both hold "quantity", so either name reads the same field. ID is "orderSN",
     * not "id".
     */
    public static interface MyOrderKey {
    	public static final String NUM = "quantity";
        public static final String ID = "orderSN";
        public static final String STATUS = "orderStatus";
        public static final String REGNAME = "regionName";
        public static final String SNAME = "supplierName";
        public static final String APPLYREMARK = "applyRemark";
        public static final String COMMENT = "comment";
        public static final String GOODGIFT = "gift";
        public static final String NOTE = "postscript";
        public static final String AMOUNT = "orderAmount";
        public static final String EXP = "expFee"; // 快递费用
        public static final String TIME = "addTime";
        public static final String GOODIMG = "goodsThumb";
        public static final String GOODNUM = "quantity";
        public static final String GOODID = "goodsId";
        public static final String GOODSTATUS = "goodsStatus";
        public static final String GOODNAME = "goodsName";
        public static final String GOODPRICE = "price";
        public static final String GOODTYPE = "cateName";
        public static final String EXPCO = "expCo";
        public static final String EXPSN = "expSN";
        /**
         * IMG1 to IMG3 are three fixed keys. Any count of images beyond three has no key in this
         * group.
         */
        public static final String IMG1 = "img1";
        public static final String IMG2 = "img2";
        public static final String IMG3 = "img3";
        public static final String CONSIGNEE = "consignee";
        public static final String PHONE = "phoneTel";
        public static final String ADDRESS = "address";
        public static final String COMMENTJSON = "commentJson";
        public static final String TYPE = "type";
        public static final String SIZE = "size";
        public static final String COMMENTTIME = "commentTime";
        /**
         * LIST maps to "spgList", and SID to "supplierId".
         */
        public static final String LIST = "spgList";
        public static final String START = "start";
        public static final String SID = "supplierId";
    }
    /**
     * MOBILE is "mob_phone" and DETAIL is "location". DEFAULT ("defaultAddress") and ISDEFAULT
     * ("is_default") are separate keys.
     */
    public static interface AddressKey {
    	public static final String ADDRESS = "address";
    	public static final String ADDRESSPKS = "addressPks";
    	public static final String NAME = "true_name";
    	public static final String CITY = "city_id";
    	public static final String AREAID = "area_id";
    	public static final String AREA_INFO = "area_info";
    	public static final String MOBILE = "mob_phone"; 
    	public static final String DETAIL = "location";
    	public static final String DEFAULT = "defaultAddress";
    	public static final String ID = "address_id";
    	public static final String ZIPCODE = "postCode";
    	public static final String ISDEFAULT = "is_default";
    	public static final String REGIONID = "regionId";
    	public static final String REGION = "region";
    	public static final String STATE = "state";
    }
    public static interface QuestionKey {
        public static final String ID = "message_id";
        public static final String CONTENT = "message_body";
        public static final String TIME = "message_time";
        public static final String MEMBER_NAME = "from_member_name";
        /**
         * The constant LSIT holds "datalist".
         */
        public static final String LSIT = "datalist";
    }

    /**
     * IMG, NAME and LIMIT_NUM share their strings with ScoreCartKey. SMALL_IMG adds a "_small"
     * suffix to the image key.
     */
    public static interface ProductScoreDetailKey {
        public static final String ID = "pgoods_id";
        public static final String IMG = "pgoods_image";
        public static final String SMALL_IMG = "pgoods_image_small";
        public static final String NAME = "pgoods_name";
        public static final String SALES = "pgoods_salenum";
        public static final String IS_LIMIT = "pgoods_islimit";
        public static final String POINTS = "pgoods_points";
        public static final String LIMIT_NUM = "pgoods_limitnum";
        public static final String DESCRIPTION = "pgoods_description";
        public static final String STORAGE = "pgoods_storage";
        public static final String PRICE = "pgoods_price";
        public static final String BODY = "pgoods_body";
    }

    public static interface PhotoList{
        public static final String DATA = "data";
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        /**
         * IMGPATH is "imgPath", the same string as PcenterKey.IMGPATH. TRENDSID matches
         * ShiningList.TRENDSID and ForkKey.TRENDSID.
         */
        public static final String TRENDSID = "trendsId";
        public static final String GALLERYLIST = "galleryList";
        public static final String COUNT = "count";
        public static final String IMGPATH = "imgPath";
        public static final String CREATETIME = "createTime";
    }
}
