/*
 * Tests of the address list. The first test runs a full add, edit, refused add and delete cycle
 * through the address screens and the server. The last two write addresses straight into Realm and
 * check the order and the single default that AddressManager.getAddressList produces. Saves and
 * deletes finish asynchronously, so waitForGroups polls the adapter for a count. Calling
 * clearCache and reopening the list fetches it again, which shows that a change reached the server
 * and was not only stored locally.
 */
package com.selvoto.gecart;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.selvoto.gecart.activities.AddressListActivity;
import com.selvoto.gecart.activities.AddressNewActivity;
import com.selvoto.gecart.activities.MainActivity;
import com.selvoto.gecart.managers.AddressManager;
import com.selvoto.gecart.models.db.Address;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 11: addresses, and the order the list keeps. */
public class AddressTest extends AppTestCase {

    /** Opens the address list from the home drawer once the server's addresses are stored. */
    static AddressListActivity openAddresses() throws Exception {
        MainActivity home = start(MainActivity.class);
        // Waits until addresses are stored, so the list opens already filled.
        waitForAddresses();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_addresses, 0);
        return next(home, AddressListActivity.class);
    }

    static void waitForAddresses() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AddressManager.getInstance().getAddressList().isEmpty();
            }
        });
    }

    /** The expanded row of the given group, as the list would show it. */
    static View child(AddressListActivity list, int group) {
        ExpandableListView listView = list.findViewById(R.id.addressListView);
        // A null convertView makes the adapter build a fresh view bound to that group's data, not
        // the view on screen.
        return listView.getExpandableListAdapter().getChildView(group, 0, true, null, listView);
    }

    private static void waitForGroups(final AddressListActivity list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts groups through the adapter, because it changes when the save or delete
                // answer arrives.
                return ((ExpandableListView) list.findViewById(R.id.addressListView)).getExpandableListAdapter().getGroupCount() == count;
            }
        });
    }

    private static void fill(AddressNewActivity form, String name, String city) {
        type(form, R.id.nameTextView, name);
        type(form, R.id.mobileTextView, "9876500000");
        type(form, R.id.address1TextView, "3 Beach Road");
        type(form, R.id.address2TextView, "Fort");
        type(form, R.id.cityTextView, city);
        type(form, R.id.districtTextView, "Ernakulam");
        type(form, R.id.pincodeTextView, "682002");
    }

    @Test
    public void addressesAreAddedEditedAndDeletedThroughTheServer() throws Exception {
        logIn();
        AddressListActivity list = openAddresses();
        ExpandableListView listView = list.findViewById(R.id.addressListView);
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        // The server starts with one address, 501, shown expanded. Opened from the drawer, the
        // list hides the deliver-to-this-address button.
        assertEquals(1, adapter.getGroupCount());
        assertEquals(501, ((Address) adapter.getGroup(0)).getModelId());
        assertTrue(listView.isGroupExpanded(0));
        assertEquals(View.GONE, child(list, 0).findViewById(R.id.deliverToThisAddressButton).getVisibility());

        list.findViewById(R.id.fab).performClick();
        final AddressNewActivity form = next(list, AddressNewActivity.class);
        fill(form, "Office", "Kochi");
        form.findViewById(R.id.addressSaveButton).performClick();
        waitForGroups(list, 2);
        assertTrue(form.isFinishing());
        // The new address sorts first and is the default, since getAddressList puts the default at
        // index 0.
        assertEquals("Office", ((Address) adapter.getGroup(0)).getName());
        assertTrue(((Address) adapter.getGroup(0)).isDefault());

        child(list, 0).findViewById(R.id.editButton).performClick();
        AddressNewActivity edit = next(list, AddressNewActivity.class);
        // In edit mode the save button reads UPDATE.
        assertEquals("UPDATE", text(edit.getWindow().getDecorView(), R.id.addressSaveButton));
        fill(edit, "Office", "Aluva");
        edit.findViewById(R.id.addressSaveButton).performClick();
        waitFor(finishing(edit));
        // The count stays at 2, so editing replaced the address instead of adding one.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Aluva", ((Address) adapter.getGroup(0)).getCity());
        assertTrue(((Address) adapter.getGroup(0)).isDefault());

        list.findViewById(R.id.fab).performClick();
        AddressNewActivity refused = next(list, AddressNewActivity.class);
        fill(refused, "", "Kochi");
        // The form is filled with an empty name. A dialog, not a field error, carries the refusal,
        // and the stored first address still has city Aluva, so nothing was saved.
        refused.findViewById(R.id.addressSaveButton).performClick();
        waitFor(dialogShown());
        assertEquals("Name and phone are required.", dialogMessage());
        assertEquals("Aluva", AddressManager.getInstance().getAddressList().get(0).getCity());

        AddressManager.getInstance().clearCache();
        AddressListActivity synced = openAddresses();
        ExpandableListAdapter fromServer = ((ExpandableListView) synced.findViewById(R.id.addressListView)).getExpandableListAdapter();
        assertEquals(2, fromServer.getGroupCount());
        // In the list fetched again, the edited address is group 1, so the delete below removes it
        // and one address remains.
        assertEquals("Aluva", ((Address) fromServer.getGroup(1)).getCity());
        child(synced, 1).findViewById(R.id.deleteButton).performClick();
        waitForGroups(synced, 1);

        AddressManager.getInstance().clearCache();
        // The cache is cleared and the list reopened once more to confirm that the server dropped
        // the address.
        AddressListActivity again = openAddresses();
        assertEquals(1, ((ExpandableListView) again.findViewById(R.id.addressListView)).getExpandableListAdapter().getGroupCount());
    }

    /**
     * Builds an unmanaged Address with only an id and a default flag; copyToRealm stores a managed
     * copy of it.
     */
    private static Address address(int id, boolean isDefault) {
        Address address = new Address();
        address.setModelId(id);
        address.setDefault(isDefault);
        return address;
    }

    @Test
    public void defaultAddressComesFirstAndIsTheOnlyDefault() {
        // Realm writes must happen inside a transaction, hence begin and commit around the copies.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(address(1, false));
        realm.copyToRealm(address(2, true));
        realm.copyToRealm(address(3, true));
        realm.commitTransaction();
        // With 1 (not default), 2 (default) and 3 (default) stored, the result is 2, 1, 3. The
        // first default moves to the front, 3 loses its flag, and the other addresses keep their
        // stored order.
        List<Address> sorted = AddressManager.getInstance().getAddressList();
        assertEquals(2, sorted.get(0).getModelId());
        assertEquals(1, sorted.get(1).getModelId());
        assertEquals(3, sorted.get(2).getModelId());
        assertTrue(sorted.get(0).isDefault());
        assertFalse(sorted.get(1).isDefault());
        assertFalse(sorted.get(2).isDefault());
    }

    @Test
    public void withoutADefaultTheFirstBecomesIt() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(address(7, false));
        realm.copyToRealm(address(8, false));
        realm.commitTransaction();
        // With 7 and 8 both not default, 7 stays first and becomes the default, and 8 stays
        // non-default.
        List<Address> sorted = AddressManager.getInstance().getAddressList();
        assertEquals(7, sorted.get(0).getModelId());
        assertTrue(sorted.get(0).isDefault());
        assertFalse(sorted.get(1).isDefault());
    }
}
