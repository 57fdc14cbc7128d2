/*
 * Parcelable enum written to a Parcel as its ordinal and read back by indexing values().
 */
package com.zensavo.mod_android_legal.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The kinds of legal text, as the back end names them.
 */
public enum EnumContentType implements Parcelable {
    /**
     * Order matters: parcels carry ordinals, so reordering or inserting constants changes which
     * type a parcel reads back as.
     */
    TOU, LEGAL_NOTICES, PERSONAL_DATA, MODERATION_POLICY;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EnumContentType> CREATOR = new Creator<EnumContentType>() {
        @Override
        public EnumContentType createFromParcel(Parcel in) {
            // An int outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            return values()[in.readInt()];
        }

        @Override
        public EnumContentType[] newArray(int size) {
            return new EnumContentType[size];
        }
    };
}
