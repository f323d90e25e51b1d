/*
 * A single shared instance holds the game's registered callback and forwards SDK events to it.
 * Every forwarder calls the callback field directly, so addListener must run first. addListener
 * also registers, once per process, a local broadcast receiver for "LORVOVIA_UPDATE_USER_INFO".
 * That receiver reads the stored user info and passes it to onUpdateLORVOVIAUserInfo.
 */
package com.LorvoVia.sdk.sdk_interface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.LorvoVia.sdk.bean.notify.Auto_NotifyBean;
import com.LorvoVia.sdk.helper.Auto_UserHelper;

import java.util.List;

/**
 * 把结果交给游戏添加的回调
 */
public class LORVOVIA_INTERFACE
{
    /**
     * A static profile that the login screen passes through to loginByPhoneNumber.
     */
    public static LORVOVIA_LOGINBEAN loginBean;
    private static final LORVOVIA_INTERFACE instance = new LORVOVIA_INTERFACE();
    private LORVOVIA_CALLBACK callback;
    private Context context;
    private boolean isRegistered = false;

    public static LORVOVIA_INTERFACE getInstance()
    {
        return instance;
    }

    public void addListener(Context context, LORVOVIA_CALLBACK callback)
    {
        // A later call replaces the callback; the receiver reads the field only when a broadcast
        // arrives, so it always reaches the newest callback.
        this.callback = callback;
        // The application context is kept rather than the caller's context, so a finished activity
        // is not held.
        this.context = context.getApplicationContext();
        // The flag keeps a second addListener from registering another receiver that would deliver
        // each update twice.
        if(!isRegistered)
        {
            isRegistered = true;
            LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context c, Intent intent)
                {
                    LORVOVIA_INTERFACE.this.callback
                        .onUpdateLORVOVIAUserInfo(Auto_UserHelper.getUserInfo(LORVOVIA_INTERFACE.this.context));
                }
            }, new IntentFilter("LORVOVIA_UPDATE_USER_INFO"));
        }
    }

    public void onLoginLORVOVIASucceed(String userInfo)
    {
        callback.onLoginLORVOVIASucceed(userInfo);
    }

    public void onLoginLORVOVIAFail()
    {
        callback.onLoginLORVOVIAFail();
    }

    public void onOpenLORVOVIAWithNoLogin()
    {
        callback.onOpenLORVOVIAWithNoLogin();
    }

    public void onUpdateLORVOVIAUserInfoFail()
    {
        callback.onUpdateLORVOVIAUserInfoFail();
    }

    public void onReceiveMessage(List<Auto_NotifyBean> msgs)
    {
        callback.onReceiveSysMessage(msgs);
    }
}
