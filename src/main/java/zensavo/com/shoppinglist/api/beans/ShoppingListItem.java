/*
 * Holds one shopping-list line as a Realm object and lets it travel between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must handle id, name, checked and the
 * checked date in the same order, or the fields read back shifted.
 */
package zensavo.com.shoppinglist.api.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.UUID;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One line of a shopping list.
 */
public class ShoppingListItem extends RealmObject implements Parcelable {

    /**
     * Each new item gets a random UUID string as its primary key; the Parcel constructor replaces
     * it with the id that was written.
     */
    @PrimaryKey
    private String id = UUID.randomUUID().toString();
    private String name;
    private boolean checked;
    private Date dateChecked;

    public ShoppingListItem() {
    }

    protected ShoppingListItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        // The checked flag travels as a byte: 1 for true, 0 for false.
        checked = in.readByte() != 0;
        long date = in.readLong();
        // -1 stands for no date. A null dateChecked is written as -1 and read back as null, so a
        // missing date survives the round trip.
        dateChecked = date == -1 ? null : new Date(date);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDateChecked(Date dateChecked) {
        this.dateChecked = dateChecked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeLong(dateChecked == null ? -1 : dateChecked.getTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShoppingListItem> CREATOR = new Creator<ShoppingListItem>() {
        @Override
        public ShoppingListItem createFromParcel(Parcel in) {
            return new ShoppingListItem(in);
        }

        @Override
        public ShoppingListItem[] newArray(int size) {
            return new ShoppingListItem[size];
        }
    };
}
