/*
 * Shows an account field, a password field and a login button built in code. A tap checks the
 * input and sends a phone or email login through Auto_AccountHttphelper.loginByPhoneNumber.
 * Success runs the shared login-success path and closes the screen; failure shows the server or
 * local error text. The manifest meta-data flag "ACCOUNT_WITHPHONE" decides between phone and
 * email, both for the hint and for the request type.
 */
package com.LorvoVia.sdk.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.LorvoVia.sdk.bean.Auto_BeanHttpError;
import com.LorvoVia.sdk.bean.userinfo.Auto_BeanUserInfoOneItem;
import com.LorvoVia.sdk.callback.Auto_HttpSimpleAsyncCallback;
import com.LorvoVia.sdk.helper.Auto_PhoneHelper;
import com.LorvoVia.sdk.helper.Auto_UserHelper;
import com.LorvoVia.sdk.helper.Auto_WindowHelper;
import com.LorvoVia.sdk.helper.http.account.Auto_AccountHttphelper;
import com.LorvoVia.sdk.sdk_interface.LORVOVIA_INTERFACE;

/**
 * 账号登录界面
 */
public class Auto_LoginActivity extends Activity
{
    private EditText account;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        account = new EditText(this);
        account.setHint(isPhone() ? "手机号" : "邮箱");
        password = new EditText(this);
        password.setHint("密码");
        // Combining the text class with the password variation masks the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                login();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(account);
        layout.addView(password);
        layout.addView(login);
        setContentView(layout);
    }

    private boolean isPhone()
    {
        // The flag is read again from the manifest on every call; if it is absent, the result is
        // false, which means email.
        return Auto_PhoneHelper.isEnabled(this, "ACCOUNT_WITHPHONE");
    }

    private void login()
    {
        // The account is trimmed but the password is not, so spaces inside or around a password
        // are sent as typed.
        String num = account.getText().toString().trim();
        String pwd = password.getText().toString();
        // A blank account or password only shows a tip and sends nothing.
        if(TextUtils.isEmpty(num) || TextUtils.isEmpty(pwd))
        {
            Auto_WindowHelper.showTips(this, "请输入账号和密码");
            return;
        }
        // loginByPhoneNumber compares this value with "email" to decide whether the saved account
        // keeps the input as email or as number.
        String type = isPhone() ? "phone" : "email";
        // The device id is sent as the request's "MAC" field and is also stored with the saved
        // account.
        String mac = Auto_PhoneHelper.getDeviceId(this);
        Auto_AccountHttphelper.loginByPhoneNumber(this, Auto_UserHelper.getGameId(this), mac, num, pwd, type,
            LORVOVIA_INTERFACE.loginBean, new Auto_HttpSimpleAsyncCallback(this, true)
            {
                @Override
                public void onSuccess(Object[] objects)
                {
                    // The super call comes first so that the loading dialog is dismissed before
                    // the activity finishes.
                    super.onSuccess(objects);
                    // postUser always puts the Auto_BeanUserInfoOneItem for the returned user at
                    // index 0.
                    Auto_AccountHttphelper.loginSucceed(Auto_LoginActivity.this, (Auto_BeanUserInfoOneItem) objects[0]);
                    finish();
                }

                @Override
                public void onFailure(Object[] objects)
                {
                    super.onFailure(objects);
                    // On failure, index 0 holds the Auto_BeanHttpError: a local network or parse
                    // error, or the server's errcode and errmsg.
                    Auto_WindowHelper.showTips(Auto_LoginActivity.this, ((Auto_BeanHttpError) objects[0]).description);
                }
            });
    }
}
