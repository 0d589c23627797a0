/*
 * Binds a list of album maps to grid cells, showing each title as plain text and its thumbnail
 * through Picasso with a placeholder. Cells are recycled. A cell gets its own click handler only
 * when the hosting grid has no item listener, and that handler hands the album to the full-screen
 * viewer through static fields.
 */
package com.valdedex.metrotv.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.FullScreenPhotoActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Photo album grid: thumbnail and title; taps are left to the grid's item listener, or, in a grid
 * without one (the old photo pages), open the album in FullScreenPhotoActivity.
 */
public class AdapterPhoto extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, String>> data;

	public AdapterPhoto(Context context, ArrayList<HashMap<String, String>> data) {
		this.context = context;
		this.data = data;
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
		// Reuses a recycled cell when there is one. Every field is rebound below, so no value from
		// the old row survives.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_videoprogram_two, parent, false);
		}
		final HashMap<String, String> resultp = data.get(position);
		TextView txtJudul = (TextView) convertView.findViewById(R.id.txtJudul);
		ImageView imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
		// Html.fromHtml strips markup and decodes entities such as &amp; before the text is shown.
		txtJudul.setText(Html.fromHtml(resultp.get("CONTENT_TITLE")).toString());

		// Picasso refuses an empty path, so an empty thumbnail is swapped for a dummy path and the
		// cell keeps the placeholder image.
		String imageURL = "empty";
		if (!resultp.get("CONTENT_THUMBNAIL").isEmpty()) {
			imageURL = resultp.get("CONTENT_THUMBNAIL");
		}
		Picasso.with(context).load(imageURL).placeholder(R.drawable.ic_no_image).into(imgPhoto);
		// Assumes the parent is an AdapterView. When the grid has its own item listener, taps go
		// there and no handler is attached here.
		if (((AdapterView<?>) parent).getOnItemClickListener() == null) {
			convertView.findViewById(R.id.selector_list_videoprogram).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The album travels in static fields, so both must be set before
					// startActivity.
					FullScreenPhotoActivity.content_photo_id = resultp.get("CONTENT_ID");
					FullScreenPhotoActivity.content_isi = resultp.get("CONTENT_ISI");
					context.startActivity(new Intent(context, FullScreenPhotoActivity.class));
				}
			});
		}
		return convertView;
	}
}
