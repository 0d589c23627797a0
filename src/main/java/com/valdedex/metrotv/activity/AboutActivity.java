/*
 * Shows the about screen: onCreate only inflates the about layout, with no data, listeners or
 * saved state.
 */
package com.valdedex.metrotv.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valdedex.metrotv.R;

public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
