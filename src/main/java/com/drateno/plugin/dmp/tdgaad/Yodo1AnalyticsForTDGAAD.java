/*
 * Reports attribution events (login, role creation and payment) to TalkingData's ad-tracking SDK
 * through the shared adapter interface. init turns off the SDK's verbose logging, then initializes
 * the SDK only if both the ad-tracking app id and the channel id from Yodo1AnalyticsBuilder are
 * non-empty, which sets result_init. setAccount saves the user id that onChargeSuccess later sends
 * with each payment, so a payment reported before setAccount carries a null user id.
 */
package com.drateno.plugin.dmp.tdgaad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsBuilder;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;

public class Yodo1AnalyticsForTDGAAD extends AdapterAnalyzeBase {
    /**
     * Account id from the last setAccount call. It is stored even when the SDK was not
     * initialized.
     */
    private String userid;
    private Context context;
    private boolean result_init = false;

    @Override
    public void init(Context context) {
        String app_id = Yodo1AnalyticsBuilder.getInstance().getKey_tdga_ad_appid();
        String channel_id = Yodo1AnalyticsBuilder.getInstance().getKey_tdga_ad_channelid();
        // This runs before the id check, so verbose logging is disabled even when init is skipped.
        TalkingDataAppCpa.setVerboseLogDisable();
        if (!TextUtils.isEmpty(app_id) && !TextUtils.isEmpty(channel_id)) {
            // The application context is passed rather than the given context, so an Activity
            // passed to init is not handed to the SDK.
            TalkingDataAppCpa.init(context.getApplicationContext(), app_id, channel_id);
            Log.i("Analytics", "TDGADD 初始化");
            result_init = true;
        }
    }

    @Override
    public void onCreateApplication(Application application) {
        this.context = application.getApplicationContext();
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }


    @Override
    public String getAnalyzeCode() {
        return "TalkingDataAdTrack";
    }

    @Override
    public void setAccount(Yodo1DMPAccount account) {
        // The id is assigned before the guard so that later payments still use it. An empty id is
        // stored but not sent as a login.
        this.userid = account.getAccountId();
        if (result_init && !TextUtils.isEmpty(userid)) {
            Log.i("Analytics", "TDGADD userid=" + userid);
            TalkingDataAppCpa.onLogin(userid);
        }
    }

    @Override
    public void createRole(String name) {
        if (result_init) {
            TalkingDataAppCpa.onCreateRole(name);
        }
    }

    @Override
    public void onChargeSuccess(Yodo1DMPPay payinfo) {
        if (result_init) {
            String orderid = payinfo.getOrderId();
            // The price is converted to an integer in hundredths, rounded: 19.99 becomes 1999.
            int amount = (int) Math.round(payinfo.getProductPrice() * 100);
            String currency = payinfo.getCurrencyType();
            String paymentType = "";
            // Codes 1, 2 and 4 get their own payment labels, and every other code shares the
            // default label.
            switch (payinfo.getPayChannel()) {
                case 1:
                    paymentType = "微信";
                    break;
                case 2:
                    paymentType = "支付宝";
                    break;
                case 4:
                    paymentType = "运营商";
                    break;
                default:
                    paymentType = "渠道";
                    break;
            }
            // Clamping happens after rounding, so a price of -0.004 rounds to 0, and a price of
            // -1.5 becomes -150 and then 0.
            if (amount < 0) {
                amount = 0;
            }
            // Sends the userid from the last setAccount call, which is null if that method was
            // never called.
            TalkingDataAppCpa.onPay(userid, orderid, amount, currency, paymentType);
        }
    }
}
