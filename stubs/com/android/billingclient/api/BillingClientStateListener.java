// Stand-in for Google Play Billing (com.android.billingclient), a billing service that can't be had
// here: told when the stand-in's connection is set up.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
