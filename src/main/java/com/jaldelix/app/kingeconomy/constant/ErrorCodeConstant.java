/*
 * Holds the values that response handling compares against: an int HTTP status, string business
 * codes and string result flags.
 */
package com.jaldelix.app.kingeconomy.constant;

/**
 * HTTTP_SUCCESS is an int and SUCCESS is a String, so each matches only a value of its own type.
 */
public class ErrorCodeConstant {

    /**
     * 网络请求成功response.code
     */
    public static final int HTTTP_SUCCESS = 200;

    /**
     * 网络请求失败
     */
    public static final String HTTTP_FAIL_MSG = "网络请求失败";

    /**
     * 自定义成功response.code
     */
    public static final String SUCCESS = "200";

    /**
     * true(字符串)
     */
    public static final String TRUE = "true";

    /**
     * false(字符串)
     */
    public static final String FLASE = "flase";

    /**
     * 自定义response.result
     */
    public static final String RESULT_SUCCESS = "1";

    /**
     * 没登录(APP统一返回401)
     */
    public static final String NO_LOGIN = "401";

}
