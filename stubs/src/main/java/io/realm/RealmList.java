// Stand-in for Realm's list (Realm Java, no served build loads on the JVM). A list held by a stored object is
// managed: objects added to it are stored as well, updating the stored object of the same primary key.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {
    transient Realm.Store store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    @Override
    public boolean add(E object) {
        return super.add(store == null ? object : store.manage(object, true));
    }

    @Override
    public boolean addAll(Collection<? extends E> objects) {
        for (E object : objects) {
            add(object);
        }
        return !objects.isEmpty();
    }

    public E first() {
        return get(0);
    }

    public E last() {
        return get(size() - 1);
    }

    public void deleteAllFromRealm() {
        if (store != null) {
            store.checkInTransaction();
            store.remove(this);
        }
        clear();
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return new RealmResults<>(new RealmQuery<E>(this).sort(fieldNames, sortOrders));
    }
}
