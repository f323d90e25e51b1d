/*
 * Static entry point that a host game calls to check whether the service is enabled, log in, open
 * its screens, update the profile and fetch broadcast messages. loginLORVOVIA first clears the
 * enabled flag; isSDKEnable then posts a check request and sets the flag from the reply. Only
 * after that check succeeds does login go on, either through the account helper or through the
 * saved email or phone account, falling back to the login screen. Outcomes handled here go to
 * listeners through the LORVOVIA_INTERFACE singleton, with which addCallback registers them.
 * openLORVOVIA opens the home screen only when the login flag and the enabled flag written by
 * isSDKEnable are both set.
 */
package com.LorvoVia.sdk.sdk_interface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.LorvoVia.sdk.activity.Auto_HomeActivity;
import com.LorvoVia.sdk.activity.login.Auto_LoginActivity;
import com.LorvoVia.sdk.bean.Auto_BeanHttpError;
import com.LorvoVia.sdk.bean.login.Auto_LoginBean;
import com.LorvoVia.sdk.bean.notify.Auto_NotifyBean;
import com.LorvoVia.sdk.bean.userinfo.Auto_BeanUserInfoOneItem;
import com.LorvoVia.sdk.callback.Auto_H_HttpPostCallBack;
import com.LorvoVia.sdk.callback.Auto_HttpPostCallback;
import com.LorvoVia.sdk.callback.Auto_HttpPostSimpleCallback;
import com.LorvoVia.sdk.callback.Auto_HttpSimpleAsyncCallback;
import com.LorvoVia.sdk.db.dao.Auto_c_db_help_login;
import com.LorvoVia.sdk.helper.Auto_PhoneHelper;
import com.LorvoVia.sdk.helper.Auto_UrlHelper;
import com.LorvoVia.sdk.helper.Auto_UserHelper;
import com.LorvoVia.sdk.helper.Auto_WindowHelper;
import com.LorvoVia.sdk.helper.http.Auto_HttpClientEx;
import com.LorvoVia.sdk.helper.http.Auto_JsonParseHelper;
import com.LorvoVia.sdk.helper.http.account.Auto_AccountHttphelper;
import com.LorvoVia.sdk.helper.http.notify.Auto_notifyParseHelper;
import com.LorvoVia.sdk.service.Auto_DiscussionService;
import com.LorvoVia.sdk.utils.AUTODEBUG;
import com.LorvoVia.sdk.utils.Auto_PubUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * xoSDK核心类接口
 * 
 */
public class LORVOVIA
{
    private static final String TAG = LORVOVIA.class.getSimpleName();    
    /**
     * 交流圈
     */
    public static final int LORVOVIA_TAB_DISCUSSION = 1;
    /**
     * 好友
     */
    public static final int AUTOHTINK_TAB_FRIEND = 2;
    /**
     * 用户信息
     */
    public static final int LORVOVIA_TAB_USERINFO = 3;
    /**
     * 游戏
     */
    public static final int LORVOVIA_TAB_GAME = 4;
    /**
     * 首页
     */
    public static final int LORVOVIA_TAB_HOME = 0;
    
    /**
     * Sent as the version field in both the enable check and the broadcast request.
     */
    public static final int LORVOVIA_VERSION_CODE = 104;
    /**
     * 使用此函数打开作弊吧，结果在CALLBACK中返回。<br>
     * 
     */
    public static final void openLORVOVIA(Activity act)
    {
        // The home screen opens only when the user is logged in and the server check has enabled
        // the system. Otherwise a tip is shown and listeners get onOpenLORVOVIAWithNoLogin, and
        // this happens for the not-enabled case as well.
        if(Auto_UserHelper.isLogin(act) && Auto_UserHelper.isSYSEnable(act))
        {
            Intent intent = new Intent(act, Auto_HomeActivity.class);
            Auto_WindowHelper.enterNextActivity(act, intent);
        }
        else if(!Auto_UserHelper.isLogin(act))
        {
            Auto_WindowHelper.outSideShowTips(act, "未登录");
            LORVOVIA_INTERFACE.getInstance().onOpenLORVOVIAWithNoLogin();
        }
        else if(!Auto_UserHelper.isSYSEnable(act))
        {
            Auto_WindowHelper.outSideShowTips(act, "功能即将开放");
            LORVOVIA_INTERFACE.getInstance().onOpenLORVOVIAWithNoLogin();
        }
        else if(Thread.currentThread().getName().equals("main"))
        {
            Auto_WindowHelper
                .outSideShowTips(act, "LORVOVIA must run in the main thread！");
            LORVOVIA_INTERFACE.getInstance().onOpenLORVOVIAWithNoLogin();
        }
    }

    /**
     * 使用此函数打开作弊吧某个tab，结果在CALLBACK中返回。<br>
     * index的取值为 LORVOVIA_TAB_HOME LORVOVIA_TAB_DISCUSSION<br>
     * AUTOHTINK_TAB_FRIEND LORVOVIA_TAB_USERINFO LORVOVIA_TAB_GAME
     */
    public static final void openLORVOVIA(Activity act, int index)
    {
        // Same checks as the one-argument overload; the tab index is not validated here.
        if(Auto_UserHelper.isLogin(act) && Auto_UserHelper.isSYSEnable(act))
        {
            Intent intent = new Intent(act, Auto_HomeActivity.class);
            // Passed under the key tab_index; the intended values are the LORVOVIA_TAB_ constants
            // above, with home being 0.
            intent.putExtra("tab_index", index);
            Auto_WindowHelper.enterNextActivity(act, intent);
        }
        else if(!Auto_UserHelper.isLogin(act))
        {
            Auto_WindowHelper.outSideShowTips(act, "未登录");
            LORVOVIA_INTERFACE.getInstance().onOpenLORVOVIAWithNoLogin();
        }
        else if(!Auto_UserHelper.isSYSEnable(act))
        {
            Auto_WindowHelper.outSideShowTips(act, "功能即将开放");
            LORVOVIA_INTERFACE.getInstance().onOpenLORVOVIAWithNoLogin();
        }
        else if(Thread.currentThread().getName().equals("main"))
        {
            Auto_WindowHelper
                .outSideShowTips(act, "LORVOVIA must run in the main thread！");
            LORVOVIA_INTERFACE.getInstance().onOpenLORVOVIAWithNoLogin();
        }
    }

    /**
     * Overload with no login parameters; null travels on to whichever login path is taken.
     */
    public static final void loginLORVOVIA(Activity context,
                                            boolean is_wait_loading)
    {
        loginLORVOVIA(context,is_wait_loading,null);
    }
    /**
     * 登陆作弊吧，结果在CALLBACK中返回。
     */
    public static final void loginLORVOVIA(Activity context,
                                            boolean is_wait_loading,LORVOVIA_LOGINBEAN params)
    {

        // isSDKEnable rejects a game id or channel id of "-1" before any request is sent.
        String game_id = Auto_PubUtils.getGameID(context);
        String channel_id = Auto_PubUtils.getAppID(context);
        String game_version = Auto_PubUtils.getVserionCode(context);
        // Cleared before the network check, so a failed or rejected check leaves the system
        // disabled; only a reply with enable_system equal to "1" sets it back to true.
        Auto_UserHelper.setSYSEnable(context, false);
        isSDKEnable(
            context,
            game_id,
            game_version,
            channel_id,
            new Auto_HttpPostSimpleCallback(context, is_wait_loading)
            {

                // Reached for no network, a "-1" id, a transport failure or a reply that disables
                // the system; in each case the user is marked logged out and listeners get
                // onLoginLORVOVIAFail.
                @Override
                public void onFailure(Auto_BeanHttpError error)
                {
                    super.onFailure(error);
                    LORVOVIA_INTERFACE.getInstance().onLoginLORVOVIAFail();
                    Auto_UserHelper.setIsLogin(context, false);
                }

                @Override
                public void onSuccess(Object objects)
                {
                    super.onSuccess(objects);
                    // Without the ENABLE_ACCOUNTLOGIN switch, or with neither ACCOUNT_WITHEMAIL
                    // nor ACCOUNT_WITHPHONE, login goes through
                    // Auto_AccountHttphelper.loginLORVOVIA with a null callback. The saved-account
                    // flow runs only when account login and at least one account type are enabled.
                    if(!Auto_PhoneHelper.isEnabled(context, "ENABLE_ACCOUNTLOGIN"))
                    {
                        Auto_AccountHttphelper.loginLORVOVIA(context,
                                                               game_id,
                                                               is_wait_loading,
                                                               params,
                                                               null);
                    }
                    else if(!Auto_PhoneHelper.isEnabled(context, "ACCOUNT_WITHEMAIL")
                    && !Auto_PhoneHelper.isEnabled(context, "ACCOUNT_WITHPHONE"))
                    {
                        Auto_AccountHttphelper.loginLORVOVIA(context,
                                                               game_id,
                                                               is_wait_loading,
                                                               params,
                                                               null);
                    }
                    else
                    {
                        loginAUTOTHINKwithAccount(context,
                                                      game_id,
                                                      is_wait_loading,
                                                      params);
                    }
                }
            });
    }

    /**
     * 添加回调
     */
    public static final void addCallback(Context context,
                                         LORVOVIA_CALLBACK callback)
    {
        // Registration is delegated to the same singleton that the handlers in this class notify.
        LORVOVIA_INTERFACE.getInstance().addListener(context, callback);
    }

    /**
     * 更新用户信息
     */
    public static final void updateUserInfo(final Context context,
                                            LORVOVIA_LOGINBEAN params,
                                            String signature)
    {
        // A null context or null params makes the call a silent no-op: no request is sent and no
        // listener is told.
        if(context == null || params == null)
        {
            return;
        }
        // The fields of params and the separate signature are passed through as they are; none is
        // checked here.
        Auto_AccountHttphelper.updateUserInfo(context,
                                               params.nickName,
                                               params.headUrl,
                                               params.gender,
                                               params.gamelevel,
                                               signature,
                                               params.exparams,
                                               params.exparam1,
                                               params.exparam2,
                                               new Auto_HttpSimpleAsyncCallback(context,
                                                                                  false)
                                               {
                                                   @Override
                                                   public void onSuccess(Object[] objects)
                                                   {
                                                       super.onSuccess(objects);

                                                       // On success, receivers registered with
                                                       // LocalBroadcastManager for the action
                                                       // LORVOVIA_UPDATE_USER_INFO are notified; no
                                                       // LORVOVIA listener is called.
                                                       LocalBroadcastManager.getInstance(context)
                                                           .sendBroadcast(new Intent("LORVOVIA_UPDATE_USER_INFO"));
                                                   }

                                                   @Override
                                                   public void onFailure(Object[] objects)
                                                   {
                                                       super.onFailure(objects);
                                                       // The tip and the onUpdateLORVOVIAUserInfoFail
                                                       // report happen only when this callback runs on a
                                                       // thread named main; on any other thread the failure
                                                       // passes silently. objects[0] is cast to
                                                       // Auto_BeanHttpError to get its description.
                                                       if(Thread.currentThread()
                                                           .getName()
                                                           .equals("main"))
                                                       {
                                                           Auto_WindowHelper
                                                               .outSideShowTips(context,
                                                                                 ((Auto_BeanHttpError) objects[0]).description);
                                                           LORVOVIA_INTERFACE.getInstance()
                                                               .onUpdateLORVOVIAUserInfoFail();
                                                       }
                                                   }
                                               });

    }

    /**
     * Requests system broadcast messages with mid 1032 and reads back the game id, game version
     * and channel id that isSDKEnable stores, so those parameters are only filled after that check
     * has run.
     */
    public static final void GetSysBroadcastData(final Context context)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mid", 1032);
        map.put("gameid", Auto_UserHelper.getGameId(context));
        map.put("version", LORVOVIA_VERSION_CODE);
        map.put("game_version", Auto_UserHelper.getGame_version());
        map.put("channelid", Auto_UserHelper.getChannel_id());
        Auto_HttpClientEx.SyncHcPost(Auto_UrlHelper.GetServerUrl(),
                                      map,
                                      new Auto_HttpPostCallback()
                                      {

                                          @Override
                                          public void onSuccess(Object obj)
                                          {
                                              JSONObject json = (JSONObject) obj;
                                              AUTODEBUG.d(TAG,
                                                          "SysBroadcast::message::request sucsses:"
                                                              + json);
                                              // The JSON reply is turned into notify beans. A null
                                              // list reports nothing, while any non-null list,
                                              // even an empty one, goes to onReceiveMessage.
                                              List<Auto_NotifyBean> msgs = Auto_notifyParseHelper.parseNotify(context,
                                                                                                                json);
                                              if(msgs != null)
                                              {
                                                  LORVOVIA_INTERFACE.getInstance()
                                                      .onReceiveMessage(msgs);
                                              }

                                          }

                                          @Override
                                          public void onFailure(Auto_BeanHttpError error)
                                          {
                                              // A failed request is only logged; listeners are not
                                              // told.
                                              AUTODEBUG.d(TAG,
                                                          "SysBroadcast::message::request failed!");
                                          }
                                      });
    }

    /**
     * Tries a silent login with the saved account. It shows the login screen instead when
     * ACCOUNT_SHOWALWAYS is on, when no saved login exists, when the saved email or number is
     * empty, or when the login request fails. loginBean is stored on LORVOVIA_INTERFACE first, on
     * every path.
     */
    private static final void loginAUTOTHINKwithAccount(Activity mContext,
                                                        String game_id,
                                                        boolean is_wait_loading,
                                                        LORVOVIA_LOGINBEAN loginBean)
    {
        LORVOVIA_INTERFACE.loginBean = loginBean;
        if((Auto_PhoneHelper.isEnabled(mContext, "ACCOUNT_SHOWALWAYS")
            || !Auto_c_db_help_login.isLogin(mContext)))
        {
            openLORVOVIAAccountUI(mContext, game_id, loginBean);
        }
        else
        {
            Auto_LoginBean login_bean = Auto_c_db_help_login.getLoginInfo(mContext);

            // The saved password and MAC are sent to the login request unchanged.
            String pwd = login_bean.getLogin_pwd();
            String mac = login_bean.getLogin_mac();
            String login_type = "";
            String num = null;

            // Email is checked before phone, so with both switches on the phone settings win:
            // login_type ends as "phone" and num is the saved number.
            if(Auto_PhoneHelper.isEnabled(mContext, "ACCOUNT_WITHEMAIL"))
            {
                login_type = "email";
                num = login_bean.getLogin_email();
            }
            if(Auto_PhoneHelper.isEnabled(mContext, "ACCOUNT_WITHPHONE"))
            {
                login_type = "phone";
                num = login_bean.getLogin_num();
            }

            // login_type can only stay "" if neither switch is on, which the caller already
            // excludes; an empty saved email or number sends the user to the login screen.
            if(TextUtils.isEmpty(num) || TextUtils.isEmpty(login_type))
            {
                openLORVOVIAAccountUI(mContext, game_id, loginBean);
                return;
            }
            Auto_AccountHttphelper.loginByPhoneNumber(mContext,
                                                       game_id,
                                                       mac,
                                                       num,
                                                       pwd,
                                                       login_type,
                                                       loginBean,
                                                       new Auto_HttpSimpleAsyncCallback(mContext,
                                                                                          is_wait_loading)
                                                       {

                                                           @Override
                                                           public void onSuccess(Object[] objects)
                                                           {
                                                               super.onSuccess(objects);
                                                               // objects[0] is taken to be the user info item.
                                                               // After the discussion service is started, the
                                                               // item's JSON string is handed to
                                                               // onLoginLORVOVIASucceed.
                                                               Auto_BeanUserInfoOneItem item = (Auto_BeanUserInfoOneItem) objects[0];
                                                               // 启动聊天服务
                                                               Intent i = new Intent(mContext,
                                                                                     Auto_DiscussionService.class);
                                                               mContext.startService(i);

                                                               LORVOVIA_INTERFACE.getInstance()
                                                                   .onLoginLORVOVIASucceed(item.userOneBeanToJsonStr());
                                                           }

                                                           @Override
                                                           public void onFailure(Object[] objects)
                                                           {
                                                               // On failure a tip is shown and the manual login
                                                               // screen opens, so listeners get no failure call
                                                               // from this path.
                                                               super.onFailure(objects);
                                                               Auto_WindowHelper
                                                                   .outSideShowTips(mContext,
                                                                                     "自动登录异常，试试手动登录");
                                                               openLORVOVIAAccountUI(mContext,
                                                                                      game_id,
                                                                                      loginBean);
                                                           }
                                                       });
        }
    }

    /**
     * loginBean and the game id are stored before the login activity is started.
     */
    public static final void openLORVOVIAAccountUI(Activity mContext,
                                                    String game_id,
                                                    LORVOVIA_LOGINBEAN loginBean)
    {
        Intent intent = new Intent(mContext, Auto_LoginActivity.class);
        LORVOVIA_INTERFACE.loginBean = loginBean;
        Auto_UserHelper.setGameId(mContext, game_id);
        mContext.startActivity(intent);
    }

    /**
     * 是否有效
     * 
     * @param context
     */
    public static final void isSDKEnable(final Context context,
                                         String game_id,
                                         String game_version,
                                         String channel_id,
                                         final Auto_HttpPostCallback callBack)
    {
        // Checks run in order: network, then game id, then channel id. Each failure calls
        // callBack.onFailure and returns without sending a request. For example, game_id "-1"
        // shows the xo.gameid tip, disables the system and reports a parse error.
        if(!Auto_PhoneHelper.isNetworkOk(context))
        {
            callBack.onFailure(Auto_JsonParseHelper.getNetWorkError());
            return;
        }
        if("-1".equals(game_id))
        {
            Auto_WindowHelper.showTips(context, "获取游戏配置失败，请检查xo.gameid文件");
            Auto_UserHelper.setSYSEnable(context, false);
            callBack.onFailure(Auto_JsonParseHelper.getParseJsonError());
            return;
        }
        if("-1".equals(channel_id))
        {
            Auto_WindowHelper.showTips(context, "获取游戏配置失败，请检查xo.appid文件");
            Auto_UserHelper.setSYSEnable(context, false);
            callBack.onFailure(Auto_JsonParseHelper.getParseJsonError());
            return;
        }

        AUTODEBUG.d("sdkcheck", "gameid = " + game_id + ";\nchannelid = "
            + channel_id + ";\nversion = " + Auto_UserHelper.getGame_version()
            + ";\n");
        
        // Version, channel id and game id are stored before the request, so the map below and
        // later calls such as GetSysBroadcastData read them back through Auto_UserHelper.
        Auto_UserHelper.setGame_version(game_version);
        
        Auto_UserHelper.setChannel_id(channel_id);

        Auto_UserHelper.setGameId(context, game_id);

        HashMap<String, Object> map = new HashMap<String, Object>();
        // mid 1034 labels this request, while GetSysBroadcastData uses 1032; the device id is sent
        // under the key MAC.
        map.put("mid", 1034);
        map.put("gameid", game_id);
        map.put("MAC", Auto_PhoneHelper.getDeviceId(context));
        map.put("version", LORVOVIA_VERSION_CODE);
        map.put("game_version", Auto_UserHelper.getGame_version());
        map.put("channelid", Auto_UserHelper.getChannel_id());
        Auto_HttpClientEx.SyncHcPost_H(Auto_UrlHelper.GetServerUrl(),
                                        map,
                                        new Auto_H_HttpPostCallBack()
                                        {
                                            @Override
                                            public void onSuccess(Object obj)
                                                throws Exception
                                            {
                                                JSONObject json = (JSONObject) obj;
                                                // The reply must contain an enable object;
                                                // getJSONObject throws JSONException when it is
                                                // absent, which this handler's throws Exception lets
                                                // through. enable_system equal to "1" enables the
                                                // system and forwards the whole reply; a missing
                                                // value counts as "0".
                                                JSONObject enable_json = json.getJSONObject("enable");
                                                if(enable_json.optString("enable_system",
                                                                          "0")
                                                    .equals("1"))
                                                {
                                                    Auto_UserHelper.setSYSEnable(context,
                                                                                  true);
                                                    callBack.onSuccess(obj);
                                                    AUTODEBUG.d(TAG,
                                                                "isSDKEnable::未屏蔽!");

                                                }
                                                else
                                                {
                                                    Auto_UserHelper.setSYSEnable(context,
                                                                                  false);
                                                    // A disabled reply becomes an error with id 0 and
                                                    // the server's msg as its description, or a default
                                                    // maintenance text when msg is absent.
                                                    Auto_BeanHttpError fail = new Auto_BeanHttpError();
                                                    fail.id = 0;
                                                    fail.description = enable_json.optString("msg",
                                                                                             "系统维护中，更多内容敬请期待");
                                                    callBack.onFailure(fail);

                                                    
                                                }

                                            }

                                            @Override
                                            public void onFailure(Auto_BeanHttpError error)
                                            {
                                                // Transport failures also leave the system disabled
                                                // before the error is passed on to the caller's
                                                // callback.
                                                Auto_UserHelper.setSYSEnable(context,
                                                                              false);
                                                callBack.onFailure(error);
                                            }
                                        });
    }
}
