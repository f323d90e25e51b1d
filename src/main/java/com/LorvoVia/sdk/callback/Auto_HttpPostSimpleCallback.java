/*
 * Shows an optional loading dialog as soon as it is constructed and dismisses it when either
 * result arrives; a failure also shows the error's description as a toast. Subclasses that
 * override onSuccess or onFailure must call super, or the dialog stays on screen.
 */
package com.LorvoVia.sdk.callback;

import android.app.Dialog;
import android.content.Context;

import com.LorvoVia.sdk.bean.Auto_BeanHttpError;
import com.LorvoVia.sdk.helper.Auto_WindowHelper;

/**
 * 请求期间可显示加载框、失败时提示错误的回调
 */
public class Auto_HttpPostSimpleCallback implements Auto_HttpPostCallback
{
    private final Context context;
    /**
     * Null when no dialog was shown; hideLoading ignores null, so both result paths can call it
     * unconditionally.
     */
    private final Dialog loading;

    public Auto_HttpPostSimpleCallback(Context context, boolean isWaitLoading)
    {
        this.context = context;
        loading = Auto_WindowHelper.showLoading(context, isWaitLoading);
    }

    @Override
    public void onSuccess(Object obj)
    {
        Auto_WindowHelper.hideLoading(loading);
    }

    @Override
    public void onFailure(Auto_BeanHttpError error)
    {
        Auto_WindowHelper.hideLoading(loading);
        Auto_WindowHelper.showTips(context, error.description);
    }
}
