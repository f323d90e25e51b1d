/*
 * One system message with its id and text, filled in by Auto_notifyParseHelper.
 */
package com.LorvoVia.sdk.bean.notify;

/**
 * 一条系统消息
 */
public class Auto_NotifyBean
{
    public int id;
    public String content;
}
