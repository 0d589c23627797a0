/*
 * Draws clustered MarkerBerita items on a Google Map. A single item becomes an icon chosen from
 * its category and subcategory. A group of two or more becomes a mosaic of up to four such icons,
 * labelled with the group size. For each marker, one shared inflated layout per kind has its
 * ImageView swapped before IconGenerator renders that layout into a bitmap. Every camera change is
 * forwarded to MapActivity.updateNow.
 */
package com.valdedex.lib.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.valdedex.lib.imagefetcher.ImageCache;
import com.valdedex.lib.imagefetcher.ImageFetcher;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.MapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import java.util.ArrayList;

public class MarkerRenderer extends DefaultClusterRenderer<MarkerBerita> 
implements GoogleMap.OnCameraChangeListener {
	
	private static final String IMAGE_CACHE_DIR = "marker";
	Context mContext;
	MapActivity act;
	private final IconGenerator mIconGenerator;
	private final IconGenerator mClusterIconGenerator;
	private ImageView mImageView;
	private ImageView mClusterImageView;
	private int mDimension;
	/**
	 * Static, so each new renderer replaces the fetcher that other classes read through this
	 * field.
	 */
	public static ImageFetcher mImageFetcher;

	public MarkerRenderer(MapActivity act, Context context, GoogleMap map,
			ClusterManager<MarkerBerita> clusterManager, FragmentManager fragmentManager) {
		super(context, map, clusterManager);
		
		mContext = context;
		this.act = act;

		mIconGenerator = new IconGenerator(context);
		mClusterIconGenerator = new IconGenerator(context);
		// Pixel size used both for the fetcher's images and for each cluster tile and mosaic.
		mDimension = (int) context.getResources().getDimension(R.dimen.custom_profile_image);
		
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(mContext, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.25f); // 25% of app memory
		
		mImageFetcher = new ImageFetcher(mContext, mDimension);
		mImageFetcher.setLoadingImage(R.drawable.ic_no_image);
		mImageFetcher.addImageCache(fragmentManager, cacheParams);
		

		// The layouts are inflated once here; their ImageViews are changed in place for every
		// marker drawn.
		View multiProfile = act.getLayoutInflater().inflate(R.layout.multi_profile, null);
		mClusterIconGenerator.setContentView(multiProfile);
		mClusterImageView = (ImageView) multiProfile.findViewById(R.id.image);

		View singleProfile = act.getLayoutInflater().inflate(R.layout.single_profile, null);
		mIconGenerator.setContentView(singleProfile);
		mImageView = (ImageView) singleProfile.findViewById(R.id.image);
	}

	@Override
	protected void onBeforeClusterItemRendered(MarkerBerita item,
			MarkerOptions markerOptions) {
		super.onBeforeClusterItemRendered(item, markerOptions);
		String category = item.getCategory();
		String subCategory = item.getSubCategory();
		Log.e("subcat",subCategory);
		
		// The two-argument IconSelector lookup picks the icon from category and subcategory;
		// makeIcon then renders the whole single_profile layout into a bitmap.
		mImageView.setImageDrawable(mContext.getResources().getDrawable(IconSelector.getIconKejadian(category, subCategory)));
		
		Bitmap icon = mIconGenerator.makeIcon();
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon))
				.title(item.getName())
				.snippet(item.getDescription());
	}

	@Override
	protected void onBeforeClusterRendered(Cluster<MarkerBerita> cluster,
			MarkerOptions markerOptions) {
		super.onBeforeClusterRendered(cluster, markerOptions);

		// Capacity is capped at four because the mosaic holds at most four icons. For example, a
		// cluster of 9 uses the first 4 items met in iteration.
		ArrayList<Drawable> profilePhotos = new ArrayList<Drawable>(Math.min(4, cluster.getSize()));
		int width = mDimension;
		int height = mDimension;

		for (MarkerBerita marker : cluster.getItems()) {
			if (profilePhotos.size() == 4)
				break;
			
			String category = marker.getCategory();
			String subCategory = marker.getSubCategory();
			
			Drawable bm = mContext.getResources().getDrawable(IconSelector.getIconKejadian(category, subCategory));
			// Bounds are set on each drawable before it is added to the mosaic.
			bm.setBounds(0, 0, width, height);
			profilePhotos.add(bm);
		}
		MultiDrawable multiDrawable = new MultiDrawable(profilePhotos);
		multiDrawable.setBounds(0, 0, width, height);

		mClusterImageView.setImageDrawable(multiDrawable);
		// makeIcon with text draws the cluster size, for example "9", into the cluster layout.
		Bitmap icon = mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()));
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
        markerOptions.title(cluster.getSize() + " berita");
	}

	@Override
	protected boolean shouldRenderAsCluster(Cluster<MarkerBerita> cluster) {
		// Two or more items form a cluster; a lone item is drawn as its own marker.
		return cluster.getSize() > 1;
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		// This class implements OnCameraChangeListener, so the test holds and every camera change
		// reaches act.updateNow.
		if(this instanceof GoogleMap.OnCameraChangeListener) {
			act.updateNow();
		}
	}
	
}
