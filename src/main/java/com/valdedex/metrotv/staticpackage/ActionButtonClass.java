/*
 * Turns user actions on a news item into platform calls: it opens the comment screen, offers a
 * plain-text share chooser, and adds, removes or checks a favourite. Favourites go through one
 * FavoritOperations kept for the object's lifetime, and each favourite method opens that store,
 * performs a single operation and closes it again.
 */
package com.valdedex.metrotv.staticpackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.CommentActivity;
import com.valdedex.metrotv.database.FavoritOperations;

import java.util.HashMap;

public class ActionButtonClass {
	
	Context context;

	/**
	 * Created once in the constructor and reopened for every favourite call rather than kept open.
	 */
	FavoritOperations favoritOperations;
	
	public ActionButtonClass(Context con) {
		context = con;
		favoritOperations = new FavoritOperations(context);
	}
	
	/**
	 * The stored context must be an Activity, because it is cast to Activity after the start to
	 * set the transition; an application context would throw ClassCastException there.
	 */
	public void showComment(String link){
		// CommentActivity reads the link from its static field
		CommentActivity.link = link;
		Intent showMenu = new Intent(context,CommentActivity.class);
		showMenu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);							
	    context.startActivity(showMenu);
	    ((Activity) context).overridePendingTransition(R.anim.open_next, R.anim.close_main);		
	}
	
	public void showShare(String url,String judul){
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
																										
		sharingIntent.setType("text/plain");
		if(url.contains(StaticVariable.BASIC_URL)){
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
		}else{
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, StaticVariable.IP_PROTOCOL+StaticVariable.BASIC_URL+ url);
		}
		sharingIntent.putExtra(Intent.EXTRA_TITLE,judul);
		
		context.startActivity(Intent.createChooser(sharingIntent, "Share via"));		
	}

	/**
	 * Fields are passed by position, with empty strings for columns this map does not supply, and
	 * a key missing from the map yields null for its column. The success toast is shown only after
	 * close returns.
	 */
	public void addFavorit(HashMap<String,String> news){
		favoritOperations.open();
		favoritOperations.addData(news.get(StaticVariable.CONTENT_ID), "",
								news.get(StaticVariable.CONTENT_TITLE), "",
								news.get(StaticVariable.CONTENT_SUMMARY), news.get(StaticVariable.CONTENT_ISI),
								news.get(StaticVariable.CHANNEL_NAME), "",
								news.get(StaticVariable.CONTENT_IMAGE), news.get(StaticVariable.CONTENT_THUMBNAIL),
								news.get(StaticVariable.CONTENT_MOVIE),
								news.get(StaticVariable.DATE_PUBLISHED), "",
								news.get(StaticVariable.TOPIC_NAME), news.get(StaticVariable.CATEGORY_NAME),
								"", news.get(StaticVariable.REPORTER_NAME), "",
								"", news.get(StaticVariable.WEB_URL), ""
								);
		favoritOperations.close();
		Toast.makeText(context, "Berhasil disimpan sebagai favorit", Toast.LENGTH_SHORT).show();

	}

	public void deleteFavorit(String contentId){
		favoritOperations.open();
		favoritOperations.deleteByContentID(contentId);
		favoritOperations.close();
		Toast.makeText(context, "Berhasil dihapus dari favorit", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The result is captured before close so the store is released before returning.
	 */
	public boolean checkFavorit(String contentId){
		favoritOperations.open();
		boolean check = favoritOperations.checkByContentID(contentId);
		favoritOperations.close();
		return check;
	}

}
