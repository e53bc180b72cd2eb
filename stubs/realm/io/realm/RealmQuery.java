// Stand-in for Realm (in-memory object store).
package io.realm;

import io.realm.internal.Table;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

/**
 * Conditions on the objects of one class. Conditions in a row must all hold; or() starts an
 * alternative; beginGroup()/endGroup() bracket conditions that then count as one. A field name
 * may be a link path such as "subCategory.modelId".
 */
public class RealmQuery<E extends RealmModel> {

    private interface Condition {
        boolean matches(Object object);
    }

    /**
     * Alternatives (or) of condition lists (and).
     */
    private static class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<List<Condition>>();

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        @Override
        public boolean matches(Object object) {
            for (List<Condition> conditions : alternatives) {
                boolean all = true;
                for (Condition condition : conditions) {
                    all = all && condition.matches(object);
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Group root = new Group();
    private final Deque<Group> openGroups = new ArrayDeque<Group>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        openGroups.push(root);
    }

    /**
     * In this stub, the field path and its type are checked only when findAll tests an object, so
     * a wrong field throws from findAll, and not at all on an empty table. Realm checks both when
     * the condition is added.
     */
    public RealmQuery<E> equalTo(final String fieldName, final int value) {
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object fieldValue = valueAt(object, fieldName);
                if (fieldValue != null && !(fieldValue instanceof Number)) {
                    throw new IllegalArgumentException("Field '" + fieldName + "' is not an integer field.");
                }
                return fieldValue != null && ((Number) fieldValue).longValue() == value;
            }
        });
    }

    public RealmQuery<E> contains(final String fieldName, final String value, final Case casing) {
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                // A field that is not a string fails here at match time with ClassCastException.
                // Realm rejects it when contains is called.
                String fieldValue = (String) valueAt(object, fieldName);
                if (fieldValue == null) {
                    return false;
                }
                if (casing == Case.INSENSITIVE) {
                    return fieldValue.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
                }
                return fieldValue.contains(value);
            }
        });
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        add(group);
        openGroups.push(group);
        return this;
    }

    public RealmQuery<E> or() {
        openGroups.peek().alternatives.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        openGroups.pop();
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<E> found = new ArrayList<E>();
        for (Object object : realm.getTable(clazz).objects()) {
            if (root.matches(object)) {
                found.add((E) object);
            }
        }
        return new RealmResults<E>(realm, found);
    }

    /**
     * The first match in row order, or null.
     */
    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    private RealmQuery<E> add(Condition condition) {
        List<List<Condition>> alternatives = openGroups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    /**
     * Follows a path of fields; null when a link on the way is null.
     */
    private static Object valueAt(Object object, String path) {
        for (String fieldName : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            object = Table.get(object, fieldName);
        }
        return object;
    }
}
