/*
 * Fans application and activity lifecycle events out to the SDK's registered components from one
 * lazily created singleton that implements ILifecycle. The application hooks load properties and
 * build the channel adapter set. onCreateApplication also brings up networking, online config, the
 * builder, and the account plugin, share adapter and recommendation adapter factories, but only in
 * the process named after the package. Most activity callbacks then walk the same families in a
 * fixed order: a few core services, then account plugins, channel adapters through their basic
 * adapter, share adapters, and the single optional recommendation adapter, skipping null map
 * values. initSDK applies the app key and may register a broadcast receiver, which onDestroy later
 * unregisters.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.drateno.advert.open.Yodo1Advert;
import com.drateno.android.dmp.Yodo1AnalyticsBuilder;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.factory.Yodo1RecAdapterFactory;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.android.sdk.view.account.Yodo1AccountActivity;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.plugin.account.AccountPluginFactory;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.ILifecycle;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.share.ShareAdapterBase;
import com.drateno.share.Yodo1ShareAdapterFactory;

import java.util.Map;

/**
 * The receiver registration flag is per-instance state, so callers see one consistent value only
 * by going through getInstance.
 */
public class Yodo1CoreHelper implements ILifecycle {

    /**
     * Set only when initSDK registers myReceiver, and cleared in onDestroy before unregistering,
     * so each registration is unregistered at most once and nothing is unregistered when nothing
     * was registered.
     */
    private boolean hasRegistered = false;
    private static Yodo1CoreHelper instance;
    private Yodo1CoreHelper(){
    }

    /**
     * Creates the helper on the first call and returns that same object afterward; the private
     * constructor leaves this as the only way to obtain it.
     */
    public static Yodo1CoreHelper getInstance(){
        if (instance == null){
            instance = new Yodo1CoreHelper();
        }
        return instance;
    }

    /**
     * Properties are loaded first because the channel adapters are created right after from the
     * same application. Each non-null adapter's basic adapter then receives the same application
     * and base context.
     */
    @Override
    public void attachBaseContextApplication(Application application, Context base ) {

        Yodo1PropertiesUtils.getInstance().initProperties(application);

        ChannelAdapterFactory.getInstance().initChannelAdapters(application);

        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().getBasicAdapter().attachBaseContextApplication(application,base);
            }
        }
    }

    /**
     * Low-memory events go only to channel adapters; account plugins, share adapters and the
     * recommendation adapter are not notified.
     */
    public void onLowMemoryApplication(Application application){
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().getBasicAdapter().onLowMemoryApplication(application);
            }
        }
    }

    /**
     * The trim level is passed to each channel adapter's basic adapter unchanged, and no other
     * family is notified.
     */
    public void onTrimMemoryApplication(Application application, int level){
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().getBasicAdapter().onTrimMemoryApplication(application, level);
            }
        }
    }

    /**
     * Configuration changes reach only the channel adapters, each through its basic adapter.
     */
    public void onConfigurationChanged(Application application, Configuration config){
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().getBasicAdapter().onConfigurationChanged(application, config);
            }
        }
    }

    /**
     * Builds the SDK at application start and forwards onCreateApplication to every component
     * family, then starts advertising and analytics.
     */
    @Override
    public void onCreateApplication(Application application) {

        // Resolves the current process name from its pid. The block below runs only when that name
        // equals the package name, so any secondary process of the app (for example one whose name
        // carries a ':' suffix) skips all setup and forwarding.
        String processName = SysUtils.getProcessName(application, android.os.Process.myPid());
        YLog.i("Yodo1SDK, onCreateApplication, time = "+System.currentTimeMillis());

        if (application.getPackageName().equals(processName)){
            // The elapsed time logged at the end of the block is measured from here, so it covers
            // only the main-process work.
            long beginTime = System.currentTimeMillis();

            //regist network listener
            Yodo1HttpManage.getInstance().initHttp(application);

            //regist onlineconfig
            Yodo1OnlineConfig.getInstance().init(application,"");

            // The application is handed to the builder before properties are loaded and before
            // create() runs with the same application.
            Yodo1Builder.getInstance().setApplication(application);

            YLog.e("111111111");

            // Properties are loaded again here, as in attachBaseContextApplication, before the
            // builder and the factories below are set up.
            Yodo1PropertiesUtils.getInstance().initProperties(application);
            YLog.e("22222222");
            Yodo1Builder.getInstance().create(application);
            YLog.e("3333333");
            // All factories are initialized in one block before any forwarding loop. Each loop
            // below therefore walks the set these init calls produced: account plugins, channel
            // adapters, share adapters, then the recommendation adapter.
            AccountPluginFactory.getInstance().initAccountPlugin(application);

            ChannelAdapterFactory.getInstance().initChannelAdapters(application);

            Yodo1ShareAdapterFactory.getInstance().initShareAdapters(application);

            Yodo1RecAdapterFactory.getInstance().initRecAdapter(application);

            // Forwarding follows the same family order the activity callbacks use, and null map
            // values are skipped.
            for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
                if (entry.getValue() != null){
                    entry.getValue().onCreateApplication(application);
                }
            }

            for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
                if (entry.getValue() != null){
                    entry.getValue().getBasicAdapter().onCreateApplication(application);
                }
            }

            for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
                if (entry.getValue() != null){
                    entry.getValue().onCreateApplication(application);
                }
            }

            // The recommendation factory exposes one adapter rather than a map, so that adapter is
            // null-checked and called directly.
            if (Yodo1RecAdapterFactory.getInstance().getAdapter() != null) {
                Yodo1RecAdapterFactory.getInstance().getAdapter().onCreateApplication(application);
            }

            // Advertising and analytics start only after every adapter family has received
            // onCreateApplication. The analytics adapter is initialized just before its own
            // onCreateApplication is forwarded.
            Yodo1Advert.createApp(application);

            Yodo1AnalyticsHelper.getInstance().initAnalyticsAdapter(application);
            Yodo1AnalyticsHelper.getInstance().onCreateApplication(application);

            long time = System.currentTimeMillis() - beginTime;
            YLog.i("Yodo1SDK, application onCreate end, time = "+time);
        }
    }

    /**
     * Takes the activity, app key and region code. The online config is initialized again, this
     * time with the activity and the real app key. The ops builder receives the publish channel
     * code read from the builder that onCreateApplication created.
     */
    public void initSDK(Activity activity, String appKey, String regionCode){

        YLog.i("Yodo1CoreHelper initSDK call ...");

        Yodo1OnlineConfig.getInstance().init(activity,appKey);

        Yodo1OPSBuilder.getInstance().create(activity, appKey, regionCode, Yodo1Builder.getInstance().getPublishChannelCode());

        // Analytics keys are read from config parameters by name, and two of the setters use the
        // same channel code parameter. All of them are set before initWithAnalytics runs.
        Yodo1AnalyticsBuilder.getInstance().setKey_talkingdata_appid(Yodo1GameUtils.getConfigParameter("dmp_key_talkingdata_appid"));
        Yodo1AnalyticsBuilder.getInstance().setKey_talkingdata_channelid(Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_DMP"));
        Yodo1AnalyticsBuilder.getInstance().setKey_tdga_ad_appid(Yodo1GameUtils.getConfigParameter("dmp_key_talkingdata_ad_appid"));
        Yodo1AnalyticsBuilder.getInstance().setKey_tdga_ad_channelid(Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_DMP"));
        Yodo1AnalyticsBuilder.getInstance().setKey_tongrd_appkey(Yodo1GameUtils.getConfigParameter("dmp_key_tongrd_appkey"));


        Yodo1AnalyticsHelper.getInstance().initWithAnalytics(activity);
        YLog.i("Yodo1SDK, initSDK, time = "+ System.currentTimeMillis());

        // The stored verification flag and the stored timestamp together decide whether the
        // receiver is registered.
        boolean nameverified = Yodo1SharedPreferences.getBoolean(activity, "drateno_account_nameverified");
        long time = Yodo1SharedPreferences.getLong(activity, "drateno_account_nameverified_time");
        long time_nom = System.currentTimeMillis();
        YLog.d("NameVerified  是否实名制过： " + nameverified);
        YLog.d( "NameVerified  实名制时间差： " + (time_nom - time));
        // Registers only when the flag is false and more than 24*60*60*1000 = 86,400,000 ms have
        // passed since the stored time. For example, stored 1,000 and now 90,001,000 gives
        // 90,000,000 > 86,400,000, so the receiver is registered. Now 3,601,000 gives 3,600,000,
        // so nothing happens.
        if (!nameverified && (time_nom - time > 24 * 60 * 60 * 1000)) {
            // The filter matches one custom action with Integer.MAX_VALUE priority. The receiver
            // is registered on this activity, which is why onDestroy unregisters it through the
            // activity it is given.
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.drateno.broadcastreceiverregister.OnlineConfig");
            filter.setPriority(Integer.MAX_VALUE);
            activity.registerReceiver(myReceiver, filter);
            // Recorded so onDestroy knows there is a registration to undo.
            hasRegistered = true;
        }
    }


    /**
     * Any broadcast matching the filter triggers the verification check with the receiving
     * context; nothing from the intent itself is read.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            nameverified(context);
        }
    };

    /**
     * 加载实名制
     */
    private void nameverified(Context activity){
        // The online config switch decides whether anything happens. When it is on, the account
        // activity is started with both verification extras set to true; when it is off, the
        // broadcast has no effect.
        boolean isNameVerified = YOnlineConfigUtils.isTrunOnNameVerified();
        YLog.d("NameVerified  实名制开启： " + isNameVerified);
        if ( isNameVerified ){
            Intent intent = new Intent(activity,Yodo1AccountActivity.class);
            intent.putExtra("drateno_account_nameverified", true);
            intent.putExtra("drateno_account_nameverified_init", true);
            activity.startActivity(intent);
        }
    }


    /**
     * Per-activity setup: HTTP is initialized with the activity, then the builder and analytics,
     * then the four adapter families in the usual order.
     */
    @Override
    public void onCreate(Activity activity) {

        Yodo1HttpManage.getInstance().initHttp(activity);

        Yodo1Builder.getInstance().onCreateActivity(activity);

        Yodo1AnalyticsHelper.getInstance().onCreate(activity);

        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onCreate(activity);
            }
        }

        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().getBasicAdapter().onCreate(activity);


                // After each channel adapter's onCreate, its channel code and SDK version are
                // logged. A different message is used when the version is null or empty, since
                // TextUtils.isEmpty covers both cases.
                String channelCode = entry.getValue().getChannelCode();
                String sdkversion = entry.getValue().getSDKVersion();
                if (TextUtils.isEmpty(sdkversion)){
                    YLog.e(channelCode + "    渠道SDK暂未设置版本号" );
                }else{
                    YLog.e(channelCode + "    渠道SDK版本号为： " + sdkversion );
                }

            }
        }

        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onCreate(activity);
            }
        }

        if (Yodo1RecAdapterFactory.getInstance().getAdapter() != null) {
            Yodo1RecAdapterFactory.getInstance().getAdapter().onCreate(activity);
        }

        YLog.i("Yodo1SDK, Activity, onCreate time = "+System.currentTimeMillis());
    }

    /**
     * Advertising starts before the adapter families. The logged duration covers only the
     * forwarding done in this method.
     */
    @Override
    public void onStart(Activity activity) {

        long beginTime = System.currentTimeMillis();

        Yodo1Advert.onStart(activity);

        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onStart(activity);
            }
        }

        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().getBasicAdapter().onStart(activity);
            }
        }

        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onStart(activity);
            }
        }

        if (Yodo1RecAdapterFactory.getInstance().getAdapter() != null) {
            Yodo1RecAdapterFactory.getInstance().getAdapter().onStart(activity);
        }

        long time = System.currentTimeMillis() - beginTime;

        YLog.i("Yodo1CoreHelper, Activity onStart end, time = "+time);
    }

    /**
     * The builder, advertising and analytics resume, in that order, before the adapter families.
     */
    @Override
    public void onResume(Activity activity) {
        YLog.i("Yodo1CoreHelper, onResume call ...");

        Yodo1Builder.getInstance().onResumeActivity(activity);
        Yodo1Advert.onResume(activity);
        Yodo1AnalyticsHelper.getInstance().onResume(activity);

        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onResume(activity);
            }
        }
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().getBasicAdapter().onResume(activity);
            }
        }
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onResume(activity);
            }
        }
        if (Yodo1RecAdapterFactory.getInstance().getAdapter() != null) {
            Yodo1RecAdapterFactory.getInstance().getAdapter().onResume(activity);
        }
    }

    /**
     * Analytics and advertising pause before the adapter families, and the builder gets no pause
     * call here.
     */
    @Override
    public void onPause(Activity activity) {
        YLog.i("Yodo1CoreHelper, onPause call ...");

        Yodo1AnalyticsHelper.getInstance().onPause(activity);
        Yodo1Advert.onPause(activity);
        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onPause(activity);
            }
        }

        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().getBasicAdapter().onPause(activity);
            }
        }

        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onPause(activity);
            }
        }
        if (Yodo1RecAdapterFactory.getInstance().getAdapter() != null) {
            Yodo1RecAdapterFactory.getInstance().getAdapter().onPause(activity);
        }
    }

    /**
     * Only the four adapter families are forwarded this event; no core service receives it.
     */
    @Override
    public void onRestart(Activity activity) {
        YLog.i("Yodo1CoreHelper, onRestart call ...");

        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onRestart(activity);
            }
        }

        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().getBasicAdapter().onRestart(activity);
            }
        }

        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onRestart(activity);
            }
        }

        if (Yodo1RecAdapterFactory.getInstance().getAdapter() != null) {
            Yodo1RecAdapterFactory.getInstance().getAdapter().onRestart(activity);
        }
    }

    /**
     * Advertising stops before the builder, then the families follow in the usual order.
     */
    @Override
    public void onStop(Activity activity) {
        YLog.i("Yodo1CoreHelper, onStop call ...");

        Yodo1Advert.onStop(activity);
        Yodo1Builder.getInstance().onStopActivity(activity);

        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onStop(activity);
            }
        }

        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().getBasicAdapter().onStop(activity);
            }
        }

        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onStop(activity);
            }
        }

        if (Yodo1RecAdapterFactory.getInstance().getAdapter() != null) {
            Yodo1RecAdapterFactory.getInstance().getAdapter().onStop(activity);
        }
    }

    /**
     * Core services are torn down before the adapter families, and the receiver registered by
     * initSDK is removed last.
     */
    @Override
    public void onDestroy(Activity activity) {
        YLog.i("Yodo1CoreHelper, onDestroy call ...");

        Yodo1HttpManage.getInstance().onDestroy();
        Yodo1Builder.getInstance().onDestroyActivity(activity);
        //广告
        Yodo1Advert.onDestroy(activity);
        Yodo1AnalyticsHelper.getInstance().onDestory(activity);

        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onDestroy(activity);
            }
        }

        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().getBasicAdapter().onDestroy(activity);
            }
        }

        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onDestroy(activity);
            }
        }

        if (Yodo1RecAdapterFactory.getInstance().getAdapter() != null) {
            Yodo1RecAdapterFactory.getInstance().getAdapter().onDestroy(activity);
        }
        Yodo1HttpManage.getInstance().onDestroy();

        // The flag is cleared before unregistering, so a later onDestroy does not try again. Any
        // exception from unregisterReceiver, such as the one Android throws for a receiver not
        // registered on that context, is caught and ignored.
        if (hasRegistered) {
            hasRegistered = false;

            try {
                activity.unregisterReceiver(myReceiver);
            }catch (Exception e){

            }

        }
    }

    /**
     * The pay helper sees the result first. Then every family receives the same request code,
     * result code and data, so each component gets every result, whichever component started the
     * request.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YLog.i("Yodo1CoreHelper, onActivityResult call ...");

        Yodo1PayHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data);

        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onActivityResult(activity, requestCode, resultCode, data);
            }
        }

        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().getBasicAdapter().onActivityResult(activity, requestCode, resultCode, data);
            }
        }

        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onActivityResult(activity, requestCode, resultCode, data);
            }
        }

        if (Yodo1RecAdapterFactory.getInstance().getAdapter() != null) {
            Yodo1RecAdapterFactory.getInstance().getAdapter().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * The new intent goes only to the adapter families; no core service is notified.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        YLog.i("Yodo1CoreHelper, onNewIntent call ...");
        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onNewIntent(activity, intent);
            }
        }

        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().getBasicAdapter().onNewIntent(activity, intent);
            }
        }

        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().onNewIntent(activity, intent);
            }
        }

        if (Yodo1RecAdapterFactory.getInstance().getAdapter() != null) {
            Yodo1RecAdapterFactory.getInstance().getAdapter().onNewIntent(activity, intent);
        }
    }

    /**
     * Only logs the call; nothing is forwarded to plugins or adapters.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        YLog.i("Yodo1CoreHelper, onRequestPermissionsResult call ...");
    }

    /**
     * Back presses go only to the channel adapters, each through its basic adapter.
     */
    public void onBackPressed(Activity activity) {

        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null){
                entry.getValue().getBasicAdapter().onBackPressed(activity);
            }
        }
    }
}
