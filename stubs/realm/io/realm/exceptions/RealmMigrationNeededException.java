// Stand-in for Realm (in-memory object store).
package io.realm.exceptions;

/**
 * Thrown when a stored table does not match its model class.
 */
public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String path, String detailMessage) {
        super(detailMessage + " (" + path + ")");
    }
}
