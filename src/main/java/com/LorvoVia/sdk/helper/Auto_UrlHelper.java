/*
 * Builds every server URL from one base, made of the http scheme, host and port, then the fixed
 * GameServer path; each endpoint method appends its own relative part to GetServerIpAddrAndPath.
 */
package com.LorvoVia.sdk.helper;

/**
 * 获取服务器链接
 * 
 * @ClassName: Auto_UrlHelper
 * 
 */
public class Auto_UrlHelper
{
    private static final String host = System.getProperty("lorvovia.host", "api.example");
    private static final String port = System.getProperty("lorvovia.port", "8080");
    private static final String path = "GameServer";

    public static String GetServerIpAddr()
    {
        return "http://" + host + ":" + port;
    }

    public static String GetServerIpAddrAndPath()
    {
        return GetServerIpAddr() + "/" + path + "/";
    }

    public static String GetServerUrl()
    {
        return GetServerIpAddrAndPath() + "client/index.jsp";
    }

    public static String GetHeadUrl(String filename)
    {
        return GetServerIpAddrAndPath() + "imagehead/" + filename;
    }

    public static String GetUploadSrvUrl()
    {
        return GetServerIpAddrAndPath() + "androidUpload";
    }
    
    public static String GetUploadSrvUrl(String suffix)
    {
        return GetServerIpAddrAndPath() + "androidUpload" + suffix;
    }
    
    public static String GetGameDetailUrl(long gameid)
    {
        return GetServerIpAddrAndPath() + "android_post/games_detail.jsp?gameid=" + gameid;
    }
}
