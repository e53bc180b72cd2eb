/*
 * Form for adding a new address or editing a stored one, chosen by the SELECTED_ADDRESS_ID extra.
 * A nonzero id that AddressManager resolves to an address fills the fields and switches the button
 * to UPDATE. In every other case the form stays empty for adding. setListeners then attaches one
 * of two save handlers depending on whether an address was loaded, so it must run after
 * setUpViews. Both handlers send the address through AddressManager with a listener, show a
 * progress dialog while waiting, close the screen on success and show the reason in an alert on
 * failure.
 */
package com.selvoto.gecart.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selvoto.gecart.R;
import com.selvoto.gecart.adapters.AddressListAdapter;
import com.selvoto.gecart.managers.AddressManager;
import com.selvoto.gecart.managers.ProgressDialogManager;
import com.selvoto.gecart.managers.SharedPreferenceManager;
import com.selvoto.gecart.models.db.Address;

import io.realm.Realm;

public class AddressNewActivity extends AppCompatActivity {

    private EditText mNameTextView;
    private EditText mMobileTextView;
    private EditText mAddress1TextView;
    private EditText mAddress2TextView;
    private EditText mCityTextView;
    private EditText mDistrictTextView;
    private EditText mPinCodeTextView;
    private Button mAddressSaveButton;

    private Address address;
    /**
     * Zero when the extra is absent; zero is taken to mean add mode.
     */
    private int editingAddressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_new);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        init();
        initViews();
        setUpViews();
        setListeners();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Leaves the form when the perishable token is empty, including after a logout made while
        // the screen was hidden.
        if(SharedPreferenceManager.getInstance().getPerishableToken(this).equalsIgnoreCase("")){
            Toast.makeText(this, "Login to add new address", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void init() {
        // getIntExtra returns the fallback 0 when the caller sent no id.
        editingAddressId = getIntent().getIntExtra(AddressListAdapter.SELECTED_ADDRESS_ID, 0);
    }

    private void initViews() {
        mNameTextView = (EditText) findViewById(R.id.nameTextView);
        mMobileTextView = (EditText) findViewById(R.id.mobileTextView);
        mAddress1TextView = (EditText) findViewById(R.id.address1TextView);
        mAddress2TextView = (EditText) findViewById(R.id.address2TextView);
        mCityTextView = (EditText) findViewById(R.id.cityTextView);
        mDistrictTextView = (EditText) findViewById(R.id.districtTextView);
        mPinCodeTextView = (EditText) findViewById(R.id.pincodeTextView);
        mAddressSaveButton = (Button) findViewById(R.id.addressSaveButton);
    }

    private void setUpViews() {
        // If the id is set but no address is found, address stays null, the button text is
        // unchanged and the screen behaves as in add mode.
        if(editingAddressId != 0){
            Address address = AddressManager.getInstance().getAddressWithId(editingAddressId);
            if(address != null){
                // Kept in the field because setListeners picks the edit handler by this field
                // being non-null, and that handler writes to this loaded object.
                this.address = address;
                mNameTextView.setText(this.address.getName());
                mMobileTextView.setText(this.address.getMobile());
                mAddress1TextView.setText(this.address.getAddressLine1());
                mAddress2TextView.setText(this.address.getAddressLine2());
                mCityTextView.setText(this.address.getCity());
                mDistrictTextView.setText(this.address.getDistrict());
                mPinCodeTextView.setText(this.address.getPincode());
                mAddressSaveButton.setText("UPDATE");
            }
        }
    }

    private void setListeners() {
        // The mode is decided once here; the handler attached is fixed for the lifetime of the
        // activity.
        if (address == null) {
            mAddressSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new address is unmanaged and flagged default. AddressManager clears every
                    // other default only once the server has stored it, so a failed save keeps the
                    // previous one.
                    Address address = new Address();
                    address.setName(mNameTextView.getText().toString());
                    address.setMobile(mMobileTextView.getText().toString());
                    address.setAddressLine1(mAddress1TextView.getText().toString());
                    address.setAddressLine2(mAddress2TextView.getText().toString());
                    address.setPincode(mPinCodeTextView.getText().toString());
                    address.setCity(mCityTextView.getText().toString());
                    address.setDistrict(mDistrictTextView.getText().toString());
                    address.setDefault(true);
                    // The dialog is shown before addAddress is called and dismissed in whichever
                    // callback AddressManager invokes.
                    ProgressDialogManager.getInstance(AddressNewActivity.this)
                            .setProgressMessage("Saving your new address, Please wait")
                            .show();
                    // The listener closes the screen only on success, so after a failure the form
                    // still holds the typed values.
                    AddressManager.getInstance().addAddress(address, new AddressManager.AddressCRUDListener() {
                        @Override
                        public void addressCRUDSuccess() {
                            ProgressDialogManager.getInstance(AddressNewActivity.this).dismiss();
                            finish();
                        }

                        @Override
                        public void addressCRUDFailed(String reason) {
                            ProgressDialogManager.getInstance(AddressNewActivity.this).dismiss();
                            // The OK button only dismisses the dialog, which leaves the user on
                            // the form to correct and retry.
                            new AlertDialog.Builder(AddressNewActivity.this)
                                    .setTitle("Error")
                                    .setMessage(reason)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // do nothing
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }, AddressNewActivity.this);
                }
            });
        }else{
            mAddressSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A Realm instance is opened for each click and closed at the end of this
                    // handler.
                    Realm realm = Realm.getDefaultInstance();
                    // Setters on a Realm-managed object must run inside a write transaction, so
                    // the edits are bracketed by begin and commit.
                    realm.beginTransaction();
                    // The edited fields are written to the loaded address inside a transaction,
                    // together with the default reset. The edited address is then flagged default
                    // again, as in add mode.
                    AddressManager.getInstance().resetDefaultAddress();
                    address.setName(mNameTextView.getText().toString());
                    address.setMobile(mMobileTextView.getText().toString());
                    address.setAddressLine1(mAddress1TextView.getText().toString());
                    address.setAddressLine2(mAddress2TextView.getText().toString());
                    address.setPincode(mPinCodeTextView.getText().toString());
                    address.setCity(mCityTextView.getText().toString());
                    address.setDistrict(mDistrictTextView.getText().toString());
                    address.setDefault(true);
                    // After the commit the local record already holds the new values and the
                    // default flag, before the server has answered.
                    realm.commitTransaction();
                    ProgressDialogManager.getInstance(AddressNewActivity.this)
                            .setProgressMessage("Updating you address, Please wait")
                            .show();
                    // copyFromRealm gives a standalone copy of the managed address, so editAddress
                    // receives an object that does not depend on this Realm instance.
                    AddressManager.getInstance().editAddress(realm.copyFromRealm(address), new AddressManager.AddressCRUDListener() {
                        @Override
                        public void addressCRUDSuccess() {
                            ProgressDialogManager.getInstance(AddressNewActivity.this).dismiss();
                            finish();
                        }

                        @Override
                        public void addressCRUDFailed(String reason) {
                            ProgressDialogManager.getInstance(AddressNewActivity.this).dismiss();
                            new AlertDialog.Builder(AddressNewActivity.this)
                                    .setTitle("Error")
                                    .setMessage(reason)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // do nothing
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }, AddressNewActivity.this);
                    // The Realm is released as soon as the request is handed off, not in the
                    // callbacks; the detached copy passed above stays usable afterwards.
                    realm.close();
                }
            });
        }
    }
}
