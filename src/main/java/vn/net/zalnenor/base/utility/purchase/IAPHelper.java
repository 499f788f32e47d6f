package vn.net.zalnenor.base.utility.purchase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Sells one-time (in-app) products through the billing client. On connecting it looks up the
 * products of skuList and the purchases already owned, and reports both to the listener. Every
 * listener call happens on the main thread, and none happens after endConnection.
 */
public class IAPHelper implements PurchasesUpdatedListener {

    public interface IAPHelperListener {
        /** The products found, keyed by product id. */
        void onSkuListResponse(HashMap<String, ProductDetails> skuDetails);

        /** The in-app purchases this user already owns. */
        void onPurchasehistoryResponse(List<Purchase> purchases);

        /** A purchase just made through launchBillingFLow; its state may still be pending. */
        void onPurchaseCompleted(Purchase purchase);
    }

    private final Activity activity;
    private final IAPHelperListener listener;
    private final List<String> skuList;
    private final BillingClient billingClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ended;

    public IAPHelper(Activity activity, IAPHelperListener listener, List<String> skuList) {
        this.activity = activity;
        this.listener = listener;
        this.skuList = skuList;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        startConnection();
    }

    private void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProducts();
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // launchBillingFLow connects again when needed.
            }
        });
    }

    private void queryProducts() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String sku : skuList) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            HashMap<String, ProductDetails> skuDetails = new HashMap<>();
            for (ProductDetails details : productDetailsList) {
                skuDetails.put(details.getProductId(), details);
            }
            runOnMain(() -> listener.onSkuListResponse(skuDetails));
        });
    }

    private void queryPurchases() {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            for (Purchase purchase : purchases) {
                acknowledgeIfNeeded(purchase);
            }
            runOnMain(() -> listener.onPurchasehistoryResponse(purchases));
        });
    }

    /** Opens the store's purchase sheet for the product. Does nothing for a null product. */
    public void launchBillingFLow(ProductDetails productDetails) {
        if (productDetails == null || ended) {
            return;
        }
        if (!billingClient.isReady()) {
            startConnection();
            return;
        }
        BillingFlowParams.ProductDetailsParams product = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build();
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(product))
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * Hears the end of a purchase flow. On OK each purchase goes to onPurchaseCompleted; a
     * cancelled or failed flow reports nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            acknowledgeIfNeeded(purchase);
            runOnMain(() -> listener.onPurchaseCompleted(purchase));
        }
    }

    /** The store refunds a purchase that is not acknowledged within three days. */
    private void acknowledgeIfNeeded(Purchase purchase) {
        if (ended || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged()) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // A failed acknowledgement is tried again at the next connection, by queryPurchases.
        billingClient.acknowledgePurchase(params, billingResult -> {
        });
    }

    /** Closes the connection; the listener hears nothing more. */
    public void endConnection() {
        ended = true;
        billingClient.endConnection();
    }

    /** Runs at once when already on the main thread, else posts there. Skipped after endConnection. */
    private void runOnMain(Runnable task) {
        Runnable guarded = () -> {
            if (!ended) {
                task.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            mainHandler.post(guarded);
        }
    }
}
