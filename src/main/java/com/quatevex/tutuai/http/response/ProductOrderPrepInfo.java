/*
 * Read-only int point plus a list of Address entries; Address extends AddressInfo and adds no
 * members.
 */
package com.quatevex.tutuai.http.response;

import java.util.List;

public class ProductOrderPrepInfo {

    private int point;
    private List<Address> userAddrs;

    public int getPoint() {
        return point;
    }

    public List<Address> getUserAddrs() {
        return userAddrs;
    }

    public static class Address extends AddressInfo {
    }
}
