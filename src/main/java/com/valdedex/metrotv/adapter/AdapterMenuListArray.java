/*
 * Drives a side menu built from MenuItemInterface entries, each of which builds its own view and
 * reports its row type, channel id and name. Every bind attaches a click handler that routes by
 * position. Positions 0, 2 and sumItem-5 do nothing. Reselecting the entry stored as MENU_SELECTED
 * only toggles the menu. Any other entry writes its selection to TinyDB and starts an activity,
 * and the menu is toggled in both of these cases. Entries with no channel id are matched by fixed
 * offsets from the end of the list, so their order there matters.
 */
package com.valdedex.metrotv.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.AboutActivity;
import com.valdedex.metrotv.activity.ChannelActivity;
import com.valdedex.metrotv.activity.HomeActivity;
import com.valdedex.metrotv.activity.ListPhotoActivity;
import com.valdedex.metrotv.activity.ListVideoProgramActivity;
import com.valdedex.metrotv.activity.MenuActivity;
import com.valdedex.metrotv.activity.MostCommentActivity;
import com.valdedex.metrotv.activity.MostShareActivity;
import com.valdedex.metrotv.activity.MostViewActivity;
import com.valdedex.metrotv.activity.SettingActivity;
import com.valdedex.metrotv.activity.StreamingActivity;
import com.valdedex.metrotv.database.FavoritOperations;
import com.valdedex.metrotv.database.TinyDB;

import java.util.List;
import java.util.Locale;

public class AdapterMenuListArray extends ArrayAdapter<MenuItemInterface> {

	private Activity activity;
	private LayoutInflater mInflater;
	/**
	 * Cast from getContext(), so the adapter must be built from a MenuActivity; it is used only to
	 * toggle the menu after a click.
	 */
	private MenuActivity homeActivity;
	private View view;
	private TinyDB tinyDB;
	/**
	 * Taken once from the initial list; all tail positions in the click handler are computed from
	 * it.
	 */
	int sumItem = 0;
	FavoritOperations favoritOperations;
	
	public static enum RowType {
		LIST_ITEM, HEADER_ITEM
	}

	public AdapterMenuListArray(Activity context,
			List<MenuItemInterface> items) {
		super(context, 0, items);
		activity = context;
		sumItem = items.size();
		homeActivity = ((MenuActivity) getContext());
		mInflater = LayoutInflater.from(context);
		tinyDB = new TinyDB(context);
		favoritOperations = new FavoritOperations(context);
	}

	@Override
	public int getViewTypeCount() {
		// Two row kinds, so each MenuItemInterface.getViewType must return 0 or 1.
		return RowType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The item itself decides whether to reuse convertView; this field just holds the latest
		// result.
		view = getItem(position).getView(mInflater, convertView);
		final String channelID = getItem(position).getChannelId();
		// Uppercased with a fixed English locale; getChannelName must not return null or this line
		// throws.
		final String channelName = getItem(position).getChannelName().toUpperCase(Locale.ENGLISH);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				// With 12 items, sumItem-5 is 7, so clicks on positions 0, 2 and 7 are ignored and
				// do not even toggle the menu.
				if (position != 0 && position != 2 && position != sumItem-5 ) {
					// Clicking the entry that is already selected skips navigation but still
					// reaches the menu toggle below.
					if(tinyDB.getInt("MENU_SELECTED") != position){
						tinyDB.putBoolean("SHOW_BANNER", false);
						if (channelID != null) {
							// Channel id "1" opens HomeActivity under a fixed name and stores no
							// CHANNEL_SELECTED.
							if(channelID.equals("1")){
								tinyDB.putInt("MENU_SELECTED", position);
								tinyDB.putString("CHANNEL_NAME_SELECTED", "BERITA PILIHAN");
								intent = new Intent(getContext(),HomeActivity.class);
								// NEW_TASK with CLEAR_TASK discards the current task, so the
								// opened screen becomes the only one and Back does not return to
								// the previous one.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								activity.startActivity(intent);
								activity.overridePendingTransition(R.anim.open_next,R.anim.close_main);
							}else{
								tinyDB.putInt("MENU_SELECTED", position);
								tinyDB.putString("CHANNEL_NAME_SELECTED", channelName);
								tinyDB.putString("CHANNEL_SELECTED", channelID);
								intent = new Intent(getContext(),ChannelActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								activity.startActivity(intent);
								activity.overridePendingTransition(R.anim.open_next,R.anim.close_main);
							}
						} else {
							// Streaming opens on top of the current task, without flags and
							// without changing MENU_SELECTED.
							if (position == 1) {
								intent = new Intent(getContext(),StreamingActivity.class);
								activity.startActivity(intent);
							}
							if (position == sumItem-8) {
								tinyDB.putInt("MENU_SELECTED", position);
								tinyDB.putString("CHANNEL_NAME_SELECTED", "MOST VIEW");
								intent = new Intent(getContext(),MostViewActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								activity.startActivity(intent);
								activity.overridePendingTransition(R.anim.open_next,R.anim.close_main);
							}
							if (position == sumItem-7) {
								tinyDB.putInt("MENU_SELECTED", position);
								tinyDB.putString("CHANNEL_NAME_SELECTED", "MOST SHARE");
								intent = new Intent(getContext(),MostShareActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								activity.startActivity(intent);
								activity.overridePendingTransition(R.anim.open_next,R.anim.close_main);
							}
							if (position == sumItem-6) {
								tinyDB.putInt("MENU_SELECTED", position);
								tinyDB.putString("CHANNEL_NAME_SELECTED", "MOST COMMENT");
								intent = new Intent(getContext(),MostCommentActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								activity.startActivity(intent);
								activity.overridePendingTransition(R.anim.open_next,R.anim.close_main);
							}
							// The video program, photo and settings entries record MENU_SELECTED
							// but leave CHANNEL_NAME_SELECTED at its previous value.
							if (position == sumItem-4) {
								tinyDB.putInt("MENU_SELECTED", position);
								intent = new Intent(getContext(),ListVideoProgramActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								activity.startActivity(intent);
								activity.overridePendingTransition(R.anim.open_next,R.anim.close_main);
							}
							if (position == sumItem-3) {
								tinyDB.putInt("MENU_SELECTED", position);
								intent = new Intent(getContext(),ListPhotoActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								activity.startActivity(intent);
								activity.overridePendingTransition(R.anim.open_next,R.anim.close_main);
							}
							if (position == sumItem-2) {
								tinyDB.putInt("MENU_SELECTED", position);
								intent = new Intent(getContext(),SettingActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								activity.startActivity(intent);
								activity.overridePendingTransition(R.anim.open_next,R.anim.close_main);
							}

							// About opens on top of the current task and records no selection, so
							// it can be reopened from any screen.
							if (position == sumItem-1) {
								intent = new Intent(getContext(), AboutActivity.class);
								activity.startActivity(intent);
							}							
						}
					}
					homeActivity.getMenu().toggle();
				}
			}

		});
		return view;
	}
	
}
