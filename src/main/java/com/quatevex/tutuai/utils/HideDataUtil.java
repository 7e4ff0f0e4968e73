/*
 * Masks the middle of a phone, ID-card or bank-card number with asterisks, keeping a fixed number
 * of leading and trailing characters.
 */
package com.quatevex.tutuai.utils;

/**
 * 手机号、身份证号、银行卡号只显示头尾
 */
public class HideDataUtil {

    public static String hidePhoneNo(String phoneNo) {
        return hide(phoneNo, 3, 4);
    }

    public static String hideIdCardNo(String idCardNo) {
        return hide(idCardNo, 4, 4);
    }

    public static String hideCardNo(String cardNo) {
        return hide(cardNo, 4, 4);
    }

    private static String hide(String str, int head, int tail) {
        // Null, and any string no longer than head plus tail, comes back unchanged because nothing
        // would be left to mask.
        if (str == null || str.length() <= head + tail) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, head));
        // One asterisk per hidden character, so "13800000001" with head 3 and tail 4 becomes
        // "138****0001".
        for (int i = head; i < str.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - tail)).toString();
    }
}
