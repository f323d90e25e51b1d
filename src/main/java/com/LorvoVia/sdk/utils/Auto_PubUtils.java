/*
 * Reads game configuration from single-line asset files and the app's version code, with fixed
 * fallbacks when they are missing.
 */
package com.LorvoVia.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 游戏配置
 */
public class Auto_PubUtils
{
    /**
     * assets文件的第一行，没有该文件时为null
     */
    public static String readAsset(Context context, String name)
    {
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"));
            String line = reader.readLine();
            reader.close();
            // An empty file gives "" while a missing file gives null; only the first line is read,
            // and it is trimmed.
            return line == null ? "" : line.trim();
        }
        catch(IOException e)
        {
            return null;
        }
    }

    public static String getGameID(Context context)
    {
        String id = readAsset(context, "xo.gameid");
        // Only a missing asset gives "-1"; an empty file returns "".
        return id != null ? id : "-1";
    }

    public static String getAppID(Context context)
    {
        String id = readAsset(context, "xo.appid");
        return id != null ? id : "-1";
    }

    public static String getVserionCode(Context context)
    {
        try
        {
            // The integer versionCode is returned as a string; "0" means the package lookup
            // failed.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        }
        catch(PackageManager.NameNotFoundException e)
        {
            return "0";
        }
    }
}
