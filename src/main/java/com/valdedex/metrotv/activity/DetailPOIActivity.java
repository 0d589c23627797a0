/*
 * Shows the detail screen for one map point passed in the launching intent: a top bar whose menu
 * button becomes a back arrow, then the point's name, description, timestamp, avatar, category
 * icon and label, and a horizontal gallery of its media thumbnails. onCreate sets the layout and
 * builds the menu, then calls setData. setData reads each field from the MarkerBerita and hides
 * each view whose data is missing or unusable. This activity is handed to the gallery's adapter
 * and to the gallery's backing list as their listener.
 */
package com.valdedex.metrotv.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.IconTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdedex.lib.imagefetcher.ImageCache;
import com.valdedex.lib.imagefetcher.ImageFetcher;
import com.valdedex.lib.map.Category;
import com.valdedex.lib.map.CenterLockHorizontalScrollviewWithDelete;
import com.valdedex.lib.map.CustomArrayList;
import com.valdedex.lib.map.MarkerBerita;
import com.valdedex.lib.map.Media;
import com.valdedex.lib.map.PictureListWithDeleteAdapter;
import com.valdedex.metrotv.R;
import com.loopj.android.image.SmartImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class DetailPOIActivity extends MenuActivity
		implements
		PictureListWithDeleteAdapter.OnPictureSelectedListenerWithDelete, CustomArrayList.OnSizeChange {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_berita);

		setupMenu();
		setMenu();

		// The intent must carry a MarkerBerita under the key "poi", because setData dereferences
		// it at once.
		MarkerBerita mMarkerBerita = (MarkerBerita) getIntent().getSerializableExtra("poi");

		setData(mMarkerBerita);
	}

	private void setMenu() {
		final ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);
		final ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);

		// set layout params
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnMenu.getLayoutParams();
		// Moves the menu button to the left edge. Passing 0 for ALIGN_PARENT_RIGHT clears that
		// rule, so the two alignments don't both apply.
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		btnMenu.setLayoutParams(params);

		// image back
		btnMenu.setImageResource(R.drawable.ic_arrow_back_white_48dp);

		// imgLogo visibility
		imgLogoKanan.setVisibility(View.VISIBLE);

		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The transition is overridden right after finish, so that closing the screen uses
				// these animations instead of the defaults.
				finish();

				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
		});
	}

	private void setData(MarkerBerita berita) {

		SmartImageView imageViewAvatar = (SmartImageView) findViewById(R.id.imageview_avatar_detail_berita);
		TextView textViewUsername = (TextView) findViewById(R.id.textview_username_detail_berita);
		TextView textViewJudul = (TextView) findViewById(R.id.textview_judul_detail_berita);
		TextView textViewDescription = (TextView) findViewById(R.id.textview_description_detail_berita);
		TextView textViewTimestamp = (TextView) findViewById(R.id.textview_timestamp_detail_berita);
		TextView textCategory = (TextView) findViewById(R.id.textView_category);
		ImageView imageViewCategory = (ImageView) findViewById(R.id.imageView_category);
		IconTextView textViewLocation = (IconTextView) findViewById(R.id.textView_location);
		Button buttonLink = (Button) findViewById(R.id.buttonLink);
		// The link button is hidden on every path of this method.
		buttonLink.setVisibility(View.GONE);

		// thumbnail fetcher for the media gallery
		int mImageThumbSize;
		ImageFetcher mImageFetcher;
		ImageCache.ImageCacheParams cacheParams;

		mImageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
		cacheParams = new ImageCache.ImageCacheParams(this, "thumbs");

		cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory

		// Thumbnails are decoded at the size read from the image_thumbnail_size dimension and show
		// ic_no_image while loading. They go through the "thumbs" cache, which is attached via the
		// support fragment manager.
		mImageFetcher = new ImageFetcher(this, mImageThumbSize);
		mImageFetcher.setLoadingImage(R.drawable.ic_no_image);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

		// Backing list of per-media maps shared with the adapter below. This activity is passed as
		// its size listener, and its onChangeSize does nothing.
		CustomArrayList mPhotoMaps = new CustomArrayList(5, this);
		CenterLockHorizontalScrollviewWithDelete mLinearGallery;
		final PictureListWithDeleteAdapter mPictureAdapter;

		mLinearGallery = (CenterLockHorizontalScrollviewWithDelete) findViewById(R.id.myGallery);
		// The adapter reads mPhotoMaps, so maps added to it later appear once notifyDataSetChanged
		// is called.
		mPictureAdapter = new PictureListWithDeleteAdapter(mPhotoMaps, getApplicationContext(), this,
				mImageFetcher, mLinearGallery, this, mLinearGallery);
		mLinearGallery.setAdapter(mPictureAdapter);



		textViewUsername.setText(berita.getName());

		// The title field is hidden, and the marker's name is shown in the username field instead.
		textViewJudul.setVisibility(View.GONE);
		textViewDescription.setText(berita.getDescription());

		String time = berita.getTimestamp();
		textViewTimestamp.setText(time);

		try {
			String urlImg = berita.getImage();
			// A null or empty image value hides the avatar, and a value starting with "http" is
			// used as is. Any other value is treated as a path on the host named by the poi.host
			// system property, with a built-in address used when the property is unset.
			if (urlImg != null && !urlImg.equals("")){
				if (!urlImg.startsWith("http")){
				String ip = "http://" + System.getProperty("poi.host", "203.0.113.10") + ":3780";
				String avatar;
				try {
					URL url = new URL(ip+"/"+urlImg);
					avatar = ip+"/"+urlImg;
				} catch (MalformedURLException e){
					avatar = ip+urlImg;
				}
				Log.e("profile pic", avatar);
				imageViewAvatar.setImageUrl(avatar);

				} else{
				imageViewAvatar.setImageUrl(urlImg);} }
			else {
				imageViewAvatar.setVisibility(View.GONE);
			}}
			catch (NullPointerException ignored){
			// Any NullPointerException raised while resolving the image also hides the avatar
			// instead of ending the activity.
			imageViewAvatar.setVisibility(View.GONE);

		}


		try {
			// The category is checked for null, empty and the literal string "null". The icon and
			// label, however, are looked up from the subcategory string, which must name a
			// constant in both Category and Category.SubCategory.
			if(berita.getCategory() !=null && !berita.getCategory().equals("") && !berita.getCategory().equals("null")) {
				String subCategory = berita.getSubCategory();
				textCategory.setVisibility(View.VISIBLE);
				try {
					// Enum.valueOf throws IllegalArgumentException for an unknown name and
					// NullPointerException for a null one. The first is caught just below and the
					// second by the outer catch, and either way both category views are hidden.
					Category category = Category.valueOf(subCategory);
					imageViewCategory.setVisibility(View.VISIBLE);
					imageViewCategory.setImageResource(category.getResouce());
					textCategory.setText(Category.SubCategory.valueOf(subCategory).getSubCat());
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
					imageViewCategory.setVisibility(View.GONE);
					textCategory.setVisibility(View.GONE);
				}
			}
		}
		catch (NullPointerException ex){
			ex.printStackTrace();
			imageViewCategory.setVisibility(View.GONE);
			textCategory.setVisibility(View.GONE);
		}


		HashMap<String, String> map;
		ArrayList<Media> listMedia = new ArrayList<>();
		listMedia = berita.getMedias();

		// Each media item becomes a map with the keys file_path, file_thumb and TYPE, where the
		// type is uppercased (for example "photo" becomes "PHOTO"). The adapter is notified after
		// every add, and with no media the gallery is hidden.
		if (listMedia.size()>0) {

			for (Media media : listMedia) {

				map = new HashMap<String, String>();
				map.put("file_path", media.getUrl());
				map.put("file_thumb",media.getThumb());
				map.put("TYPE",media.getType().toUpperCase());

				mPhotoMaps.add(map);
				mPictureAdapter.notifyDataSetChanged();
			}
		}else {
			mLinearGallery.setVisibility(View.GONE);
		}

	}

	/**
	 * This and the other listener callbacks below have empty bodies, and every boolean query
	 * answers false.
	 */
	@Override
	public void setIsSelected(boolean isSelected) {

	}

	@Override
	public void setSelectAllVisibility(int visibility) {

	}

	@Override
	public void setDiscardVisibility(int visibility) {

	}

	@Override
	public void deleteSelectedPhoto() {

	}

	@Override
	public boolean isUpdatingOnline() {
		return false;
	}

	@Override
	public void setOnLimit(boolean isOnLimit) {

	}

	@Override
	public boolean isSelected() {
		return false;
	}

	@Override
	public boolean isSent() {
		return false;
	}

	@Override
	public void onChangeSize(int size) {

	}
}
