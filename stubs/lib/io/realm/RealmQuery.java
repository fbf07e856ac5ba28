// Stands in for Realm Java's io.realm.RealmQuery: filters the stored objects of one class.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final Class<E> mClass;
    private final List<RealmModel> mRows;
    private final Map<Field, Object> mEquals = new LinkedHashMap<>();

    RealmQuery(Class<E> clazz, List<RealmModel> rows) {
        mClass = clazz;
        mRows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        try {
            Field field = mClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            // A field whose type is not String never matches here, while Realm throws
            // IllegalArgumentException for the type mismatch.
            mEquals.put(field, value);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found", e);
        }
        return this;
    }

    /** The stored (managed) object, or null when none matches. */
    public E findFirst() {
        try {
            for (RealmModel row : mRows) {
                boolean match = true;
                for (Map.Entry<Field, Object> e : mEquals.entrySet()) {
                    match &= Objects.equals(e.getKey().get(row), e.getValue());
                }
                if (match) {
                    return mClass.cast(row);
                }
            }
            return null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
