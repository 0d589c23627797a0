/*
 * Shows a swipeable full-screen gallery of zoomable photos with an optional HTML caption. onCreate
 * reads the static content_photo_id and content_isi rather than intent extras, so callers set them
 * before launching. The id selects the image URL list from the PhotoOperations database, and the
 * text fills the caption. The list is loaded before setupJazziness because the pager's MainAdapter
 * reads URL_IMAGE for its count and for each page.
 */
package com.valdedex.metrotv.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdedex.lib.cachemanagement.ImageLoader;
import com.valdedex.lib.jazzyviewpager.JazzyViewPager;
import com.valdedex.lib.jazzyviewpager.OutlineContainer;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.component.TouchView.TouchImageView;
import com.valdedex.metrotv.database.PhotoOperations;

import java.util.ArrayList;

public class FullScreenPhotoActivity extends FragmentActivity {
	private PhotoOperations photoOperations;
	private TextView viewIsi;
	private ImageLoader imageLoader;
	private JazzyViewPager jazzyViewPager;
	/**
	 * These are static, so their values outlive this activity and are shared by every instance;
	 * each launch sees whatever was set last.
	 */
	public static String content_photo_id = "";
	public static String content_isi = "";
	public String TAG = "fullscreenphotoactivity";
	boolean firstClick = true;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_photo);
        viewIsi = (TextView) findViewById(R.id.photo_isi);
        containerIsi = (ScrollView) findViewById(R.id.containerIsi);
        viewIsi.setText(Html.fromHtml(content_isi));
        
        // An empty or null caption hides the whole scroll container. It then stays hidden, because
        // the tap handler skips the toggle in that case.
        if(content_isi == null || content_isi.isEmpty() || content_isi.equals("")){
        	containerIsi.setVisibility(ScrollView.GONE);
        }
        photoOperations = new PhotoOperations(this);
        imageLoader = new ImageLoader(this);
        photoOperations.open();
        URL_IMAGE = photoOperations.getData(content_photo_id);
        photoOperations.close();
        setupJazziness(JazzyViewPager.TransitionEffect.Standard);
        
    }
    ScrollView containerIsi;
    ArrayList<String> URL_IMAGE;

    private class MainAdapter extends PagerAdapter{

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View layout = getLayoutInflater().inflate(R.layout.layout_detail_photo, container, false);
            
            TouchImageView image = (TouchImageView)layout.findViewById(R.id.imageViewPhotoFull);
            // Pages index straight into URL_IMAGE, so position runs from 0 to getCount() minus
            // one.
            imageLoader.DisplayZoomImage(URL_IMAGE.get(position), image);
            container.addView(layout);
            // Registers the image with the pager for this position. destroyItem later removes
            // whatever findViewFromObject returns for the same position.
            jazzyViewPager.setObjectForPosition(image, position);
            image.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {	
					if(content_isi != null && !content_isi.isEmpty() && !content_isi.equals("")){
						if(containerIsi.getVisibility() == ScrollView.VISIBLE){
							// INVISIBLE hides the caption but keeps its layout space, so the photo
							// area does not resize when the caption is toggled.
							containerIsi.setVisibility(ScrollView.INVISIBLE);
						}
						else{
							containerIsi.setVisibility(ScrollView.VISIBLE);
						}
					}
				}
			});
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(jazzyViewPager.findViewFromObject(position));
        }

		@Override
		public int getCount() {
			return URL_IMAGE.size();
		}

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // The pager may wrap each page in an OutlineContainer, so the wrapper's first child is
            // compared with the object instead of the wrapper itself.
            if (view instanceof OutlineContainer){
                return ((OutlineContainer)view).getChildAt(0) == obj;
            } else {
                return view == obj;
            }
        }
    }
    private void setupJazziness(JazzyViewPager.TransitionEffect effect) {
        jazzyViewPager = (JazzyViewPager) findViewById(R.id.pager);
        jazzyViewPager.setTransitionEffect(effect);
        jazzyViewPager.setAdapter(new MainAdapter());
    }
	@Override
	protected void onPause() {
		super.onPause();
	}
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }
    
}
