/*
 * Holds one configurable setting: a key from the fixed KEY enum, a display name, the current
 * value, an overridden flag and the values that can be chosen for it. It can be passed between
 * Android components as a Parcelable. CREATOR rebuilds an instance through the private Parcel
 * constructor, and that constructor reads back exactly what writeToParcel writes.
 */
package com.zensavo.cookeat.configuration.service.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ConfigurableItem implements Parcelable{
    public static final Creator<ConfigurableItem> CREATOR = new Creator<ConfigurableItem>() {
        @Override
        public ConfigurableItem createFromParcel(Parcel source) {
            return new ConfigurableItem(source);
        }

        @Override
        public ConfigurableItem[] newArray(int size) {
            return new ConfigurableItem[size];
        }
    };

    public enum KEY {
        DOMAIN,
        ENV,
        CDN,
        THEME
    }

    private KEY mKey;
    private String mName;
    private String mValue;
    private boolean mIsOverridden;
    /**
     * Starts as an empty list because the public constructor does not set it, so getPossibleValues
     * returns a list before any values are loaded.
     */
    private List<String> mPossibleValues = new ArrayList<>();

    public ConfigurableItem(KEY key, String name, String value, boolean isOverridden) {
        mKey = key;
        mName = name;
        mValue = value;
        mIsOverridden = isOverridden;
    }

    public KEY getKey() {
        return mKey;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public boolean isOverridden() {
        return mIsOverridden;
    }

    public void setOverridden(boolean isOverridden) {
        mIsOverridden = isOverridden;
    }

    /**
     * Returns the held list itself, not a copy, so a caller adding to it changes this item.
     */
    public List<String> getPossibleValues() {
        return mPossibleValues;
    }

    public void setPossibleValues(List<String> values) {
        mPossibleValues = values;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: key, name, value, overridden
     * flag as a byte, then possible values.
     */
    private ConfigurableItem(Parcel in) {
        // The enum was written with writeSerializable, so it comes back as a Serializable and is
        // cast back to KEY.
        mKey = (KEY) in.readSerializable();
        mName = in.readString();
        mValue = in.readString();
        // Any non-zero byte means true, which matches the 1 or 0 written for the flag in
        // writeToParcel.
        mIsOverridden = in.readByte() != 0;
        mPossibleValues = in.createStringArrayList();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mKey);
        dest.writeString(mName);
        dest.writeString(mValue);
        dest.writeByte((byte) (mIsOverridden ? 1 : 0));
        dest.writeStringList(mPossibleValues);
    }
}
