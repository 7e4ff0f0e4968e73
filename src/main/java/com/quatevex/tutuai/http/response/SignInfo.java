package com.quatevex.tutuai.http.response;

/**
 * 签到结果
 */
public class SignInfo {
}
