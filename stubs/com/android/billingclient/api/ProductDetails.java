// Stand-in for Google Play Billing's ProductDetails: a product the store offers. Only the billing
// client makes these, for the product ids it was asked about.
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
