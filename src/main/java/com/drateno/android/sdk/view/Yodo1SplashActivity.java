/*
 * Runs the launch splash: an optional channel logo, then an optional Drateno logo, then a splash
 * ad from Yodo1Advert, after which the game's main activity starts once the ad fails, closes, or
 * this screen resumes after a shown ad. getSplashConfig fills a SplashSetting with the main class
 * and which logos apply. A background thread calls dealLoop to move through the stages, timing
 * each by adding TIMER_INTERVAL to threadTime until it reaches showtime. The volatile loopFlag and
 * timerFlag are shared between that thread and the lifecycle callbacks, which pause, resume and
 * stop it. Channel adapters receive the splash lifecycle events, and a flag on Yodo1Builder stops
 * a second instance from starting.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drateno.advert.callback.SplashCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Yodo1SplashActivity extends Activity {
    /**
     * Stages 1, 2 and 3; dealLoop increments step before its switch, so its first call lands on
     * the channel logo.
     */
    private static final int STEP_CHANNEL_LOGO = 1;
    private static final int STEP_DRATENO_LOGO = STEP_CHANNEL_LOGO + 1;
    private static final int STEP_FINISH = STEP_DRATENO_LOGO + 1;
    private static final long TIME_SHOW_CHANNEL_LOGO = 1500;
    private static final long TIME_SHOW_DRATENO_LOGO = 2500;
    /**
     * Milliseconds slept per tick and added to threadTime; 1500 ms of channel logo is 30 ticks.
     */
    private static final long TIMER_INTERVAL = 50;
    private int step;
    /**
     * Elapsed milliseconds in the current stage, advanced by the timer thread and reset to 0 by
     * dealLoop.
     */
    private long threadTime;
    /**
     * Starts at 0, so on the first tick threadTime 0 >= 0 and dealLoop runs at once.
     */
    private long showtime;
    private FrameLayout layout;
    private String mChannel;
    /**
     * timerFlag ends the outer loop and the thread for good; loopFlag only pauses the inner loop,
     * and while it is off the outer loop polls every 10 ms.
     */
    private volatile boolean timerFlag = true;
    private volatile boolean loopFlag = true;
    private String channel_code = "";
    private String advertCode = "Ny";
    private SplashSetting setting;

    private final String SDK_CODE = "sdk_code";
    /**
     * Set by onSplashShow; onResume uses it to move on to the game when this screen returns after
     * the ad was shown.
     */
    private boolean splashAdsShowSucc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the status and navigation bars and lays the content out under them so the splash
        // covers the whole screen.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        threadTime = 0;
        Log.d("Time End","Yodo1SplashActivity  onCreate   "+System.currentTimeMillis());
        channel_code = Yodo1Builder.getInstance().getChannelCode();
        layout = new FrameLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.BLACK);
        setContentView(layout);

        // A comma-separated list of adapter codes; split without trimming, so a space after a
        // comma stays in the code, and codes with no adapter are skipped.
        String classStr = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SDK_CODE);
        if (!TextUtils.isEmpty(classStr)) {
            String [] codes = classStr.split(",");
            Log.i("ChannelAdapterFactory ",  " sdk_code串为 : " +classStr);
            for (int i = 0; i < codes.length; i++) {
                if (ChannelAdapterFactory.getInstance().getChannelAdapter(codes[i]) != null) {
                    ChannelAdapterFactory.getInstance().getChannelAdapter(codes[i]).getBasicAdapter().splashOnCreate(this);
                }
            }
        }
        /**
         * 本地开关：在切换Activity时不一定会来触发fininsh，会导致splash重复启动，所以设置锁开关
         */
        if ( Yodo1Builder.getInstance().splashIsLaunch) {
            // The flag is not cleared anywhere in this class, so within one process only the first
            // instance runs init and later ones finish at once.
            finish();
        }else {
            init();
            Yodo1Builder.getInstance().splashIsLaunch = true;
        }
    }

    private class SplashSetting{
        String mainClassName;
        boolean showChannelLogo;
        boolean showYodo1Logo;
    }

    private void init() {
        YLog.i("init drateno splash config...");

        // init properties
        getSplashConfig();

        if (setting != null) {
            // show the logos, then the splash ad
            startTimer();
        } else {
        	YLog.e("Yodo1OlGameSplashActivity, dead start, not find properties ...");
        }
    }

    /**
     * Example with both logos on: tick 0 runs stage 1 with showtime 1500; after 30 ticks stage 2
     * with showtime 2500; after 50 more, stage 3 stops the loop and shows the ad. An interrupted
     * sleep does not add to threadTime.
     */
    private void startTimer(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (timerFlag) {
                    while (loopFlag) {
                        if (threadTime >= showtime) {
                            dealLoop();
                        }
                        try {
                        	Thread.sleep(TIMER_INTERVAL);
                        	threadTime = threadTime + TIMER_INTERVAL;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on the timer thread, so view work is posted with runOnUiThread. A disabled stage
     * recurses at once, so with both logos off one call goes straight through to STEP_FINISH.
     */
    public void dealLoop(){
    	step ++;
    	threadTime = 0;
    	switch(step){
    	case STEP_CHANNEL_LOGO:
    		if(setting.showChannelLogo){
    			showtime = TIME_SHOW_CHANNEL_LOGO;
                runOnUiThread(new Runnable() {@Override public void run() {
                    showChannelLogo();
                }});
    		}else{
    			dealLoop();
    		}
    		break;
    	case STEP_DRATENO_LOGO:
    		if(setting.showYodo1Logo){
    			showtime = TIME_SHOW_DRATENO_LOGO;
                runOnUiThread(new Runnable() {@Override public void run() {
                    showYodo1Logo();
                }});
    		}else{
    			dealLoop();
    		}
    		break;
    	case STEP_FINISH:
    		// Clearing both flags first means the loop exits after this tick and no step past
    		// STEP_FINISH is reached.
    		clossTimer();
            goShowSplashAd();
    		break;
    	}

    }

    private void showChannelLogo() {
        // A channel code of "Drateno", or one with no adapter, uses a bundled drawable named by
        // publish channel and orientation; otherwise the adapter draws its own logo.
        if ("Drateno".equals(channel_code) || ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) == null) {
            String logoName  = "drateno_splash_"+Yodo1Builder.getInstance().getPublishChannelCode().toLowerCase(Locale.getDefault())+"_"+Yodo1GameUtils.getConfigParameter("thisProjectOrient");
            int resId = RR.drawable(this, logoName);
            // A resource id above 0 is taken as found; otherwise nothing is added and the black
            // background stays. FIT_XY stretches the image to the full screen whatever its aspect
            // ratio.
            if (resId>0){
                FrameLayout frameLayout = new FrameLayout(this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                frameLayout.setBackgroundColor(Color.WHITE);
                ImageView imageview = new ImageView(this);
                layout.setBackgroundColor(Color.WHITE);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageview.setLayoutParams(params);
                imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                imageview.setImageResource(resId);
                layout.addView(imageview);
            }
        }else {
            // The adapter draws into the shared layout and receives the lowercased channel code
            // from getChannelName.
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getUIAdapter().showChannelLogo(this, layout, getChannelName());
        }
    }

    /**
     * Added as a new child on top of any channel logo, since a FrameLayout draws its children in
     * order.
     */
    private void showYodo1Logo() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundDrawable(new BitmapDrawable(createYodo1Splash(this)));
        layout.addView(frameLayout);
    }

    /**
     * Failure and close both go on to the game; a successful show only records the fact for
     * onResume, and a click does nothing.
     */
    private void goShowSplashAd() {
        Yodo1Advert.showSplash(Yodo1SplashActivity.this, new SplashCallback() {

            @Override
            public void onSplashShowFailed(AdErrorCode errorCode) {
                YLog.i("splash广告展示失败 ： "+errorCode);
                goMainActivity();
            }

            @Override
            public void onSplashShow() {
                YLog.i("splash广告展示成功");
                splashAdsShowSucc = true;
            }

            @Override
            public void onSplashClosed() {
                YLog.i("splash广告关闭");
                goMainActivity();
            }

            @Override
            public void onSplashClicked() {

            }

        });
    }

    /**
     * The channel code is read on the calling thread, which may be the ad SDK's; the rest runs on
     * the UI thread. If the channel is not "CMCC" but a CMCC adapter exists, the named billing
     * activity is started in place of the main class. With an empty main class nothing starts and
     * the screen stays.
     */
    private void goMainActivity(){
        String channelCode = Yodo1Builder.getInstance().getChannelCode();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad's close and the return to this screen can both come here; the game starts once.
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent();
                String mainClassName = setting.mainClassName;
                if(!TextUtils.isEmpty(setting.mainClassName)){
                    if (!"CMCC".equals(channelCode)) {
                        ChannelAdapterBase channelBase = ChannelAdapterFactory.getInstance().getChannelAdapter("CMCC");
                        if (channelBase != null) {
                            intent.setClassName(Yodo1SplashActivity.this, "cn.cmgame.billing.api.GameOpenActivity");
                        } else {
                            intent.setClassName(Yodo1SplashActivity.this, mainClassName);
                        }
                    }else {
                        intent.setClassName(Yodo1SplashActivity.this, mainClassName);
                    }
                    startActivity(intent);
                    finish();
                    clearAnimation();
                }else{
                    YLog.e("Yodo1OlgameSplashActivity - goMainActivity() - ,error : mainClassName is null");
                }
            }
        });
    }

    /**
     * Pausing keeps threadTime, so the current stage picks up where it stopped instead of counting
     * time spent in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseTimer();
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getBasicAdapter().splashOnPause(this);;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only sets loopFlag; after clossTimer the thread has already exited, so this does not
        // start the stages again.
        restartTimer();
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getBasicAdapter().splashOnResume(this);;
        }

        if (splashAdsShowSucc) {
            goMainActivity();
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the timer thread for good so it does not call dealLoop on a destroyed screen.
        super.onDestroy();
        clossTimer();
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getBasicAdapter().splashOnDestroy(this);;
        }
    }

	/**
	 * Caches the lowercased channel code; stays null when the code is null or empty, and is then
	 * recomputed on the next call.
	 */
	private String  getChannelName(){
		if(mChannel == null){
			String useSdkName = Yodo1Builder.getInstance().getChannelCode();
			if(useSdkName != null && useSdkName.length()>0){
				mChannel = useSdkName.toLowerCase(Locale.getDefault());
			}
		}
		return mChannel;
	}

    private void getSplashConfig() {
        String mainClassName = null;
        try {
            // Manifest meta-data DRATENO_MAIN_CLASS takes priority; the config parameter
            // mainClassName is used only when it is missing or empty.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                mainClassName = appInfo.metaData.getString("DRATENO_MAIN_CLASS");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(mainClassName)) {
            mainClassName = Yodo1GameUtils.getConfigParameter("mainClassName");
        }

        setting = new SplashSetting();
        setting.mainClassName = mainClassName;

        // Default channel: the logo shows only if the drawable drateno_splash_<publish
        // channel>_<orientation> exists, e.g. publish code "ABC" with "landscape" gives
        // drateno_splash_abc_landscape. The Drateno logo is on unless the config is exactly
        // "false".
        if ("Drateno".equals(channel_code) || ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) == null) {
            String logoName  = "drateno_splash_"+Yodo1Builder.getInstance().getPublishChannelCode().toLowerCase(Locale.getDefault())+"_"+Yodo1GameUtils.getConfigParameter("thisProjectOrient");
            int resId = RR.drawable(this, logoName);
            if (resId>0){
                setting.showChannelLogo = true;
            }else {
                setting.showChannelLogo = false;
            }
            if("false".equals(Yodo1GameUtils.getConfigParameter("isshow_drateno_logo"))){
                setting.showYodo1Logo = false;
            }else{
                setting.showYodo1Logo = true;
            }
        }else {
            // An adapter channel shows its logo only when it names a non-empty logo; otherwise the
            // field keeps its default false.
            if (!TextUtils.isEmpty(ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getUIAdapter().getChannelLogoName(this))) {
                setting.showChannelLogo = true;
            }
            // Here the Drateno logo needs both the adapter's consent and a config value other than
            // "false".
            if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getUIAdapter().isShowYodo1Logo(this)) {
                if("false".equals(Yodo1GameUtils.getConfigParameter("isshow_drateno_logo"))){
                    setting.showYodo1Logo = false;
                }else{
                    setting.showYodo1Logo = true;
                }
            }else {
                setting.showYodo1Logo = false;
            }
        }

        YLog.e("showYodo1Logo   "+setting.showYodo1Logo);
        YLog.e("showChannelLogo   "+setting.showChannelLogo);

    }

	private void clearAnimation(){
		// Build.VERSION.SDK is a string and is parsed; from API 5 overridePendingTransition(0, 0)
		// removes the switch animation.
		if(Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR){
			overridePendingTransition(0,0);
		}else {
			YLog.w("device os version level < 5,do not clear activity transition animation");
		}
	}

    public void restartTimer() {
        loopFlag = true;
    }

    public void clossTimer() {
        loopFlag = false;
        timerFlag = false;
    }

    public void pauseTimer() {
        loopFlag = false;
    }

    /**
     * Loads assets/yodo1splash_<orient>.jpg; a null orient gives "yodo1splash_null.jpg". If
     * decoding yields nothing, draws the drateno_logo drawable centred on a radial gradient the
     * size of the screen.
     */
    public final static Bitmap createYodo1Splash(Context context) {
        String orient = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("thisProjectOrient");
        String fileName  = "yodo1splash_"+orient+".jpg";
        Bitmap bitmap = null;
        AssetManager am =  context.getResources().getAssets();
        InputStream is = null;
        try{
            YLog.i("yodo1splash, get assets, fileName = "+fileName);
            is = am.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        if (bitmap == null) {
            YLog.e("yodo1splash, createYodo1Splash error!!!");
            Resources res = context.getResources();
            Bitmap logo = ((BitmapDrawable)res.getDrawable(RR.drawable(context, "drateno_logo"))).getBitmap();
            int logoW, logoH;

            int screenW = res.getDisplayMetrics().widthPixels;
            int screenH = res.getDisplayMetrics().heightPixels;
            boolean isLandscape = (screenW > screenH);
            // Example: landscape 1920x1080 gives limitW 1280, so a 400x100 logo becomes 1280x320
            // and is drawn at (320, 380); portrait 1080x1920 gives 1070.
            int limitW = isLandscape ? screenW * 2 / 3 : screenW - 10;
            // 缩放Logo到想要的大小
            logoW = logo.getWidth();
            logoH = logo.getHeight();
            logo = Bitmap.createScaledBitmap(logo,
                    limitW, logoH * limitW / logoW, true);

            Bitmap result = Bitmap.createBitmap(screenW, screenH, Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {0xff345816, 0xff20370e});
            d.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            d.setSize(screenW, screenH);
            d.setGradientCenter(0.5f, 0.5f);
            // The gradient is centred on the screen with a radius equal to the shorter side.
            d.setGradientRadius(Math.min(screenW, screenH));
            Canvas canvas = new Canvas(result);
            d.setBounds(0, 0, screenW, screenH);
            d.draw(canvas);

            canvas.drawBitmap(logo, (screenW - logo.getWidth()) / 2, (screenH - logo.getHeight()) / 2, paint);
            bitmap = result;
        }
        return bitmap;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes new intents to the adapter for the current channel, as with the other lifecycle
        // events.
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getBasicAdapter().splashOnNewIntent(this, intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so back cannot leave the splash before the game
        // starts.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
