// Stand-in for Google Play Billing's BillingClient. No store stands behind it, so it answers as an
// unpaid install: connecting succeeds, every product asked about is offered, nothing is owned, and a
// purchase flow ends cancelled by the user. It never makes a purchase itself. Answers reach the
// listeners on the main thread, after the call returns, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    /** Offers one ProductDetails for each product asked about. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> details = new ArrayList<>();
        int code = checkReady();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            if (!isKnownType(product.getProductType())) {
                code = BillingResponseCode.DEVELOPER_ERROR;
            }
            details.add(new ProductDetails(product.getProductId()));
        }
        if (code != BillingResponseCode.OK) {
            details.clear();
        }
        final BillingResult result = result(code);
        mainHandler.post(() -> listener.onProductDetailsResponse(result, details));
    }

    /** Nothing was ever bought here, so the list is empty. */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        int code = checkReady();
        if (code == BillingResponseCode.OK && !isKnownType(params.getProductType())) {
            code = BillingResponseCode.DEVELOPER_ERROR;
        }
        final BillingResult result = result(code);
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, new ArrayList<Purchase>()));
    }

    /**
     * Starts a flow that the user cancels: the call returns OK, then the purchases listener hears
     * USER_CANCELED with no purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code = checkReady();
        if (code == BillingResponseCode.OK) {
            for (BillingFlowParams.ProductDetailsParams product : params.getProductDetailsParamsList()) {
                if (product.getProductDetails() == null) {
                    code = BillingResponseCode.DEVELOPER_ERROR;
                }
            }
            if (params.getProductDetailsParamsList().isEmpty()) {
                code = BillingResponseCode.DEVELOPER_ERROR;
            }
        }
        if (code == BillingResponseCode.OK) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED), null));
        }
        return result(code);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        int code = checkReady();
        String token = params.getPurchaseToken();
        if (code == BillingResponseCode.OK && (token == null || token.isEmpty())) {
            code = BillingResponseCode.DEVELOPER_ERROR;
        }
        final BillingResult result = result(code);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private int checkReady() {
        return ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
    }

    private static boolean isKnownType(String productType) {
        return ProductType.INAPP.equals(productType) || ProductType.SUBS.equals(productType);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases need no support here: this client makes no purchase. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    /** Response codes of BillingResult. */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;

        private BillingResponseCode() {
        }
    }

    /** Product types. */
    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
