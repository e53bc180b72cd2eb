/*
 * Signs a customer in with a ten-digit phone number and an access code. Alternatively, the user
 * can continue to MainActivity without signing in, or open RegisterActivity. A valid form sends an
 * AuthRequestModel through APIManager's Retrofit service. On success, the returned token,
 * customer, shop and cart are stored through SharedPreferenceManager and CartManager, and this
 * screen finishes. On error, the sign-in button is re-enabled and the server message appears in a
 * dialog. Each request is covered by a ProgressDialogManager dialog that the callbacks dismiss. A
 * forgot-password path requests a new access code for the entered number.
 */
package com.selvoto.gecart.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvoto.gecart.R;
import com.selvoto.gecart.managers.APIManager;
import com.selvoto.gecart.managers.CartManager;
import com.selvoto.gecart.managers.ProgressDialogManager;
import com.selvoto.gecart.managers.SharedPreferenceManager;
import com.selvoto.gecart.models.request.AuthRequestModel;
import com.selvoto.gecart.models.request.ResendAccessKeyRequestModel;
import com.selvoto.gecart.models.response.APIBaseResponseModel;
import com.selvoto.gecart.models.response.AuthResponseModel;
import com.selvoto.gecart.utilities.CustomRetrofitCallback;

import retrofit2.Call;

/**
 * A login screen that offers login via phone number and access code.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Every access code must begin with this prefix. validateInputs rejects any other code before
     * a request is made.
     */
    private static final String PASSWORD_PREFIX = "100";
    // UI references.
    private EditText mPhoneNumberField;
    private EditText mAccessCodeField;
    private Button mButtonSignIn;
    private TextView mRegisterLinkTV;
    private TextView mForgotPasswordLinkTV;
    private TextView mContinueWithoutLoginLinkTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initViews();
        setUpViews();
        setListeners();
    }

    private void initViews() {
        mButtonSignIn = (Button) findViewById(R.id.email_sign_in_button);
        mPhoneNumberField = (EditText) findViewById(R.id.phone_number);
        mAccessCodeField = (EditText) findViewById(R.id.access_code);
        mRegisterLinkTV = (TextView) findViewById(R.id.register_text_view);
        mForgotPasswordLinkTV = (TextView) findViewById(R.id.forgot_password_text_view);
        // The forgot-password link is hidden at startup, so its click listener below cannot fire
        // while it stays hidden.
        mForgotPasswordLinkTV.setVisibility(View.GONE);
        mContinueWithoutLoginLinkTV = (TextView) findViewById(R.id.continue_with_out_login_text_view);
    }

    private void setUpViews() {
    }

    private void setListeners() {
        mButtonSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only valid input sends a request. The button is disabled so repeated taps cannot
                // submit twice while the call is in flight. Only the error callback turns it back
                // on, because success finishes the screen.
                if(validateInputs() == true) {
                    mButtonSignIn.setEnabled(false);
                    ProgressDialogManager.getInstance(LoginActivity.this).setProgressMessage("Logging in...").show();
                    AuthRequestModel authRequestModel = new AuthRequestModel(mPhoneNumberField.getText().toString(), mAccessCodeField.getText().toString());
                    // enqueue runs the call asynchronously, and CustomRetrofitCallback routes the
                    // outcome to success or error below.
                    Call<AuthResponseModel> call = APIManager.getApiService(LoginActivity.this).authRequest(authRequestModel);
                    call.enqueue(new CustomRetrofitCallback(LoginActivity.this) {
                        @Override
                        public void success(APIBaseResponseModel response) {
                            ProgressDialogManager.getInstance(null).dismiss();
                            ProgressDialogManager.getInstance(null).dismiss();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            AuthResponseModel responseModel = (AuthResponseModel)response;
                            SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance();
                            // This token is the value ItemsActivity and ItemDetailActivity check
                            // for non-empty before registering for cart updates.
                            sharedPreferenceManager.storePerishableToken(responseModel.getData().getToken(),LoginActivity.this);
                            sharedPreferenceManager.storeCustomer(responseModel.getData().getCustomer(),LoginActivity.this);
                            sharedPreferenceManager.storeShop(responseModel.getData().getShop(),LoginActivity.this);
                            // Hands the server's cart to CartManager, the source that cart
                            // listeners are notified from.
                            CartManager.getInstance(LoginActivity.this).saveCart(responseModel.getData().getCart());
                            finish();
                        }

                        @Override
                        public void error(String message) {
                            ProgressDialogManager.getInstance(null).dismiss();
                            // Lets the user correct the input and submit again after a failed
                            // attempt.
                            mButtonSignIn.setEnabled(true);
                            new AlertDialog.Builder(LoginActivity.this)
                                    .setTitle("Error")
                                    .setMessage(message)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        // The OK button does nothing beyond the default dismissal
                                        // of the dialog.
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .create().show();
                        }
                    });
                }
            }
        });

        mRegisterLinkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
            }
        });

        mForgotPasswordLinkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callForgotPasswordAPI();
            }
        });

        // Skipping login stores no token, so the item screens do not register for cart updates.
        // CartManager's login check still guards their cart buttons.
        mContinueWithoutLoginLinkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first failure: empty phone, phone length other
     * than 10, empty code, then a code without the prefix. Only that first field gets an error and
     * focus. For example, phone "98765" fails with "Enter 10 digit phone number", and the code is
     * not examined.
     */
    private boolean validateInputs() {
        boolean valid = false;

        if (mPhoneNumberField.getText().toString().equals("")) {
            mPhoneNumberField.setError("Enter phone number");
            mPhoneNumberField.requestFocus();
        } else if (mPhoneNumberField.getText().length() != 10) {
            mPhoneNumberField.setError("Enter 10 digit phone number");
            mPhoneNumberField.requestFocus();
        } else if (mAccessCodeField.getText().toString().equals("")) {
            mAccessCodeField.setError("Enter access code");
            mAccessCodeField.requestFocus();
        } else if(!mAccessCodeField.getText().toString().startsWith(PASSWORD_PREFIX)) {
            mAccessCodeField.setError("Access code should start with " + PASSWORD_PREFIX);
            mAccessCodeField.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    private void callForgotPasswordAPI() {
        ProgressDialogManager.getInstance(this).setProgressMessage("Requesting access in...").show();
        // Sends the phone number as typed, without running validateInputs, together with a fixed 0
        // as the second argument.
        ResendAccessKeyRequestModel resendAccessKeyRequestModel = new ResendAccessKeyRequestModel(mPhoneNumberField.getText().toString(), 0);
        Call<APIBaseResponseModel> call = APIManager.getApiService(LoginActivity.this).resendAccessCode(resendAccessKeyRequestModel);
        call.enqueue(new CustomRetrofitCallback(this) {
            @Override
            public void success(APIBaseResponseModel response) {
                // Shows the server's own message in a success dialog once the progress dialog is
                // closed.
                ProgressDialogManager.getInstance(null).dismiss();
                new AlertDialog.Builder(LoginActivity.this)
                        .setTitle("Success")
                        .setMessage(response.getMessage())
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
            }

            @Override
            public void error(String message) {
                // Closes the progress dialog before showing the error, so the two dialogs are
                // never shown together.
                ProgressDialogManager.getInstance(null).dismiss();
                new AlertDialog.Builder(LoginActivity.this)
                        .setTitle("Error")
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
            }
        });
    }
}
