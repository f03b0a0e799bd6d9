/*
 * Shows a local notification when a broadcast arrives while the app is not in the foreground.
 * onReceive hands the intent to doNotification, which does its work in an AsyncTask. The
 * background step checks isAppOnForeground, then builds a notification from the intent's id,
 * smallicon, title, msg and icon extras. Tapping the notification opens the package's launcher
 * activity, which getMainActivityName looks up.
 */
package com.drateno.android.sdk.unity.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.drateno.sdk.kit.YLog;

import java.util.List;

public class Yodo1LocalPushNotificationReceiver extends BroadcastReceiver {

    private static final String TAG = Yodo1LocalPushNotificationReceiver.class
            .getSimpleName();

    /**
     * Fetched again from the context on every broadcast inside the background task.
     */
    private NotificationManager mManager;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // A null intent is only logged; its first extras read sits inside the try below, so the
        // resulting exception is caught and no notification appears.
        if (intent == null) {
            Log.e(TAG, "Drateno Notification intent is null");
        }
        doNotification(context, intent);

    }

    private void doNotification(final Context context, final Intent intent) {
        YLog.i("Yodo1SDK, Unity call Android --- doNotification ...");
        // The work runs on an AsyncTask background thread, so onReceive returns without waiting
        // for it.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                Log.i(TAG, "doInBackground(Params... params) called");
                mManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                // Nothing is posted while the app's process is in the foreground.
                if (!isAppOnForeground(context)) {

                    try {
                        // Without an id extra the id is 1; posting again with an id already shown
                        // replaces that notification instead of adding one.
                        int notifyID = intent.getIntExtra("id", 1);
                        // 定义一个PendingIntent，当用户点击通知时，跳转到某个Activity（也可以发送广播等）

                        Class<?> cls = Class
                                .forName(getMainActivityName(context));
                        // The class comes from the package's launch intent; if it cannot be
                        // loaded, forName throws and the catch drops the notification.
                        Intent i = new Intent(context.getApplicationContext(),
                                cls);

                        // These flags bring an existing instance of the activity forward and clear
                        // activities above it, instead of stacking a new one.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares
                        // one PendingIntent whose intent is updated by the latest one.
                        PendingIntent contentIntent = PendingIntent.getActivity(
                                context.getApplicationContext(), 0, i,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                                context);
                        mBuilder.setSmallIcon(intent.getIntExtra("smallicon",
                                0));// 设置通知小ICON
                        mBuilder.setContentTitle(intent.getStringExtra("title"));
                        mBuilder.setContentText(intent.getStringExtra("msg"));
                        mBuilder.setTicker(intent.getStringExtra("title"));
                        mBuilder.setAutoCancel(true);
                        mBuilder.setContentIntent(contentIntent);
                        mBuilder.setDefaults(Notification.DEFAULT_SOUND); // 设置声音
                        mBuilder.setWhen(System.currentTimeMillis());
                        mBuilder.setNumber(1); // 显示的消息条数
                        // The large icon is decoded from the resource id in the icon extra.
                        mBuilder.setLargeIcon(BitmapFactory.decodeResource(
                                context.getResources(),
                                intent.getIntExtra("icon", 0)));

                        mManager.notify(notifyID, mBuilder.build());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                return null;
            }
        }.execute();

    }

    private String getMainActivityName(Context context) {
        String ret = "";

        try {
            PackageManager pm = context.getApplicationContext()
                    .getPackageManager();

            Intent i = pm.getLaunchIntentForPackage(context.getPackageName());
            // Any failure here, such as no launch intent for the package, is swallowed and the
            // initial value is returned.
            ret = i.getComponent().getClassName();
        } catch (Exception e) {

        }

        return ret;
    }

    private boolean isAppOnForeground(Context context) {
        // Returns a list of application processes that are running on the
        // device

        boolean ret = false;

        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // With no process list the method reports false, so the notification is posted.
        if (appProcesses == null)
            return ret;

        // Returns true only when a process whose name equals the package name has
        // IMPORTANCE_FOREGROUND.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return ret;
    }
}
