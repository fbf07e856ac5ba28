/*
 * Holds one base URL; its trailing slash lets relative request paths follow it directly.
 */
package com.jaldelix.app.kingeconomy.constant;

public class UrlConstant {

    public static final String BASE_URL = "https://app.example/proapp/";//线上环境
}
