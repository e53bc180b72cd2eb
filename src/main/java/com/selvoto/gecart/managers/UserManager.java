/*
 * Keeps the signed-in customer's profile in memory, backed by SharedPreferences, and pushes it to
 * registered profile listeners. A listener gets the cached or stored profile when it first
 * registers. A successful server fetch stores the new profile and notifies every listener, while
 * fetch errors are ignored. Login state comes from the stored token, not from the profile.
 */
package com.selvoto.gecart.managers;

import android.content.Context;

import com.selvoto.gecart.models.Customer;
import com.selvoto.gecart.models.response.APIBaseResponseModel;
import com.selvoto.gecart.models.response.UserInfoResponseModel;
import com.selvoto.gecart.utilities.CustomRetrofitCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class UserManager {

    private static UserManager ourInstance;

    public static UserManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new UserManager();
        }
        return ourInstance;
    }

    public interface NotificationListenerUserProfile {
        void userProfileChanged(Customer customer);
    }

    private Customer customer;
    private List<NotificationListenerUserProfile> listeners;

    private UserManager() {
        listeners = new ArrayList<>();
    }

    public void refreshUserDetails(Context context) {
        fetchUserDetailsFromServer(context);
    }

    private void storeUser(Customer customer, Context context) {
        SharedPreferenceManager.getInstance().storeCustomer(customer, context);
        this.customer = customer;
    }

    /**
     * Logged in means the stored token is non-empty; comparing it with "" while ignoring case is
     * the same as an emptiness test.
     */
    public boolean isLoggedIn(Context context) {
        if(!SharedPreferenceManager.getInstance().getPerishableToken(context).equalsIgnoreCase("")){
            return true;
        }else{
            return false;

        }
    }
    private Customer getCustomer(Context context) {

        if (customer==null) {
            customer = SharedPreferenceManager.getInstance().getCustomer(context);
        }
        return customer;
    }

    /**
     * Drops every registered listener at once by replacing the list.
     */
    public void removeAllListener(){
        listeners = new ArrayList<>();
    }

    /**
     * Only a first registration gets the immediate callback, and the customer is loaded from
     * storage first if it is not yet in memory.
     */
    public void addListener(NotificationListenerUserProfile listener, Context context) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);

            checkIsCustomerNull(context);
            listener.userProfileChanged(customer);
        }
    }

    public void removeListener(NotificationListenerUserProfile listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Each Runnable runs immediately on the calling thread, one listener after another.
     */
    private void notifyChangeToAllListeners() {
        for (final NotificationListenerUserProfile listener : listeners) {
            new Runnable() {
                @Override
                public void run() {
                    listener.userProfileChanged(customer);
                }
            }.run();
        }
    }

    /**
     * Stores the profile before notifying, so listeners and later getCustomer calls see the new
     * data.
     */
    public void fetchUserDetailsFromServer(final Context context) {
        Call<UserInfoResponseModel> call = APIManager.getApiService(context).getUserInfo();
        call.enqueue(new CustomRetrofitCallback(context) {
            @Override
            public void success(APIBaseResponseModel baseResponse) {
                UserInfoResponseModel response = (UserInfoResponseModel) baseResponse;
                storeUser(response.getData(), context);
                notifyChangeToAllListeners();
            }

            @Override
            public void error(String message) {

            }

        });
    }

    /**
     * Loads the stored customer when none is cached yet.
     */
    private void checkIsCustomerNull(Context context) {
        if (customer == null)
            customer = getCustomer(context);
    }
}
