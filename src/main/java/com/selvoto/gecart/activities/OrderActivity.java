/*
 * Shows the items of one order that OrderManager already holds, found by the integer id passed in
 * the ORDER_ID extra. onCreate runs init, initViews and setupViews in that order, because
 * setupViews reads both the order and the view fields that the earlier steps fill. Each time the
 * screen resumes it closes if the stored perishable token is empty. cancelOrder asks for
 * confirmation and then hands the order's modelId to OrderManager. On success the screen finishes;
 * on failure it shows the error message.
 */
package com.selvoto.gecart.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvoto.gecart.R;
import com.selvoto.gecart.adapters.OrderDetailsAdapter;
import com.selvoto.gecart.managers.OrderManager;
import com.selvoto.gecart.managers.SharedPreferenceManager;
import com.selvoto.gecart.models.response.OrderListResponseModel;

public class OrderActivity extends AppCompatActivity {

    /**
     * Intent extra key under which callers pass the order id; if the extra is missing, the id
     * reads as 0.
     */
    public static final String ORDER_ID = "ORDER_ID";
    /**
     * Set once in init from OrderManager. setupViews and cancelOrder read its fields directly, so
     * the extra must name an order that the manager can return.
     */
    private OrderListResponseModel.OrderResponse order;

    private OrderDetailsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();
        initViews();
        setupViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty token is treated as no logged-in user. The check runs on every resume, not only
        // on the first, so a token cleared while the screen was in the background closes it on
        // return.
        if (SharedPreferenceManager.getInstance().getPerishableToken(this).equalsIgnoreCase("")) {
            Toast.makeText(this, "Login to see order details", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this activity, running any shared-element return transition,
                // rather than navigating to a parent screen.
                supportFinishAfterTransition();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    private void init() {
        // Uses 0 as the id when ORDER_ID is absent from the intent.
        order = OrderManager.getInstance().getOrder(getIntent().getIntExtra(ORDER_ID, 0));
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.orderItemsListRecyclerView);
        mEmptyTextView = findViewById(R.id.emptyTextView);
    }

    private void setupViews() {
        // The title carries the order's modelId, for example "Order - 42" for modelId 42.
        getSupportActionBar().setTitle("Order - " + order.modelId);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new OrderDetailsAdapter(order, this);
        mAdapter.setDataSet(order.cart.getCartItems());
        mRecyclerView.setAdapter(mAdapter);

        // Exactly one of the two views is visible: the item list when the cart has items, the
        // empty-state text when it has none.
        if (order.cart.getCartItems().size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyTextView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyTextView.setVisibility(View.VISIBLE);
        }

    }

    private void setListeners() {
    }

    /**
     * Public, so other code holding this activity can start a cancellation. It shows a Yes/No
     * dialog, and choosing No does nothing.
     */
    public void cancelOrder() {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to cancel order number: " + order.modelId + "?")
                .setPositiveButton("Yes, Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The true flag and this activity are passed through to
                        // OrderManager.cancelOrder. On success the screen finishes. On failure the
                        // manager's message appears in a dialog and the screen stays open.
                        OrderManager.getInstance().cancelOrder(order.modelId, new OrderManager.NotificationOrderAction() {
                            @Override
                            public void orderActionCompletedSuccessfully() {
                                finish();
                            }

                            @Override
                            public void orderActionFailed(String message) {
                                new AlertDialog.Builder(OrderActivity.this)
                                        .setTitle("Error")
                                        .setMessage(message)
                                        .setPositiveButton("Okay", null)
                                        .create()
                                        .show();
                            }
                        }, true, OrderActivity.this);
                    }
                })
                .setNegativeButton("No", null)
                .create()
                .show();
    }
}
