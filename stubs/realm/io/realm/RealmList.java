// Stand-in for Realm (in-memory object store).
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list field of a model. Made with new (or by Gson) it is a plain list. A managed object's list
 * reads and writes its row's link view: adding an unmanaged object stores a managed copy of it,
 * adding a managed one links that object, and changes need a write transaction.
 */
public class RealmList<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final List<Object> objects;

    public RealmList() {
        realm = null;
        objects = new ArrayList<Object>();
    }

    RealmList(Class<E> clazz, LinkView linkView, Realm realm) {
        this.realm = realm;
        this.objects = linkView.objects;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int location) {
        return (E) objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public E set(int location, E object) {
        return (E) objects.set(location, managed(object));
    }

    @Override
    public void add(int location, E object) {
        objects.add(location, managed(object));
    }

    @Override
    @SuppressWarnings("unchecked")
    public E remove(int location) {
        if (realm != null) {
            realm.checkInTransaction();
        }
        return (E) objects.remove(location);
    }

    private E managed(E object) {
        if (realm == null) {
            return object;
        }
        realm.checkInTransaction();
        return realm.copyOrLink(object);
    }
}
