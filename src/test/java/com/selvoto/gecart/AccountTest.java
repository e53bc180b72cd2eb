/*
 * Robolectric tests of the account screens. They drive the real buttons through AppTestCase's
 * helpers (start, next, type, waitFor, dialogShown, dialogMessage, logIn) against the server the
 * app uses. Each test then checks one of three things: a field error set by a form before any
 * request, the dialog that carries the server's answer, or what a login left in
 * SharedPreferenceManager and CartManager. The asserted texts and values must match the server's
 * data: its messages, customer Asha, shop id 12 and item 101.
 */
package com.selvoto.gecart;

import android.content.Intent;
import android.widget.EditText;

import com.selvoto.gecart.activities.ItemDetailActivity;
import com.selvoto.gecart.activities.LoginActivity;
import com.selvoto.gecart.activities.MainActivity;
import com.selvoto.gecart.activities.RegisterActivity;
import com.selvoto.gecart.managers.CartManager;
import com.selvoto.gecart.managers.SharedPreferenceManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 7 and 8: register, log in, continue without login. */
public class AccountTest extends AppTestCase {

    @Test
    public void registerShowsTheServersMessageThenRefusesTheSamePhone() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.register_text_view).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.name_et, "Ravi");
        type(register, R.id.phone_number, "9000000001");
        type(register, R.id.location_et, "Kochi");
        register.findViewById(R.id.sign_up_button).performClick();
        waitFor(dialogShown());
        // The dialog text is also the failure message, so a mismatch prints it. The test requires
        // only that the text contain the substring 100.
        assertTrue(dialogMessage(), dialogMessage().contains("100"));

        // A fresh screen registers the same phone again. The server must refuse it, and the button
        // must be enabled again so the user can retry.
        RegisterActivity again = start(RegisterActivity.class);
        type(again, R.id.name_et, "Ravi");
        type(again, R.id.phone_number, "9000000001");
        type(again, R.id.location_et, "Kochi");
        again.findViewById(R.id.sign_up_button).performClick();
        waitFor(dialogShown());
        assertEquals("This phone number is already registered.", dialogMessage());
        assertTrue(again.findViewById(R.id.sign_up_button).isEnabled());
    }

    @Test
    public void registerChecksEachFieldInTurn() {
        RegisterActivity register = start(RegisterActivity.class);
        // With every field empty, only the name gets an error. The checks run one at a time: name,
        // then phone length (five digits fail the 10-digit rule), then location.
        register.findViewById(R.id.sign_up_button).performClick();
        assertEquals("Please enter your name", ((EditText) register.findViewById(R.id.name_et)).getError().toString());
        type(register, R.id.name_et, "Ravi");
        type(register, R.id.phone_number, "98765");
        register.findViewById(R.id.sign_up_button).performClick();
        assertEquals("Enter 10 digit phone number", ((EditText) register.findViewById(R.id.phone_number)).getError().toString());
        type(register, R.id.phone_number, "9000000002");
        register.findViewById(R.id.sign_up_button).performClick();
        assertEquals("Please enter your location", ((EditText) register.findViewById(R.id.location_et)).getError().toString());
        assertTrue(register.findViewById(R.id.sign_up_button).isEnabled());
    }

    @Test
    public void logInStoresTheSessionAndOpensHome() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        logIn();
        assertFalse(SharedPreferenceManager.getInstance().getPerishableToken(login).isEmpty());
        assertEquals("Asha", SharedPreferenceManager.getInstance().getCustomer(login).getName());
        assertEquals(12, SharedPreferenceManager.getInstance().getShop(login).getModelId());
        // A cart id other than 0 shows that the login stored a cart.
        assertTrue(CartManager.getInstance(login).getCurrentCart().getModelId() != 0);
    }

    @Test
    public void wrongAccessCodeShowsTheServersError() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.phone_number, PHONE);
        // The code starts with 100, so it passes the local prefix check tested below, and the
        // refusal therefore comes from the server.
        type(login, R.id.access_code, "100999");
        login.findViewById(R.id.email_sign_in_button).performClick();
        waitFor(dialogShown());
        assertEquals("Invalid phone number or access code.", dialogMessage());
        assertFalse(login.isFinishing());
        // A failed login leaves the stored token as an empty string.
        assertEquals("", SharedPreferenceManager.getInstance().getPerishableToken(login));
        assertTrue(login.findViewById(R.id.email_sign_in_button).isEnabled());
    }

    @Test
    public void loginChecksPhoneAndCodeBeforeAsking() {
        LoginActivity login = start(LoginActivity.class);
        EditText phone = login.findViewById(R.id.phone_number);
        EditText code = login.findViewById(R.id.access_code);
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals("Enter phone number", phone.getError().toString());
        // Eleven digits fail just as too few digits do: the phone must be exactly 10.
        type(login, R.id.phone_number, "12345678901");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals("Enter 10 digit phone number", phone.getError().toString());
        type(login, R.id.phone_number, PHONE);
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals("Enter access code", code.getError().toString());
        type(login, R.id.access_code, "200200");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals("Access code should start with 100", code.getError().toString());
        assertTrue(login.findViewById(R.id.email_sign_in_button).isEnabled());
        // Because no activity was started, none of these invalid inputs led past the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void continueWithoutLoginOpensHomeAndCartButtonsAskToLogIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.continue_with_out_login_text_view).performClick();
        next(login, MainActivity.class);
        // LoginActivity finishes itself once it has opened home.
        assertTrue(login.isFinishing());
        // The detail screen below looks up item 101, so the catalogue has to load first.
        waitForCatalogue();
        Intent intent = new Intent(login, ItemDetailActivity.class).putExtra("ITEM_ID", 101);
        start(ItemDetailActivity.class, intent).findViewById(R.id.action_add_to_cart_button_view).performClick();
        assertTrue(dialogMessage().startsWith("You have to login"));
        // Without a login, the add button shows the dialog and the cart stays empty.
        assertEquals(0, CartManager.getInstance(login).getCurrentCart().getCartItems().size());
    }
}
