// Stand-in for Google Play Billing (com.android.billingclient), a billing service that can't be had
// here: receives the outcome of each launchBillingFlow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
