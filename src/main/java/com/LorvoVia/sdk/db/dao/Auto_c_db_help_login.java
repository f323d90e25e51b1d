/*
 * Stores one saved login account in a SQLite table and reads it back. Each static call opens a
 * fresh helper and closes it before returning. saveLoginInfo always writes row id 1, so a new save
 * overwrites the previous account and getLoginInfo reads that single row. isLogin is true once any
 * account has been saved.
 */
package com.LorvoVia.sdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.LorvoVia.sdk.bean.login.Auto_LoginBean;

/**
 * 保存的登录账号
 */
public class Auto_c_db_help_login extends SQLiteOpenHelper
{
    private Auto_c_db_help_login(Context context)
    {
        super(context, "lorvovia_login.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The column order email, num, pwd, mac matches the projection used in getLoginInfo.
        db.execSQL("CREATE TABLE login (id INTEGER PRIMARY KEY, email TEXT, num TEXT, pwd TEXT, mac TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    public static boolean isLogin(Context context)
    {
        return getLoginInfo(context) != null;
    }

    public static Auto_LoginBean getLoginInfo(Context context)
    {
        Auto_c_db_help_login helper = new Auto_c_db_help_login(context);
        Cursor cursor = helper.getReadableDatabase()
            .query("login", new String[] { "email", "num", "pwd", "mac" }, null, null, null, null, null);
        try
        {
            // An empty table gives null, and isLogin reads null as not logged in.
            if(!cursor.moveToFirst())
            {
                return null;
            }
            // Indexes 0 to 3 follow the projection order, so index 0 is email and index 3 is mac.
            return new Auto_LoginBean(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
        }
        finally
        {
            // The finally block closes the cursor and the helper on both the null return and the
            // bean return.
            cursor.close();
            helper.close();
        }
    }

    public static void saveLoginInfo(Context context, Auto_LoginBean bean)
    {
        Auto_c_db_help_login helper = new Auto_c_db_help_login(context);
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("email", bean.getLogin_email());
        values.put("num", bean.getLogin_num());
        values.put("pwd", bean.getLogin_pwd());
        values.put("mac", bean.getLogin_mac());
        // replace removes the conflicting row with id 1 and inserts a whole new one, so a null
        // email or num in the bean clears that column instead of keeping the old value.
        helper.getWritableDatabase().replace("login", null, values);
        helper.close();
    }
}
