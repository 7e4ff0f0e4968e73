/*
 * Wraps a list of ProductsInfo that may be null. Java serialization writes the list and each item,
 * so every item must be serializable too.
 */
package com.quatevex.tutuai.http.response;

import java.io.Serializable;
import java.util.List;

public class ProductsListHome implements Serializable {
    private List<ProductsInfo> products;

    public List<ProductsInfo> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsInfo> products) {
        this.products = products;
    }
}
