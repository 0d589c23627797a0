/*
 * Sums the padding, each row's measured height and the dividers between rows into the ListView's
 * layout height. The adapter and layout params must be non-null.
 */
package com.valdedex.metrotv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class HelperListView {

	// Makes the ListView as tall as all its rows, so it can sit inside a ScrollView.
	public static void setHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
		int height = listView.getPaddingTop() + listView.getPaddingBottom();
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// Dividers are added only between rows. For example, three 50 px rows with 2 px
			// dividers and 10 px total padding give 10 + 50 + 52 + 52 = 164.
			height += item.getMeasuredHeight() + (i > 0 ? listView.getDividerHeight() : 0);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height;
		listView.setLayoutParams(params);
	}
}
