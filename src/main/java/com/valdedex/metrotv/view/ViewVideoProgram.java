/*
 * Builds one page of a video-program grid from the list that TinyDB stores under
 * ARRAYLIST_VIDEO_PROGRAM. It reuses the photo layout and its grid, and fills the grid with this
 * page's slice through AdapterVideoProgram. The title bar reads VIDEO PROGRAM, and the menu button
 * toggles the slide menu of the ListVideoProgramActivity that the context is cast to.
 */
package com.valdedex.metrotv.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.ListVideoProgramActivity;
import com.valdedex.metrotv.adapter.AdapterVideoProgram;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.database.TinyDB;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewVideoProgram extends CustomView {
	private ListVideoProgramActivity activity;
	Fonts fonts;
	private String title = "VIDEO PROGRAM";
	private ImageButton btnMenu;
	ArrayList<HashMap<String, String>> arrayListBase;
	private TinyDB tinyDB;
	private AdapterVideoProgram adapter;
	private GridView gridPhoto;
	/**
	 * Items per page: 10 in landscape and 12 in portrait, so unlike the photo pages, portrait
	 * holds more. Any other orientation leaves 0 and an empty page.
	 */
	int jumlahYangDitampilkan;
	ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
	
	public ViewVideoProgram(Context context) {
		super(context);
	}
	
	public ViewVideoProgram(Context context, int indeks) {
		super(context);
		fonts = new Fonts(context);
		tinyDB = new TinyDB(context);
		activity = (ListVideoProgramActivity) context;
		arrayListBase = tinyDB.getListHashmap("ARRAYLIST_VIDEO_PROGRAM");
		if(activity.getResources().getConfiguration().orientation == 
				Configuration.ORIENTATION_LANDSCAPE) {
			jumlahYangDitampilkan = 10;
		} else if(activity.getResources().getConfiguration().orientation == 
				Configuration.ORIENTATION_PORTRAIT) {
			jumlahYangDitampilkan = 12;
		}
		
		// Items are taken until the stored list runs out, as on the news pages, so a page past the
		// end stays empty. Worked example: portrait page 1 shows items 12..23.
		for (int i = 0; i < jumlahYangDitampilkan; i++) {
			int posisi = i + jumlahYangDitampilkan * indeks;
			// With 30 stored items, landscape page 2 holds items 20 to 29 and page 3 holds none.
			if (posisi >= arrayListBase.size()) break;
			arrayList.add(arrayListBase.get(posisi));
		}

		// Only the page slice goes to the adapter, so grid positions start at 0 on every page.
		adapter = new AdapterVideoProgram(activity, arrayList);
		
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.view_photo, null);

		LinearLayout layoutTitleBar = (LinearLayout) view.findViewById(R.id.layoutTitleBar);
		TextView txtTitleBar = (TextView) view.findViewById(R.id.titleBar);

		layoutTitleBar.setVisibility(VISIBLE);
		txtTitleBar.setText(title);
		
		btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
		// The field name follows the shared photo layout, whose grid id this view reuses.
		gridPhoto = (GridView) view.findViewById(R.id.gridPhoto);
		gridPhoto.setAdapter(adapter);
		
		btnMenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.getMenu().toggle();
			}
		});
		
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}
}
