package com.zensavo.mod.content.data.remote.bean;

import java.util.List;

/**
 * A content sync answer: its items.
 */
public class DataRoot<T extends BaseObjects> {

    private List<T> objects;

    public List<T> getObjects() {
        return objects;
    }
}
