/*
 * Final checkout step. It shows the address chosen on the previous screen and the item count and
 * money totals of the current cart, then places the order. init reads the address id from the
 * AddressListAdapter.SELECTED_ADDRESS_ID extra and takes the cart from CartManager before
 * setupViews reads both. Placing an order first syncs the cart with the server. It then sends a
 * create-order request built from the synced cart's modelId, the address id and the stored order
 * note. Success clears the local cart and note and returns to MainActivity; any failure re-enables
 * the button and shows the message.
 */
package com.selvoto.gecart.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvoto.gecart.R;
import com.selvoto.gecart.adapters.AddressListAdapter;
import com.selvoto.gecart.managers.APIManager;
import com.selvoto.gecart.managers.AddressManager;
import com.selvoto.gecart.managers.CartManager;
import com.selvoto.gecart.managers.ProgressDialogManager;
import com.selvoto.gecart.managers.SharedPreferenceManager;
import com.selvoto.gecart.managers.ShopManager;
import com.selvoto.gecart.models.db.Address;
import com.selvoto.gecart.models.db.Cart;
import com.selvoto.gecart.models.request.CreateOrderRequestModel;
import com.selvoto.gecart.models.response.APIBaseResponseModel;
import com.selvoto.gecart.utilities.CustomRetrofitCallback;
import com.selvoto.gecart.utilities.Utilities;

import retrofit2.Call;

public class OrderPreviewActivity extends AppCompatActivity {

    private Button mPlaceOrderButton;
    /**
     * Address id from the intent, or 0 if absent. The same value is displayed and sent in the
     * create-order request, so the address shown is the address ordered to.
     */
    private int chosenAddressId;
    private TextView mAddressNameText, mAddressDetailsText;
    private TextView mItemsCountTextView, mOrderTotalTextView, mDeliveryChargeTextView, mTotalYouPayTextView, mTotalSavingsTextView;
    /**
     * Snapshot of the current cart, used only for the totals on screen. The order itself uses the
     * cart returned by the server sync.
     */
    private Cart cart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_preview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        init();
        initViews();
        setupViews();
        setListeners();

        // Works at any point after setSupportActionBar, because getSupportActionBar depends on the
        // toolbar being set.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closes without a message when no token is stored.
        if (SharedPreferenceManager.getInstance().getPerishableToken(this).equalsIgnoreCase("")) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes. Every item is reported as handled, because the method
        // returns true whichever branch runs.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;

        }
        return true;
    }

    private void init() {
        chosenAddressId = getIntent().getIntExtra(AddressListAdapter.SELECTED_ADDRESS_ID, 0);
        cart = CartManager.getInstance(this).getCurrentCart();
    }

    private void initViews() {
        mPlaceOrderButton = findViewById(R.id.placeOrderButton);
        mAddressNameText = findViewById(R.id.addressNameText);
        mAddressDetailsText = findViewById(R.id.addressDetailsText);
        mItemsCountTextView = findViewById(R.id.mItemsCountTextView);
        mDeliveryChargeTextView = findViewById(R.id.mDeliveryChargeTextView);
        mOrderTotalTextView = findViewById(R.id.mOrderTotalTextView);
        mTotalYouPayTextView = findViewById(R.id.mTotalYouPayTextView);
        mTotalSavingsTextView = findViewById(R.id.mTotalSavingsTextView);
    }

    private void setupViews() {
        // Looked up by id in AddressManager. When no address matches, both address views keep
        // whatever the layout gave them.
        Address address = AddressManager.getInstance().getAddressWithId(chosenAddressId);

        if(address != null) {
            mAddressNameText.setText(address.getName());

            String addressDetails = "";

            if (address.getAddressLine1() != null) {
                addressDetails += address.getAddressLine1() + ", ";
            }

            if (address.getAddressLine2() != null) {
                addressDetails += address.getAddressLine2() + ", ";
            }

            if (address.getCity() != null) {
                addressDetails += address.getCity() + ", ";
            }

            if (address.getDistrict() != null) {
                addressDetails += address.getDistrict() + ", ";
            }

            if (address.getPincode() != null) {
                addressDetails += address.getPincode() + ", ";
            }

            if (address.getMobile() != null) {
                addressDetails += address.getMobile();
            }


            mAddressDetailsText.setText(addressDetails);
        }

        // With no current cart, none of the count or total views are filled.
        if (cart != null) {
            mItemsCountTextView.setText(""+ cart.getCartItems().size());
            // The delivery charge and the free-delivery threshold both come from the shop that
            // ShopManager returns for this context.
            Float deliveryCharge = ShopManager.getInstance().getShop(this).getDeliveryCharge();
            // Delivery is free once the payable amount reaches the threshold. With a threshold of
            // 500 and a charge of 30, a cart of 500 pays 0 for delivery and a cart of 499 pays 30.
            if (cart.getAmountPayable() >= ShopManager.getInstance().getShop(this).getDeliveryThreshold()) {
                deliveryCharge = Float.valueOf("0");
            }
            Utilities utilities = new Utilities();
            mDeliveryChargeTextView.setText(utilities.getRupeeString(deliveryCharge));
            mOrderTotalTextView.setText(utilities.getRupeeString(cart.getAmountPayable()));
            mTotalSavingsTextView.setText(utilities.getRupeeString(cart.getTotalDiscount()));
            // The amount to pay adds the delivery charge to the cart total: 499 + 30 = 529, while
            // a 500 cart stays at 500.
            mTotalYouPayTextView.setText(utilities.getRupeeString(cart.getAmountPayable() + deliveryCharge));
        }
    }

    private void setListeners() {
        mPlaceOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled at once so repeated taps cannot start several sync-and-order sequences.
                // Each failure path turns it back on; success leaves it off.
                mPlaceOrderButton.setEnabled(false);

                // The order is created only after the sync succeeds, and it uses the modelId of
                // the cart the sync returns, not the local cart field.
                CartManager.getInstance(OrderPreviewActivity.this).syncCartWithServer(new CartManager.CartSyncResponse() {
                    @Override
                    public void cartSyncedSuccessfully(Cart cartFromResponse) {

                        // The note saved by OrderNoteActivity, sent as part of the request.
                        String orderNote = SharedPreferenceManager.getInstance().getOrderNote(OrderPreviewActivity.this);
                        CreateOrderRequestModel createOrderRequestModel = new CreateOrderRequestModel(cartFromResponse.getModelId(), chosenAddressId, orderNote);
                        Call<APIBaseResponseModel> call = APIManager.getApiService(OrderPreviewActivity.this).createOrder(createOrderRequestModel);
                        // The progress dialog covers only the create-order call, not the cart sync
                        // before it.
                        ProgressDialogManager.getInstance(OrderPreviewActivity.this).setProgressMessage("Placing your order...").show();

                        call.enqueue(new CustomRetrofitCallback(OrderPreviewActivity.this) {
                            @Override
                            public void success(APIBaseResponseModel baseResponse) {
                                ProgressDialogManager.getInstance(OrderPreviewActivity.this).dismiss();
                                // After a successful order the local cart is cleared and the
                                // stored note reset to empty, so the next checkout starts with
                                // neither.
                                CartManager.getInstance(OrderPreviewActivity.this).clearCart();
                                SharedPreferenceManager.getInstance().storeOrderNote("",OrderPreviewActivity.this);
                                new AlertDialog.Builder(OrderPreviewActivity.this)
                                        .setTitle("Success")
                                        .setMessage("Your order placed successfully.")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities
                                                // above an existing MainActivity in the task, so
                                                // Back does not lead into the checkout screens
                                                // again.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }
                                        })
                                        .create()
                                        .show();
                            }

                            @Override
                            public void error(String message) {
                                ProgressDialogManager.getInstance(OrderPreviewActivity.this).dismiss();
                                // Re-enabled so the user can retry after a create-order error. The
                                // cart has already been synced by this point.
                                mPlaceOrderButton.setEnabled(true);
                                new AlertDialog.Builder(OrderPreviewActivity.this)
                                        .setTitle("Error")
                                        .setMessage(message)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        });
                    }

                    @Override
                    public void cartSyncFailed(String message) {
                        // The sync failed, so no order request was sent and no progress dialog was
                        // shown; only the button has to be restored.
                        mPlaceOrderButton.setEnabled(true);
                        new AlertDialog.Builder(OrderPreviewActivity.this)
                                .setTitle("Error")
                                .setMessage(message)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create()
                                .show();
                    }
                }, OrderPreviewActivity.this);
            }
        });
    }
}
