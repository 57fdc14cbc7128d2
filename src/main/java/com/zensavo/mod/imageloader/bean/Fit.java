/*
 * Fixed set of three fit modes whose toString returns each constant's own text.
 */
package com.zensavo.mod.imageloader.bean;

public enum Fit {
    CROP("CROP"),
    FILL("FILL"),
    SCALE("SCALE");

    private String name;

    Fit(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
