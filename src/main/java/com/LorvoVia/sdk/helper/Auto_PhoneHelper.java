/*
 * Reads boolean flags from the manifest meta-data, checks whether a network is connected, and
 * picks a device identifier with a fallback.
 */
package com.LorvoVia.sdk.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.LorvoVia.sdk.utils.AUTODEBUG;

/**
 * 手机信息
 */
public class Auto_PhoneHelper
{
    /**
     * manifest的meta-data，没有时为空
     */
    public static Bundle getMetaData(Context context)
    {
        try
        {
            Bundle meta = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data block and an unknown package both give an empty Bundle, so
            // callers never receive null.
            return meta != null ? meta : new Bundle();
        }
        catch(PackageManager.NameNotFoundException e)
        {
            return new Bundle();
        }
    }

    public static boolean isEnabled(Context context, String name)
    {
        // A flag that is missing or not a boolean reads as false, because Bundle.getBoolean
        // returns the given default.
        return getMetaData(context).getBoolean(name, false);
    }

    public static boolean isNetworkOk(Context context)
    {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
            .getActiveNetworkInfo();
        // When there is no active network, the info is null and the result is false.
        return info != null && info.isConnected();
    }

    /**
     * 设备号，取不到时用Android id
     */
    public static String getDeviceId(Context context)
    {
        String id = null;
        try
        {
            // getDeviceId needs phone-state permission; a SecurityException is logged and leaves
            // id null, and the call can also return null by itself.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        catch(SecurityException e)
        {
            AUTODEBUG.d("Auto_PhoneHelper", "getDeviceId: " + e);
        }
        // Any null id falls back to the Settings.Secure ANDROID_ID string.
        return id != null ? id : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
