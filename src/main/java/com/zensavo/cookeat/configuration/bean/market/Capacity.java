/*
 * Capacity read by Gson: a quantity and a unit, both kept as strings, each null when its key is
 * absent.
 */
package com.zensavo.cookeat.configuration.bean.market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Capacity {

    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("unit")
    @Expose
    private String unit;

    public String getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }
}
