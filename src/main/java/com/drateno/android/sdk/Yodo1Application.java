/*
 * Enables MultiDex and forwards the application's lifecycle and memory events to Yodo1Game.
 * attachBaseContext installs MultiDex before handing the base context on. onCreate turns on YLog
 * output before forwarding. The configuration and memory hooks each call super first, then
 * Yodo1Game with the same arguments.
 */
package com.drateno.android.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.sdk.kit.YLog;

public class Yodo1Application extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed immediately after super, so classes split into secondary dex files can load
        // before Yodo1Game is first used on the next lines.
        MultiDex.install(this);
        YLog.i("Yodo1Application, attachBaseContext   " + System.currentTimeMillis());
        Yodo1Game.attachBaseContextApplication(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        YLog.i("Yodo1Application, onCreate   " + System.currentTimeMillis());

        // Logging is switched on only here, after the attachBaseContext log and the first onCreate
        // log line have already run.
        YLog.setOnLog(true);

        Yodo1Game.onCreateApplication(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        YLog.i("Yodo1Application, onConfigurationChanged ...");
        super.onConfigurationChanged(newConfig);
        Yodo1Game.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onLowMemory() {
        YLog.i("Yodo1Application, onLowMemonry ...");
        super.onLowMemory();
        Yodo1Game.onLowMemoryApplication(this);
    }

    @Override
    public void onTrimMemory(int level) {
        YLog.i("Yodo1Application, onTrimMemory ...");
        super.onTrimMemory(level);
        Yodo1Game.onTrimMemoryApplication(this, level);
    }
}
