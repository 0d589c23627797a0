/*
 * Lets the user flip through the cached home headlines one story per page, starting at the index
 * passed in the intent's index extra. The loaded pages cover a contiguous index range from
 * indexArrayHeadlineMin to indexArrayHeadlineMax. Each flip to the first or last page grows that
 * range by one story on that side, within the size of the list stored under CHANNEL_HEADLINE1.
 */
package com.valdedex.metrotv.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.valdedex.lib.FlipView.FlipView;
import com.valdedex.lib.FlipView.OverFlipMode;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.FlipAdapter;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.view.CustomView;
import com.valdedex.metrotv.view.ViewDetailBerita;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailBeritaFlipActivity extends MenuActivity implements FlipView.OnFlipListener, FlipView.OnOverFlipListener, FlipAdapter.Callback {
	
	FlipView mFlipView ; 
	List<CustomView> views ;
	private FlipAdapter mAdapter;
	
	int arraySize;
	public int indexArrayHeadlineChoosen;
    /**
     * Both start at the chosen index; each then holds the index of the outermost page loaded on
     * its side.
     */
    public int indexArrayHeadlineMin, indexArrayHeadlineMax;
    
    TinyDB tinyDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_berita_flip);
		
		// A missing extra opens the first headline.
		indexArrayHeadlineChoosen = getIntent().getIntExtra("index", 0);
		indexArrayHeadlineMax = indexArrayHeadlineMin = indexArrayHeadlineChoosen;
		tinyDB = new TinyDB(this);
		ArrayList<HashMap<String, String>> arrayList = tinyDB.getListHashmap("CHANNEL_HEADLINE1");
		// arraySize bounds the headline indices, so the list must already be stored under
		// CHANNEL_HEADLINE1, the home headlines the home screen caches.
		arraySize = arrayList.size();
		mFlipView = (FlipView) findViewById(R.id.flip_view);
		
		Log.d(getClass().getSimpleName(), "index position: " + indexArrayHeadlineChoosen);

		/*
		 * setup view
		 */
		
		views = new ArrayList<CustomView>();        
        ViewDetailBerita viewDetailBerita = new ViewDetailBerita(this, indexArrayHeadlineChoosen); 
        views.add(viewDetailBerita);
        		
		
		mAdapter = new FlipAdapter(this, views);
		mAdapter.setCallback(this);
		mFlipView.setAdapter(mAdapter);
		mFlipView.setShowIndicator(false);
		mFlipView.setShowPageInfo(false);
		
		mFlipView.setOnFlipListener(DetailBeritaFlipActivity.this);
		mFlipView.peakNext(false);
		mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
		mFlipView.setOnOverFlipListener(DetailBeritaFlipActivity.this);
		
		// One neighbour is loaded on each side before the user flips; for example, index 2 of five
		// headlines gives pages for 1, 2 and 3 with the flip view moved to 2.
		addNextPage();
		addPreviousPage();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_detail_berita_flip, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void addNext(CustomView view) {
		
		Log.d(getClass().getSimpleName(), "Adding Next Page");
        views.add(view);
        mAdapter.notifyDataSetChanged();
    }
	public void addPrevious(CustomView view) {
		Log.d(getClass().getSimpleName(), "Adding Previous Page");
        views.add(0, view);
        mAdapter.notifyDataSetChanged();
        // Inserting at 0 shifts every page right by one, so flipping to 1 keeps the story the user
        // was on in view.
        mFlipView.smoothFlipTo(1);
	}



    public void addNextPage(){
    	Log.d(getClass().getSimpleName(), "arraySize: "+ arraySize + "-1 > max: "+indexArrayHeadlineMax);
    	// Adds the next headline only while one remains: with arraySize 5 it stops once max is 4.
    	if (arraySize-1 > indexArrayHeadlineMax){
    		indexArrayHeadlineMax++;
    		ViewDetailBerita view = new ViewDetailBerita(this, indexArrayHeadlineMax);
	    	addNext(view);
    	}
    }
    
    public void addPreviousPage() {
    	Log.d(getClass().getSimpleName(), "indexArrayHeadlineMin: "+ indexArrayHeadlineMin);
    	// Index 0 is the first headline, so nothing is added before it.
    	if (indexArrayHeadlineMin>0) {
    		indexArrayHeadlineMin--;
    		ViewDetailBerita view = new ViewDetailBerita(this, indexArrayHeadlineMin);
    		addPrevious(view);
    	}    	
    }
    
    
    @Override
    public void onPageRequested(int page) {
    	Log.d(getClass().getSimpleName(), "onPageRequested: " + page);
        mFlipView.smoothFlipTo(page);
    }

	@Override
	public void onOverFlip(FlipView v, OverFlipMode mode,
			boolean overFlippingPrevious, float overFlipDistance,
			float flipDistancePerPage) {
		
	}

	@Override
	public void onFlippedToPage(FlipView v, int position, long id) {
		Log.d(getClass().getSimpleName(), "FlipView position: "+ position );
		
		// Reaching the last page loads one more after it, and reaching page 0 loads one before it;
		// with a single page both checks run.
		if(views.size() - 1 == position) {
			/*
			 * Pada posisi terakhir wanna add next page
			 */
			Log.d(getClass().getSimpleName(), "Wanna add next page" );
			addNextPage();			
		}
		
		if(position == 0) {
			Log.d(getClass().getSimpleName(), "Wanna add prev page" );
			addPreviousPage();
		}
		
	}
		

}
