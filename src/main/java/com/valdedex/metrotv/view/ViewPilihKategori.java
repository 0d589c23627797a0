/*
 * Shows a grid of channels where the user picks favourite categories. It loads the stored channel
 * list and drops the first entry. Entries whose CHANNEL_ID is in the stored favourites get
 * IS_CHECK set to yes, and each grid tap flips that mark and adds or removes the id in TinyDB.
 * While IS_OPENED is false, a hint overlay stays up and the controls stay disabled until OK closes
 * it. The refresh icon, moved to the left edge, stores fixed values and restarts at
 * HomeThreeActivity in a new task.
 */
package com.valdedex.metrotv.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.HomeThreeActivity;
import com.valdedex.metrotv.activity.MenuActivity;
import com.valdedex.metrotv.activity.SplashActivity;
import com.valdedex.metrotv.adapter.AdapterKategori;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.database.TinyDB;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewPilihKategori extends CustomView {
	MenuActivity activity;
	Fonts fonts;
	private ImageButton btnMenu;
	/**
	 * Channel entries behind the grid; every entry this class replaces has CHANNEL_ID,
	 * CHANNEL_NAME, CHANNEL_IMAGE and IS_CHECK.
	 */
	ArrayList<HashMap<String, String>> arrayList;
	/**
	 * Stored favourite channel ids, loaded from TinyDB in the constructor.
	 */
	ArrayList<String> list;
	TinyDB tinyDB;

	ImageView imgRefresh;
	LinearLayout petunjuk;
	TextView btnOke;
	TextView txtPetunjuk;
	AdapterKategori adapterKategori;
	ImageView tutupnya;
	private GridView gridView;
	private ImageView imgLogo;

	public ViewPilihKategori(Context context) {
		super(context);
		fonts = new Fonts(context);
		activity = (MenuActivity) context;
		tinyDB = new TinyDB(context);
		
		arrayList = new ArrayList<HashMap<String, String>>();
		list = new ArrayList<String>();
		
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.view_pilih_favorit, null);
		
		btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
		imgLogo = (ImageView) view.findViewById(R.id.imgLogo);
		gridView = (GridView) view.findViewById(R.id.gridKategori);
		imgRefresh = (ImageView) view.findViewById(R.id.imgRefresh);

		petunjuk = (LinearLayout) view.findViewById(R.id.petunjuk);
		btnOke = (TextView) view.findViewById(R.id.btnOke);
		txtPetunjuk = (TextView) view.findViewById(R.id.textPetunjuk);

		tutupnya = (ImageView) view.findViewById(R.id.imgTutupnya);

		imgRefresh.setVisibility(VISIBLE);
		// addRule with 0 as the anchor removes the right-parent rule, leaving only left alignment,
		// so the icon moves to the left edge.
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) imgRefresh.getLayoutParams();
		layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		imgRefresh.setLayoutParams(layout);

		txtPetunjuk.setTypeface(fonts.oxygenLight());
		btnOke.setTypeface(fonts.oxygenRegular());

		list = tinyDB.getList("LIST_KATEGORI_FAVORIT");
		
		// The first channel entry is dropped from the list. With no stored list the grid stays
		// empty.
		arrayList = tinyDB.getListHashmap("ARRAYLIST_CHANNEL");
		if(arrayList!=null){
			arrayList.remove(0);
		} else {
			arrayList = new ArrayList<HashMap<String, String>>();
		}
		// mark the channels that are already saved as favourites
		for (int i = 0; i < arrayList.size(); i++) {
			for (int j = 0; j < list.size(); j++) {
				if (arrayList.get(i).get("CHANNEL_ID").equals(list.get(j))) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("CHANNEL_ID", arrayList.get(i).get("CHANNEL_ID"));
					hashMap.put("CHANNEL_NAME", arrayList.get(i).get("CHANNEL_NAME"));
					hashMap.put("CHANNEL_IMAGE", arrayList.get(i).get("CHANNEL_IMAGE"));
					hashMap.put("IS_CHECK", "yes");
					arrayList.set(i, hashMap);
				}
			}
		}
		// The adapter holds the same list that the tap handler later writes into, so
		// notifyDataSetChanged is enough to redraw a changed entry.
		adapterKategori = new AdapterKategori(context, arrayList);
		gridView.setAdapter(adapterKategori);
		
		imgLogo.setVisibility(VISIBLE);

		btnMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.getMenu().toggle();
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// An empty IS_CHECK counts as unselected: a tap marks it yes and adds the id to
				// the stored favourites. Any other value is unmarked, and the id is removed. In
				// both cases the entry is rebuilt as a fresh map.
				if (arrayList.get(position).get("IS_CHECK").equals("")) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("CHANNEL_ID", arrayList.get(position).get("CHANNEL_ID"));
					hashMap.put("CHANNEL_NAME", arrayList.get(position).get("CHANNEL_NAME"));
					hashMap.put("CHANNEL_IMAGE", arrayList.get(position).get("CHANNEL_IMAGE"));
					hashMap.put("IS_CHECK", "yes");
					arrayList.set(position, hashMap);
					adapterKategori.notifyDataSetChanged();
					// The id is read after set, from the new map, which carries the same
					// CHANNEL_ID.
					tinyDB.addList("LIST_KATEGORI_FAVORIT", arrayList.get(position).get("CHANNEL_ID"));
				} else {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("CHANNEL_ID", arrayList.get(position).get("CHANNEL_ID"));
					hashMap.put("CHANNEL_NAME", arrayList.get(position).get("CHANNEL_NAME"));
					hashMap.put("CHANNEL_IMAGE", arrayList.get(position).get("CHANNEL_IMAGE"));
					hashMap.put("IS_CHECK", "");
					arrayList.set(position, hashMap);
					adapterKategori.notifyDataSetChanged();
					tinyDB.removeList("LIST_KATEGORI_FAVORIT", arrayList.get(position).get("CHANNEL_ID"));
				}

			}
		});
		
		// This class reads IS_OPENED but never writes it. Showing the hint also disables the menu
		// button, refresh icon and grid through setEnable.
		if(!tinyDB.getBoolean("IS_OPENED")) {
			petunjuk.setVisibility(VISIBLE);
			tutupnya.setVisibility(VISIBLE);
			
			setEnable(false);
		}

		imgRefresh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Writes a fixed channel name, the starter menu id and a false banner flag before
				// leaving this screen.
				tinyDB.putString("CHANNEL_NAME_SELECTED", "BERITA PILIHAN");
				tinyDB.putInt("MENU_SELECTED", SplashActivity.STARTER_SELECTED);
				tinyDB.putBoolean("SHOW_BANNER", false);

				Intent intent = new Intent(getContext(), HomeThreeActivity.class);
				// CLEAR_TASK takes effect only together with NEW_TASK. Together they clear the
				// current task, so back does not return here.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					getContext().startActivity(intent);
				
				activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
		});
		
		btnOke.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing the hint hides both overlay views and enables the three controls again.
				petunjuk.setVisibility(GONE);
				tutupnya.setVisibility(GONE);
				
				setEnable(true);
			}
		});
	}
	
	/**
	 * Turns on or off the three controls the first-use hint must block; the hint's own OK button
	 * is not touched.
	 */
	void setEnable(boolean enabled) {
		btnMenu.setEnabled(enabled);
		imgRefresh.setEnabled(enabled);
		gridView.setEnabled(enabled);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}
}
