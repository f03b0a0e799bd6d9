/*
 * Receives the alarm broadcasts scheduled by Yodo1LocalPushNotification and posts a notification
 * only when the app's process is not in the foreground. The work runs off the main thread in an
 * AsyncTask. Tapping the notification opens the app's launcher activity, found through the package
 * manager. On Android 8.0 and later, a channel is created per notification id before notifying.
 * Any exception inside the task, such as a launcher class that cannot be loaded, is printed and no
 * notification is posted.
 */
package com.drateno.android.sdk.unity.local.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.drateno.sdk.kit.YLog;

import java.util.List;

public class Yodo1LocalPushNotificationReceiver extends BroadcastReceiver {

    private static final String TAG = Yodo1LocalPushNotificationReceiver.class.getSimpleName();

    /**
     * Assigned inside each background task just before use.
     */
    private NotificationManager mManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Log.e(TAG, "Drateno Notification intent is null");
        }
        doNotification(context, intent);
    }

    private void doNotification(final Context context, final Intent intent) {
        YLog.i("Yodo1SDK, Unity call Android --- doNotification ...");

        // execute() returns at once, and the notification is built and posted later on a
        // background thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Log.i(TAG, "doInBackground(Params... params) called");

                mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                boolean isForeground = isAppOnForeground(context);

                try {
                    if (!isForeground) {
                        // The id extra is also the notify id, so a later alarm with the same id
                        // replaces the shown notification rather than adding another. The value 1
                        // is used when the extra is absent.
                        int notifyID = intent.getIntExtra("id", 1);
                        // getMainActivityName returns "" when the lookup fails, and
                        // Class.forName("") throws; the catch below absorbs it.
                        Class<?> cls = Class.forName(getMainActivityName(context));
                        Intent mainIntent = new Intent(context.getApplicationContext(), cls);

                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Request code 0 with FLAG_UPDATE_CURRENT means all notifications share
                        // one PendingIntent to the launcher activity. SINGLE_TOP with CLEAR_TOP
                        // brings an existing instance of it forward instead of stacking a new one.
                        final PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, mainIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationCompat.Builder builder;
 // 因为8.0 要求必须创建消息通道否则收不到消息
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Channel id and name are the notification id as text; for example, id
                            // 7 gives channel "7". Creating a channel whose id already exists does
                            // not add a second one.
                            String chanelId = String.valueOf(intent.getIntExtra("id", 0));
                            NotificationChannel channel = new NotificationChannel(chanelId, chanelId, NotificationManager.IMPORTANCE_HIGH);
                            mManager.createNotificationChannel(channel);
                            builder = new NotificationCompat.Builder(context, chanelId);
                        } else {
                            builder = new NotificationCompat.Builder(context);
                        }
                        // The smallicon and icon extras are drawable ids chosen by the scheduling
                        // side, with 0 used if an extra is missing.
                        builder.setSmallIcon(intent.getIntExtra("smallicon", 0));
                        builder.setContentTitle(intent.getStringExtra("title"));
                        builder.setContentText(intent.getStringExtra("msg"));
                        builder.setTicker(intent.getStringExtra("title"));
                        builder.setAutoCancel(true);
                        builder.setContentIntent(pendingNotificationIntent);
                        builder.setDefaults(Notification.DEFAULT_SOUND);
                        builder.setWhen(System.currentTimeMillis());
                        builder.setNumber(1);
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), intent.getIntExtra("icon", 0)));
                        mManager.notify(notifyID, builder.build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.execute();
    }

    /**
     * Returns the class name of the launch intent's component. It returns "" if the package has no
     * launcher intent or if any step throws.
     */
    private String getMainActivityName(Context context) {

        String ret = "";
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
            ret = intent.getComponent().getClassName();
        } catch (Exception e) {
            // nothing to do, just catch it
        }
        return ret;
    }

    /**
     * Returns true only when a running process whose name equals the package name reports
     * IMPORTANCE_FOREGROUND. A null process list, or a lower importance such as
     * IMPORTANCE_VISIBLE, counts as background.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
