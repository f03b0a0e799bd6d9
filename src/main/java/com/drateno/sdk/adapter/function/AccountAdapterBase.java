/*
 * Default account adapter in which every feature (login, logout, leaderboards, achievements,
 * screen capture, cloud save) returns false or does nothing, so a channel subclass overrides only
 * what its channel offers. logout is the only method that also invokes its callback.
 * getAchievementSteps and loadToCloud accept callbacks but never call them here.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.User;

public class AccountAdapterBase {

	/**
	 * The base answer is false; an overriding adapter can return true.
	 */
	public boolean hasSupport() {
		return false;
	}

	/**
	 * 是否已登录
	 */
	public boolean isLoggin(Context activity) {
		return false;
	}

	/**
	 * 登录
	 */
	public boolean login(Activity activity, boolean isSwitch, String loginExtra, ChannelSDKLoginCallback callback) {
		return false;
	}

	/**
	 * 登录回调处理
	 */
	public boolean loginCallback(Activity activity, boolean isSwitch, String loginExtra, int resultCode,
			String loginMsg) {
		return false;
	}

	/**
	 * 保存渠道登录中的用户信息
	 */
	public boolean saveLoginUserInfo(Activity activity, User user, String loginExtra) {
		return false;
	}

	/**
	 * 登出
	 */
	public boolean logout(Activity activity, ChannelSDKCallback callback) {
		// The callback is optional. When present, it gets result 1, value 0 and a fixed message,
		// synchronously, before false is returned.
		if (callback != null) {
			callback.onResult(1, 0, "\u6e20\u9053\u6ca1\u6709\u5b9e\u73b0\u767b\u51fa\u65b9\u6cd5, \u9ed8\u8ba4\u6210\u529f");
		}
		return false;
	}

	/**
	 * 提交玩家数据
	 */
	public void submitUser(Activity activity, User userInfo) {
	}

	/**
	 * 打开某一排行榜
	 */
	public boolean openAssignLeaderboards(Activity activity, String leaderboards) {
		return false;
	}

	/**
	 * 打开排行榜列表
	 */
	public boolean openLeaderboards(Activity activity) {
		return false;
	}

	/**
	 * 更新排行榜数据
	 */
	public boolean updateScore(Activity activity, String levelId, long amount) {
		return false;
	}

	/**
	 * 解锁某个成就
	 */
	public boolean achievementsUnlock(Activity activity, String achievementId, int achievementStep) {
		return false;
	}

	/**
	 * 打开成就
	 */
	public boolean achievementsOpen(Activity activity) {
		return false;
	}

	/**
	 * 获取成就进度
	 */
	public boolean getAchievementSteps(Activity activity, ChannelSDKCallback callback) {
		// Returns false without invoking the callback, so a caller that waits only on the callback
		// gets no answer from this base.
		return false;
	}

	/**
	 * 录屏/截屏
	 */
	public void screenRecording(Activity activity) {
	}
	
	/**
	 * 是否支持录屏/截屏
	 */
	public boolean isCaptureSupported(Activity activity){
		return false;
	}

	/**
	 * 是否已显示录屏/截屏按钮
	 */
	public boolean isOverlayVisible(Activity activity){
		return false;
	}

	/**
	 * channel data save to cloud
	 * 
	 * */
	public boolean saveToCloud(Context context, String key, String data) {
		return false;
	}

	/**
	 * The key is ignored; false is returned and the callback is never called.
	 */
	public boolean loadToCloud(Context context, String key, ChannelSDKCallback callback) {
		return false;
	}
}
