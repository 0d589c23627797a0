/*
 * Backs the map legend list, one row per string in the map_legend array resource, each row showing
 * a title, an icon and a checkbox bound to a boolean in MarkerPreference. getView picks the
 * preference key from the row position (0 to 5), shows the stored value, and writes every toggle
 * back through MarkerPreference.setValue, so any code reading the same keys sees the choice. Icons
 * come from IconSelector through getBitmapDrawable, using the same key. Rows past position 5 only
 * get their title set.
 */
package com.valdedex.lib.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.metrotv.R;

import java.util.ArrayList;
import java.util.List;

public class LagendaAdapter extends BaseAdapter{
	private Activity activity;
	private List<String> lagenda;
	/**
	 * The inflater is static, so all instances share it, and each constructor call replaces it
	 * with the one from its own activity.
	 */
	private static LayoutInflater inflater = null;
	
	public LagendaAdapter(Activity activity) {
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is filled once at construction, so getCount stays fixed for the adapter's life.
		loadLagenda();
	}
	
	/**
	 * Copies the resource array into a list in the same order; an empty array gives an adapter
	 * with no rows.
	 */
	private void loadLagenda() {
		String[] myStringArray = activity.getResources().getStringArray(R.array.map_legend);
		lagenda = new ArrayList<String>();
		for(String key : myStringArray) {
			lagenda.add(key);
		}
	}

	@Override
	public int getCount() {
		return lagenda.size();
	}

	@Override
	public Object getItem(int position) {
		return lagenda.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id of 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only a null convertView leads to a fresh inflate.
		View myView = convertView;
		if (convertView == null) {
			myView = inflater.inflate(R.layout.adapter_lagenda, null);
		}
		
		final String poiName = lagenda.get(position);
		
		ImageView imageViewIcon = (ImageView) myView.findViewById(R.id.imageview_icon_legenda);
		TextView textViewTitle = (TextView) myView.findViewById(R.id.textview_legenda);
		textViewTitle.setText(poiName);
		final CheckBox checkBox = (CheckBox)myView.findViewById(R.id.checkbox_legenda);
		
		
		// Row position selects the preference key: 0 KEY_BERITA, 1 KEY_LALIN, 2 KEY_BENCANA, 3
		// KEY_UMUM, 4 KEY_CUACA, 5 KEY_EMOTION. The order of the map_legend entries must match
		// this mapping.
		switch (position) {
		case 0:
			// The listener is replaced before setChecked below, so a recycled row's old listener
			// can't write into the previous row's key; restoring the stored state may fire this
			// new listener, which only writes the same value back.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					MarkerPreference.setValue(activity, MarkerPreference.KEY_BERITA, isChecked);
				}
			});
			
			// Tapping anywhere on the row flips the checkbox. The flip already fires the
			// checked-change listener, so the value is stored twice. For example, with true
			// stored, a tap unchecks the box, the listener writes false, then setValue writes
			// false again.
			myView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					checkBox.setChecked(!checkBox.isChecked());
					MarkerPreference.setValue(activity, MarkerPreference.KEY_BERITA, checkBox.isChecked());
				}
			});
			
			// Keys never written read as true, so on first use every row shows checked.
			checkBox.setChecked(MarkerPreference.getMarkerPref(activity, MarkerPreference.KEY_BERITA));
			imageViewIcon.setImageDrawable(getBitmapDrawable(MarkerPreference.KEY_BERITA));
			break;

		case 1:
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					MarkerPreference.setValue(activity, MarkerPreference.KEY_LALIN, isChecked);
				}
			});
			
			myView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					checkBox.setChecked(!checkBox.isChecked());
					MarkerPreference.setValue(activity, MarkerPreference.KEY_LALIN, checkBox.isChecked());
				}
			});
			
			checkBox.setChecked(MarkerPreference.getMarkerPref(activity, MarkerPreference.KEY_LALIN));
			imageViewIcon.setImageDrawable(getBitmapDrawable(MarkerPreference.KEY_LALIN));
			break;
			
		case 2:
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					MarkerPreference.setValue(activity, MarkerPreference.KEY_BENCANA, isChecked);
				}
			});
			
			myView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					checkBox.setChecked(!checkBox.isChecked());
					MarkerPreference.setValue(activity, MarkerPreference.KEY_BENCANA, checkBox.isChecked());
				}
			});
			
			checkBox.setChecked(MarkerPreference.getMarkerPref(activity, MarkerPreference.KEY_BENCANA));
			imageViewIcon.setImageDrawable(getBitmapDrawable(MarkerPreference.KEY_BENCANA));
			break;
			
		case 3:
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					MarkerPreference.setValue(activity, MarkerPreference.KEY_UMUM, isChecked);
				}
			});
			
			myView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					checkBox.setChecked(!checkBox.isChecked());
					MarkerPreference.setValue(activity, MarkerPreference.KEY_UMUM, checkBox.isChecked());
				}
			});
			
			checkBox.setChecked(MarkerPreference.getMarkerPref(activity, MarkerPreference.KEY_UMUM));
			imageViewIcon.setImageDrawable(getBitmapDrawable(MarkerPreference.KEY_UMUM));
			break;
			
		case 4:
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					MarkerPreference.setValue(activity, MarkerPreference.KEY_CUACA, isChecked);
				}
			});
			
			myView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					checkBox.setChecked(!checkBox.isChecked());
					MarkerPreference.setValue(activity, MarkerPreference.KEY_CUACA, checkBox.isChecked());
				}
			});
			
			checkBox.setChecked(MarkerPreference.getMarkerPref(activity, MarkerPreference.KEY_CUACA));
			imageViewIcon.setImageDrawable(getBitmapDrawable(MarkerPreference.KEY_CUACA));
			break;
			
		case 5:
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					MarkerPreference.setValue(activity, MarkerPreference.KEY_EMOTION, isChecked);
				}
			});
			
			myView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					checkBox.setChecked(!checkBox.isChecked());
					MarkerPreference.setValue(activity, MarkerPreference.KEY_EMOTION, checkBox.isChecked());
				}
			});
			
			checkBox.setChecked(MarkerPreference.getMarkerPref(activity, MarkerPreference.KEY_EMOTION));
			imageViewIcon.setImageDrawable(getBitmapDrawable(MarkerPreference.KEY_EMOTION));
			break;
		}
		
		return myView;
	}
	
	/**
	 * Looks up the legend icon for a key with IconSelector's one-argument form and loads it from
	 * the activity's resources.
	 */
	private Drawable getBitmapDrawable(String mode) {
		int res = IconSelector.getIconKejadian(mode);
		Drawable bd = activity.getResources().getDrawable(res);
		return bd;
	}
}
