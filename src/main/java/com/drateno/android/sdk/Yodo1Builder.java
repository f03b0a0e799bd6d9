package com.drateno.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.drateno.sdk.adapter.constants.YgAdapterConst;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Process-wide SDK state: the application, the channel and publish channel codes from the basic
 * config, the game's current activity, and the queue of orders still to be resubmitted.
 */
public class Yodo1Builder {

    /** Config key of the channel the build is published under. */
    public static final String PUBLISH_CHANNEL_CODE = "PUBLISH_CHANNEL_CODE";

    /**
     * Created on first getInstance; synchronized so two threads cannot make two instances.
     */
    private static Yodo1Builder instance;

    /** Set once the splash screen has run in this process. */
    public boolean splashIsLaunch = false;

    private Application application;
    private Activity activity;
    private String channelCode;
    private String publishChannelCode;
    /**
     * Thread-safe queue, handed out live by getLocalMissOrders; callers add and remove on this
     * same instance.
     */
    private final Queue<String> localMissOrders = new ConcurrentLinkedQueue<String>();

    private Yodo1Builder() {
    }

    public static synchronized Yodo1Builder getInstance() {
        if (instance == null) {
            instance = new Yodo1Builder();
        }
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /** Reads the channel codes from the basic config (loaded by then). */
    public void create(Application application) {
        // Keeps an application already given through setApplication.
        if (this.application == null) {
            this.application = application;
        }
        // The config must be loaded before the two reads below.
        Yodo1PropertiesUtils.getInstance().initProperties(application);
        channelCode = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(YgAdapterConst.CHANNEL_CODE);
        publishChannelCode = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(PUBLISH_CHANNEL_CODE);
        // No publish channel configured means the build is published under its own channel.
        if (TextUtils.isEmpty(publishChannelCode)) {
            publishChannelCode = channelCode;
        }
        YLog.i("Yodo1Builder, channelCode = " + channelCode + ", publishChannelCode = " + publishChannelCode);
    }

    public String getChannelCode() {
        // Lazy read for calls made before create; a null result is not cached, so it is read again
        // next time.
        if (channelCode == null) {
            channelCode = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(YgAdapterConst.CHANNEL_CODE);
        }
        return channelCode == null ? "" : channelCode;
    }

    public String getPublishChannelCode() {
        if (TextUtils.isEmpty(publishChannelCode)) {
            publishChannelCode = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(PUBLISH_CHANNEL_CODE);
        }
        // Falls back to the channel code, so this never returns null.
        return TextUtils.isEmpty(publishChannelCode) ? getChannelCode() : publishChannelCode;
    }

    public Activity getActivity() {
        return activity;
    }

    public Queue<String> getLocalMissOrders() {
        return localMissOrders;
    }

    public void onCreateActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The last resumed activity becomes the current one.
     */
    public void onResumeActivity(Activity activity) {
        this.activity = activity;
    }

    public void onStopActivity(Activity activity) {
    }

    public void onDestroyActivity(Activity activity) {
        // Cleared only when the destroyed activity is the current one, so an older activity
        // finishing after a newer one resumed leaves it in place.
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
