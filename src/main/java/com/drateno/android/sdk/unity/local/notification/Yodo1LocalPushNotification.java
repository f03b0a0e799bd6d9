/*
 * Schedules one-shot local notifications through AlarmManager. Each alarm fires a broadcast to
 * Yodo1LocalPushNotificationReceiver carrying title, message, id and icon resource ids as extras.
 * The AlarmManager and a key-to-PendingIntent map are static and are set only by the constructor,
 * so getInstance must run first. Until then pushNotification does nothing, and cancelNotification
 * reads a map that is not yet built. The caller's key is what cancelNotification later uses to
 * find and cancel a scheduled alarm.
 */
package com.drateno.android.sdk.unity.local.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.drateno.android.sdk.unity.UnityYodo1SDK;

import java.util.Calendar;
import java.util.HashMap;

public class Yodo1LocalPushNotification {

    private static final String TAG = Yodo1LocalPushNotification.class.getSimpleName();
    private static Yodo1LocalPushNotification instance = null;

    private static AlarmManager alarmManager = null;
    private static HashMap<String, PendingIntent> mNotificationMap;

    /**
     * Building the instance also cancels every notification this app is currently showing, via
     * clearAllNotification. Constructing again replaces the map, so earlier keys are forgotten.
     */
    public Yodo1LocalPushNotification() {
        alarmManager = (AlarmManager) UnityYodo1SDK.getActivity().getSystemService(Context.ALARM_SERVICE);
        mNotificationMap = new HashMap<String, PendingIntent>();
        clearAllNotification();
    }

    /**
     * Lazy and unsynchronized; the first call needs UnityYodo1SDK.getActivity() to give an
     * activity, because the constructor reads system services from it.
     */
    public static Yodo1LocalPushNotification getInstance() {
        if (instance == null) {
            instance = new Yodo1LocalPushNotification();
        }
        return instance;
    }

    public static void pushNotification(String notificationKey, int notificationId, long alertTime, String title, String msg) {

        Activity activity = UnityYodo1SDK.getActivity();
        
        if (alarmManager != null && activity != null) {

            Intent myIntent = new Intent(activity, Yodo1LocalPushNotificationReceiver.class);
            myIntent.putExtra("title", title);
            myIntent.putExtra("msg", msg);
            myIntent.putExtra("id", notificationId);
            // No icons are given here: the app's app_icon and push_icon drawables are used.
            myIntent.putExtra("icon", activity.getResources().getIdentifier("app_icon", "drawable", activity.getPackageName()));
            myIntent.putExtra("smallicon", activity.getResources().getIdentifier("push_icon", "drawable", activity.getPackageName()));

            // notificationId is the request code, so two calls with the same id share one
            // PendingIntent; the later one updates its extras and replaces the earlier alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // A reused key overwrites its old entry. The earlier alarm stays scheduled unless it
            // used the same notificationId.
            mNotificationMap.put(notificationKey, pendingIntent);
            
            //alertTime 以秒为单位
            alarmManager.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + alertTime * 1000, pendingIntent);

        }
    }

    /**
     * Works like the five-argument form, but an icon or smallicon of 0 falls back to the app_icon
     * or push_icon drawable, looked up by name. getIdentifier itself returns 0 when that drawable
     * does not exist.
     */
    public static void pushNotification(String notificationKey, int notificationId, long alertTime, int icon,int smallicon, String title, String msg) {

        Activity activity = UnityYodo1SDK.getActivity();
        
        if (alarmManager != null && activity != null) {
             int tempIcon = icon;
             int tempSmallicon = smallicon;
            if(tempIcon==0){
               tempIcon =  activity.getResources().getIdentifier("app_icon", "drawable", activity.getPackageName());
            }
           
            if (tempSmallicon==0) {
        tempSmallicon =  activity.getResources().getIdentifier("push_icon", "drawable", activity.getPackageName());
            }
            Intent myIntent = new Intent(activity, Yodo1LocalPushNotificationReceiver.class);
            myIntent.putExtra("title", title);
            myIntent.putExtra("msg", msg);
            myIntent.putExtra("id", notificationId);
            myIntent.putExtra("icon", tempIcon);
            myIntent.putExtra("smallicon", tempSmallicon);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            mNotificationMap.put(notificationKey, pendingIntent);
            
            //alertTime 以秒为单位
            alarmManager.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + alertTime * 1000, pendingIntent);

        }
    }

    /**
     * Looks up only by key; notificationId plays no part. This removes the scheduled alarm but not
     * a notification already shown, and an unknown key does nothing.
     */
    public static void cancelNotification(String notificationKey, int notificationId) {

        PendingIntent pendingIntent = mNotificationMap.get(notificationKey);
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            mNotificationMap.remove(notificationKey);
        }
    }

    public static void cancelNotification(String notificationKey, String notificationId) {
        // Integer.parseInt throws NumberFormatException for a non-numeric id string, so no lookup
        // happens in that case.
        cancelNotification(notificationKey, Integer.parseInt(notificationId));
    }

    private static void clearAllNotification() {

        NotificationManager mManager;
        // Needs UnityYodo1SDK.getActivity() to give an activity to reach the NotificationManager.
        mManager = (NotificationManager) UnityYodo1SDK.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        mManager.cancelAll();
    }

}
