/*
 * Lists the signed-in user's orders, with OrderManager acting as both data source and notifier.
 * The activity implements the manager's listener interface and receives either the list or an
 * error message through orderListFetchedSuccessfully and orderListFetchFailed. onCreate requests
 * the list once when the user is logged in, and each onResume calls refreshOrderListResponseModel
 * with false. The toolbar refresh action and the swipe gesture call it with true. onDestroy
 * removes this activity from the manager's listeners.
 */
package com.selvoto.gecart.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvoto.gecart.R;
import com.selvoto.gecart.adapters.OrderListAdapter;
import com.selvoto.gecart.managers.OrderManager;
import com.selvoto.gecart.managers.UserManager;
import com.selvoto.gecart.models.response.OrderListResponseModel;

import java.util.List;

public class OrderListActivity extends AppCompatActivity implements OrderManager.NotificationListenerOrder {

    private SwipeRefreshLayout mOrderListSwipeRefreshLayout;
    private OrderListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
        setupViews();
        setListeners();

        // Guarded so that starting while logged out sends no request; the onResume that follows
        // then shows a toast and closes the screen.
        if (UserManager.getInstance().isLoggedIn(this)) {
            OrderManager.getInstance().getOrderListResponseModel(this, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (UserManager.getInstance().isLoggedIn(this)) {
            // Passes false here, unlike the menu and swipe actions, which pass true. Every resume
            // goes through this call, including the first one right after onCreate.
            OrderManager.getInstance().refreshOrderListResponseModel(false, this);
        } else {
            Toast.makeText(this, "Login to see your order history", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity from OrderManager's order listeners once the screen is destroyed.
        OrderManager.getInstance().removeOrderChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_list, menu);
        // Returning true makes the menu inflated from menu_order_list visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;

        int id = item.getItemId();

        // The refresh action forces a refresh with true. Every other item, including the up arrow,
        // goes to the default handling.
        if (id == R.id.action_refresh) {
            OrderManager.getInstance().refreshOrderListResponseModel(true, this);
            returnValue = true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.orderListRecyclerView);
        mEmptyTextView = findViewById(R.id.emptyTextView);
        mOrderListSwipeRefreshLayout = findViewById(R.id.orderListSwipeRefreshLayout);
    }

    private void setupViews() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new OrderListAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setListeners() {
        mOrderListSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, so it does not stay visible while the
                // forced refresh runs.
                mOrderListSwipeRefreshLayout.setRefreshing(false);
                OrderManager.getInstance().refreshOrderListResponseModel(true, OrderListActivity.this);
            }
        });
    }

    @Override
    public void orderListFetchedSuccessfully(List<OrderListResponseModel.OrderResponse> orderList) {
        // Each callback replaces the adapter's data with the whole fetched list.
        mAdapter.setDataSet(orderList);

        if (orderList.size()>0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyTextView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            // The empty-state text is set here in code, so an empty result always shows this
            // message rather than any text from the layout.
            mEmptyTextView.setText("No order found.");
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void orderListFetchFailed(String message) {
        // Tapping OK closes the list screen; the dialog has no retry option.
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OrderListActivity.this.finish();
                    }
                })
                .create()
                .show();
    }
}
