/*
 * Opens StreamingActivity at once and finishes itself, so it never shows a screen of its own.
 */
package com.valdedex.metrotv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CallDummyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent stream = new Intent(CallDummyActivity.this, StreamingActivity.class);
        startActivity(stream);
        finish();
    }
}
