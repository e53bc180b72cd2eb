// Stand-in for Realm (in-memory object store).
package io.realm.internal;

public interface TableOrView {
    /**
     * Row index returned by the find methods when no row matches.
     */
    long NO_MATCH = -1;
}
