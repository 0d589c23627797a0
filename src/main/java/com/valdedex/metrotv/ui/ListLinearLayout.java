package com.valdedex.metrotv.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

// A list that does not scroll by itself (it sits in a ScrollView): one child view per adapter row.
public class ListLinearLayout extends LinearLayout {

	public ListLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Appends without clearing, so call clearList first or rows repeat. All rows are built at
	 * once, with no view reuse.
	 */
	public void setAdapter(BaseAdapter adapter) {
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}

	public void clearList() {
		removeAllViews();
	}
}
