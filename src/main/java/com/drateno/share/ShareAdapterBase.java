/*
 * Supplies the default share adapter: the code and capability queries return fixed values, the
 * lifecycle hooks do nothing, and shareTo sends a chosen platform to another adapter looked up by
 * code in the Yodo1ShareAdapterFactory singleton. For each platform, routing tries a preferred
 * code first and falls back through others, ending at AndroidSystem. When no candidate is
 * registered, the callback gets result 2 with the requested type. Lookups read the factory map at
 * call time, so adapters must be registered by initShareAdapters beforehand.
 */
package com.drateno.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drateno.sdk.kit.YLog;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

/**
 * Subclasses override getShareCode to be registered and showShare to start a share, and
 * ShareAdapterDrateno calls shareTo once a platform is chosen.
 */
public class ShareAdapterBase implements ShareLifecycle
{
	public ShareAdapterBase() {
	}

	/**
	 * Null keeps an adapter out of the factory map, which stores only adapters whose code is
	 * non-empty.
	 */
	public String getShareCode()
	{
		return null;
	}

	/**
	 * 显示应用平台自带的分享界面
	 */
	public void showShare(Activity activity, ChannelShareInfo info, Yodo1ShareCallback callback) {
		
	}
	
	public boolean hasShowShare(){
		return false;
	}
	
	public boolean isShaareAPIInstalled(){
		return true;
	}

	/**
	 * Each type has its own fallback chain. Contacts and Moments try TXWX, then WECHAT, then
	 * AndroidSystem. QQ tries TXWX, then AndroidSystem. Weibo tries SINA, then AndroidSystem.
	 * Facebook goes to AndroidSystem only. The first registered adapter in the chain receives the
	 * same four arguments and handles the callback from then on.
	 */
	public void shareTo(Activity activity, Yodo1SNSType type, ChannelShareInfo info, Yodo1ShareCallback callback) {
		
		YLog.i("yodo1share, ShareAdapterBase call shareTo " + type);
        if (type == Yodo1SNSType.Yodo1SNSTypeWeixinContacts || type == Yodo1SNSType.Yodo1SNSTypeWeixinMoments) {
        	// TXWX is tried for both Weixin types and for QQ, so one adapter registered under that
        	// code serves all three.
        	ShareAdapterBase adapterTXWX = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("TXWX");
            if (adapterTXWX != null) {
            	adapterTXWX.shareTo(activity, type, info, callback);
            } else {
                YLog.i("微信渠道的分享插件没有引入 " + type + ", 尝试微信SDK ...");
                ShareAdapterBase adapterWX = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("WECHAT");
                if (adapterWX != null) {
                	adapterWX.shareTo(activity, type, info, callback);
                } else {
                    YLog.i("微信SDK的分享插件没有引入 " + type + ", 尝试系统分享 ...");
                    ShareAdapterBase adapterAndroidSystem = Yodo1ShareAdapterFactory.getInstance().getShareAdapter(
                        "AndroidSystem");
                    if (adapterAndroidSystem != null) {
                    	adapterAndroidSystem.shareTo(activity, type, info, callback);
                    } else {
                        YLog.i("系统分享插件没有引入 " + type);
                        // Unlike ShareAdapterDrateno, this path does not check callback for null
                        // before reporting the failure.
                        callback.onResult(2, "分享插件没有引入", type);
                    }
                }
            }
        } else if (type == Yodo1SNSType.Yodo1SNSTypeTencentQQ) {
            ShareAdapterBase adapterTXWX = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("TXWX");
            if (adapterTXWX != null) {
                YLog.i("yodo1share, ShareAdapterBase call TXWX");
                adapterTXWX.shareTo(activity, type, info, callback);
            } else {
                YLog.i("分享插件没有引入 " + type);
                ShareAdapterBase adapterAndroidSystem = Yodo1ShareAdapterFactory.getInstance().getShareAdapter(
                        "AndroidSystem");
                if (adapterAndroidSystem != null) {
                    adapterAndroidSystem.shareTo(activity, type, info, callback);
                } else {
                    YLog.i("系统分享插件没有引入 " + type);
                    callback.onResult(2, "分享插件没有引入", type);
                }
            }
        } else if (type == Yodo1SNSType.Yodo1SNSTypeSinaWeibo) {
            ShareAdapterBase adapterSina = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("SINA");
            if (adapterSina != null) {
                YLog.i("yodo1share, ShareAdapterBase call Sina");
                adapterSina.shareTo(activity, type, info, callback);
            } else {
                YLog.i("分享插件没有引入 , 尝试系统分享" + type);
                ShareAdapterBase adapterAndroidSystem = Yodo1ShareAdapterFactory.getInstance().getShareAdapter(
                        "AndroidSystem");
                if (adapterAndroidSystem != null) {
                    adapterAndroidSystem.shareTo(activity, type, info, callback);
                } else {
                    YLog.i("系统分享插件没有引入 " + type);
                    callback.onResult(2, "分享插件没有引入", type);
                }
            }
        } else if (type == Yodo1SNSType.Yodo1SNSTypeFacebook) {
            ShareAdapterBase adapterAndroidSystem = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("AndroidSystem");
            if (adapterAndroidSystem != null) {
            	adapterAndroidSystem.shareTo(activity, type, info, callback);
            } else {
                YLog.i("系统分享插件没有引入 " + type);
                callback.onResult(2, "分享插件没有引入", type);
            }
        } else {
            // Any other type, including the Instagram and Twitter that ShareAdapterDrateno can
            // offer, fails here with result 2 without looking up any adapter.
            callback.onResult(2, "不支持该渠道分享", type);
        }
    }
	
	/**
	 * These lifecycle hooks are empty defaults, so an adapter that needs no lifecycle work
	 * inherits them unchanged.
	 */
	@Override
	public void onCreateApplication(Application application) {
	}

	@Override
	public void onCreate(Activity context) {
	}

	@Override
	public void onDestroy(Activity context) {
	}

	@Override
	public void onRestart(Activity context) {
	}

	@Override
	public void onStart(Activity context) {
	}

	@Override
	public void onResume(Activity context) {
	}

	@Override
	public void onNewIntent(Activity context, Intent intent) {
	}

	@Override
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onPause(Activity context) {
	}

	@Override
	public void onStop(Activity context) {
	}

}
