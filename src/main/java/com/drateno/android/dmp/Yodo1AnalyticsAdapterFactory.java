/*
 * Turns each analytics type listed in Yodo1AnalyticsBuilder.DMPType into a plugin adapter at run
 * time by reflection, and keeps the created adapters in one static map. initAnalyticsAdapter walks
 * every enum constant and hands each one to getChannelClass. That method picks the package suffix
 * and class name for the type, joins them under the common package, loads the class by name,
 * builds it through its no-argument constructor and files it under the code the adapter reports.
 * getAdapters exposes that shared map, which holds entries only after initAnalyticsAdapter has
 * run.
 */
package com.drateno.android.dmp;

import android.content.Context;

import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: DMP 接口映射, 可动态反射根据String获取Class
 * <p>
 */
public class Yodo1AnalyticsAdapterFactory {

    // 用于存储统计SDK实例的HashMap, key类型为String, value为Base
    public static Map<String, AdapterAnalyzeBase> _AnalyzeAdapters = new HashMap<String, AdapterAnalyzeBase>();
    public static Yodo1AnalyticsAdapterFactory instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Yodo1AnalyticsAdapterFactory getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsAdapterFactory();
        }
        return instance;
    }

    /**
     * 获取已创建的所有adpater实例
     */
    public Map<String, AdapterAnalyzeBase> getAdapters() {
        // Returns the live static map, not a copy, so callers see and can change the entries put
        // in by getChannelClass; it is empty until initAnalyticsAdapter runs.
        return _AnalyzeAdapters;
    }

    /**
     * 根据已有接入类型来实例化各个Adapter
     */
    public void initAnalyticsAdapter(Context context) {
        // values() gives the constants in declaration order (UMeng, Tongrd, TalkingData, Google,
        // ...), which sets the order of creation and logging; the HashMap does not keep that order
        // when iterated later.
        for (Yodo1AnalyticsBuilder.DMPType type : Yodo1AnalyticsBuilder.DMPType.values()) {
            getChannelClass(type);
        }
    }

    /**
     * 获取接入类型的类
     */
    private Class getChannelClass(Yodo1AnalyticsBuilder.DMPType type) {
        String packageName_common = Yodo1AnalyticsBuilder.PACKAGENAME_COMMON;
        String packageName_channel = "";
        String className = "";
        Class clz = null;

        switch (type) {
            case UMeng:
                packageName_channel = Yodo1AnalyticsBuilder.PACKAGENAME_SUFFIX_UMENG;
                className = Yodo1AnalyticsBuilder.CLASSNAME_UMENG;
                break;
            case Tongrd:
                packageName_channel = Yodo1AnalyticsBuilder.PACKAGENAME_SUFFIX_TONGRD;
                className = Yodo1AnalyticsBuilder.CLASSNAME_TONGRD;
                break;
            case TalkingData:
                packageName_channel = Yodo1AnalyticsBuilder.PACKAGENAME_SUFFIX_TALKINGDATA;
                className = Yodo1AnalyticsBuilder.CLASSNAME_TALKINGDATA;
                break;
            case TalkingDataAdTrack:
                packageName_channel = Yodo1AnalyticsBuilder.PACKAGENAME_SUFFIX_TALKINGDATA_ADTRACKING;
                className = Yodo1AnalyticsBuilder.CLASSNAME_TALKINGDATA_ADTRACK;
                break;
            // FaceBook
            case FaceBook:
                packageName_channel = Yodo1AnalyticsBuilder.PACKAGENAME_SUFFIX_FACEBOOK;
                className = Yodo1AnalyticsBuilder.CLASSNAME_FACEBOOK;
                break;
            // Google
            case Google:
                packageName_channel = Yodo1AnalyticsBuilder.PACKAGENAME_SUFFIX_GOOGLE;
                className = Yodo1AnalyticsBuilder.CLASSNAME_GOOGLE;
                break;
            // Drateno
            case Drateno:
                packageName_channel = Yodo1AnalyticsBuilder.PACKAGENAME_SUFFIX_DRATENO;
                className = Yodo1AnalyticsBuilder.CLASSNAME_DRATENO;
                break;
            // GA
            case GameAnalytics:
                packageName_channel = Yodo1AnalyticsBuilder.PACKAGENAME_SUFFIX_GA;
                className = Yodo1AnalyticsBuilder.CLASSNAME_GA;
                break;
            // Appsflyer
            case Appsflyer:
                packageName_channel = Yodo1AnalyticsBuilder.PACKAGENAME_SUFFIX_APPSFLYER;
                className = Yodo1AnalyticsBuilder.CLASSNAME_AF;
                break;
        }

        // For Appsflyer this builds "com.drateno.plugin.dmp.appsflyer.Yodo1AnalyticsForAppsflyer";
        // the package suffix and class constant must match the plugin's real location or it is
        // silently skipped.
        String interfaceName = packageName_common + Yodo1AnalyticsBuilder.separator + packageName_channel +
                Yodo1AnalyticsBuilder.separator + className;
        if (interfaceName != null && !"".equals(interfaceName)) {
            try {
                // Class.forName throws ClassNotFoundException when this type's plugin is not on
                // the classpath, so only types whose plugins are present end up in the map.
                clz = Class.forName(interfaceName);
                // The result is discarded. If the loaded class does not extend AdapterAnalyzeBase,
                // this throws ClassCastException, which none of the catch clauses below handle, so
                // it propagates out of this method.
                clz.asSubclass(AdapterAnalyzeBase.class);
                AdapterAnalyzeBase adapterBase = (AdapterAnalyzeBase) clz.newInstance();
                if (adapterBase instanceof AdapterAnalyzeBase) {
                    // Entries are keyed by the new adapter's getAnalyzeCode(), so when two
                    // adapters report the same code only the later one is kept, and another
                    // initAnalyticsAdapter call replaces earlier instances.
                    _AnalyzeAdapters.put(adapterBase.getAnalyzeCode(), adapterBase);
                    YLog.i("AnalyticsAdapterFactory --- 实例化" + className + ", 地址 = " + adapterBase);
                }
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException e) {
                // Raised when the class is abstract or an interface or has no no-argument
                // constructor; the type is logged and skipped.
                YLog.e("AnalyticsAdapterFactory --- can't create " + interfaceName + ": " + e);
            } catch (IllegalAccessException e) {
                YLog.e("AnalyticsAdapterFactory --- can't create " + interfaceName + ": " + e);
            }
        }
        // Returns the loaded class even if instantiation failed, and null if the class could not
        // be found.
        return clz;
    }
}
