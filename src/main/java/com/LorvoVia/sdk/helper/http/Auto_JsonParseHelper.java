/*
 * Builds request errors with fixed codes, -1 for network failure and -2 for unparseable data, or
 * from the server's errcode and errmsg.
 */
package com.LorvoVia.sdk.helper.http;

import com.LorvoVia.sdk.bean.Auto_BeanHttpError;

import org.json.JSONObject;

/**
 * 请求错误
 */
public class Auto_JsonParseHelper
{
    public static Auto_BeanHttpError getNetWorkError()
    {
        return new Auto_BeanHttpError(-1, "网络连接失败，请检查网络");
    }

    public static Auto_BeanHttpError getParseJsonError()
    {
        return new Auto_BeanHttpError(-2, "数据解析错误");
    }

    /**
     * 服务器返回的错误，没有错误时为null
     */
    public static Auto_BeanHttpError getServerError(JSONObject json)
    {
        // Only the presence of the key counts, so even "errcode":0 produces an error.
        if(!json.has("errcode"))
        {
            return null;
        }
        // optString gives an empty string when errmsg is missing, so the toast then shows no text.
        return new Auto_BeanHttpError(json.optInt("errcode"), json.optString("errmsg"));
    }
}
