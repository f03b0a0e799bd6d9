package com.drateno.advert.onlineconfig;

import android.text.TextUtils;

import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the ad part of the online config. Each advert type is one online parameter, named as the
 * AdvertType constant, holding a JSON array of channel entries:
 * [{"advertCode":"AdMob","ratio":"2","maxShowTimes":"-1","ad_admob_interstitial_id1":"..."}].
 * "ratio" and "maxShowTimes" default to "-1"; every other member is a key of that channel.
 */
public class Yodo1OnlineConfigAgent {

    public enum AdvertType {
        Platform_InterstitialAd,
        Platform_VideoAd,
        Platform_BannerAd,
        Platform_SplashAd,
        Platform_NativeAd
    }

    /**
     * The channel entries of one type, in config order; empty when the config has none.
     */
    public static List<AdsConfigEntity> getAdsControl(AdvertType advertType) {
        List<AdsConfigEntity> list = new ArrayList<AdsConfigEntity>();
        // A missing parameter reads as "", which gives an empty list.
        String value = Yodo1OnlineConfig.getInstance().getConfigParam(advertType.name(), "");
        if (TextUtils.isEmpty(value)) {
            return list;
        }
        try {
            // The config is parsed again on every call. After a parse error, the entries read
            // before it are still returned; if the third item is not an object, the first two come
            // back.
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing advertCode gives "", which the factory skips.
                AdsConfigEntity entity = new AdsConfigEntity(item.optString("advertCode"),
                        item.optString("ratio", "-1"), item.optString("maxShowTimes", "-1"));
                Iterator<String> keys = item.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every member is copied as text. A nested object or array is kept as its JSON
                    // text.
                    entity.keyConfig.put(key, item.optString(key));
                }
                list.add(entity);
            }
        } catch (JSONException e) {
            YLog.e("Yodo1OnlineConfigAgent, " + advertType + " 广告配置解析失败: " + e.getMessage());
        }
        return list;
    }

    /**
     * A key of one channel of one type, e.g. ("Platform_VideoAd", "Unityads", "ad_unityads_app_id");
     * "" when the channel or key is not configured.
     */
    public static String getKeyConfigParam(AdvertType advertType, String advertCode, String key) {
        for (AdsConfigEntity entity : getAdsControl(advertType)) {
            // The code is compared case-sensitively, so "admob" does not match "AdMob". The first
            // entry of that code holding the key wins; entries without the key are passed over.
            if (entity.getAdvertCode().equals(advertCode) && entity.keyConfig.containsKey(key)) {
                return entity.keyConfig.get(key);
            }
        }
        return "";
    }
}
