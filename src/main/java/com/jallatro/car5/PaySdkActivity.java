/*
 * Bridges a Unity game running in this Android activity to payment, SDK login, analytics, toasts,
 * dialogs and web pages. onCreate calls initPay, which fills the static context, Handler and
 * Payment instance; later calls from game scripts use them and mostly post their work to that
 * Handler. Results go back to the game through UnityPlayer.UnitySendMessage, to the game object
 * and method names the caller supplied. The static isBreak flag decides whether TalkingData charge
 * and event tracking runs.
 */
package com.jallatro.car5;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.LorvoVia.sdk.helper.Auto_WindowHelper;
import com.LorvoVia.sdk.sdk_interface.LORVOVIA;
import com.LorvoVia.sdk.sdk_interface.LORVOVIA_CALLBACK;
import com.baidu.mobstat.StatService;
import com.chinaMobile.MobileAgent;
import com.pxiaoao.util.PubUtil;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.jallatro.client.MessageManager;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.util.CheckMd5;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.pay.util.update.UpdateGame;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaySdkActivity extends UnityPlayerActivity {

	/**
	 * Created in initPay with the given pay code, which is -1 when called from onCreate;
	 * showPaySDK and statistics use it without a null check, so initPay must run first.
	 */
	static Payment payment;
	static Activity mContext = null;
	/**
	 * Sequence number passed to each payment.pay call, then incremented; it starts at 0 per
	 * process.
	 */
	static int payNumber = 0;
	/**
	 * Used as the StatService key only when PubUtils.getBDID returns null.
	 */
	public static String apikey = "YOUR_BAIDU_STAT_APP_KEY";
	static Handler mHandler;
	/**
	 * Set by showPaySDK and read later by both payment result paths; being static, the latest
	 * payment request's names receive every result.
	 */
	public static String mUnityCallBackGameObjectName;
	public static String mUnityCallBackGameObjectMethodName;
	static long payTime;
	UpdateGame uGame;
	static boolean isCanGotoMainView = false;
	private static boolean isFree = false;

	/**
	 * While true, TDGAVirtualCurrency and TCAgent calls are skipped; getTaklingDataState returns
	 * the negation.
	 */
	public static boolean isBreak = true;
	private Vibrator _mVibrator;
	MyWebView _myWebView;

	/**
	 * Code 0 counts as success; the game receives "code|message", so code 0 with message "ok"
	 * arrives as "0|ok".
	 */
	public static void buyResult(int gold, int code, String message, String orderId) {
		if (code == 0) {
			payTime = System.currentTimeMillis();
			if (!isBreak) {
				TDGAVirtualCurrency.onChargeSuccess(orderId);
			}
		}
		UnityPlayer.UnitySendMessage(mUnityCallBackGameObjectName, mUnityCallBackGameObjectMethodName, code + "|" + message);
	}

	/**
	 * Reads mContext and payment, so it only works after initPay has assigned both; the channel is
	 * the Payment app id.
	 */
	public static void statistics() {
		if (PubUtils.getBDID(mContext) != null) {
			apikey = PubUtils.getBDID(mContext);
		}
		StatService.setAppKey(apikey);
		StatService.setAppChannel(payment.getAppid());
		StatService.setSessionTimeOut(30);
	}
	/**
	 * Sends an event with a two-entry map, number and state, only when tracking is enabled.
	 */
	public void TCAgentOnEvent(String TCAEventKey, String TCAChannel, String moneyString, String state){
		if(getTaklingDataState()){
			Map<String, String> params = new HashMap<String, String>();
			params.put("number", moneyString);
			params.put("state",state);
			TCAgent.onEvent(this, TCAEventKey, TCAChannel,params);
		}
	}

	/**
	 * Posts the quitGame message first and exits the process 1000 ms later, so the game gets a
	 * chance to handle the message before System.exit.
	 */
	public void exitGame() {
		//运行在主线程
		mHandler.post(new Runnable() {
			public void run() {
				UnityPlayer.UnitySendMessage("DataBaseConnectionControl", "quitGame", "");
			}
		});
		mHandler.postDelayed(new Runnable() {
			public void run() {
				System.exit(0);
			}
		}, 1000);
	}
	
	public String getAppid() {
		return PubUtils.getAppID(mContext);
	}
	
	public String getGameId(){
		return PubUtils.getGameID(mContext);
	}
	
	public String getGamePackageName(){
		return this.getPackageName();
	}
	
	public String getImei() {
		return PubUtils.getImei(this);
	}
	public int getImsi() {
		return PubUtils.getIMSI(this);
	}
	
	/**
	 * With app id "1003", productType "gold" and rmb 600 this gives "<current
	 * millis>_1003_gold_600".
	 */
	public String getOrderIdString(String productType,int rmb){
		return System.currentTimeMillis()+"_"+getAppid()+"_"+productType+"_"+rmb;
	}
	
	public boolean getTaklingDataState(){
		return !isBreak;
	}
	
	/**
	 * Falls back to 0 when the package lookup fails; getVserionName falls back to "" in the same
	 * way.
	 */
	public int getVserionCode() {
		int versionCode = 0;
		PackageManager packageManager = mContext.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;// 返回版本号
	}
	
	public String getVserionName() {
		String versionName = "";
		PackageManager packageManager = mContext.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;// 返回版本名称
	}
	
	/**
	 * mContext and mHandler are assigned before statistics and onLoginEvent run, because those and
	 * every posting method depend on them; the Handler binds to the calling thread's looper.
	 */
	public void initPay(Activity activity, int payCode) {
		mContext = activity;
		mHandler = new Handler();
		payment = Payment.getInstance(mContext, payCode);
		uGame = new UpdateGame(this);
		statistics();
		onLoginEvent(this);
		initServer(activity);
	}
	
	public void initProblemSdk(){
		
	}
	public void initServer(Activity context) {

	}

	public boolean isCanGoToNextView() {
		return isCanGotoMainView;
	}

	/**
	 * A nonzero IMSI code from PubUtils is taken to mean a SIM card is present.
	 */
	public boolean isHaveMobilePhoneCard() {
		return 0 != getImsi();
	}

	public boolean isShowAboutQQMessage() {
		return true;
	}

	/**
	 * App id "1003" is the only one that hides the custom view.
	 */
	public boolean isShowCustomView() {
		if (getAppid().equals("1003")) {
			return false;
		}

		return true;
	}

	public boolean isShowOtherPayButton() {
		return false;
	}

	/**
	 * App ids 9119, 9120 and 9136 suppress the system quit dialog.
	 */
	public boolean isShowSystemQuitDialog() {
		if (getAppid().equals("9119") || getAppid().equals("9120") || getAppid().equals("9136")) {
			return false;
		}
		return true;
	}

	/**
	 * On the main thread, registers the callback before starting login so its result is delivered.
	 * If isOpenLorvoVia is set, a cancelable progress dialog is shown and then dismissed by both
	 * the fail and success callbacks. Failure sends an empty string to the game; success sets
	 * isCanGotoMainView and sends userInfo.
	 */
	public void loginLORVOVIA(final String unityCallBackGameObjectName, final String unityCallBackGameObjectMethodName,
			final boolean isOpenLorvoVia) {
		// 运行在主线程
		mHandler.post(new Runnable() {
			public void run() {
				if (isOpenLorvoVia) {
					progressDialog = ProgressDialog.show(PaySdkActivity.this, null, "极速加载中。。。");
					progressDialog.setCancelable(true);
				}
				LORVOVIA.addCallback(getApplicationContext(), new LORVOVIA_CALLBACK() {
					public void onLoginLORVOVIAFail() {
						UnityPlayer.UnitySendMessage(unityCallBackGameObjectName, unityCallBackGameObjectMethodName, "");
						if (isOpenLorvoVia) {
							progressDialog.dismiss();
						}
					}

					public void onLoginLORVOVIASucceed(String userInfo) {
						isCanGotoMainView = true;
						if (isOpenLorvoVia) {
							LORVOVIA.openLORVOVIA(PaySdkActivity.this);
							progressDialog.dismiss();
						}
						UnityPlayer.UnitySendMessage(unityCallBackGameObjectName, unityCallBackGameObjectMethodName, userInfo);
					}

					public void onOpenLORVOVIAWithNoLogin() {
						Auto_WindowHelper.outSideShowTips(getApplicationContext(), "没有登录");
					}

					@SuppressWarnings("rawtypes")
					public void onReceiveSysMessage(List listMessage) {

					}

					public void onRedBGReceive(String msg) {
					}

					public void onUpdateLORVOVIAUserInfo(String userInfo) {
					}

					public void onUpdateLORVOVIAUserInfoFail() {
						System.out.println("LorvoVia::updateInfoFail...............");
					}
				});
				LORVOVIA.loginLORVOVIA(PaySdkActivity.this, false);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// initPay runs before the web view and vibrator are created, so the static context and
		// Handler exist for anything those trigger.
		initPay(this, -1);
		_myWebView = new MyWebView(this);
		_mVibrator = (Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		lastVib = System.currentTimeMillis();
		
		runOnUiThread(new Runnable() {
			  public void run() {

			  	com.lorvovia.comfirm.LORVOVIA.EnterComfirmActvity(PaySdkActivity.mContext);


			  }
			 });
		getSharedPreferences(databaseName,  MODE_PRIVATE);
		
	}

	protected void onDestroy() {
		onExitEvent();
		super.onDestroy();
	}
	
	/**
	 * Forwards the four values to MessageManager and always returns 0.
	 */
	public int onEvent(String item, String toolType, String amount, String zfextra) {
		
		MessageManager.getInstance().postMsg(item, toolType, amount, zfextra);
		return 0;
	}
	
	/**
	 * Called from onDestroy before super.onDestroy, so the exit message is queued while the
	 * activity still exists.
	 */
	public int onExitEvent() {	
		MessageManager.getInstance().postMsg("tuichu", "");
		return 0;
	}
	
	/**
	 * Stores the computed signature in currentMD5SignString and initializes MessageManager with
	 * the parsed game id, app id and signature. It posts "login_1" only after init, since postMsg
	 * relies on that setup.
	 */
	public int onLoginEvent(Context context) {
		CheckMd5 md5 = new CheckMd5();
		String sign = md5.getSignature(context);
		currentMD5SignString = sign;
		MessageManager.getInstance().init(context, PubUtils.parseInt(PubUtils.getGameID(context)), getAppid(), sign);
		MessageManager.getInstance().postMsg("login_1", "");
		return 0;
	}

	/**
	 * Zero until the first onPause, which lets onResume tell a first start from a return.
	 */
	private long pauseTime = 0;
	protected void onPause() {
		super.onPause();

		TCAgent.onPause(this);
		pauseTime = System.currentTimeMillis();
		if (null != mContext) {
			StatService.onPause(mContext);
			try {
				MobileAgent.onPause(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Log.v("", "onPause_java");
		}
	}
	
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);

		// Only a pause longer than 2000 ms notifies the game: pausing and resuming 2500 ms later
		// sends onGamePause, while a 1500 ms gap or a first resume (pauseTime 0) sends nothing.
		if (pauseTime > 0 && System.currentTimeMillis() - pauseTime > 2000) {
			mHandler.post(new Runnable() {
				public void run() {
					UnityPlayer.UnitySendMessage("DataBaseConnectionControl", "onGamePause", "");
				}
			});
		}
		
		if (null != mContext) {
			StatService.onResume(mContext);
			try {
				MobileAgent.onResume(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.v("", "onPause_java");
		}
		
		
	}
	
	
	
	float lastVib  = 0;
	
	/**
	 * Duration is in milliseconds, as Vibrator.vibrate expects.
	 */
	public void phoneShake(long duration) {
			_mVibrator.vibrate(duration);
		
	}
	
    /**
     * Posts a long toast on the Handler thread and always returns 0.
     */
    public int pushToast(final String msg){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PaySdkActivity.mContext, msg, Toast.LENGTH_LONG).show();

            }
        });
        return 0;
    }
	
	public void realName() {		
		mHandler.post(new Runnable() {
			public void run() {
				
				com.lorvovia.comfirm.LORVOVIA.EnterComfirmActvity(mContext);
			}
		});
	}

	public void showMore() {
		mHandler.post(new Runnable() {
			public void run() {
			}
		});

	}

	/**
	 * rmb is in hundredths of a yuan: 600 is reported to TDGAVirtualCurrency as 6.0 CNY. The order
	 * id is built before posting, so the charge request and a later success share it. On the main
	 * thread, PubUtil.getPhoneNumberType must return 1 for pay to run; any other value only shows
	 * a toast and returns no result to the game.
	 */
	public int showPaySDK(String unityCallBackGameObjectName, String unityCallBackGameObjectMethodName, String channel,
			final int rmb, final String productType, boolean isReLogin) {
		
		final String orderIdString = getOrderIdString(productType, rmb);
		if(!isBreak){
			TDGAVirtualCurrency.onChargeRequest(orderIdString, payment.config.getAlipayProductName(rmb, productType), rmb / 100.0, "CNY", rmb / 100.0, "normalPay");
		}
		mUnityCallBackGameObjectName = unityCallBackGameObjectName;
		mUnityCallBackGameObjectMethodName = unityCallBackGameObjectMethodName;
		// 运行在主线程
		mHandler.post(new Runnable() {
			public void run() {
				if (PubUtil.getPhoneNumberType(mContext) != 1) {
					Toast.makeText(mContext, "亲，此道具购买仅支持移动手机用户！",Toast.LENGTH_SHORT).show();   
				} else {
					ToolsUtil.showLog("rmb="+rmb+",productType="+productType);
					payment.pay(payNumber++, rmb, productType, PubUtils.getAppID(mContext), new PayCallback(){   
	    				public void payCardResult(String cardNo, String cardPass, int gold, int cardType, String result) { 
	    		    		
	    		    	} 
						@Override
						public void payResult(int succ, int code, String message, String orderId, String product) {
							ToolsUtil.showLog("succ=="+succ+",code="+code+",message="+message+",mUnityCallBackGameObjectName="+mUnityCallBackGameObjectName+",mUnityCallBackGameObjectMethodName="+mUnityCallBackGameObjectMethodName);
							// Matches buyResult, except that success is tracked under the locally
							// built orderIdString, the id passed to onChargeRequest, and not the
							// SDK's orderId.
							if (code == 0) {
								payTime = System.currentTimeMillis();
								if (!isBreak) {
									TDGAVirtualCurrency.onChargeSuccess(orderIdString);
								}
							}
							UnityPlayer.UnitySendMessage(mUnityCallBackGameObjectName, mUnityCallBackGameObjectMethodName, code + "|" + message);
						}
	    			}); 
				}
			}
		});
		return 0;
	}
	
	/**
	 * The confirm button goes through exitGame; the cancel button has a null listener, so it only
	 * closes the dialog.
	 */
	public void showQuitGameConfirmDialog(final String title, final String msg) {
		mHandler.post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(mContext).setTitle(title).setMessage(msg)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								exitGame();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}

	public int showWebView(){
		// The host comes from the system property car5.huodong.host, with a default; the query
		// carries the IMEI as mac, the app id as cid and the version code as vid.
		final String url = "http://"+System.getProperty("car5.huodong.host", "203.0.113.10:1286")+"/GameServer/car5Huodong/index.jsp?"+"mac="+getImei()+"&cid="+getAppid()+"&vid="+getVserionCode();
		ToolsUtil.showLog("PaySkdActivity  url="+url);
		mHandler.post(new Runnable() {
			public void run() {
				ToolsUtil.showLog("PaySkdActivity run() url="+url);
				_myWebView.show(url);
			}
		});
		return 0;
	}
	
	/**
	 * Opens a fixed page in the SDK's view on the main thread; userAgreement does the same with
	 * another page.
	 */
	public void underAgeCheckProject() {
		mHandler.post(new Runnable() {
			public void run() {
				com.lorvovia.comfirm.LORVOVIA.OpenUrlInView(mContext, "http://support.example/jiazhang.jsp");

			}
		});
	}
	
	public void userAgreement() {
		mHandler.post(new Runnable() {
			public void run() {
				com.lorvovia.comfirm.LORVOVIA.OpenUrlInView(mContext, "http://support.example/disclaimer.jsp");

			}
		});
	}
	
	/**
	 * Used as the private preferences file name opened in onCreate.
	 */
	public String databaseName = "forCT";
	public String firstBeginTimeString = "firstBeginTimeString";
	
	String canUserMD5SignStrings="";
	/**
	 * Set to the signature computed in onLoginEvent.
	 */
	String currentMD5SignString="";
	/**
	 * Shared between the login runnable and its callbacks, which dismiss it.
	 */
	ProgressDialog progressDialog;
}
