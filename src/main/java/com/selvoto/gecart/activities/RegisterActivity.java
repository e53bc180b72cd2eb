/*
 * Sign-up form that collects name, phone number and location, checks them locally, and posts a
 * registration request for the shop given by Constants.SHOP_ID. validateInputs stops at the first
 * field that fails, marks it with an error and moves focus there, so one error shows at a time.
 * While the request runs, the button is disabled and a progress dialog is shown. Success shows the
 * server's message and closes the screen when OK is tapped. An error re-enables the button and
 * shows the message.
 */
package com.selvoto.gecart.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvoto.gecart.R;
import com.selvoto.gecart.managers.APIManager;
import com.selvoto.gecart.managers.ProgressDialogManager;
import com.selvoto.gecart.models.request.RegisterRequestModel;
import com.selvoto.gecart.models.response.APIBaseResponseModel;
import com.selvoto.gecart.utilities.Constants;
import com.selvoto.gecart.utilities.CustomRetrofitCallback;

import retrofit2.Call;

public class RegisterActivity extends AppCompatActivity {

    private Button mButtonSignUp;
    private EditText mNameField;
    private EditText mPhoneNumberField;
    private EditText mLocationField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
        setUpViews();
        setListeners();
    }

    private void initViews() {
        mButtonSignUp = findViewById(R.id.sign_up_button);
        mPhoneNumberField = findViewById(R.id.phone_number);
        mLocationField = findViewById(R.id.location_et);
        mNameField = findViewById(R.id.name_et);
    }

    private void setUpViews() {

    }

    private void setListeners() {
        mButtonSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInputs()) {
                    // Disabled only after validation passes, so a rejected form leaves the button
                    // usable. It is turned back on only in the error callback.
                    mButtonSignUp.setEnabled(false);
                    ProgressDialogManager.getInstance(RegisterActivity.this).setProgressMessage("Please wait while we register you...").show();
                    // The constructor takes its arguments in the order phone, name, location,
                    // which is not the order of the fields on screen.
                    RegisterRequestModel registerRequestModel = new RegisterRequestModel(mPhoneNumberField.getText().toString(), mNameField.getText().toString(), mLocationField.getText().toString());
                    Call<APIBaseResponseModel> call = APIManager.getApiService(RegisterActivity.this).register(registerRequestModel, Constants.SHOP_ID);
                    call.enqueue(new CustomRetrofitCallback(RegisterActivity.this) {
                        @Override
                        public void success(APIBaseResponseModel response) {
                            // Dismisses the dialog by calling getInstance with null rather than
                            // with this activity.
                            ProgressDialogManager.getInstance(null).dismiss();
                            new AlertDialog.Builder(RegisterActivity.this)
                                    .setTitle("Success")
                                    .setMessage(response.getMessage())
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Successful registration returns to the previous
                                            // screen.
                                            finish();
                                        }
                                    })
                                    .create()
                                    .show();
                        }

                        @Override
                        public void error(String message) {
                            ProgressDialogManager.getInstance(null).dismiss();
                            mButtonSignUp.setEnabled(true);
                            new AlertDialog.Builder(RegisterActivity.this)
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
            }
        });
    }

    /**
     * Checks name, then phone presence, then phone length, then location, and returns true only
     * when all four pass. Text is not trimmed, so a field holding a single space counts as filled.
     */
    private boolean validateInputs() {
        boolean returnValue = false;

        if(mNameField.getText().toString().equals("")) {
            mNameField.setError("Please enter your name");
            mNameField.requestFocus();
        } else if(mPhoneNumberField.getText().toString().equals("")) {
            mPhoneNumberField.setError("Enter phone number");
            mPhoneNumberField.requestFocus();
        } else if(mPhoneNumberField.getText().length() != 10){
            mPhoneNumberField.setError("Enter 10 digit phone number");
            mPhoneNumberField.requestFocus();
        } else if(mLocationField.getText().toString().equals("")) {
            mLocationField.setError("Please enter your location");
            mLocationField.requestFocus();
        } else {
            returnValue = true;
        }

        return returnValue;
    }

}
