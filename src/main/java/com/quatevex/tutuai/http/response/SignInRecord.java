/*
 * Holds one sign-in entry's period string, exposed read-only through its getter.
 */
package com.quatevex.tutuai.http.response;

public class SignInRecord {

    private String period;

    public String getPeriod() {
        return period;
    }
}
