/*
 * Holds an error code and a user-facing message for one failed request.
 */
package com.LorvoVia.sdk.bean;

/**
 * 请求错误
 */
public class Auto_BeanHttpError
{
    public int id;
    public String description;

    public Auto_BeanHttpError()
    {
    }

    public Auto_BeanHttpError(int id, String description)
    {
        this.id = id;
        this.description = description;
    }
}
