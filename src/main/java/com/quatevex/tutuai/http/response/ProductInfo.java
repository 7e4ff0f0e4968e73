/*
 * Wraps one ProductsInfo. Java serialization of this object also writes the product, which must
 * then be serializable itself or the write fails.
 */
package com.quatevex.tutuai.http.response;

import java.io.Serializable;

public class ProductInfo implements Serializable {
    private ProductsInfo product;

    public ProductsInfo getProduct() {
        return product;
    }

    public void setProduct(ProductsInfo product) {
        this.product = product;
    }
}
