/*
 * Province with its child cities, and both fields can be set and read.
 */
package com.quatevex.tutuai.http.response;

import java.util.List;

public class ProvinceCityInfo {

    private String name;
    private List<CityInfo> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityInfo> getChildren() {
        return children;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getChildren.
     */
    public void setChildren(List<CityInfo> children) {
        this.children = children;
    }
}
