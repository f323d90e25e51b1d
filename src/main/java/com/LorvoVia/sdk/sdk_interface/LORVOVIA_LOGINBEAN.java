/*
 * Plain profile fields supplied by the game; their names mirror most parameters of
 * Auto_AccountHttphelper.updateUserInfo.
 */
package com.LorvoVia.sdk.sdk_interface;

/**
 * 游戏传入的用户信息
 */
public class LORVOVIA_LOGINBEAN
{
    public String nickName;
    public String headUrl;
    public String gender;
    public String gamelevel;
    public String exparams;
    public String exparam1;
    public String exparam2;
}
