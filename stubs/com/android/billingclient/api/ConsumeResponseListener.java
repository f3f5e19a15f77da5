// Stand-in for Google Play Billing (com.android.billingclient), a billing service that can't be had
// here: receives the outcome of consuming a purchase.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
