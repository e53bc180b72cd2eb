/*
 * Robolectric tests of the cart, changed through item rows, the item detail screen, cart rows and
 * direct CartManager calls, then checked in the stored cart's totals and the cart screen's text.
 * Most tests log in and call openHome first, so the catalogue is stored before any item id is
 * used. Changes made through press or addToCart wait until the server has answered the sync. The
 * last test calls CartManager directly and reads the screen right away, so it needs the screen to
 * update without a server round trip.
 */
package com.selvoto.gecart;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvoto.gecart.activities.CartActivity;
import com.selvoto.gecart.activities.ItemDetailActivity;
import com.selvoto.gecart.activities.ItemsActivity;
import com.selvoto.gecart.activities.MainActivity;
import com.selvoto.gecart.adapters.CartItemsListAdapter;
import com.selvoto.gecart.managers.CartManager;
import com.selvoto.gecart.models.db.Cart;
import com.selvoto.gecart.models.db.CartItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Jobs 9 and 10: change the cart, view the cart; totals and the delivery-charge threshold. */
public class CartTest extends AppTestCase {

    /**
     * Reads the current cart from the CartManager singleton, which AppTestCase clears before each
     * test, so every test starts from a fresh manager.
     */
    private static Cart cart() {
        return CartManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentCart();
    }

    @Test
    public void itemRowButtonsChangeTheCartAndTheServerKeepsIt() throws Exception {
        // Logging in first means these cart changes are synced for the seeded customer, so the
        // second login below can bring them back.
        logIn();
        ItemsActivity items = ItemsTest.openCategory(openHome(), 1);
        // Each press waits for three cart-changed calls, so each click starts only after the
        // previous sync was answered. Row 0 is clicked twice and row 1 twice then reduced once,
        // leaving quantities 2 and 1.
        press(ItemsTest.row(items, 0).findViewById(R.id.itemCartPlusButton));
        press(ItemsTest.row(items, 0).findViewById(R.id.itemCartPlusButton));
        press(ItemsTest.row(items, 1).findViewById(R.id.itemCartPlusButton));
        press(ItemsTest.row(items, 1).findViewById(R.id.itemCartPlusButton));
        press(ItemsTest.row(items, 1).findViewById(R.id.itemCartMinusButton));
        idle();
        assertEquals("2", text(ItemsTest.row(items, 0), R.id.item_qty_view));
        assertEquals("1", text(ItemsTest.row(items, 1), R.id.item_qty_view));
        // Payable 380 = 2 × 160 + 60 and total 420 = 2 × 180 + 60, so the second item sells at 60
        // with no markdown, and the discount is 420 − 380 = 40.
        assertEquals(380f, cart().getAmountPayable(), 0.001);
        assertEquals(420f, cart().getTotalAmount(), 0.001);
        assertEquals(40f, cart().getTotalDiscount(), 0.001);

        // With the cached cart cleared, the checks after the next login read the cart that login
        // leaves: two lines with quantities 2 and 1 for items 101 and 102.
        CartManager.getInstance(items).clearCache();
        logIn();
        assertEquals(2, cart().getCartItems().size());
        assertEquals(2f, cart().getCartItemWithItemId(101).getQuantity(), 0.001);
        assertEquals(1f, cart().getCartItemWithItemId(102).getQuantity(), 0.001);
        // Exactly two CartItem rows exist in Realm, and both point to the current cart's modelId,
        // so reloading added no duplicates or lines tied to another cart.
        assertEquals(2, Realm.getDefaultInstance().where(CartItem.class).findAll().size());
        assertEquals(2, Realm.getDefaultInstance().where(CartItem.class)
                .equalTo("cart.modelId", cart().getModelId()).findAll().size());
    }

    @Test
    public void aLineWhoseItemIsMissingKeepsNothingOfTheRowBefore() throws Exception {
        // openHome stores the catalogue so that item 101 resolves to Apple, while 999 is an id the
        // catalogue lacks.
        openHome();
        CartItemsListAdapter adapter = new CartItemsListAdapter(RuntimeEnvironment.getApplication());
        adapter.setDataSet(Arrays.asList(new CartItem(101, 1f, null), new CartItem(999, 1f, null)));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // One holder is bound to both positions, as recycling would do, to show that binding the
        // missing-item line clears the name left by the earlier bind.
        CartItemsListAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("Apple", holder.mItemNameTextView.getText().toString());
        adapter.bindViewHolder(holder, 1);
        assertEquals("", holder.mItemNameTextView.getText().toString());
        // The plus button on the missing-item line must not act on item 101 from the previous
        // bind, so the cart still has no line for 101.
        holder.mCartPlusButton.performClick();
        assertNull(cart().getCartItemWithItemId(101));
    }

    @Test
    public void detailAndCartRowButtonsChangeTheCart() throws Exception {
        logIn();
        openHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class).putExtra("ITEM_ID", 101);
        ItemDetailActivity detail = start(ItemDetailActivity.class, intent);
        View screen = detail.getWindow().getDecorView();
        // The status text follows the quantity: none gives "not in your cart", 1 gives "One
        // unit…", and 3 gives "3 unit…". The plain add button hides once the item is in the cart.
        assertEquals("This item not in your cart", text(screen, R.id.item_cart_status_text_view));
        press(detail.findViewById(R.id.action_add_to_cart_button_view));
        assertEquals("One unit of this item in your cart already", text(screen, R.id.item_cart_status_text_view));
        assertEquals(View.GONE, detail.findViewById(R.id.action_add_to_cart_button_view).getVisibility());
        press(detail.findViewById(R.id.action_add_one_more_to_cart_button_view));
        press(detail.findViewById(R.id.action_add_one_more_to_cart_button_view));
        assertEquals("3 unit of this item in your cart already", text(screen, R.id.item_cart_status_text_view));
        press(detail.findViewById(R.id.action_reduce_one_from_cart_button_view));
        assertEquals(2f, cart().getCartItemWithItemId(101).getQuantity(), 0.001);

        // At this point the cart holds only item 101 at quantity 2, so position 0 is that line.
        // One minus leaves 1, and the amount becomes 1 × 160 = ₹160.00.
        CartActivity cartScreen = start(CartActivity.class);
        RecyclerView lines = cartScreen.findViewById(R.id.cartRecyclerView);
        View line = lines.findViewHolderForAdapterPosition(0).itemView;
        press(line.findViewById(R.id.itemCartMinusButton));
        idle();
        // The holder is looked up again after idle, because the list may have rebound its rows.
        assertEquals("1", text(lines.findViewHolderForAdapterPosition(0).itemView, R.id.item_qty_view));
        assertEquals("₹160.00", text(cartScreen.getWindow().getDecorView(), R.id.cartAmountTextView));
    }

    @Test
    public void cartScreenShowsLinesAndTotals() throws Exception {
        logIn();
        MainActivity home = openHome();
        // Same cart as the first test: 380 payable, 420 total, 40 discount. The delivery charge of
        // 30 applies below the free-delivery threshold, giving a net of 380 + 30 = 410.
        addToCart(101);
        addToCart(101);
        addToCart(102);
        // The floating button asks for the cart screen, and next starts the intent that home
        // recorded.
        home.findViewById(R.id.fab).performClick();
        CartActivity cartScreen = next(home, CartActivity.class);
        View screen = cartScreen.getWindow().getDecorView();
        assertEquals(2, ((RecyclerView) cartScreen.findViewById(R.id.cartRecyclerView)).getAdapter().getItemCount());
        assertEquals("2", text(screen, R.id.cartItemsCountTextView));
        assertEquals("₹380.00", text(screen, R.id.cartAmountTextView));
        assertEquals("₹420.00", text(screen, R.id.totalAmountTextView));
        assertEquals("₹40.00", text(screen, R.id.discountTextView));
        assertEquals("₹30.00", text(screen, R.id.deliveryChargeTextView));
        assertEquals("₹410.00", text(screen, R.id.netPayableAmountTextView));
    }

    @Test
    public void deliveryIsFreeFromTheThresholdOnAndAnEmptiedLineGoes() throws Exception {
        logIn();
        openHome();
        CartActivity cartScreen = start(CartActivity.class);
        View screen = cartScreen.getWindow().getDecorView();
        CartManager cartManager = CartManager.getInstance(cartScreen);
        // These CartManager calls do not wait for the server. Item 202 alone gives a net of 480
        // with a delivery charge of 30, so its payable amount is 450.
        cartManager.increaseCartCountByOne(202, cartScreen);
        assertEquals("₹30.00", text(screen, R.id.deliveryChargeTextView));
        assertEquals("₹480.00", text(screen, R.id.netPayableAmountTextView));

        cartManager.reduceCartCountByOne(202, cartScreen);
        // Reducing a line from quantity 1 removes the line instead of keeping it at 0.
        assertNull(cart().getCartItemWithItemId(202));
        assertEquals(0, cart().getCartItems().size());
        assertEquals("0", text(screen, R.id.cartItemsCountTextView));

        // Item 201 alone is payable at 500 with no delivery charge. Adding item 102 at 60 gives
        // 560, still free.
        cartManager.increaseCartCountByOne(201, cartScreen);
        assertEquals("₹0.00", text(screen, R.id.deliveryChargeTextView));
        assertEquals("₹500.00", text(screen, R.id.netPayableAmountTextView));
        cartManager.increaseCartCountByOne(102, cartScreen);
        assertEquals("₹0.00", text(screen, R.id.deliveryChargeTextView));
        assertEquals("₹560.00", text(screen, R.id.netPayableAmountTextView));
    }
}
