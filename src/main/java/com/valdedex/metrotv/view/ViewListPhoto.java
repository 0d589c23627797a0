/*
 * Builds one page of a photo grid from the list that TinyDB stores under ARRAYLIST_PHOTO. The page
 * size depends on orientation. The page's slice is copied into arrayList and shown through
 * AdapterPhoto on the grid of the photo layout. The title bar always reads PHOTO, and the menu
 * button toggles the slide menu of the ListPhotoActivity that the context is cast to.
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
import com.valdedex.metrotv.activity.ListPhotoActivity;
import com.valdedex.metrotv.adapter.AdapterPhoto;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.database.TinyDB;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewListPhoto extends CustomView {
	private ListPhotoActivity activity;
	Fonts fonts;
	private String title = "PHOTO";
	private ImageButton btnMenu;
	ArrayList<HashMap<String, String>> arrayListBase;
	private TinyDB tinyDB;
	private AdapterPhoto adapterPhoto;
	private GridView gridPhoto;
	/**
	 * Items per page: 10 in landscape and 9 in portrait. Any other orientation value leaves it at
	 * 0, so the loop adds nothing.
	 */
	int jumlahYangDitampilkan;
	ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
	
	public ViewListPhoto(Context context) {
		super(context);
	}
	
	public ViewListPhoto(Context context, int indeks) {
		super(context);
		tinyDB = new TinyDB(context);
		fonts = new Fonts(context);
		activity = (ListPhotoActivity) context;
		arrayListBase = tinyDB.getListHashmap("ARRAYLIST_PHOTO");
		if(activity.getResources().getConfiguration().orientation == 
				Configuration.ORIENTATION_LANDSCAPE) {
			jumlahYangDitampilkan = 10;
		} else if(activity.getResources().getConfiguration().orientation == 
				Configuration.ORIENTATION_PORTRAIT) {
			jumlahYangDitampilkan = 9;
		}
		
		// Items are taken until the stored list runs out, as on the news pages, so a page past the
		// end stays empty. Worked example: portrait page 2 shows items 18..26.
		for (int i = 0; i < jumlahYangDitampilkan; i++) {
			int posisi = i + jumlahYangDitampilkan * indeks;
			// With 20 stored items, portrait page 2 stops after items 18 and 19.
			if (posisi >= arrayListBase.size()) break;
			arrayList.add(arrayListBase.get(posisi));
		}

		// The adapter gets only this page's slice, so grid positions start at 0 on every page.
		adapterPhoto = new AdapterPhoto(context, arrayList);
		
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.view_photo, null);

		LinearLayout layoutTitleBar = (LinearLayout) view.findViewById(R.id.layoutTitleBar);
		TextView txtTitleBar = (TextView) view.findViewById(R.id.titleBar);

		layoutTitleBar.setVisibility(VISIBLE);
		txtTitleBar.setText(title);
		
		btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
		gridPhoto = (GridView) view.findViewById(R.id.gridPhoto);
		gridPhoto.setAdapter(adapterPhoto);
		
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
