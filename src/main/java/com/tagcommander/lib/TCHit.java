/*
 * Carries one tag to send together with its ID, and can be written to a Parcel or through Java
 * serialization.
 */
package com.tagcommander.lib;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One tag to send, with its variables resolved, passed from the dispatcher to its vendor.
 */
public class TCHit implements Parcelable, Serializable {
    public final int ID;
    public final String libID;
    public final TCTag tag;

    public TCHit(int ID, TCTag tag) {
        this.ID = ID;
        this.tag = tag;
        // libID is taken from the tag, so tag must not be null, and the two always agree.
        this.libID = tag.libID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        // Only ID and tag are written; reading rebuilds libID from the tag through the
        // constructor.
        dest.writeSerializable(tag);
    }

    public static final Creator<TCHit> CREATOR = new Creator<TCHit>() {
        @Override
        public TCHit createFromParcel(Parcel source) {
            return new TCHit(source.readInt(), (TCTag) source.readSerializable());
        }

        @Override
        public TCHit[] newArray(int size) {
            return new TCHit[size];
        }
    };
}
