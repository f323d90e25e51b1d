/*
 * Works like Auto_HttpPostSimpleCallback, but results are passed as Object arrays and no error
 * toast is shown. The dialog appears as soon as the callback is constructed, and the base methods
 * only dismiss it.
 */
package com.LorvoVia.sdk.callback;

import android.app.Dialog;
import android.content.Context;

import com.LorvoVia.sdk.helper.Auto_WindowHelper;

/**
 * 请求期间可显示加载框的回调，结果放在数组里
 */
public class Auto_HttpSimpleAsyncCallback
{
    private final Dialog loading;

    public Auto_HttpSimpleAsyncCallback(Context context, boolean isWaitLoading)
    {
        loading = Auto_WindowHelper.showLoading(context, isWaitLoading);
    }

    public void onSuccess(Object[] objects)
    {
        Auto_WindowHelper.hideLoading(loading);
    }

    public void onFailure(Object[] objects)
    {
        Auto_WindowHelper.hideLoading(loading);
    }
}
