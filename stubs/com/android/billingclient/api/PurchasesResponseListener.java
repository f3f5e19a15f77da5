// Stand-in for Google Play Billing (com.android.billingclient), a billing service that can't be had
// here: receives the purchases still owned (paid, not consumed).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
