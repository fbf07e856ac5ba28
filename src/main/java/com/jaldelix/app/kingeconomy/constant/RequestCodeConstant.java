/*
 * Defines distinct int request codes that let a callback tell which request it is answering.
 */
package com.jaldelix.app.kingeconomy.constant;

/**
 * The codes fall in bands: 101–108 for picture capture and choice, 201–202 for map and location,
 * 301–302 for phone and write, and 400 for install. No two share a value, so a switch over them
 * has no overlapping cases.
 */
public class RequestCodeConstant {
    /**
     * 地图
     */
    public static final int MAP = 201;
    /**
     * 定位
     */
    public static final int LOCATION = 202;
    /**
     * 拨打电话
     */
    public static final int CALL_PHONE = 301;
    /**
     * write
     */
    public static final int WRITE = 302;
    /**
     * install
     */
    public static final int INSTALL = 400;
    /**
     * 正面照片
     */
    public static final int FRONT_PICTURE = 101;
    /**
     * 反面照片
     */
    public static final int BACK_PICTURE = 102;
    /**
     * 拍照
     */
    public static final int CAMERA = 103;
    /**
     * 相册
     */
    public static final int PICTURE = 104;
    /**
     * 拍照（卡片）
     */
    public static final int CAMERA_CARD = 105;
    /**
     * 相册（卡片）
     */
    public static final int PICTURE_CARD = 106;
    /**
     * 拍照（营业执照）
     */
    public static final int CAMERA_BUSINESS_LICENCE = 107;
    /**
     * 相册（营业执照）
     */
    public static final int PICTURE_BUSINESS_LICENCE = 108;

}
