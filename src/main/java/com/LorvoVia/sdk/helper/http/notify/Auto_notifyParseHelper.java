/*
 * Turns the "messages" array of a response into Auto_NotifyBean objects, keeping their order.
 */
package com.LorvoVia.sdk.helper.http.notify;

import android.content.Context;

import com.LorvoVia.sdk.bean.notify.Auto_NotifyBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析系统消息
 */
public class Auto_notifyParseHelper
{
    /**
     * 1032应答中的消息，没有消息时为null
     */
    public static List<Auto_NotifyBean> parseNotify(Context context, JSONObject json)
    {
        JSONArray array = json.optJSONArray("messages");
        // A missing or empty array returns null, not an empty list, so callers must check for
        // null.
        if(array == null || array.length() == 0)
        {
            return null;
        }
        List<Auto_NotifyBean> msgs = new ArrayList<Auto_NotifyBean>();
        for(int i = 0; i < array.length(); i++)
        {
            JSONObject item = array.optJSONObject(i);
            Auto_NotifyBean msg = new Auto_NotifyBean();
            // A missing id reads as 0, because optInt falls back to zero.
            msg.id = item.optInt("id");
            msg.content = item.optString("content");
            msgs.add(msg);
        }
        return msgs;
    }
}
