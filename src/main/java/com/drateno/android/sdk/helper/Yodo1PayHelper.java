/*
 * Runs in-app purchases from start to finish and reports every outcome to one
 * Yodo1PurchaseListener. A purchase is first checked against the real-name price limit, then
 * mapped to a payment channel code and that channel's pay adapter. An order is created on the ops
 * server, the adapter's SDK pay call runs, and the result is confirmed by a server poll, a submit
 * loop or the adapter's own check. Between the SDK pay call and a final outcome, each order is
 * kept as a JSON record in shared preferences under "ProductData", and the public queryMissOrder
 * re-queries those records later. Product info, restore, missed-order and verify requests go to
 * the adapter for the build's channel code. pay, startPay, requestProductInfo, restorePurchase and
 * inAppVerify do nothing useful until init has loaded the product catalogue, and retryCount and
 * pay_time are shared by every flow on the singleton.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.RequestCreateOrder;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.Yodo1PaymentService;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.android.sdk.utils.RegexUtils;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.android.sdk.utils.YOperatorUtils;
import com.drateno.android.sdk.view.UIUtils;
import com.drateno.android.sdk.view.Yodo1PayActivity;
import com.drateno.android.sdk.view.account.Yodo1AccountActivity;
import com.drateno.plugin.dmp.drateno.utils.Yodo1CommonUtil;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.callback.Yodo1PayViewCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Implements Yodo1PurchaseListener only to forward each callback to the listener stored by init.
 * Internal code can therefore report through its own purchased/queryProductInfo/etc. methods, and
 * results are silently dropped while no listener is set.
 */
public class Yodo1PayHelper implements Yodo1PurchaseListener {

    /**
     * Created lazily by getInstance on its first call and reused for the life of the process.
     */
    private static Yodo1PayHelper instance;
    /**
     * Becomes true only when Yodo1ProductFactory.init returns without throwing; the pay, product,
     * restore and verify entry points check it before doing any work.
     */
    private boolean isInitSuccess = false;
    /**
     * Receives every result this class produces; stays null until init runs, and each forwarding
     * method skips the call while it is null.
     */
    private Yodo1PurchaseListener listener;
    /**
     * Cleared by placeOrderByOps when the carriers path skips server order creation; nothing shown
     * sets it back to true.
     */
    private boolean isSendGoods = true;

    /**
     * Cap for retryCount; since the checks use "greater than", a loop gives up on the 51st counted
     * unknown or network-error result.
     */
    private final static int STOP_LOOP_UNKNOWN_RETRY_MAX_COUNT = 50;
    /**
     * 60,000 ms. It is the deadline for both polling loops and also the window in which repeated
     * create-order callbacks for one order are ignored.
     */
    private final static long TIMEOUT = 1000 * 60;
    /**
     * Request code that onActivityResult must see before it treats returned data as a pay-screen
     * result.
     */
    private int RESULT_FOR_ACTIVITY_PAY_VIEW = 8018;

    /**
     * First timer tick in both polling loops fires 2,000 ms after scheduling.
     */
    private static final long DELAY = 2 * 1000;//延迟时间
    /**
     * Interval between ticks, so ticks fall at 2,000 + 2,500·k ms after the loop starts.
     */
    private static final long PERIOD = 2500;//查询频率
    /**
     * Once this much time has passed, queryOrderByOps skips every other tick, so the query
     * interval doubles from 2,500 ms to 5,000 ms.
     */
    private static final long REMAINDER = 20000;//超过20秒后降频查询

    /**
     * Time of the first accepted create-order callback for the current order; reset to 0 before
     * each order so that first callback always passes the duplicate check.
     */
    long pay_time = 0;

    /**
     * Product elements loaded on the first requestProductInfo call and reused by later calls
     * instead of being fetched again.
     */
    private List<Element> elementLists = null;

    /**
     * Written by the channel adapter's queryMissOrder call and read by the runnable posted 31 s
     * later, which reports local results only while this is false.
     */
    boolean result = false;

    /**
     * One counter shared by submitOrderByOps and queryOrderByOps; startPay resets it to 0 right
     * before each adapter pay, not between the two loops.
     */
    private int retryCount;
    private Yodo1PayHelper() {

    }

    public static Yodo1PayHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1PayHelper();
        }
        return instance;
    }

    /**
     * The listener is stored before parsing, so even when the catalogue fails to load, later calls
     * can still report failure codes to it.
     */
    public void init(Context context, Yodo1PurchaseListener listener) {
        YLog.i("Yodo1PayHelper, init call ...");
        this.listener = listener;
        try {
            // Throws if the product catalogue cannot be parsed; isInitSuccess is then left
            // unchanged and the error is only logged.
            Yodo1ProductFactory.getInstance().init(context);
            isInitSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e("Yodo1Payment, 错误, 解析商品列表失败. 请确认assets是否存在yodo1_payinfo.xml, 并确保格式正确");
        }
    }

    /**
     * Public purchase entry point. A null payTypes list is filled from getPayTypeList before the
     * init check. With exactly one type the purchase goes straight to startPay. With several types
     * Yodo1PayActivity opens so the user can choose. With none, code 0 is reported.
     */
    public void pay(Activity activity, List<PayType> payTypes, String productId) {
        YLog.i("Yodo1PayHelper, startPay call ...");
        if (payTypes == null) {
            payTypes = getPayTypeList(activity);
        }
        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            // Uninitialised calls report code 205 with no product data and PayType.channel.
            purchased(205, "", null, PayType.channel);
        } else {
            try {
                // Any exception here or later in the try block, including one from building the
                // product, is reported as code 0 with no product data.
                ProductData productData = ProductData.build(productId);
                if (payTypes.size() > 0) {
                    if (payTypes.size() == 1) {
                        startPay(activity, payTypes.get(0), productData, null);
                    } else {
                        // The chooser receives the types as ints, e.g. [wechat, alipay] becomes an
                        // array holding their two val() numbers in list order.
                        int[] payType_arr = new int[payTypes.size()];
                        for (int i = 0; i < payTypes.size(); i++) {
                            payType_arr[i] = payTypes.get(i).val();
                            YLog.i("payType_arr[i]==" + payType_arr[i]);
                        }
                        Intent intent = new Intent(activity, Yodo1PayActivity.class);
                        //读取参数
                        intent.putExtra("product_id", productData.getProductId());
                        intent.putExtra("game_extra", "");
                        intent.putExtra("type", payType_arr);
                        activity.startActivity(intent);
                    }
                } else {
                    // No usable pay type was found, so code 0 is reported for the product.
                    getInstance().purchased(0, "", productData, PayType.channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                getInstance().purchased(0, "", null, PayType.channel);
            }
        }
    }

    /**
     * Runs one purchase with a fixed pay type. Above the online-configured price limit, a user
     * without a stored name verification is routed to verification and the purchase stops.
     * Otherwise the pay type is adjusted to the SIM and the sdk_code list, the channel adapter is
     * resolved, and the private pay method takes over. extraParam goes unchanged to the adapter
     * and the server order.
     */
    public void startPay(final Activity activity, PayType payType, ProductData productData, String extraParam) {
        YLog.i("Yodo1PayHelper, startPay call ...");
        PayType tmpPayType = payType;
        double price = productData.getProductPrice();
        boolean nameverified = Yodo1SharedPreferences.getBoolean(activity, "drateno_account_nameverified");
        double maxPrice = YOnlineConfigUtils.maxPriceforNameVerified();
        // All three conditions must hold: price above the limit, no name-verified flag stored, and
        // the real-name switch on.
        if (price > maxPrice && !nameverified && YOnlineConfigUtils.isTrunOnRealNameVerified()) {

            long time = Yodo1SharedPreferences.getLong(activity, "drateno_account_nameverified_time");
            long time_nom = System.currentTimeMillis();
            // 24·60·60·1000 = 86,400,000 ms. If the stored verification time is 10 hours old, the
            // difference is 36,000,000, so this branch is skipped and code 205 is reported. If it
            // is 30 hours old, the verification screen opens instead.
            if (time_nom - time > 24 * 60 * 60 * 1000) {
                Intent intent = new Intent(activity, Yodo1AccountActivity.class);
                intent.putExtra("drateno_account_nameverified", true);
                intent.putExtra("drateno_account_nameverified_pay", true);
                // This branch opens the account screen with both verification extras set and
                // reports no purchased result; the purchase has to be started again afterwards.
                activity.startActivity(intent);
                YLog.e("价格超额 需实名制");
                Toast.makeText(activity, RR.stringTo(activity, "drateno_string_account_verified_price"), Toast.LENGTH_LONG).show();
            } else {
                // Reported at once on the calling thread; only the toast is posted to the UI
                // thread.
                purchased(205, "", productData, tmpPayType);
                activity.runOnUiThread(
                        new Runnable() {
                            public void run() {
                                Toast.makeText(activity, RR.stringTo(activity, "drateno_string_account_verified_price_failed"), Toast.LENGTH_LONG).show();
                            }
                        }
                );

            }

        } else if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            purchased(205, "", productData, tmpPayType);
        } else {
            YLog.d("Yodo1PayHelper, payType = " + tmpPayType + ", extra = " + extraParam + ", product = " + productData.toString());

            //运营商代付策略，渠道为CT/CU但SIM卡运营商不匹配时改走渠道支付
            if (tmpPayType == PayType.carriers) {
                String channelCode = Yodo1Builder.getInstance().getChannelCode();
                int operator = YOperatorUtils.getOperatorChannelId(activity);
                if (("CT".equals(channelCode) && operator != YOperatorUtils.CHANNEL_ID_telecom)
                        || ("CU".equals(channelCode) && operator != YOperatorUtils.CHANNEL_ID_unicom)) {
                    tmpPayType = PayType.channel;
                }
            }

            // The code comes from the possibly switched tmpPayType, while the sdk_code fallback
            // below tests the original payType.
            String payChannelCode = getPayChannelCode(activity, tmpPayType);
            // Entries are compared exactly by useLoop, so the configured list must hold bare codes
            // with no spaces after the commas.
            String[] codes = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("sdk_code").split(",");
            //按照sdk_code配置走对应的代付SDK，不支持代付SDK就走移动SDK
            if (payType == PayType.carriers) {
                if (payChannelCode.equals("CU") && !useLoop(codes, "CU")) {
                    payChannelCode = "CMCC";
                } else if (payChannelCode.equals("CT") && !useLoop(codes, "CT")) {
                    payChannelCode = "CMCC";
                }
            }

            // A channel purchase on a build whose channel code is "Drateno" opens the built-in pay
            // screen instead of an adapter, and no purchased callback is made here.
            if (payType == PayType.channel && "Drateno".equals(payChannelCode)) {
                YLog.i("Yodo1PayHelper, 调用Yodo1支付界面 ...");
                Intent intent = new Intent(activity, Yodo1PayActivity.class);
                //读取参数
                intent.putExtra("product_id", productData.getProductId());
                intent.putExtra("game_extra", extraParam);
                activity.startActivity(intent);
            } else {
                ChannelAdapterBase channelAdapterBase = null;
                // An empty code skips the factory lookup, so the adapter stays null and the
                // purchase ends with code 207 below.
                if (!TextUtils.isEmpty(payChannelCode)) {
                    channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(payChannelCode);
                }
                if (channelAdapterBase == null) {
                    YLog.e("Yodo1PayHelper, 获取支付插件失败, 可能该渠道工程没有引入, 当前的支付渠道为 : " + payChannelCode);
                    activity.runOnUiThread(
                            new Runnable() {
                                public void run() {
                                    Toast.makeText(activity, "不支持当前运营商支付", Toast.LENGTH_LONG).show();
                                }
                            }
                    );
                    // Code 207 is reported after the toast is posted to the UI thread.
                    purchased(207, "", productData, tmpPayType);
                } else {

                    // Yodo1PaymentService is started before the adapter pay flow, and retryCount
                    // is zeroed so this purchase's polling starts with a fresh retry budget.
                    Intent intent = new Intent(activity, Yodo1PaymentService.class);
                    activity.startService(intent);
                    retryCount = 0;
                    PayAdapterBase payAdapter = channelAdapterBase.getPayAdapter();
                    pay(activity, payChannelCode, payAdapter, productData, extraParam, tmpPayType);
                }
            }
        }
    }

    /**
     * Returns true when any array element equals targetValue exactly and case-sensitively. For
     * example, splitting "CMCC, CT" on "," gives " CT", which does not match "CT".
     */
    public static boolean useLoop(String[] arr, String targetValue) {
        boolean found = false;
        for (String s : arr) {
            if (s.equals(targetValue)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Core purchase pipeline. It logs in if needed, builds the order, has the server create it,
     * runs the adapter's SDK pay call, and then confirms the result. The adapter's
     * createOrderByOpsCallback and queryOrderByOpsCallback see every server result first, and a
     * true return from the query callback means the adapter has taken over reporting. Each branch
     * ends in exactly one purchased call unless the adapter takes over or the flow restarts
     * through startPay.
     */
    private void pay(final Activity activity, final String payChannelCode, final PayAdapterBase payAdapter, final ProductData productData, String extraParam, final PayType payType) {
        YLog.i("Yodo1PayHelper, pay call ...");
        // Login is forced only for PayType.channel when the adapter asks for it and no user is
        // logged in. The login is quiet, and on success this method calls itself again with the
        // same arguments.
        if (payType == PayType.channel && payAdapter.needLogin(activity) && !Yodo1UserCenter.isLogin()) { //判断渠道是否需要登陆
            YLog.i("Yodo1PayHelper, 支付之前必须先登录, 正在自动唤起登录方法");
            callLoginFunction(activity, payChannelCode, new Yodo1ResultCallback() {
                @Override
                public void onResult(ResultCode resultCode, String msg) {
                    YLog.i("Yodo1PayHelper, pay callback, resultCode = " + resultCode + ", msg = " + msg);
                    if (resultCode == ResultCode.Success) { //登陆成功
                        Yodo1UserCenter.getUser().setIsLogin(true);
                        pay(activity, payChannelCode, payAdapter, productData, extraParam, payType);//递归再次判断
                    } else { //登陆失败
                        // A failed or cancelled forced login ends the purchase with code 205
                        // before any order is created.
                        purchased(205, "", productData, payType);
                    }
                }
            });
        } else {
            // 在调用 pay 前生成 orderId
            final ChannelPayInfo channelPayInfo = toChannelPayInfo(createOrderId(activity, payAdapter), productData, extraParam);

            final User channelUser = Yodo1UserCenter.getUser();
            final Element payElement = Yodo1ProductFactory.getInstance().getProductElement(productData.getProductId());
            // The channel's product id is read from the product element's attribute named "fid"
            // plus the channel code, e.g. "fidCMCC" for code CMCC.
            channelPayInfo.setChannelFid(payElement.getAttribute("fid" + payChannelCode)); //获取支付id
            // The adapter's extra string replaces the request extra in placeOrderByOps only when
            // it is non-empty.
            String extraParams = payAdapter.createOrderExtra(channelPayInfo, channelUser);
            YLog.d("Yodo1PayHelper, pay, createOrderExtra = " + extraParams);
            //向自己的服务器请求创建订单
            showLoading(activity);
            // Reset so the first create-order callback for this order is accepted by the check
            // below.
            pay_time = 0;
            placeOrderByOps(activity, payAdapter, payChannelCode, channelPayInfo, extraParams, payType, new Yodo1OpsCallback() {
                @Override
                public void onResult(ResultCode resultCode, String msg) {
                    YLog.d("Yodo1PayHelper, pay createOrder callback, resultCode = " + resultCode + ", msg = " + msg);
                    // This filters duplicate create-order callbacks. With pay_time 0, a callback
                    // at time t passes and sets pay_time to t. A second callback at t + 5,000 ms
                    // gives 5,000 < 60,000, so it is logged and dropped without hiding the loading
                    // dialog again.
                    if (System.currentTimeMillis() - pay_time < TIMEOUT) {
                        YLog.e("Yodo1PayHelper,  " + payChannelCode + "支付回调两次 ");
                    } else {
                        pay_time = System.currentTimeMillis();
                        hideLoading(activity);
                        // Called for every accepted result. On failure its return value decides
                        // whether the adapter pay still runs or code 206 is reported.
                        boolean isHold_createOrder = payAdapter.createOrderByOpsCallback(resultCode.value(), msg, activity, channelPayInfo, payElement, extraParam, channelUser);
                        if (resultCode == ResultCode.Success) {
                            channelPayInfo.setResponse(msg); //远程请求结果赋值
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Read from channelPayInfo only after the server response has
                                    // been stored on it, so the id used for saving and querying is
                                    // whatever it holds after order creation.
                                    final String orderId = channelPayInfo.getOrderId(); //实时获取订单id
                                    productData.setOrderId(orderId);
                                    productData.setPaytime(System.currentTimeMillis() + "");
                                    // The record is saved before the SDK pay call, so an
                                    // interrupted flow leaves an entry for the public
                                    // queryMissOrder to check later. Success, status 2 and other
                                    // statuses remove it; poll results 203 and 0 leave it in
                                    // place.
                                    saveProductDatatoLocal(activity, productData);
                                    payAdapter.pay(activity, channelPayInfo, payElement, extraParam, channelUser, new ChannelSDKCallback() {
                                        @Override
                                        public void onResult(int status, int errorCode, String params) {
                                            YLog.i("Yodo1PayHelper, pay channelpay callback, status = " + status + ", errorCode = " + errorCode + ", params = " + params);
                                            //判断sdk回调的信息
                                            Yodo1ResultCallback.ResultCode code = Yodo1ResultCallback.ResultCode.Failed;//默认回调失败
                                            // Only params that parse as JSON are kept as the
                                            // product's extras passed back with purchased.
                                            if (RegexUtils.isJson(params)) {
                                                productData.setExtras(params);
                                            }
                                            // Status 1 means the SDK reports payment and the
                                            // result still has to be confirmed; status 2 and any
                                            // other status end the purchase straight away.
                                            switch (status) {
                                                case 1:
                                                    YLog.i("Yodo1PayHelper, 正在查询订单状态");
                                                    showLoading(activity);
                                                    // Confirmation is chosen in order: the server query
                                                    // loop when the adapter needs it, else the adapter's
                                                    // own verification, else the submit loop.
                                                    if (payAdapter.needQueryOrder(activity)) { //是否向服务器查询
                                                        queryOrderByOps(activity, orderId, new Yodo1OpsCallback() {
                                                            @Override
                                                            public void onResult(ResultCode resultCode, String msg) {
                                                                YLog.d("Yodo1PayHelper, pay queryOrder, resultCode = " + resultCode + ", msg = " + msg);
                                                                hideLoading(activity);
                                                                boolean isHold_query = payAdapter.queryOrderByOpsCallback(resultCode.value(), msg, activity, channelPayInfo, payElement, extraParam, channelUser);
                                                                // A true return means the adapter reports the
                                                                // outcome itself, so this code makes no purchased
                                                                // call.
                                                                if (!isHold_query) {
                                                                    if (resultCode == ResultCode.Success) {//向自已服查询成功
                                                                        purchased(1, orderId, productData, payType);
                                                                        removeProductDatatoLocal(activity, productData);
                                                                    } else if (resultCode == ResultCode.Payment_Omissive) {
                                                                        purchased(203, orderId, productData, payType);
                                                                    } else {
                                                                        purchased(0, orderId, productData, payType);
                                                                    }

                                                                }
                                                            }
                                                        });
                                                    } else if (payAdapter.needVerifyOrder(activity)) {//是否向渠道查询（类似于google play）
                                                        YLog.i("Yodo1PayHelper, 订单状态校验成功");
                                                        hideLoading(activity);
                                                        purchased(1, orderId, productData, payType);
                                                        removeProductDatatoLocal(activity, productData);
                                                    } else { //向服务器提交当前订单状态
                                                        YLog.i("Yodo1PayHelper, 正在提交订单状态");
                                                        submitOrderByOps(activity, orderId, payType, new Yodo1OpsCallback() {
                                                            @Override
                                                            public void onResult(ResultCode resultCode, String msg) {//提交自已服成功
                                                                YLog.d("Yodo1PayHelper, pay submitOrder, resultCode = " + resultCode + ", msg = " + msg);
                                                                hideLoading(activity);
                                                                // Submit results go through the adapter's query
                                                                // callback too, so the same take-over rule applies
                                                                // to both confirmation loops.
                                                                boolean isHold_query = payAdapter.queryOrderByOpsCallback(resultCode.value(), msg, activity, channelPayInfo, payElement, extraParam, channelUser);
                                                                if (!isHold_query) {
                                                                    if (resultCode == ResultCode.Success) {//向自已服查询成功
                                                                        purchased(1, orderId, productData, payType);
                                                                        removeProductDatatoLocal(activity, productData);
                                                                    } else if (resultCode == ResultCode.Payment_Omissive) {
                                                                        purchased(203, orderId, productData, payType);
                                                                    } else {
                                                                        purchased(0, orderId, productData, payType);
                                                                    }

                                                                }
                                                            }
                                                        });

                                                    }
                                                    break;
                                                case 2:
                                                    // For status 2 the record is dropped. errorCode 208
                                                    // means the SDK found the item already owned and is
                                                    // reported as success (1); any other errorCode is
                                                    // reported as 2.
                                                    removeProductDatatoLocal(activity, productData);
                                                    // 用户购买的物品之前已经存在，游戏必须补发，才通知成功，否则通知失败
                                                    if (errorCode == 208)
                                                    {
                                                        YLog.i("Yodo1PayHelper,  这是已购买的商品，购买成功");
                                                        purchased(1, channelPayInfo.getOrderId(), productData, payType);
                                                    }else
                                                    {
                                                        purchased(2, channelPayInfo.getOrderId(), productData, payType);
                                                    }

                                                    break;
                                                default:
                                                    // For any other status the record is dropped.
                                                    // errorCode 301 restarts the whole purchase as a
                                                    // carriers payment, which creates a new order id.
                                                    // Otherwise 1 and 209 become 3, 208 becomes 1, and
                                                    // every other code is passed through, so status 0
                                                    // with errorCode 209 ends as purchased(3, ...).
                                                    removeProductDatatoLocal(activity, productData);
                                                    //改用运营商代付
                                                    if (errorCode == 301) {
                                                        startPay(activity, PayType.carriers, productData, extraParam);
                                                    } else {
                                                        switch (errorCode) {
                                                            case 1:
                                                            case 209:
                                                                errorCode = 3;
                                                                break;
                                                            case 205:
                                                                errorCode = 205;
                                                                break;
                                                            default:
                                                                break;

                                                        }
                                                        // 用户购买的物品之前已经存在，游戏必须补发，才通知成功，否则通知失败
                                                        if (errorCode == 208) {
                                                            YLog.i("Yodo1PayHelper,  这是已购买的商品，购买成功");
                                                            purchased(1, channelPayInfo.getOrderId(), productData, payType);
                                                        } else {
                                                            purchased(errorCode, channelPayInfo.getOrderId(), productData, payType);
                                                        }
                                                    }
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // When order creation failed but the adapter held the flow, its SDK
                            // pay still runs with the error response. Its errorCode is passed
                            // straight through as the purchased code, and no local record is saved
                            // on this path.
                            if (isHold_createOrder) {
                                YLog.w("Yodo1PayHelper, createOder, error msg = " + msg);
                                channelPayInfo.setResponse(msg);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        payAdapter.pay(activity, channelPayInfo, payElement, extraParam, channelUser, new ChannelSDKCallback() {
                                            @Override
                                            public void onResult(int status, int errorCode, String params) {
                                                YLog.i("Yodo1PayHelper, pay channelpay callback, status = " + status + ", errorCode = " + errorCode + ", params = " + params);
                                                purchased(errorCode, channelPayInfo.getOrderId(), productData, payType);
                                            }
                                        });
                                    }
                                });
                            } else {
                                // Order creation failed and the adapter did not take over, so code
                                // 206 ends the purchase.
                                purchased(206, channelPayInfo.getOrderId(), productData, payType);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports a paid order to the server until it is accepted. Carriers orders succeed
     * synchronously with an empty message. Other orders start a Timer that calls
     * netSubmitLocalOrder on each tick and stops on success, on any non-network error, on the
     * retry cap or on the 60 s deadline. Each stop cancels the timer before the callback runs.
     */
    private void submitOrderByOps(Activity activity, final String orderid, final PayType payType, final Yodo1OpsCallback callback) {
        YLog.i("Yodo1PayHelper, submitOrderByOps call ...");
        if (payType == PayType.carriers) {//移动代付直接反馈成功
            callback.onResult(Yodo1OpsCallback.ResultCode.Success, "");
        } else {
            final long timeStart = System.currentTimeMillis();
            Timer timer = new Timer();
            YLog.d("Yodo1PayHelper, 该支付方法无回调函数， 正在向汇报成功状态... orderId = " + orderid);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ticks fall at 2,000 + 2,500·k ms, so k = 0 to 23 (up to 59,500 ms) submit.
                    // The tick at 62,000 ms times out, which allows at most 24 submissions when
                    // the timer fires on schedule.
                    if ((System.currentTimeMillis() - timeStart) > TIMEOUT) {// 超时关闭
                        YLog.w("Yodo1PayHelper, submitOrder loop time out, stop loop ...");
                        timer.cancel();
                        // Only this loop queues the order id into the builder's local missed-order
                        // queue when it gives up; queryOrderByOps does not.
                        Yodo1Builder.getInstance().getLocalMissOrders().offer(orderid);
                        callback.onResult(Yodo1OpsCallback.ResultCode.Payment_Omissive, "");
                    } else {
                        PaymentHelper.getInstance().netSubmitLocalOrder(orderid, new SyncPayResultListener() {
                            public void callBack(QueryResult queryResult, String extra) {
                                if (queryResult == QueryResult.STOP_LOOP_SUCCESSFUL) {
                                    YLog.i("Yodo1PayHelper, submit order success, stop loop");
                                    timer.cancel();
                                    callback.onResult(Yodo1OpsCallback.ResultCode.Success, extra);
                                } else if (queryResult == QueryResult.NET_ERROR) {
                                    // Only NET_ERROR counts toward the retry cap here; any result
                                    // other than success or NET_ERROR ends the loop as Failed.
                                    retryCount++;
                                    if (retryCount > STOP_LOOP_UNKNOWN_RETRY_MAX_COUNT) {//重试超过上限 停止重试
                                        timer.cancel();
                                        Yodo1Builder.getInstance().getLocalMissOrders().offer(orderid);
                                        callback.onResult(Yodo1OpsCallback.ResultCode.Payment_Omissive, extra);
                                        YLog.d("Yodo1PayHelper, query order unknown, stop retry ");
                                    } else {
                                        YLog.d("Yodo1PayHelper, query order unknown, retry : " + retryCount);
                                    }
                                } else {
                                    YLog.w("Yodo1PayHelper, submit order error, stop loop");
                                    timer.cancel();
                                    callback.onResult(Yodo1OpsCallback.ResultCode.Failed, extra);
                                }
                            }
                        });
                    }
                }
            }, DELAY, PERIOD);
        }
    }

    /**
     * Polls the server for an order's payment result on a Timer until it reaches a final state,
     * the shared retry cap or the 60 s deadline. The callback gets Success, Failed or
     * Payment_Omissive, and the extra string from the last poll when there is one.
     */
    private void queryOrderByOps(Activity activity, final String orderId, final Yodo1OpsCallback callback) {
        YLog.i("Yodo1PayHelper, queryOrderByOps call ...");
        YLog.d("Yodo1PayHelper, queryOrderByOps, orderId = " + orderId);
        final long timeStart = System.currentTimeMillis();
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            // Toggles after 20 s so that alternate ticks return without querying.
            private boolean falg = false;

            @Override
            public void run() {
                long remainderTime = (System.currentTimeMillis() - timeStart);
                if (remainderTime > TIMEOUT) {// 超时关闭
                    YLog.w("Yodo1PayHelper, opsQueryOrder loop time out, stop loop ...");
                    timer.cancel();
                    callback.onResult(Yodo1OpsCallback.ResultCode.Payment_Omissive, "");
                } else {
                    // Ticks at k = 0 to 7 (up to 19,500 ms) always query. From 22,000 ms on, one
                    // tick is skipped and the next queries, so k = 9, 11 … 23 query. The tick at
                    // 62,000 ms times out, giving at most 16 queries.
                    if (remainderTime >= REMAINDER) { //超过20s后降频查询，隔一次查一次
                        if (!falg) {
                            falg = true;
                            return;
                        }
                        falg = false;
                    }
                    PaymentHelper.getInstance().netQueryPayResult(orderId, new SyncPayResultListener() {
                        public void callBack(QueryResult queryResult, String extra) {
                            YLog.i("Yodo1PayHelper, query order , queryResult = " + queryResult);
                            // Both successful stop states count as success.
                            if (queryResult == QueryResult.STOP_LOOP_SUCCESSFUL_SYNCHRO || queryResult == QueryResult.STOP_LOOP_SUCCESSFUL) {
                                YLog.i("Yodo1PayHelper, query order success, stop loop");
                                timer.cancel();
                                callback.onResult(Yodo1OpsCallback.ResultCode.Success, extra);
                            } else if (queryResult == QueryResult.STOP_LOOP_FAILED) {
                                YLog.w("Yodo1PayHelper, query order failed, stop loop");
                                timer.cancel();
                                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, extra);
                            } else if (queryResult == QueryResult.STOP_LOOP_UNKNOWN || queryResult == QueryResult.NET_ERROR) {
                                retryCount++;
                                if (retryCount > STOP_LOOP_UNKNOWN_RETRY_MAX_COUNT) {//重试超过上限 停止重试
                                    timer.cancel();
                                    callback.onResult(Yodo1OpsCallback.ResultCode.Payment_Omissive, extra);
                                    YLog.d("Yodo1PayHelper, query order unknown, stop retry ");
                                } else {
                                    YLog.d("Yodo1PayHelper, query order unknown, retry : " + retryCount);
                                }
                            } else {
                                YLog.d("Yodo1PayHelper, query order unknown, continue loop");
                            }
                        }
                    });
                }
            }
        };
        YLog.i("Yodo1PayHelper, queryOrderByOps, start query order loop, orderId = " + orderId);
        timer.schedule(task, DELAY, PERIOD);
    }

    /**
     * Asks the server for missed orders of this channel and user. A Success result is forwarded as
     * Success and anything else as Failed. With an empty user id it fails at once without a
     * request, and a null callback is allowed on both paths.
     */
    private void queryMissOrder(Activity activity, final Yodo1ResultCallback callback) {
        YLog.i("Yodo1PayHelper, queryMissOrder call ...");
        String appkey = Yodo1OPSBuilder.getInstance().getGameAppKey();
        String regionCode = Yodo1OPSBuilder.getInstance().getGameRegionCode();
        String uid = getUserId(activity);
        String channelCode = Yodo1Builder.getInstance().getChannelCode();
        if (TextUtils.isEmpty(uid)) {
            YLog.e("Yodo1PayHelper, 查询漏单失败, 查询不到用户id。这可能是由于没有进行过用户信息的提交。");
            if (callback != null) {
                callback.onResult(Yodo1ResultCallback.ResultCode.Failed, "");
            }
        } else {
            PaymentHelper.getInstance().netMissOrders(channelCode, uid, appkey, regionCode, new Yodo1OpsCallback() {
                @Override
                public void onResult(ResultCode resultCode, String msg) {
                    YLog.d("Yodo1PayHelper, queryMissOrder, resultCode = " + resultCode + ", msg = " + msg);
                    if (callback != null) {
                        Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
                        if (resultCode == ResultCode.Success) {
                            _resultCode = Yodo1ResultCallback.ResultCode.Success;
                        }
                        callback.onResult(_resultCode, msg);
                    }
                }
            });
        }
    }

    /**
     * Picks the first non-empty value in this order: player id, ops user id, then device id.
     */
    private String getUserId(Activity activity) {
        YLog.i("Yodo1PayHelper, init call ...");
        String uid = Yodo1UserCenter.getUser().getPlayerId();
        if (TextUtils.isEmpty(uid)) {
            uid = Yodo1UserCenter.getUser().getOpsUid();
        }
        if (TextUtils.isEmpty(uid)) {
            uid = Yodo1GameUtils.getDeviceId(activity);
        }
        return uid;
    }

    /**
     * Builds the server create-order request and sends it. Carriers payments skip the server and
     * call back synchronously with Success and an empty message, which still passes through the
     * duplicate check in pay.
     */
    private void placeOrderByOps(Activity activity, final PayAdapterBase payAdapter, final String payChannelCode, ChannelPayInfo payInfo, String extraParams, PayType payType, final Yodo1OpsCallback callback) {
        YLog.i("Yodo1PayHelper, placeOrderByOps call ...");
        //如果是移动代付支付方式,服务器不下单
        if (payType == PayType.carriers) {
            isSendGoods = false;
            callback.onResult(Yodo1OpsCallback.ResultCode.Success, "");
        } else {
            String uid = getUserId(activity);
            String nickName = Yodo1UserCenter.getUser().getNickName();
            RequestCreateOrder requestCreateOrder = new RequestCreateOrder(payInfo.getOrderId(), payInfo.getProductId(),
                    String.valueOf(payInfo.getProductPrice()), uid, Yodo1OPSBuilder.getInstance().getGameAppKey(),
                    Yodo1OPSBuilder.getInstance().getGameRegionCode(), payChannelCode,
                    Yodo1OPSBuilder.getInstance().getGamePublishChannelCode(), Yodo1GameUtils.getDeviceId(activity), nickName, payInfo.getExtra());

            // The SDK mode, adapter extra and channel version below replace the request's defaults
            // only when they are non-empty.
            requestCreateOrder.setUcId(Yodo1UserCenter.getUser().getOpsUid());
            if (payAdapter != null) {
                String _sdkMode = payAdapter.getSdkMode(activity);
                if (!TextUtils.isEmpty(_sdkMode)) {
                    requestCreateOrder.setGame_type(_sdkMode);
                }
            }

            if (!TextUtils.isEmpty(extraParams)) {
                requestCreateOrder.setExtra(extraParams);
            }

            if (payAdapter != null) {
                String _channelVersion = payAdapter.getChannelVersion(activity);
                if (!TextUtils.isEmpty(_channelVersion)) {
                    requestCreateOrder.setChannel_version(_channelVersion);
                }
            }

            PaymentHelper.getInstance().netCreateOrder(requestCreateOrder, callback);
        }
    }

    /**
     * Uses the adapter's own id when it returns a non-empty one. Otherwise it builds an MD5 hash
     * of a random UUID with dashes removed (32 characters) followed by the current millisecond
     * time, e.g. 32 + 13 digits = a 45-character input.
     */
    private String createOrderId(Activity activity, PayAdapterBase adapterBase) {
        YLog.i("Yodo1PayHelper, createOrderId call ...");
        String orderId = adapterBase.createOrderId(activity);
        if (TextUtils.isEmpty(orderId)) {
            Long submitTime = System.currentTimeMillis();
            orderId = MD5EncodeUtil.MD5Encode(UUID.randomUUID().toString().replace("-", "") + submitTime.toString());
        }
        return orderId;
    }

    /**
     * Starts a quiet login through the pay channel. The login message is saved as channel user
     * info whatever the result, and then the result is mapped to Success or Failed for the
     * callback, which may be null.
     */
    private void callLoginFunction(final Activity activity, String payChannelCode, final Yodo1ResultCallback callback) {
        YLog.i("Yodo1PayHelper, callLoginFunction call ...");
        YLog.i("Yodo1PayHelper, <<<提示>>>  检测到该渠道支付之前必须要登陆， 正在自动唤起登陆...");
        Yodo1AccountHelper.getInstance().loginByPayChannel(activity, false, payChannelCode, "quiet", new Yodo1OpsCallback() {
            @Override
            public void onResult(ResultCode resultCode, String msg) {
                //保存用户信息
                Yodo1AccountHelper.getInstance().saveUserInfoForOps(activity, LoginType.Channel, msg);
                //回调
                Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
                if (resultCode == ResultCode.Success) {
                    _resultCode = Yodo1ResultCallback.ResultCode.Success;
                }
                if (callback != null) {
                    callback.onResult(_resultCode, msg);
                }
            }
        });
    }

    /**
     * Maps a pay type to the code used to find its adapter. PayType.channel uses the build's
     * channel code. For carriers, the SIM operator picks CMCC, CT or CU, and an unknown operator
     * falls back to CMCC. Any pay type not listed returns "".
     */
    public String getPayChannelCode(Context context, PayType payType) {
        YLog.i("Yodo1PayHelper, getPayChannelCode call ...");
        String channelCode = "";
        switch (payType) {
            case channel:
                channelCode = Yodo1Builder.getInstance().getChannelCode();
                break;
            case wechat:
                channelCode = "WECHAT";
                break;
            case alipay:
                channelCode = "ALIPAY";
                break;
            case carriers:
                int carriersType = YOperatorUtils.getOperatorChannelId(context);
                switch (carriersType) {
                    case YOperatorUtils.CHANNEL_ID_cmcc:
                        channelCode = "CMCC";
                        break;
                    case YOperatorUtils.CHANNEL_ID_telecom:
                        channelCode = "CT";
                        break;
                    case YOperatorUtils.CHANNEL_ID_unicom:
                        channelCode = "CU";
                        break;
                    default:
                        YLog.w("Yodo1PayHelper, 获取运营商类型失败, 无效的sim卡, 尝试启用移动代付");
                        channelCode = "CMCC";
                        break;
                }
                break;
        }
        return channelCode;
    }

    /**
     * 获取支付类型列表
     */
    public List<PayType> getPayTypeList(Context context) {
        YLog.i("Yodo1PayHelper, getPayTypeList call ...");
        List<PayType> list = new ArrayList<PayType>();
        //添加支付渠道
        for (int i = 1; i <= 4; i++) {
            PayType type = null;
            if (i == PayType.wechat.val()) {
                type = PayType.wechat;
            }
            if (i == PayType.alipay.val()) {
                type = PayType.alipay;
            }
            if (i == PayType.channel.val()) {
                type = PayType.channel;
            }
            if (i == PayType.carriers.val()) {
                type = PayType.carriers;
            }
            // Carriers is offered only when the build channel is not itself CMCC, CU or CT. It is
            // added if any of the three carrier adapters is present.
            if (type == PayType.carriers) {
                //运营商代付，如果渠道本身是运营商则不显示运营商代付
                String channelCode = Yodo1Builder.getInstance().getChannelCode();
                if (!channelCode.equals("CMCC") && !channelCode.equals("CU") && !channelCode.equals("CT")) {
                    addPayTypeToList(context, list, type, "CMCC");
                    addPayTypeToList(context, list, type, "CU");
                    addPayTypeToList(context, list, type, "CT");
                }
            } else {
                String payChannelCode = getPayChannelCode(context, type);
                addPayTypeToList(context, list, type, payChannelCode);
            }

        }
        return list;
    }

    /**
     * Adds the type once when an adapter is registered for the code. The "Drateno" code, null
     * arguments and an empty code never add anything.
     */
    private void addPayTypeToList(Context context, List<PayType> list, PayType type, String payChannelCode) {
        YLog.i("Yodo1PayHelper, init call ...");
        if (context != null && list != null && type != null && payChannelCode != null && !payChannelCode.equals("Drateno")) {
            ChannelAdapterBase channelAdapterBase = null;
            if (!TextUtils.isEmpty(payChannelCode)) {
                channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(payChannelCode);
            }
            if (channelAdapterBase != null) {
                if (!list.contains(type)) {
                    list.add(type);
                }
            }
        }
    }

    /**
     * 请求商品信息
     */
    public synchronized void requestProductInfo(final Activity activity, final String queryProductId) {
        YLog.i("Yodo1PayHelper, requestProductInfo call ...");
        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
        } else {
            // This local variable shadows the result field; only the adapter's return value
            // decides on the local fallback here.
            boolean result = false;
            final List<ProductData> productDatas = new ArrayList<ProductData>();
            if (elementLists == null) {
                elementLists = Yodo1ProductFactory.getInstance().getAllProduct();
            }
            List<Element> elementList = new ArrayList<Element>();
            if (TextUtils.isEmpty(queryProductId)) {
                elementList = elementLists;
            } else {
                // Keeps only elements whose productId attribute equals the query exactly, so an
                // unknown id leaves the list empty.
                for (int i = 0; i < elementLists.size(); i++) {
                    String productId = elementLists.get(i).getAttribute("productId");
                    if (!TextUtils.isEmpty(productId) && productId.equals(queryProductId)) {
                        elementList.add(elementLists.get(i));
                        YLog.e("productId===" + productId);
                    }
                }
            }

            ChannelAdapterBase channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
            if (channelAdapterBase != null) {
                result = channelAdapterBase.getPayAdapter().requestProductInfo(activity, elementList, new ChannelSDKRequestProductCallback() {
                    @Override
                    public void onResult(int status, List<ChannelPayInfo> products) {
                        YLog.i("Yodo1PayHelper, requestProductInfo, status = " + status);
                        if (status == 1) {
                            if (products != null) {
                                for (int i = 0; i < products.size(); i++) {
                                    ChannelPayInfo payInfo = products.get(i);
                                    ProductData productData = new ProductData(payInfo.getProductId());
                                    productData.setProductName(payInfo.getProductName());
                                    productData.setProductDesc(payInfo.getProductDesc());
                                    productData.setProductPrice(payInfo.getProductPrice());
                                    productData.setCoin(payInfo.getCoin());
                                    productData.setCurrency(payInfo.getCurrency());
                                    productData.setChannelFid(payInfo.getChannelFid());
                                    productData.setPriceDisplay(payInfo.getPriceDisplay());
                                    productData.setIsRepeated(payInfo.isRepeated());
                                    // With a query id only the matching product is reported. Every
                                    // returned product is still written back to the factory, e.g.
                                    // three returned products update three entries even when only
                                    // one is reported.
                                    if (TextUtils.isEmpty(queryProductId)) {
                                        productDatas.add(productData);
                                    } else {
                                        if (queryProductId.equals(productData.getProductId())) {
                                            productDatas.add(productData);
                                        }
                                    }
                                    Yodo1ProductFactory.getInstance().updataProductData(productData);
                                }
                            }
                            queryProductInfo(1, productDatas);
                        } else {
                            // A status other than 1 is passed through unchanged, together with any
                            // products collected so far.
                            queryProductInfo(status, productDatas);
                        }
                    }
                });
            }

            // The fallback uses the factory's stored data for the selected elements. It reports 1
            // when at least one product was found and 0 for none.
            if (!result) {
                for (int i = 0; i < elementList.size(); i++) {
                    String productId = elementList.get(i).getAttribute("productId");
                    if (!TextUtils.isEmpty(productId)) {
                        ProductData productData = Yodo1ProductFactory.getInstance().getProductData(productId);
                        if (productData != null) {
                            if (TextUtils.isEmpty(queryProductId)) {
                                productDatas.add(productData);
                            } else {
                                if (queryProductId.equals(productData.getProductId())) {
                                    productDatas.add(productData);
                                }
                            }
                        }
                    }
                }
                if (productDatas.size() > 0) {
                    queryProductInfo(1, productDatas);
                } else {
                    queryProductInfo(0, productDatas);
                }
            }
        }

    }

    /**
     * 从商店里面获取所有已经购买的商品信息
     */
    public boolean restorePurchase(final Activity activity) {
        YLog.i("Yodo1PayHelper, restorePurchase call ...");

        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            return false;
        } else {
            boolean result = false;
            final List<ProductData> productDatas = new ArrayList<ProductData>();
            List<Element> elementList = Yodo1ProductFactory.getInstance().getAllProduct();
            ChannelAdapterBase channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
            if (channelAdapterBase != null) {
                result = channelAdapterBase.getPayAdapter().restorePurchases(activity, elementList, new ChannelSDKRequestProductCallback() {
                    @Override
                    public void onResult(int status, List<ChannelPayInfo> products) {
                        if (status == 1) {
                            if (products != null) {
                                for (int i = 0; i < products.size(); i++) {
                                    ChannelPayInfo payInfo = products.get(i);
                                    ProductData productData = new ProductData(payInfo.getProductId());
                                    productData.setProductName(payInfo.getProductName());
                                    productData.setProductDesc(payInfo.getProductDesc());
                                    productData.setProductPrice(payInfo.getProductPrice());
                                    productData.setCoin(payInfo.getCoin());
                                    productData.setCurrency(payInfo.getCurrency());
                                    productData.setChannelFid(payInfo.getChannelFid());
                                    productData.setPriceDisplay(payInfo.getPriceDisplay());
                                    productDatas.add(productData);
                                }
                            }
                            // Each returned product is copied into a ProductData and reported with
                            // code 1; any other status is passed through with the products
                            // gathered so far.
                            restorePurchased(1, productDatas);
                        } else {
                            restorePurchased(status, productDatas);
                        }
                    }
                });
            }
            return result;
        }

    }

    /**
     * 支付掉单,主动查询
     */
    public void queryMissOrder(final Activity activity) {
        YLog.i("Yodo1PayHelper, queryMissOrder call ...");
        final List<ProductData> productDatas = new ArrayList<ProductData>();
        final JSONArray arrayDatas = getProductDatafromLocal(activity);
        // With no local records it reports 0 at once and the adapter is never asked.
        if (arrayDatas == null || arrayDatas.length() == 0) {
            YLog.d("Yodo1PayHelper, queryMissOrder 本地漏单信息为空");
            queryMissOrder(0, productDatas);
        } else {
            try {
                // A JSONException stops the remaining local entries, but the adapter query and the
                // delayed report below still run.
                for (int i = 0; i < arrayDatas.length(); i++) {
                    JSONObject object = arrayDatas.getJSONObject(i);
                    final String orderId = object.optString("orderId");
                    String time = object.optString("paytime");
                    final Long paytime = Yodo1CommonUtil.getLongValues(time);
                    final String productId = object.optString("productId");
                    PaymentHelper.getInstance().netQueryPayResult(orderId, new SyncPayResultListener() {
                        @Override
                        public void callBack(QueryResult queryResult, String extra) {
                            YLog.i("Yodo1PayHelper, query queryMissOrder , queryResult = " + queryResult + " orderId==" + orderId);
                            if (queryResult == QueryResult.STOP_LOOP_SUCCESSFUL_SYNCHRO || queryResult == QueryResult.STOP_LOOP_SUCCESSFUL) {
                                ProductData product = Yodo1ProductFactory.getInstance().getProductData(productId);
                                if (product == null) {
                                    product = new ProductData(productId);
                                }
                                product.setOrderId(orderId);
                                product.setPaytime(String.valueOf(paytime) + "");
                                YLog.i("Yodo1PayHelper, query queryMissOrder success ：" + product.toString());
                                productDatas.add(product);
                                // Confirmed orders are added to the shared list and removed from
                                // local storage. Only orders confirmed before the 31 s report runs
                                // are included in it.
                                removeProductDatatoLocal(activity, product);
                            } else {
                                YLog.i("Yodo1PayHelper, query queryMissOrder failed ");
                                // Unconfirmed orders at least 3,600,000 ms old are removed. For
                                // example, an order paid 90 minutes ago gives 5,400,000 ≥
                                // 3,600,000, so it is dropped, while a 30-minute-old order stays
                                // for the next check.
                                if ((System.currentTimeMillis() - paytime) >= 3600000) {//一小时还没有结果的订单则删除
                                    ProductData productData = new ProductData(productId);
                                    productData.setPaytime(String.valueOf(paytime) + "");
                                    productData.setOrderId(orderId);
                                    removeProductDatatoLocal(activity, productData);
                                }

                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ChannelAdapterBase channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
            if (channelAdapterBase != null) {
                // The adapter's return value is stored in the result field, which decides whether
                // the delayed local report is sent.
                result = channelAdapterBase.getPayAdapter().queryMissOrder(activity, new ChannelSDKRequestProductCallback() {
                    @Override
                    public void onResult(int status, List<ChannelPayInfo> products) {
                        if (status == 1) {
                            if (products != null) {
                                for (int i = 0; i < products.size(); i++) {
                                    ChannelPayInfo payInfo = products.get(i);
                                    ProductData productData = new ProductData(payInfo.getProductId());
                                    productData.setProductName(payInfo.getProductName());
                                    productData.setProductDesc(payInfo.getProductDesc());
                                    productData.setProductPrice(payInfo.getProductPrice());
                                    productData.setCoin(payInfo.getCoin());
                                    productData.setCurrency(payInfo.getCurrency());
                                    productData.setChannelFid(payInfo.getChannelFid());
                                    productData.setPriceDisplay(payInfo.getPriceDisplay());
                                    productData.setOrderId(payInfo.getOrderId());
                                    // Adapter products are added to the same list that the local
                                    // queries fill, so a callback arriving after them reports both
                                    // sets.
                                    productDatas.add(productData);
                                }
                            }
                            queryMissOrder(1, productDatas);
                        } else {
                            queryMissOrder(status, productDatas);
                        }
                    }
                });
            }
            //延迟31s后返回本地查询结果
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Runs 31,000 ms later and reports 1 with the locally confirmed products, or 0
                    // with an empty list, but only when the adapter did not accept the request.
                    if (!result) {
                        if (productDatas.size() > 0) {
                            YLog.i("Yodo1PayHelper, queryMissOrder 本地有漏单数据将返回给游戏");
                            queryMissOrder(1, productDatas);
                        } else {
                            YLog.i("Yodo1PayHelper, queryMissOrder 本地没有漏单数据");
                            queryMissOrder(0, productDatas);
                        }
                    }
                }
            }, 1000 * 31);
        }
    }


    /**
     * 校验已购买的商品
     */
    public void inAppVerify(final Activity activity) {
        YLog.i("Yodo1PayHelper, inAppVerify call ...");
        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
        } else {
            final List<ProductData> productDatas = new ArrayList<ProductData>();
            List<Element> elementList = Yodo1ProductFactory.getInstance().getAllProduct();
            ChannelAdapterBase channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
            if (channelAdapterBase != null) {
                channelAdapterBase.getPayAdapter().inAppPurchasesVerify(activity, elementList, new ChannelSDKRequestProductCallback() {
                    @Override
                    public void onResult(int status, List<ChannelPayInfo> products) {
                        if (status == 1) {
                            if (products != null) {
                                for (int i = 0; i < products.size(); i++) {
                                    ChannelPayInfo payInfo = products.get(i);
                                    ProductData productData = new ProductData(payInfo.getProductId());
                                    productData.setProductName(payInfo.getProductName());
                                    productData.setProductDesc(payInfo.getProductDesc());
                                    productData.setProductPrice(payInfo.getProductPrice());
                                    productData.setCoin(payInfo.getCoin());
                                    productData.setCurrency(payInfo.getCurrency());
                                    productData.setChannelFid(payInfo.getChannelFid());
                                    productData.setPriceDisplay(payInfo.getPriceDisplay());
                                    productDatas.add(productData);
                                    YLog.i("Yodo1PayHelper inAppVerify  success " + productData.getChannelFid());
                                }
                            }
                            inAppVerifyPurchased(1, productDatas);
                        }
                    }
                });
            }

        }
    }

    /**
     * Handles results from the built-in pay screen only for request code 8018 and only while a
     * listener is set. Missing data or missing extras are reported as code 2 with no order id or
     * pay type.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        //onActivityResult结果回调
        if (requestCode == RESULT_FOR_ACTIVITY_PAY_VIEW && listener != null) {
            if (data == null) {
                purchased(2, "", null, null);
                return;
            }
            Bundle b = data.getExtras(); //data为支付界面回传的Intent
            if (b != null) {
                String orderId = b.getString("orderId");
                int type = b.getInt("payType");
                PayType payType = null;
                // Only the ALIPAY and WECHAT platform values map to a pay type; any other value
                // leaves it null.
                if (type == Yodo1PayViewCallback.Platform.ALIPAY.val()) {
                    payType = PayType.alipay;
                } else if (type == Yodo1PayViewCallback.Platform.WECHAT.val()) {
                    payType = PayType.wechat;
                }
                // The activity result maps Success to 1 and Cancel to 2, and anything else stays
                // 0; a cancelled payment through PayType.wechat is therefore reported as
                // purchased(2, orderId, null, wechat).
                int code = 0;
                if (resultCode == Yodo1ResultCallback.ResultCode.Success.value()) {
                    code = 1;
                } else if (resultCode == Yodo1ResultCallback.ResultCode.Cancel.value()) {
                    code = 2;
                }
                YLog.i("yodo1Cashier callback for onActivityResult, code = " + code + ", payType = " + payType);
                purchased(code, orderId, null, payType);
            } else {
                purchased(2, "", null, null);
            }
        }
    }

    /**
     * Appends {orderId, paytime, productId} to the JSON array stored under "ProductData" without
     * checking for a repeated orderId. If the stored text does not parse, the exception is logged
     * and nothing is saved.
     */
    private void saveProductDatatoLocal(Activity activity, ProductData productData) {
        String data = Yodo1SharedPreferences.getString(activity, "ProductData");
        YLog.d("Yodo1PayHelper 获取本地缓存的订单信息 " + data);
        JSONArray array = null;
        try {
            if (TextUtils.isEmpty(data)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(data);
            }
            JSONObject object = new JSONObject();
            object.put("orderId", productData.getOrderId());
            object.put("paytime", productData.getPaytime());
            object.put("productId", productData.getProductId());
            array.put(object);
            Yodo1SharedPreferences.put(activity, "ProductData", array.toString());
            YLog.d("Yodo1PayHelper 已经将订单信息存储至本地 " + array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the stored array without the entries whose orderId matches. Entries with an empty
     * orderId are dropped as well. If parsing fails partway, only the entries copied before the
     * failure are written back.
     */
    private void removeProductDatatoLocal(Activity activity, ProductData productData) {
        String data = Yodo1SharedPreferences.getString(activity, "ProductData");
        YLog.d("Yodo1PayHelper 获取本地缓存的订单信息 " + data);
        JSONArray array = null;
        if (TextUtils.isEmpty(data)) {
            YLog.d("本地没有缓存的漏单信息");
        } else {
            array = new JSONArray();
            try {
                JSONArray arr = new JSONArray(data);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject object = arr.getJSONObject(i);
                    String orderId = object.optString("orderId");
                    if (!TextUtils.isEmpty(orderId) && !orderId.equals(productData.getOrderId())) {
                        array.put(object);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (array != null) {
                Yodo1SharedPreferences.put(activity, "ProductData", array.toString());
                YLog.d("Yodo1PayHelper 移除订单后新的本地缓存信息为 " + array.toString());
            } else {
                YLog.d("Yodo1PayHelper 移除订单后本地没有需要缓存至本地的订单信息");
                Yodo1SharedPreferences.put(activity, "ProductData", "");
            }
        }
    }


    /**
     * Returns null when nothing is stored or the stored text is not a JSON array; callers treat
     * null like an empty array.
     */
    private JSONArray getProductDatafromLocal(Activity activity) {
        String data = Yodo1SharedPreferences.getString(activity, "ProductData");
        YLog.d("Yodo1PayHelper 获取本地缓存的订单信息 " + data);
        JSONArray array = null;
        if (TextUtils.isEmpty(data)) {
            YLog.d("本地没有缓存的漏单信息");
        } else {
            try {
                array = new JSONArray(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * Copies the product fields into the form adapters take; the channel product id is set
     * separately in pay from the product element.
     */
    private ChannelPayInfo toChannelPayInfo(String orderId, ProductData productData, String extra) {
        ChannelPayInfo channelPayInfo = new ChannelPayInfo();
        channelPayInfo.setOrderId(orderId);
        channelPayInfo.setExtra(extra);
        channelPayInfo.setIsRepeated(productData.isRepeated());
        channelPayInfo.setProductId(productData.getProductId());
        channelPayInfo.setProductName(productData.getProductName());
        channelPayInfo.setProductDesc(productData.getProductDesc());
        channelPayInfo.setProductPrice(productData.getProductPrice());
        channelPayInfo.setCurrency(productData.getCurrency());
        channelPayInfo.setCoin(productData.getCoin());
        return channelPayInfo;
    }


    /**
     * Like the forwarding methods below, it passes results to the listener from whatever thread
     * produced them, including timer and network callback threads.
     */
    @Override
    public final void purchased(int code, String orderId, ProductData productData, PayType payType) {
        if (listener != null) {
            listener.purchased(code, orderId, productData, payType);
        }
    }

    @Override
    public final void queryProductInfo(int code, List<ProductData> products) {
        if (listener != null) {
            listener.queryProductInfo(code, products);
        }
    }

    @Override
    public final void queryMissOrder(int code, List<ProductData> products) {
        if (listener != null) {
            listener.queryMissOrder(code, products);
        }
    }

    @Override
    public final void restorePurchased(int code, List<ProductData> products) {
        if (listener != null) {
            listener.restorePurchased(code, products);
        }
    }

    @Override
    public void inAppVerifyPurchased(int code, List<ProductData> products) {
        if (listener != null) {
            listener.inAppVerifyPurchased(code, products);
        }
    }


    /**
     * Posts to the UI thread so it can be called from timer and network callback threads as well
     * as the main thread.
     */
    private void showLoading(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIUtils.showLoadingDialog(activity);
            }
        });
    }

    /**
     * Also posted to the UI thread, so a hide issued right after a show runs after it.
     */
    private void hideLoading(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIUtils.hideLoadingDialog(activity);
            }
        });
    }



}
