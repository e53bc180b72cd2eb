/*
 * Base Retrofit callback that turns every outcome into one of two abstract hooks, success or
 * error. It treats a reply as successful only if HTTP succeeded and the body's own status is 200.
 * An HTTP 401 reply goes to SharedPreferenceManager and calls neither hook. Network failures are
 * mapped to short readable messages.
 */
package com.selvoto.gecart.utilities;

import android.content.Context;

import com.selvoto.gecart.managers.SharedPreferenceManager;
import com.selvoto.gecart.models.response.APIBaseResponseModel;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the raw Callback type, so the body arrives untyped and is cast below.
 */
public abstract class CustomRetrofitCallback implements Callback {

    private Context context;

    public CustomRetrofitCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            // The cast needs each endpoint's response model to be an APIBaseResponseModel or one
            // of its subclasses.
            APIBaseResponseModel baseResponse = (APIBaseResponseModel) response.body();
            // HTTP success and application success are checked apart. For example, an HTTP 200
            // reply whose body status is 400 goes to error with the body's message.
            if (baseResponse.getStatus() == 200) {
                success(baseResponse);
            } else {
                error(baseResponse.getMessage());
            }
        } else if (response.code() == 401) {
            // Subclasses get no callback here, so any waiting UI state has to be cleared by the
            // token-invalidation path.
            SharedPreferenceManager.getInstance().invalidTokenDetected(context);
        } else {
            error(response.message());
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Compares exact classes, so a subclass of one of these exceptions falls through to the
        // generic branch with its own localized message.
        if (t.getClass() == UnknownHostException.class) {
            error("No network available");
        } else if(t.getClass() == ConnectException.class){
            error("Could not connect to server");
        }else if(t.getClass() == SocketTimeoutException.class){
            error("Could not reach server now.");
        } else {
            error(t.getLocalizedMessage());
            t.printStackTrace();
        }
    }

    public abstract void success(APIBaseResponseModel baseResponse);

    public abstract void error(String msg);


}
