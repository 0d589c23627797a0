/*
 * Inflates the tutorial layout into the inherited view field, with no data or listeners. The
 * context must be a HomeActivity; any other context fails the cast with a ClassCastException.
 */
package com.valdedex.metrotv.view;

import android.content.Context;
import android.view.LayoutInflater;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.HomeActivity;

public class ViewTutorial extends CustomView {
	HomeActivity homeActivity;

	public ViewTutorial(Context context) {
		super(context);
		homeActivity = (HomeActivity) context;
		
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.view_tutorial, null);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}
}
