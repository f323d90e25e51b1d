/*
 * Thin wrappers for short toasts, starting activities and a modal loading dialog.
 */
package com.LorvoVia.sdk.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 提示、加载框和界面跳转
 */
public class Auto_WindowHelper
{
    public static void showTips(Context context, String tips)
    {
        Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * Behaves exactly like showTips.
     */
    public static void outSideShowTips(Context context, String tips)
    {
        showTips(context, tips);
    }

    public static void enterNextActivity(Activity act, Intent intent)
    {
        act.startActivity(intent);
    }

    /**
     * 需要等待且context是Activity时显示加载框，否则返回null
     */
    public static Dialog showLoading(Context context, boolean isWaitLoading)
    {
        // A dialog needs an activity window, so an application or service context gets null and no
        // dialog is shown, even when waiting is requested.
        if(isWaitLoading && context instanceof Activity)
        {
            return ProgressDialog.show(context, null, "加载中...");
        }
        return null;
    }

    public static void hideLoading(Dialog loading)
    {
        // Accepts the null that showLoading returns when no dialog was shown.
        if(loading != null)
        {
            loading.dismiss();
        }
    }
}
