package com.selvoto.gecart.models.response;

/**
 * Answer of APIService.addToCart and removeFromCart, which the app does not call.
 */
public class CartEditResponseModel extends APIBaseResponseModel {
}
