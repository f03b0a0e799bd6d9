/*
 * Adapts in-app billing through the IabHelper library to the SDK's channel payment interface: init
 * sets up the helper asynchronously and sets the available flag that the billing calls check
 * first. Products are described by DOM elements whose fidGooglePlay attribute holds the store SKU,
 * and requestProductInfo, restorePurchases and the private inAppVerify each query the inventory
 * and turn matching SKU details into ChannelPayInfo objects for the callback. pay launches the
 * purchase flow, whose result only arrives once the host forwards onActivityResult; a successful
 * purchase then starts a timer that polls a server endpoint until it answers or thirty seconds
 * pass. Consumable products are consumed after purchase or when found owned, and destory tears
 * down the helper and receiver so init can run again.
 */
package com.drateno.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.basic.SdkConfigGoogle;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Payment adapter for the Play store channel; the host must call init before any billing call and
 * forward onActivityResult so purchase results reach the helper.
 */
public class PayAdapterGooglePlay extends PayAdapterBase {
    /**
     * Created by init and set back to null by destory; every billing path checks it together with
     * available before use.
     */
    private IabHelper billingHelper = null;
    /**
     * Static, so one flag is shared by all instances and by every running orderVerify timer; it
     * marks whether the next server response should still be handled.
     */
    private static boolean loopOrderVerify = false;
    /**
     * Only becomes true inside the asynchronous setup callback, so calls made right after init but
     * before setup completes take the unavailable branches.
     */
    private boolean available = false;
    /**
     * Request code passed to launchPurchaseFlow; onActivityResult forwards only results carrying
     * this same value.
     */
    protected static final int RC_REQUEST = 1002;
    /**
     * Listens for store purchase-update broadcasts; registered by inAppPurchasesVerify and
     * unregistered by destory.
     */
    IabBroadcastReceiver mBroadcastReceiver;

    /**
     * Starts a purchase of the product whose store SKU is payInfo's channel fid, reporting through
     * callback with (status, code, data). If billing is not available nothing happens and the
     * callback is never called.
     */
    @Override
    public void pay(final Activity activity, final ChannelPayInfo payInfo, Element payElement, String paras, User user, final ChannelSDKCallback callback) {
        final String marketId = payInfo.getChannelFid();
        final String orderId = payInfo.getOrderId();
        YLog.d("Yodo1Payment, Google, marketId = " + marketId);

        // Until setup has finished successfully, the whole request is dropped silently.
        if (available) {
            // The purchase flow is launched from the UI thread, where the helper's listeners also
            // run.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Clears any asynchronous operation the helper still marks as running, so
                        // launchPurchaseFlow is not refused because an earlier query never ended.
                        billingHelper.flagEndAsync();
                        // The result is delivered only after onActivityResult passes the matching
                        // RC_REQUEST result to billingHelper.handleActivityResult.
                        billingHelper.launchPurchaseFlow(activity,
                                marketId, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {

                                    @Override
                                    public void onIabPurchaseFinished(IabResult result,
                                                                      Purchase info) {
                                        YLog.i("Yodo1Payment, Google, pay finish, marketId = " + marketId + ", result = " + result.isFailure() + ", response = " + result.getResponse());
                                        // On success the order is confirmed with the server, the
                                        // charge is reported for analytics, and repeatable
                                        // products are consumed so they can be bought again.
                                        if (!result.isFailure()) {
                                            // Starts the polling loop; its outcome, not this
                                            // listener, delivers the final success callback.
                                            orderVerify(orderId, info, callback);
                                            YLog.i("Yodo1Payment, Google, pay finish, currency = " + payInfo.getCurrency() + ", price = " + payInfo.getProductPrice());
                                            // Price is sent as a string built from the double, for
                                            // example 0.99 becomes "0.99"; the last argument
                                            // passes no extra parameters.
                                            appsflyerVerify(activity, SdkConfigGoogle.GOOGLE_PUBLISH_KEY, info.getSignature(), info.getOriginalJson(), String.valueOf(payInfo.getProductPrice()), payInfo.getCurrency(), null);

                                            if (payInfo.isRepeated()) {
                                                billingHelper.consumeAsync(info, consumeFinishedListener);
                                            }
                                        } else {
                                            // Failure codes are mapped to callback values; -1010
                                            // on a non-repeatable product gives (2, 208) and
                                            // returns at once.
                                            if (callback != null) {
                                                // For a repeatable product a -1010 result triggers a
                                                // consume and then falls through to the mappings
                                                // below, ending in (0, 0) since -1010 matches none
                                                // of them.
                                                if (result.getResponse() == -1010) {
                                                    if (!payInfo.isRepeated()) {
                                                        callback.onResult(2, 208, "");
                                                        return;
                                                    } else {
                                                        billingHelper.consumeAsync(info, consumeFinishedListener);
                                                    }
                                                }
                                                // Traced mapping: -1005 gives (2, 0), 7 gives (0,
                                                // 208), any other response gives (0, 0).
                                                if (result.getResponse() == -1005) {
                                                    callback.onResult(2, 0, "");
                                                } else if (result.getResponse() == 7) {
                                                    callback.onResult(0, 208, "");
                                                } else {
                                                    callback.onResult(0, 0, "");
                                                }
                                            }
                                        }
                                    }
                                });

                    } catch (Exception e) {
                        // Any exception while launching the flow is reported as (0, 0, "").
                        e.printStackTrace();
                        callback.onResult(0, 0, "");
                    }
                }
            });
        }
    }

    /**
     * Shared by every consumeAsync call in this class; its success branch takes no action, so
     * consumption results do not reach any callback.
     */
    private IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (!result.isFailure()) {

            }
        }

    };

    /**
     * Loads store details for the configured products and reports them through callback as (1,
     * list) or (0, null); always returns true, because the outcome comes only through the
     * callback.
     */
    @Override
    public boolean requestProductInfo(Activity activity, final List<Element> elements, final ChannelSDKRequestProductCallback callback) {
        if (billingHelper != null && available) {

            // load Inventory
            final List<String> lst_market;
            lst_market = new ArrayList<String>();

            // Only elements with a non-empty fidGooglePlay attribute are queried; elements without
            // one are skipped here and again when results are built.
            for (int i = 0; i < elements.size(); i++) {
                String marketId = elements.get(i)
                        .getAttribute("fidGooglePlay");
                if (!TextUtils.isEmpty(marketId)) {
                    YLog.i("Yodo1Payment, Google, add marketId" + i + " = " + marketId);
                    lst_market.add(marketId);
                }
            }

            // The inventory query is started on the UI thread, after the SKU list has been built
            // on the calling thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same as in pay: clears a stale in-progress flag so queryInventoryAsync can
                    // start.
                    billingHelper.flagEndAsync();
                    // The true argument asks the helper to load SKU details for lst_market as well
                    // as owned purchases.
                    billingHelper.queryInventoryAsync(true,
                            lst_market, new IabHelper.QueryInventoryFinishedListener() {

                                @Override
                                public void onQueryInventoryFinished(
                                        IabResult result, Inventory inv) {

                                    // Results are rebuilt from elements rather than from the
                                    // inventory, so product order follows the elements and SKUs
                                    // the store did not return are left out.
                                    if (!result.isFailure()) {
                                        List<ChannelPayInfo> products = new ArrayList<ChannelPayInfo>();

                                        ChannelPayInfo payInfo = null;
                                        for (int i = 0; i < elements.size(); i++) {
                                            String marketId = elements.get(i).getAttribute(
                                                    "fidGooglePlay");
                                            if (!TextUtils.isEmpty(marketId)) {
                                                // A null result means the store returned no details
                                                // for this SKU, and the element is not reported.
                                                SkuDetails info = inv.getSkuDetails(marketId);
                                                if (info != null) {
                                                    String productId = elements.get(i).getAttribute("productId");
                                                    // Products count as repeatable unless the attribute
                                                    // is exactly "false"; a missing or empty attribute
                                                    // still means repeatable.
                                                    boolean isRepeated = true;
                                                    String isRepeatedStr = elements.get(i).getAttribute("isRepeated");
                                                    if ("false".equals(isRepeatedStr)) {
                                                        isRepeated = false;
                                                    }
                                                    // A missing or non-numeric coin attribute leaves
                                                    // coin at 0, because the parse exception is
                                                    // swallowed.
                                                    int coin = 0;
                                                    String coinStr = elements.get(i).getAttribute("coin");
                                                    if (!TextUtils.isEmpty(coinStr)) {
                                                        try {
                                                            coin = Integer.parseInt(coinStr);
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                    payInfo = new ChannelPayInfo();
                                                    payInfo.setProductId(productId);
                                                    payInfo.setIsRepeated(isRepeated);
                                                    payInfo.setChannelFid(marketId);
                                                    payInfo.setPriceDisplay(info.getPrice());
                                                    // Price comes from micro units: 990000 micros
                                                    // divided by 1000000.0 gives 0.99.
                                                    payInfo.setProductPrice(info.getPriceMicros() / 1000000.0);
                                                    payInfo.setCurrency(info.getCurrencyCode());
                                                    payInfo.setProductName(info.getTitle());
                                                    payInfo.setCoin(coin);
                                                    payInfo.setProductDesc(info.getDescription());
                                                    products.add(payInfo);

                                                    // A repeatable product already owned is consumed
                                                    // here, so it can be bought again later.
                                                    if (isRepeated) {
                                                        Purchase purchase = inv
                                                                .getPurchase(marketId);
                                                        if (purchase != null) {
                                                            billingHelper.consumeAsync(
                                                                    purchase,
                                                                    consumeFinishedListener);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The list can be empty when no element matched any SKU;
                                        // it is still reported with status 1.
                                        if (callback != null) {
                                            callback.onResult(1, products);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onResult(0, null);
                                        }
                                    }
                                }
                            });
                }
            });
        } else {
            // Billing not ready: reported as (0, null) at once, on the calling thread.
            if (callback != null) {
                callback.onResult(0, null);
            }
        }
        return true;
    }

    /**
     * Reports owned non-repeatable products as restored purchases, and consumes owned products in
     * every other case; result arrives as (1, list) or (0, null) through callback.
     */
    @Override
    public boolean restorePurchases(Activity activity, final List<Element> elements, final ChannelSDKRequestProductCallback callback) {
        if (billingHelper != null && available) {

            // load Inventory
            final List<String> lst_market = new ArrayList<String>();
            for (int i = 0; i < elements.size(); i++) {
                String marketId = elements.get(i).getAttribute("fidGooglePlay");
                if (!TextUtils.isEmpty(marketId)) {
                    YLog.i("Yodo1Payment, Google, restoreProducts, add marketId" + i + " = " + marketId);
                    lst_market.add(marketId);
                }
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    billingHelper.flagEndAsync();
                    billingHelper.queryInventoryAsync(true,
                            lst_market, new IabHelper.QueryInventoryFinishedListener() {

                                @Override
                                public void onQueryInventoryFinished(
                                        IabResult result, Inventory inv) {

                                    // Only SKUs the inventory shows as purchased are considered
                                    // below; products that are not owned are never reported.
                                    if (!result.isFailure()) {

                                        List<ChannelPayInfo> products = new ArrayList<ChannelPayInfo>();

                                        ChannelPayInfo payInfo = null;
                                        for (int i = 0; i < elements.size(); i++) {
                                            String marketId = elements.get(i).getAttribute("fidGooglePlay");
                                            if (!TextUtils.isEmpty(marketId)) {
                                                SkuDetails info = inv.getSkuDetails(marketId);
                                                // A null purchase means the SKU is not owned, and
                                                // the element is skipped.
                                                Purchase purchase = inv.getPurchase(marketId);
                                                if (purchase != null) {
                                                    String isRepeatedStr = elements.get(i).getAttribute("isRepeated");
                                                    // Only an exact "false" marks a product as
                                                    // restorable; in that case it is listed with
                                                    // isRepeated false and needs SKU details to appear.
                                                    if ("false".equals(isRepeatedStr)) {
                                                        if (info != null) {
                                                            String productId = elements.get(i).getAttribute("productId");
                                                            int coin = 0;
                                                            String coinStr = elements.get(i).getAttribute("coin");
                                                            if (!TextUtils.isEmpty(coinStr)) {
                                                                try {
                                                                    coin = Integer.parseInt(coinStr);
                                                                } catch (Exception e) {
                                                                }
                                                            }
                                                            payInfo = new ChannelPayInfo();
                                                            payInfo.setProductId(productId);
                                                            payInfo.setIsRepeated(false);
                                                            payInfo.setChannelFid(marketId);
                                                            payInfo.setPriceDisplay(info.getPrice());
                                                            payInfo.setProductPrice(info.getPriceMicros() / 1000000.0);
                                                            payInfo.setCurrency(info.getCurrencyCode());
                                                            payInfo.setProductName(info.getTitle());
                                                            payInfo.setCoin(coin);
                                                            payInfo.setProductDesc(info.getDescription());
                                                            products.add(payInfo);
                                                        }
                                                    } else {
                                                        // Any other value, including a missing attribute,
                                                        // treats the owned product as consumable and
                                                        // consumes it without listing it.
                                                        if (billingHelper != null) {
                                                            billingHelper.consumeAsync(purchase, consumeFinishedListener);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (callback != null) {
                                            callback.onResult(1, products);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onResult(0, null);
                                        }
                                    }
                                }
                            });
                }
            });
        } else {
            if (callback != null) {
                callback.onResult(0, null);
            }
        }
        return true;
    }

    /**
     * Creates the helper and starts its asynchronous setup; it only does so while available is
     * false, so repeated calls after a successful setup change nothing.
     */
    public void init(Activity activity) {
        // Logs the publish key from SdkConfigGoogle, the same key later passed to the helper and
        // to the analytics report.
        YLog.i("Yodo1Payment, Google, Publish Key = " + SdkConfigGoogle.GOOGLE_PUBLISH_KEY);

        if (!available) {
            // A call made while an earlier setup is still pending replaces billingHelper, since
            // available is still false at that point.
            billingHelper = new IabHelper(
                    activity, SdkConfigGoogle.GOOGLE_PUBLISH_KEY);
            billingHelper.enableDebugLogging(true);
            // An exception from startSetup is printed and leaves available false.
            try {
                billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        // The setup result is the only place that sets available to true.
                        available = result.isSuccess();

                        if (!available) {
                            YLog.i("Google, Problem setting up in-app billing: " + result);
                        } else {
                            YLog.i("Google, Setup Finished");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregisters the broadcast receiver, disposes the helper and clears available so a later init
     * builds a fresh helper.
     */
    public void destory(Activity activity) {
        // The receiver is only unregistered while available is still true, and this runs before
        // available is reset below.
        if (mBroadcastReceiver != null && available) {
            activity.unregisterReceiver(mBroadcastReceiver);
        }
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
        available = false;
    }

    /**
     * Must be called from the host Activity's onActivityResult; without it the purchase listener
     * in pay never runs.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, leaving them to the host.
        if (requestCode == RC_REQUEST) {
            if (billingHelper != null && available) {
                billingHelper.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Returns a fixed false for this channel; the value does not depend on the activity.
     */
    @Override
    public boolean needQueryOrder(Activity activity) {
        return false;
    }

    /**
     * Returns a fixed true, matching the server verification that pay starts through orderVerify.
     */
    @Override
    public boolean needVerifyOrder(Activity activity) {
        return true;
    }

    /**
     * Checks owned purchases now and again each time the store broadcasts a purchases update; each
     * check reports through the same callback.
     */
    @Override
    public boolean inAppPurchasesVerify(final Activity activity, final List<Element> elements, final ChannelSDKRequestProductCallback callback) {
        inAppVerify(activity, elements, callback);

        // Purchases made outside the app are announced with this action, which makes the receiver
        // rerun inAppVerify.
        IntentFilter promoFilter = new IntentFilter(
                "com.android.vending.billing.PURCHASES_UPDATED");
        mBroadcastReceiver = new IabBroadcastReceiver(
                new IabBroadcastReceiver.IabBroadcastListener() {
                    @Override
                    public void receivedBroadcast() {
                        inAppVerify(activity, elements, callback);
                    }
                });
        // Registered on the given activity; destory must receive the same activity to unregister
        // it.
        activity.registerReceiver(mBroadcastReceiver, promoFilter);
        return true;
    }

    /**
     * Reports every owned product that has SKU details, marked as non-repeatable, and consumes
     * owned products whose isRepeated attribute is exactly "true"; on query failure the callback
     * is not called.
     */
    private void inAppVerify(final Activity activity, final List<Element> elements, final ChannelSDKRequestProductCallback callback) {
        if (billingHelper != null && available) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    billingHelper.flagEndAsync();
                    // This overload takes only a listener, with no SKU list, unlike the queries in
                    // requestProductInfo and restorePurchases.
                    billingHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                            if (!result.isFailure()) {

                                List<ChannelPayInfo> products = new ArrayList<>();
                                ChannelPayInfo payInfo = null;

                                for (int i = 0; i < elements.size(); i++) {
                                    String marketId = elements.get(i).getAttribute("fidGooglePlay");
                                    if (!TextUtils.isEmpty(marketId)) {
                                        SkuDetails info = inv.getSkuDetails(marketId);
                                        Purchase purchase = inv.getPurchase(marketId);
                                        boolean hasPurchase = inv.hasPurchase(marketId);
                                        // Both checks must pass: the purchase object exists and
                                        // the inventory reports it as owned.
                                        if (purchase != null && hasPurchase) {
                                            String isRepeatedStr = elements.get(i).getAttribute("isRepeated");
                                            // A purchase without SKU details is not listed, but
                                            // may still be consumed below.
                                            if (info != null) {
                                                String productId = elements.get(i).getAttribute("productId");
                                                int coin = 0;
                                                String coinStr = elements.get(i).getAttribute("coin");
                                                if (!TextUtils.isEmpty(coinStr)) {
                                                    try {
                                                        coin = Integer.parseInt(coinStr);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                                payInfo = new ChannelPayInfo();
                                                payInfo.setProductId(productId);
                                                payInfo.setIsRepeated(false);
                                                payInfo.setChannelFid(marketId);
                                                payInfo.setPriceDisplay(info.getPrice());
                                                payInfo.setProductPrice(info.getPriceMicros() / 1000000.0);
                                                payInfo.setCurrency(info.getCurrencyCode());
                                                payInfo.setProductName(info.getTitle());
                                                payInfo.setCoin(coin);
                                                payInfo.setProductDesc(info.getDescription());
                                                products.add(payInfo);
                                            }
                                            // Here consumption needs an exact "true", so a missing
                                            // attribute leaves the product owned, which differs
                                            // from restorePurchases and requestProductInfo.
                                            if ("true".equals(isRepeatedStr)) {
                                                if (billingHelper != null) {
                                                    billingHelper.consumeAsync(purchase, consumeFinishedListener);
                                                }
                                            }
                                        }
                                    }
                                }
                                if (callback != null) {
                                    callback.onResult(1, products);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            if (callback != null) {
                callback.onResult(0, null);
            }
        }
    }

    /**
     * Calls a no-argument constructor and an inAppVerify(Activity) method of the named class by
     * reflection; if the class or method is absent the exception is printed and nothing else
     * happens.
     */
    public void inAppVerify(Activity activity) {
        try {
            Class<?> clz = Class.forName("com.drateno.android.sdk.local.Yodo1PurchaseLocal");

            Method m = clz.getDeclaredMethod("inAppVerify", Activity.class);
            m.invoke(clz.newInstance(), activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls the server for the order's status: the first poll runs after 2000 ms and then every
     * 2500 ms, until a handled response or a timeout ends the timer.
     */
    private void orderVerify(final String orderId,
                             final Purchase purchase, final ChannelSDKCallback callback) {
        final long timeStart = System.currentTimeMillis();
        final Timer timer = new Timer();
        // Set before scheduling so the first response is handled; a later purchase resets it for
        // all pollers.
        loopOrderVerify = true;
        timer.schedule(new TimerTask() {
            public void run() {
                // Timeout trace: polls at 2000, 4500, up to 29500 ms still query; the tick at
                // 32000 ms exceeds 30000 and reports (0, 209, "").
                if (System.currentTimeMillis() - timeStart > 30 * 1000) {
                    YLog.w("Yodo1PayHelper, verifyOrder loop time out, stop loop ...");
                    timer.cancel();
                    callback.onResult(0, 209, "");
                    loopOrderVerify = false;
                } else {
                    // Each tick sends a new request even if an earlier one has not answered yet.
                    orderVerify(orderId, purchase.getPackageName(), purchase.getSku(), purchase.getToken(), new Yodo1RequestListener() {
                        @Override
                        public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                            // Only the first response seen while the flag is set is handled; the
                            // flag is cleared before the body is checked, so later responses are
                            // ignored.
                            if (loopOrderVerify) {
                                loopOrderVerify = false;
                                YLog.d("verifyOrder = " + responseObject.getResponseString());
                                try {
                                    // The purchase SKU, original JSON and signature form the data
                                    // string passed to the callback in both outcomes.
                                    JSONObject obj = new JSONObject();
                                    obj.put("productId", purchase.getSku());
                                    obj.put("purchaseData", purchase.getOriginalJson());
                                    obj.put("signature", purchase.getSignature());
                                    JSONObject responseJson = new JSONObject(responseObject.getResponseString());
                                    String status = responseJson.optString("status");
                                    String error_code = responseJson.optString("error_code");
                                    YLog.d("verifyOrder needSyncToServer = " + status);
                                    // error_code "0" with status "3" or "4" reports success (1, 0,
                                    // data); error_code "0" with any other status reports (0, 209,
                                    // data).
                                    if (!TextUtils.isEmpty(error_code) && error_code.equals("0")) {
                                        if (status.equals("3") || status.equals("4")) {
                                            timer.cancel();
                                            callback.onResult(1, 0, obj.toString());
                                        } else {
                                            timer.cancel();
                                            callback.onResult(0, 209, obj.toString());
                                        }
                                    } else {
                                        // Any other error_code leaves the timer running, so unless
                                        // it is cancelled elsewhere the timeout branch later
                                        // reports (0, 209, "").
                                        YLog.d("verifyOrder 订单状态超时  continue loop ");
                                    }
                                } catch (JSONException e) {
                                    // An unparsable response body also ends polling with (0, 209,
                                    // "").
                                    timer.cancel();
                                    callback.onResult(0, 209, "");
                                }
                            }
                        }
                    });
                }
            }
        }, 2000, 2500);
    }

    /**
     * Builds the sync request body {"data": {"orderid", "needSyncToServer": false, "extra":
     * {packageName, productId, purchaseToken}}, "sign"} and POSTs it as plain text.
     */
    private void orderVerify(String orderId, String packageName, String productId, String purchaseToken, final Yodo1RequestListener listener) {
        String url = Yodo1OPSBuilder.getInstance().syncOrderInfo();
        // The sign is the MD5 of "payment" followed by the order id, so order "A1" is signed as
        // MD5 of "paymentA1".
        String sign = MD5EncodeUtil.MD5Encode("payment" + orderId);

        JSONObject bodyJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.put("packageName", packageName);
            extraJson.put("productId", productId);
            extraJson.put("purchaseToken", purchaseToken);
            dataJson.put("orderid", orderId);
            dataJson.put("needSyncToServer", false);
            dataJson.put("extra", extraJson);

            bodyJson.put("data", dataJson);
            bodyJson.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String submitStr = bodyJson.toString();
        YLog.i("url : " + url);
        YLog.i("submit str = " + submitStr);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.setDefineRequestBody(submitStr, "text/plain;charset=UTF-8");
        // Both success and failure are turned into a response object the same way and passed to
        // the listener, so the caller tells them apart only by the body.
        Yodo1HttpManage.getInstance().connect(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Yodo1SDKResponse resp = Yodo1HttpManage.getInstance().getResponseObject(1, response);
                listener.onYodo1RequestComplete(resp);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Yodo1SDKResponse resp = Yodo1HttpManage.getInstance().getResponseObject(1, response);
                listener.onYodo1RequestComplete(resp);
            }
        }, true);
    }

    /**
     * Returns a fixed true for this channel.
     */
    @Override
    public boolean needLogin(Activity activity) {
        return true;
    }

    /**
     * Reports a successful charge to the analytics plugin class by reflection with seven
     * arguments; if the plugin is not bundled or the call fails, the exception is printed and the
     * purchase flow goes on unaffected.
     */
    public static void appsflyerVerify(final Context context, String publicKey, String signature, String purchaseData, String price, String currency, HashMap<String, String> additionalParameters) {
        YLog.d("Yodo1AnalyticsForAppsflyer.onGoogleChargeSuccess");
        try {
            Class<?> clz = Class.forName("com.drateno.plugin.dmp.appsflyer.Yodo1AnalyticsForAppsflyer");
            // getMethod needs a public method whose parameter types match this list exactly,
            // including HashMap rather than Map.
            Method m = clz.getMethod("onGoogleChargeSuccess", Context.class, String.class, String.class,
                    String.class, String.class, String.class, HashMap.class);
            m.invoke(clz.newInstance(), context, publicKey, signature, purchaseData, price, currency, additionalParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
