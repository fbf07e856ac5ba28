/*
 * Collects string and int codes grouped by topic: status values, source pages, share modes,
 * paging, banner jump kinds and more. Most groups reuse the same small numbers, so "1" can mean a
 * picture, a registration code, an Alipay account or a pending review, depending on which field it
 * is compared with. String codes have to be compared with equals, while the int groups can be
 * switched on directly.
 */
package com.jaldelix.app.kingeconomy.constant;

/**
 * The String fields here are compile-time constants, so they can serve as case labels in a switch
 * on a String, unlike the non-final keys in ExtraKey.
 */
public class ServiceCodeConstant {

    /**
     * 自定义code
     */
    public static final String CODE_110 = "110";
    /**
     * Each CODE_ field is named after its own text, so it carries no meaning beyond its number.
     * They are declared as 110–113 and 116 first, then 100–109.
     */
    public static final String CODE_111 = "111";
    public static final String CODE_112 = "112";
    public static final String CODE_113 = "113";
    public static final String CODE_116 = "116";
    public static final String CODE_100 = "100";
    public static final String CODE_101 = "101";
    public static final String CODE_102 = "102";
    public static final String CODE_103 = "103";
    public static final String CODE_104 = "104";
    public static final String CODE_105 = "105";
    public static final String CODE_106 = "106";
    public static final String CODE_107 = "107";
    public static final String CODE_108 = "108";
    public static final String CODE_109 = "109";

    /**
     * 答题任务=>DICT_TYPE
     */
    public static final String DICT_TYPE = "1";

    /**
     * 答题任务=>DICT_VERSION 返回所有list
     */
    public static final String DICT_VERSION = "0";

    /**
     * 操作类型
     */
    public static final String TYPE_AUTH = "1";//认证
    public static final String TYPE_UPDATE = "2";//更新
    public static final String TYPE_NO_CODE_UPDATE = "4";//无需验证码更新

    /**
     * 发送验证码类型
     */
    public static final String REGISTER_SEND_CODE = "1";//注册发送验证码
    public static final String MODIFY_MOBILE_SEND_CODE = "2";//修改手机发送验证码
    public static final String FIND_PASSWORD_SEND_CODE = "3";//找回密码发送验证码
    public static final String UNLOCK_SEND_CODE = "4";//解锁帐号发送验证码

    public static final String ITEM_PICTURE = "1";//图片
    public static final String ITEM_VIDEO = "2";//视频

    /**
     * 拍照，相册选图类型
     * 1=>身份证正面
     * 2=>身份证反面
     * 3=>备案证/结佣证
     * 4=>营业执照
     */
    public static final String PICTURE_TYPE_1 = "1";//身份证正面
    public static final String PICTURE_TYPE_2 = "2";//身份证反面
    public static final String PICTURE_TYPE_3 = "3";//备案证/结佣证
    public static final String PICTURE_TYPE_4 = "4";//营业执照
    /**
     * PICTURE_TYPE_5 to PICTURE_TYPE_7 carry no description here, so their use is defined only by
     * the code that compares against them.
     */
    public static final String PICTURE_TYPE_5 = "5";
    public static final String PICTURE_TYPE_6 = "6";
    public static final String PICTURE_TYPE_7 = "7";

    /**
     * 性别
     */
    public static final String MAN = "1";//男
    public static final String WOMAN = "2";//女
    public static final String OTHER = "3";//保密

    /**
     * 个人信息状态
     */
    public static final String AUTHING = "1";//认证中（审核中）
    public static final String AUTHED = "2";//认证成功
    public static final String AUTH_FAIL = "3";//认证失败（审核失败）
    public static final String NO_AUTH = "0";//未认证（未提交审核）

    /**
     * 核验状态
     */
    public static final String VERIFY_NO = "1";//未核验
    public static final String VERIFY_ING = "2";//核验中
    public static final String VERIFY_PASS = "3";//核验通过
    public static final String VERIFY_BACK_ = "4";//退回

    /**
     * 发起认证的来源页面
     */
    public static final int AUTH_SOURCE_HOME = 0;//首页状态栏
    /**
     * The auth source values are ints from 0 to 4, while the SOURCE_ group below runs from 1 to 3,
     * so AUTH_SOURCE_MINE and SOURCE_ORDER are both 1.
     */
    public static final int AUTH_SOURCE_MINE = 1;//我的
    public static final int AUTH_SOURCE_HOUSE_LIST = 2;//楼盘列表点击
    public static final int AUTH_SOURCE_BETTER_HOUSE_LIST = 3;//最佳楼盘列表点击
    public static final int AUTH_SOURCE_HOUSE_DETAIL = 4;//楼盘详情页点击

    /**
     * 来源页面
     */
    public static final int SOURCE_ORDER = 1;//订单
    public static final int SOURCE_HOME = 2;//首页
    public static final int SOURCE_MINE = 3;//我的

    /**
     * 经纪人帐号
     */
    public static final String ACCOUNT_TYPE_ALIPAY = "1";//支付宝
    public static final String ACCOUNT_TYPE_WEIXIN = "2";//微信
    public static final String ACCOUNT_TYPE_BACNK_CARD = "3";//银行卡

    /**
     *  购房者评价
     */
    public static final String LEADER_NO_REVIEW = "0";//未评价
    public static final String LEADER_REVIEWING = "1";//客户评价审核中（审核中）
    public static final String LEADER_REVIEWED = "2";//客户评价审核成功
    public static final String LEADER_REVIEW_NO_PASS = "3";//客户评价审核失败

    /**
     * 审核状态
     */
    public static final String NO_REVIEW = "0";//未审核
    /**
     * The generic review states reuse the exact texts of the buyer review states above, "0" to
     * "3", so one value can be read against either set.
     */
    public static final String REVIEWING = "1";//审核中
    public static final String REVIEWED = "2";//审核成功
    public static final String REVIEW_NO_PASS = "3";//审核失败

    /**
     * html类型
     */
    public static final String HTML_TASK = "1";//普通H5页面
    public static final String HTML_QUESTION = "2";//问答
    public static final String HTML_FULL_WITH_JS = "3";//全屏，带js

    /**
     * 报备状态
     */
    public static final String ORDER_STATUS_REPORT = "1";//已报备
    public static final String ORDER_STATUS_COME = "2";//已到访
    public static final String ORDER_STATUS_SUCCESS = "3";//成交
    public static final String ORDER_STATUS_FAIL = "4";//失败
    /**
     * ORDER_ALL is the four order statuses joined with commas in ascending order. Adding or
     * renumbering a status needs this string updated for it to keep covering every status.
     */
    public static final String ORDER_ALL = "1,2,3,4";//全部状态

    /**
     * 项目签约状态
     */
    public static final String SIGN_PROJECT = "2";//已签约
    public static final String SIGN_PROJECT_OVER = "3";//签约结束
    public static final String NO_SIGN_PROJECT = "1";//未签约

    /**
     * 某个楼盘的认证状态
     */
    public static final String STORE_SIGN_STATUS_NO = "1";//未认证
    public static final String STORE_SIGN_STATUS_ING = "2";//审核中
    public static final String STORE_SIGN_STATUS_PASS = "3";//审核通过

    /**
     * 分享类型
     * 1=>图片
     * 2=>网页
     * 3=>视频
     */
    public static final String SHARE_TYPE_PICTURE = "1";//图片
    public static final String SHARE_TYPE_WEB = "2";//网页
    public static final String SHARE_TYPE_VIDEO = "3";//视频

    /**
     * 分享到朋友或者朋友圈
     */
    public static final String SHARE_TYPE_SESSION = "1";//朋友圈
    /**
     * Session is "1" and friend is "2", the same texts as SHARE_TYPE_PICTURE and SHARE_TYPE_WEB,
     * so only the field being compared tells a mode apart from a content type.
     */
    public static final String SHARE_TYPE_FRIEND = "2";//朋友

    /**
     * 网页状态
     * 0=>无网页
     * 1=>嵌入
     * 2=>APP
     */
    public static final String VIEW_TYPE_NONE = "0";//无网页
    public static final String VIEW_TYPE_HTML = "1";//嵌入
    public static final String VIEW_TYPE_APP = "2";//APP

    /**
     * 分页
     */
    public static final String PAGE_FIRST = "1";//第一页
    /**
     * Page sizes are strings, so arithmetic on them needs Integer.parseInt first, which turns "20"
     * into 20. Paging starts from PAGE_FIRST, "1", not from zero.
     */
    public static final String PAGE_SIZE = "20";//每页20条
    public static final String PAGE_SIZE_TEN = "10";//每页10条

    /**
     * 1图片，2视频
     */
    public static final String SHARE_PICTURE = "1";//分享：图片
    public static final String SHARE_VIDEO = "2";//分享：视频

    /**
     * 分享详情类型
     */
    public static final String SHARE_DETAIL_PICTURE = "1";//分享详情：图片，网页
    public static final String SHARE_DETAIL_VIDEO = "2";//分享详情：视频
    public static final String SHARE_DETAIL_HOUSE = "3";//分享详情：楼盘

    /**
     * 打包APP
     */
    public static final String APP_FENG_CHAO = "1";
    public static final String APP_JING_FU = "2";
    /**
     * SELLER_ACCOUNT_TYPE_ALIPAY has the same text, "1", as ACCOUNT_TYPE_ALIPAY, so both match the
     * same input.
     */
    public static final String SELLER_ACCOUNT_TYPE_ALIPAY = "1";//支付宝

    /**
     * 任务推荐/签到
     * 1=>无任务
     * 2=>进行中
     * 3=>冷却中
     */
    public static final String NO_TASK = "1";//无任务
    public static final String HAVE_TASK = "2";//进行中
    public static final String TASK_COOLING = "3";//冷却中

    /**
     * 客服电话
     */
    public static final String TELPHONE = "057100000000";

    /**
     * 成功/失败标志（字符串）
     */
    public static final String OK = "1";//成功
    /**
     * OK and NO are "1" and "0", while TRUE and FALSE are the words "true" and "false". A flag
     * sent as "1" therefore never equals TRUE.
     */
    public static final String NO = "0";//错误

    /**
     * true转string类
     */
    public static final String TRUE = "true";

    /**
     * false转string类
     */
    public static final String FALSE = "false";

    /**
     * 跳转页面（主页）
     */
    public static final int HOME_PAGE_HOME = 0;
    /**
     * Although declared out of order, the home page values run 0, 1, 2 as home, notice, mine, so
     * code that uses them as tab positions gets that order.
     */
    public static final int HOME_PAGE_MINE = 2;
    public static final int HOME_PAGE_NOTICE = 1;

    /**
     * 布尔值
     */
    public static final boolean BOOLEAN_TRUE = true;
    public static final boolean BOOLEAN_FALSE = false;

    /**
     * 是/否
     */
    public static final int NOT = 0;//不是
    public static final int YES = 1;//是

    /**
     * 版本类型
     */
    public static final String VERSION_TYPE_ANDROID = "1";//安卓类型
    public static final String VERSION_TYPE_IOS = "2";//IOS类型

    /**
     * 手机位数
     */
    public static final int MOBILE_LENGTH = 11;

    /**
     * 交通类型
     */
    public static final String CAR = "1";//驾车
    public static final String BUS = "2";//公交

    /**
     * 推送通知
     * 0=>普通通知
     * 1=>客户有感
     * 2=>审核通知
     */
    public static final String NOTICE_TYPE_0 = "0";//普通通知
    public static final String NOTICE_TYPE_1 = "1";//客户有感
    public static final String NOTICE_TYPE_2 = "2";//审核通知

    /**
     * APP跳转H5功能的分类
     */
    public static final String BANNER_NO_JUMP = "99";//不跳转
    /**
     * BANNER_NO_JUMP is "99", outside the 1 to 5 range used by the jump kinds, so it never
     * collides with them. CHANGE_STORE, at "5", belongs to the same set even though it lacks the
     * BANNER_ prefix.
     */
    public static final String BANNER_H5 = "1";//H5
    public static final String BANNER_HOUSE_DETAIL = "2";//楼盘详情
    public static final String BANNER_TASK_DETAIL = "3";//普通任务详情（非H5）
    public static final String BANNER_EVENT = "4";//首页活动
    public static final String CHANGE_STORE = "5";//门店变更


}
