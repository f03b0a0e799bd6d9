/*
 * Parses a JSON share request from Unity into a ChannelShareInfo and passes it to
 * Yodo1ShareLocal.share with the current Unity activity. It sends the outcome back to the given
 * game object and method through UnityYodo1SDK.unitySendMessage. Each reply is a JSON string built
 * by convertShareToJsonStr from result type 4001, the status code and the SNS type.
 */
package com.drateno.android.sdk.unity.local;

import android.app.Activity;

import com.drateno.android.sdk.local.Yodo1ShareLocal;
import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.ShareType;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Share {

    /**
     * Keys read from shareObj are qrText, url, image, qrLogo, title, desc, gameLogo, snsType and
     * an optional composite. Absent keys give empty strings or 0 through optString and optInt. If
     * shareObj is not valid JSON, the exception is printed and share still runs with an untouched
     * ChannelShareInfo.
     */
    public static void share(final String gameObject, final String callbackName, String shareObj) {

        YLog.i("Yodo1SDK, Unity call android, share ---> json = " + shareObj);

        ChannelShareInfo info = new ChannelShareInfo();

        try {

            JSONObject obj = new JSONObject(shareObj);

            String qrText = obj.optString("qrText");
            String shareUrl = obj.optString("url");
            String imgPath = obj.optString("image");
            String iconName = obj.optString("qrLogo");
            String shareTitle = obj.optString("title");
            String shareDesc = obj.optString("desc");
            String shareLogo = obj.optString("gameLogo");
            // The qrLogo value goes to setIconName, while gameLogo goes to setQrShareLogo.
            int shareplat = obj.optInt("snsType");
            // A missing image file ends the call here without sharing; Unity gets a failure (code 2).
            File file=new File(imgPath);
            if(!file.exists()){
                YLog.e("wechat  path  不存在 ");
                UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShareToJsonStr(4001, 2, null));
                return;
            }

            info.setShareUrl(shareUrl);
            info.setImgPath(imgPath);
            info.setIconName(iconName);
            info.setQrShareLogo(shareLogo);
            info.setQrText(qrText);
            info.setShareTitle(shareTitle);
            info.setShareDesc(shareDesc);

            info.setshareplatform(shareplat);
            //如果Json中有composite将从composite取值，如果没有则采用默认值true
            if (obj.has("composite")) {
                boolean isComposite = obj.optBoolean("composite");
                info.setNeedCompositeImg(isComposite);
            } else {
                info.setNeedCompositeImg(true);
            }

            //强制都是图片类型
            info.setIsSharePic(true);

            YLog.i("shareTitle==" + shareTitle + "qrText==" + qrText
                        +"shareDesc=="+shareDesc+"imagePath==" + imgPath
                        +"shareUrl==" + shareUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Activity activity = UnityYodo1SDK.getActivity();
        Yodo1ShareLocal.share(activity, info, new Yodo1ShareCallback() {
            @Override
            public void onResult(int code, String msg, Yodo1SNSType type) {
                // Every result from the share layer, success or not, is forwarded with its code
                // and type unchanged.
                UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShareToJsonStr(4001, code, type));
            }
        });

    }

    /**
     * Produces, for example, {"resulType":4001,"code":2,"snsType":...}. A null type, as on the
     * missing-image path, writes ShareType.Unkown in place of a type value. An exception in put
     * leaves only the fields added before it.
     */
    private static String convertShareToJsonStr(int flag, int code, Yodo1SNSType type) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("resulType", flag);
            jsonObj.put("code", code);
            if (type != null) {
                jsonObj.put("snsType", type.getValue());
            } else {
                jsonObj.put("snsType", ShareType.Unkown);
            }
        } catch (JSONException e) {

        }
        return jsonObj.toString();
    }
}
