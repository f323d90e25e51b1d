/*
 * Wraps the server's "user" JSON object and hands it back as a string for the game's login
 * callback.
 */
package com.LorvoVia.sdk.bean.userinfo;

import org.json.JSONObject;

/**
 * 服务器返回的用户
 */
public class Auto_BeanUserInfoOneItem
{
    private final JSONObject user;

    public Auto_BeanUserInfoOneItem(JSONObject user)
    {
        this.user = user;
    }

    public String userOneBeanToJsonStr()
    {
        return user.toString();
    }
}
