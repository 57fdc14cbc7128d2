// Stand-in for Realm Java (its native core does not load on the JVM and the Realm 5 that the generated code
// targets is not served): an in-memory object store, one per configuration name in the running application's
// files directory (each Robolectric test gets its own, so each starts with empty stores). Managed objects are the
// stored model instances themselves; copyToRealm stores a copy, copyFromRealm hands out a detached deep copy.
package io.realm;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
    static File directory = new File(System.getProperty("java.io.tmpdir"));
    private static final Map<String, Store> STORES = new HashMap<>();
    private static File storesDirectory;
    private static volatile RealmConfiguration defaultConfiguration;

    final RealmConfiguration configuration;
    final Store store;
    private boolean closed;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    /**
     * The running application's files directory (a new one for each Robolectric test), else the one init gave. Callers
     * ask before taking Realm's lock: while Robolectric creates the next test's application, a thread of the previous
     * one waits here for it, and its onCreate opens stores.
     */
    static File directory() {
        Application application = ActivityThread.currentApplication();
        return application != null ? application.getFilesDir() : directory;
    }

    public static synchronized void init(Context context) {
        directory = context.getFilesDir();
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        return getInstance(configuration);
    }

    /** Opens the store of the configuration's name; a store kept at a lower schema version is migrated first. */
    public static Realm getInstance(RealmConfiguration configuration) {
        return open(configuration, directory());
    }

    private static synchronized Realm open(RealmConfiguration configuration, File folder) {
        if (!folder.equals(storesDirectory)) {
            STORES.clear();
            storesDirectory = folder;
        }
        String path = configuration.getPath(folder);
        Store store = STORES.get(path);
        if (store == null) {
            store = new Store(configuration.schemaVersion);
            STORES.put(path, store);
        }
        store.register(configuration.modules);
        if (store.schemaVersion < configuration.schemaVersion) {
            if (configuration.migration != null) {
                store.writeLock.lock();
                try {
                    configuration.migration.migrate(new DynamicRealm(store), store.schemaVersion, configuration.schemaVersion);
                } finally {
                    store.writeLock.unlock();
                }
            } else if (configuration.deleteRealmIfMigrationNeeded) {
                store.clear();
            } else {
                // Realm Java throws RealmMigrationNeededException in this case rather than
                // IllegalStateException.
                throw new IllegalStateException("Migration is required for " + configuration.name);
            }
            store.schemaVersion = configuration.schemaVersion;
        }
        return new Realm(configuration, store);
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        String path = configuration.getPath();
        Store store;
        synchronized (Realm.class) {
            // The store is dropped even while instances of it are open, unlike Realm Java, which
            // throws IllegalStateException from deleteRealm while any instance of that file is
            // open.
            store = STORES.remove(path);
        }
        if (store != null) {
            store.clear();
        }
        return new File(path).delete() || store != null;
    }

    /** Copies every stored object into the store named after the file, and leaves the file as its marker. */
    public void writeEncryptedCopyTo(File destination, byte[] key) {
        // The key is ignored and nothing is encrypted, unlike Realm Java, which encrypts the
        // written copy with it.
        RealmConfiguration copy = new RealmConfiguration.Builder().name(destination.getName())
                .schemaVersion(configuration.schemaVersion).build();
        Store target = getInstance(copy).store;
        for (List<Object> table : store.tables.values()) {
            for (Object object : table) {
                target.copyIn(Store.copyOut(object, new IdentityHashMap<>()), true, new IdentityHashMap<>());
            }
        }
        try {
            destination.getParentFile().mkdirs();
            destination.createNewFile();
        } catch (IOException e) {
            throw new RealmException(e.getMessage());
        }
    }

    /** Instances share their store, so closing one only marks it closed. */
    @Override
    public void close() {
        // No method checks this flag, so a closed instance keeps working in this stub, unlike
        // Realm Java, which throws IllegalStateException when a closed instance is used.
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        store.writeLock.lock();
        store.begun();
    }

    /**
     * Ends the transaction without telling listeners: each table holds again the objects it held when the transaction
     * began (fields set on objects since then stay as set).
     */
    public void cancelTransaction() {
        store.checkInTransaction();
        store.rollBack();
        store.writeLock.unlock();
    }

    public void commitTransaction() {
        store.writeLock.unlock();
        store.committed();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            store.writeLock.unlock();
            throw e;
        }
        commitTransaction();
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * Runs the transaction on its own instance after the current message of the caller's looper (the main looper for
     * a thread without one, as on the device, where these callers run on the main thread), and calls back there.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        Runnable task = () -> {
            Realm realm = getInstance(configuration);
            try {
                realm.executeTransaction(transaction);
            } catch (RuntimeException e) {
                if (onError == null) {
                    throw e;
                }
                onError.onError(e);
                return;
            } finally {
                realm.close();
            }
            if (onSuccess != null) {
                onSuccess.onSuccess();
            }
        };
        Looper looper = Looper.myLooper();
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(task);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> type) {
        store.classes.putIfAbsent(type.getSimpleName(), type);
        return new RealmQuery<>(store, type.getSimpleName(), null);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        store.checkInTransaction();
        return store.manage(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        store.checkInTransaction();
        return store.manage(objects, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        store.checkInTransaction();
        return store.manage(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        store.checkInTransaction();
        return store.manage(objects, true);
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        // Any object is copied here, managed or not, unlike Realm Java, which throws
        // IllegalArgumentException for an object that is not a valid managed one.
        return (E) Store.copyOut(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> detached = new ArrayList<>();
        for (E object : objects) {
            detached.add((E) Store.copyOut(object, copies));
        }
        return detached;
    }

    public <E extends RealmModel> E createObject(Class<E> type) {
        store.checkInTransaction();
        // A class with a primary key is accepted here without a key value, unlike Realm Java,
        // which throws for such a class and requires the overload that takes the primary key
        // value.
        return store.manage(Store.newInstance(type), false);
    }

    public <E extends RealmModel> E createObject(Class<E> type, Object primaryKeyValue) {
        E object = Store.newInstance(type);
        Store.write(Store.primaryKey(type), object, primaryKeyValue);
        return copyToRealm(object);
    }

    public void delete(Class<? extends RealmModel> type) {
        store.checkInTransaction();
        store.remove(store.table(type.getSimpleName()));
    }

    public void deleteAll() {
        store.checkInTransaction();
        store.clear();
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** One named store: a table of instances per model class name (maps for classes that only a migration made). */
    static final class Store {
        private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();
        final Map<String, List<Object>> tables = new LinkedHashMap<>();
        final Map<String, Class<?>> classes = new HashMap<>();
        final Set<Listeners> observers = new CopyOnWriteArraySet<>();
        final Map<Object, Map<String, Object>> extras = new IdentityHashMap<>();
        final Map<String, Set<String>> addedFields = new HashMap<>();
        private Map<String, List<Object>> begun;
        long schemaVersion;
        volatile int version;

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }

        synchronized void register(Object[] modules) {
            for (Object module : modules) {
                RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
                if (annotation != null) {
                    for (Class<?> type : annotation.classes()) {
                        classes.put(type.getSimpleName(), type);
                        tables.putIfAbsent(type.getSimpleName(), new ArrayList<>());
                    }
                }
            }
        }

        synchronized List<Object> table(String className) {
            return tables.computeIfAbsent(className, name -> new ArrayList<>());
        }

        synchronized List<Object> rows(String className) {
            return new ArrayList<>(table(className));
        }

        synchronized void begun() {
            begun = new HashMap<>();
            for (Map.Entry<String, List<Object>> table : tables.entrySet()) {
                begun.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }

        synchronized void rollBack() {
            for (Map.Entry<String, List<Object>> table : tables.entrySet()) {
                table.getValue().clear();
                table.getValue().addAll(begun.getOrDefault(table.getKey(), Collections.emptyList()));
                for (Object object : table.getValue()) {
                    if (object instanceof RealmObject) {
                        ((RealmObject) object).realmRemoved = false;
                    }
                }
            }
            version++;
        }

        void checkInTransaction() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
        }

        /** As a managed object's setters would, stores the objects and lists that were set on stored objects. */
        void committed() {
            synchronized (this) {
                Map<Object, Object> copies = new IdentityHashMap<>();
                for (List<Object> table : tables.values()) {
                    for (Object object : new ArrayList<>(table)) {
                        if (object instanceof RealmObject) {
                            adopt(object, copies);
                        }
                    }
                }
            }
            version++;
            for (Listeners listeners : observers) {
                listeners.post();
            }
        }

        @SuppressWarnings("unchecked")
        synchronized <E> E manage(E object, boolean update) {
            return (E) copyIn(object, update, new IdentityHashMap<>());
        }

        /** One copy per instance across the whole collection, as an object may also be linked from another. */
        @SuppressWarnings("unchecked")
        synchronized <E> List<E> manage(Iterable<E> objects, boolean update) {
            Map<Object, Object> copies = new IdentityHashMap<>();
            List<E> managed = new ArrayList<>();
            for (E object : objects) {
                managed.add((E) copyIn(object, update, copies));
            }
            return managed;
        }

        /** Stores a copy of an unmanaged object graph; with update, an object whose primary key is stored overwrites it. */
        synchronized Object copyIn(Object object, boolean update, Map<Object, Object> copies) {
            if (!(object instanceof RealmObject) || ((RealmObject) object).realmStore == this) {
                return object;
            }
            Object copy = copies.get(object);
            if (copy != null) {
                return copy;
            }
            Class<?> type = object.getClass();
            classes.putIfAbsent(type.getSimpleName(), type);
            List<Object> table = table(type.getSimpleName());
            RealmObject target = null;
            Field key = primaryKey(type);
            if (key != null) {
                Object id = read(key, object);
                for (Object stored : table) {
                    if (Objects.equals(read(key, stored), id)) {
                        target = (RealmObject) stored;
                    }
                }
                if (target != null && !update) {
                    throw new RealmException("Primary key value already exists: " + id);
                }
            }
            boolean added = target == null;
            if (added) {
                target = (RealmObject) newInstance(type);
            }
            copies.put(object, target);
            for (Field field : fields(type)) {
                Object value = read(field, object);
                if (value instanceof RealmList || value == null && RealmList.class.isAssignableFrom(field.getType())) {
                    RealmList<Object> list = new RealmList<>();
                    if (value != null) {
                        for (Object element : (List<?>) value) {
                            list.add(copyIn(element, update, copies));
                        }
                    }
                    list.store = this;
                    value = list;
                } else {
                    value = copyIn(value, update, copies);
                }
                write(field, target, value);
            }
            if (added) {
                target.realmStore = this;
                table.add(target);
                version++;
            }
            return target;
        }

        private void adopt(Object object, Map<Object, Object> copies) {
            for (Field field : fields(object.getClass())) {
                Object value = read(field, object);
                if (value instanceof RealmList && ((RealmList<?>) value).store != this) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object element : (List<?>) value) {
                        list.add(copyIn(element, true, copies));
                    }
                    list.store = this;
                    write(field, object, list);
                } else if (value instanceof RealmObject && ((RealmObject) value).realmStore != this) {
                    write(field, object, copyIn(value, true, copies));
                }
            }
        }

        /** A detached deep copy: links and lists are copied too, each object once. */
        static Object copyOut(Object object, Map<Object, Object> copies) {
            if (!(object instanceof RealmObject)) {
                return object;
            }
            Object copy = copies.get(object);
            if (copy != null) {
                return copy;
            }
            Object target = newInstance(object.getClass());
            copies.put(object, target);
            for (Field field : fields(object.getClass())) {
                Object value = read(field, object);
                if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object element : (List<?>) value) {
                        list.add(copyOut(element, copies));
                    }
                    value = list;
                } else {
                    value = copyOut(value, copies);
                }
                write(field, target, value);
            }
            return target;
        }

        /** Deletes the objects and drops every link and list entry that pointed at them. */
        synchronized void remove(Collection<?> objects) {
            Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            for (Object object : new ArrayList<>(objects)) {
                Object target = object instanceof DynamicRealmObject ? ((DynamicRealmObject) object).target : object;
                if (target instanceof RealmObject) {
                    ((RealmObject) target).realmRemoved = true;
                }
                gone.add(target);
            }
            for (List<Object> table : tables.values()) {
                table.removeIf(gone::contains);
            }
            for (List<Object> table : tables.values()) {
                for (Object object : table) {
                    if (object instanceof RealmObject) {
                        for (Field field : fields(object.getClass())) {
                            Object value = read(field, object);
                            if (value instanceof RealmList) {
                                ((RealmList<?>) value).removeIf(gone::contains);
                            } else if (value != null && gone.contains(value)) {
                                write(field, object, null);
                            }
                        }
                    }
                }
            }
            version++;
        }

        synchronized void clear() {
            List<Object> all = new ArrayList<>();
            for (List<Object> table : tables.values()) {
                all.addAll(table);
            }
            remove(all);
        }

        /** The persisted fields: every instance field below RealmObject, less the static, transient and @Ignore ones. */
        static synchronized List<Field> fields(Class<?> type) {
            List<Field> fields = FIELDS.get(type);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                                && !field.isAnnotationPresent(Ignore.class) && !field.isSynthetic()) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                FIELDS.put(type, fields);
            }
            return fields;
        }

        static Field field(Class<?> type, String name) {
            for (Field field : fields(type)) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
            return null;
        }

        static Field primaryKey(Class<?> type) {
            for (Field field : fields(type)) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
            return null;
        }

        /** A field's value by name, on a model instance, a migration's map or a dynamic object. */
        @SuppressWarnings("unchecked")
        static Object value(Object object, String name) {
            if (object instanceof DynamicRealmObject) {
                return ((DynamicRealmObject) object).get(name);
            }
            if (object instanceof Map) {
                return ((Map<String, Object>) object).get(name);
            }
            Field field = field(object.getClass(), name);
            if (field == null) {
                throw new IllegalArgumentException("Invalid field name '" + name + "' in " + object.getClass().getSimpleName());
            }
            return read(field, object);
        }

        static Object read(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new RealmException(e.getMessage());
            }
        }

        static void write(Field field, Object object, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new RealmException(e.getMessage());
            }
        }

        static <E> E newInstance(Class<E> type) {
            try {
                Constructor<E> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Cannot create " + type.getName() + ": " + e);
            }
        }
    }

    /** The listeners of one result set or object, called on the looper of the thread that registered them. */
    static final class Listeners {
        private final Store store;
        private final Object owner;
        private final Handler handler;
        private final List<Object> listeners = new CopyOnWriteArrayList<>();

        Listeners(Store store, Object owner) {
            this.store = store;
            this.owner = owner;
            Looper looper = Looper.myLooper();
            handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        }

        void add(Object listener) {
            listeners.add(listener);
            store.observers.add(this);
        }

        void remove(Object listener) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                store.observers.remove(this);
            }
        }

        void clear() {
            listeners.clear();
            store.observers.remove(this);
        }

        void post() {
            handler.post(this::fire);
        }

        @SuppressWarnings("unchecked")
        private void fire() {
            for (Object listener : listeners) {
                if (!listeners.contains(listener)) {
                    continue;
                }
                if (listener instanceof RealmChangeListener) {
                    ((RealmChangeListener<Object>) listener).onChange(owner);
                } else {
                    ((OrderedRealmCollectionChangeListener<Object>) listener).onChange(owner, null);
                }
            }
        }
    }
}
