/*
 * Robolectric tests of checking out, the order history and cancelling an order, driven through the
 * screens with the helpers of AppTestCase. The checkout test walks cart, note, address and preview
 * screens. The other two screens tests call placeOrder, which skips to the preview screen, to get
 * an order to look at. Each test that loads screens asynchronously hands waitFor a Callable whose
 * condition marks the screen as loaded, such as a visible list, an adapter count or a status text.
 * The last test checks the status colour table directly on OrderManager.
 */
package com.selvoto.gecart;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvoto.gecart.activities.AddressListActivity;
import com.selvoto.gecart.activities.CartActivity;
import com.selvoto.gecart.activities.MainActivity;
import com.selvoto.gecart.activities.OrderActivity;
import com.selvoto.gecart.activities.OrderListActivity;
import com.selvoto.gecart.activities.OrderNoteActivity;
import com.selvoto.gecart.activities.OrderPreviewActivity;
import com.selvoto.gecart.managers.CartManager;
import com.selvoto.gecart.managers.OrderManager;
import com.selvoto.gecart.managers.SharedPreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12, 13 and 14: check out, order history, cancel an order. */
public class OrderTest extends AppTestCase {

    /** Places an order of two apples to the seeded address from the order preview screen. */
    private static void placeOrder() throws Exception {
        MainActivity home = openHome();
        addToCart(101);
        addToCart(101);
        // Starting the preview with address 501 in the intent skips the cart, note and address
        // screens that the checkout test walks through. Both callers call logIn() before this.
        Intent intent = new Intent(home, OrderPreviewActivity.class).putExtra("SELECTED_ADDRESS_ID", 501);
        start(OrderPreviewActivity.class, intent).findViewById(R.id.placeOrderButton).performClick();
        // The success dialog is left open; callers go on to other screens without dismissing it.
        waitFor(dialogShown());
    }

    private static RecyclerView orderRows(OrderListActivity orders) {
        return orders.findViewById(R.id.orderListRecyclerView);
    }

    private static Callable<Boolean> ordersShown(final OrderListActivity orders) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is turned visible once orders have loaded, so this is the load
                // condition used by both order-list waits.
                return orderRows(orders).getVisibility() == View.VISIBLE;
            }
        };
    }

    @Test
    public void checkoutPlacesTheOrderAndClearsTheCart() throws Exception {
        logIn();
        openHome();
        // The address list must already hold its rows, or child(addresses, 0) further down would
        // find no first row.
        AddressTest.waitForAddresses();
        addToCart(101);
        addToCart(101);
        CartActivity cartScreen = start(CartActivity.class);
        cartScreen.findViewById(R.id.checkoutButton).performClick();
        OrderNoteActivity note = next(cartScreen, OrderNoteActivity.class);
        type(note, R.id.orderNoteEditText, "Ring the bell");
        note.findViewById(R.id.orderNoteSaveButton).performClick();
        assertEquals("Ring the bell", SharedPreferenceManager.getInstance().getOrderNote(note));
        AddressListActivity addresses = next(note, AddressListActivity.class);
        View deliver = AddressTest.child(addresses, 0).findViewById(R.id.deliverToThisAddressButton);
        // The deliver button is expected to show when the address list is reached from checkout.
        assertEquals(View.VISIBLE, deliver.getVisibility());
        deliver.performClick();
        OrderPreviewActivity preview = next(addresses, OrderPreviewActivity.class);
        View screen = preview.getWindow().getDecorView();
        assertEquals("Asha", text(screen, R.id.addressNameText));
        // Adding item 101 twice gives one cart line with quantity 2, so the count is 1 and not 2.
        assertEquals("1", text(screen, R.id.mItemsCountTextView));
        assertEquals("₹320.00", text(screen, R.id.mOrderTotalTextView));
        assertEquals("₹30.00", text(screen, R.id.mDeliveryChargeTextView));
        // The amount to pay is the order total plus delivery: 320 + 30 = 350.
        assertEquals("₹350.00", text(screen, R.id.mTotalYouPayTextView));
        assertEquals("₹40.00", text(screen, R.id.mTotalSavingsTextView));

        preview.findViewById(R.id.placeOrderButton).performClick();
        waitFor(dialogShown());
        assertEquals("Your order placed successfully.", dialogMessage());
        assertEquals(0, CartManager.getInstance(preview).getCurrentCart().getCartItems().size());
        assertEquals("", SharedPreferenceManager.getInstance().getOrderNote(preview));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent back = shadowOf(preview).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Only the CLEAR_TOP bit is tested, so other flags on the intent do not fail the check.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        OrderListActivity orders = start(OrderListActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is checked for null first, because it may not be set until the
                // orders load. Exactly one row means only the order just placed is listed.
                return orderRows(orders).getAdapter() != null && orderRows(orders).getAdapter().getItemCount() == 1;
            }
        });
    }

    @Test
    public void orderHistoryListsOrdersAndOpensOne() throws Exception {
        logIn();
        final OrderListActivity orders = start(OrderListActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orders.findViewById(R.id.emptyTextView).getVisibility() == View.VISIBLE;
            }
        });
        // The list is opened before any order exists, so the empty text shows first.
        assertEquals("No order found.", text(orders.getWindow().getDecorView(), R.id.emptyTextView));

        placeOrder();
        // The list stays empty after placeOrder until the refresh menu item reloads it.
        shadowOf(orders).clickMenuItem(R.id.action_refresh);
        waitFor(ordersShown(orders));
        View row = orderRows(orders).findViewHolderForAdapterPosition(0).itemView;
        TextView status = row.findViewById(R.id.statusTextView);
        assertEquals("Placed", status.getText().toString());
        // "Placed" maps to "#00ccff", as the last test asserts, and the text colour must be that
        // value parsed to an int.
        assertEquals(Color.parseColor("#00ccff"), status.getCurrentTextColor());
        assertEquals("₹320.00", text(row, R.id.orderAmountTextView));
        assertTrue(text(row, R.id.orderAddressTextView).startsWith("Asha, 9876543210"));

        row.performClick();
        OrderActivity order = next(orders, OrderActivity.class);
        RecyclerView lines = order.findViewById(R.id.orderItemsListRecyclerView);
        // Four rows for a one-item order; the apple line is at position 2.
        assertEquals(4, lines.getAdapter().getItemCount());
        View line = lines.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Apple", text(line, R.id.itemNameTextView));
        assertEquals("2", text(line, R.id.itemQtyTextView));
    }

    @Test
    public void cancellingAnOrderMarksItCancelledAndDropsTheButton() throws Exception {
        logIn();
        placeOrder();
        final OrderListActivity orders = start(OrderListActivity.class);
        waitFor(ordersShown(orders));
        orderRows(orders).findViewHolderForAdapterPosition(0).itemView.performClick();
        final OrderActivity order = next(orders, OrderActivity.class);
        RecyclerView lines = order.findViewById(R.id.orderItemsListRecyclerView);
        // Clicking the last row (position 3) brings up the confirm dialog, whose positive button
        // cancels the order.
        lines.findViewHolderForAdapterPosition(3).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold: the order screen is finishing, and the list row has
                // changed to "Cancelled".
                return order.isFinishing() && "Cancelled".equals(text(row(orderRows(orders), 0), R.id.statusTextView));
            }
        });
        Intent again = new Intent(orders, OrderActivity.class).putExtra(OrderActivity.ORDER_ID,
                Integer.parseInt(text(row(orderRows(orders), 0), R.id.orderIdTextView)));
        OrderActivity cancelled = start(OrderActivity.class, again);
        // Reopened after cancelling, the order shows one row fewer (3 instead of 4), the row that
        // was clicked to cancel.
        assertEquals(3, ((RecyclerView) cancelled.findViewById(R.id.orderItemsListRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void statusColoursFollowTheStatusInAnyCase() {
        OrderManager orders = OrderManager.getInstance();
        // Matching ignores case: "placed" and "DISPATCHED" find their colours just as the
        // capitalised forms do.
        assertEquals("#00ccff", orders.getOrderStatusColour("placed"));
        assertEquals("#0099ff", orders.getOrderStatusColour("Processed"));
        assertEquals("#0000ff", orders.getOrderStatusColour("DISPATCHED"));
        assertEquals("#00ff00", orders.getOrderStatusColour("Delivered"));
        assertEquals("#ff1a1a", orders.getOrderStatusColour("Cancelled"));
        // A status outside the five known ones gives grey.
        assertEquals("#A1A1A1", orders.getOrderStatusColour("On hold"));
    }
}
