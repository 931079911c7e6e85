/*
 * Stand-in for Realm's RealmQuery (see Realm.java): equality filters and sorts on fields found by
 * name, evaluated against the store each time results are read.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Collects equality filters and sort keys, and run scans the realm's objects of the queried class,
 * keeps those whose fields (read by reflection, searching superclasses too) equal every filter,
 * then applies stable sorts from the last key to the first so the first key ranks highest. An
 * unknown field name throws only when results are read, unlike Realm, which rejects it as soon as
 * the filter is added.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Object> filters = new LinkedHashMap<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        // A second filter on the same field replaces the first here, whereas Realm joins chained
        // conditions with AND.
        filters.put(fieldName, value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        filters.put(fieldName, value);
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortFields.add(fieldName);
        sortOrders.add(sortOrder);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    List<E> run() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : realm.objects) {
            if (!clazz.isInstance(object)) continue;
            boolean matches = true;
            for (Map.Entry<String, Object> filter : filters.entrySet()) {
                if (!Objects.equals(valueOf(object, filter.getKey()), filter.getValue())) {
                    matches = false;
                    break;
                }
            }
            if (matches) found.add(clazz.cast(object));
        }
        for (int i = sortFields.size() - 1; i >= 0; i--) {
            String fieldName = sortFields.get(i);
            Comparator<E> order = Comparator.comparing(object -> comparable(object, fieldName),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            found.sort(sortOrders.get(i) == Sort.DESCENDING ? order.reversed() : order);
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static Comparable<Object> comparable(Object object, String fieldName) {
        return (Comparable<Object>) valueOf(object, fieldName);
    }

    private static Object valueOf(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }
}
