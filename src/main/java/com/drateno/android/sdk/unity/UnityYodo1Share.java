/*
 * Bridges a Unity share request to the native share module. share parses a JSON string of share
 * fields into a ChannelShareInfo, checks that the image file exists, and passes the info with the
 * current activity to Yodo1Share.share. Each outcome goes back to the named Unity game object and
 * callback method as a JSON string built by convertShareToJsonStr.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;

import com.drateno.android.sdk.open.Yodo1Share;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.ShareType;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drateno share module definition
 */
public class UnityYodo1Share {
    /**
     * Are CP instance
     */
    private static UnityYodo1Share instance = null;
    /** Instantiation this objects*/
    public static UnityYodo1Share getInstance(){
        // Created on the first call and returned on every later call.
        if (instance == null){
            instance = new UnityYodo1Share();
            
        }
        return instance;
    }

    /**
     * Share 
     * param gameObject: Game object 
     * param callbackName : Callback name
     * param shareObj : share json data
     */
    public void share(final String gameObject, final String callbackName, final String shareObj) {
        YLog.i("Yodo1SDK, Unity call android, share ---> json = " + shareObj);

        // These defaults are replaced as soon as the JSON parses, because optString and optInt
        // return their own fallbacks for missing keys.
        String imagePath = "";
        String shareUrl = "";
        String qrText = "";
        String qrLogo = "";
        String shareTitle = "";
        String shareDesc = "";
        String gameLogo = "";
        int snsType = -1;
        // Built before the try block so the share call below has an object even when the JSON
        // fails to parse.
        final ChannelShareInfo shareInfo=new ChannelShareInfo();
        try {
            JSONObject jsonObject = new JSONObject(shareObj);
            qrText = jsonObject.optString("qrText");
            shareUrl = jsonObject.optString("url");//分享的url
            imagePath = jsonObject.optString("image");//获取本地图片路径
            qrLogo = jsonObject.optString("qrLogo");//二维码中间的小图片默认是qrIcon.png
            shareTitle = jsonObject.optString("title");//分享的标题
            shareDesc = jsonObject.optString("desc");//"分享的描述
                  gameLogo=jsonObject.optString("gameLogo");//默认
            // optInt yields 0 when snsType is absent or not numeric, so a missing key does not
            // keep the -1 default.
            snsType=jsonObject.optInt("snsType");
            File file = new File(imagePath);
            // A missing image file ends the call without sharing; Unity gets a failure (code 2).
            if (!file.exists()) {
                YLog.e("wechat  path  不存在 ");
                UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShareToJsonStr(4001, 2, null));
                return;
            } else {
                shareInfo.setShareUrl(shareUrl);
                shareInfo.setImgPath(imagePath);
                shareInfo.setIconName(qrLogo);
                shareInfo.setQrShareLogo(gameLogo);
                shareInfo.setQrText(qrText);
                shareInfo.setShareTitle(shareTitle);
                shareInfo.setShareDesc(shareDesc);
                shareInfo.setshareplatform(snsType);
                // Both flags are fixed to true here rather than taken from the JSON.
                shareInfo.setNeedCompositeImg(true);
                shareInfo.setIsSharePic(true);
                YLog.i("shareTitle=="+shareTitle+"qrText=="+qrText+"shareDesc=="+shareDesc +"imagePath=="+imagePath+"shareUrl=="+shareUrl);


            }
        } catch (JSONException e) {
            // After a parse error the trace is printed and execution falls through to the share
            // call with whatever fields were set before the exception.
            e.printStackTrace();
        }

        Activity activity = UnityYodo1SDK.getActivity();
        // The callback passes the module's result code and platform straight to Unity under the
        // same 4001 flag used for the missing-file case.
        Yodo1Share.share(activity, shareInfo, new Yodo1ShareCallback() {
            @Override
            public void onResult(int code, String msg, Yodo1SNSType sns) {
                UnityYodo1SDK.unitySendMessage(gameObject,
                        callbackName,
                        convertShareToJsonStr(4001, code, sns));
            }
        });
    }



    /**
     * Save share info
     * param flag : type
     * param code : internal error code
     */
    private String convertShareToJsonStr(int flag, int code, Yodo1SNSType share) {
        // For flag 4001, code 2 and a null platform, the string holds resulType 4001, code 2 and
        // snsType ShareType.Unkown; a JSONException from put is swallowed and the partly filled
        // object is still returned.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("resulType", flag);
            jsonObj.put("code", code);
            if (share != null) {
                jsonObj.put("snsType", share.getValue());
            } else {
                jsonObj.put("snsType", ShareType.Unkown);
            }
        } catch (JSONException e) {
        }
        return jsonObj.toString();
    }
}
