/*
 * Posts a map as a URL-encoded form on a new background thread, then delivers the result on the
 * main looper. post turns every outcome into either the response JSONObject or an
 * Auto_BeanHttpError. An I/O failure gives the network error, a body that is not JSON gives the
 * parse error, and a body containing "errcode" gives the server error. An exception thrown by
 * onSuccess is turned into onFailure with the parse error.
 */
package com.LorvoVia.sdk.helper.http;

import android.os.Handler;
import android.os.Looper;

import com.LorvoVia.sdk.bean.Auto_BeanHttpError;
import com.LorvoVia.sdk.callback.Auto_H_HttpPostCallBack;
import com.LorvoVia.sdk.callback.Auto_HttpPostCallback;
import com.LorvoVia.sdk.utils.AUTODEBUG;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在工作线程提交表单，在主线程回调
 */
public class Auto_HttpClientEx
{
    private static final String TAG = Auto_HttpClientEx.class.getSimpleName();

    /**
     * Returns at once; the result arrives later on the main thread through the callback.
     */
    public static void SyncHcPost(String url, HashMap<String, Object> map, Auto_HttpPostCallback callback)
    {
        SyncHcPost_H(url, map, callback);
    }

    public static void SyncHcPost_H(final String url, final HashMap<String, Object> map,
                                    final Auto_H_HttpPostCallBack callback)
    {
        // Each request starts its own thread; nothing pools, queues or cancels requests.
        new Thread()
        {
            @Override
            public void run()
            {
                final Object answer = post(url, map);
                // Posting to the main looper lets callbacks touch views and dialogs directly.
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(answer instanceof Auto_BeanHttpError)
                        {
                            callback.onFailure((Auto_BeanHttpError) answer);
                            return;
                        }
                        try
                        {
                            callback.onSuccess(answer);
                        }
                        catch(Exception e)
                        {
                            // Anything onSuccess already did before it threw stays done; onFailure
                            // then receives the parse error. In postUser, a missing "user" throws
                            // before anything is saved.
                            AUTODEBUG.d(TAG, "onSuccess failed: " + e);
                            callback.onFailure(Auto_JsonParseHelper.getParseJsonError());
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 返回应答的JSONObject，或者Auto_BeanHttpError
     */
    private static Object post(String url, HashMap<String, Object> map)
    {
        String body;
        try
        {
            StringBuilder form = new StringBuilder();
            for(Map.Entry<String, Object> entry : map.entrySet())
            {
                // A null value drops the key entirely; for example, a null gameid sends no gameid
                // field at all.
                if(entry.getValue() != null)
                {
                    // "&" goes only between pairs, so {mid=1001, MAC=x} becomes "mid=1001&MAC=x",
                    // in HashMap iteration order.
                    form.append(form.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Enabling output makes HttpURLConnection send a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // The "\A" delimiter reads the whole stream as one token; getInputStream throws
            // IOException on an HTTP error status, so such a status counts as a network error.
            Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            // An empty body becomes "", which the JSON parse below rejects as a parse error.
            body = in.hasNext() ? in.next() : "";
            in.close();
        }
        catch(IOException e)
        {
            AUTODEBUG.d(TAG, url + " failed: " + e);
            return Auto_JsonParseHelper.getNetWorkError();
        }
        try
        {
            JSONObject json = new JSONObject(body);
            Auto_BeanHttpError error = Auto_JsonParseHelper.getServerError(json);
            // Any response containing "errcode" is treated as a failure, even when other fields
            // are present.
            return error != null ? error : json;
        }
        catch(JSONException e)
        {
            return Auto_JsonParseHelper.getParseJsonError();
        }
    }
}
