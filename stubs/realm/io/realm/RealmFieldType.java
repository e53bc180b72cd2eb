// Stand-in for Realm (in-memory object store).
package io.realm;

/**
 * Type of a table column. OBJECT and LIST columns link to rows of another table.
 */
public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    FLOAT,
    DATE,
    OBJECT,
    LIST
}
