/*
 * Handles account sign-in, sign-out and account-bound game features. Each request goes to the
 * channel adapter for the configured channel code, or to an account plugin, and then to the
 * user-center service; the outcome goes to one registered Yodo1AccountListener. A login request is
 * first checked for availability, then wrapped in a Yodo1OpsCallback and run on the UI thread. The
 * user-center JSON reply is parsed by saveUserInfoForOps into the shared static User before the
 * listener hears the result. The static _user and _loginType form one session for all callers:
 * successful logins set them, logout paths replace the user with a fresh one, and the leaderboard,
 * score and achievement calls act only when both show a channel login. setAccountListener should
 * run before any login, because each dispatch is skipped while no listener is set.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.constants.Yodo1ErrorCode;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.plugin.account.AccountPluginCallback;
import com.drateno.plugin.account.AccountPluginFactory;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import org.json.JSONObject;

/**
 * Keeps one listener per instance, while the session state (_user, _loginType) is static. The
 * forwarding methods route calls to getInstance(), so they always use the singleton's listener.
 */
public class Yodo1AccountHelper {
	/**
	 * Receives login, switch, logout and register outcomes. Each dispatch site checks it for null
	 * and drops the event when it is unset.
	 */
	private Yodo1AccountListener _listener;
	/**
	 * Platform of the current session, null until a login sets it. It is set on successful login,
	 * and by loginByPayChannel before the channel SDK answers. logout and the leaderboard and
	 * achievement gates read it to choose their path.
	 */
	private static LoginType _loginType;
	/**
	 * Session user shared by all instances. Logout paths replace it with a new User instead of
	 * clearing its fields, and getUser rebuilds it if it is ever null.
	 */
	private static User _user = new User();
	public static Yodo1AccountHelper instance;
	/**
	 * Lazily creates the singleton on the first call; later calls return the same object.
	 */
	public static Yodo1AccountHelper getInstance() {

		if (instance == null) {

			instance = new Yodo1AccountHelper();
		}
		return instance;
	}

	

	/**
	 * 渠道登录事件回调
	 * 
	 * @param type
	 *            回调方法的类型(0:登录，1:切换账号，2：注销，3：注册)
	 * @param loginType
	 *            登录所属平台
	 * @param resultCode
	 *            返回码
	 * @param errorCode
	 *            失败的的异常码
	 */
	public void callback(final int type, final int loginType, final int resultCode,
			final int errorCode) {
		// Delegates to the singleton so the event reaches the listener registered through
		// getInstance().
		getInstance().callback1(type,loginType,resultCode,errorCode);
	}
	/**
	 * Turns raw ints from a channel SDK into listener calls. A resultCode equal to Success.value()
	 * or Cancel.value() maps to that code, and any other value maps to Failed. type 0 to 3 selects
	 * onLogin, onSwitchAccount, onLogout or onRegist, and any other type is ignored. For example,
	 * type 1 with the Cancel value calls onSwitchAccount(loginType, Cancel, errorCode).
	 */
	public void callback1(final int type, final int loginType, final int resultCode,
			final int errorCode) {
		YLog.i("Yodo1AccountHelper, callback1, call ...");
		YLog.d("Yodo1AccountHelper, callback1, type = "+type+", loginType = "+loginType+", resultCode = "+resultCode+", errorCode = "+errorCode);
		// This local shadows the static _loginType, so this callback reports the platform but
		// never changes the session's stored type.
		final LoginType _loginType = LoginType.getEntry(loginType);
		Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
		if (resultCode == Yodo1ResultCallback.ResultCode.Success.value()) {
			_resultCode = Yodo1ResultCallback.ResultCode.Success;
		} else if (resultCode == Yodo1ResultCallback.ResultCode.Cancel.value()) {
			_resultCode = Yodo1ResultCallback.ResultCode.Cancel;
		}
		// The codes are mapped before this check, but nothing is dispatched without a listener.
		if (_listener == null) {
			return;
		}
		switch (type) {
		case 0:
		     _listener.onLogin(_loginType, _resultCode, errorCode);
		
			break;
		case 1:
			_listener.onSwitchAccount(_loginType, _resultCode, errorCode);
			break;
		case 2:
			_listener.onLogout(_resultCode, errorCode);
			break;
		case 3:
			_listener.onRegist(_resultCode, errorCode);
		default:
			break;
		}
	}

	/**
	 * 此方法为yodo1SDKView接口使用的回调方法
	 * 
	 * @param resultCode
	 *            返回码 用户登陆成功为1，取消为2
	 * @param msg
	 *            相关信息
	 */
	public void callbackForYodo1View(final int resultCode, final String msg) {
		YLog.i("Yodo1AccountHelper, callbackForYodo1View, call ...");
		// Code 1 is a successful login: it records Drateno as the session type, parses msg as a
		// user-center reply into _user, sends analytics, then notifies. Code 2 reports Cancel and
		// any other code reports Failed. Those two pass the previous _loginType, which may still
		// be null.
		switch (resultCode) {
		case 1:
			_loginType = LoginType.Drateno;
			// The hold flag from saveUserInfoForOps is ignored here, so onLogin fires even if the
			// adapter asked to take over.
			saveUserInfoForOps(Yodo1Builder.getInstance().getActivity(), _loginType,
					msg);
			analyticsLogin();
			if (_listener != null) {
				_listener.onLogin(_loginType, Yodo1ResultCallback.ResultCode.Success, 0);
			}
			break;
		case 2:
			if (_listener != null) {
				_listener.onLogin(_loginType, Yodo1ResultCallback.ResultCode.Cancel, 0);
			}
			break;
		default:
			if (_listener != null) {
				_listener.onLogin(_loginType, Yodo1ResultCallback.ResultCode.Failed, 0);
			}
			break;
		}
	}

	/**
	 * Builds the analytics login payload from the current _user, so it must run after
	 * saveUserInfoForOps has filled in the ids and origin. Any exception from put or from the
	 * analytics call is printed and swallowed.
	 */
	private void analyticsLogin(){
		YLog.i("Yodo1AccountHelper, analyticsLogin call ...");
		JSONObject obj = new JSONObject();
		try {
			obj.put("accountId", getUser().getPlayerId());
			obj.put("level", getUser().getLevel());
			obj.put("age", getUser().getAge());
			obj.put("accountName", getUser().getNickName());
			obj.put("gameServerId", getUser().getGameServerId());
			// The Gender enum is stored rather than the raw int, and codes outside 0 to 2 become
			// UNKNOW; for example, 5 yields UNKNOW.
			obj.put("gender", Gender.getEntry(getUser().getGender()));
			obj.put("from", getUser().getFrom());
			Yodo1AnalyticsHelper.getInstance().login(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
	/**
	 * Replaces any previous listener; passing null silences every later notification.
	 */
	public void setAccountListener(Yodo1AccountListener listener) {
		YLog.i("Yodo1AccountHelper, setAccountListener, call ...");
		_listener = listener;
	}

	/**
	 * 录屏功能
	 * 
	 * @param activity
	 * @param loginType
	 *            登录类型
	 */
	public void screenRecording(Activity activity, LoginType loginType) {
		// loginType is only logged. The adapter for the configured channel code is looked up on
		// every call, and a missing adapter or account adapter is only logged, with nothing
		// reported back.
		YLog.i("Yodo1AccountHelper, showVideo, call ... loginType = "+loginType);
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null) {
			AccountAdapterBase accountAdapter = channelAdapter
					.getAccountAdapter();
			if (accountAdapter != null) {
				accountAdapter.screenRecording(activity);
			} else {
				YLog.e("Yodo1Account, 录屏异常 ChannelCode为"
						+ Yodo1Builder.getInstance().getChannelCode()
						+ "的相关SDK没有账号功能！");
			}
		} else {
			YLog.e("Yodo1Account, 录屏异常 ChannelCode为"
					+ Yodo1Builder.getInstance().getChannelCode() + "的相关SDK没有引入！");
		}
	}

	/**
	 * 获取录屏功能状态
	 * 
	 * @param activity
	 * @param loginType
	 *            登录类型
	 */
	public boolean isCaptureSupported(Activity activity, LoginType loginType) {
		// Returns the account adapter's answer, or false when either the channel adapter or its
		// account adapter is absent.
		YLog.i("Yodo1AccountHelper, isCaptureSupported, call , loginType = "+loginType);
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null) {
			AccountAdapterBase accountAdapter = channelAdapter
					.getAccountAdapter();
			if (accountAdapter != null) {
				return accountAdapter.isCaptureSupported(activity);
			} else {
				YLog.e("Yodo1Account, 录屏异常 ChannelCode为"
						+ Yodo1Builder.getInstance().getChannelCode()
						+ "的相关SDK没有账号功能！");
			}
		} else {
			YLog.e("Yodo1Account, isCaptureSupported异常 ChannelCode为"
					+ Yodo1Builder.getInstance().getChannelCode() + "的相关SDK没有引入！");
		}
		return false;
	}

	/**
	 * 
	 * @param activity
	 *            当前的activity
	 * @param isChange
	 *            是否为切换登录
	 * @param token
	 *            登陆成功后渠道值返回
	 * @param uid
	 *            登陆成功后渠道值返回
	 * @param gameParam
	 *            透传参数
	 */
	public  boolean loginOps(final Activity activity,
						    final boolean isChange, final String token, final String uid,
						    final String gameParam) {
		// Delegates to the singleton and returns its result unchanged.
		return getInstance().loginOps1(activity, isChange, token, uid, gameParam);
	}
	public boolean loginOps1(final Activity activity,
						    final boolean isChange, final String token, final String uid,
						    final String gameParam) {
		// Finishes a login the channel SDK has already done: it sends the given token and uid to
		// user center on the UI thread and reports the outcome as a Channel login. It returns true
		// once the work is posted; the real result arrives later through the listener.
		YLog.i("Yodo1AccountHelper, loginOps1, call ...");
		YLog.d("Yodo1AccountHelper, loginOps1, isChange = "+isChange+", uid = "+uid+", extra = "+gameParam);
		// A missing listener is only warned about; the request still proceeds, and its result will
		// be dropped.
		if (_listener == null) {
			YLog.w("Yodo1Account, 检测到没有设置回调函数，请调用setAccountListener传递有效的回调函数才能收到回调!");
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Yodo1OpsCallback callback = new Yodo1OpsCallback() {
					@Override
					public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
						YLog.d("Yodo1AccountHelper, loginOps, callback, resultCode = "+resultCode+", msg = "+msg);
						// The reply is parsed into _user whatever the result code, and the
						// adapter's hold flag is not consulted on this path.
						saveUserInfoForOps(activity, LoginType.Channel, msg);
						int errorCode = 0;
						Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
						if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
							_loginType = LoginType.Channel;
							_resultCode = Yodo1ResultCallback.ResultCode.Success;
							analyticsLogin();
						} else {
							// Failure starts at ACCOUNT_ERROR_OPS_ERROR, then takes a numeric
							// error_code string from msg if one is present. For example,
							// {"error_code":"1003"} yields 1003. Unparsable JSON or a non-numeric
							// code throws before the assignment, so the default stays.
							errorCode = Yodo1ErrorCode.ACCOUNT_ERROR_OPS_ERROR;
							try {
								JSONObject jsonObject = new JSONObject(msg);
								String codeStr = jsonObject.optString("error_code");
								if(!TextUtils.isEmpty(codeStr)){
									errorCode =  Integer.parseInt(codeStr); 
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (_listener != null) {
							if (isChange) {
								_listener.onSwitchAccount(LoginType.Channel, _resultCode,
										errorCode);
							} else {
								_listener
										.onLogin(LoginType.Channel, _resultCode, errorCode);
							}
						}
					}
				};

				String channelCode = Yodo1Builder.getInstance().getChannelCode();
				ChannelAdapterBase channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(channelCode);
				PayAdapterBase payAdapter = channelAdapterBase == null ? null : channelAdapterBase.getPayAdapter();

				// The defaults offline and 1 apply unless the pay adapter reports non-empty
				// values. Each adapter getter is called twice: once to test the value and once to
				// use it.
				String game_type = "offline";
				String channel_version = "1";
				if(payAdapter != null && !TextUtils.isEmpty(payAdapter.getSdkMode(activity))){
					game_type = payAdapter.getSdkMode(activity);
				}
				if(payAdapter != null && !TextUtils.isEmpty(payAdapter.getChannelVersion(activity))){
					channel_version = payAdapter.getChannelVersion(activity);
				}
		
				// The adapter is looked up with the configured channel code, and that same code is
				// sent to user center, so both sides agree on the channel.
				Yodo1OpsUserCenter.getInstance()
						.userCenterChannelLogin(
								token,
								uid,
								gameParam,
								game_type,
								channel_version,
								Yodo1OPSBuilder.getInstance().getGameAppKey(),
								Yodo1OPSBuilder.getInstance().getGameRegionCode(),
								channelCode, callback);

			}
		});
		return true;
	}

	public  void login(final Activity activity, final boolean isChange,
			final  int loginType, final String gameParam) {
		// The boolean result of the LoginType overload is discarded here.
		getInstance().login1( activity,  isChange,
				 loginType,  gameParam);
	}
	public  void login1(final Activity activity, final boolean isChange,
			final  int loginType, final String gameParam) {
		YLog.i("Yodo1AccountHelper, login1, call ...");
		// Converts the int through LoginType.getEntry and delegates to the LoginType overload.
		login(activity, isChange, LoginType.getEntry(loginType), gameParam);
	}
	/**
	 * 
	 * @param activity
	 *            当前activity
	 * @param isChange
	 *            是否为切换登陆
	 * @param loginType
	 *            登陆类型
	 * @param gameParam
	 *            透传参数
	 */
	public boolean login(final Activity activity, final boolean isChange,
			final LoginType loginType, final String gameParam) {
		// Returns false when the request is refused up front (null type, or a missing or
		// unsupported adapter or plugin). Returns true once it has been handed on or settled
		// through the listener. The true result does not mean the login succeeded.
		boolean result=false;
		YLog.i("Yodo1AccountHelper, login, call ...");
		YLog.d("Yodo1AccountHelper, login, isChange = "+isChange+", loginType = "+loginType+", extra = "+gameParam);
		if(_listener == null){
			YLog.w("Yodo1AccountHelper, 检测到没有设置回调函数，请调用setAccountListener传递有效的回调函数才能收到回调!");
		}
		// A null type is reported to the listener as Failed with error code 0, matching isChange,
		// and the method returns false.
		if(loginType == null){
			YLog.e("Yodo1AccountHelper, 检测到LoginType传递错误! 请传递正确的类型。当前loginType = "+loginType);
			if(_listener != null){
				if(isChange){
					_listener.onSwitchAccount(loginType, Yodo1ResultCallback.ResultCode.Failed, 0);
				}else{
					_listener.onLogin(loginType, Yodo1ResultCallback.ResultCode.Failed, 0);
				}
			}
		}else{
			// Availability checks. Channel needs the channel's account adapter to report
			// hasSupport, and each of the three plugin-backed types needs its plugin present and
			// supporting. Device skips the checks. A refusal here returns false without notifying
			// the listener.
			if (loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter == null) {
					return result;
				} else {
					if(!channelAdapter.getAccountAdapter().hasSupport()){
						YLog.w("Yodo1AccountHelper, 该渠道不支持登录, hasSupport = false, channelCode = "+Yodo1Builder.getInstance().getChannelCode());
						return result;
					}
				}
			} else if (loginType == LoginType.QQ) {
				Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance()
						.getPlugin("QQ");
				if (plugin == null) {
					YLog.e("Yodo1AccountHelper, 检测到QQ渠道没有引入!");
					return result;
				} else {
					if(!plugin.hasSupport()){
						YLog.w("Yodo1AccountHelper, 检测到qq渠道不支持登录, hasSupport = false");
						return result;
					}
				}
			} else if (loginType == LoginType.Wechat) {
				Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance()
						.getPlugin("WECHAT");
				if (plugin == null) {
					YLog.e("Yodo1AccountHelper, 检测到微信渠道没有引入!");
					return result;
				} else {
					if(!plugin.hasSupport()){
						YLog.w("Yodo1AccountHelper, 检测到微信渠道不支持登录, hasSupport = false");
						return result;
					}
				}
			} else if (loginType == LoginType.Sina) {
				Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance()
						.getPlugin("SINA");
				if (plugin == null) {
					YLog.e("Yodo1AccountHelper, 检测到新浪微博没有引入!");
					return result;
				} else {
					if(!plugin.hasSupport()){
						YLog.w("Yodo1AccountHelper, 检测到新浪微博不支持登录, hasSupport = false");
						return result;
					}
				}
			}
			// Switching accounts requires a logged-in user. Otherwise onSwitchAccount reports
			// Failed with ACCOUNT_ERROR_NO_LOGIN, and the method still returns true.
			if (isChange) {
				if(!_user.isLogin()){
					YLog.w("Yodo1AccountHelper, 用户没有登陆, 不能进行账号切换");
					if(_listener != null){
						_listener.onSwitchAccount(loginType, Yodo1ResultCallback.ResultCode.Failed, Yodo1ErrorCode.ACCOUNT_ERROR_NO_LOGIN);
					}
					return true;
				}
				// Switching to a different platform becomes a logout followed by a fresh login
				// with isChange false. The listener therefore sees onLogout and onLogin instead of
				// onSwitchAccount, and the nested call's return value is discarded.
				if (loginType != _loginType) {
					YLog.i("Yodo1AccountHelper, 本次账号切换至的渠道与上次不同, 执行异平台处理逻辑");
					logout(activity);
					login(activity, false, loginType, gameParam);
					return true;
				}
			}

			// The callback is built once on the UI thread, then handed to whichever request path
			// the type selects below.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Yodo1OpsCallback callback = new Yodo1OpsCallback() {
						@Override
						public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
							YLog.d("Yodo1AccountHelper, opsLogin, callback, resultCode = "+resultCode+", loginType = "+String.valueOf(loginType));

							// A true return means the adapter took over after saving. The rest of
							// this callback is then skipped, including the listener call.
							boolean isHold = saveUserInfoForOps(activity, loginType, msg);
							if(isHold){
								YLog.v("Yodo1AccountHelper, 注意, 在保存用户信息时被adapter中断!");
							}else{
								int errorCode = 0;
								Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
								if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
									// Only success updates the session type; a failure leaves
									// _loginType as it was.
									_loginType = loginType;
									_resultCode = Yodo1ResultCallback.ResultCode.Success;
									analyticsLogin();
								} else {
									errorCode = Yodo1ErrorCode.ACCOUNT_ERROR_OPS_ERROR;
									try {
										JSONObject jsonObject = new JSONObject(msg);
										String codeStr = jsonObject.optString("error_code");
										if(!TextUtils.isEmpty(codeStr)){
											errorCode =  Integer.parseInt(codeStr); 
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								// For Channel logins the account adapter sees the raw result code
								// and msg first. If it returns true, the callback ends before the
								// listener is told.
								if (loginType == LoginType.Channel) {
									ChannelAdapterBase channelAdapter = ChannelAdapterFactory
											.getInstance()
											.getChannelAdapter(
													Yodo1Builder.getInstance()
															.getChannelCode());
									if (channelAdapter != null) {
										AccountAdapterBase accountAdapter = channelAdapter
												.getAccountAdapter();
										boolean isHold_loginCallback = accountAdapter.loginCallback(activity, isChange, gameParam, resultCode.value(), msg);
										if(isHold_loginCallback){
											YLog.v("Yodo1AccountHelper, 注意, 在调用账号回调前被adapter中断!");
											return;
										}
									}
								} 

								// On failure the listener receives the session's current
								// _loginType. For a channel attempt, loginByPayChannel has already
								// set it to Channel or Drateno.
								if (_listener != null) {
									if (isChange) {
										_listener.onSwitchAccount(_loginType, _resultCode,
												errorCode);
									} else {
										_listener
												.onLogin(_loginType, _resultCode, errorCode);
									}
								}
							}
						}
					};

					// Channel goes through the channel SDK and then user center; Device logs in
					// with the device id directly.
					if (loginType == LoginType.Channel) {
						loginByPayChannel(activity, isChange, Yodo1Builder
								.getInstance().getChannelCode(), gameParam,
								callback);
					} else if (loginType == LoginType.Device) {
						loginByDevice(activity, callback);
					}
				}
			});
			result=true;
		}
		return result;
	}
	

	/**
	 * 保存OPS返回的用户信息
	 * 
	 * @param loginType
	 *            登陆类型
	 * @param msg
	 *            OPS返回的json串，用户信息取自其中的data
	 */
	public boolean saveUserInfoForOps(Activity activity, LoginType loginType, String msg) {
		// Expects msg shaped like {"data": ...} and reads uid, token, isnewuser and extra from the
		// data part. The user is marked logged in only when uid is non-empty. It returns the
		// adapter's saveLoginUserInfo flag. It returns false for an empty msg, a null type,
		// missing data, an absent adapter or any parse error.
		YLog.i("Yodo1AccountHelper, saveUserInfoForOps call ...");
		YLog.d("Yodo1AccountHelper, saveUserInfoForOps, loginType = "+loginType+", msg = "+msg);
		boolean empty = TextUtils.isEmpty(msg);
		try {
			if (!empty && loginType != null) {
				JSONObject jsonObject = new JSONObject(msg);
				String dataStr = jsonObject.optString("data");
				if (!TextUtils.isEmpty(dataStr)) {
					JSONObject dataJson = new JSONObject(dataStr);
					String uid = dataJson.optString("uid");
					String token = dataJson.optString("token");
					// optInt yields 0 when the key is missing, so only an explicit 1 marks a new
					// user, and every successful parse resets the flag.
					int isNewUser = dataJson.optInt("isnewuser");
					if (!TextUtils.isEmpty(uid)) {
						_user.setOpsUid(uid);
						_user.setIsLogin(true);
					}
					if (!TextUtils.isEmpty(token)) {
						_user.setOpsToken(token);
					}
					if(isNewUser == 1){
						_user.setIsNewUser(true);
					}else{
						_user.setIsNewUser(false);
					}
					String from = "";
					// Channel logins record the configured channel code as the origin, and other
					// types record their own LoginType channel code.
					switch (loginType) {
					case Channel:
						from = Yodo1Builder.getInstance().getChannelCode();
						break;
					default:
						from = loginType.getChannelCode();
						break;
					}
					_user.setFrom(from);
					String extraStr = dataJson.optString("extra");
					ChannelAdapterBase channelAdapter = ChannelAdapterFactory
							.getInstance()
							.getChannelAdapter(
									Yodo1Builder.getInstance().getChannelCode());
					if (channelAdapter != null) {
						AccountAdapterBase accountAdapter = channelAdapter
								.getAccountAdapter();
						// The adapter may add to _user from the extra string. A true return tells
						// login to stop before notifying the listener.
						return accountAdapter.saveLoginUserInfo(activity, _user, extraStr);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 设备登录
	 * 
	 * @param activity
	 */
	public void loginByDevice(final Activity activity,
			final Yodo1OpsCallback callback) {
		// Sends the device id with the publish channel code, not the channel code used by the
		// other paths. The user-center result goes straight to the caller's callback.
		YLog.i("Yodo1AccountHelper, loginByDevice, call ...");
		Yodo1OpsUserCenter.getInstance().userCenterDeviceLogin(
				Yodo1GameUtils.getDeviceId(activity),
				Yodo1OPSBuilder.getInstance().getGameAppKey(),
				Yodo1OPSBuilder.getInstance().getGameRegionCode(),
				Yodo1Builder.getInstance().getPublishChannelCode(), callback);
	}

	

	public void loginByThirdparty(final Activity activity, final String channelCode,
			final Yodo1OpsCallback callback) {
		// Runs a plugin login, then a user-center login. State 1 parses uid, token and extra from
		// msg; a parse failure leaves them empty but still calls user center. State 2 reports
		// Cancel, and any other state reports Failed, each with a {"error_code":"n"} reply. When
		// the plugin is missing the error is only logged and the callback never runs.
		YLog.i("Yodo1AccountHelper, loginByThirdparty, call ... channelCode = "+channelCode);
		Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin(channelCode);
		if(plugin != null){
			plugin.login(activity, false, "",
					new AccountPluginCallback() {
						@Override
						public void onResult(int state, int errorCode, String msg) {
							YLog.d("Yodo1AccountHelper, loginByThirdparty callback, state = "+state+", errorCode = "+errorCode+", msg = "+msg);
							if (state == 1) {
								String uid = "";
								String token = "";
								String extra = "";
								try {
									JSONObject jsonObject;
									jsonObject = new JSONObject(msg);
									uid = jsonObject.optString("uid");
									token = jsonObject.optString("token");
									extra = jsonObject.optString("extra");
								} catch (Exception e) {
									e.printStackTrace();
								}
								// No game type or channel version is sent on this path; both are
								// null.
								Yodo1OpsUserCenter
										.getInstance()
										.userCenterChannelLogin(
												token,
												uid,
												extra,
												null,
												null,
												Yodo1OPSBuilder.getInstance()
														.getGameAppKey(),
												Yodo1OPSBuilder.getInstance()
														.getGameRegionCode(),
												channelCode, callback);
							} else if(state == 2){
								if (callback != null) {
									callback.onResult(Yodo1OpsCallback.ResultCode.Cancel,formatOpsRespones(errorCode));
								}
									
							} else{
								if (callback != null) {
									callback.onResult(Yodo1OpsCallback.ResultCode.Failed,formatOpsRespones(errorCode));
								}
							}
						}
					});
		}else{
			YLog.e("Yodo1Account, 登录错误! ChannelCode为"
					+ Yodo1Builder.getInstance().getChannelCode()
					+ "的相关SDK没有引入！");
		}
	}


	/**
	 * 渠道登录
	 * 
	 * @param activity
	 * @param isChange
	 *            是否是切换帐号
	 */
	public void loginByPayChannel(final Activity activity, final boolean isChange,
			final String channelCode, final String extraParam, final  Yodo1OpsCallback callback) {
		// Sets _loginType before the SDK answers: channel code Drateno gives Drateno, and any
		// other code gives Channel. The adapter is looked up with the configured channel code,
		// while the channelCode parameter is what goes to user center.
		YLog.i("Yodo1AccountHelper, loginByPayChannel call");
		YLog.d("Yodo1AccountHelper, isChange = "+isChange+", channelCode = "+channelCode+", extra = "+extraParam);

		/*** 根据渠道码设置登录类型 **/
		if ("Drateno".equals(channelCode)) {
			_loginType = LoginType.Drateno;
		} else {
			_loginType = LoginType.Channel;
		}
		final ChannelAdapterBase channelAdapter = ChannelAdapterFactory
				.getInstance().getChannelAdapter(
						Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null) {
			AccountAdapterBase accountAdapter = channelAdapter
					.getAccountAdapter();
			accountAdapter.login(activity, isChange, extraParam,
					new ChannelSDKLoginCallback() {
						@Override
						public void onLogin(String token, String uid,
								String extra) {
							YLog.d("Yodo1AccountHelper, "+channelCode+"渠道登陆成功, arg2 = "+uid+", arg3 = "+extra);
							
							// The game type defaults to the drateno_sdk_mode basic config value,
							// and a non-empty SDK mode from the pay adapter replaces it. The
							// channel version defaults to 1.
							String game_type = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("drateno_sdk_mode");
							String channel_version = "1";
							
							PayAdapterBase payAdapter = channelAdapter.getPayAdapter();
							if(payAdapter != null) {
								String _sdkMode = payAdapter.getSdkMode(activity);
								if(!TextUtils.isEmpty(_sdkMode)){
									game_type = _sdkMode;
								}
							}
							if(payAdapter != null) {
								String _channelVersion = payAdapter.getChannelVersion(activity);
								if(!TextUtils.isEmpty(_channelVersion)){
									channel_version = _channelVersion;
								}
							}
							
							Yodo1OpsUserCenter
									.getInstance()
									.userCenterChannelLogin(
											token,
											uid,
											extra,
											game_type,
											channel_version,
											Yodo1OPSBuilder.getInstance()
													.getGameAppKey(),
											Yodo1OPSBuilder.getInstance()
													.getGameRegionCode(),
											channelCode, callback);

						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							// Error code 101 falls back to a device login that reuses the same
							// callback. Every other code first marks the user logged out. Code 1
							// is reported as Cancel, for example with the reply
							// {"error_code":"1"}, and anything else as Failed.
							if (errorCode == 101) {
								YLog.i("Yodo1AccountHelper, 转为设备登录 ... ");
								loginByDevice(activity, callback);
							} else {
								_user.setIsLogin(false);
								if (callback != null) {
									if (errorCode == 1) {
										YLog.i("Yodo1AccountHelper, 用户取消登陆 ... ");
										callback.onResult(Yodo1OpsCallback.ResultCode.Cancel,formatOpsRespones(errorCode));
									} else {
										YLog.w("Yodo1AccountHelper, "+channelCode+"渠道登陆失败! errorCode = "+errorCode+", msg = "+errorMsg);
										callback.onResult(Yodo1OpsCallback.ResultCode.Failed,formatOpsRespones(errorCode));
									}
								}
							}
						}
					});
		} else {
			// With no adapter, the login request is not sent and the callback never runs, so the
			// listener never hears back.
			YLog.e("Yodo1Account, 登录错误! ChannelCode为"
					+ Yodo1Builder.getInstance().getChannelCode()
					+ "的相关SDK没有引入！");
		}
	}

	/**
	 * 统一登出接口
	 */
	public void  logout(final Activity activity) {
		// Requires a logged-in user and a known type; otherwise it reports Failed with
		// ACCOUNT_ERROR_NO_LOGIN. Channel sessions log out through the adapter and report
		// asynchronously. Every other type resets locally and reports Success at once.
		YLog.i("Yodo1AccountHelper, logout, call, isLogin = "+_user.isLogin());
		if(_user.isLogin() && _loginType != null){
			YLog.d("Yodo1AccountHelper, logout, playerId == "+_user.getPlayerId()+", loginType = "+_loginType);
			/**渠道登陆的状态下调用渠道的注销接口**/
			if (_loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null) {
					channelAdapter.getAccountAdapter().logout(activity,
							new ChannelSDKCallback() {
								@Override
								public void onResult(int status, int errorCode,
										String params) {
									YLog.i("Yodo1AccountHelper, logout channel, callback, status = "+status+", errorCode = "+errorCode+", params = "+params);
									Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
									switch (status) {
									case 1:
										resultCode = Yodo1ResultCallback.ResultCode.Success;
										// Only status 1 discards the session and ends analytics
										// tracking; cancel and failure keep the user logged in.
										_user = new User();
										try {
											Yodo1AnalyticsHelper.getInstance().logout();
										} catch (Exception e) {
											e.printStackTrace();
										}
										break;
									case 2:
										resultCode = Yodo1ResultCallback.ResultCode.Cancel;
										break;
									default:
										resultCode = Yodo1ResultCallback.ResultCode.Failed;						
										break;
									}
									if (_listener != null) {
										_listener.onLogout(resultCode, errorCode);
									}
								}
					});
				}
			} 
			else {
				YLog.i("Yodo1AccountHelper, logout device ...");
				// Non-channel sessions need no remote step, so the user is replaced and analytics
				// is told before the listener hears Success.
				_user = new User();
				try {
					Yodo1AnalyticsHelper.getInstance().logout();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(_listener != null){
					_listener.onLogout(Yodo1ResultCallback.ResultCode.Success, 0);
				}
			}
		}else{
			YLog.w("Yodo1AccountHelper, 登出异常, 检测到当前没有登录的用户!");
			if(_listener != null){
				_listener.onLogout(Yodo1ResultCallback.ResultCode.Failed, Yodo1ErrorCode.ACCOUNT_ERROR_NO_LOGIN);
			}
		}
	}

	public void logoutByChannel(int resultCode) {
		// Delegates to the singleton so the event reaches its listener.
		getInstance().logoutByChannel1(resultCode);
	}
	public void logoutByChannel1(int resultCode) {
		// Handles a logout started by the channel. The user and analytics are always reset,
		// whatever resultCode says. Then 1 maps to Success, 2 to Cancel and anything else to
		// Failed, always with error code 0. _loginType is left unchanged.
		YLog.i("Yodo1AccountHelper, logoutByChannel1, call ...");
		_user = new User();
		try {
			Yodo1AnalyticsHelper.getInstance().logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Yodo1ResultCallback.ResultCode code = Yodo1ResultCallback.ResultCode.Failed;
		if (resultCode == 1) {
			code = Yodo1ResultCallback.ResultCode.Success;
		} else if (resultCode == 2) {
			code = Yodo1ResultCallback.ResultCode.Cancel;
		}
		if (_listener != null) {
			_listener.onLogout(code, 0);
		}
	}

	/**
	 * 是否支持登陆
	 * */
	public boolean hasSupport() {
		// Reports only the configured channel's account support and never consults plugins; it is
		// false when the adapter is absent.
		YLog.i("Yodo1AccountHelper, hasSupport, call ...");
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null) {
			return channelAdapter.getAccountAdapter().hasSupport();
		}
		return false;
	}
	/**
	 * 登录后用户信息的提交
	 * 
	 * @param activity
	 *            当前游戏的Activity
	 * @param user
	 *            此函数中参数中的User主要提供（playerId，gender，age，level，nickName，serverId）
	 *            用户登录完成之后 有游戏调用此方法
	 */
	public void submitUser(final Activity activity, User user) {
		// Merges the game's data into the session user: non-empty strings and positive ints
		// overwrite, and gender is taken only when it differs from UNKNOW's value. For example,
		// level 0 keeps the stored level. Afterwards analytics receives the merged account and the
		// adapter receives the shared _user.
		YLog.i("Yodo1AccountHelper, submitUser, call ...");
		if(user==null){
			YLog.e("Yodo1AccountHelper, submitUser warning  >>>>>  User is null !");
		}else{
			String playerId = user.getPlayerId();
			int gender = user.getGender();
			int age = user.getAge();
			int level = user.getLevel();
			String nickName = user.getNickName();
			String serverId = user.getGameServerId();
			int partyid = user.getPartyid();
			String partyname = user.getPartyname();
			int partyroleid = user.getPartyroleid();
			String partyrolename = user.getPartyrolename();
			int power = user.getPower();
			String type = user.getType();
			String roleCTime = user.getRoleCTime();
			
			YLog.d("Yodo1AccountHelper, submitUser, playerId = "+playerId+", gender = "+gender+", age = "+age+", level = "+level+", nickName = "+nickName+", serverId = "+serverId+
					", partyId = "+partyid+", partyName = "+partyname+", partyRoleName = "+partyrolename+", power = "+power+", Type = "+type+", roleCTime = "+roleCTime);
			
			if(!TextUtils.isEmpty(playerId)){
				getUser().setPlayerId(playerId);
			}
			if(!TextUtils.isEmpty(nickName)){
				getUser().setNickName(nickName);
			}
			if(level > 0){
				getUser().setLevel(level);
			}
			if(age > 0){
				getUser().setAge(age);
			}
			// Gender 0 means unknown, so it never clears a gender already stored.
			if(gender != Gender.UNKNOW.getValue()){
				getUser().setGender(gender);
			}
			if(!TextUtils.isEmpty(serverId)){
				getUser().setGameServerId(serverId);
			}
			if(!TextUtils.isEmpty(nickName)){
				getUser().setNickName(nickName);
			}
			if(partyid>0){
				getUser().setPartyid(partyid);
			}
			if(!TextUtils.isEmpty(partyname)){
				getUser().setPartyname(partyname);
			}
			if(partyroleid>0){
				getUser().setPartyroleid(partyroleid);
			}
			if(!TextUtils.isEmpty(partyrolename)){
				getUser().setPartyrolename(partyrolename);
			}
			if(power>0){
				getUser().setPower(power);
			}
			if(!TextUtils.isEmpty(type)){
				getUser().setType(type);
			}
			if(!TextUtils.isEmpty(roleCTime)){
				getUser().setRoleCTime(roleCTime);
			}
			// Same field set as analyticsLogin, but sent through setAccount to update the known
			// account rather than record a login.
			JSONObject obj = new JSONObject();
			try {
				obj.put("accountId", getUser().getPlayerId());
				obj.put("level", getUser().getLevel());
				obj.put("age", getUser().getAge());
				obj.put("accountName", getUser().getNickName());
				obj.put("gameServerId", getUser().getGameServerId());
				obj.put("gender", Gender.getEntry(getUser().getGender()));
				obj.put("from", getUser().getFrom());
				Yodo1AnalyticsHelper.getInstance().setAccount(obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ChannelAdapterBase channelAdapter = ChannelAdapterFactory
					.getInstance().getChannelAdapter(
							Yodo1Builder.getInstance().getChannelCode());
			if (channelAdapter != null) {
				// Passes the shared session user, not the argument, so the adapter sees the merged
				// values.
				channelAdapter.getAccountAdapter().submitUser(activity, _user);
			}
		}
	}

	/**
	 * 玩家登陆
	 * @param username
	 *            登陆名
	 * @param password
	 *            登陆密码
	 * @param isChange
	 *            是否为切换登录
	 */
	public void loginDrateno(String username, String password, final boolean isChange) {
		// Logs in with a username and password. On success it records Drateno and sends analytics.
		// On failure the error code is always ACCOUNT_ERROR_OPS_ERROR, because error_code in the
		// reply is not read on this path.
		YLog.i("Yodo1AccountHelper, loginDrateno, call ...");
		YLog.d("Yodo1AccountHelper, loginDrateno, userName = "+username+", isChange = "+isChange);
		Yodo1OpsUserCenter.getInstance().userCenterGameUserLogin(
				username,
				password,
				Yodo1OPSBuilder.getInstance().getGameAppKey(),
				Yodo1OPSBuilder.getInstance().getGameRegionCode(),
				Yodo1Builder.getInstance().getChannelCode(),
				new Yodo1OpsCallback() {
					@Override
					public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
						YLog.d("Yodo1AccountHelper, loginDrateno, callback , resultCode = "+resultCode+", msg = "+msg);
						// Saves through Yodo1Builder's stored activity, because this method
						// receives none; the hold flag is ignored.
						saveUserInfoForOps(Yodo1Builder.getInstance().getActivity(), LoginType.Drateno,
								msg);
						int errorCode = 0;
						Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
						if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
							_loginType = LoginType.Drateno;
							_resultCode = Yodo1ResultCallback.ResultCode.Success;
							analyticsLogin();
						} else {
							errorCode = Yodo1ErrorCode.ACCOUNT_ERROR_OPS_ERROR;
						}
						if (_listener != null) {
							if (isChange) {
								_listener.onSwitchAccount(_loginType, _resultCode, errorCode);
							} else {
								_listener.onLogin(_loginType, _resultCode, errorCode);
							}
						}
					}
				});
	}

	
	/**
	 * 游客转正接口（转移）
	 * @param context 当前context
	 * @param uid  正式用户的uid
	 * @param callback  回调监听
	 */
	public void guestUserConvertTransfer(final   Context context,
			String uid, final Yodo1ResultCallback callback) {
		// Moves the device-bound guest account to the given uid. Only Success maps to Success, and
		// Cancel and every other code map to Failed. The raw reply is passed through, and the
		// local session is left untouched.
		Yodo1OpsUserCenter.getInstance().userCenterDeviceUidTransfer(
				uid,
				Yodo1GameUtils.getDeviceId(context),
				Yodo1OPSBuilder.getInstance().getGameAppKey(),
				Yodo1OPSBuilder.getInstance().getGameRegionCode(),
				Yodo1Builder.getInstance().getChannelCode(),
				new Yodo1OpsCallback() {
					@Override
					public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
						Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
						if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
							_resultCode = Yodo1ResultCallback.ResultCode.Success;
						}
						if (callback != null) {
							callback.onResult(_resultCode, msg);
						}
					}
				});
	}

	/**
	 * 
	 * 游客转正接口（替换）
	 * @param context 当前context
	 * @param uid 正式用户的uid
	 * @param callback callback 回调监听
	 */
	public void guestUserConvertReplace(final  Context context,
			String uid,final Yodo1ResultCallback callback) {
		// Same mapping as the transfer variant, but the replace call is sent to user center
		// instead.
		Yodo1OpsUserCenter.getInstance().userCenterDeviceUidReplace(
				uid,
				Yodo1GameUtils.getDeviceId(context),
				Yodo1OPSBuilder.getInstance().getGameAppKey(),
				Yodo1OPSBuilder.getInstance().getGameRegionCode(),
				Yodo1Builder.getInstance().getChannelCode(),
				new Yodo1OpsCallback() {
					@Override
					public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
						Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
						if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
							_resultCode = Yodo1ResultCallback.ResultCode.Success;
						}
						if (callback != null) {
							callback.onResult(_resultCode, msg);
						}
					}
				});
	}

	/**
	 * 排行榜
	 * @param activity
	 *            当前的Activity
	 **/
	public boolean openLeaderboards(Activity activity) {
		boolean result=false;
		YLog.i("Yodo1AccountHelper, openLeaderboards call ...");
		// Requires a known type and a logged-in user. Only Channel sessions reach the adapter;
		// other types return false without a log.
		if(_loginType != null && getUser().isLogin()){
			if (_loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null) {
					result=channelAdapter.getAccountAdapter().openLeaderboards(activity);
				}else{
					YLog.e("Yodo1AccountHelper, 该渠道没有引入, ChannelCode = "+Yodo1Builder.getInstance().getChannelCode());
				}
			}
		}else{
			YLog.e("Yodo1AccountHelper, 错误, 打开排行榜功能必须要先登录!");
		}
		return result;
	}
	
	/**
	 * 打开指定ID的排行榜
	 * @param activity 当前的Activity
	 * @param leaderBoardId 排行榜ID
	 */
	public boolean openAssignLeaderboards(Activity activity,String leaderBoardId){
		boolean result=false;
		YLog.i("Yodo1AccountHelper, openAssignLeaderboards call ...");
		// Same gate as openLeaderboards; the board id is passed to the adapter unchanged.
		if(_loginType != null && getUser().isLogin()){
			if (_loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null) {
					result=channelAdapter.getAccountAdapter().openAssignLeaderboards(activity, leaderBoardId);
				}else{
					YLog.e("Yodo1AccountHelper, 该渠道没有引入, ChannelCode = "+Yodo1Builder.getInstance().getChannelCode());
				}
			}
		}else{
			YLog.w("Yodo1AccountHelper, 错误, 打开排行榜功能必须要先登录!");
		}
		return result;
	}

	/**
	 * 积分上传接口
	 * 
	 * @param activity
	 *            当前的Activity
	 * @param leaderBoardId
	 *            指定的ID
	 * @param score
	 *            积分值
	 * 
	 */
	public boolean updateScore(Activity activity, String leaderBoardId, long score) {
		boolean result=false;
		YLog.i("Yodo1AccountHelper, updateScore call ...");
		// Same gate; the score is forwarded as a long, and the adapter's boolean becomes the
		// result.
		if(_loginType != null && getUser().isLogin()){
			if (_loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null) {
					result=channelAdapter.getAccountAdapter().updateScore(activity, leaderBoardId, score);
				}else{
					YLog.e("Yodo1AccountHelper, 该渠道没有引入, ChannelCode = "+Yodo1Builder.getInstance().getChannelCode());
				}
			}
		}else{
			YLog.w("Yodo1AccountHelper, 错误, 上传积分之前必须要先登录!");
		}
		return result;
	}

	/**
	 * 查看是否已经登陆
	 * 
	 * @param ctx
	 *            当前的ctx
	 * 
	 */
	public boolean isLoginByChannel(Context ctx) {
		YLog.i("Yodo1AccountHelper, isLoginByChannel call ...");
		// Asks the channel adapter directly and ignores the local _user flag, so the two can
		// disagree, for example after a local reset.
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null) {
			return channelAdapter.getAccountAdapter().isLoggin(ctx);
		}
		return false;
	}

	/** 解锁指定成就 */
	public boolean achievementsUnlock(Activity activity, String achievementID, int steps) {
		boolean result=false;
		YLog.i("Yodo1AccountHelper, achievementsUnlock call ...");
		// Same gate as the leaderboard calls; achievementID and steps are forwarded unchanged.
		if(_loginType != null && getUser().isLogin()){
			if (_loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null) {
					result=channelAdapter.getAccountAdapter().achievementsUnlock(activity, achievementID, steps);
				}else{
					YLog.e("Yodo1AccountHelper, 该渠道没有引入, ChannelCode = "+Yodo1Builder.getInstance().getChannelCode());
				}
			}
		}else{
			YLog.e("Yodo1AccountHelper, 错误, 解锁成就之前必须要先登录!");
		}
		return result;
	}

	/** 打开成就页面 */
	public boolean achievementsOpen(Activity activity) {
		boolean result=false;
		YLog.i("Yodo1AccountHelper, achievementsOpen call ...");
		// Same login gate; it returns the adapter's answer only for Channel sessions.
		if(_loginType != null && getUser().isLogin()){
			if (_loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null) {
					result=channelAdapter.getAccountAdapter().achievementsOpen(activity);
				}else{
					YLog.e("Yodo1AccountHelper, 该渠道没有引入, ChannelCode = "+Yodo1Builder.getInstance().getChannelCode());
				}
			}
		}else{
			YLog.w("Yodo1AccountHelper, 错误, 打开成就页面之前必须要先登录!");
		}
		return result;
	}

	/** 获取成就进度 */
	public boolean getAchievementSteps(final Activity activity, final Yodo1ResultCallback callback) {
		boolean result=false;
		YLog.i("Yodo1AccountHelper, getAchievementSteps call ...");
		// The returned boolean is the adapter's immediate answer. The progress data arrives later
		// through the callback, where status 1 maps to Success and anything else to Failed.
		if(_loginType != null && getUser().isLogin()){
			if (_loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null) {
					result=channelAdapter.getAccountAdapter().getAchievementSteps(activity,
							new ChannelSDKCallback() {
								@Override
								public void onResult(int status, int errorCode,
										String params) {
									YLog.i("Yodo1AccountHelper, getAchievementSteps callback, status = "+status+", errorCode = "+errorCode+", params = "+params);
									Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
									if (status == 1) {
										resultCode = Yodo1ResultCallback.ResultCode.Success;
									} 
									if(callback!=null){
										callback.onResult(resultCode, params);
									}
								}
					});
				}else{
					YLog.e("Yodo1AccountHelper, 该渠道没有引入, ChannelCode = "+Yodo1Builder.getInstance().getChannelCode());
				}
			}
		}else{
			YLog.w("Yodo1AccountHelper, 错误, 获取成就进度之前必须要先登录!");
		}
		return result;
	}

	

	/**
	 * 存储云数据
	 * 
	 * @param ctx
	 *            当前的Context
	 * @param key
	 *            用于存储的key值，由用户提供
	 * @param jsonData
	 *            用户需要存储的数据
	 * 
	 */
	
	public void saveToCloud(final Context ctx,
			final String key,final String jsonData) {
		// No login gate applies here. The data is handed to the adapter without any result, and a
		// missing adapter is only logged.
		YLog.i("Yodo1AccountHelper, saveToCloud call ...");
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory
				.getInstance().getChannelAdapter(
						Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null) {
			channelAdapter
			.getAccountAdapter().
			saveToCloud(ctx, key, jsonData);
		}else{
			YLog.e("Yodo1AccountHelper, 该渠道没有引入, ChannelCode = "+Yodo1Builder.getInstance().getChannelCode());
		}
		
	}

	/**
	 * 读取云数据
	 * 
	 * @param ctx
	 *            当前的Context
	 * @param key
	 *            用于存储的key值，由用户提供
	 * @param callback
	 *            用户加载云数据后的回调
	 * 
	 */

	public void loadToCloud( final Context ctx,
			final String key, final Yodo1ResultCallback callback) {
		// No login gate applies. Status 1 maps to Success, anything else to Failed, and params
		// carries the loaded data. When the adapter is missing the callback is never invoked.
		YLog.i("Yodo1AccountHelper, loadToCloud call ...");
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory
				.getInstance().getChannelAdapter(
						Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null) {
			channelAdapter.getAccountAdapter().loadToCloud(ctx, key,
					new ChannelSDKCallback() {
						@Override
						public void onResult(int status, int errorCode,
								String params) {
							YLog.i("Yodo1AccountHelper, loadToCloud callback, status = "+status+", errorCode = "+errorCode+", params = "+params);
							Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
							if (status == 1) {
								resultCode = Yodo1ResultCallback.ResultCode.Success;
							} 
							if(callback!=null){
								callback.onResult(resultCode, params);
							} 
						}
			});
		}else{
			YLog.e("Yodo1AccountHelper, 不能从云端获取数据  该渠道没有引入, ChannelCode = "+Yodo1Builder.getInstance().getChannelCode());
		}
	}
	
	
	public User getUser() {
		YLog.i("Yodo1AccountHelper, getUser call ...");
		// Guards callers against a null session by creating an empty user; logged-in state then
		// reads false.
		if (_user == null) {
			YLog.w("Yodo1AccountHelper , error >>>>> getUser = null, create newUser !!!!!");
			_user = new User();
		}
		return _user;
	}
	
	
	/**
	 * Builds {"error_code":"n"} with the code as a string, the same shape login's failure handler
	 * parses back into an int. For example, 101 gives {"error_code":"101"}.
	 */
	private String formatOpsRespones(int errorCode) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("error_code", ""+errorCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	/**
	 * Maps the int gender stored on User (0, 1 or 2) to an enum with a display name.
	 */
	public enum Gender{
		UNKNOW(0,"未知"),
		MELE(1,"男"),
		FEMALE(2,"女");
		
		private int value;
		private String name;
		private Gender(int value,String name){
			this.value=value;
			this.name=name;
		}
		
		/**
		 * A linear scan over the three constants; any unmatched value, such as -1, returns UNKNOW
		 * rather than null.
		 */
		public static Gender getEntry(int value){
			for(Gender gender: Gender.values()){
				if(gender.getValue()==value){
					return gender;
				}
			}
			return Gender.UNKNOW;
		}
		
		public int getValue(){
			return value;
		}
		
		public String getName(){
			return name;
		}
		
	} 

}
