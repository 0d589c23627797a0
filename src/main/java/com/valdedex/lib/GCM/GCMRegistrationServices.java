package com.valdedex.lib.GCM;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/*This class used to handle GCM registration process
 * services running on background with Registor Async Class to register
 * device on GCM Server. After got GCM ID, it will send to Token Server*/
public class GCMRegistrationServices extends IntentService {
	private static final String TAG = GCMRegistrationServices.class.getSimpleName();
	   
	public static final String GCM = "gcm";
	public static final String IS_GCM_REGISTERED = "is_gcm_registered";
	/**
	 * onHandleIntent only starts registration for intents carrying this action.
	 */
	private static final String REGISTER = "com.valdedex.lib.GCM.GCMRegistrationServices.REGISTER";
	
	/**
	 * The check runs before the increment, so counters 0 to 3 pass: up to 4 retries, 5 tries in
	 * all. Counters belong to this service instance and are never reset.
	 */
	private final int MAX_RETRY_ATTEMPT = 4;
	
    public GCMRegistrationServices() {
        super("GCMRegitrationServices");
    }

    
    private GoogleCloudMessaging gcm;
    
    private String regId;
    
    private Context context;
    
    private int attemptGCM = 0;
    private int attemptSend = 0;
    private int attemptUnregister = 0;
    
    /**
     * The flag read at start. Give-up paths write it back, so the stored flag keeps its earlier
     * value.
     */
    private int currentGCMState = 0;
    
    /* Start the registration process of device to GCM Server*/
	public static void startRegister(Context context) {
		Log.e("GCM","start register");
	    Intent i = new Intent(context, GCMRegistrationServices.class);
	    i.setAction(REGISTER);
	    context.startService(i);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		Log.e("GCM","on handle  intent");
		context = getApplicationContext();
		if (intent.getAction().equals(REGISTER))
			checkGCMRegistration();
	}

	/** Check current state of GCM registration
	 * If not registered then register a new ID
	 * or send the stored ID to the backend
	 */
	public void checkGCMRegistration(){
		
		// Only an unregistered device (flag 0) does any work.
		currentGCMState = isGCMRegistered(context);
		if(currentGCMState == 0){
			regId = getGCMId(context);
			// ANDROID_ID is the device key the backend pairs with the GCM ID.
			String id_device = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(),
	                android.provider.Settings.Secure.ANDROID_ID);
			// An empty string is getGCMId's default and means no ID is stored yet.
			if (regId.equals("")) {
				// Without Play Services nothing is sent and the flag stays 0, so the next
				// startRegister checks again.
				if(isGooglePlaySupported()){
		            gcm = GoogleCloudMessaging.getInstance(context);
		            registerInBackground(id_device);
				}
	        }
			else{
				sendRegistrationIdToBackend(regId,id_device);
			}
		}
		Log.d("GCM_ID", getGCMId(context)); // not into regId: Registor may have set it already
	}
	
    /**
     * Check the device to make sure it has the Google Play Services APK,
     * or that the missing APK is a user recoverable error.
     */
    private boolean isGooglePlaySupported() {
    	boolean isSupported = false;
    	int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        // A user-recoverable error still counts as supported.
        if (ConnectionResult.SUCCESS == resultCode ||
        		GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
            isSupported = true;
        }
        return isSupported;
    }
    
	/* Register the current ID device on GCM Server in background*/
	private void registerInBackground(String deviceId){
		// A new task is made each time because an AsyncTask can be executed only once.
		new Registor(deviceId).execute();
	}

	/* Registor Async class to register the device to GCM Server*/
	class Registor extends AsyncTask<Void, Void, Boolean>{
		String deviceId;
		
		public Registor(String deviceId){
			this.deviceId = deviceId;
		}
		
		@Override
		protected Boolean doInBackground(Void... arg0) {
			boolean result = true;
			String msg ="";
			try {
                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(context);
                }
                // register blocks on the network, so it runs in doInBackground.
                regId = gcm.register("YOUR_GCM_SENDER_ID");
                msg = "Device registered, registration ID=" + regId;
            } catch (IOException ex) {
                msg = "Error :" + ex.getMessage();
                result = false;
            }
            Log.e("GCMRegistration",msg);
            return result;
		}
		
	    @Override
        protected void onPostExecute(Boolean registered) {
	    	// The ID is saved before sending. If the backend send fails, the next check finds flag
	    	// 0 with a stored ID and only resends.
	    	if (registered){
	    		setGCMId(context, regId);
	    		sendRegistrationIdToBackend(regId,deviceId);
	    	}else{
	    		if(MAX_RETRY_ATTEMPT > attemptGCM){
	    			Log.e("GCMRegistration","retry registerInBackground");
	    			registerInBackground(deviceId);
					attemptGCM++;
		    }
	        }
	    }
	}
	
	/*Sending GCM ID after got that from GCM Server to 
	 * Token Server together with the ID device
	 * and check the returned status whether it succeeded or not*/
	private void sendRegistrationIdToBackend(String idGCM, final String deviceId) {
		Log.e("GCM","send to backend http://api.newsportal.example/oauthserver/register_device");
		RequestParams par = new RequestParams();
		par.put("id_device", deviceId);
		par.put("id_gcm",idGCM);
		Log.e("GCM","id "+deviceId+" ,"+idGCM);
		MyAsyncHttpClient myAsyncHttpClient = new MyAsyncHttpClient(); 
		myAsyncHttpClient.post("http://api.newsportal.example/oauthserver/register_device", par, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try {
					// Only status_process == 1 marks the device registered. A missing key throws
					// JSONException, handled below.
					if (response.getInt("status_process")==1){
						Log.e("GCM","send to backend success");
						setGcmRegistered(context, 1);
					}
					else{
						if (MAX_RETRY_ATTEMPT > attemptSend){
							Log.e("GCMRegistration","retry send to backend, response fail");
							sendRegistrationIdToBackend(regId, deviceId);
							attemptSend++;
						}
						else{
							Log.e("GCMRegistration","retry send to backend, response fail,max attempt reached");
							// Rewrites the flag read at start (0 here), so a later startRegister
							// tries again.
							setGcmRegistered(context, currentGCMState);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("GCMRegistration",e.getLocalizedMessage());
					setGcmRegistered(context, currentGCMState);
				}
			}
			@Override
			public void onFailure(Throwable e) {
				if (MAX_RETRY_ATTEMPT > attemptSend){
					Log.e("GCMRegistration","retry send to backend, on failure");
					sendRegistrationIdToBackend(regId, deviceId);
					attemptSend++;
				}
				else{
					Log.e("GCMRegistration","on failure, max attempt reached");
					setGcmRegistered(context, currentGCMState);
				}
			}
		});
	}

	/**for change notification status of current device*/
	private void changeNotifStatus(final String status){
		
		// Re-read so the give-up paths restore the flag as it was before this request.
		currentGCMState = isGCMRegistered(context);
		String id_device = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
		Log.e("GCM","logout http://api.newsportal.example/oauthserver/setting_notif_device");
		RequestParams par = new RequestParams();
		par.put("id_device", id_device);
		par.put("status_setting",status);
		MyAsyncHttpClient myAsyncHttpClient = new MyAsyncHttpClient(); 
		myAsyncHttpClient.post("http://api.newsportal.example/oauthserver/setting_notif_device", par, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try {
					if (response.getBoolean("success")){
						Log.e("GCM","logout success");
						setGCMId(context,"");
						// Clearing both the ID and the flag makes the next startRegister register
						// from scratch.
						setGcmRegistered(context, 0);
					}
					else{
						if (MAX_RETRY_ATTEMPT > attemptUnregister){
							Log.e("GCMRegistration","retry logout, response fail");
							// Counted before the call; this allows the same 4 retries as the send
							// path.
							attemptUnregister++;
							changeNotifStatus(status);
						}
						else{
							Log.e("GCMRegistration","retry logout, response fail,max attempt reached");
							setGcmRegistered(context, currentGCMState);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("GCMRegistration",e.getLocalizedMessage());
					setGcmRegistered(context, currentGCMState);
				}
			}
			@Override
			public void onFailure(Throwable e) {
				if (MAX_RETRY_ATTEMPT > attemptUnregister){
					Log.e("GCMRegistration","retry logout, on failure");
					attemptUnregister++;
					changeNotifStatus(status);
				}
				else{
					Log.e("GCMRegistration","on failure, max attempt reached");
					setGcmRegistered(context, currentGCMState);
				}
			}
		});
	}
	
	/** Saves the Registration ID of the application for GCM Server
	 * to the application's {@code SharedPreferences}.*/
	public static void setGCMId(Context context, String gcmId) {
        final SharedPreferences prefs = PreferenceManager.
        		getDefaultSharedPreferences(context);
        // commit() writes synchronously, so a read straight after sees the new value.
        prefs.edit().putString(GCM, gcmId).commit();
	}
	
	/** Gets the current registration ID for application on GCM service
	 * or an empty string if there is no ID.
	 */
	public static String getGCMId(Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    // The "" default is what callers test for "no ID".
	    String gcmId = prefs.getString(GCM, "");
	    return gcmId;
	}
	
	/** Saves the current sync state for application on GCM service
	 * to the application's {@code SharedPreferences}.
	 * 0 for not registered
	 * 1 for registered
	 */
	public static void setGcmRegistered(Context context,int isGCMRegistered) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(IS_GCM_REGISTERED, isGCMRegistered).commit();
	}
	
	public static int isGCMRegistered(Context context){
	    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    // The default 0 makes a never-written flag read as not registered.
	    return prefs.getInt(IS_GCM_REGISTERED,0);
	}
	
}
