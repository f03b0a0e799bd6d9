/*
 * Forwards analytics calls by reflection to a manager class whose full name is built from
 * PACKAGENAME_COMMON, separator and CLASS_NAME, plus one call to a factory class named by
 * FACTORY_CLASS_NAME. Each public method resolves the class again, looks up a declared method by
 * exact name and parameter types, creates a fresh instance with the no-argument constructor and
 * invokes it. Reflective failures are logged or dropped instead of thrown, so a missing class or
 * mismatched method does not reach the caller. Methods for events, missions, accounts, payments,
 * coins and roles first run check(), which compares a hash of the app signature with a
 * comma-separated config list and throws Yodo1CheckSignException when nothing matches. check()
 * reads the context field, which only initWithAnalytics and initOnlineConfig assign, so one of
 * them has to run before any checked call.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drateno.android.sdk.exception.Yodo1CheckSignException;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.SHAUtils;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <ul>
 * <li>功能描述:
 * <p>
 * 通过反射调用统计实现类, 方法名与参数类型必须与底层实现一致, 否则无法进行调用
 * </ul>
 */

public class Yodo1AnalyticsHelper {

    /**
     * Lazily created single instance; getInstance is the only code that assigns it.
     */
    private static Yodo1AnalyticsHelper instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance; later calls just
     * return the stored object.
     */
    public static synchronized Yodo1AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsHelper();
        }

        return instance;
    }

    // ==================================const=====================================
    public final static String FACTORY_CLASS_NAME = "Yodo1AnalyticsAdapterFactory";
    /**
     * Simple name of the reflective target class. Joined with PACKAGENAME_COMMON and separator, it
     * gives the name that every forwarding method except initAnalyticsAdapter resolves.
     */
    public final static String CLASS_NAME = "Yodo1AnalyticsManager";
    /**
     * Package shared by the manager class and the adapter factory, so changing it moves the lookup
     * for both.
     */
    public final static String PACKAGENAME_COMMON = "com.drateno.android.dmp";
    /**
     * Placed between the package and the simple class name to form the dotted name passed to
     * Class.forName.
     */
    public static final String separator = ".";

    // ==================================var======================================
    private Context context;

    /**
     * Private so that instances come only through getInstance.
     */
    private Yodo1AnalyticsHelper() {
    }

    // ==================================method======================================
    private Class getChannelClass() {
        // Stays null when the class cannot be loaded. Every caller treats that as "interface not
        // found" and logs it instead of invoking.
        Class clz = null;
        StringBuffer sb = new StringBuffer();
        sb.append(PACKAGENAME_COMMON);
        sb.append(separator);
        sb.append(CLASS_NAME);

        // With the current constants this is "com.drateno.android.dmp.Yodo1AnalyticsManager".
        String interfaceName = sb.toString();
        try {
            // The single-argument Class.forName loads and initializes the class with this class's
            // loader. The result is not cached, so the lookup is repeated on every forwarded call.
            clz = Class.forName(interfaceName);
        } catch (ClassNotFoundException e) {
        }
        // A null return is the normal signal that the analytics module is absent, not an error
        // raised to the caller.
        return clz;
    }

    /**
     * <ul>
     * <li>函数名: check
     * <li>功能描述: 校验应用签名是否在配置的签名列表中
     * </ul>
     *
     * @throws Yodo1CheckSignException
     */
    private void check() throws Yodo1CheckSignException {
        // Builds the hash in this order: raw signature from the stored context, SHA digest, every
        // "-" removed, then MD5 encoding. The result must equal a configured entry exactly,
        // including case, because equals is used. It reads the context field, so a context must
        // have been stored first.
        String appSign = MD5EncodeUtil.MD5Encode(SHAUtils.getSHA(SysUtils.getSignature(context)).replace("-", ""));
        // "check_sign" holds the allowed signature hashes from the basic config, separated by
        // commas.
        String value = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("check_sign");
        // An empty or missing value skips the loop and falls through to the failure path, so with
        // no configured signatures every checked call throws.
        if (!TextUtils.isEmpty(value)) {
            String[] signs = value.split(",");
            if (signs != null) {
                for (int i = 0; i < signs.length; i++) {
                    // Entries are trimmed but appSign is not. For example, with a value of "a1,
                    // b2" the second entry becomes "b2" and matches an appSign of "b2". The first
                    // match returns at once.
                    if (appSign.equals(signs[i].trim())) {
                        return;
                    }
                }
            }
        }
        // Reached only when no entry matched. The exception leaves the public caller before any
        // reflective call is made, so that call is not forwarded.
        YLog.e("Yodo1Analytics, 验证签名失败! 将导致统计全部失效, 请检查你的包签名");
        throw new Yodo1CheckSignException();
    }

    /**
     * The method-name constants below must equal the names declared on the target class character
     * for character, because getDeclaredMethod matches on exact name and exact parameter types.
     */
    public final static String METHOD_ONCREATEAPPLICATION = "onCreateApplication";
    public final static String METHOD_INIT_ADAPTER = "initAnalyticsAdapter";
    public final static String METHOD_INIT = "initWithAnalytics";
    public final static String METHOD_INIT_ONLINE_CONFIG = "initOnlineConfig";
    /**
     * Used by getOnlineConfigParams; the target must take one String, and its result is cast to
     * String.
     */
    public final static String METHOD_UM_GETCONFIGPARAM = "getOnlineConfigParams";

    /**
     * Lifecycle names are resolved with a single Activity parameter.
     */
    public final static String METHOD_ONCREATE = "onCreate";
    public final static String METHOD_ONRESUME = "onResume";
    public final static String METHOD_ONPAUSE = "onPause";
    /**
     * The target must declare a method named exactly "onDestory" that takes an Activity.
     */
    public final static String METHOD_ONDESTORY = "onDestory";

    public final static String METHOD_MESSION_BEGIN = "missionBegin";
    public final static String METHOD_MESSION_COMPLETED = "missionCompleted";
    public final static String METHOD_MESSION_FAILED = "missionFailed";
    public final static String METHOD_EVENT = "event";
    /**
     * Looked up with the same (String, Map) parameters as METHOD_EVENT, but under its own name.
     */
    public final static String METHOD_EVENT_APPSFLYER = "eventAppsflyer";
    public final static String METHOD_ACCOUNT = "setAccount";
    public final static String METHOD_LOGIN = "login";
    public final static String METHOD_CREATE_ROLE = "createRole";
    public final static String METHOD_LOGOUT = "logout";
    /**
     * Looked up with a primitive int parameter, so the target must declare int and not Integer.
     */
    public final static String METHOD_ACCOUNT_LEVEL = "setPlayerLevel";

    public final static String METHOD_CUSTOMDIMENSION01 = "setCustomDimension01";
    public final static String METHOD_CUSTOMDIMENSION02 = "setCustomDimension02";
    public final static String METHOD_CUSTOMDIMENSION03 = "setCustomDimension03";

    /**
     * The target receives the JSONObject built in onChargeRequest rather than the separate
     * arguments.
     */
    public final static String METHOD_PAY_REQUEST = "onChargeRequest";
    public final static String METHOD_PAY_SUCCESS = "onChargeSuccess";

    public final static String METHOD_COIN_REWARD = "onReward";
    /**
     * Spelled "onPurchanse"; the target must declare that exact name.
     */
    public final static String METHOD_COIN_PURCHANSE = "onPurchanse";
    public final static String METHOD_COIN_USE = "onUse";

    /**
     * Track and super-property calls are forwarded without check(), so they still run when the
     * signature list does not match.
     */
    public final static String METHOD_TRACK = "onTrack";
    public final static String METHOD_SAVE_TRACK = "saveTrack";
    public final static String METHOD_SUBMIT_TRACK = "submitTrack";

    // 超级属性上传
    public final static String METHOD_REGISTER_SUPER_PROPERTY = "onRegisterSuperProperty";
    // 删除超级属性
    public final static String METHOD_UNREGISTER_SUPER_PROPERTY = "onUnregisterSuperProperty";
    // 获取超级属性值
    public final static String METHOD_GET_SUPER_PROPERTY = "onGetSuperProperty";
    // 获取超级所有属性
    public final static String METHOD_GET_SUPER_PROPERTYS = "onGetSuperPropertys";
    // 清除在超级属性
    public final static String METHOD_CLEAR_SUPER_PROPERTY = "onClearSuperProperties";

    // =================================open-function===========================
    /**
     * <ul>
     * <li>函数名: onCreateApplication
     * <li>功能描述: Application 创建时回调
     * </ul>
     */
    public void onCreateApplication(Application app) {
        // Neither stores a context nor calls check(), so it can run while the Application is being
        // created, before initWithAnalytics.
        YLog.i("Yodo1AnalyticsForGA, onCreateApplication call ...");
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                // getDeclaredMethod finds only methods declared on the class itself, not inherited
                // ones, and the parameter type must be exactly Application.
                Method m = clz.getDeclaredMethod(METHOD_ONCREATEAPPLICATION, new Class[]{Application.class});
                // newInstance needs an accessible no-argument constructor. A new object is created
                // on every forwarded call, so any state that must persist between calls cannot
                // live in that instance.
                m.invoke(clz.newInstance(), new Object[]{app});
                Log.i("Analytics", clz.getName() + "." + METHOD_ONCREATEAPPLICATION);
            } catch (Exception e) {
                // Any reflective failure ends here and is only logged, including an exception
                // thrown inside the target and wrapped by invoke.
                YLog.e("Yodo1AnalyticsManager, " + METHOD_ONCREATEAPPLICATION + " error    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager, " + METHOD_ONCREATEAPPLICATION + " error, class is null");
        }
    }

    /**
     * <ul>
     * <li>函数名: initWithAnalytics
     * <li>功能描述: 统计初始化
     * </ul>
     */
    public void initWithAnalytics(Context context) {
        YLog.i("Yodo1AnalyticsForGA, initWithAnalytics call ...");
        // Stores the application context, not the argument, for later use by check(). The original
        // context is still the one forwarded below.
        this.context = context.getApplicationContext();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_INIT, new Class[]{Context.class});
                // Passes the caller's context unchanged, so an Activity given here reaches the
                // target as that Activity.
                m.invoke(clz.newInstance(), new Object[]{context});
                Log.i("Analytics", clz.getName() + "." + METHOD_INIT);
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager, init error    " + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager, init error, class is null");
        }
    }

    /**
     * 在线参数功能的初始化
     *
     * @param context
     */
    public void initOnlineConfig(Context context) {
        YLog.i("Yodo1AnalyticsForGA, initOnlineConfig call ...");
        // Also assigns the context field, so calling only this initializer is enough to give
        // check() a context.
        this.context = context.getApplicationContext();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_INIT_ONLINE_CONFIG, new Class[]{Context.class});
                m.invoke(clz.newInstance(), new Object[]{context});
                Log.i("Analytics", clz.getName() + "." + METHOD_INIT_ONLINE_CONFIG);
            } catch (Exception e) {
                // The error is logged and nothing is thrown to the caller.
                YLog.e("Yodo1AnalyticsManager, 友盟在线参数功能初始化有异常抛出，请后台检查数据，异常原因：    " + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager, 友盟没有引用， 不能使用在线参数功能!");
        }
    }

    public String getOnlineConfigParams(String key) {
        YLog.i("Yodo1AnalyticsForGA, getOnlineConfigParams call ...");
        // Stays null on every failure path, so callers cannot tell a null returned by the target
        // apart from a failed lookup or invoke.
        String onlineParam = null;
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_UM_GETCONFIGPARAM, new Class[]{String.class});
                // The cast sits inside the try. A non-String result raises ClassCastException,
                // which is caught and leaves onlineParam null.
                onlineParam = (String) m.invoke(clz.newInstance(), new Object[]{key});

            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager " + METHOD_UM_GETCONFIGPARAM
                        + " error 统计有异常抛出，请后台检查数据，异常原因：    " + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager " + METHOD_UM_GETCONFIGPARAM
                    + " error >>>> 获取友盟在线参数失败, 接口未找到!");
        }
        return onlineParam;
    }

    /**
     * <ul>
     * <li>函数名: event
     * <li>功能描述: 原始的自定义事件(键值对)
     * </ul>
     *
     * @param eventName
     * @param eventData
     */
    public void event(String eventName, Map<String, Object> eventData) throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, event call ...");
        // Runs before the class lookup. A mismatch throws to the caller and nothing is forwarded.
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                // Resolves the (String, Map) overload. The event(int, Map) method further down
                // resolves a different overload, chosen by parameter types.
                Method m = clz.getDeclaredMethod(METHOD_EVENT,
                        new Class[]{String.class, Map.class});
                // eventData is handed over as the same reference; a null map reaches the target as
                // null.
                m.invoke(clz.newInstance(), new Object[]{eventName, eventData});
                Log.i("Analytics", clz.getName() + "." + METHOD_EVENT);
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager event error >>>> 统计有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager event error >>>> 友盟发送统计失败!接口未找到");
        }
    }

    /**
     * <ul>
     * <li>函数名: eventAppsflyer
     * <li>功能描述: 自定义事件  Appsflyer
     * </ul>
     *
     * @param eventName
     * @param eventData
     */
    public void eventAppsflyer(String eventName, Map<String, Object> eventData) throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, eventAppsflyer call ...");
        // The same signature check as event, failing with the same exception.
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_EVENT_APPSFLYER,
                        new Class[]{String.class, Map.class});
                // Same argument shape as event, but invokes the method named by
                // METHOD_EVENT_APPSFLYER.
                m.invoke(clz.newInstance(), new Object[]{eventName, eventData});
                Log.i("Analytics", clz.getName() + "." + METHOD_EVENT_APPSFLYER);
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager eventAppsflyer error >>>> 统计有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager eventAppsflyer error >>>> 友盟发送统计失败!接口未找到");
        }
    }

    /**
     * <ul>
     * <li>函数名: event
     * <li>功能描述: 原始的自定义事件(id标识)
     * </ul>
     *
     * @param eventId
     * @param eventData
     */
    public void event(int eventId, Map<String, Object> eventData) throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, event call ...");
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                // The int.class lookup requires the target to declare a primitive int parameter.
                // invoke unboxes the autoboxed eventId back to int.
                Method m = clz.getDeclaredMethod(METHOD_EVENT,
                        new Class[]{int.class, Map.class});
                // Unlike the String overload, this overload does not log success.
                m.invoke(clz.newInstance(), new Object[]{eventId, eventData});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager event error >>>> 统计有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager event error >>>> 友盟发送统计失败!接口未找到");
        }
    }

    /**
     * <ul>
     * <li>函数名: onCreate
     * <li>功能描述: 默认的页面生命周期(创建)
     * </ul>
     *
     * @param activity
     */
    public void onCreate(Activity activity) {
        // Lifecycle forwards skip check() and the entry log, and pass the Activity as received.
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_ONCREATE,
                        new Class[]{Activity.class});
                // Each lifecycle call gets a new target instance, so fields set on the instance
                // during onCreate are not on the one that handles onResume.
                m.invoke(clz.newInstance(), new Object[]{activity});
            } catch (Exception e) {
                // Logged at info level without the exception text, unlike the other lifecycle
                // methods.
                YLog.i("Yodo1AnalyticsManager " + METHOD_ONCREATE + " error ");
            }
        } else {
            YLog.e("Yodo1AnalyticsManager onCreate error >>>> 调用onResume失败, 接口未找到!");
        }

    }

    /**
     * <ul>
     * <li>函数名: onResume
     * <li>功能描述: 默认的页面生命周期(系统)
     * </ul>
     *
     * @param activity
     */
    public void onResume(Activity activity) {
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_ONRESUME,
                        new Class[]{Activity.class});
                // The log carries no exception detail, so tracing a failed resume starts from the
                // name in METHOD_ONRESUME.
                m.invoke(clz.newInstance(), new Object[]{activity});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager onResume error ");
            }
        } else {
            YLog.e("Yodo1AnalyticsManager onResume error >>>> 调用onResume失败, 接口未找到!");
        }

    }

    /**
     * <ul>
     * <li>函数名: onPause
     * <li>功能描述: 默认的页面生命周期(系统)
     * </ul>
     *
     * @param activity
     */
    public void onPause(Activity activity) {
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_ONPAUSE, new Class[]{Activity.class});
                // Follows the same lookup-and-invoke pattern as onResume, using METHOD_ONPAUSE.
                m.invoke(clz.newInstance(), new Object[]{activity});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager onPause error >>>> 调用onPause失败");
            }
        } else {
            YLog.e("Yodo1AnalyticsManager onPause error >>>> 调用onPause失败, 接口未找到!");
        }

    }

    /**
     * <ul>
     * <li>函数名: onDestory
     * <li>功能描述: 默认的页面生命周期(系统)
     * </ul>
     *
     * @param activity
     */
    public void onDestory(Activity activity) {
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_ONDESTORY,
                        new Class[]{Activity.class});
                // Resolves METHOD_ONDESTORY with an Activity parameter, on a fresh instance like
                // every other call.
                m.invoke(clz.newInstance(), new Object[]{activity});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager onDestory error >>>> 调用onDestory失败");
            }
        } else {
            YLog.e("Yodo1AnalyticsManager onDestory error >>>> 调用onDestory失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: missionBegin
     * </ul>
     *
     * @param id
     * @throws Yodo1CheckSignException
     */
    public void missionBegin(String id) throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, missionBegin call ...");
        // The signature check precedes reflection, so a failed check means the mission start is
        // not forwarded.
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_MESSION_BEGIN,
                        new Class[]{String.class});
                // The mission id is forwarded as given, and null is passed through.
                m.invoke(clz.newInstance(), new Object[]{id});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager missionBegin error >>>> 调用missionBegin有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager missionBegin error >>>> 调用missionBegin失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: missionCompleted
     * </ul>
     *
     * @param id
     * @throws Yodo1CheckSignException
     */
    public void missionCompleted(String id) throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, missionCompleted call ...");
        // Same guard as missionBegin: check() throws before any lookup.
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_MESSION_COMPLETED,
                        new Class[]{String.class});
                // Resolves a single-String method under METHOD_MESSION_COMPLETED.
                m.invoke(clz.newInstance(), new Object[]{id});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager missionCompleted error >>>> 调用missionCompleted有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager missionCompleted error >>>> 调用missionCompleted失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: missionFailed
     * </ul>
     *
     * @param id
     * @param cause
     * @throws Yodo1CheckSignException
     */
    public void missionFailed(String id, String cause) throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, missionFailed call ...");
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_MESSION_FAILED,
                        new Class[]{String.class, String.class});
                // id and cause go to a (String, String) method in this order, which must match the
                // target's parameter order.
                m.invoke(clz.newInstance(), new Object[]{id, cause});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager missionFailed error >>>> 调用missionFailed有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager missionFailed error >>>> 调用missionFailed失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: setAccount
     * </ul>
     *
     * @param account
     * @throws Yodo1CheckSignException
     */
    public void setAccount(JSONObject account) throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, setAccount call ...");
        // The checked path: a failed signature check stops setAccount before the class is
        // resolved.
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_ACCOUNT,
                        new Class[]{JSONObject.class});
                // The caller's JSONObject reference itself is passed, so any change the target
                // makes to it is visible to the caller.
                m.invoke(clz.newInstance(), new Object[]{account});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用setAccount有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用setAccount失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: login
     * </ul>
     *
     * @param account
     * @throws Yodo1CheckSignException
     */
    public void login(JSONObject account) throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, login call ...");
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_LOGIN,
                        new Class[]{JSONObject.class});
                // Resolves METHOD_LOGIN with the same single JSONObject parameter as setAccount.
                m.invoke(clz.newInstance(), new Object[]{account});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用setAccount有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用setAccount失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: logout
     * </ul>
     *
     * @throws Yodo1CheckSignException
     */
    public void logout() throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, logout call ...");
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                // An empty parameter-type array means the target must declare a logout method that
                // takes no arguments.
                Method m = clz.getDeclaredMethod(METHOD_LOGOUT,
                        new Class[]{});
                m.invoke(clz.newInstance(), new Object[]{});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager logout error >>>> 调用logout有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager logout error >>>> 调用logout失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: setPlayerLevel
     * </ul>
     *
     * @param level
     * @throws Yodo1CheckSignException
     */
    public void setPlayerLevel(int level) throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, setPlayerLevel call ...");
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_ACCOUNT_LEVEL,
                        new Class[]{int.class});
                // level is autoboxed into the argument array and unboxed by invoke to match
                // int.class.
                m.invoke(clz.newInstance(), new Object[]{level});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 调用setPlayerLevel有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 调用setPlayerLevel失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: onChargeRequest
     * <li>功能描述: 充值请求接口（生成将要购买的虚拟币的订单时调用）
     * </ul>
     *
     * @param orderId               订单ID， 唯一标识该订单信息
     * @param productName           商品名称
     * @param productPrice          商品价格
     * @param currencyType          货币类型
     * @param virtualCurrencyAmount 虚拟币数量
     * @param paymentType           支付类型
     * @throws Yodo1CheckSignException
     */
    public void onChargeRequest(String orderId, String productName, double productPrice,
                                String currencyType, double virtualCurrencyAmount, int paymentType)
            throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, onChargeRequest call ...");
        // check() runs before the JSON is built, so a failed check skips both building and
        // forwarding.
        check();
        // Collects the arguments under the key names passed to the target; numeric values keep
        // their numeric types.
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderId", orderId);
            // paymentType is stored twice: as an int under "channel" and as text under
            // "channelDescription". For example, paymentType 3 gives "channel": 3 and
            // "channelDescription": "3".
            obj.put("channel", paymentType);
            obj.put("productName", productName);
            // org.json rejects NaN and infinite doubles with JSONException. If productPrice is
            // NaN, filling stops here and obj holds only orderId, channel and productName.
            obj.put("productPrice", productPrice);
            obj.put("currencyType", currencyType);
            obj.put("coin", virtualCurrencyAmount);
            obj.put("channelDescription", paymentType + "");

        } catch (JSONException e1) {
            // The JSON error is printed, and the partly filled object is still forwarded below.
            e1.printStackTrace();
        }

        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_PAY_REQUEST,
                        new Class[]{JSONObject.class});
                m.invoke(clz.newInstance(), new Object[]{obj});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager onChargeRequest error >>>> 调用onChargeRequest有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager onChargeRequest error >>>> 调用onChargeRequest失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: onChargeSuccess
     * </ul>
     *
     * @param orderId
     * @throws Yodo1CheckSignException
     */
    public void onChargeSuccess(String orderId) throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, onChargeSuccess call ...");
        // Checked like the other payment call; only the order id is forwarded.
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_PAY_SUCCESS,
                        new Class[]{String.class});
                // orderId is passed unchanged to a single-String method.
                m.invoke(clz.newInstance(), new Object[]{orderId});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 调用onChargeSuccess有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 调用onChargeSuccess失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: onReward
     * <li>功能描述: 当App给玩家分发虚拟币时或奖励道具时应调取此接口
     * </ul>
     *
     * @param coin        玩家获得虚拟币数量
     * @param trigger     玩家获得虚拟币的途径
     * @param description 玩家获得虚拟币的文字描述
     * @throws Yodo1CheckSignException
     */
    public void onReward(double coin, int trigger, String description) throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, onReward call ...");
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                // The parameter order (double, int, String) must match the target exactly. Any
                // other order makes getDeclaredMethod fail, and the failure is only logged.
                Method m = clz.getDeclaredMethod(METHOD_COIN_REWARD, new Class[]{double.class,
                        int.class, String.class});
                // coin and trigger are boxed into Double and Integer here and unboxed by invoke.
                m.invoke(clz.newInstance(), new Object[]{coin, trigger, description});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager onReward error >>>> 调用onReward有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager onReward error >>>> 调用onReward失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: onPurchanse
     * <li>功能描述: 道具购买接口（消费虚拟币时调用）
     * </ul>
     *
     * @param item       道具名称
     * @param itemNumber 道具数量
     * @param coin       道具单价
     * @throws Yodo1CheckSignException
     */
    public void onPurchanse(String item, int itemNumber, double coin)
            throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, onPurchanse call ...");
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                // The same (String, int, double) parameter list as onUse; only the resolved method
                // name differs.
                Method m = clz.getDeclaredMethod(METHOD_COIN_PURCHANSE, new Class[]{String.class,
                        int.class, double.class});
                m.invoke(clz.newInstance(), new Object[]{item, itemNumber, coin});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager onPurchanse error >>>> 调用onPurchanse有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager onPurchanse error >>>> 调用onPurchanse失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: onUse
     * <li>功能描述:道具使用（当消耗虚拟币使用道具时,调用此接口)
     * </ul>
     *
     * @param item       道具名称
     * @param itemNumber 道具数量
     * @param coin       道具单价
     * @throws Yodo1CheckSignException
     */
    public void onUse(String item, int itemNumber, double coin) throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, onUse call ...");
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_COIN_USE, new Class[]{String.class,
                        int.class, double.class});
                // Forwards item, count and unit price in the declared order after check() has
                // passed.
                m.invoke(clz.newInstance(), new Object[]{item, itemNumber, coin});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager onUse error >>>> 调用onUse有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager onUse error >>>> 调用onUse失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: createRole
     * <li>功能描述:创建角色，当创建或选定角色时，调用此接口
     * </ul>
     *
     * @param roleName 角色名
     * @throws Yodo1CheckSignException
     */
    public void createRole(String roleName)
            throws Yodo1CheckSignException {
        YLog.i("Yodo1AnalyticsForGA, createRole call ...");
        check();
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                // roleName is forwarded unchanged once check() has passed.
                Method m = clz.getDeclaredMethod(METHOD_CREATE_ROLE, new Class[]{String.class});
                m.invoke(clz.newInstance(), new Object[]{roleName});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager onUse error >>>> 调用createRole有异常抛出，请后台检查数据，异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager onUse error >>>> 调用createRole失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: onTrack
     * <li>功能描述: 事件上报(上层不需要进行接口验证)
     * </ul>
     *
     * @param context
     * @param eventName
     */
    public void onTrack(Context context, String eventName) {
        YLog.i("Yodo1AnalyticsForGA, onTrack call ...");
        // No check() here, and any exception is dropped without a log, so a mismatched target
        // method produces no output.
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_TRACK,
                        new Class[]{Context.class, String.class});
                m.invoke(clz.newInstance(), new Object[]{context, eventName});
            } catch (Exception e) {
            }
        } else {
            YLog.e("Yodo1AnalyticsManager " + METHOD_TRACK + " error >>>> " + METHOD_TRACK + ", 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: saveTrack
     * <li>功能描述: 保存事件属性
     * </ul>
     *
     * @param eventName
     * @param propertyName
     * @param propertyValue
     */
    public void saveTrack(String eventName, String propertyName, Object propertyValue) {
        YLog.i("Yodo1AnalyticsForGA, saveTrack call ...");
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_SAVE_TRACK,
                        new Class[]{String.class, String.class, Object.class});
                // The target declares propertyValue as Object, so any value type passes the
                // lookup. Failures print a stack trace instead of going through YLog.
                m.invoke(clz.newInstance(), new Object[]{eventName, propertyName, propertyValue});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            YLog.e("Yodo1AnalyticsManager " + METHOD_SAVE_TRACK + " error >>>> " + METHOD_SAVE_TRACK + ", 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: submitTrack
     * <li>功能描述: 提交事件
     * </ul>
     *
     * @param context
     * @param eventName
     */
    public void submitTrack(Context context, String eventName) {
        YLog.i("Yodo1AnalyticsForGA, submitTrack call ...");
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_SUBMIT_TRACK,
                        new Class[]{Context.class, String.class});
                // Like onTrack, failures after the class is found leave no trace.
                m.invoke(clz.newInstance(), new Object[]{context, eventName});
            } catch (Exception e) {
            }
        } else {
            YLog.e("Yodo1AnalyticsManager " + METHOD_SUBMIT_TRACK + " error >>>> " + METHOD_SUBMIT_TRACK + ", 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: onRegisterSuperProperty
     * <li>功能描述: 超级属性上传(上层不需要进行接口验证)
     * </ul>
     *
     * @param context
     * @param propertyName
     * @param propertyValue
     */
    public void onRegisterSuperProperty(Context context, String propertyName, Object propertyValue) {
        YLog.i("Yodo1AnalyticsForGA, onRegisterSuperProperty call ...");
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_REGISTER_SUPER_PROPERTY,
                        new Class[]{Context.class, String.class, Object.class});
                // Forwards the name/value pair with the caller's context. Exceptions are dropped
                // silently.
                m.invoke(clz.newInstance(), new Object[]{context, propertyName, propertyValue});
            } catch (Exception e) {
            }
        } else {
            YLog.e("Yodo1AnalyticsManager " + METHOD_REGISTER_SUPER_PROPERTY + " error >>>> " + METHOD_REGISTER_SUPER_PROPERTY + ", 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: onUnregisterSuperProperty
     * <li>功能描述:超级属性删除(上层不需要进行接口验证)
     * </ul>
     *
     * @param context
     * @param propertyName
     */
    public void onUnregisterSuperProperty(Context context, String propertyName) {
        YLog.i("Yodo1AnalyticsForGA, onUnregisterSuperProperty call ...");
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_UNREGISTER_SUPER_PROPERTY,
                        new Class[]{Context.class, String.class});
                // Removal by property name. Failures are silent, like the other super-property
                // calls.
                m.invoke(clz.newInstance(), new Object[]{context, propertyName});
            } catch (Exception e) {
            }
        } else {
            YLog.e("Yodo1AnalyticsManager " + METHOD_UNREGISTER_SUPER_PROPERTY + " error >>>> " + METHOD_UNREGISTER_SUPER_PROPERTY + ", 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: onGetSuperProperty
     * <li>功能描述:获取超级属性值(上层不需要进行接口验证)
     * </ul>
     *
     * @param context
     * @param propertyName
     * @return
     */
    public String onGetSuperProperty(Context context, String propertyName) {
        YLog.i("Yodo1AnalyticsForGA, onGetSuperProperty call ...");
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_GET_SUPER_PROPERTY,
                        new Class[]{Context.class, String.class});
                // Returns the target's result directly. A non-String result throws
                // ClassCastException, which is swallowed and leads to the null return below.
                return (String) m.invoke(clz.newInstance(), new Object[]{context, propertyName});
            } catch (Exception e) {
            }
        } else {
            YLog.e("Yodo1AnalyticsManager " + METHOD_GET_SUPER_PROPERTYS + " error >>>> " + METHOD_GET_SUPER_PROPERTYS + ", 接口未找到!");
        }
        // Reached when the class is missing or any step above fails.
        return null;
    }

    /**
     * <ul>
     * <li>函数名: onGetSuperPropertys
     * <li>功能描述: 获取所有超级属性
     * </ul>
     */
    public String onGetSuperPropertys(Context context) {
        YLog.i("Yodo1AnalyticsForGA, onGetSuperPropertys call ...");
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_GET_SUPER_PROPERTYS,
                        new Class[]{Context.class});
                // Returns all properties as one String from the target. Any failure falls through
                // to null.
                return (String) m.invoke(clz.newInstance(), new Object[]{context});
            } catch (Exception e) {
            }
        } else {
            YLog.e("Yodo1AnalyticsManager " + METHOD_GET_SUPER_PROPERTYS + " error >>>> " + METHOD_GET_SUPER_PROPERTYS + ", 接口未找到!");
        }
        // Null means either that nothing was returned or that the call failed; the two cases are
        // not distinguished.
        return null;
    }

    /**
     * <ul>
     * <li>函数名: onClearSuperProperties
     * <li>功能描述: 清除在超级属性
     * </ul>
     *
     * @param context
     */
    public void onClearSuperProperties(Context context) {
        YLog.i("Yodo1AnalyticsForGA, onClearSuperProperties call ...");
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_CLEAR_SUPER_PROPERTY,
                        new Class[]{Context.class});
                // Exceptions are dropped silently, so a failed clear cannot be seen from here.
                m.invoke(clz.newInstance(), new Object[]{context});
            } catch (Exception e) {
            }
        } else {
            YLog.e("Yodo1AnalyticsManager " + METHOD_CLEAR_SUPER_PROPERTY + " error >>>> " + METHOD_CLEAR_SUPER_PROPERTY + ", 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: initAnalyticsAdapter
     * <li>功能描述: 调用统计适配器工厂的初始化方法
     * </ul>
     *
     * @param context
     */
    public void initAnalyticsAdapter(Context context) {
        YLog.i("Yodo1AnalyticsForGA, " + METHOD_INIT_ADAPTER + " call ...");
        // Builds the factory name the same way getChannelClass builds the manager name, but with
        // FACTORY_CLASS_NAME. With the current constants this gives
        // "com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory".
        Class clz = null;
        StringBuffer s = new StringBuffer();
        s.append(PACKAGENAME_COMMON);
        s.append(separator);
        s.append(FACTORY_CLASS_NAME);
        String interfaceName = s.toString();
        try {
            // A missing factory leaves clz null, which is logged below rather than thrown.
            clz = Class.forName(interfaceName);
        } catch (ClassNotFoundException e) {

        }

        if (clz != null) {
            try {
                Method m = clz.getDeclaredMethod(METHOD_INIT_ADAPTER,
                        new Class[]{Context.class});
                // Invoked on a new factory instance with the context as given. No context is
                // stored here, so this call alone does not prepare check().
                m.invoke(clz.newInstance(), new Object[]{context});
            } catch (Exception e) {
                // Logs without exception details, so the cause of a failed adapter initialization
                // is not recorded.
                YLog.e(FACTORY_CLASS_NAME + "   " + METHOD_INIT_ADAPTER
                        + " error");
            }
        } else {
            YLog.e(FACTORY_CLASS_NAME + " " + METHOD_INIT_ADAPTER + " error >>>> 调用" + METHOD_INIT_ADAPTER + "失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: setCustomDimension01
     * <li>功能描述: 设置自定义维度
     * </ul>
     *
     * @param dimension
     */
    public void setCustomDimension01(String dimension) {
        YLog.i("Yodo1AnalyticsForGA, setCustomDimension01 call ...");
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                // The custom-dimension methods skip check() and differ only in the method name
                // they resolve.
                Method m = clz.getDeclaredMethod(METHOD_CUSTOMDIMENSION01,
                        new Class[]{String.class});
                // The dimension string is forwarded as given, and null is passed through.
                m.invoke(clz.newInstance(), new Object[]{dimension});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager " + METHOD_CUSTOMDIMENSION01 + " error >>>> 异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager " + METHOD_CUSTOMDIMENSION01 + " error >>>> 调用" + METHOD_CUSTOMDIMENSION01 + "失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: setCustomDimension02
     * <li>功能描述: 设置自定义维度
     * </ul>
     *
     * @param dimension
     */
    public void setCustomDimension02(String dimension) {
        YLog.i("Yodo1AnalyticsForGA, setCustomDimension02 call ...");
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                // Same as setCustomDimension01, using METHOD_CUSTOMDIMENSION02.
                Method m = clz.getDeclaredMethod(METHOD_CUSTOMDIMENSION02,
                        new Class[]{String.class});
                m.invoke(clz.newInstance(), new Object[]{dimension});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager " + METHOD_CUSTOMDIMENSION02 + " error >>>> 异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager " + METHOD_CUSTOMDIMENSION02 + " error >>>> 调用" + METHOD_CUSTOMDIMENSION02 + "失败, 接口未找到!");
        }
    }

    /**
     * <ul>
     * <li>函数名: setCustomDimension03
     * <li>功能描述: 设置自定义维度
     * </ul>
     *
     * @param dimension
     */
    public void setCustomDimension03(String dimension) {
        YLog.i("Yodo1AnalyticsForGA, setCustomDimension03 call ...");
        Class clz = getChannelClass();
        if (clz != null) {
            try {
                // Same as setCustomDimension01, using METHOD_CUSTOMDIMENSION03.
                Method m = clz.getDeclaredMethod(METHOD_CUSTOMDIMENSION03,
                        new Class[]{String.class});
                m.invoke(clz.newInstance(), new Object[]{dimension});
            } catch (Exception e) {
                YLog.e("Yodo1AnalyticsManager " + METHOD_CUSTOMDIMENSION03 + " error >>>> 异常原因：    "
                        + e.toString());
            }
        } else {
            YLog.e("Yodo1AnalyticsManager " + METHOD_CUSTOMDIMENSION03 + " error >>>> 调用" + METHOD_CUSTOMDIMENSION03 + "失败, 接口未找到!");
        }
    }

}
