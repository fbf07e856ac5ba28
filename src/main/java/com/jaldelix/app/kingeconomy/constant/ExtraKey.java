/*
 * Holds the string keys under which screens store and look up passed values, plus broadcast action
 * names and a FileProvider authority suffix. Lookups match on the string text, not on the field,
 * so two fields with equal text address the same entry. The provider suffix starts with a dot, so
 * it only forms an authority once it is appended to a prefix.
 */
package com.jaldelix.app.kingeconomy.constant;

/**
 * TITLE and KEY_TITLE both hold "title", so a value put under either one is read back through the
 * other. Fields declared without final, such as NO_LOGIN, TYPE_ID, VERSION_UPDATE and ADDRESS, can
 * be reassigned at run time, and a reassignment changes the key for every later caller. Because
 * they are not compile-time constants, they also cannot be used as case labels in a switch.
 * ExtraKey.NO_LOGIN is the key "noLogin" and has nothing to do with the ErrorCodeConstant field of
 * the same name. Broadcast actions carry the full package prefix so they stay distinct from other
 * apps' actions.
 */
public class ExtraKey {

    /**
     * 用户登录判断
     */
    public static  String NO_LOGIN = "noLogin";

    /**
     * 是否登录
     */
    public static final String IS_LOGIN = "isLogin";

    /**
     * 标题（通用）
     */
    public static final String TITLE = "title";

    /**
     * 标题
     */
    public static final String KEY_TITLE = "title";

    /**
     * 类型id
     */
    public static  String TYPE_ID = "typeId";

    /**
     * 类型名称
     */
    public static  String TYPE_NAME = "typeName";

    /**
     * 标签id
     */
    public static  String LABEL_ID = "labelId";

    /**
     * 标签名称
     */
    public static  String LABEL_NAME = "labelName";

    /**
     * 用户表示的key
     */
    public static final String USER_ID = "userId";

    /**
     * 用户姓名/昵称
     */
    public static final String USER_NAME = "userName";

    /**
     * 头像
     */
    public static final String HEAD_IMG = "headImg";

    /**
     * 项目id
     */
    public static final String PROJECT_ID = "projectId";

    /**
     * 项目名称
     */
    public static final String PROJECT_NAME = "projectName";

    /**
     * ID
     */
    public static final String ID = "id";

    /**
     * 真实姓名
     */
    public static final String REAL_NAME = "realName";

    /**
     * web的url
     */
    public static final String URL = "url";

    /**
     * web的url头
     */
    public static final String URL_PREFIX = "urlPrefix";

    /**
     * 收藏状态
     */
    public static final String COLLECTION = "collection";

    /**
     * 拓展字段
     */
    public static final String KEY_EXTRAS = "extras";

    /**
     * 是否结束
     */
    public static final String IS_FINISHED = "finish";

    /**
     * 是否显示
     */
    public static final String IS_SHOW = "isShow";

    /**
     * 跳转H5的类型
     */
    public static final String HTML_TYPE = "htmlType";

    /**
     * 消息
     */
    public static final String KEY_MESSAGE = "message";

    /**
     * 页码
     */
    public static final String PAGE = "page";

    /**
     * 拍照用的FileProvider后缀
     */
    public static final String FILE_PROVIDDER = ".provider.CameraProvider";

    /**
     * 手机号码
     */
    public static final String MOBILE = "mobile";

    /**
     * 图片列表
     */
    public static final String PICTURE_LIST = "pictureList";

    /**
     * 图片列表id
     */
    public static final String PICTURE_LIST_ID = "pictureListId";

    /**
     * 图片id
     */
    public static final String PICTURE_ID = "pictureId";

    /**
     * 状态
     */
    public static final String STATUS = "status";

    /**
     * banner链接
     */
    public static final String BANNER_URL = "bannerUrl";

    /**
     * 通知类型
     */
    public static final String NOTICE_TYPE = "noticeType";

    /**
     * 刷新“我的”页面的广播
     */
    public static final String REFRESH_MINE_ACTION = "com.jaldelix.app.kingeconomy.refresh_mine_action";

    /**
     * 刷新通知页面的广播
     */
    public static final String REFRESH_NOTICE_ACTION = "com.jaldelix.app.kingeconomy.refresh_notice_action";

    /**
     * 刷新leader页面的广播
     */
    public static final String REFRESH_LEADER_ACTION = "com.jaldelix.app.kingeconomy.refresh_leader_action";

    /**
     * 接收消息的广播
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.jaldelix.app.kingeconomy.message_received_action";

    /**
     * uuid
     */
    public static final String UUID = "uuid";

    /**
     * 楼盘备注
     */
    public static String HOUSE_NOTE = "houseNote";

    /**
     * 来源
     */
    public static final String SOURCE = "source";

    /**
     * 门店变更
     */
    public static final String STORE_CHANGE = "storeChange";

    /**
     * 门店链接
     */
    public static final String STORE_URL = "storeUrl";

    /**
     * wxKey
     */
    public static final String WEI_XIN_KEY = "weixinKey";

    /**
     * task
     */
    public static final String TASK_ID = "taskId";

    /**
     * 版本更新弹出窗显示页面的key
     */
    public static  String VERSION_UPDATE = "versionUpdate";

    /**
     * 更新提示
     */
    public static  String UPDATE_PROMPT  = "updatePrompt";

    /**
     * 普通分享
     */
    public static final String SHARE_NORMAL = "shareNormal";

    /**
     * 分享任务
     */
    public static final String WX_SHARE_TASK = "task";

    /**
     * is join
     */
    public static final String IS_JOIN = "isJoin";

    /**
     * 微信分享方式：Session、Friend、无任务
     */
    public static final String WX_SHARE_WEB_SESSION = "shareWebSession";
    /**
     * The web pair and the detail pair use four distinct texts, so code that tells session sharing
     * from friend sharing has to test each pair separately. This field is the friend variant of
     * the web pair.
     */
    public static final String WX_SHARE_WEB_FRIEND = "shareWebFriend";
    /**
     * The no-task mode text "shareNoTask" differs from WX_SHARE_TASK, whose value is just "task",
     * so the two never match each other.
     */
    public static final String WX_SHARE_NO_TASK = "shareNoTask";
    /**
     * The detail variants mirror the web pair by name but use separate texts, so a receiver that
     * checks only the web keys will not match these.
     */
    public static final String WX_SHARE_DETAIL_SESSION = "shareDetailSession";
    /**
     * Friend counterpart of WX_SHARE_DETAIL_SESSION. None of the five share-mode texts in this
     * group repeat, so any one of them identifies the mode on its own.
     */
    public static final String WX_SHARE_DETAIL_FRIEND = "shareDetailFriend";

    /**
     * 地址
     */
    public static String ADDRESS = "address";

    /**
     * 分享结果
     */
    public static final String SHARE_RESULT = "shareResult";

    /**
     * 分享标志
     */
    public static final String SHARE_TYPE = "shareType";

    /**
     * 是否报备成功的key
     */
    public static final String REPORT_SUCCESS = "reportSuccess";

    /**
     * 主页需要跳转的tab
     */
    public static final String HOME_PAGE = "homePage";

    /**
     * 备注推荐的手机号码
     */
    public static String RECOMMEND_MOBILE = "recommendMobile";

    /**
     * 帐号
     */
    public static final String ACCOUNT = "account";

    /**
     * 密码
     */
    public static final String PASSWORD = "password";

    /**
     * 验证码
     */
    public static final String V_CODE = "vCode";

    /**
     * 楼盘项目id
     */
    public static final String HOUSE_PROJECT_ID = "houseProjectId";

    /**
     * 协议链接
     */
    public static final String PROTOCOL_URL = "protocolUrl";

    /**
     * 视频
     */
    public static   String VIDEO = "video";

    /**
     * 门店地址
     */
    public static   String HEAD_STORE_ADDRESS = "headStoreAddress";

    /**
     * 地点
     */
    public static   String HEAD_STORE_PLACE = "headStorePlace";

    /**
     * 店名
     */
    public static   String HEAD_STORE_NAME = "headStoreName";

    /**
     * 姓名
     */
    public static   String HEAD_USER_NAME = "headUserName";

    /**
     * 地图点
     */
    public static final String MAP_POINT = "mapPoint";

    /**
     * 默认地图
     */
    public static final String DEFALUT_MAP_POINT = "defalutMapPoint";

    /**
     * 地图城市
     */
    public static final String MAP_CITY = "mapCity";

    /**
     * 经纬度
     */
    public static   String LNGLAT = "lnglat";

    /**
     * 定位
     */
    public static final String LOCATION = "location";

    /**
     * 城市代码
     */
    public static final String AD_CODE = "adCode";

    /**
     * 签约状态
     */
    public static final String SIGN_STATUS = "signStatus";

    /**
     * Order
     */
    public static final String ORDER = "order";

    /**
     * Order
     */
    public static final String ORDER_ID = "orderId";

    /**
     * Order
     */
    public static final String ORDER_DETAIL = "orderDetail";

    /**
     * 街道（地图选点返回）
     */
    public static final String TOWNSHIP = "township";

    /**
     * 上传类型
     */
    public static final String UPLOAD_TYPE = "uploadType";

    /**
     * STS服务地址
     */
    public static final String STS_SERVER_URL = "stsServer";

    /**
     * 会员链接
     */
    public static final String VIP_URL = "vipUrl";

    /**
     * 我的悬赏链接
     */
    public static final String MY_REWARD_URL = "myRewardUrl";

    /**
     * 发布悬赏链接
     */
    public static final String PUBLISH_REWARD_URL = "publishRewardUrl";

}
