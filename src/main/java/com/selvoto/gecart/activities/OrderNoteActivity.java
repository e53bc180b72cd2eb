/*
 * Lets the user write a note for the order being placed. The field is filled from the note stored
 * in shared preferences. Continue saves the current text back, then opens AddressListActivity with
 * FROM_CART set to true. The screen closes on resume when the perishable token is empty.
 */
package com.selvoto.gecart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvoto.gecart.R;
import com.selvoto.gecart.managers.SharedPreferenceManager;

public class OrderNoteActivity extends AppCompatActivity {

    private Button mContinueButton;
    private EditText mOrderNoteEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_note);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
        setUpViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SharedPreferenceManager.getInstance().getPerishableToken(this).equalsIgnoreCase("")) {
            // Closes without any message when no token is stored.
            finish();
        }
    }

    private void initViews() {
        mContinueButton = findViewById(R.id.orderNoteSaveButton);
        mOrderNoteEditText = findViewById(R.id.orderNoteEditText);
    }

    private void setUpViews() {
        mOrderNoteEditText.setText(SharedPreferenceManager.getInstance().getOrderNote(this));
    }

    private void setListeners() {
        mContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is saved before leaving this screen, so OrderPreviewActivity can read
                // it later when it builds the create-order request.
                SharedPreferenceManager.getInstance().storeOrderNote(mOrderNoteEditText.getText().toString(), OrderNoteActivity.this);
                Intent i = new Intent(OrderNoteActivity.this, AddressListActivity.class);
                // The address list is launched with FROM_CART set to true.
                i.putExtra(AddressListActivity.FROM_CART, true);
                startActivity(i);
            }
        });
    }

}
