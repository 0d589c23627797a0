/*
 * Handles GCM intents passed on by GcmBroadcastReceiver and turns a data message into a news
 * notification. The message's JSON "message" extra is parsed, and only its first news item is
 * used. That item's fields are copied as strings into a map, which is saved to TinyDB under a
 * fixed key. A notification is then built with the ringtone, vibration and lights settings, plus a
 * picture if the image downloads. A NEW_NOTIF broadcast is sent before the notification is posted
 * under a single fixed id. The receiver's wake lock is released after each intent is handled.
 */
package com.valdedex.lib.GCM;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.DetailBeritaTwoActivity;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.berita.BERITA2;
import com.valdedex.metrotv.model.berita.BeritaSekitar;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/* This class used to handle GCM intent message received from Sender
 * and show the received news in the Notification Manager*/
public class GcmIntentService extends IntentService {
	private TinyDB tinyDB;
	/**
	 * Points at the service itself; it is set when the object is constructed.
	 */
	private Context context = this;
	/**
	 * Fixed notification id, so each new news notification replaces the previous one instead of
	 * stacking.
	 */
	private static final int BERITA_ID = 1;
	/**
	 * Action of the bare broadcast sent for each shown notification; it carries no extras.
	 */
	public static final String NEW_NOTIF = "com.valdedex.lib.GCM.GCMIntentService.NEW_NOTIF";
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// Separates data messages from send-error and deleted-messages notices.
		String messageType = gcm.getMessageType(intent);

		// Other message types, or an empty payload, skip straight to releasing the wake lock.
		if (!extras.isEmpty() && GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
			Log.e("GCMIntentService","message received");
			showNotifBerita(extras);
		}
		// Releases the wake lock taken by GcmBroadcastReceiver for this intent.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void showNotifBerita(Bundle extras) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to true, so notifications show until the user turns the setting off.
		boolean isNotifOn = sharedPref.getBoolean("notifications_new_message", true);

		if(isNotifOn){
		String content = extras.getString("message");
		GsonBuilder builder = new GsonBuilder();
		Gson gson = builder.create();
		// The payload is JSON for BeritaSekitar; only element 0 of its list is used, and an empty
		// list shows nothing.
		BeritaSekitar myBerita = gson.fromJson(content, BeritaSekitar.class);
		BERITA2 berita2 = new BERITA2();
		Log.e("GCM","size berita "+myBerita.getBERITA().size());
		if (myBerita.getBERITA().size()>0){
			berita2 = myBerita.getBERITA().get(0);

			HashMap<String, String> berita = new HashMap<String, String>();
			// The ""+ prefix stores every value as a string, so a null field becomes the text
			// "null".
			berita.put("CONTENT_ID", ""+berita2.getId());
			berita.put("CONTENT_TITLE", ""+berita2.getTitle());
			berita.put("CONTENT_SUBTITLE", ""+berita2.getSubitle());
			berita.put("CONTENT_SUMMARY", ""+berita2.getSummary());
			berita.put("CONTENT_ISI", ""+berita2.getIsi());
			berita.put("CONTENT_IMAGE", ""+berita2.getImage());
			berita.put("CONTENT_IMAGE_CAPTION", ""+berita2.getImage_caption());
			berita.put("CONTENT_THUMBNAIL", ""+berita2.getThumbnail());
			berita.put("CONTENT_MOVIE", ""+berita2.getMovie());
			berita.put("DATE_PUBLISHED", ""+berita2.getDatePublished());
			berita.put("DATE_CREATED", ""+berita2.getDateCreated());

			try{
				// An empty name, or a null one (its NullPointerException is caught below), falls
				// back to "Daily Channel".
				if (!berita2.getReporterName().isEmpty())
					berita.put("REPORTER_NAME", ""+berita2.getReporterName());
				else
					berita.put("REPORTER_NAME", "Daily Channel");
			}catch(NullPointerException e){
				berita.put("REPORTER_NAME", "Daily Channel");
			}

			berita.put("CHANNEL_NAME", "");
			berita.put("GEO_LAT", ""+berita2.getLatitude());
			berita.put("GEO_LONG", ""+berita2.getLongitude());
			berita.put("WEB_URL", ""+berita2.getUrl());

			mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context);
			
			// The empty default means the system notification sound is used when no ringtone was
			// chosen.
			String stringUriRingtone = sharedPref.getString("notifications_new_message_ringtone", "");
			Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(stringUriRingtone));

			// The saved ringtone is used only if the preference is non-empty and RingtoneManager
			// can resolve it; otherwise the default notification URI is used.
			if (ringtone == null || stringUriRingtone.equals("")) {
				mBuilder.setSound(soundUri);
			    Log.d(getClass().getSimpleName(), "ringtone is null - override: " + soundUri.toString());
			} else {
				mBuilder.setSound(Uri.parse(stringUriRingtone));
			    Log.d(getClass().getSimpleName(), "ringtone is NOT null");
			}
			
			
			boolean isVibrateOn = sharedPref.getBoolean("notifications_new_message_vibrate", true);
			if(isVibrateOn){
				// vibration pattern
				// the first value is the delay before vibrating, the following values
				// alternate between vibration on / vibration off durations.
				long[] pattern = {0, 500, 500, 500};
				mBuilder.setVibrate(pattern);
			}
			
			Bitmap bitmap = null;
			try {
				// Downloads synchronously on the IntentService worker thread. A bad URL or I/O
				// failure leaves bitmap null, which selects the text style below.
				URL url = new URL(berita2.getImage());
				bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			mBuilder.setSmallIcon(R.drawable.logo_head_white)
					.setAutoCancel(true)
					.setContentTitle(Html.fromHtml(berita2.getTitle()))
					.setContentText(Html.fromHtml(berita2.getSummary()))
					.setSubText("Daily Channel News")
					.setLights(0xFF0000FF, 1000, 500);
			
			// Without an image, the expanded view shows the summary text; with one, it shows the
			// picture.
			if(bitmap == null){
				mBuilder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(Html.fromHtml(berita2.getTitle())).bigText(Html.fromHtml(berita2.getSummary())));
			}
			else{
				mBuilder.setStyle(new NotificationCompat.BigPictureStyle().setBigContentTitle(Html.fromHtml(berita2.getTitle())).bigPicture(bitmap));
			}
			
			Intent notifIntent = new Intent();
			notifIntent.setAction(NEW_NOTIF);
			context.sendBroadcast(notifIntent);
			
			tinyDB = new TinyDB(this);
			// Fixed key, so a newer message overwrites the stored article, just as the fixed id
			// replaces the notification.
			tinyDB.putHashMap("MAP_DETAIL_SELECTED_FROM_NOTIF", berita);
			
			Intent myIntent = new Intent(context, DetailBeritaTwoActivity.class);
			// The launch intent carries only this flag, not the article map.
			myIntent.putExtra("fromNotif",true);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					myIntent, 0);
			
			mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(BERITA_ID, mBuilder.build());
		}
	}
	}
	
}
