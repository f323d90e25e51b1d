/*
 * Makes one call for each start command and stops right after it. stopSelf(startId) keeps the
 * service running if a newer start arrived in the meantime. START_NOT_STICKY means the system does
 * not restart it after a kill.
 */
package com.LorvoVia.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.LorvoVia.sdk.sdk_interface.LORVOVIA;

/**
 * 登录后启动：取系统消息交给游戏的回调，然后停止
 */
public class Auto_DiscussionService extends Service
{
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        LORVOVIA.GetSysBroadcastData(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
