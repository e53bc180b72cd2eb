// Stand-in for Realm (in-memory object store).
package io.realm;

/**
 * Any class whose objects can be stored.
 */
public interface RealmModel {
}
