/*
 * Adds setList as another name for the inherited setAdapter, which appends one child view per
 * adapter row.
 */
package com.valdedex.metrotv.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

public class MyListLayout extends ListLinearLayout {

	public MyListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setList(BaseAdapter adapter) {
		setAdapter(adapter);
	}
}
