package com.quatevex.tutuai.even;

/**
 * 微信支付成功
 */
public class PayEven {
}
