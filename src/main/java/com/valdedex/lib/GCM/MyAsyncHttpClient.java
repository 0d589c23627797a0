/*
 * AsyncHttpClient subclass that only adds an IS_HTTPS constant, set to false.
 */
package com.valdedex.lib.GCM;

import com.loopj.android.http.AsyncHttpClient;

public class MyAsyncHttpClient extends AsyncHttpClient{
	
	public static final boolean IS_HTTPS = false;
}
