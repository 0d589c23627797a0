/*
 * A plain View that also takes request results through the listener's onFinish callback, which
 * here does nothing with them.
 */
package com.valdedex.metrotv;

import android.content.Context;
import android.view.View;

import com.valdedex.lib.JSON.RequestListener;

public class Preketek extends View implements RequestListener{

	public Preketek(Context context) {
		super(context);
	}

	@Override
	public void onFinish(Object result) {
		
	}

}
