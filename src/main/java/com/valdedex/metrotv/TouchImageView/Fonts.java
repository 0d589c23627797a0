/*
 * Loads the regular or bold typeface from the app's fonts asset folder. Each call creates a new
 * Typeface object.
 */
package com.valdedex.metrotv.TouchImageView;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {
	
	public static Typeface regular(Context c){
		Typeface t = Typeface.createFromAsset(c.getAssets(),"fonts/majalla.ttf");
		return t;
	}
	public static Typeface bold(Context c){
		Typeface t = Typeface.createFromAsset(c.getAssets(),"fonts/majallab.ttf");
		return t;
	}
}
