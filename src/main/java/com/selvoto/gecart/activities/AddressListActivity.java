/*
 * Shows the user's saved addresses in an expandable list, opens the add-address screen from a
 * floating button, and makes an address the default when its group is expanded. The list comes
 * from AddressManager's singleton at creation and is replaced whenever the manager calls
 * addressListChanged. The activity registers for that callback in onCreate and unregisters in
 * onDestroy. Expanding a group collapses the previously expanded one and, inside a Realm
 * transaction, clears the current default before flagging the expanded address. The FROM_CART
 * extra is only read here and handed to the adapter.
 */
package com.selvoto.gecart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.selvoto.gecart.R;
import com.selvoto.gecart.adapters.AddressListAdapter;
import com.selvoto.gecart.managers.AddressManager;
import com.selvoto.gecart.managers.SharedPreferenceManager;
import com.selvoto.gecart.models.db.Address;

import io.realm.Realm;

import java.util.List;

public class AddressListActivity extends AppCompatActivity implements AddressManager.NotificationListenerAddress {

    /**
     * Intent extra key read in init; the flag is false when the caller does not set it.
     */
    public static final String FROM_CART = "FROM_CART";

    private FloatingActionButton fab;
    private ExpandableListView expListView;
    private AddressListAdapter listAdapter;

    private List<Address> addresses;
    private boolean fromCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        init();
        initViews();
        setUpViews();
        setListeners();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registered after setUpViews so listAdapter already exists when addressListChanged first
        // uses it.
        AddressManager.getInstance().addAddressListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty perishable token counts as logged out; checking in onResume also catches a
        // logout made while this screen was in the background.
        if(SharedPreferenceManager.getInstance().getPerishableToken(this).equalsIgnoreCase("")){
            Toast.makeText(this, "Login to see your address List", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps AddressManager from updating the list of a destroyed activity.
        AddressManager.getInstance().removeAddressListener(this);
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

    private void init() {
        this.fromCart = getIntent().getBooleanExtra(FROM_CART, false);
    }

    private void initViews() {
        fab = (FloatingActionButton) findViewById(R.id.fab);
        expListView = (ExpandableListView) findViewById(R.id.addressListView);
    }

    private void setUpViews() {
        addresses = AddressManager.getInstance().getAddressList();
        listAdapter = new AddressListAdapter(this, addresses, fromCart);
        expListView.setAdapter(listAdapter);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Moves the expand indicator near the right edge: on a 1080-pixel-wide screen at density 3
        // the bounds are 870 to 1050 pixels.
        expListView.setIndicatorBounds(width - GetPixelFromDips(70), width - GetPixelFromDips(10));
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at 0, so expanding group 0 before any other group changes nothing, neither a
            // collapse nor the default.
            int previousGroup = 0;
            @Override
            public void onGroupExpand(final int groupPosition) {
                if (groupPosition != previousGroup) {
                    expListView.collapseGroup(previousGroup);
                    previousGroup = groupPosition;
                    Realm realm = Realm.getDefaultInstance();
                    // resetDefaultAddress runs first inside the same transaction, so the expanded
                    // address ends up as the only default.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            AddressManager.getInstance().resetDefaultAddress();
                            addresses.get(groupPosition).setDefault(true);
                        }
                    });
                    realm.close();
                }
            }
        });
    }

    public int GetPixelFromDips(float dips) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 70 dips at density 1.5 give
        // 105.5, cast to 105.
        return (int) (dips * scale + 0.5f);
    }

    private void setListeners() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddressListActivity.this, AddressNewActivity.class));
            }
        });
    }

    @Override
    public void addressListChanged(List<Address> addressList) {
        this.addresses = addressList;
        listAdapter.setAddresses(this.addresses);
        // After a change the first address is shown expanded and all others collapsed;
        // previousGroup in the expand listener is not reset here.
        expListView.expandGroup(0);
        for(int i = 1 ;i< addressList.size(); i++){
            expListView.collapseGroup(i);
        }
    }
}
