/*
 * Runs one HTTP request on an Android background task and hands the result to a RequestListener on
 * the UI thread. The constructor fixes the mode, URL, listener and sample object, and creates one
 * task of each of the four kinds. addParameter fills either a multipart body or query lists
 * according to the mode, so it has to be called before execute. execute checks connectivity and
 * then starts the task for the mode. The Post and Get tasks parse the body with Gson into the
 * runtime class of t; the raw tasks pass the body string through.
 */
package com.valdedex.lib.JSON;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpRequest<T>
{
	public Context appContext=null;
	List<String> paramGet = new ArrayList<String>();
	List<String> valueGet = new ArrayList<String>();
	ProgressListener progressListener=null;
	RequesMode requesMode;
	/**
	 * Holds the multipart body that addParameter fills in the post modes; both post tasks send
	 * this same object as their entity.
	 */
	CustomMultiPartEntity multipartContent;
	RequestListener requestListener;
	/**
	 * The get tasks append the query string to this field itself before building the request.
	 */
	String baseurl;
	/**
	 * Only its runtime class is used, as the target type for Gson in Post and Get modes; if it is
	 * null, getClass throws inside the try and the listener receives null.
	 */
	public T t;
	
	/**
	 * All four tasks are built up front, whatever the mode; an AsyncTask runs only once, so each
	 * HttpRequest supports a single execute.
	 */
	SendPostRequest sendPostRequest;
	SendGetRequest sendGetRequest;
	SendGetRequestRaw sendGetRequestRaw;
	SendPostRequestRaw sendPostRequestRaw;
	
	
	public HttpRequest(String baseurl,RequesMode rm, RequestListener requestListener,T t) 
	{
		this.requesMode=rm;
		multipartContent=new CustomMultiPartEntity(progressListener);
		this.requestListener=requestListener;
		this.baseurl=baseurl;
		this.t=t;
		sendPostRequest=new SendPostRequest();
		sendGetRequest=new SendGetRequest();
		sendGetRequestRaw=new SendGetRequestRaw();
		sendPostRequestRaw=new SendPostRequestRaw();
	}

	public void addProgressListener(ProgressListener progressListener)
	{
		this.progressListener=progressListener;
	}
	
	/**
	 * Post modes add the pair as a multipart UTF-8 string part. Get modes keep names and values in
	 * two parallel lists, later joined into the query string with each value URL-encoded. Any
	 * other mode ignores the pair.
	 */
	public void addParameter(String name,String value)
	{
		if(requesMode.equals(RequesMode.Post) || requesMode.equals(RequesMode.PostRaw) )
		{
			try 
			{
				this.multipartContent.addPart(name, new StringBody(value, Charset.forName("UTF-8")));
			} 
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			}
		}
		else if(requesMode.equals(RequesMode.Get) || requesMode.equals(RequesMode.GetRaw) )
		{			
			paramGet.add(name);
			valueGet.add(value);
		}
			
	}
	
	/**
	 * If Network reports no connection, no task starts and the listener is never called.
	 */
	public void execute(Context context)
	{
		this.appContext=context;
		if(Network.isConnectingToInternet(context))
		{			 
			if(requesMode.equals(RequesMode.Post))
				sendPostRequest.execute();
			else if(requesMode.equals(RequesMode.Get))
				sendGetRequest.execute();
			else if(requesMode.equals(RequesMode.GetRaw))
				sendGetRequestRaw.execute();
			else if(requesMode.equals(RequesMode.PostRaw))
				sendPostRequestRaw.execute();
			
		}
	}
	
	//cancel here 
	public void cancelRequest()
	{
		// Only the Post and Get tasks are cancelled here; cancel(true) may interrupt the
		// background thread, and a cancelled AsyncTask calls onCancelled rather than
		// onPostExecute.
		if(requesMode.equals(RequesMode.Post))
			sendPostRequest.cancel(true);
		else if(requesMode.equals(RequesMode.Get))
			sendGetRequest.cancel(true);
	}
		
	private class SendGetRequestRaw extends AsyncTask<Void, Void, String>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Void... voidParam)
		{
			String serverResponse = "";
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			// The first pair follows '?' and the rest follow '&'; names go in as given and values
			// through Uri.encode, so names a, b with values "x y", "1" give baseurl?a=x%20y&b=1.
			for(int i =0;i<paramGet.size();i++)
			{
				if(i==0)
					baseurl+="?"+paramGet.get(i)+"="+Uri.encode(valueGet.get(i));
				else
					baseurl+="&"+paramGet.get(i)+"="+Uri.encode(valueGet.get(i));
			}
				
			HttpGet httpGet = new HttpGet(baseurl);
			try 
			{
				// The same fixed User-Agent header is set by all four tasks.
				httpGet.setHeader("User-Agent", "android_mtvn_header");
				HttpResponse response = httpClient.execute(httpGet, localContext);
				// The whole body is read into a string; on an IOException the trace is printed and
				// the empty string set above is returned.
				serverResponse = EntityUtils.toString(response.getEntity());
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return serverResponse;
		}

		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				// If the listener throws, the catch calls it a second time with null.
				requestListener.onFinish(result);
			}
			catch(Exception e)
			{
				requestListener.onFinish(null);
			}
		}

	}
	
	
	
	
	private class SendGetRequest extends AsyncTask<Void, Void, String>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Void... voidParam)
		{
			String serverResponse = "";
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			for(int i =0;i<paramGet.size();i++)
			{
				if(i==0)
					baseurl+="?"+paramGet.get(i)+"="+Uri.encode(valueGet.get(i));
				else
					baseurl+="&"+paramGet.get(i)+"="+Uri.encode(valueGet.get(i));
			}
				
			HttpGet httpGet = new HttpGet(baseurl);
			try 
			{
				httpGet.setHeader("User-Agent", "android_mtvn_header");
				HttpResponse response = httpClient.execute(httpGet, localContext);
				serverResponse = EntityUtils.toString(response.getEntity());
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return serverResponse;
		}

		@Override
		protected void onPostExecute(String result)
		{
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			try
			{
				// Gson returns null for an empty body, so a failed request reports null; malformed
				// JSON, a null t or a throwing listener also end in onFinish(null).
				requestListener.onFinish(gson.fromJson(result, t.getClass()));
			}
			catch(Exception e)
			{
				requestListener.onFinish(null);
			}
		}

	}
	
	private class SendPostRequestRaw extends AsyncTask<Void, Void, String>
	{

		@Override
		protected String doInBackground(Void... voidParam)
		{
			String serverResponse = "";
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(baseurl);
			// Parts added through addParameter before execute are sent, because this is the same
			// entity object.
			httpPost.setEntity(multipartContent);
			try 
			{
				httpPost.setHeader("User-Agent", "android_mtvn_header");
				HttpResponse response = httpClient.execute(httpPost, localContext);
				serverResponse = EntityUtils.toString(response.getEntity());
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return serverResponse;
		}

		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				requestListener.onFinish(result);
			}
			catch(Exception e)
			{
				requestListener.onFinish(null);
			}
		}

	}
	private class SendPostRequest extends AsyncTask<Void, Void, String>
	{

		@Override
		protected String doInBackground(Void... voidParam)
		{
			String serverResponse = "";
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(baseurl);
			httpPost.setEntity(multipartContent);
			try 
			{
				httpPost.setHeader("User-Agent", "android_mtvn_header");
				HttpResponse response = httpClient.execute(httpPost, localContext);
				serverResponse = EntityUtils.toString(response.getEntity());
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return serverResponse;
		}

		@Override
		protected void onPostExecute(String result)
		{
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			try
			{
				// Same Gson handling as the Get task: an empty body yields null, and any exception
				// yields onFinish(null).
				requestListener.onFinish(gson.fromJson(result, t.getClass()));
			}
			catch(Exception e)
			{
				requestListener.onFinish(null);
			}
		}

	}
	


	
}
