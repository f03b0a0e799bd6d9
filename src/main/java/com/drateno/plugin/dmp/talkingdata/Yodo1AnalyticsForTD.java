/*
 * Forwards game analytics calls from the shared adapter interface to TalkingData's game SDK. init
 * reads the TalkingData app id and channel id from the Yodo1AnalyticsBuilder singleton and starts
 * the SDK only when both are non-empty, which sets result_init. Each method that calls TalkingData
 * checks that flag first, so calls made before a successful init, or made when an id is missing,
 * are dropped silently. setAccount stores the account id that setPlayerLevel later reuses, so the
 * account must be set before levels are reported. The payment, reward and item methods clamp
 * negative amounts to zero before reporting them.
 */
package com.drateno.plugin.dmp.talkingdata;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsBuilder;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;

public class Yodo1AnalyticsForTD extends AdapterAnalyzeBase {

    /**
     * Account id from the last setAccount call. It stays null until that call, and setPlayerLevel
     * passes it back to TDGAAccount.setAccount.
     */
    private String accountId;
    private Context context;
    /**
     * Becomes true only after TalkingDataGA.init has been called, and it guards all the reporting
     * below.
     */
    private boolean result_init = false;

    @Override
    public void init(Context context) {
        String app_id = Yodo1AnalyticsBuilder.getInstance().getKey_talkingdata_appid();
        String channel_id = Yodo1AnalyticsBuilder.getInstance().getKey_talkingdata_channelid();
        // TextUtils.isEmpty treats null and "" alike, so a missing value for either id leaves
        // result_init false and turns the adapter into a no-op.
        if (!TextUtils.isEmpty(app_id) && !TextUtils.isEmpty(channel_id)) {
            TalkingDataGA.init(context, app_id, channel_id);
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
        // TalkingData tracks sessions through paired onResume and onPause calls, and both are
        // skipped together when init did not run.
        if (result_init) {
            TalkingDataGA.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (result_init) {
            TalkingDataGA.onPause(activity);
        }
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
    public void onEvent(Context context, String eventId, HashMap<String, Object> params) {
        if (result_init) {
            // A null params map is replaced by an empty one, so TalkingData always receives a map.
            TalkingDataGA.onEvent(eventId, params == null ? new HashMap<String, Object>() : params);
        }
    }

    @Override
    public String getAnalyzeCode() {
        return "TalkingData";
    }

    /**
     * @param missionId 任务ID
     */
    @Override
    public void missionBegin(String missionId) {
        if (result_init) {
            TDGAMission.onBegin(missionId);
        }
    }

    /**
     * @param missionId 任务ID
     */
    @Override
    public void missionCompleted(String missionId) {
        if (result_init) {
            TDGAMission.onCompleted(missionId);
        }
    }

    @Override
    public void missionFailed(String missionId, String failCause) {
        if (result_init) {
            TDGAMission.onFailed(missionId, failCause);
        }
    }

    @Override
    public void setAccount(Yodo1DMPAccount account) {
        if (result_init) {
            // The id is kept in the field as well as used here, because setPlayerLevel needs it
            // later.
            this.accountId = account.getAccountId();
            int typeValue = 0;
            String accountName = account.getAccountName();
            int level = account.getLevel();
            int gender = account.getGender().getValue();
            int age = account.getAge();
            String gameServer = account.getGameServer();

            // TDGAAccount.setAccount returns the profile object for this id, and every attribute
            // below is set on that object.
            TDGAAccount tdPlayer = TDGAAccount.setAccount(accountId);
            TDGAAccount.AccountType accountType = TDGAAccount.AccountType.ANONYMOUS;
            switch (typeValue) {
                case 1:
                    accountType = TDGAAccount.AccountType.REGISTERED;
                    break;
                case 2:
                    accountType = TDGAAccount.AccountType.SINA_WEIBO;
                    break;
                case 3:
                    accountType = TDGAAccount.AccountType.QQ;
                    break;
                case 4:
                    accountType = TDGAAccount.AccountType.QQ_WEIBO;
                    break;
                case 5:
                    accountType = TDGAAccount.AccountType.ND91;
                    break;
                case 6:
                    accountType = TDGAAccount.AccountType.TYPE1;
                    break;
                case 7:
                    accountType = TDGAAccount.AccountType.TYPE2;
                    break;
                case 8:
                    accountType = TDGAAccount.AccountType.TYPE3;
                    break;
                case 9:
                    accountType = TDGAAccount.AccountType.TYPE4;
                    break;
                case 10:
                    accountType = TDGAAccount.AccountType.TYPE5;
                    break;
                case 11:
                    accountType = TDGAAccount.AccountType.TYPE6;
                    break;
                case 12:
                    accountType = TDGAAccount.AccountType.TYPE7;
                    break;
                case 13:
                    accountType = TDGAAccount.AccountType.TYPE8;
                    break;
                case 14:
                    accountType = TDGAAccount.AccountType.TYPE9;
                    break;
                case 15:
                    accountType = TDGAAccount.AccountType.TYPE10;
                    break;
                default:
                    break;
            }
            tdPlayer.setAccountType(accountType);

            // Optional fields are sent only when they are present: an empty name or game server is
            // skipped, and a level or age of -100 is treated as unset.
            if (!TextUtils.isEmpty(accountName)) {
                tdPlayer.setAccountName(accountName);
            }
            if (level != -100) {
                tdPlayer.setLevel(level);
            }
            // Gender codes 1 and 2 map to MALE and FEMALE, and any other code leaves UNKNOW.
            TDGAAccount.Gender eGender = TDGAAccount.Gender.UNKNOW;
            switch (gender) {
                case 1:
                    eGender = TDGAAccount.Gender.MALE;
                    break;
                case 2:
                    eGender = TDGAAccount.Gender.FEMALE;
                    break;
            }
            tdPlayer.setGender(eGender);
            if (age != -100) {
                tdPlayer.setAge(age);
            }

            if (!TextUtils.isEmpty(gameServer)) {
                tdPlayer.setGameServer(gameServer);
            }
        }
    }

    @Override
    public void setPlayerLevel(int level) {
        if (result_init) {
            // Fetches the profile again by the stored accountId instead of keeping the TDGAAccount
            // object, so this relies on setAccount having run first.
            TDGAAccount tdPlayer = TDGAAccount.setAccount(accountId);
            tdPlayer.setLevel(level);
        }
    }

    @Override
    public void onChargeRequest(Yodo1DMPPay payinfo) {
        if (result_init) {
            String orderId = payinfo.getOrderId();
            String iapId = payinfo.getProductName();
            double currencyAmount = payinfo.getProductPrice();
            String currencyType = payinfo.getCurrencyType();
            double virtualCurrencyAmount = payinfo.getCoin();
            String paymentType = "";
            // Pay channel codes 1, 2 and 4 each get their own fixed label, and every other code,
            // including 3, falls into the default label.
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
            // A negative price or coin count is clamped to 0. For example, a price of -1.0 with 50
            // coins is reported as 0.0 and 50.0.
            if (currencyAmount < 0) {
                currencyAmount = 0;
            }
            if (virtualCurrencyAmount < 0) {
                virtualCurrencyAmount = 0;
            }

            // Opens a charge keyed by orderId, and onChargeSuccess later closes it using that same
            // order id alone.
            TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount,
                    paymentType);
        }

    }

    @Override
    public void onChargeSuccess(Yodo1DMPPay payinfo) {
        // The order id is logged before the init check, so it appears in the log even when nothing
        // is reported.
        YLog.e("payinfo订单信息 :" + payinfo.getOrderId());

        if (!result_init) {
            YLog.e("初始化失败");
        } else {
            YLog.e("初始化成功");
            String orderId = payinfo.getOrderId();
            TDGAVirtualCurrency.onChargeSuccess(orderId);
        }
    }

    @Override
    public void onReward(double coin, int trigger, String request) {
        if (result_init) {
            // Only the coin amount is clamped, so onReward(-3, t, "daily") reports 0 coins along
            // with "daily".
            TDGAVirtualCurrency.onReward(coin < 0 ? 0 : coin, request);
        }
    }

    @Override
    public void onPurchanse(String item, int itemNumber, double price) {
        if (result_init) {
            // Both the count and the price are clamped, so onPurchanse("gem", -2, 9.5) reports
            // ("gem", 0, 9.5).
            TDGAItem.onPurchase(item, itemNumber < 0 ? 0 : itemNumber, price < 0 ? 0 : price);
        }
    }

    @Override
    public void onUse(String item, int itemNumber, double price) {
        if (result_init) {
            // A negative item count is sent as 0, the same as in onPurchanse.
            TDGAItem.onUse(item, itemNumber < 0 ? 0 : itemNumber);
        }
    }
}
