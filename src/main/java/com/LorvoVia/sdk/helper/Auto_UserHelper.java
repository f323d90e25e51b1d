/*
 * Keeps the login flag, a switch, the game id and the current user in the private "lorvovia_user"
 * SharedPreferences. Game version and channel id are kept only in static fields, so they are lost
 * when the process ends. Writes use apply, which updates the in-memory values at once and commits
 * to disk in the background, so a read that follows a write sees the new value.
 */
package com.LorvoVia.sdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * 登录状态、开关和当前用户
 */
public class Auto_UserHelper
{
    private static String game_version;
    private static String channel_id;

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences("lorvovia_user", Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context)
    {
        // Stays false until postUser calls setIsLogin(true) after a successful login.
        return prefs(context).getBoolean("is_login", false);
    }

    public static void setIsLogin(Context context, boolean isLogin)
    {
        prefs(context).edit().putBoolean("is_login", isLogin).apply();
    }

    public static boolean isSYSEnable(Context context)
    {
        return prefs(context).getBoolean("sys_enable", false);
    }

    public static void setSYSEnable(Context context, boolean enable)
    {
        prefs(context).edit().putBoolean("sys_enable", enable).apply();
    }

    public static String getGameId(Context context)
    {
        // Null until setGameId runs; a null game id is then left out of request forms, because the
        // form builder skips null values.
        return prefs(context).getString("game_id", null);
    }

    public static void setGameId(Context context, String gameId)
    {
        prefs(context).edit().putString("game_id", gameId).apply();
    }

    public static String getUserInfo(Context context)
    {
        // The default "{}" lets callers parse an empty object before any user has been stored.
        return prefs(context).getString("user_info", "{}");
    }

    public static String getUserId(Context context)
    {
        return prefs(context).getString("user_id", null);
    }

    public static void setUserInfo(Context context, JSONObject user)
    {
        // The full user JSON and its "uid" are written in one edit, so user_info and user_id
        // always describe the same user.
        prefs(context).edit()
            .putString("user_info", user.toString())
            .putString("user_id", user.optString("uid"))
            .apply();
    }

    public static String getGame_version()
    {
        return game_version;
    }

    public static void setGame_version(String version)
    {
        // Kept only in memory, so it must be set again in every new process.
        game_version = version;
    }

    public static String getChannel_id()
    {
        return channel_id;
    }

    public static void setChannel_id(String channelId)
    {
        channel_id = channelId;
    }
}
