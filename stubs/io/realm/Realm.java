/*
 * Replacement for Realm's local database: its native core can't load on the JVM. Each store keeps
 * its objects as rows of field values, persisted with the schema version in a file in the app's
 * files folder; opening an older store runs the configuration's migration, and a commit re-runs the
 * store's live results on the main looper and calls their change listeners.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm implements Closeable {
    static Context context;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> stores = new HashMap<>();

    final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public static void init(Context context) {
        Realm.context = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        return getInstance(defaultConfiguration);
    }

    /**
     * One Store per file path is shared by every instance, so a later configuration for the same
     * path is ignored; Realm throws when the configurations differ.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        return new Realm(stores.computeIfAbsent(configuration.getPath(), path -> new Store(path, configuration)));
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Empty here, since rows change as soon as they are written, while Realm requires an open
     * transaction for any write.
     */
    public void beginTransaction() {
    }

    /**
     * Writes the whole store to its file, then reloads every live result still reachable; Realm
     * delivers change notifications later, on the looper.
     */
    public void commitTransaction() {
        store.save();
        for (WeakReference<RealmResults<?>> results : store.results) {
            if (results.get() != null)
                results.get().reload();
        }
    }

    /**
     * Hands back the same object tied to this instance, whereas Realm returns a separate managed
     * copy.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        insertOrUpdate(object);
        object.realm = this;
        return object;
    }

    public void insertOrUpdate(RealmObject object) {
        Map<String, Object> row = new HashMap<>();
        try {
            for (Field field : fields(object.getClass()))
                row.put(field.getName(), field.get(object));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        List<Map<String, Object>> table = store.table(object.getClass().getSimpleName());
        int index = indexOf(table, object);
        if (index < 0)
            table.add(row);
        else
            table.set(index, row);
    }

    void delete(RealmObject object) {
        List<Map<String, Object>> table = store.table(object.getClass().getSimpleName());
        int index = indexOf(table, object);
        if (index >= 0)
            table.remove(index);
    }

    public void deleteAll() {
        store.tables.clear();
    }

    /**
     * Does nothing, so the instance stays usable; Realm rejects calls on a closed instance.
     */
    @Override
    public void close() {
    }

    private static int indexOf(List<Map<String, Object>> table, RealmObject object) {
        try {
            for (Field field : fields(object.getClass())) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    for (int i = 0; i < table.size(); i++) {
                        if (Objects.equals(table.get(i).get(field.getName()), field.get(object)))
                            return i;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return -1;
    }

    <E> E fromRow(Class<E> clazz, Map<String, Object> row) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            for (Field field : fields(clazz)) {
                if (row.containsKey(field.getName()))
                    field.set(object, row.get(field.getName()));
            }
            ((RealmObject) object).realm = this;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static final class Store {
        final File file;
        long version;
        HashMap<String, List<Map<String, Object>>> tables = new HashMap<>();
        final List<WeakReference<RealmResults<?>>> results = new CopyOnWriteArrayList<>();
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        @SuppressWarnings("unchecked")
        Store(String path, RealmConfiguration configuration) {
            file = new File(path);
            version = configuration.version;
            if (!file.exists())
                return;
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                version = in.readLong();
                tables = (HashMap<String, List<Map<String, Object>>>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (version < configuration.version) {
                configuration.migration.migrate(new DynamicRealm(this), version, configuration.version);
                version = configuration.version;
                save();
            }
        }

        List<Map<String, Object>> table(String name) {
            return tables.computeIfAbsent(name, key -> new ArrayList<>());
        }

        void save() {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeLong(version);
                out.writeObject(tables);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
