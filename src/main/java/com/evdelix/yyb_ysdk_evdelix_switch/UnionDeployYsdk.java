/*
 * Routes a game's lifecycle, login, payment, logout, exit and role-reporting calls to one of two
 * SDKs, UnionYSDK or UnionSDK, chosen at runtime by a remote switch response. init records the
 * first Activity, starts the permission check, loads SDK data and then requests the switch. Calls
 * to onCreate, onResume and setLogoutCallBack that arrive before the switch answers are held back
 * by setting hasStartConsume. Once both the permission step and the switch have completed,
 * canStart replays them and initializes the chosen SDK. A failed switch request shows a dialog
 * that ends the process, and the same singleton receives statistics events and forwards them to
 * GdtManager.
 */
package com.evdelix.yyb_ysdk_evdelix_switch;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.evdelix.core.UnionSDK;
import com.evdelix.ysdk.common.DeviceInfo;
import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.interfaces.ExitCallBack;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.login.LoginResponse;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.sdk_blend_base.dao.CommonUserDao;
import com.evdelix.sdk_blend_base.utils.ChannelUtils;
import com.evdelix.ysdk.UnionYSDK;
import com.evdelix.ysdk.common.PayUserInfo;
import com.evdelix.ysdk.common.SDKManager;
import com.evdelix.ysdk.common.SdkInfo;
import com.evdelix.ysdk.iapi.IStatisticsListener;
import com.evdelix.ysdk.iapi.IUnionYSDK;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.model.entity.LoginEntity;
import com.evdelix.ysdk.util.DownloadUtils;
import com.evdelix.ysdk.util.Log;
import com.evdelix.yyb_ysdk_evdelix_switch.bean.RoleInfo;
import com.evdelix.yyb_ysdk_evdelix_switch.bean.SwitchEntity;
import com.evdelix.yyb_ysdk_evdelix_switch.manager.GdtManager;
import com.evdelix.yyb_ysdk_evdelix_switch.manager.OnPermissionCallback;
import com.evdelix.yyb_ysdk_evdelix_switch.manager.PermissionManager;
import com.evdelix.yyb_ysdk_evdelix_switch.manager.PluginUpdateManager;
import com.evdelix.yyb_ysdk_evdelix_switch.manager.SwitchManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Used as a process-wide singleton, so the flags below are shared by every Activity that calls
 * into it; the callbacks of the switch and permission requests update the same instance.
 */
public class UnionDeployYsdk implements IUnionYSDK, IStatisticsListener {
	private static final String TAG = UnionDeployYsdk.class.getName();
	private static UnionDeployYsdk mInstance;
	public static String mPackageName ="";
	/**
	 * Starts true, so before the switch answers, the ungated methods such as onActivityResult,
	 * onNewIntent and logout go to UnionYSDK.
	 */
	private boolean useYsdk = true;
	private YUnionCallBack initCallback;
	private YUnionCallBack logoutCallback;
	private Activity activity;
	private String accessToken ="";
	/**
	 * Set only by showExit; once true, every later onCreate shows the exit dialog again instead of
	 * starting either SDK.
	 */
	private boolean switchLoadFail = false;
	private boolean switchCanStart = false; //待switch返回条件再发生多次初始化init、安全登录、加固登录
	private boolean permissionCanStart = false; //待权限返回条件再发生多次初始化init、安全登录、加固登录
	private boolean hasStartConsume = false;//开关返回前有被延后的生命周期调用时为true
	/**
	 * Error code passed to YUnionCallBack.onFailure when a UnionSDK failure, which carries only a
	 * message, is adapted to the two-argument form.
	 */
	private static final int NORMAL_ERROR_INFO = -1;
	/**
	 * Null until onLoginRsp runs, so buy and uploadUserData skip the role upload for a user who
	 * has not logged in.
	 */
	private UnionUserInfo mUserInfo;

	/**
	 * Action codes compared against the "action" field of uploadUserData params; UPDATE_LEVEL and
	 * BUY_ITEM have no branch of their own and fall into the generic upload_role report.
	 */
	public final int ENTER_SERVER = 1;
	public final int CREATE_ROLE = 2;
	public final int UPDATE_LEVEL = 3;
	public final int BUY_ITEM = 4;
	public final String ACTION = "action";
	private IStatisticsListener statisticsListener;


	private UnionDeployYsdk() {
	}

	/**
	 * Creates the instance lazily on first use; the second null check inside the lock keeps two
	 * threads racing here from each building one.
	 */
	public static UnionDeployYsdk getInstance() {
		if (mInstance == null) {
			synchronized (UnionDeployYsdk.class) {
				if (mInstance == null) {
					mInstance = new UnionDeployYsdk();
				}
			}
		}

		return mInstance;
	}

	/**
	 * 可以开始走接下面流程了。      1、初始化  2、安全登录  3、加固登录
	 */
	public void canStart() {
		// Called from both the permission callback and the switch callback; whichever finishes
		// first finds the other flag still false and returns, so only the second call proceeds.
		if (permissionCanStart && switchCanStart) {
			// The replayed onCreate and setLogoutCallBack now see switchCanStart true and dispatch
			// to the chosen SDK, and the replayed init matches the stored Activity but skips both
			// setup blocks because both flags are already set.
			if (hasStartConsume) {
//			补执行开关返回前被延后的调用
				onCreate(activity);
				if (!useYsdk) {
//				补发onResume（用ysdk时onCreate已一并补发）
					onResume(activity);
				}
				setLogoutCallBack(logoutCallback);
				init(activity, initCallback);
			}
			// initCallback is the one stored by init; UnionSDK failures reach it with
			// NORMAL_ERROR_INFO as the code.
			if (useYsdk) {
//			用ysdk
				UnionYSDK.getInstance().init(activity, initCallback);
			} else {
				UnionSDK.getInstance().init(activity, new UnionCallBack() {
					@Override
					public void onSuccess(Object o) {
						initCallback.onSuccess(o);
					}

					@Override
					public void onFailure(String s) {
						initCallback.onFailure(NORMAL_ERROR_INFO, s);
					}
				});

			}
		}
	}

	//	设置是否使用ysdk
	public void useYsdk(boolean use) {
		useYsdk = use;
	}

	//========== 以下接口是sdk初始化需要的接口 =======//

	/**
	 * 应用启动
	 * Activity生命周期
	 */
	@Override
	public void onCreate(Activity activity) {
		// isMir triggers initYsdk on every call, even before the switch answers. After that the
		// method takes one of three paths: exit dialog after a switch failure, deferral while the
		// switch is pending, or dispatch to the chosen SDK.
		LogUtil.d(TAG + " onCreate");
		if (SdkInfo.getInstance().getYsdkConfig().isMir) {
			UnionYSDK.getInstance().initYsdk(activity);
		}

		LogUtil.e("YSDK热更版本：2.100");
		if (switchLoadFail) {
			showExit();
		} else if (!switchCanStart) {//开关还没加载成功。 加载成功，会重新调用该方法。
			hasStartConsume = true;
		} else {
			if (useYsdk) {
				// A null on either side counts as the same Activity, so the first onCreate after
				// init, or one without a stored Activity, takes the normal branch.
				if (this.activity != null && activity != null && !this.activity.equals(activity)) {
//					不是初始化时的Activity：交给ysdk处理intent后直接finish
					UnionYSDK.getInstance().getYsdkProtocol().handleIntent(activity.getIntent());
					activity.finish();

				} else {
					UnionYSDK.getInstance().onCreate(activity);
					UnionYSDK.getInstance().onResume(activity);
				}
			} else {
				UnionSDK.getInstance().onCreate(activity, null);
			}
		}

	}

	/**
	 * The user action set id and secret key come from the switch response, so this can only run
	 * after requestSwitch succeeds.
	 */
	public void initGdt(Context context, SwitchEntity switchEntity) {
		GdtManager.GdtInit(context, switchEntity.getUserActionSetId(), switchEntity.getAppSecretKey());
		GdtManager.active();
	}

	/**
	 * Only marks the call as deferred before the switch answers; canStart replays it for UnionSDK,
	 * while for UnionYSDK the replayed onCreate already calls onResume.
	 */
	@Override
	public void onResume(Activity activity) {
		if (!switchCanStart) {//开关还没加载成功。 加载成功，会重新调用该方法。
			hasStartConsume = true;
		} else {
			LogUtil.d(TAG + " onResume");
			if (useYsdk) {
				UnionYSDK.getInstance().onResume(activity);
			} else {
				UnionSDK.getInstance().onResume(activity);
			}

		}
	}

	/**
	 * Not gated on the switch, and ignored entirely when UnionSDK is selected.
	 */
	@Override
	public void onNewIntent(Activity context, Intent intent) {
		if (useYsdk) {
			UnionYSDK.getInstance().onNewIntent(context, intent);
		}
	}

	/**
	 * Unlike onCreate and onResume, onPause, onRestart and onStop are dropped rather than deferred
	 * while the switch is pending.
	 */
	@Override
	public void onPause(Activity activity) {
		if (switchCanStart) {
			LogUtil.d(TAG + " onPause");
			if (useYsdk) {
				UnionYSDK.getInstance().onPause(activity);
			} else {
				UnionSDK.getInstance().onPause(activity);
			}
		}

	}

	@Override
	public void onRestart(Activity activity) {
		if (switchCanStart) {
			if (useYsdk) {
				UnionYSDK.getInstance().onRestart(activity);
			} else {
				UnionSDK.getInstance().onRestart(activity);
			}
		}

	}

	@Override
	public void onStop(Activity activity) {
		if (switchCanStart) {
			LogUtil.d(TAG + " onStop");
			if (useYsdk) {
				UnionYSDK.getInstance().onStop(activity);
			} else {
				UnionSDK.getInstance().onStop(activity);
			}
		}
	}

	public void onStart(Activity activity) {
	}

	/**
	 * The permission dialog is dismissed whatever the switch state, so a destroyed Activity does
	 * not leave it showing.
	 */
	@Override
	public void onDestroy(Activity activity) {
		//activity销毁，删除权限弹窗
		PermissionManager.permissionDismiss();

		if (switchCanStart) {
			if (useYsdk) {
				if (this.activity == null || activity == null || this.activity.equals(activity)) {
//				    只在初始化时的Activity销毁时通知ysdk
					UnionYSDK.getInstance().onDestroy(activity);
				}
			} else {
				UnionSDK.getInstance().onDestroy(activity);
			}
		}
	}

	/**
	 * Not gated on the switch, so a result arriving before it answers goes to UnionYSDK through
	 * the default useYsdk value.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (useYsdk) {
			UnionYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		} else {
			UnionSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Only the first Activity, or the same one again, is accepted; a call with a different Context
	 * is ignored. The Context is cast to Activity, so a non-Activity Context throws
	 * ClassCastException.
	 */
	@Override
	public void init(final Context context, YUnionCallBack initCallBack) {
		if (activity == null || context == null || activity.equals(context)) {
//		    只处理初始化时的同一个Activity
			activity = (Activity) context;

			if (!permissionCanStart) {
//				6.0及以上需要动态申请权限
				checkPermission();
			}

			if (!switchCanStart) {
//				未加载切换需要的数据才做这些初始化
				Log.d("GDTTracker init");
				// Kept for canStart, which passes it to whichever SDK the switch selects.
				initCallback = initCallBack;
//			初始化方法执行过一遍，就不再重新执行了。switch返回后不重新执行。而是在onCreate时重新走。
				hasStartConsume = true;
				//======================== 内部数据获取 ========================//
				//CHECKSTYLE:OFF
				CommonUserDao.getInstance().init(activity);
				//CHECKSTYLE:ON
				SdkInfo.getInstance().initSdk(activity);
				com.evdelix.core.common.bean.SdkInfo.getInstance().init(activity);
				//CHECKSTYLE:OFF
				SDKManager.getInstance().init(activity, null);
				//CHECKSTYLE:ON
				DeviceInfo.getInstance().init(activity);
				PluginUpdateManager.requestPluginUpdate(activity);
				//============================end================================//

//			请求开关
				requestSwitch();
				// Entry time in whole seconds since the epoch.
				UnionYSDK.mEntertime = (int) (System.currentTimeMillis() / 1000);
				DownloadUtils.getInstance().init();
			}
			LogUtil.d(TAG + " init");
		}

	}


	/**
	 * When either the target or the device API level is below 23, the flag is set without calling
	 * canStart; the switch callback's own canStart call then finds both flags true.
	 */
	private void checkPermission() {
		if (activity.getApplicationInfo().targetSdkVersion >= 23 && Build.VERSION.SDK_INT >= 23) {
//			targetSdkVersion>=23需要用户手动同意权限；<23，需要去确认AndroidManifest是否有这些权限；api<23，系统自动给权限。
			if (!permissionCanStart) {
//			权限只申请一次
				requestPermission(activity);
			}
		} else {
			permissionCanStart = true;
		}
	}

	/**
	 * Only permissions not yet granted are requested: with phone state granted and storage not,
	 * the array holds just WRITE_EXTERNAL_STORAGE. When both are already granted, canStart runs at
	 * once.
	 */
	private void requestPermission(Context context) {
		List<String> needRequestPermissonList = new ArrayList<>();
		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED) {
			needRequestPermissonList.add(Manifest.permission.READ_PHONE_STATE);
		}

		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			needRequestPermissonList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (needRequestPermissonList.size() != 0) {
			//CHECKSTYLE:OFF
			PermissionManager.requestPermissions((Activity) context, needRequestPermissonList.toArray(new String[]{}),
					new OnPermissionCallback() {
						@Override
						public void onGranted() {
							LogUtil.d("激活检查权限onGranted");
							permissionCanStart = true;
//						主动触发一次canStart
							canStart();
						}

						@Override
						public void onDenied() {
							LogUtil.d("激活检查权限onDenied");
							permissionCanStart = true;
//						拒绝权限也继续启动流程
							canStart();
						}
					});
			//CHECKSTYLE:ON
		} else {
			permissionCanStart = true;
			canStart();
		}

	}

	/**
	 * 开启sdk开关，默认sdk为YSDK，如开关字段为2，切换到第三方渠道。
	 */
	private void requestSwitch() {
		// These values come from SdkInfo.initSdk, so init must have run it before this request.
		String app_id = SdkInfo.getInstance().getAppId();
		String ad_id = SdkInfo.getInstance().getChannelId();
		String app_key = SdkInfo.getInstance().getAppKey();
		ChannelUtils.resetChannel();
		//CHECKSTYLE:OFF
		SwitchManager.getSwitch(app_id, ad_id, app_key, new YUnionCallBack<SwitchEntity>() {
			@Override
			public void onSuccess(SwitchEntity switchInfo) {
				// Status "2" selects UnionSDK and sets the union channel from ChannelUtils; any
				// other value, including null, keeps UnionYSDK.
				if ("2".equals(switchInfo.getStatus())) {
					LogUtil.d(TAG + ", switch to sdk");
					UnionDeployYsdk.getInstance().useYsdk(false);
					LogUtil.d("网盟标识：" + ChannelUtils.getChannelSdk(activity));
					com.evdelix.core.common.bean.SdkInfo.getInstance().setUnionChannel(ChannelUtils.getChannelSdk(activity));
				} else {
					LogUtil.d(TAG + ", not switch");
					UnionDeployYsdk.getInstance().useYsdk(true);
				}
				// Must be set before canStart, which returns without doing anything while this
				// flag is false.
				switchCanStart = true;
				UnionDeployYsdk.getInstance().canStart();
				UnionDeployYsdk.getInstance().initGdt(activity, switchInfo);
				// Registered after useYsdk is decided, so the listener reaches UnionYSDK only when
				// it was selected; this object's active, register and pay then forward to
				// GdtManager.
				UnionDeployYsdk.getInstance().registerStaticsListener(UnionDeployYsdk.this);
				Log.d("GDTAction init userActionSetId:" + switchInfo.getUserActionSetId());
			}

			@Override
			public void onFailure(int code, String msg) {
				LogUtil.d(TAG + ", switch request " + msg);

				// switchCanStart stays false, so deferred calls are never replayed and login keeps
				// showing the not-initialized toast.
				UnionDeployYsdk.getInstance().useYsdk(true);
				showExit();
			}
		});
		//CHECKSTYLE:ON
	}


	//========== 以上接口是sdk初始化需要的接口 =======//


	//========== 以下是非activity类的回调接口 =======//

	/**
	 * 登录回调
	 *
	 * @param payUserInfo 登录返回的数据。
	 */
	@Override
	public void onLoginRsp(Context context, PayUserInfo payUserInfo) {
		// mUserInfo feeds later role uploads, and accessToken is kept only on the UnionSDK path
		// because buy sends it in PayInfo.
		mUserInfo = new UnionUserInfo();
		mUserInfo.setAccess_token(payUserInfo.getAccess_token());
		mUserInfo.setUnion_user_id(payUserInfo.getUnion_user_id());
		LogUtil.e("登录UID =" + payUserInfo.getUnion_user_id());
		//获取角色信息上的登录时间，用于记录是否需要重置角色上传接口的开关
		RoleInfo.setSdkCanResetTime(useYsdk, (int) (System.currentTimeMillis() / 1000));

		if (useYsdk) {
			UnionYSDK.getInstance().onLoginRsp(context, payUserInfo);
		} else {
			accessToken = payUserInfo.getAccess_token();
			UnionSDK.getInstance().onLoginRsp(context, mUserInfo);
		}

	}

	//========== 以上是非activity类的回调接口 =======//

	//========== 以下接口需要 =======//

	/**
	 * 登录
	 */
	@Override
	public void login(final Activity activity, final YUnionCallBack<LoginEntity> callBack) {
		// Before the switch answers, only a toast is shown and the callback is never called. On
		// the UnionYSDK path, READ_PHONE_STATE is requested first, and a denial likewise leaves
		// the callback uncalled.
		if (!switchCanStart) {//开关还没加载成功。
			Toast.makeText(activity, "初始化没成功，请稍等", Toast.LENGTH_SHORT).show();
		} else {
			if (useYsdk) {
				PermissionManager.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, new OnPermissionCallback() {
					@Override
					public void onGranted() {
						LogUtil.d(TAG + " login");
						UnionYSDK.getInstance().login(activity, callBack);
					}

					@Override
					public void onDenied() {
						Toast.makeText(activity, "请您授予权限", Toast.LENGTH_LONG).show();
					}
				});

			} else {
				UnionSDK.getInstance().login(activity, new UnionCallBack<LoginResponse>() {
					@Override
					public void onSuccess(LoginResponse loginResponse) {
						// Only the authorize code and account are copied from the UnionSDK
						// response into the shared LoginEntity.
						LoginEntity loginEntity = new LoginEntity();
						loginEntity.setAuthorize_code(loginResponse.getAuthorizeCode());
						loginEntity.setUnion_user_account(loginResponse.getUnionUserAccount());
						if (callBack != null) {
							callBack.onSuccess(loginEntity);
						}
					}

					@Override
					public void onFailure(String s) {
						if (callBack != null) {
							callBack.onFailure(NORMAL_ERROR_INFO, s);
						}
					}
				});
			}

		}
	}

	/**
	 * 切换账号
	 */
	@Override
	public void logout(Activity activity, final YUnionCallBack callBack) {
		// Not gated on the switch; before it answers, the call goes to UnionYSDK through the
		// default useYsdk value.
		if (useYsdk) {
			UnionYSDK.getInstance().logout(activity, callBack);
		} else {
			UnionSDK.getInstance().logout(activity, new UnionCallBack() {
				@Override
				public void onSuccess(Object o) {
					if (callBack != null) {
						callBack.onSuccess(o);
					}
				}

				@Override
				public void onFailure(String s) {
					if (callBack != null) {
						callBack.onFailure(NORMAL_ERROR_INFO, s);
					}
				}
			});
		}

	}

	/**
	 * 充值接口
	 *
	 * @param orderId         订单号
	 * @param roleId          角色ID
	 * @param roleName        角色名
	 * @param serverId        区服ID
	 * @param currencyName    货币名称
	 * @param payInfo         充值描述
	 * @param rate            充值比率
	 * @param realPayMoney    实际价格
	 * @param allowUserChange 是否可以自行输入金额进行充值
	 * @param notifyUrl       官方回调Url
	 * @param cb              回调
	 */
	@Override
	public void charge(Activity activity, String orderId, String roleId, String roleName, String serverId, String currencyName, String payInfo, int rate, int realPayMoney, boolean allowUserChange, String notifyUrl, YUnionCallBack cb) {

	}

	/**
	 * 购买
	 *
	 * @param orderId      订单号
	 * @param roleID       角色ID
	 * @param roleName     角色名
	 * @param roleLevel    角色等级
	 * @param serverID     区服ID
	 * @param productName  商品名称
	 * @param productID    商品ID
	 * @param productDesc  商品描述
	 * @param totalAmount  商品数量
	 * @param realPayMoney 实际支付的钱，单位（分），用于算比例
	 * @param notifyUrl    官方回调Url
	 * @param cb           回调
	 */
	@Override
	public void buy(Activity activity, String orderId, String roleID, String roleName, String roleLevel, String serverID, String productName, String productID, String productDesc, int totalAmount, int realPayMoney, String notifyUrl, YUnionCallBack cb) {
		// For UnionSDK the order is rebuilt as a PayInfo, with the orderId also sent as the extend
		// field and the currency fixed to CNY.
		if (useYsdk) {
			UnionYSDK.getInstance().buy(activity, orderId, roleID, roleName, roleLevel, serverID, productName, productID, productDesc, totalAmount, realPayMoney, notifyUrl, cb);
		} else {
			PayInfo mPayInfo = new PayInfo();
			mPayInfo.setOut_trade_no(orderId);//订单号
			mPayInfo.setTotal_charge(realPayMoney);
			mPayInfo.setAccess_token(accessToken);
			mPayInfo.setAsync_callback_url(notifyUrl);
			mPayInfo.setProduct_id(productID);
			mPayInfo.setProduct_name(productName);
			mPayInfo.setProduct_amount(totalAmount);
			mPayInfo.setProduct_desc(productDesc);
			// Integer division: totalAmount 60 and realPayMoney 600 give 60*100/600 = 10. A
			// realPayMoney of 0 throws ArithmeticException, so callers on this path must pass a
			// positive amount.
			mPayInfo.setRate(totalAmount * 100 / realPayMoney);
			mPayInfo.setRole_id(roleID);
			mPayInfo.setRole_name(roleName);
			mPayInfo.setServer_id(serverID);
			mPayInfo.setExtend(orderId);
			mPayInfo.setCurrency_code("CNY");

			UnionSDK.getInstance().pay(activity, mPayInfo, new UnionCallBack() {
				@Override
				public void onSuccess(Object o) {
					if (cb != null) {
						cb.onSuccess(o);
					}
				}

				@Override
				public void onFailure(String s) {
					if (cb != null) {
						cb.onFailure(NORMAL_ERROR_INFO, s);
					}
				}
			});
		}

		// Runs right after the payment call is started, without waiting for its callback.
		if (mUserInfo != null) {
			RoleInfo.uploadRoleInfo(useYsdk, null, mUserInfo.getUnion_user_id(), mUserInfo.getAccess_token(), "upload_role");
		}
	}

	/**
	 * 游戏退出
	 */
	@Override
	public void exit(Activity activity, final YUnionCallBack callBack) {
		// On the UnionSDK path, continuing the game reports nothing, and confirming exit calls
		// onSuccess with false.
		if (useYsdk) {
			UnionYSDK.getInstance().exit(activity, callBack);
		} else {
			UnionSDK.getInstance().exit(activity, new ExitCallBack() {
				@Override
				public void onContinueGame() {

				}

				@Override
				public void onExitGame() {
					if (callBack != null) {
						callBack.onSuccess(false);
					}
				}
			});
		}

	}

	/**
	 * 设置登出回调
	 *
	 * @param unionCallBack 登出回调
	 */
	@Override
	public void setLogoutCallBack(final YUnionCallBack unionCallBack) {
		// The stored callback is registered later by canStart; a callback passed here is not
		// null-checked before UnionSDK invokes it.
		if (!switchCanStart) {//开关还没加载成功。 加载成功，那么会重新调用setLogoutCallBack。
			logoutCallback = unionCallBack;
			hasStartConsume = true;
		} else {
			if (useYsdk) {
				UnionYSDK.getInstance().setLogoutCallBack(unionCallBack);
			} else {
				UnionSDK.getInstance().setLogoutCallBack(new UnionCallBack() {
					@Override
					public void onSuccess(Object o) {
						unionCallBack.onSuccess(o);
					}

					@Override
					public void onFailure(String s) {
						unionCallBack.onFailure(NORMAL_ERROR_INFO, s);
					}
				});
			}
		}
	}

	/**
	 * 角色信息上报接口
	 *
	 * @param context
	 */
	@Override
	public void uploadUserData(Activity context, JSONObject params) {
		// params must be non-null because optInt is called on it whenever a user is logged in; a
		// missing action reads as 0 and is sent as upload_role.
		if (useYsdk) {
			UnionYSDK.getInstance().uploadUserData(context, params);
		} else {
			UnionSDK.getInstance().uploadUserData(context, params);
		}

		if (mUserInfo != null) {
			int eventType = params.optInt(ACTION);
			if (eventType == CREATE_ROLE) {
				//创建角色
				RoleInfo.uploadRoleInfo(useYsdk, params, mUserInfo.getUnion_user_id(), mUserInfo.getAccess_token(), "create_role");
			} else if (eventType == ENTER_SERVER) {
				//进入游戏
				RoleInfo.uploadRoleInfo(useYsdk, params, mUserInfo.getUnion_user_id(), mUserInfo.getAccess_token(), "enter_server");
			} else {
				RoleInfo.uploadRoleInfo(useYsdk, params, mUserInfo.getUnion_user_id(), mUserInfo.getAccess_token(), "upload_role");
			}
		}

	}

	/**
	 * 退出弹框
	 */
	public void showExit() {
		// The flag is set even when no Activity is stored yet, so the dialog appears on the next
		// onCreate instead.
		switchLoadFail = true;
		if (activity != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("初始化失败,退出游戏");
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					activity.finish();
					// Ends the whole process after finishing the Activity, so the dialog cannot be
					// dismissed into a half-initialized game.
					System.exit(0);
				}
			});
			builder.create().show();
		}

	}

	/**
	 * The listener is kept here in all cases but passed to UnionYSDK only when it is selected.
	 */
	@Override
	public void registerStaticsListener(IStatisticsListener listener) {
		statisticsListener = listener;
		if (useYsdk) {
			UnionYSDK.getInstance().registerStaticsListener(listener);
		}
	}

	/**
	 * active, register and pay receive UnionYSDK statistics events; register ignores userUid.
	 */
	@Override
	public void active() {
		GdtManager.active();
	}

	@Override
	public void register(String userUid) {
		GdtManager.register();
	}

	@Override
	public void pay() {
		GdtManager.pay();
	}

	public IStatisticsListener getStatisticsListener() {
		return statisticsListener;
	}

	/**
	 * Results with any other request code are ignored, so only requests made through
	 * PermissionManager reach its callbacks.
	 */
	@Override
	public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PermissionManager.PERMISSION_REQUEST_CODE) {
			//CHECKSTYLE:OFF
			PermissionManager.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
			//CHECKSTYLE:ON
		}
	}

}
