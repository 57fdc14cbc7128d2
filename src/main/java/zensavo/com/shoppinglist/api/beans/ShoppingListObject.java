/*
 * Holds a shopping list as a Realm object: its id, its name, its items and two seen flags. It also
 * carries the list between screens as a Parcelable. writeToParcel writes the id, the name, the
 * item list and then the two flags as bytes. The Parcel constructor reads them back in that same
 * order, using ShoppingListItem's CREATOR for the items. toString turns the list into plain text.
 */
package zensavo.com.shoppinglist.api.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A shopping list: its name, its items, and whether the user has seen it yet.
 */
public class ShoppingListObject extends RealmObject implements Parcelable {

    /**
     * A random UUID string is the default primary key; unparcelling overwrites it with the id that
     * was written.
     */
    @PrimaryKey
    private String id = UUID.randomUUID().toString();
    private String name;
    /**
     * Starts as an empty list, so items is not null unless setItems is given null, and the Parcel
     * constructor can add to it directly.
     */
    private RealmList<ShoppingListItem> items = new RealmList<>();
    private boolean alreadyDiscovered;
    private boolean hasBeenFocusedByUser;

    public ShoppingListObject() {
    }

    protected ShoppingListObject(Parcel in) {
        id = in.readString();
        name = in.readString();
        // The items are read as a typed list and appended to the already-empty list rather than
        // replacing it.
        items.addAll(in.createTypedArrayList(ShoppingListItem.CREATOR));
        alreadyDiscovered = in.readByte() != 0;
        hasBeenFocusedByUser = in.readByte() != 0;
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

    public RealmList<ShoppingListItem> getItems() {
        return items;
    }

    public void setItems(RealmList<ShoppingListItem> items) {
        this.items = items;
    }

    public boolean isAlreadyDiscovered() {
        return alreadyDiscovered;
    }

    public void setAlreadyDiscovered(boolean alreadyDiscovered) {
        this.alreadyDiscovered = alreadyDiscovered;
    }

    public boolean hasBeenFocusedByUser() {
        return hasBeenFocusedByUser;
    }

    public void setHasBeenFocusedByUser(boolean hasBeenFocusedByUser) {
        this.hasBeenFocusedByUser = hasBeenFocusedByUser;
    }

    /**
     * The text that is shared: the name, then one item a line.
     */
    @Override
    public String toString() {
        // A null name starts the text empty. For the name "Week" with items "Milk" and "Eggs", the
        // result is "Week\n- Milk\n- Eggs".
        StringBuilder text = new StringBuilder(name == null ? "" : name);
        for (ShoppingListItem item : items) {
            text.append("\n- ").append(item.getName());
        }
        return text.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(items);
        dest.writeByte((byte) (alreadyDiscovered ? 1 : 0));
        dest.writeByte((byte) (hasBeenFocusedByUser ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShoppingListObject> CREATOR = new Creator<ShoppingListObject>() {
        @Override
        public ShoppingListObject createFromParcel(Parcel in) {
            return new ShoppingListObject(in);
        }

        @Override
        public ShoppingListObject[] newArray(int size) {
            return new ShoppingListObject[size];
        }
    };
}
