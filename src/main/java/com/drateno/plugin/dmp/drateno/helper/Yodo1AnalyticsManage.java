/*
 * Tracks play sessions and their length for an Android activity, and forwards lifecycle calls and
 * events to two analytics helpers. initSDK and onResume load a shared cache, and onResume decides
 * whether a new session starts. It then starts two timers whose tasks post messages to a Handler,
 * so uploads and duration saving run on the Handler's thread. Every five seconds toBackRefreshDate
 * adds the time since the last tick to the stored duration and records the terminal time, and
 * onPause does this once more before cancelling the timers. Session state lives in static fields
 * shared by all instances, while the Handler and device id belong to the instance.
 */
package com.drateno.plugin.dmp.drateno.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drateno.plugin.dmp.drateno.utils.Yodo1CommonUtil;
import com.drateno.plugin.dmp.drateno.utils.Yodo1DeviceUtils;
import com.drateno.plugin.dmp.drateno.utils.Yodo1FileSizeUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Cache;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Yodo1AnalyticsManage {

    private static Yodo1AnalyticsManage instance;

    /**
     * Both helpers receive every lifecycle call and event, and the Handler passes each helper to
     * its own Update.
     */
    private static Yodo1AnalyticsForDrateno helper = Yodo1AnalyticsForDrateno.getInstance();
    private static Yodo1AnalyticsForGA gaHelper = Yodo1AnalyticsForGA.getInstance();

    private static Yodo1Cache yodo1Cache;
    /**
     * Start of the interval not yet added to duration; it moves forward on every tick, so it is
     * not the session start.
     */
    private static long launchtime;
    private static long terminaltime;
    private static long duration = 0;
    /**
     * Set when onResume starts a session, so the first tick replaces the duration read from the
     * cache instead of adding to it.
     */
    private static boolean newsession = false;

    /**
     * True from initSDK until the next onPause, which makes the first onResume after init start a
     * new session.
     */
    private boolean isLuanch = false;

    /**
     * Public and static so other code can read the current session id, which is the device id
     * followed by the UTC time at creation.
     */
    public static String sessionid = "";

    private static final String SESSIONID = "sessionid";
    private static final String TERMINALTIME = "terminaltime";
    private static final String DURATION = "duration";
    private String device_id = "";

    private Activity mainActivity;
    public static final long upDataTime = 5 * 60 * 1000;

    private static Timer timer;
    private static TimerTask task;
    private static Timer timer1;
    private static TimerTask task1;

    /**
     * Five seconds (5,000 ms), used both as the delay before the first upload and as the
     * duration-saving period.
     */
    private final long refashDataTime = 5 * 1000;
    final int WHAT = 5000;
    final int WHAT_REFRESH = WHAT + 1;

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that created this instance; timer tasks only send messages here, which keeps helper updates
     * and cache writes off the Timer threads.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case WHAT:
                    helper.Update(helper);
                    gaHelper.Update(gaHelper);
                    break;
                case WHAT_REFRESH:
                    toBackRefreshDate();
                    break;
            }
        }
    };

    public Yodo1AnalyticsManage() {
    }

    public static Yodo1AnalyticsManage getInstance() {
        if(instance == null) {
            instance = new Yodo1AnalyticsManage();
        }

        return instance;
    }

    public void initSDK(final Activity activity, final String appKey) {
        mainActivity = activity;
        isLuanch = true;
        // The cache and the device id are loaded together only when no cache exists yet, so if
        // onResume already opened the cache, device_id stays empty here.
        if( yodo1Cache == null ) {
            yodo1Cache = Yodo1Cache.get(activity);
            device_id = Yodo1DeviceUtils.getDeviceId(activity);
        }
        File f = new File(activity.getCacheDir(),"Yodo1Cache");
        // When the folder size reported by Yodo1FileSizeUtils is above 10, every cached value is
        // cleared, including the stored session id and duration.
        if(Yodo1FileSizeUtils.getFolderSize(f)>10&&yodo1Cache!=null){
            yodo1Cache.clear();
        }
        helper.initSDK(activity, appKey);
        gaHelper.initSDK(activity);
    }

    public void onResume(final Activity activity) {
        helper.onResume(activity);
        gaHelper.onResume(activity);

        if( yodo1Cache == null ) {
            yodo1Cache = Yodo1Cache.get(activity);
        }

        launchtime = Yodo1CommonUtil.getUTCTime();

        sessionid = yodo1Cache.getAESData(SESSIONID);
        terminaltime = Yodo1CommonUtil.getLongValues(yodo1Cache.getAESData(TERMINALTIME));
        duration = Yodo1CommonUtil.getLongValues(yodo1Cache.getAESData(DURATION));

        // Captured before a new id replaces sessionid, so the delayed launch event can still
        // report the previous session.
        final String lastTimeSessionid = sessionid;

        YLog.d("launchdata   onResume: "+(!TextUtils.isEmpty(sessionid)&&launchtime-terminaltime>1*30*60*1000));
        // Because && binds tighter than ||, a new session starts on the first resume after
        // initSDK, when no id is stored, or when the gap since the stored terminal time exceeds
        // 1,800,000 ms; for example, terminal 1,000,000 and launch 2,900,000 give a gap of
        // 1,900,000, so a new session starts.
        if(isLuanch||TextUtils.isEmpty(sessionid)||!TextUtils.isEmpty(sessionid)&&launchtime-terminaltime>1*30*60*1000)
        {
            // onResume may come before initSDK, so the device id is fetched here when still empty.
            if (TextUtils.isEmpty(device_id)) {
                device_id = Yodo1DeviceUtils.getDeviceId(activity);
            }
            sessionid  = device_id+Yodo1CommonUtil.getUTCTime();
            yodo1Cache.putAESData(SESSIONID, sessionid);
            // Read before the reset so the launch event can report the previous session's
            // duration.
            final String lastduration = yodo1Cache.getAESData(DURATION);
            yodo1Cache.putAESData(DURATION, "0");
            duration = 0;
            newsession = true;
            YLog.d("launchdata   duration onResume: "+lastduration);
            YLog.d("launchdata  sessionid onResume: "+sessionid);
            // Runs one second later on a Handler bound to the calling thread's looper; the
            // runnable reads the static sessionid when it runs, not when it is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper.saveLaunchEvent(activity, sessionid, lastTimeSessionid, lastduration);
                }
            }, 1000);

        }
        // Each resume creates new timers; startUpdate first cancels any pair a previous resume left
        // running.
        startUpdate();
        refreshDate();
    }

    public void onPause(final Activity activity) {
        if( yodo1Cache == null ) {
            yodo1Cache = Yodo1Cache.get(activity);
        }
        isLuanch = false;
        // The final duration and terminal time are saved before the timers stop, so the next
        // resume measures its 30-minute gap from this point. A pause with no resume before it
        // has no time to add.
        if (launchtime > 0) {
            toBackRefreshDate();
        }
        closeUpdate();
    }

    public void onDestroy() {
        gaHelper.onDestroy();
    }

    /**
     * Each call starts a new thread that passes the same map to both helpers, so the caller
     * returns before either helper has run.
     */
    public void onEvent(final String eventId, final HashMap<String, Object> map) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                helper.onEvent(eventId, map);
                gaHelper.onEvent(eventId, map);
            }
        });
        thread.start();
    }

    /**
     * Static so the Handler can call it without an instance, and it needs yodo1Cache already set.
     * Example: in a new session launched at 10,000, a tick at 15,000 sets duration to 5,000 and
     * launchtime to 15,000, and a tick at 20,000 brings duration to 10,000.
     */
    public static void toBackRefreshDate() {
        terminaltime = Yodo1CommonUtil.getUTCTime();
        long  currentduration = terminaltime - launchtime;
        launchtime = terminaltime;//利用每5秒存储的duration刷新数据
        if (newsession)
        {
            duration = currentduration;
            newsession = false;
        }else {
            duration += currentduration;
        }
        yodo1Cache.putAESData(DURATION, String.valueOf(duration));
        yodo1Cache.putAESData(TERMINALTIME, String.valueOf(terminaltime));
    }

    /**
     * The Timer thread sends the first upload message five seconds after scheduling and then one
     * every five minutes.
     */
    public void startUpdate() {
        closeUpdate();
        //定时调用上传
        task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = WHAT;
                handler.sendMessage(message);
                YLog.d("Yodo1AnalyticsManage 发送数据");
            }
        };

        timer = new Timer();
        timer.schedule(task, refashDataTime, upDataTime);
        YLog.d("Yodo1AnalyticsManage 开启定时上传");
    }

    /**
     * Relies on startUpdate having cancelled the previous refresh timer; the first refresh message
     * is sent at once, then one every five seconds.
     */
    public void refreshDate() {

        task1 = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = WHAT_REFRESH;
                handler.sendMessage(message);
            }
        };

        timer1 = new Timer();
        timer1.schedule(task1,0,  refashDataTime);
    }

    /**
     * Nulls the fields after cancelling so the next start builds new objects, because a cancelled
     * java.util.Timer cannot be scheduled again.
     */
    public void closeUpdate() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        if (task1 != null) {
            task1.cancel();
            task1 = null;
        }
    }

}
