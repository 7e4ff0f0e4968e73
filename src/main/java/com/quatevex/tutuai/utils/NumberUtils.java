/*
 * Rounds a double half-up to two decimals and returns it as plain text with no exponent.
 */
package com.quatevex.tutuai.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * 保留两位小数
     */
    public static String getTwoPoint(double number) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds to "2.68".
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
