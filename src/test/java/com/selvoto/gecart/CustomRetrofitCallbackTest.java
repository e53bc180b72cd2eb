/*
 * Drives CustomRetrofitCallback directly with hand-built Retrofit responses and exceptions,
 * passing a null call, and records each success or error callback in order. The tests check three
 * things: a body status picks success or error, an HTTP 401 clears the stored token and shows a
 * dialog, and each kind of network failure has its own message.
 */
package com.selvoto.gecart;

import android.app.Activity;

import com.google.gson.Gson;
import com.selvoto.gecart.activities.LoginActivity;
import com.selvoto.gecart.managers.SharedPreferenceManager;
import com.selvoto.gecart.models.response.APIBaseResponseModel;
import com.selvoto.gecart.utilities.CustomRetrofitCallback;

import org.junit.Test;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules every server call of the app goes through. */
public class CustomRetrofitCallbackTest extends AppTestCase {

    /**
     * Holds one entry per callback, in call order: "success" for success and the message for
     * error. JUnit creates a new test instance per test, so each test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * The callback is tied to a started activity, which the 401 path uses to show its dialog.
     */
    private CustomRetrofitCallback callback(Activity activity) {
        return new CustomRetrofitCallback(activity) {
            @Override
            public void success(APIBaseResponseModel baseResponse) {
                results.add("success");
            }

            @Override
            public void error(String msg) {
                results.add(msg);
            }
        };
    }

    @Test
    public void bodyStatusDecidesBetweenSuccessAndError() {
        CustomRetrofitCallback callback = callback(start(LoginActivity.class));
        Gson gson = new Gson();
        // An HTTP success with status 200 in the body reaches success, while status 400 reaches
        // error with the body's message. An HTTP 500 with an empty body adds a third entry, whose
        // text is not checked.
        callback.onResponse(null, Response.success(gson.fromJson("{\"status\":200}", APIBaseResponseModel.class)));
        callback.onResponse(null, Response.success(gson.fromJson("{\"status\":400,\"message\":\"Refused\"}", APIBaseResponseModel.class)));
        callback.onResponse(null, Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "")));
        assertEquals("success", results.get(0));
        assertEquals("Refused", results.get(1));
        assertEquals(3, results.size());
    }

    @Test
    public void unauthorisedClearsTokenAndShowsDialog() {
        Activity activity = start(LoginActivity.class);
        SharedPreferenceManager.getInstance().storePerishableToken("old", activity);
        // A 401 reaches neither success nor error; it empties the stored token and shows the
        // access-token dialog instead.
        callback(activity).onResponse(null, Response.error(401, ResponseBody.create(MediaType.parse("text/plain"), "")));
        assertTrue(results.isEmpty());
        assertEquals("", SharedPreferenceManager.getInstance().getPerishableToken(activity));
        assertEquals("Invalid Access token.", dialogMessage());
    }

    @Test
    public void networkFailuresHaveTheirMessages() {
        CustomRetrofitCallback callback = callback(start(LoginActivity.class));
        // The known exception types map to fixed messages in this order. Any other IOException
        // passes its own message through, as "Broken pipe" does here.
        callback.onFailure(null, new UnknownHostException());
        callback.onFailure(null, new ConnectException());
        callback.onFailure(null, new SocketTimeoutException());
        callback.onFailure(null, new IOException("Broken pipe"));
        assertEquals("No network available", results.get(0));
        assertEquals("Could not connect to server", results.get(1));
        assertEquals("Could not reach server now.", results.get(2));
        assertEquals("Broken pipe", results.get(3));
    }
}
