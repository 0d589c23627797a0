/*
 * A ListView whose first, non-selectable header is a box as wide as the screen at a 16:9 ratio.
 * The box holds a ViewPager of fragments, a thin indicator bar and two arrow buttons. The fragment
 * list is shared by the pager adapter, the indicator and the button logic; each add or clear
 * notifies the adapter, then refreshes the buttons and redraws the indicator. The constructor
 * casts the context to FragmentActivity to get its support fragment manager.
 */
package com.valdedex.lib.pagedheadlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdedex.lib.pagedheadlistview.pagetransformers.RotationPageTransformer;
import com.valdedex.lib.pagedheadlistview.pagetransformers.ScalePageTransformer;
import com.valdedex.lib.pagedheadlistview.pagetransformers.ZoomOutPageTransformer;
import com.valdedex.lib.pagedheadlistview.utils.DisplayUtils;
import com.valdedex.lib.pagedheadlistview.utils.PageTransformerTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView whose header is a pager of fragments, with a page indicator along its bottom and
 * optional previous/next buttons. The context must be a FragmentActivity.
 */
public class PagedHeadListView extends ListView {
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private final ViewPager pager;
	private final HeaderAdapter headerAdapter;
	private final Indicator indicator;
	private final TextView prev, next;
	private boolean buttonNavigation;

	public PagedHeadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrameLayout header = new FrameLayout(context);
		// The header is 9/16 of the screen width; for 1080 px that is 607 px, after integer
		// division.
		header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtils.getScreenWidthPixels(context) * 9 / 16));
		pager = new ViewPager(context);
		// The pager needs an id because instantiateItem adds fragments into it by container id.
		pager.setId(View.generateViewId());
		headerAdapter = new HeaderAdapter(((FragmentActivity) context).getSupportFragmentManager());
		pager.setAdapter(headerAdapter);
		header.addView(pager);
		indicator = new Indicator(context);
		header.addView(indicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (4 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
		// Listeners passed to setOnHeaderPageChangeListener are added beside this one and do not
		// replace it.
		pager.addOnPageChangeListener(indicator);
		prev = navButton(header, "\u2039", Gravity.LEFT, -1);
		next = navButton(header, "\u203A", Gravity.RIGHT, 1);
		// false makes the header unselectable; null means it carries no data item.
		addHeaderView(header, null, false);
	}

	/**
	 * step is -1 or +1, and ViewPager keeps the target within its page range. Buttons start
	 * hidden; setStateButtonNavigate decides their visibility, and this class calls it only on
	 * add, clear and setButtonNavigation, not on page changes.
	 */
	private TextView navButton(FrameLayout header, String text, int gravity, final int step) {
		TextView b = new TextView(getContext());
		b.setText(text);
		b.setTextSize(36);
		b.setTextColor(Color.WHITE);
		b.setBackgroundColor(0x55000000);
		b.setPadding(20, 0, 20, 0);
		b.setVisibility(GONE);
		b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(pager.getCurrentItem() + step);
			}
		});
		header.addView(b, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				gravity | Gravity.CENTER_VERTICAL));
		return b;
	}

	public void addFragmentToHeader(Fragment fragment) {
		fragments.add(fragment);
		headerChanged();
	}

	public void deleteAllFragmentFromHeader() {
		fragments.clear();
		headerChanged();
	}

	private void headerChanged() {
		headerAdapter.notifyDataSetChanged();
		setStateButtonNavigate(pager.getCurrentItem());
		indicator.invalidate();
	}

	public void setHeaderOffScreenPageLimit(int limit) {
		pager.setOffscreenPageLimit(limit);
	}

	public void setHeaderPageTransformer(PageTransformerTypes type) {
		// A type not matched below leaves the transformer null, which removes any transformer
		// already set.
		ViewPager.PageTransformer t = null;
		switch (type) {
		case ZOOMOUT:
			t = new ZoomOutPageTransformer();
			break;
		case ROTATE:
			t = new RotationPageTransformer();
			break;
		case SCALE:
			t = new ScalePageTransformer();
			break;
		default:
			break;
		}
		pager.setPageTransformer(false, t);
	}

	public void setOnHeaderPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pager.addOnPageChangeListener(listener);
	}

	public void setIndicatorBgColor(int color) {
		indicator.bgColor = color;
		indicator.invalidate();
	}

	public void setIndicatorColor(int color) {
		indicator.color = color;
		indicator.invalidate();
	}

	public void setButtonNavigation(boolean show) {
		buttonNavigation = show;
		setStateButtonNavigate(pager.getCurrentItem());
	}

	/** Shows the previous button unless at the first page and the next one unless at the last. */
	public void setStateButtonNavigate(int position) {
		prev.setVisibility(buttonNavigation && position > 0 ? VISIBLE : GONE);
		// With zero or one fragment, the next button stays hidden. With none, size - 1 is -1, so
		// no position passes.
		next.setVisibility(buttonNavigation && position < fragments.size() - 1 ? VISIBLE : GONE);
	}

	public void goToPage(int page) {
		pager.setCurrentItem(page);
	}

	/** Adds and removes the header fragments in the pager as it pages. */
	private class HeaderAdapter extends PagerAdapter {
		private final FragmentManager fm;
		/**
		 * One transaction collects all adds and removes of a ViewPager update pass; finishUpdate
		 * commits it and clears the field.
		 */
		private FragmentTransaction tx;

		HeaderAdapter(FragmentManager fm) {
			this.fm = fm;
		}

		private FragmentTransaction tx() {
			if (tx == null) tx = fm.beginTransaction();
			return tx;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// A fragment still in the list reports its current index. A removed one reports
			// POSITION_NONE, so after notifyDataSetChanged the pager calls destroyItem for it;
			// after deleteAllFragmentFromHeader, every live page is removed.
			int i = fragments.indexOf(object);
			return i < 0 ? POSITION_NONE : i;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment f = fragments.get(position);
			tx().add(container.getId(), f);
			return f;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			tx().remove((Fragment) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			if (tx != null) {
				// Committing at once creates the fragment views before the pager calls
				// isViewFromObject. Allowing state loss avoids an exception when this runs after
				// the activity saved its state.
				tx.commitNowAllowingStateLoss();
				tx = null;
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Matches only once the fragment's view exists; before that, getView returns null.
			return ((Fragment) object).getView() == view;
		}
	}

	/** A bar in the background colour with the current page's share of it in the indicator colour. */
	private class Indicator extends View implements ViewPager.OnPageChangeListener {
		int bgColor = Color.LTGRAY, color = Color.DKGRAY;
		private float position;
		private final Paint paint = new Paint();

		Indicator(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int count = fragments.size();
			if (count == 0) return;
			canvas.drawColor(bgColor);
			// Example: with 3 fragments on a 300 px bar each part is 100, so at position 1.5
			// mid-swipe the bar spans 150 to 250.
			float part = getWidth() / (float) count;
			paint.setColor(color);
			canvas.drawRect(position * part, 0, (position + 1) * part, getHeight(), paint);
		}

		@Override
		public void onPageScrolled(int page, float offset, int offsetPixels) {
			// While dragging, position is fractional, which moves the bar smoothly between slots.
			position = page + offset;
			invalidate();
		}

		@Override
		public void onPageSelected(int page) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
