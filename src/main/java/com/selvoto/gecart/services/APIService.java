/*
 * Retrofit interface that declares the shop backend's HTTP endpoints: authentication, cart editing
 * and syncing, orders, catalogue, shop and profile info, and delivery addresses. Each method only
 * builds a Call, and nothing goes over the network until the caller runs it. Every path begins
 * with a slash, so Retrofit resolves it against the host root of the base URL rather than
 * appending it to a base path. Int arguments marked @Query become query-string parameters, and
 * @Path arguments fill the {id} placeholder. Responses are parsed into the response model types.
 */
package com.selvoto.gecart.services;

import com.selvoto.gecart.models.db.Address;
import com.selvoto.gecart.models.db.CartItem;
import com.selvoto.gecart.models.request.AuthRequestModel;
import com.selvoto.gecart.models.request.CartRemoveRequestModel;
import com.selvoto.gecart.models.request.CreateOrderRequestModel;
import com.selvoto.gecart.models.request.RegisterRequestModel;
import com.selvoto.gecart.models.request.ResendAccessKeyRequestModel;
import com.selvoto.gecart.models.request.SyncCartRequestModel;
import com.selvoto.gecart.models.response.APIBaseResponseModel;
import com.selvoto.gecart.models.response.AddressListResponseModel;
import com.selvoto.gecart.models.response.AddressResponseModel;
import com.selvoto.gecart.models.response.AuthResponseModel;
import com.selvoto.gecart.models.response.CartEditResponseModel;
import com.selvoto.gecart.models.response.CartResponseModel;
import com.selvoto.gecart.models.response.CategoryResponseModel;
import com.selvoto.gecart.models.response.ItemResponseModel;
import com.selvoto.gecart.models.response.OrderListResponseModel;
import com.selvoto.gecart.models.response.ShopInfoResponseModel;
import com.selvoto.gecart.models.response.UserInfoResponseModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIService {

    /**
     * Shares the APIBaseResponseModel return type with signup, create_order, cancel and logout, so
     * those callers get only the common response fields.
     */
    @POST("/api/v1/forgot_password/")
    Call<APIBaseResponseModel> resendAccessCode(@Body ResendAccessKeyRequestModel resendAccessKeyRequestModel);

    @POST("/api/v1/login/")
    Call<AuthResponseModel> authRequest(@Body AuthRequestModel authRequestModel);

    /**
     * The shop id goes in the query string, for example ?shop_id=12, while the registration
     * details go in the JSON body.
     */
    @POST("/api/v1/signup/")
    Call<APIBaseResponseModel> register(@Body RegisterRequestModel registerRequestModel, @Query("shop_id") int shopId);

    @GET("/api/v1/get_cart_details/")
    Call<CartResponseModel> getCart(@Query("cart") int cartId);

    @GET("/api/v1/orders/")
    Call<OrderListResponseModel> getOrders();

    @POST("/api/v1/delete_from_cart/")
    Call<CartEditResponseModel> removeFromCart(@Body CartRemoveRequestModel cartRemoveRequestModel);

    @POST("/api/v1/sync_cart/")
    Call<CartResponseModel> syncCart(@Body SyncCartRequestModel syncCartRequestModel);

    /**
     * The body is a bare JSON array of CartItem objects rather than a wrapper model, unlike
     * delete_from_cart and sync_cart.
     */
    @POST("/api/v1/add_to_cart/")
    Call<CartEditResponseModel> addToCart(@Body List<CartItem> cartItems);

    @POST("/api/v1/create_order/")
    Call<APIBaseResponseModel> createOrder(@Body CreateOrderRequestModel request);

    /**
     * Cancelling is a POST with an empty body, and the order id is placed in the URL, so orderId 7
     * yields /api/v1/order/7/cancel/.
     */
    @POST("/api/v1/order/{id}/cancel/")
    Call<APIBaseResponseModel> cancelOrder(@Path("id") int orderId);

    @GET("/api/v1/categories/")
    public Call<CategoryResponseModel> getCategoryList(@Query("shop_id") int shopId);

    @GET("/api/v1/items/")
    public Call<ItemResponseModel> getItemList(@Query("category") int categoryId);

    @GET("/api/v1/shop_info/")
    Call<ShopInfoResponseModel> getShopInfo(@Query("shop_id") int shopId);

    @GET("/api/v1/profile/")
    Call<UserInfoResponseModel> getUserInfo();

    @GET("/api/v1/address/")
    Call<AddressListResponseModel> getAddressList();

    @POST("/api/v1/address/")
    Call<AddressResponseModel> addAddress(@Body Address address);

    /**
     * The address id selects the record in the URL, and the body carries the replacement fields.
     * The same path with DELETE removes it.
     */
    @PUT("/api/v1/address/{id}/")
    Call<AddressResponseModel> editAddress(@Path("id") int addressId, @Body Address address);

    @DELETE("/api/v1/address/{id}/")
    Call<AddressResponseModel> deleteAddress(@Path("id") int addressId);

    /**
     * Logout uses DELETE with no arguments.
     */
    @DELETE("/api/v1/logout/")
    Call<APIBaseResponseModel> removeAuthToken();

}
