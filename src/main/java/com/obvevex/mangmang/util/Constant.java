/*
 * Gathers the app's shared static values: server base addresses, endpoint fragments, broadcast
 * action names, request and result codes, enum-like ints and user-facing messages. Endpoints come
 * in two forms. The first is act=...&op=... query fragments, which form a full query when appended
 * to MANGMANG_BASE_URL because it ends with "?". The second is slash paths, which sit directly
 * after BaseUrl because it ends with "/". Fragments ending in "=" need a value appended, so
 * "&member_id=" plus 42 gives "&member_id=42". HomeOfflineDeal holds %@ markers, which
 * String.format throws on, so they need text replacement.
 */
package com.obvevex.mangmang.util;

/**
 * Declares only static fields and no methods, so every value is read as Constant.NAME and an
 * instance would hold nothing of its own.
 */
public class Constant {

    /**
     * Not final, so any class can replace this cart-delete fragment at runtime, and every later
     * reader sees the new value.
     */
    public static String DELETE_TO_CART_REQUEST_URL = "act=cart&op=del";
    /**
     * Ends with "?", so concatenating a fragment such as HOME_URL yields a complete request
     * address whose query is act=index&op=index.
     */
    public static final String MANGMANG_BASE_URL = "http://www.shop.example/member/index.php?";
    //请求数据基本地址
    public static final String BaseUrl = "http://api.example:8080/apis/";
    /**
     * 屏幕尺寸与密度
     */
    public static int SCREEN_WIDTH = 480;
    /**
     * SCREEN_WIDTH, SCREEN_HEIGHT and SCREEN_DENSITY are mutable statics holding 480, 800 and 1.0
     * until some code assigns real metrics. Anything reading them earlier scales by the default,
     * e.g. 48 times density 1.0 stays 48 rather than the 144 a density of 3.0 gives.
     */
    public static int SCREEN_HEIGHT = 800;
    public static float SCREEN_DENSITY = 1.0f;

    /******* Actions ********/
    public final static String ACTION_PHOTO_IMAGEUPLOADING = "action_photo_imageuploading";//相册上传资源图片
    /**
     * Each upload source has its own action string, so a receiver whose filter lists one of them
     * gets only broadcasts sent with that exact string.
     */
    public final static String ACTION_HUMOR_IMAGEUPLOADING = "action_humor_imageuploading";//幽默大全上传资源图片
    /**
     * This value ends in "upload", not "uploading" like the two above, so copy it rather than
     * retyping it by analogy.
     */
    public final static String ACTION_SHINING_IMAGEUPLOAD = "action_shining_imageupload";// 晒晒我家上传资源图片

    public final static String ACTION_SHINING_INFO = "action_shining_info";//晒晒我家页面接受的广播

    public final static String ACTION_IMAGEUPLOADED = "action_image_uploaded"; //图片上传状态广播

    /**
     * Intent actions are compared exactly, so the mixed-case "action_IMAGE_DELETE" must be used as
     * written on both the sending and receiving side.
     */
    public final static String ACTION_IMAGE_DELETE = "action_IMAGE_DELETE"; //图片删除广播标识

    public final static String ACTION_MESSAGE_BOARD = "action_message_board"; //留言板广播标识

    public final static String ACTION_MESSAGE_BOARD_DETAIL = "action_message_board_detail"; //留言板详情广播标识

    public final static String ACTION_FORK_CHANGE = "action_fork_change";
    public final static String ACTION_COMMENT_CHANGE = "action_comment_change";

    /**
     * Code that branches on a product's type must compare against these exact ints, 111 and 210;
     * any other value matches neither.
     */
    public final static int PRODUCT_TYPE_VIRTUAL = 111;
    public final static int PRODUCT_TYPE_ENTITY = 210;

    /**
     * PAY_TYPE_CREATE shares 111 with PRODUCT_TYPE_VIRTUAL, so compare a value only with the group
     * it belongs to; a pay type of 111 would also test equal to the virtual product type.
     */
    public final static int PAY_TYPE_ORDER = 110;
    public final static int PAY_TYPE_CREATE = 111;

    /******* Constants *******/
    public final static int LOGIN_REQUEST_CODE = 2563;
    /**
     * Every request and result code from LOGIN_REQUEST_CODE to DETAIL_SUCCESS is distinct, so one
     * result handler can switch on them without two flows landing in the same case.
     */
    public final static int ADDRESS_REQUEST_CODE = 901;
    public final static int ADD_ADDRESS_SUCCESS = 26;
    /**
     * The success value is one above the intent value, 819 then 820, the same pattern most pairs
     * below follow.
     */
    public final static int AD_MANAGE_INTENT = 819;
    public final static int AD_MANAGE_SUCCESS = 820;
    /**
     * ADDRESS_INTENT 2057 and ADDRESS_SUCCESS 2064 are not consecutive, so code must not derive
     * this success code as the intent code plus one.
     */
    public final static int ADDRESS_INTENT = 2057;//地址编辑页面
    public final static int ADDRESS_SUCCESS = 2064;//地址编辑成功
    public final static int CITY_INTENT = 2055;//城市编辑页面
    public final static int CITY_SUCCESS = 2056;//城市编辑成功     省市区
    /**
     * The LOGIN, REGISTER and FORGET pairs run from 2049 to 2054, each success one above its
     * intent, e.g. REGISTER_INTENT 2051 and REGISTER_SUCCESS 2052. LOGIN_INTENT differs from
     * LOGIN_REQUEST_CODE 2563, so a check for one never matches the other.
     */
    public final static int LOGIN_INTENT = 2049;    //登录页面进入标识
    public final static int LOGIN_SUCCESS = 2050;//登录请求成功
    public final static int REGISTER_INTENT = 2051;//注册页面进入标识
    public final static int REGISTER_SUCCESS = 2052;//注册请求成功
    public final static int FORGET_INTENT = 2053;//忘记密码页面进入标识
    public final static int FORGET_SUCCESS = 2054;//忘记密码请求成功
    /**
     * The ORDER_ and DETAIL_ pairs take 2065 to 2070 and repeat the address and city pairs with
     * their own values, so an order-screen result cannot match a case written for the plain
     * address screen.
     */
    public final static int ORDER_ADDRESS_INTENT = 2065;//下单界面收获地址编辑页面
    public final static int ORDER_ADDRESS_SUCCESS = 2066;//地址编辑成功
    public final static int ORDER_CITY_INTENT = 2067;//城市编辑页面
    public final static int ORDER_CITY_SUCCESS = 2068;//城市编辑成功
    public final static int DETAIL_INTENT = 2069;//详情界面地址编辑页面
    public final static int DETAIL_SUCCESS = 2070;//地址编辑成功

    public final static int PAGE_SIZE = 10;
    /**
     * HumorUploadMaxSize and ImageUploadMaxSize are both 9 but are separate constants, so changing
     * one limit leaves the other as it is.
     */
    public final static int HumorUploadMaxSize = 9;
    public final static int imageDeleteCode = 2;
    /**
     * 图片上传状态
     */
    public final static int IMAGE_UPLOAD_SUCCESS = 0;
    /**
     * Only two status values are defined, 0 and 1; any other int matches neither.
     */
    public final static int IMAGE_UPLOAD_FAIL = 1;

    /* 是一键刷新还是下一页 */
    public final static int refreshCode = 1;/*刷新*/


    /**
     * 评论、回复、留言 评论
     */
    public final static int REPLY_TO_INFO_MESSAGE = 1;
    /**
     * 评论、回复、留言 留言
     */
    public final static int REPLY_TO_BOARD_MESSAGE = 2;
    /**
     * 评论、回复、留言 留言板详情回复
     */
    public final static int REPLY_TO_BOARD_MESSAGE_DETAIL = 3;

    /**
     * 评论、回复、留言 回复
     */
    public final static int REPLY_TO_REPLY = 0;

    /**
     * 编辑图片上传最大数
     */
    public final static int ImageUploadMaxSize = 9;

    /**
     * Non-final with default 0, so it acts as process-wide state: a value set by one screen stays
     * visible to every later reader until it is reassigned.
     */
    public static int HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG = 0;

    /******* UPDATE APK VERSION ******/
    public static String UPDATE_VERSION = "system/upgrade";
    public static String UPDATE_AVATAR_REQUEST_URL = "";
    public static String CONFIRM_ORDER_REQUEST_URL = "";

    /**
     * 首页
     */
    //首页
    public static final String HOME_URL = "act=index&op=index";

    /**
     * CITY and DISTRICT hold the same strings as IntentBundleKey.CITY and
     * IntentBundleKey.DISTRICT, so either constant works as the same key.
     */
    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    public static final String COMMUNITY = "community";
    public static final String PRINCIPAL = "principal";

    /**
     * 登录
     */
    //忘记密码
    public static final String FindPassUrl = "act=member&op=findPassword";

    //用户注册
    public static final String RegisterUrl = "act=member&op=register";

    //用户注册验证码
    public static final String RegisterCodeUrl = "customer/getcode";

    //用户登录
    public static final String LoginUrl = "act=member&op=login";

    /********** 个人信息*******/

    //发送手机端意见反馈
    public static final String Feedback = "act=member&op=idea_add";
    /**
     * A slash path with no act/op pair, unlike Feedback above; appended to BaseUrl, which ends
     * with "/", it gives a path ending in feedback/create.
     */
    public static final String SuggestUrl = "feedback/create";

    //社区应用-物业管理-留言板列表
    public static final String NoticeUrl = "estateText";

    //社区应用-物业管理-留言板详情
    public static final String NoticeDetailUrl = "estateContent";

    //社区应用-物业管理-居委会
    public static final String CommunityManageUrl = "estate";

    //社区应用-物业管理-周边圈子
    public static final String FdetailUrl = "customer/friendSpace";
    //社区应用-物业管理-物业图库
    public static final String PictureUrl = "estate/gallery";

    //社区应用-物业管理-圈子列表
    public static final String FriendsInfoUrl = "customer/neighbours";

    //社区应用-物业管理-圈子动态
    public static final String FriendsUrl = "customer/friends";

    //社区应用-物业管理-物业客服
    public static final String OwnerUrl = "estate/boss";

    //社区应用-物业管理-物业意见
    public static final String PsuggestUrl = "estate/feedback";
    //社区管理
    public static final String CommunityUrl = "customer/changeCommunity";

    //修改资料获取手机验证码
    public static final String PdataUrl = "customer/detail";

    //修改资料更改资料
    public static final String PdataUpdateUrl = "customer/update";

    //修改资料更改密码
    public static final String PdataPassUrl = "customer/updatepwd";

    //用户中心经验值
    public static final String PcenterSighUrl = "customer/dailysign/";

    //用户中心个人资料
    public static final String PcenterUrl = "customer/index";

    //用户中心我的帖子
    public static final String PcenterPostUrl = "customer/topic";

    //用户中心我的回复
    public static final String PcenterReplyUrl = "customer/reply";

    //用户中心回复我的
    public static final String PcenterReplyMeUrl = "customer/replied";

    //系统设置使用帮助
    public static final String SupportUrl = "system/support";
    //检查版本更新
    public static final String UpdateUrl = "version";

    //获取用户基本信息
    public static final String PersonInfo = "act=member&op=getMemberBase";

    //升级会员
    public static final String UpdateVIP = "act=member&op=setMemberSenior";

    /******* BaseUrl相应地址 ******/
    public static final String PRODUCT_LIST_URL = "act=shop&op=goods_list";
    /**
     * Keeps act=shop like PRODUCT_LIST_URL and differs only in op, goods_detail versus goods_list.
     */
    public static final String PRODUCT_INFO_URL = "act=shop&op=goods_detail";
    //商品收藏
    public static final String PRODUCT_COLLECT_URL = "act=shop&op=collect";
    //商城
    public static final String MALL_URL = "act=shop&op=index";
    //社区
    public static final String LEARN_ONLINE_URL = "act=course&op=getCourseOnlineList&class_id=1";
    //课程在线详情，后接article_id
    public static final String LEARN_ONLINE_INFO_URL = "act=course&op=getCourseInfo&class_id=1&article_id=";
    /**
     * The online and offline course lists share op=getCourseOnlineList and differ only in
     * class_id, 1 or 2. The info fragments end with article_id=, so article 15 of the offline list
     * yields "...class_id=2&article_id=15".
     */
    public static final String LEARN_OFFLINE_URL = "act=course&op=getCourseOnlineList&class_id=2";
    //社区  课程离线详情
    public static final String LEARN_OFFLINE_INFO_URL = "act=course&op=getCourseInfo&class_id=2&article_id=";
    //课程报名
    public static final String COURSE_ENROLL_ADD_URL = "act=course&op=enroll_add";
    //首页的搜索商品
    public static final String HomeSearchGoods = "act=search&op=goods";

    /******* 进行的网络请求 *****/
    //课程
    public static final String HomeONlineDeal = "act=course&op=course";
    //课程离线详情
    public static final String HomeOfflineDeal = "act=course&op=getCourseInfo&article_id=%@&class_id=%@";
    //首页搜索 美食
    public static final String HomeSearchcommodity = "act=search&op=makefood";
    //首页搜索 知识
    public static final String HomeSearchActive = "act=search&op=knowledge";


    public static final String KNOWLEDGE_ADVERTISER_URL = "act=knowledge&op=getKnowledgeAd";
    public static final String KNOWLEDGE_LIST_URL = "act=knowledge&op=getKnowledgeList";
    public static final String KNOWLEDGE_DETAIL_URL = "act=knowledge&op=getKnowledgeInfo1";
    public static final String KNOWLEDGE_CAIZAI_URL = "act=knowledge&op=attitude";
    /**
     * Collect and cancel form a pair that differs only in op, collect versus cancel_collect;
     * make_food and cook_book below repeat the same pairing.
     */
    public static final String KNOWLEDGE_COLLECT_URL = "act=knowledge&op=collect";
    public static final String KNOWLEDGE_CANCEL_COLLECT_URL = "act=knowledge&op=cancel_collect";

    //专家列表
    public static final String MASTER_LIST_URL = "act=expert&op=getExpertList";
    //专家详情，后接member_id
    public static final String MASTER_INFO_URL = "act=expert&op=getExpertInfo&member_id=";
    //专家问答列表
    public static final String QUESTION_LIST_URL = "act=expert&op=getMessage";
    //向专家提问
    public static final String QUESTION_URL = "act=expert&op=Send_ReplyMessage";

    //知味-美食  （地址 参数：type）
    public static final String EAT_MADE_URL = "act=make_food&op=getMakeFoodList";
    /**
     * EAT_MADE_FLAG 0 and EAT_RECIPES_FLAG 1 sit beside EAT_MADE_URL and EAT_RECIPES_URL; they are
     * distinct, so a flag tells the food list from the recipe list.
     */
    public static final int EAT_MADE_FLAG = 0;

    //知味-食谱
    public static final String EAT_RECIPES_URL = "act=cook_book&op=getCookBookList";
    public static final int EAT_RECIPES_FLAG = 1;

    //美食-地址【art_id : id】
    public static final String EAT_MADE_DETAIL_URL = "act=make_food&op=getMakeFoodInfo1";
    //收藏美食
    public static final String EAT_MADE_COLLECT_URL = "act=make_food&op=collect";
    //取消收藏美食
    public static final String EAT_MADE_CANCEL_COLLECT_URL = "act=make_food&op=cancel_collect";

    //食谱详情获取数据
    public static final String EAT_ARTICLE_DET_URL = "act=cook_book&op=getCookBookInfo1";

    //食谱收藏 参数 id
    public static final String EAT_RECIPES_COLLECT_URL = "act=cook_book&op=collect";

    //食谱取消收藏 参数 id
    public static final String EAT_RECIPES_CANCEL_COLLECT_URL = "act=cook_book&op=cancel_collect";

    //活动列表
    public static final String ACTIVITY_ZONE_URL = "act=activity&op=getActivityList";

    //活动详情页地址，后接activity_id
    public static final String ACTIVITY_ZONE_DETAIL_URL = "act=activity&op=getActivityInfo&activity_id=";

    //获取城市列表
    public static final String CITY_REQUEST_LIST_URL = "http://api.example:8080/apis/city";
    //获取地区的列表
    public static final String CITY_URL = "act=common&op=getAareList";
    //商城首页
    public static final String PRODUCT_SCORE_LIST_URL = "act=pointprod&op=get_list";
    //商品详情信息
    public static final String PRODUCT_SCORE_INFO_URL = "act=pointprod&op=detail";
    //添加商品到购物车
    public static final String SCORE_PRO_ADD_CART_URL = "act=pointprod&op=cart_add";
    //购物车列表
    public static final String SCORE_PRO_CART_LIST_URL = "act=pointprod&op=getCartList&member_id=";
    //商品数量改变同步服务器
    public static final String SCORE_PRO_UPDATE_CART_URL = "act=pointprod&op=cart_update_num";
    //删除商品
    public static final String SCORE_PRO_DELETE_CART_URL = "act=pointprod&op=cart_drop";
    //下单
    public static final String SCORE_PRO_ORDER_URL = "act=pointprod&op=cart_submit";
    //支付宝回调
    public static final String ALIPAY_CALLBACK_URL = "alipayCallback";
    /**
     * post to server
     */
    //我的订单
    public static final String MY_BOUGHT_REQUEST_URL = "member/address/city";
    //删除订单
    public static final String DELETE_ORDER_REQUEST_URL = "delete";
    //更新购物车中的商品
    public static final String UPDATE_TO_CART_REQUEST_URL = "act=cart&op=changeNum";
    //购物车中的商品提交以便于结算
    public static final String TAKING_ORDER_REQUEST_URL = "act=buy&op=buy_step1";
    public static final String ADDRESS_REQUEST_URL = "act=member&op=getAddressList";
    /**
     * ADD_ADDRESS_REQUEST_URL and UPDATE_ADDRESS_REQUEST_URL hold the same op=setAddress, so the
     * fragment alone does not tell an add from an edit.
     */
    public static final String ADD_ADDRESS_REQUEST_URL = "act=member&op=setAddress";
    public static final String UPDATE_ADDRESS_REQUEST_URL = "act=member&op=setAddress";
    public static final String DELETE_ADDRESS_REQUEST_URL = "act=member&op=deleteAddress";
    public static final String DEFAULT_ADDRESS_REQUEST_URL = "act=member&op=setDefaultAddress";
    /**
     * Uses the slash-path form that follows BaseUrl, unlike the act/op fragments around it.
     */
    public static final String ORDER_COMMIT_REQUEST_URL = "order/chq/create";
    //订单中的商品提交以便于结算
    public static final String ORDER_COMMIT_REQUEST_PRO_URL = "act=buy&op=buy_step2";
    //添加购物车
    public static final String ADD_TO_CART_REQUEST_URL = "act=cart&op=add";
    //获取购物车列表
    public static final String SHOP_CARD_REQUEST_URL = "act=cart&op=cart_list&member_id=";
    //我的收藏文章列表
    public static final String FavoriteArticleList = "act=member&op=getFavoriteArticleList";

    //我的收藏商品列表
    public static final String FavoriteGoodsList = "act=member&op=getFavoriteGoodsList";
    //我的收藏美食列表
    public static final String FavoriteFoodList = "act=member&op=getFavoriteFoodList";
    //我收藏的帖子
    public static final String MyCollectPost = "customer/favorite/queryFavoriteTopic";
    //我收藏的店铺
    public static final String MyCollectShop = "customer/favorite/queryFavoriteShop";
    //我发布的知识列表
    public static final String PublishArticleList = "act=knowledge&op=getPerKnowledgetList";
    //我发布的美食列表
    public static final String PublishFoodList = "act=make_food&op=getPerMakeFoodList";
    //提交个人信息
    public static final String SubmitInfo = "act=member&op=setMemberBase";
    /**
     * Both use act=member; setMemberBase here is the write counterpart of PersonInfo's
     * getMemberBase.
     */
    public static final String SubmitIcon = "act=member&op=setFace";

    /*********** 圈子 ********************/

    public final static String WEIBO_MY_CIRCLE_URL = "act=circle&op=myCircleRelativeList&member_id=";
    /**
     * WEIBO_MY_CIRCLE_URL above ends with member_id= and needs an id appended, while this one is
     * complete as written. The two search fragments below share op=getSearchList and differ only
     * in type, 2 for names and 1 for content. WEIBO_POP_StatusDelweibo and WEIBO_POP_Del hold the
     * same string.
     */
    public final static String WEIBO_POP_CIRCLE_URL = "act=circle&op=getCircleHotList";
    //评论
    public final static String WEIBO_POP_Comment = "act=circle&op=save_reply";
    //关注 取消关注
    public final static String WEIBO_POP_Attention = "act=circle&op=sns_follow";
    //转发微博
    public final static String WEIBO_POP_Reweet = "act=circle&op=my_forward";
    //删除评论
    public final static String WEIBO_POP_ReplyDelete = "act=circle&op=del_reply";
    //获取主题列表数据
    public final static String WEIBO_POP_ThemeList_URL = "act=circle&op=getThemeList";
    //获取微博详情数据
    public final static String WEIBO_POP_StatusDetail = "act=circle&op=getThemeDetail";
    //删除微博
    public final static String WEIBO_POP_StatusDelweibo = "act=circle&op=del_circle";
    //发布文章
    public final static String WEIBO_POP_SendArcticle = "act=circle&op=save_theme";
    //删除微博
    public final static String WEIBO_POP_Del = "act=circle&op=del_circle";
    //赞
    public final static String WEIBO_POP_Zan = "act=circle&op=likeCircle";
    //根据好友姓名或昵称进行搜索
    public final static String WEIBO_POP_FriendSearch = "act=circle&op=getSearchList&type=2";
    //根据微博内容信息进行搜索
    public final static String WEIBO_POP_WeiboSearch = "act=circle&op=getSearchList&type=1";
    //我关注的
    public final static String WEIBO_POP_MYAttention = "act=circle&op=getFollowingList";
    //我的粉丝
    public final static String WEIBO_POP_MYFans = "act=circle&op=getFansList";
    //我发布的
    public final static String WEIBO_POP_MyPublish = "act=circle&op=getMyThemeList";
    //我关注的和我用户
    public final static String WEIBO_POP_Myfollowandmy = "act=circle&op=get_oth_my_cir";
    //他人的个性状态
    public final static String WEIBO_POP_PersonalStatus = "act=circle&op=get_ind_sel";
    //关于我们
    public final static String WEIBO_POP_AboutUS = "act=article&op=show&article_id=22";
    /**
     * WEIBO_POP_AboutUS above fixes article_id=22 inside its string, so unlike the other fragments
     * ending in an id it needs nothing appended.
     */
    public final static String WEIBO_POP_SendImages = "act=circle&op=image_upload";
    //获取短信验证码
    public final static String WEIBO_POP_RegisterCode = "act=member&op=ret_code";

    /* 刷新Grid-item之 图片上传显示widget */
    public final static String REFRESH_UPLOAD_GRIDVIEW_IMAGE = "refresh_upload_gridview_image";
    /* 刷新Grid-item之 图片上传显示widget */
    public final static String REFRESH_HUMOR_GRIDVIEW_IMAGE = "refresh_humor_gridview_image";
    /**
     * Network request state
     */
    public final static int NETWORK_NOT_AVALIABLE_MESSAG = 2305;
    /**
     * These status codes run consecutively from 2305 to 2311, above every request code in this
     * class, so they never collide with those values.
     */
    public final static int NET_STATUS_NODATA = 2306;
    public final static int NET_SUCCESS = 2307;
    public final static int NET_LOAD = 2308;
    public final static int NET_REFRESH = 2309;
    public final static int NET_FAILURE = 2310;
    public final static int NET_REFRESHING = 2311;

    /**
     * These three user-facing texts are non-final, so a reassignment changes what every later
     * reader displays.
     */
    public static String nomoremessage = "暂无更多数据";
    public static String networkInfo = "当前网络不可用，请检查网络设置";
    public static String nonetwork = "无网络连接！请开启网络连接";


    //支付宝订单回调
    public final static String ALIPAY_ORDER_CALLBACK_URL = "alipayCallback/order";

}
