/*
 * Row item for the province, city or district picker lists; it carries the display name, its id
 * and a selection flag set at construction.
 */
package com.quatevex.tutuai.ui.widget.addaddresspick;

/**
 * 选择省、市、区列表里的一项
 */
public class AddressInfoBean {

    private String name;
    private String id;
    private boolean isSelect;

    public AddressInfoBean(String name, String id, boolean isSelect) {
        this.name = name;
        this.id = id;
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
