// Stand-in for Google Play Billing's BillingClientStateListener: hears how a connection went.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
