/*
 * Shows images from URLs in ImageViews through Picasso, where all three public display methods
 * behave the same. It can also download an image into the app's cache folder and decode it at
 * reduced size, which blocks the caller.
 */
package com.valdedex.lib.cachemanagement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageLoader {

	private Context mContext;

	public ImageLoader(Context context) {
		mContext = context;
	}

	public void DisplayImage(String url, ImageView imageView) {
		display(url, imageView);
	}

	public void DisplayImage2(String url, ImageView imageView) {
		display(url, imageView);
	}

	public void DisplayZoomImage(String url, ImageView imageView) {
		display(url, imageView);
	}

	private void display(String url, ImageView imageView) {
		// an empty url leaves the view empty, like a failed download
		Picasso.with(mContext).load(url == null || url.isEmpty() ? null : url).into(imageView);
	}

	// Blocking: downloads into the cache folder once, then decodes it scaled down to about requiredSize.
	public Bitmap getBitmap(String url, int requiredSize) {
		// A file that already exists under this name is reused without downloading again.
		File file = new File(mContext.getCacheDir(), "img" + url.hashCode());
		try {
			if (!file.exists()) {
				InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			}
		} catch (IOException e) {
			// Deleting the partial file makes a later call download again instead of decoding a
			// truncated file.
			e.printStackTrace();
			file.delete();
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int scale = 1;
		// Doubles the scale while both halved dimensions still reach requiredSize. For 1000x800
		// with requiredSize 200: 500/400 passes (scale 2), 250/200 passes (scale 4), 125/100
		// fails, so the image decodes at 250x200.
		while (options.outWidth / scale / 2 >= requiredSize && options.outHeight / scale / 2 >= requiredSize) {
			scale *= 2;
		}
		// A fresh Options turns inJustDecodeBounds off, so this decode returns pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
