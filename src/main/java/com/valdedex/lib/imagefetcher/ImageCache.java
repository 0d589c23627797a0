/*
 * Keeps one Picasso instance per cache name for the life of the process. Each instance has its own
 * in-memory LRU cache, sized from the params of the first request for that name. Later params with
 * the same name reuse the existing instance and do not change its size.
 */
package com.valdedex.lib.imagefetcher;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

// One image loader with its own memory cache per cache name, kept for the life of the process.
public class ImageCache {

	private static final HashMap<String, Picasso> sCaches = new HashMap<String, Picasso>();

	static synchronized Picasso getLoader(ImageCacheParams params) {
		Picasso picasso = sCaches.get(params.uniqueName);
		if (picasso == null) {
			picasso = new Picasso.Builder(params.context).memoryCache(new LruCache(params.memCacheSize)).build();
			sCaches.put(params.uniqueName, picasso);
		}
		return picasso;
	}

	public static class ImageCacheParams {
		final Context context;
		final String uniqueName;
		int memCacheSize = 5 * 1024 * 1024;

		public ImageCacheParams(Context context, String uniqueName) {
			this.context = context.getApplicationContext();
			this.uniqueName = uniqueName;
		}

		public void setMemCacheSizePercent(float percent) {
			// The argument is a fraction of the maximum heap in bytes. For example, 0.25 with a 64
			// MB maximum gives a 16 MB cache.
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory());
		}
	}
}
