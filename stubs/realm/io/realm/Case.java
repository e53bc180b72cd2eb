// Stand-in for Realm (in-memory object store).
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
