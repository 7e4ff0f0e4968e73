/*
 * Holds one integer client code for a request; it is 0 until set.
 */
package com.quatevex.tutuai.http.request;

public class VersionReq {
    private int client;

    public int getClient() {
        return client;
    }

    public void setClient(int client) {
        this.client = client;
    }
}
