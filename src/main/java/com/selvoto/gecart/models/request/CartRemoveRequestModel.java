package com.selvoto.gecart.models.request;

/**
 * Body of APIService.removeFromCart, which the app does not call.
 */
public class CartRemoveRequestModel extends APIBaseRequestModel {
}
