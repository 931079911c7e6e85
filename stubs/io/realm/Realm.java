/*
 * Stand-in for the Realm database, whose native core and bytecode transformer cannot run on the
 * JVM here: an in-process object store with the members this app calls. Objects live in memory
 * for the life of the application that Realm.init was given; queries match fields by name.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context initContext;
    /** The objects of this application's store, shared by every instance opened on it. */
    private static List<RealmObject> store;

    final List<RealmObject> objects;
    private boolean inTransaction;
    private boolean closed;

    private Realm(List<RealmObject> objects) {
        this.objects = objects;
    }

    /**
     * Opens the store of this application. A new application (a new process) starts empty.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (app != initContext) {
            initContext = app;
            store = new ArrayList<>();
        }
    }

    /** Opens an instance on the store; each one is closed by its opener. */
    public static synchronized Realm getDefaultInstance() {
        if (store == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        return new Realm(store);
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction.");
        }
        inTransaction = false;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        if (!inTransaction) {
            throw new IllegalStateException("Objects can only be created inside a write transaction.");
        }
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            object.realm = this;
            objects.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    /**
     * Unmanaged copies of the given objects, field by field.
     */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> managed) {
        List<E> copies = new ArrayList<>();
        for (E object : managed) {
            try {
                @SuppressWarnings("unchecked")
                E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
                for (Field field : object.getClass().getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                }
                copies.add(copy);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
            }
        }
        return copies;
    }
}
