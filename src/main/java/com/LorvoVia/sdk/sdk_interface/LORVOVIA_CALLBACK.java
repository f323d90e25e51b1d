/*
 * Callbacks the host game implements and registers through LORVOVIA_INTERFACE.addListener; login
 * results, system messages and user-info updates arrive here.
 */
package com.LorvoVia.sdk.sdk_interface;

import com.LorvoVia.sdk.bean.notify.Auto_NotifyBean;

import java.util.List;

/**
 * 游戏实现的回调
 */
public interface LORVOVIA_CALLBACK
{
    void onLoginLORVOVIAFail();

    void onLoginLORVOVIASucceed(String userInfo);

    void onOpenLORVOVIAWithNoLogin();

    void onReceiveSysMessage(List<Auto_NotifyBean> listMessage);

    void onRedBGReceive(String msg);

    void onUpdateLORVOVIAUserInfo(String userInfo);

    void onUpdateLORVOVIAUserInfoFail();
}
