/*
 * Binds a list of video program maps to grid cells, with the program name as plain text and its
 * image through Picasso. Tapping a cell writes the chosen program's name and id into TinyDB, then
 * opens the episode list with a custom transition. The next screen therefore reads the selection
 * from preferences, not from the intent.
 */
package com.valdedex.metrotv.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.ListVideoEpisodeActivity;
import com.valdedex.metrotv.database.TinyDB;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Video program grid: image and name; a tap opens the program's episodes in ListVideoEpisodeActivity.
 */
public class AdapterVideoProgram extends BaseAdapter {

	Activity context;
	ArrayList<HashMap<String, String>> data;
	/**
	 * One preference wrapper per adapter, reused by every cell's click handler.
	 */
	TinyDB tinyDB;

	public AdapterVideoProgram(Activity context, ArrayList<HashMap<String, String>> data) {
		this.context = context;
		this.data = data;
		tinyDB = new TinyDB(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Uses the activity's own inflater, so the layout takes the activity theme.
			convertView = context.getLayoutInflater().inflate(R.layout.layout_list_videoprogram_two, parent, false);
		}
		final HashMap<String, String> resultp = data.get(position);
		final String judul = resultp.get("CHANNEL_NAME");
		TextView txtJudul = (TextView) convertView.findViewById(R.id.txtJudul);
		ImageView imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
		txtJudul.setText(Html.fromHtml(judul).toString());

		// Picasso rejects an empty path. A non-empty dummy is passed instead, and the placeholder
		// remains.
		String imageURL = "empty";
		if (!resultp.get("CHANNEL_IMAGE").isEmpty()) {
			imageURL = resultp.get("CHANNEL_IMAGE");
		}
		Picasso.with(context).load(imageURL).placeholder(R.drawable.ic_no_image).into(imgPhoto);

		convertView.findViewById(R.id.selector_list_videoprogram).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Locale.ENGLISH keeps the upper-casing the same on every device. Under a Turkish
				// locale, for example, "i" would become a dotted capital I.
				tinyDB.putString("CHANNEL_NAME_SELECTED", judul.toUpperCase(Locale.ENGLISH));
				// SharedPreferences.apply updates the in-memory values at once, so the activity
				// started next already sees both keys.
				tinyDB.putString("CHANNEL_EPISODE_SELECTED", resultp.get("CHANNEL_ID"));
				context.startActivity(new Intent(context, ListVideoEpisodeActivity.class));
				// Must come right after startActivity for the custom animations to replace the
				// default transition.
				context.overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
		});
		return convertView;
	}
}
