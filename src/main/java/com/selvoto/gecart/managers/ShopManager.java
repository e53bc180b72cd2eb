/*
 * Keeps the shop's details in memory, backed by SharedPreferences. getShop serves the in-memory
 * copy or loads the stored one, and a successful server fetch replaces both. A failed fetch is
 * ignored, so the previous details stay in use.
 */
package com.selvoto.gecart.managers;

import android.content.Context;

import com.selvoto.gecart.models.Shop;
import com.selvoto.gecart.models.response.APIBaseResponseModel;
import com.selvoto.gecart.models.response.ShopInfoResponseModel;
import com.selvoto.gecart.utilities.Constants;
import com.selvoto.gecart.utilities.CustomRetrofitCallback;

import retrofit2.Call;

public class ShopManager {

    private Shop shop;
    private static ShopManager ourInstance;

    public static ShopManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new ShopManager();
        }
        return ourInstance;
    }

    private ShopManager() {
    }

    public void refreshShopDetails(Context context) {
        fetchShopDetailsFromServer(context);
    }

    private void storeShop(Shop shop, Context context) {
        SharedPreferenceManager.getInstance().storeShop(shop, context);
        // Writes to storage before updating the field, so both copies hold the same shop.
        this.shop = shop;
    }

    public Shop getShop(Context context) {
        // Loads from preferences only once. The stored default gives an empty Shop rather than
        // null, so later calls keep that object until a fetch replaces it.
        if (shop==null) {
            shop = SharedPreferenceManager.getInstance().getShop(context);
        }
        return shop;
    }

    public void fetchShopDetailsFromServer(final Context context) {
        Call<ShopInfoResponseModel> call = APIManager.getApiService(context).getShopInfo(Constants.SHOP_ID);
        call.enqueue(new CustomRetrofitCallback(context) {
            @Override
            public void success(APIBaseResponseModel baseResponse) {
                ShopInfoResponseModel response = (ShopInfoResponseModel) baseResponse;
                storeShop(response.getData(), context);
            }

            @Override
            public void error(String message) {

            }

        });
    }
}
