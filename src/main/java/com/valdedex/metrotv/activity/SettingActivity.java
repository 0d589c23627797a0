/*
 * Shows the plain settings layout, with the side menu and footer set up through the base activity,
 * and nothing else.
 */
package com.valdedex.metrotv.activity;

import android.os.Bundle;

import com.valdedex.metrotv.R;

public class SettingActivity extends MenuActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        setupMenu();
        setFooter();
    }
}
