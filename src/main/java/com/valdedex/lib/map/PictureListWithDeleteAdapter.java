/*
 * Shows a list of media items as image tiles that open PreviewMediaOnlyActivity when tapped. Each
 * item is a string map keyed by FILE_PATH, FILE_THUMB and TYPE. getView inflates a new row for
 * every position, and setContent fills it: a missing or PHOTO type loads the file itself and hides
 * the play icon, while any other type loads the thumbnail. The list passed in is kept, not copied,
 * so changes to it appear after notifyDataSetChanged, which also hands this adapter to the
 * OnDataChangedWithDelete callback. isExist checks a path and shows a toast for missing media.
 */
package com.valdedex.lib.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdedex.lib.imagefetcher.CheckFile;
import com.valdedex.lib.imagefetcher.ImageFetcher;
import com.valdedex.lib.imagefetcher.Type;
import com.valdedex.metrotv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PictureListWithDeleteAdapter extends BaseAdapter implements
		CheckFile {
	/**
	 * Per-row record stored as the view's tag, linking the row to its item map and child views.
	 */
	private static class HolderView {
		public HashMap<String, String> itemMap;
		public ImageView photoView;
		public ImageView iconPlay;
		public View overlayView;
	}

	public interface OnDataChangedWithDelete {
		public abstract void setAdapter(PictureListWithDeleteAdapter adapter);
	}

	public interface OnPictureSelectedListenerWithDelete {
		boolean isSelected();

		void setIsSelected(boolean value);

		boolean isSent();

		boolean isUpdatingOnline();

		void setDiscardVisibility(int visibility);

		void setSelectAllVisibility(int visibility);

		public void deleteSelectedPhoto();
	}

	/**
	 * Keys and values for the item maps. FILE_PATH, FILE_THUMB and TYPE are read here, and TYPE is
	 * compared only against PHOTO.
	 */
	public static final String CLICKED = "CLICKED";
	public static final String FILE_PATH = "file_path";
	public static final String FILE_THUMB = "file_thumb";
	public static final String IS_PICKED = "IS_PICKED";

	public static final String PHOTO = "PHOTO";
	private static final String TAG = "PictureListWithDelete";
	public static final String TYPE = "TYPE";
	public static final String UNCLICKED = "UNCLICKED";
	public static final String VIDEO = "VIDEO";
	private Activity mActivity;
	private Context mContext;
	private ImageFetcher mImageFetcher;
	private ArrayList<HashMap<String, String>> mNewPhotosMaps;
	private OnScrolling mOnScrolling;
	private OnDataChangedWithDelete mOnDataChanged;
	private OnPictureSelectedListenerWithDelete mListener;
	private int mLayoutId;

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// The callback runs on every change, so the onDataChanged passed to the constructor must
		// be non-null.
		mOnDataChanged.setAdapter(this);
	}

	public PictureListWithDeleteAdapter(
			ArrayList<HashMap<String, String>> photoMaps, Context context,
			Activity activity, ImageFetcher imageFetcher,
			OnScrolling onScrolling,
			OnPictureSelectedListenerWithDelete onListener,
			OnDataChangedWithDelete onDataChanged) {
		this.mActivity = activity;
		this.mContext = context;
		this.mNewPhotosMaps = photoMaps;
		this.mImageFetcher = imageFetcher;
		this.mOnScrolling = onScrolling;
		this.mOnDataChanged = onDataChanged;
		this.mListener = onListener;
		this.mLayoutId = R.layout.container_add_item_photo_with_delete;
	}

	@Override
	public int getCount() {
		return this.mNewPhotosMaps.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return this.mNewPhotosMaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; each call inflates and fills a new row.
		View view = View
				.inflate(this.mContext, this.mLayoutId, null);
		HolderView holderView = this.setContent(view, position);
		view.setTag(holderView);
		return view;
	}

	@Override
	public boolean isExist(String path) {
		// A file on disk counts as present, and so do the upload paths tested below. Any other
		// path counts as missing and gets a toast chosen by the MIME type Type reports, with no
		// toast when the type is neither image nor video. For example, a missing local .jpg path
		// gives the no-image toast and returns false.
		boolean isExist = true;
		File physic = new File(path);
		if (physic.exists())
			Log.d(PictureListWithDeleteAdapter.TAG, path + " is exist");
		else if (path.contains("upload/activity_photo")
				|| path.contains("upload/activity_video"))
			// uploaded media paths count as existing
			isExist = true;
		else {
			isExist = false;
			if (Type.getMimeType(path).contains("image/")) {
				Toast.makeText(this.mContext.getApplicationContext(),
						R.string.toast_no_image, Toast.LENGTH_SHORT).show();
			} else if (Type.getMimeType(path).contains("video/")) {
				Toast.makeText(this.mContext.getApplicationContext(),
						R.string.toast_no_video, Toast.LENGTH_SHORT).show();
			}
		}
		return isExist;
	}

	private HolderView setContent(View view, int position) {
		final HolderView holderView = new HolderView();
		View layoutView = view;
		holderView.itemMap = this.getItem(position);
		final String dirPhoto = holderView.itemMap.get(FILE_PATH);
		String thumbPhoto = holderView.itemMap.get(FILE_THUMB);

		// Lookup view for data population

		holderView.photoView = (ImageView) layoutView
				.findViewById(R.id.imageViewPhoto);
		holderView.iconPlay = (ImageView) layoutView
				.findViewById(R.id.imageViewPlayer);
		holderView.overlayView = layoutView
				.findViewById(R.id.view_overlay_list_select);
		ImageView imageView = holderView.photoView;
		// The play icon is hidden for PHOTO and when TYPE is absent; any other TYPE keeps the
		// layout's own visibility.
		if (holderView.itemMap.get(TYPE) != null) {
			if (holderView.itemMap.get(TYPE).equals(PHOTO)) {
				holderView.iconPlay.setVisibility(View.INVISIBLE);
				
			}
		} else {
			holderView.iconPlay.setVisibility(View.INVISIBLE);
			
		}
		// The preview intent carries the file path twice, as thumb_path and media_path, plus the
		// TYPE value, which may be null.
		holderView.overlayView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext,
						PreviewMediaOnlyActivity.class);
				intent.putExtra("thumb_path", dirPhoto);
				intent.putExtra("media_path", holderView.itemMap.get(FILE_PATH));
				intent.putExtra("type", holderView.itemMap.get(TYPE));
				mActivity.startActivity(intent);
			}
		});

		// photos show the file itself, videos their thumbnail
		if (holderView.itemMap.get(TYPE) == null
				|| holderView.itemMap.get(TYPE).equals(PHOTO)) {
			this.mImageFetcher.loadImage(dirPhoto, imageView, null);
		} else {
			// Non-photo items show FILE_THUMB, so a map without that key passes a null path to
			// loadImage.
			this.mImageFetcher.loadImage(thumbPhoto, imageView, null);
		}

		return holderView;
	}

}
