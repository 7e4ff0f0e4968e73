/*
 * Read-only holder of one productId, which is 0 when the payload omits it.
 */
package com.quatevex.tutuai.http.response;

public class EyeJionInfo {

    private int productId;

    public int getProductId() {
        return productId;
    }
}
