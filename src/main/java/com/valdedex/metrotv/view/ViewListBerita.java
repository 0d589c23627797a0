/*
 * Builds one page of a paged news grid from the list that TinyDB stores under the channel key. It
 * picks a page size from the screen orientation and copies that page's slice into arrayList. It
 * then inflates the list layout, sets the title bar from the stored selected channel name and
 * gives the slice to the grid's adapter. The context must be a MenuActivity, because it is cast to
 * one.
 */
package com.valdedex.metrotv.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.MenuActivity;
import com.valdedex.metrotv.adapter.AdapterListBerita;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.database.TinyDB;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewListBerita extends CustomView {
	MenuActivity activity;
	Fonts fonts;
	private ImageButton btnMenu;
	ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
	ArrayList<HashMap<String, String>> arrayListBase;
	private TinyDB tinyDB;
	private AdapterListBerita adapterListBerita;
	/**
	 * Items per page: 4 in landscape and 3 in portrait. Any other orientation value leaves it at
	 * 0, which gives an empty page.
	 */
	int jumlahYangDitampilkan;
	LayoutInflater inflater;

	public ViewListBerita(Context context) {
		super(context);
	}
	
	public ViewListBerita(Context context, int indeks, final String channel) {
		super(context);
		tinyDB = new TinyDB(context);
		activity = (MenuActivity) getContext();
		fonts = new Fonts(context);

		arrayListBase = tinyDB.getListHashmap(channel);
		final ViewHolder viewHolder = new ViewHolder();

		if (activity.getResources().getConfiguration().orientation ==
				Configuration.ORIENTATION_LANDSCAPE) {
			jumlahYangDitampilkan = 4;
		} else if (activity.getResources().getConfiguration().orientation ==
				Configuration.ORIENTATION_PORTRAIT) {
			jumlahYangDitampilkan = 3;
		}
		for (int i = 0; i < jumlahYangDitampilkan; i++) {
			// Pages count from 0, so landscape page 2 covers positions 8 to 11. If the stored list
			// is null, get throws inside the try and the loop stops, leaving the page empty.
			int posisi = i + jumlahYangDitampilkan * indeks;

			try {
				arrayList.add(arrayListBase.get(posisi));
			} catch (Exception e) {
				// past the last item: this page is only partially filled
				break;
			}

		}
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_list_berita, null);
		
		LinearLayout layoutTitleBar = (LinearLayout) view.findViewById(R.id.layoutTitleBar);
		TextView txtTitleBar = (TextView) view.findViewById(R.id.titleBar);
		
		btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
		viewHolder.listBerita = (GridView) view.findViewById(R.id.listBerita);
		ImageView imgLogoKanan = (ImageView) view.findViewById(R.id.imgLogoKanan);

		// There are three title-bar states. The home channel shows a back arrow and the stored
		// name. A "berita pilihan" selection, matched ignoring case, hides the bar and shows the
		// right-hand logo. Any other channel shows the bar with the stored name.
		if(isHome(channel)) {
			btnMenu.setImageResource(R.drawable.ic_back);
			layoutTitleBar.setVisibility(VISIBLE);
			txtTitleBar.setText(tinyDB.getString("CHANNEL_NAME_SELECTED"));
		} else if(tinyDB.getString("CHANNEL_NAME_SELECTED").equalsIgnoreCase("berita pilihan")) {
			layoutTitleBar.setVisibility(GONE);
			imgLogoKanan.setVisibility(VISIBLE);
		} else {
			layoutTitleBar.setVisibility(VISIBLE);
			txtTitleBar.setText(tinyDB.getString("CHANNEL_NAME_SELECTED"));
		}
		
		adapterListBerita = new AdapterListBerita(activity, arrayList);
		viewHolder.listBerita.setAdapter(adapterListBerita);
		
		btnMenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same channel test picks the button's action: on the home channel it finishes
				// the activity with a closing animation, and anywhere else it toggles the menu.
				if(!isHome(channel)) {
					activity.getMenu().toggle();
				} else {
					activity.finish();
					activity.overridePendingTransition(R.anim.open_main, R.anim.close_next);
				}
			}
		});
	}

	/**
	 * True when the channel key contains a fixed video-channel API address; this class treats that
	 * as the home case.
	 */
	private boolean isHome(String channel) {
		return channel.contains("http://api.lorridor.com/oauthserver/video_channel.json/");
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}

	static class ViewHolder {
		GridView listBerita;
	}
}
