// Stand-in for Realm's live results (Realm Java, no served build loads on the JVM): the query runs again whenever
// the store has changed; iteration walks a snapshot, so deleting while iterating is safe.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private List<E> rows;
    private int loadedVersion;
    private Realm.Listeners listeners;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private synchronized List<E> rows() {
        int version = query.store == null ? 0 : query.store.version;
        if (rows == null || version != loadedVersion) {
            rows = query.run();
            loadedVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public E first() {
        return get(0);
    }

    /**
     * Always true in this stub, unlike Realm, whose results become invalid once their Realm
     * instance is closed.
     */
    public boolean isValid() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean deleteAllFromRealm() {
        query.store.checkInTransaction();
        List<E> all = new ArrayList<>(rows());
        query.store.remove(all);
        return !all.isEmpty();
    }

    public boolean deleteLastFromRealm() {
        query.store.checkInTransaction();
        if (isEmpty()) {
            return false;
        }
        query.store.remove(List.of(get(size() - 1)));
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners().add(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listeners().add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners().remove(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listeners().remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners().clear();
    }

    synchronized Realm.Listeners listeners() {
        if (listeners == null) {
            listeners = new Realm.Listeners(query.store, this);
        }
        return listeners;
    }
}
