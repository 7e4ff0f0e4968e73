/*
 * Read-only holder for an account record: account and code strings, a store flag, monthly and
 * remaining service counts, an identity list and a product id. It has getters only, so the fields
 * are set only by reflection, as when a response body is parsed.
 */
package com.quatevex.tutuai.http.response;

import java.util.List;

/**
 * 视力康账户：是否门店、服务次数、身份
 */
public class ShiLiKangUserInfo {

    private String account;
    private String code;
    private int isStore;
    private int monServiceCount;
    private int leftServiceCount;
    /**
     * Stays null when nothing fills it; no empty list is created here.
     */
    private List<String> identity;
    private int productId;

    public String getAccount() {
        return account;
    }

    public String getCode() {
        return code;
    }

    public int getIsStore() {
        return isStore;
    }

    public int getMonServiceCount() {
        return monServiceCount;
    }

    public int getLeftServiceCount() {
        return leftServiceCount;
    }

    public List<String> getIdentity() {
        return identity;
    }

    public int getProductId() {
        return productId;
    }
}
