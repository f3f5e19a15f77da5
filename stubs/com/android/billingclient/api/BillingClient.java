// Stand-in for Google Play Billing (com.android.billingclient, 4.x API), a billing service that can't
// be had here. It connects at once and lists the products it is asked for, priced from the backend
// stand-in's product list (stubs/backend/users.json). Every purchase is answered unpaid (the user
// cancelled), except the next one after a test's own call to payNextPurchaseForTest: that one is
// reported paid to the backend stand-in (POST test/pay/markPaid) and delivered with its purchase
// token, and stays owned until it is consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static final String TAG = "BillingStandIn";
    private static final String PRODUCTS_FILE = "stubs/backend/users.json";

    /** Purchases paid and not yet consumed; they belong to the device's store account, not a client. */
    private static final List<Purchase> OWNED = Collections.synchronizedList(new ArrayList<>());

    /** The backend base URL to report the next purchase to as paid; null: it is answered unpaid. */
    private static final AtomicReference<String> PAY_NEXT = new AtomicReference<>();

    /**
     * For tests only: the next launchBillingFlow is paid. The order number the app put in the flow
     * params (obfuscated profile id) is marked paid with the purchase token at the backend stand-in
     * at backendBaseUrl (e.g. "http://127.0.0.1:8085/"), then the purchase is delivered.
     */
    public static void payNextPurchaseForTest(String backendBaseUrl) {
        PAY_NEXT.set(backendBaseUrl);
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Ready at once and told OK on the caller's thread, unlike the library, which binds to the
     * Play service and answers later; onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Unknown product ids still come back, with empty price and currency, unlike the library,
     * which leaves them out; the price always gets a dollar sign whatever the currency.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        JSONArray products = loadProducts();
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus) {
            String price = "", currency = "";
            for (int i = 0; i < products.length(); i++) {
                JSONObject p = products.optJSONObject(i);
                if (sku.equals(p.optString("productId"))) {
                    price = "$" + p.optString("displayAmount");
                    currency = p.optString("currency");
                }
            }
            list.add(new SkuDetails(sku, price, currency));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list);
    }

    /**
     * skuType is ignored: every owned purchase is returned, where the library filters by type.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> owned;
        synchronized (OWNED) {
            owned = new ArrayList<>(OWNED);
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned);
    }

    /** The result of the purchase reaches the listener later, on the main thread. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is unused and no purchase screen shows; an owned, unconsumed product is
        // bought again, where the library answers ITEM_ALREADY_OWNED.
        String backend = PAY_NEXT.getAndSet(null);
        if (backend == null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        } else {
            Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), context.getPackageName(),
                    params.skuDetails.getSku(), UUID.randomUUID().toString(),
                    new AccountIdentifiers(params.obfuscatedAccountId, params.obfuscatedProfileId));
            new Thread(() -> {
                markPaid(backend, params.obfuscatedProfileId, purchase.getPurchaseToken());
                OWNED.add(purchase);
                mainHandler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                        Collections.singletonList(purchase)));
            }).start();
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean owned = OWNED.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        responseListener.onConsumeResponse(new BillingResult(
                owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, ""), params.purchaseToken);
    }

    private static JSONArray loadProducts() {
        try {
            String data = new String(Files.readAllBytes(Paths.get(PRODUCTS_FILE)), StandardCharsets.UTF_8);
            return new JSONObject(data).getJSONObject("config").getJSONArray("products");
        } catch (Exception e) {
            Log.w(TAG, "no product list at " + PRODUCTS_FILE + ": " + e);
            return new JSONArray();
        }
    }

    /** A failure is only logged: the store has taken the payment, and handleOrder will refuse it. */
    private static void markPaid(String backendBaseUrl, String orderNo, String purchaseToken) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backendBaseUrl + "test/pay/markPaid").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            byte[] body = new JSONObject().put("orderNo", orderNo).put("purchaseToken", purchaseToken)
                    .toString().getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            Log.i(TAG, "markPaid " + orderNo + ": " + new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            c.disconnect();
        } catch (Exception e) {
            Log.w(TAG, "markPaid " + orderNo + " failed: " + e);
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases never occur here: every purchase is paid or cancelled at once. */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No check that a listener was set or pending purchases enabled, unlike the library's
         * build, which throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
