package com.selvoto.gecart.models.request;

/**
 * Base of the request bodies. The JSON keys come from the subclasses' exposed fields.
 */
public class APIBaseRequestModel {
}
