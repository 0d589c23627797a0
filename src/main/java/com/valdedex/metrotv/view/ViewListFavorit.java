/*
 * Builds one page of three favourite items from the TinyDB list keyed by the channel argument. It
 * shows them in the news-list layout through an AdapterListFavorit. The title bar always shows the
 * stored selected channel name, and the menu button only toggles the activity's slide menu.
 */
package com.valdedex.metrotv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.MenuActivity;
import com.valdedex.metrotv.adapter.AdapterListFavorit;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.database.TinyDB;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("WrongViewCast")
public class ViewListFavorit extends CustomView {
	MenuActivity activity;
	Fonts fonts;
	private ImageButton btnMenu;
	private GridView listView;
	ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> arrayListBase;
	private TinyDB tinyDB;
	private AdapterListFavorit adapterListFavorit;
	/**
	 * Holds the layout inflated in the constructor, which getView returns.
	 */
	private View view;

	public ViewListFavorit(Context context) {
		super(context);
	}
	
	public ViewListFavorit(Context context, int indeks, String channel) {
		super(context);
		tinyDB = new TinyDB(context);
		activity = (MenuActivity) getContext();
		fonts = new Fonts(context);

		arrayListBase = tinyDB.getListHashmap(channel);
		
		for (int i = 0; i < 3; i++) {
			// The page size is fixed at three whatever the orientation, so page 1 covers positions
			// 3 to 5. A null stored list makes get throw inside the try, so the page stays empty.
			int posisi = i + 3 * indeks;
			
			try {
				arrayList.add(arrayListBase.get(posisi));
			} catch (Exception e) {
				// past the last item: this page is only partially filled
				break;
			}
			
		}
		
		// The adapter is built before the layout exists and is attached to the grid only after
		// inflation.
		adapterListFavorit = new AdapterListFavorit(activity, arrayList);

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.view_list_berita, null);
		
		LinearLayout layoutTitleBar = (LinearLayout) view.findViewById(R.id.layoutTitleBar);
		TextView txtTitleBar = (TextView) view.findViewById(R.id.titleBar);
		
		layoutTitleBar.setVisibility(VISIBLE);

		btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
		listView = (GridView) view.findViewById(R.id.listBerita);

		txtTitleBar.setText(tinyDB.getString("CHANNEL_NAME_SELECTED"));
		listView.setAdapter(adapterListFavorit);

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

	/**
	 * Returns this class's own inflated tree, built in the constructor; it is null when the
	 * one-argument constructor was used.
	 */
	@Override
	public View getView(){
		return view;
	}
}
