/*
 * Stores the session token, order note, customer and shop in the app's default SharedPreferences,
 * saving the objects as JSON through one Gson instance. invalidTokenDetected wipes the token and
 * note, then shows an alert that resumes or closes the current screen. The other methods are
 * get/put pairs that return defaults when a key is missing.
 */
package com.selvoto.gecart.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selvoto.gecart.activities.LoginActivity;
import com.selvoto.gecart.activities.MainActivity;
import com.selvoto.gecart.models.Customer;
import com.selvoto.gecart.models.Shop;
import com.selvoto.gecart.utilities.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SharedPreferenceManager {

    private static final String CUSTOMER = "CUSTOMER";
    private final Gson gson;
    private final static String SHOP = "SHOP";
    private static SharedPreferenceManager ourInstance;

    public static SharedPreferenceManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new SharedPreferenceManager();
        }
        return ourInstance;
    }

    private SharedPreferenceManager() {
        // Only fields marked @Expose are written and read, so unmarked fields of Customer or Shop
        // are neither saved nor restored.
        gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    /**
     * apply saves in the background, but reads made right after already see the new value through
     * the in-memory preferences.
     */
    public void storePerishableToken(String token, Context context) {
        SharedPreferences shref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shref.edit();
        editor.putString(Constants.PERISHABLE_TOKEN, token);
        editor.apply();
    }

    /**
     * Returns an empty string when no token is stored; UserManager treats that as logged out.
     */
    public String getPerishableToken(Context context) {
        SharedPreferences shref = PreferenceManager.getDefaultSharedPreferences(context);
        return shref.getString(Constants.PERISHABLE_TOKEN, "");
    }

    /**
     * Blanks only the token and order note; the stored customer and shop stay in place.
     */
    public void clearSharedPreferences(Context context) {
        SharedPreferences shref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shref.edit();
        editor.putString(Constants.PERISHABLE_TOKEN, "");
        editor.putString(Constants.ORDER_NOTE, "");
        editor.apply();
    }

    /**
     * context must be an Activity, because it is cast to one here and in the OK handler.
     */
    public void invalidTokenDetected(final Context context) {
        clearSharedPreferences(context);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context)
                .setTitle(Constants.HTTP_ERROR_TITLE)
                .setMessage(Constants.HTTP_ERROR_INVALID_ACCESS_TOKEN)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Exact class match: MainActivity gets onResume called directly and
                        // LoginActivity is left open. Any other activity is finished, including a
                        // subclass of MainActivity.
                        if(context.getClass()==MainActivity.class){
                            ((MainActivity)context).onResume();
                        }else if(context.getClass()!=LoginActivity.class){
                            ((Activity)context).finish();
                        }

                    }
                });
        AlertDialog alert = alertBuilder.create();
        // The alert is skipped when the activity is already finishing.
        if(!((Activity) context).isFinishing()){
            alert.show();
        }
    }
    public void storeOrderNote(String orderNote, Context context) {
        SharedPreferences shref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shref.edit();
        editor.putString(Constants.ORDER_NOTE, orderNote);
        editor.apply();
    }

    public String getOrderNote(Context context) {
        SharedPreferences shref = PreferenceManager.getDefaultSharedPreferences(context);
        return shref.getString(Constants.ORDER_NOTE, "");
    }

    public void storeCustomer(Customer customer, Context context) {
        SharedPreferences shref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shref.edit();
        editor.putString(CUSTOMER, gson.toJson(customer));
        editor.apply();
    }

    public Customer getCustomer(Context context) {
        SharedPreferences shref = PreferenceManager.getDefaultSharedPreferences(context);
        // With no stored customer, the "{}" default yields a Customer with default field values
        // instead of null.
        return gson.fromJson(shref.getString(CUSTOMER, "{}"), Customer.class);
    }

    public void storeShop(Shop shop, Context context) {
        SharedPreferences shref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shref.edit();
        editor.putString(SHOP, gson.toJson(shop));
        editor.apply();
    }

    public Shop getShop(Context context) {
        SharedPreferences shref = PreferenceManager.getDefaultSharedPreferences(context);
        // Same "{}" default as getCustomer, giving a Shop with default field values when nothing
        // is stored.
        return gson.fromJson(shref.getString(SHOP, "{}"), Shop.class);
    }

}
