/*
 * Shows one continuation page of the selected article's body text. The article comes from the
 * TinyDB map under MAP_DETAIL_SELECTED, and the page's starting text comes from the caller. After
 * the first layout pass, a one-shot listener measures how many whole lines fit, trims the view to
 * them and adds their character count to the activity's totalKarakterYangDitampilkan, the shared
 * offset into the full article. If more than about one line of text is left, another page is built
 * from that offset; otherwise the comment view and related articles are appended. Landscape uses
 * two text columns, portrait one.
 */
package com.valdedex.metrotv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdedex.lib.cachemanagement.ImageLoader;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.DetailBeritaActivity;
import com.valdedex.metrotv.component.TimeAgo;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.staticpackage.ActionButtonClass;

import java.text.SimpleDateFormat;
import java.util.HashMap;

@SuppressLint("ShowToast") 
public class ViewDetailHalamanNext extends CustomView{

	ImageButton btnMenu;
	String judul, webUrl,isiArtikel;
	ImageLoader imageLoader;
	TimeAgo timeAgo;
	DetailBeritaActivity activity;
	ActionButtonClass actionButtonClass;
	TinyDB tinyDB;
	HashMap<String, String> mapDetail;
	SimpleDateFormat format;
	private boolean hasNext=false;
	/**
	 * Text after this page, from the shared offset to the end of the article. It is set by
	 * whichever layout listener last found text left over, and it stays null before that and when
	 * the article ends on this page.
	 */
	private String nextIsi;

	public ViewDetailHalamanNext(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	public ViewDetailHalamanNext(Context context, String isi) {
		super(context);
		actionButtonClass = new ActionButtonClass(context);
		// The context must be a DetailBeritaActivity, whose shared counter and addNext are used by
		// the layout listeners; any other context throws ClassCastException here.
		activity = (DetailBeritaActivity) context;
		imageLoader = new ImageLoader(context);
		timeAgo = new TimeAgo(context);
		tinyDB = new TinyDB(context);
		mapDetail = tinyDB.getHashmap("MAP_DETAIL_SELECTED");
		judul = Html.fromHtml(mapDetail.get("CONTENT_TITLE")).toString();
		webUrl = mapDetail.get("WEB_URL");
		isiArtikel = Html.fromHtml(mapDetail.get("CONTENT_ISI")).toString();
		// An article with an empty body falls back to its summary, so the offset and length checks
		// below run against that text instead.
		if(isiArtikel.isEmpty()){
			isiArtikel = Html.fromHtml(mapDetail.get("CONTENT_SUMMARY")).toString();
		}


		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_detail_halaman2,null);

		ImageView imgLogoKanan = (ImageView) view.findViewById(R.id.imgLogoKanan);
		btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
		// Moves the menu button to the left edge and clears its right alignment (a rule value of 0
		// removes the rule), so it can act as a back button.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnMenu.getLayoutParams(); 
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);

		btnMenu.setLayoutParams(params);

		ImageView btnComment = (ImageView) view.findViewById(R.id.btnComment);
		ImageView btnAddFavorit = (ImageView) view.findViewById(R.id.btnAddFavorit);
		ImageView btnShare = (ImageView) view.findViewById(R.id.btnShare);

		btnMenu.setImageResource(R.drawable.ic_back);
		imgLogoKanan.setVisibility(View.VISIBLE);

		btnMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back closes the whole detail screen, not just this page, with a custom exit
				// animation.
				activity.finish();
				activity.overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
		});



		// Only landscape and portrait are handled; any other orientation value sets no text and
		// never continues the article.
		if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			initLandscape(isi);
		}
		else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			initPortrait(isi);
		}


		btnComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				actionButtonClass.showComment(webUrl);
			}
		});
		btnAddFavorit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				actionButtonClass.showShare(webUrl,judul);
			}
		});
	}

	public String getNextIsi(){
		return this.nextIsi;
	}

	public boolean getHasNext(){
		return this.hasNext;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}

	/**
	 * Two columns: the first column's listener puts the text it cannot fit into the second column,
	 * and the second column's listener then hands any remainder to a new page.
	 */
	void initLandscape(final String isi){
		final TextView txtIsi = (TextView) view.findViewById(R.id.txtIsi);
		final TextView txtIsi2 = (TextView) view.findViewById(R.id.txtIsi2);


		txtIsi.setText(isi);
		ViewTreeObserver vto = txtIsi.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				ViewTreeObserver obs = txtIsi.getViewTreeObserver();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					obs.removeOnGlobalLayoutListener(this);
				} else {
					// Below Jelly Bean the older name removes it, so a later layout does not add
					// to the shared offset a second time.
					obs.removeGlobalOnLayoutListener(this);
				}
				int height = txtIsi.getHeight();
				int scrollY = txtIsi.getScrollY();
				Layout layout = txtIsi.getLayout();
				int lastVisibleLineNumber = layout.getLineForVertical(height + scrollY) ;
				txtIsi.setMaxLines(lastVisibleLineNumber);


				int start = txtIsi.getLayout().getLineStart(0);
				// end is the index just after the last whole visible line, so displayed is exactly
				// the text on screen.
				int end = txtIsi.getLayout().getLineEnd(lastVisibleLineNumber - 1);
				String displayed = txtIsi.getText().toString().substring(start, end);

				int jumlahSeluruh = isiArtikel.length();
				int jumlahKelihatan = displayed.length();
				
				//mencegah kalau di dalam 1 halaman hanya ada 1 baris
				int jumlahBarisTerakhir = 50;
				// The length of the last visible line, from the end of line n-2 to end, sets the
				// slack used below; if reading it throws, the default of 50 stays.
				try {
					int lastLineStart = txtIsi.getLayout().getLineEnd(lastVisibleLineNumber - 2);
					jumlahBarisTerakhir = txtIsi.getText().toString().subSequence(lastLineStart, end).length();
				} catch (Exception e) {}

				
				activity.totalKarakterYangDitampilkan = activity.totalKarakterYangDitampilkan+jumlahKelihatan;
				
				if(activity.totalKarakterYangDitampilkan < jumlahSeluruh-jumlahBarisTerakhir){
					// The substring starts at the shared total, an index into the full article,
					// not into isi.
					nextIsi = isiArtikel.substring(activity.totalKarakterYangDitampilkan, jumlahSeluruh);
					txtIsi2.setText(nextIsi);
				}
				else{
					// One extra line lets the few remaining characters appear on this page before
					// the comment view and related articles are appended.
					txtIsi.setMaxLines(lastVisibleLineNumber+1);
					activity.tambahBeritaTerkait =  true;
					activity.addNext(new ViewComment(activity));
					activity.addArtikelTerkait();
				}

			}
		});



		ViewTreeObserver vto2 = txtIsi2.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				ViewTreeObserver obs = txtIsi2.getViewTreeObserver();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					obs.removeOnGlobalLayoutListener(this);
				} else {
					obs.removeGlobalOnLayoutListener(this);
				}
				int height = txtIsi2.getHeight();
				int scrollY = txtIsi2.getScrollY();
				Layout layout = txtIsi2.getLayout();
				int lastVisibleLineNumber = layout.getLineForVertical(height + scrollY) ;
				txtIsi2.setMaxLines(lastVisibleLineNumber);


				int start = txtIsi2.getLayout().getLineStart(0);
				int end = txtIsi2.getLayout().getLineEnd(lastVisibleLineNumber - 1);
				String displayed = txtIsi2.getText().toString().substring(start, end);

				int jumlahSeluruh = isiArtikel.length();
				int jumlahKelihatan = displayed.length();
				
				//mencegah kalau di dalam 1 halaman hanya ada 1 baris
				int jumlahBarisTerakhir = 50;
				try {
					int lastLineStart = txtIsi2.getLayout().getLineEnd(lastVisibleLineNumber - 2);
					jumlahBarisTerakhir = txtIsi2.getText().toString().subSequence(lastLineStart, end).length();
				} catch (Exception e) {
				}
				
				
				// The shared offset is only advanced when the second column holds text, so an
				// empty column adds nothing to it.
				if(!txtIsi2.getText().toString().trim().isEmpty()){
					activity.totalKarakterYangDitampilkan = activity.totalKarakterYangDitampilkan+jumlahKelihatan;
					if(activity.totalKarakterYangDitampilkan < jumlahSeluruh-jumlahBarisTerakhir){
						nextIsi = isiArtikel.substring(activity.totalKarakterYangDitampilkan, jumlahSeluruh);
						// Unlike the first column, this column passes the remainder to a new page
						// appended through the activity.
						activity.addNext(new ViewDetailHalamanNext(activity, nextIsi));
					}
					else{
						txtIsi2.setMaxLines(lastVisibleLineNumber+1);
						activity.tambahBeritaTerkait =  true;
						activity.addNext(new ViewComment(activity));
						activity.addArtikelTerkait();
					}
					
				}

			}
		});

	}

	/**
	 * One column, with a default slack of 100 characters. Any remainder goes straight to a new
	 * appended page.
	 */
	void initPortrait(final String isi){
		final TextView txtIsi = (TextView) view.findViewById(R.id.txtIsi);

		txtIsi.setText(isi);
		ViewTreeObserver vto = txtIsi.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				ViewTreeObserver obs = txtIsi.getViewTreeObserver();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					obs.removeOnGlobalLayoutListener(this);
				} else {
					obs.removeGlobalOnLayoutListener(this);
				}
				int height = txtIsi.getHeight();
				int scrollY = txtIsi.getScrollY();
				Layout layout = txtIsi.getLayout();
				int lastVisibleLineNumber = layout.getLineForVertical(height + scrollY) ;
				txtIsi.setMaxLines(lastVisibleLineNumber);


				int start = txtIsi.getLayout().getLineStart(0);
				int end = txtIsi.getLayout().getLineEnd(lastVisibleLineNumber - 1);
				String displayed = txtIsi.getText().toString().substring(start, end);

				int jumlahSeluruh = isiArtikel.length();
				int jumlahKelihatan = displayed.length();
				
				//mencegah kalau di dalam 1 halaman hanya ada 1 baris
				int jumlahBarisTerakhir = 100;
				try {
					int lastLineStart = txtIsi.getLayout().getLineEnd(lastVisibleLineNumber - 2);
					jumlahBarisTerakhir = txtIsi.getText().toString().subSequence(lastLineStart, end).length();
				} catch (Exception e) {
				}
				
				
				activity.totalKarakterYangDitampilkan = activity.totalKarakterYangDitampilkan+jumlahKelihatan;
				if(activity.totalKarakterYangDitampilkan < jumlahSeluruh-jumlahBarisTerakhir){
					nextIsi = isiArtikel.substring(activity.totalKarakterYangDitampilkan, jumlahSeluruh);
					activity.addNext(new ViewDetailHalamanNext(activity, nextIsi));
				}
				else{
					txtIsi.setMaxLines(lastVisibleLineNumber+1);
					activity.tambahBeritaTerkait =  true;
					activity.addNext(new ViewComment(activity));
					activity.addArtikelTerkait();
				}

			}
		});

	}



}
