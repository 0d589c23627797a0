/*
 * Builds the first page of the selected article's detail screen from the TinyDB map under
 * MAP_DETAIL_SELECTED. It fills in the category, title, reporter, relative publish time, image and
 * body text, and wires the like, video, comment, favourite and share controls. After the first
 * layout pass, a one-shot listener measures how much body text fits, trims the view to whole lines
 * and records the count in the activity's totalKarakterYangDitampilkan. Any remainder goes to a
 * new ViewDetailHalamanNext, which continues from that count; otherwise the comment view and
 * related articles are appended.
 */
package com.valdedex.metrotv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.DetailBeritaActivity;
import com.valdedex.metrotv.activity.VideoActivity;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.component.TimeAgo;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.staticpackage.ActionButtonClass;
import com.facebook.Settings;
import com.facebook.widget.LikeView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

@SuppressLint("ShowToast") 
/**
 * ViewDetailHalamanPertama akan memproses kemunculan objek view pada halaman pertama detil berita.
 */
public class ViewDetailHalamanPertama extends CustomView{


	ImageButton btnMenu;
	TimeAgo timeAgo;
	DetailBeritaActivity activity;
	ActionButtonClass actionButtonClass;
	TinyDB tinyDB;
	HashMap<String, String> mapDetail;
	SimpleDateFormat format;
	Fonts fonts;
	String judul, webUrl, kategori, penulis, jam, urlImage, isi, videoUrl;
	private boolean hasNext = false;
	private String nextIsi;
	LikeView likeView;
	public ViewDetailHalamanPertama(Context context) {
		super(context);
		actionButtonClass = new ActionButtonClass(context);
		fonts = new Fonts(context);
		// The context must be a DetailBeritaActivity; the layout listener uses its counter and
		// addNext.
		activity = (DetailBeritaActivity) context;
		timeAgo = new TimeAgo(context);
		tinyDB = new TinyDB(context);
		// The HH pattern reads the server's 24-hour time, 0 to 23.
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		mapDetail = tinyDB.getHashmap("MAP_DETAIL_SELECTED");
		// CHANNEL_NAME is upper-cased with the English locale, so the result does not depend on
		// the device language.
		kategori = mapDetail.get("CHANNEL_NAME").toUpperCase(Locale.ENGLISH);
		judul = Html.fromHtml(mapDetail.get("CONTENT_TITLE")).toString();
		penulis = mapDetail.get("REPORTER_NAME");
		jam = mapDetail.get("DATE_PUBLISHED");
		urlImage = mapDetail.get("CONTENT_IMAGE");
		isi = Html.fromHtml(mapDetail.get("CONTENT_ISI")).toString();
		videoUrl = mapDetail.get("CONTENT_MOVIE");
		// An empty body falls back to the summary, so measuring and the following pages use that
		// text.
		if(isi.isEmpty()){
			isi = Html.fromHtml(mapDetail.get("CONTENT_SUMMARY")).toString();
		}
		webUrl = mapDetail.get("WEB_URL");


		// The Facebook SDK is initialised before the layout is inflated, since that layout holds
		// the LikeView set up below.
		Settings.sdkInitialize(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_detail_halaman1,null);

		ImageView imgLogoKanan = (ImageView) view.findViewById(R.id.imgLogoKanan);
		btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
		likeView = (LikeView) view.findViewById(R.id.like_view);
		// The like button targets the article's web URL.
		likeView.setObjectId(webUrl);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnMenu.getLayoutParams(); 
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
		btnMenu.setLayoutParams(params);
		btnMenu.setImageResource(R.drawable.ic_back);
		imgLogoKanan.setVisibility(View.VISIBLE);



		btnMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
				activity.overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
		});




		ImageView btnMovie = (ImageView) view.findViewById(R.id.btnMovie);
		// The video button keeps its layout visibility unless the article has a non-empty movie
		// URL.
		if(!videoUrl.isEmpty()){
			btnMovie.setVisibility(View.VISIBLE);
		}
		btnMovie.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored at the tap so VideoActivity, started without extras, finds this article's
				// link even after another screen stored its own.
				tinyDB.putString("LINK_VIDEO_EPISODE", videoUrl);
				Intent intent = new Intent(getContext(), VideoActivity.class);
				getContext().startActivity(intent);
			}
		});



		TextView txtKategori = (TextView) view.findViewById(R.id.txtKategori);
		TextView txtJudul = (TextView) view.findViewById(R.id.txtJudul);
		TextView txtPenulis = (TextView) view.findViewById(R.id.txtPenulis);
		TextView txtClock = (TextView) view.findViewById(R.id.txtClock);
		ImageView imgDetail = (ImageView) view.findViewById(R.id.imgDetail);
		final TextView txtIsi = (TextView) view.findViewById(R.id.txtIsi);
		ImageView btnComment = (ImageView) view.findViewById(R.id.btnComment);
		ImageView btnAddFavorit = (ImageView) view.findViewById(R.id.btnAddFavorit);
		ImageView btnShare = (ImageView) view.findViewById(R.id.btnShare);


		txtJudul.setTypeface(fonts.oxygenBold());
		txtKategori.setText(kategori);
		txtJudul.setText(judul);
		txtPenulis.setText(penulis);
		// An empty image URL is replaced by "empty" because Picasso rejects an empty path; the
		// load still runs, and the placeholder shows meanwhile.
		String imageURL = "empty";
		if(!urlImage.isEmpty()){
			imageURL = urlImage;
		}
		

		Picasso.with(getContext())
		.load(imageURL)
		.placeholder(R.drawable.ic_no_image)
		.into(imgDetail);
		
		// If DATE_PUBLISHED does not match the pattern, the stack trace is printed and the clock
		// text stays as the layout set it.
		try {
			Date date = format.parse(jam);
			txtClock.setText(timeAgo.timeAgo(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		txtIsi.setText(isi);
		//untuk mendapatkan jumlah karakter yang ditampilkan pada halaman pertama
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

				int jumlahSeluruh = isi.length();
				int jumlahKelihatan = displayed.length();

				// Unlike the next pages, this check allows no last-line slack: any leftover text
				// starts a new page. Example: 1200 characters with 400 shown adds 400 to the total
				// and passes characters 400 onward. The remainder starts at jumlahKelihatan, so it
				// lines up with the total the next page reads only if that total was 0 before this
				// page.
				if(jumlahKelihatan < jumlahSeluruh){
					activity.totalKarakterYangDitampilkan = activity.totalKarakterYangDitampilkan+jumlahKelihatan;
					nextIsi = isi.substring(jumlahKelihatan, jumlahSeluruh);
					activity.addNext(new ViewDetailHalamanNext(activity, nextIsi));
				}
				else{
					// When everything fits, one extra line is allowed and the comment view and
					// related articles follow; the counter is not advanced.
					txtIsi.setMaxLines(lastVisibleLineNumber+1);
					activity.tambahBeritaTerkait =  true;
					activity.addNext(new ViewComment(activity));
					activity.addArtikelTerkait();
				}

			}
		});
		btnComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				actionButtonClass.showComment(webUrl);
			}
		});
		btnAddFavorit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the whole article map, not just the URL, to addFavorit.
				actionButtonClass.addFavorit(mapDetail);
			}
		});
		btnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				actionButtonClass.showShare(webUrl, judul);
			}
		});

	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}

	public String getNextIsi(){
		return this.nextIsi;
	}

	public boolean getHasNext(){
		return this.hasNext;
	}

}
