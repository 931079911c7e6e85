/*
 * Stand-in for Realm's RealmObject (see Realm.java): the base of stored classes. An object made
 * with Realm.createObject is managed; one made with new is not.
 */
package io.realm;

public abstract class RealmObject {

    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not managed by a Realm.");
        }
        realm.objects.remove(this);
        realm = null;
    }
}
