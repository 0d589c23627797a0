/*
 * Loads images into ImageViews through Picasso, showing the loading drawable until each load
 * finishes. Images are resized to fit inside an imageSize square, and smaller images are never
 * enlarged. addImageCache swaps in the shared loader for the given cache name and leaves the
 * fragment manager unused.
 */
package com.valdedex.lib.imagefetcher;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

// Loads images scaled down to fit imageSize, showing the loading image meanwhile.
public class ImageFetcher {

	private final int mImageSize;
	private int mLoadingImage;
	private Picasso mPicasso;

	public ImageFetcher(Context context, int imageSize) {
		mImageSize = imageSize;
		mPicasso = Picasso.with(context);
	}

	public void setLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		mPicasso = ImageCache.getLoader(cacheParams);
	}

	public void loadImage(String data, ImageView imageView, Callback callback) {
		mPicasso.load(data).placeholder(mLoadingImage).resize(mImageSize, mImageSize).centerInside().onlyScaleDown()
				.into(imageView, callback);
	}
}
