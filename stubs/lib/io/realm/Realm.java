// Stands in for Realm Java's io.realm.Realm: an in-memory store shared by every instance in the
// process, one row per @PrimaryKey value.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {

    private static final Map<Class<?>, List<RealmModel>> STORE = new HashMap<>();
    private static boolean sInitialized;

    private boolean mClosed;

    /**
     * The context is unused, and rows live only in memory until the process ends. Realm writes
     * them to a file on disk.
     */
    public static void init(Context context) {
        sInitialized = true;
    }

    public static Realm getDefaultInstance() {
        if (!sInitialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    public void beginTransaction() {
        checkOpen();
    }

    public void commitTransaction() {
        checkOpen();
    }

    /**
     * Nothing is rolled back here, so writes made since beginTransaction stay in the store; Realm
     * discards them. Writes here also need no open transaction, where Realm throws.
     */
    public void cancelTransaction() {
        checkOpen();
    }

    /** Stores a copy of the object, replacing the stored one with the same primary key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        List<RealmModel> rows = rows(object.getClass());
        E copy = copy(object);
        try {
            for (Field field : object.getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    for (int i = 0; i < rows.size(); i++) {
                        if (Objects.equals(field.get(rows.get(i)), field.get(object))) {
                            rows.set(i, copy);
                            return copy;
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        rows.add(copy);
        return copy;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz, rows(clazz));
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        rows(clazz).clear();
    }

    public void deleteAll() {
        checkOpen();
        STORE.clear();
    }

    /** A detached copy of a stored object: later changes to either side do not reach the other. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        return copy(realmObject);
    }

    public boolean isClosed() {
        return mClosed;
    }

    @Override
    public void close() {
        mClosed = true;
    }

    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private static List<RealmModel> rows(Class<?> clazz) {
        List<RealmModel> rows = STORE.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            STORE.put(clazz, rows);
        }
        return rows;
    }

    /** Field-by-field copy; nested models and RealmLists are copied too, as Realm does. */
    @SuppressWarnings("unchecked")
    private static <E> E copy(E source) {
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object target = constructor.newInstance();
            for (Class<?> c = source.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(source);
                    if (value instanceof RealmModel) {
                        value = copy(value);
                    } else if (value instanceof RealmList) {
                        RealmList<Object> list = new RealmList<>();
                        for (Object item : (RealmList<?>) value) {
                            list.add(item instanceof RealmModel ? copy(item) : item);
                        }
                        value = list;
                    }
                    field.set(target, value);
                }
            }
            return (E) target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
