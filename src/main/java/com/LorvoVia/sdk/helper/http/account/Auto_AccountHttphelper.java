/*
 * Sends account requests to Auto_UrlHelper.GetServerUrl as forms keyed by "mid": 1001 for device
 * login, 1002 for phone or email login and 1003 for a user-info update. Every request goes through
 * postUser. On success it takes the "user" object, stores it through Auto_UserHelper, sets the
 * login flag for logins, saves the account if one was given, and passes an
 * Auto_BeanUserInfoOneItem as objects[0]. On failure it passes the Auto_BeanHttpError as
 * objects[0]. loginSucceed then starts Auto_DiscussionService and reports the user JSON to the
 * game.
 */
package com.LorvoVia.sdk.helper.http.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.LorvoVia.sdk.bean.Auto_BeanHttpError;
import com.LorvoVia.sdk.bean.login.Auto_LoginBean;
import com.LorvoVia.sdk.bean.userinfo.Auto_BeanUserInfoOneItem;
import com.LorvoVia.sdk.callback.Auto_H_HttpPostCallBack;
import com.LorvoVia.sdk.callback.Auto_HttpSimpleAsyncCallback;
import com.LorvoVia.sdk.db.dao.Auto_c_db_help_login;
import com.LorvoVia.sdk.helper.Auto_PhoneHelper;
import com.LorvoVia.sdk.helper.Auto_UrlHelper;
import com.LorvoVia.sdk.helper.Auto_UserHelper;
import com.LorvoVia.sdk.helper.http.Auto_HttpClientEx;
import com.LorvoVia.sdk.sdk_interface.LORVOVIA_INTERFACE;
import com.LorvoVia.sdk.sdk_interface.LORVOVIA_LOGINBEAN;
import com.LorvoVia.sdk.service.Auto_DiscussionService;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录和用户信息请求
 */
public class Auto_AccountHttphelper
{
    /**
     * 设备登录
     */
    public static void loginLORVOVIA(final Activity context, String gameId, boolean isWaitLoading,
                                     LORVOVIA_LOGINBEAN loginBean, Auto_HttpSimpleAsyncCallback callback)
    {
        // Device login sends only mid, gameid and the device id as MAC, with no user-entered
        // credentials.
        HashMap<String, Object> map = loginMap(1001, gameId, Auto_PhoneHelper.getDeviceId(context));
        // A null account means no row is written to the saved-account table, while the login flag
        // and user info are still stored.
        postUser(context, map, true, null, new Auto_HttpSimpleAsyncCallback(context, isWaitLoading)
        {
            @Override
            public void onSuccess(Object[] objects)
            {
                super.onSuccess(objects);
                // Success goes straight into loginSucceed, so the game is told without any further
                // step from the caller.
                loginSucceed(context, (Auto_BeanUserInfoOneItem) objects[0]);
            }

            @Override
            public void onFailure(Object[] objects)
            {
                super.onFailure(objects);
                // Failure only tells the game through onLoginLORVOVIAFail; no toast is shown here.
                LORVOVIA_INTERFACE.getInstance().onLoginLORVOVIAFail();
            }
        });
    }

    /**
     * 邮箱或手机号登录，第一次登录即注册；成功后保存账号
     */
    public static void loginByPhoneNumber(Activity context, String gameId, String mac, String num, String pwd,
                                          String loginType, LORVOVIA_LOGINBEAN loginBean,
                                          Auto_HttpSimpleAsyncCallback callback)
    {
        HashMap<String, Object> map = loginMap(1002, gameId, mac);
        map.put("num", num);
        map.put("pwd", pwd);
        map.put("type", loginType);
        // Any type other than "email" is treated as a phone number.
        boolean isEmail = "email".equals(loginType);
        // The account bean is built before the request but is saved only inside postUser, after
        // the server returns a user.
        Auto_LoginBean account = new Auto_LoginBean(isEmail ? num : null, isEmail ? null : num, pwd, mac);
        postUser(context, map, true, account, callback);
    }

    /**
     * 登录成功：启动聊天服务，把用户交给游戏的回调
     */
    public static void loginSucceed(Context context, Auto_BeanUserInfoOneItem item)
    {
        // Each successful login starts the service again, so system messages are fetched after
        // every login.
        context.startService(new Intent(context, Auto_DiscussionService.class));
        // The callback field in LORVOVIA_INTERFACE is used directly, so addListener must have run
        // before any login completes.
        LORVOVIA_INTERFACE.getInstance().onLoginLORVOVIASucceed(item.userOneBeanToJsonStr());
    }

    public static void updateUserInfo(Context context, String nickName, String headUrl, String gender,
                                      String gamelevel, String signature, String exparams, String exparam1,
                                      String exparam2, Auto_HttpSimpleAsyncCallback callback)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mid", 1003);
        // The uid comes from the stored user, so before any login it is null and the form builder
        // leaves it out.
        map.put("uid", Auto_UserHelper.getUserId(context));
        map.put("nickName", nickName);
        map.put("headUrl", headUrl);
        map.put("gender", gender);
        map.put("gamelevel", gamelevel);
        map.put("signature", signature);
        map.put("exparams", exparams);
        map.put("exparam1", exparam1);
        map.put("exparam2", exparam2);
        // isLogin is false, so an update leaves the login flag alone but still replaces the stored
        // user info with the returned user.
        postUser(context, map, false, null, callback);
    }

    private static HashMap<String, Object> loginMap(int mid, String gameId, String mac)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mid", mid);
        map.put("gameid", gameId);
        map.put("MAC", mac);
        return map;
    }

    /**
     * 提交请求，成功时保存返回的用户；登录时还标记已登录，有账号时保存账号
     */
    private static void postUser(final Context context, HashMap<String, Object> map, final boolean isLogin,
                                 final Auto_LoginBean account, final Auto_HttpSimpleAsyncCallback callback)
    {
        Auto_HttpClientEx.SyncHcPost_H(Auto_UrlHelper.GetServerUrl(), map, new Auto_H_HttpPostCallBack()
        {
            @Override
            public void onSuccess(Object obj) throws Exception
            {
                // getJSONObject throws when "user" is missing; Auto_HttpClientEx then reports the
                // parse error before anything is saved.
                JSONObject user = ((JSONObject) obj).getJSONObject("user");
                if(account != null)
                {
                    // The account, the login flag and the user info are all persisted before the
                    // caller's callback runs, so it sees the new state.
                    Auto_c_db_help_login.saveLoginInfo(context, account);
                }
                if(isLogin)
                {
                    Auto_UserHelper.setIsLogin(context, true);
                }
                Auto_UserHelper.setUserInfo(context, user);
                callback.onSuccess(new Object[] { new Auto_BeanUserInfoOneItem(user) });
            }

            @Override
            public void onFailure(Auto_BeanHttpError error)
            {
                // The error is wrapped in an array so that callers read it as objects[0], matching
                // the success shape.
                callback.onFailure(new Object[] { error });
            }
        });
    }
}
