/*
 * Shows the cart's items and a price summary, and opens the order note screen on checkout. Setup
 * fills the delivery threshold note from the shop's settings and installs an adapter with no data.
 * The item list and figures are filled only by cartChanged, the callback this activity registers
 * with CartManager in onCreate and removes in onDestroy. cartChanged waives the shop's delivery
 * charge once the payable amount reaches the delivery threshold, and adds the charge otherwise.
 * The screen closes itself whenever it resumes with no login token stored.
 */
package com.selvoto.gecart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvoto.gecart.R;
import com.selvoto.gecart.adapters.CartItemsListAdapter;
import com.selvoto.gecart.managers.CartManager;
import com.selvoto.gecart.managers.SharedPreferenceManager;
import com.selvoto.gecart.managers.ShopManager;
import com.selvoto.gecart.models.db.Cart;
import com.selvoto.gecart.utilities.Utilities;

import java.util.ArrayList;

public class CartActivity extends AppCompatActivity implements CartManager.NotificationListenerCart {

    private TextView mCartItemsCountTextView;
    private TextView mCartAmountTextView;
    private ImageView mSmallMenuImageView;
    private TextView mDeliveryThresholdInfoTextView;
    private TextView mTotalAmountTextView;
    private TextView mDeliveryChargeTextView;
    private TextView mDiscountTextView;
    private TextView mNetPayableAmountTextView;
    private Button mCheckOutButton;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private CartItemsListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
        setupViews();
        setListeners();
        // Registered after setupViews so mAdapter and the text views exist before any cartChanged
        // call reaches them.
        CartManager.getInstance(this).addCartChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty perishable token counts as logged out, so the cart is closed with a short
        // notice on every resume without a login.
        if(SharedPreferenceManager.getInstance().getPerishableToken(this).equalsIgnoreCase("")){
            Toast.makeText(this, "Login to see your cart", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops CartManager from updating views of a destroyed activity.
        CartManager.getInstance(this).removeCartChangedListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.cartRecyclerView);
        mSmallMenuImageView = (ImageView) findViewById(R.id.small_menu_image_view);
        mCartItemsCountTextView = (TextView) findViewById(R.id.cartItemsCountTextView);
        mCartAmountTextView = (TextView) findViewById(R.id.cartAmountTextView);
        mDeliveryThresholdInfoTextView = (TextView) findViewById(R.id.delivery_threshold_info);
        mCheckOutButton = (Button) findViewById(R.id.checkoutButton);
        mTotalAmountTextView = (TextView) findViewById(R.id.totalAmountTextView);
        mDeliveryChargeTextView = (TextView) findViewById(R.id.deliveryChargeTextView);
        mDiscountTextView = (TextView) findViewById(R.id.discountTextView);
        mNetPayableAmountTextView = (TextView) findViewById(R.id.netPayableAmountTextView);
    }

    private void setupViews() {
        String deliveryThresholdInfoFormat = getString(R.string.delivery_threshold_info);
        float deliveryThresholdValue = ShopManager.getInstance().getShop(this).getDeliveryThreshold();
        // The note is built only once, in onCreate, so a threshold changed later shows only after
        // the activity is recreated.
        String deliveryThresholdInfo = String.format(deliveryThresholdInfoFormat, deliveryThresholdValue);
        mDeliveryThresholdInfoTextView.setText(deliveryThresholdInfo);
        mSmallMenuImageView.setVisibility(View.GONE);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size,
        // letting it skip layout passes on updates.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Created without data; setDataSet in cartChanged supplies the items.
        mAdapter = new CartItemsListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setListeners() {
        mCheckOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CartActivity.this, OrderNoteActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void cartChanged(Cart cart) {
        Utilities utilities = new Utilities();
        // Read from the shop on every callback and kept as a Float so it can be replaced with zero
        // below.
        Float deliveryCharge = ShopManager.getInstance().getShop(this).getDeliveryCharge();

        // A null cart and a cart without items are shown the same way: zero totals, checkout
        // disabled, and the full delivery charge, since the threshold is not checked in this
        // branch.
        if (cart == null || cart.getCartItems().size() == 0) {
            mCartItemsCountTextView.setText("0");
            mCartAmountTextView.setText(utilities.getRupeeString("0.0"));
            mCheckOutButton.setEnabled(false);
            mAdapter.setDataSet(new ArrayList<>());
            mTotalAmountTextView.setText(utilities.getRupeeString("0.0"));
            mDiscountTextView.setText(utilities.getRupeeString("0.0"));
            mNetPayableAmountTextView.setText(utilities.getRupeeString("0.0"));
            mDeliveryChargeTextView.setText(utilities.getRupeeString(deliveryCharge));
        } else {
            // Delivery is free once the payable amount reaches the threshold. With a threshold of
            // 500, a payable of 520 gives a charge of 0 and a net of 520, while a payable of 400
            // with a charge of 30 gives a net of 430.
            if(cart.getAmountPayable() >= ShopManager.getInstance().getShop(this).getDeliveryThreshold()){
                deliveryCharge = Float.valueOf("0");
            }
            mCartItemsCountTextView.setText(String.valueOf(cart.getCartItems().size()));
            mCartAmountTextView.setText(utilities.getRupeeString(cart.getAmountPayable()));
            // Checkout is enabled only while the cart has at least one item.
            mCheckOutButton.setEnabled(true);
            mAdapter.setDataSet(cart.getCartItems());
            mTotalAmountTextView.setText(utilities.getRupeeString(cart.getTotalAmount()));
            mDiscountTextView.setText(utilities.getRupeeString(cart.getTotalDiscount()));
            // Net payable is the cart's payable amount plus the delivery charge decided above; the
            // Float is unboxed for the addition.
            mNetPayableAmountTextView.setText(utilities.getRupeeString(cart.getAmountPayable() + deliveryCharge));
            mDeliveryChargeTextView.setText(utilities.getRupeeString(deliveryCharge));
        }
    }
}
