/*
 * An immutable saved account holding email, number, password and device id; Auto_c_db_help_login
 * writes it to and reads it from the login table.
 */
package com.LorvoVia.sdk.bean.login;

/**
 * 保存的账号
 */
public class Auto_LoginBean
{
    private final String login_email;
    private final String login_num;
    private final String login_pwd;
    private final String login_mac;

    /**
     * When loginByPhoneNumber builds it, exactly one of email and num is set and the other is
     * null.
     */
    public Auto_LoginBean(String email, String num, String pwd, String mac)
    {
        login_email = email;
        login_num = num;
        login_pwd = pwd;
        login_mac = mac;
    }

    public String getLogin_email()
    {
        return login_email;
    }

    public String getLogin_num()
    {
        return login_num;
    }

    public String getLogin_pwd()
    {
        return login_pwd;
    }

    public String getLogin_mac()
    {
        return login_mac;
    }
}
