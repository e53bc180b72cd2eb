/*
 * Robolectric tests of the home screen: launching from the manifest, the category grid, drawer
 * actions, the logout path, and which server calls run depending on whether a token is stored.
 * Tests that log in first expect the profile, addresses and shop data to sync, and tests that
 * start logged out expect no access-token dialog. Helpers from AddressTest and ItemsTest are
 * shared, and every test waits on stored data or started intents rather than on fixed delays.
 */
package com.selvoto.gecart;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.selvoto.gecart.activities.ItemsActivity;
import com.selvoto.gecart.activities.LoginActivity;
import com.selvoto.gecart.activities.MainActivity;
import com.selvoto.gecart.activities.OrderListActivity;
import com.selvoto.gecart.adapters.ItemsCategoryGridViewAdapter;
import com.selvoto.gecart.managers.AddressManager;
import com.selvoto.gecart.managers.ItemManager;
import com.selvoto.gecart.managers.SharedPreferenceManager;
import com.selvoto.gecart.managers.ShopManager;
import com.selvoto.gecart.models.db.Category;
import com.selvoto.gecart.utilities.TapNShop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import cn.lightsky.infiniteindicator.InfiniteIndicator;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2, 15 and 16, and the home screen's syncs by login state. */
public class HomeTest extends AppTestCase {

    private static GridViewWithHeaderAndFooter grid(MainActivity home) {
        return home.findViewById(R.id.items_category_grid_view);
    }

    @Test
    public void appStartsFromTheManifestOnTheHomeScreen() throws Exception {
        // The manifest's application class must be TapNShop, and its launcher activity must be
        // MainActivity, or the cast fails.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TapNShop);
        MainActivity home = (MainActivity) startLauncher();
        waitForCatalogue();
        assertEquals("GeCart", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(6, ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().size());
        assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertTrue(home.findViewById(R.id.infinite_anim_circle) instanceof InfiniteIndicator);
        // The server serves three categories, and no dialog appears on a logged-out launch.
        assertEquals(3, grid(home).getOriginalAdapter().getCount());
        assertNull(dialogMessage());
    }

    @Test
    public void gridShowsTheServersCategoriesAndOpensOne() throws Exception {
        MainActivity home = openHome();
        List<Category> categories = Realm.getDefaultInstance().where(Category.class).findAll();
        GridViewWithHeaderAndFooter grid = grid(home);
        ItemsCategoryGridViewAdapter cells = (ItemsCategoryGridViewAdapter) grid.getOriginalAdapter();
        assertEquals(categories.size(), cells.getCount());
        assertEquals(categories.get(0).getName(), text(cells.getView(0, null, grid), R.id.categoryNameTextView));
        Category last = categories.get(categories.size() - 1);
        // Grid positions count one header cell per column before the categories. With 2 columns
        // and 3 categories, for example, the last category is at position 2 + 3 − 1 = 4.
        grid.performItemClick(grid, grid.getNumColumns() + categories.size() - 1, 0);
        ItemsActivity items = next(home, ItemsActivity.class);
        assertEquals(last.getName(), ((Toolbar) items.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void drawerDialsSharesAndLogsOut() throws Exception {
        logIn();
        final MainActivity home = openHome();
        // Waits for the addresses and the shop's customer-care number, so that the drawer actions
        // below have data to use.
        AddressTest.waitForAddresses();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShopManager.getInstance().getShop(home).getCustomerCare() != null;
            }
        });
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Contact starts a dial intent whose data is "tel:" followed by the shop's number.
        drawer.getMenu().performIdentifierAction(R.id.nav_contact, 0);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ShopManager.getInstance().getShop(home).getCustomerCare(), dial.getDataString());

        // Share starts a chooser, and the actual ACTION_SEND intent with non-empty text sits in
        // its EXTRA_INTENT.
        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).length() > 0);

        // Logged in, the last drawer entry reads "Logout"; logged out, it reads "Login".
        assertEquals("Logout", drawer.getMenu().findItem(R.id.nav_logout).getTitle().toString());
        // Logout finishes home, asks for the login screen, and empties the token, the item filter
        // results and the address list.
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        waitFor(finishing(home));
        next(home, LoginActivity.class);
        assertEquals("", SharedPreferenceManager.getInstance().getPerishableToken(home));
        assertTrue(ItemManager.getInstance().getItemsFiltered("").isEmpty());
        assertTrue(AddressManager.getInstance().getAddressList().isEmpty());
    }

    @Test
    public void expiredTokenShowsTheDialogAndClearsIt() throws Exception {
        // A token stored without logging in is rejected by the server, so the orders screen's call
        // gets a 401, which shows the dialog and empties the token.
        SharedPreferenceManager.getInstance().storePerishableToken("expired", RuntimeEnvironment.getApplication());
        OrderListActivity orders = start(OrderListActivity.class);
        waitFor(dialogShown());
        assertEquals("Invalid Access token.", dialogMessage());
        assertEquals("", SharedPreferenceManager.getInstance().getPerishableToken(orders));
    }

    @Test
    public void loggedInHomeSyncsProfileAndAddresses() throws Exception {
        // The home screen starts without waiting for the catalogue, and the stored addresses
        // signal that the logged-in syncs have run. The drawer header then shows the seeded name
        // and 25 reward points.
        logIn();
        MainActivity home = start(MainActivity.class);
        AddressTest.waitForAddresses();
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Asha", text(header, R.id.userNameTextView));
        assertEquals(View.VISIBLE, header.findViewById(R.id.reward_point_layout).getVisibility());
        assertEquals("25", text(header, R.id.reward_point_left_text_view));
        assertNull(dialogMessage());
    }

    @Test
    public void loggedOutHomeSendsNoAuthenticatedCalls() throws Exception {
        // With no token stored, no call gets a 401, so no dialog shows.
        MainActivity home = openHome();
        assertNull(dialogMessage());
        assertEquals("Login", ((NavigationView) home.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_logout).getTitle().toString());
    }
}
