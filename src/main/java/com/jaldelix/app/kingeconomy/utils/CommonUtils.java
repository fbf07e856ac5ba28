/*
 * String emptiness checks, and an 18-character ID number check with its check character.
 */
package com.jaldelix.app.kingeconomy.utils;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Unlike isNullOrEmpty, a string of only spaces is not empty here.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 18位身份证号：17位数字 + 校验码（数字或X），校验码按GB 11643加权计算
     */
    public static boolean isIDCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // The weighted sum mod 11 indexes the check table, so remainder 0 requires a last
        // character of '1' and remainder 2 requires 'X'; a lower-case x is also accepted.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
