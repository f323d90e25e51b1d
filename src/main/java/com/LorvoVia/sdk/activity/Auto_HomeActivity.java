/*
 * Builds a horizontal row of five radio-button tabs in code and checks the tab whose index comes
 * from the launching intent's "tab_index" extra.
 */
package com.LorvoVia.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.LorvoVia.sdk.sdk_interface.LORVOVIA;

/**
 * LorvoVia首页：五个tab，按"tab_index"选中，id为序号加1
 */
public class Auto_HomeActivity extends Activity
{
    private static final String[] TABS = { "首页", "交流圈", "好友", "用户信息", "游戏" };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        RadioGroup tabs = new RadioGroup(this);
        tabs.setOrientation(RadioGroup.HORIZONTAL);
        for(int i = 0; i < TABS.length; i++)
        {
            RadioButton tab = new RadioButton(this);
            // Each id is the tab index plus one, so index 0 gets id 1; the check below adds the
            // same offset.
            tab.setId(i + 1);
            tab.setText(TABS[i]);
            tabs.addView(tab);
        }
        // Without the extra, the default LORVOVIA.LORVOVIA_TAB_HOME is used and is shifted by one
        // in the same way.
        tabs.check(getIntent().getIntExtra("tab_index", LORVOVIA.LORVOVIA_TAB_HOME) + 1);
        setContentView(tabs);
    }
}
