// Stand-in for Realm (in-memory object store).
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of linked objects held by one LIST column of one row. A managed RealmList reads and
 * writes this list; deleting an object removes it from every link view.
 */
public class LinkView {
    private final Table target;
    public final List<Object> objects = new ArrayList<Object>();

    LinkView(Table target) {
        this.target = target;
    }

    /**
     * Links the object stored in the target table's row.
     */
    public void add(long rowIndex) {
        target.checkWrite();
        objects.add(target.getObject(rowIndex));
    }

    public void clear() {
        target.checkWrite();
        objects.clear();
    }

    public static void nativeAdd(long nativeLinkViewPtr, long rowIndex) {
        ((LinkView) Table.handle(nativeLinkViewPtr)).add(rowIndex);
    }

    public static void nativeClear(long nativeLinkViewPtr) {
        ((LinkView) Table.handle(nativeLinkViewPtr)).clear();
    }

    public static void nativeClose(long nativeLinkViewPtr) {
        Table.release(nativeLinkViewPtr);
    }
}
