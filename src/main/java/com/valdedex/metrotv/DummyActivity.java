/*
 * Builds a screen from the app's own view components: a panning background, a circle button, a
 * tick/plus toggle drawn by TickPlusDrawable as the background of a plain View, and a long fixed
 * news text in a TextView. Everything happens in onCreate in order: the views are looked up from
 * the layout, then the drawable is built, put into plus mode and attached, then click listeners
 * are set, then panning starts, and the text is filled in last. The toggle listener shares the
 * drawable with onCreate through a field.
 */
package com.valdedex.metrotv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.metrotv.component.CircleButton;
import com.valdedex.metrotv.component.PanningView.PanningView;
import com.valdedex.metrotv.component.TickPlusDrawable;

/**
 * NewApi lint is suppressed for the whole class, while the one API-16 call shown, setBackground,
 * is guarded by the SDK check in onCreate.
 */
@SuppressLint("NewApi")
public class DummyActivity extends Activity {

	TextView txt;
	PanningView background;
	CircleButton button0;
	View imgTickPlus;
	ImageView img;
	/**
	 * Kept as a field so the click listener can toggle the same instance that onCreate set as the
	 * view's background.
	 */
	private TickPlusDrawable tickPlusDrawable;
	
	int firstVisibleLineNumber;
	int lastVisibleLineNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dummy_layout);
		
		// These casts assume the layout declares the ids with matching view types, and a mismatch
		// throws ClassCastException when the screen opens.
		txt = (TextView) findViewById(R.id.txtDummy);
		background = (PanningView) findViewById(R.id.panningView);
		
		button0 = (CircleButton) findViewById(R.id.button0);
		// Held as a plain View because only its background and click listener are used.
		imgTickPlus = findViewById(R.id.imgTickPlus);
		img = (ImageView) findViewById(R.id.imgLoader);
		// The arguments are a stroke width in pixels taken from a dimension resource, then two
		// colours: the platform's dark holo blue and white. Which colour paints which part is
		// decided inside TickPlusDrawable.
		tickPlusDrawable = new TickPlusDrawable(
				getResources().getDimensionPixelSize(R.dimen.stroke_width),
				getResources().getColor(android.R.color.holo_blue_dark),
				Color.WHITE
		);
		
		// The starting state is set to plus before the drawable is attached, so the first tap
		// toggles away from plus.
		tickPlusDrawable.setPlusMode();
		// View.setBackground only exists from API 16 (Jelly Bean), so older devices go through the
		// deprecated setBackgroundDrawable, which takes the same Drawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			imgTickPlus.setBackgroundDrawable(tickPlusDrawable);
		} else {
			imgTickPlus.setBackground(tickPlusDrawable);
		}
		
		imgTickPlus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap flips the drawable between its two modes. Calling getMode right after
				// this reads the new state, not the one before the tap.
				tickPlusDrawable.toggle();
				
				if(tickPlusDrawable.getMode())
				{
					
				}
			}
		});
		
		button0.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// Panning starts only after all views are found and the listeners are set.
		background.startPanning();

		// The string is one Indonesian news passage joined to itself three times with +, so the
		// TextView receives it as a single long string.
		txt.setText("Newsportal.example, Jakarta: Kepala Badan Pusat Statistik (BPS) DKI Jakarta Nyoto Widodo mengatakan, jumlah angka pengangguran di DKI Jakarta lebih tinggi dari pada angka pengangguran secara nasional."
				+ "Tingkat pengangguran di DKI mencapai 9,84% dibandingkan tingkat pengangguran nasional yang tidak mencapai 6%, katanya di Jakarta, Rabu (8/10/2014)."
				+ "Hal ini, menurutnya, karena warga yang datang ke Jakarta tidak tertampung di sektor formal sehingga mengakibatkan banyak pengangguran. Namun, kata dia, dari data BPS, tingkat pengangguran tersebut pada 2014 mengalami penurunan jika di bandingkan dengan 2013."
				+ "Pada Februari 2013 jumlah pengangguran mencapai 513,17 ribu, namun pada 2014 di bulan yang sama menurun menjadi 510,44 ribu, ujarnya."
				+ "Dia menambahkan, pengangguran di Jakarta 36% didominasi oleh masyarakat yang hanya mengenyam pendidikan sampai Sekolah Menengah Atas (SMA). Selain itu, yang lulusan universitas mencapai 6%."
				+ "Namun begitu, menurut Nyoto, ada juga istilah pengangguran yang disebut setengah pengangguran yang angkanya mencapai 11%. Setengah pengangguran itu seperti orang yang memakai  ondel-ondel dan boneka-boneka yang lagi ramai di lampu-lampu merah, ucapnya."
				+ "Semakin banyaknya pengangguran menurut Nyoto dapat mengakibatkan semakin banyaknya angka kemiskinan, baik di Indonesia khususnya di DKI Jakarta. Terkait sektor-sektor yang dapat memengaruhi menurunnya tingkat pengangguran, menurutnya, sektor jasa, perdagangan, bank serta pariwisata, yang mempunyai peran cukup penting.  (Antara) WID"
				+ ", Newsportal.example, Jakarta: Kepala Badan Pusat Statistik (BPS) DKI Jakarta Nyoto Widodo mengatakan, jumlah angka pengangguran di DKI Jakarta lebih tinggi dari pada angka pengangguran secara nasional."
				+ "Tingkat pengangguran di DKI mencapai 9,84% dibandingkan tingkat pengangguran nasional yang tidak mencapai 6%, katanya di Jakarta, Rabu (8/10/2014)."
				+ "Hal ini, menurutnya, karena warga yang datang ke Jakarta tidak tertampung di sektor formal sehingga mengakibatkan banyak pengangguran. Namun, kata dia, dari data BPS, tingkat pengangguran tersebut pada 2014 mengalami penurunan jika di bandingkan dengan 2013."
				+ "Pada Februari 2013 jumlah pengangguran mencapai 513,17 ribu, namun pada 2014 di bulan yang sama menurun menjadi 510,44 ribu, ujarnya."
				+ "Dia menambahkan, pengangguran di Jakarta 36% didominasi oleh masyarakat yang hanya mengenyam pendidikan sampai Sekolah Menengah Atas (SMA). Selain itu, yang lulusan universitas mencapai 6%."
				+ "Namun begitu, menurut Nyoto, ada juga istilah pengangguran yang disebut setengah pengangguran yang angkanya mencapai 11%. Setengah pengangguran itu seperti orang yang memakai  ondel-ondel dan boneka-boneka yang lagi ramai di lampu-lampu merah, ucapnya."
				+ "Semakin banyaknya pengangguran menurut Nyoto dapat mengakibatkan semakin banyaknya angka kemiskinan, baik di Indonesia khususnya di DKI Jakarta. Terkait sektor-sektor yang dapat memengaruhi menurunnya tingkat pengangguran, menurutnya, sektor jasa, perdagangan, bank serta pariwisata, yang mempunyai peran cukup penting.  (Antara) WID"
				+ "Newsportal.example, Jakarta: Kepala Badan Pusat Statistik (BPS) DKI Jakarta Nyoto Widodo mengatakan, jumlah angka pengangguran di DKI Jakarta lebih tinggi dari pada angka pengangguran secara nasional."
				+ "Tingkat pengangguran di DKI mencapai 9,84% dibandingkan tingkat pengangguran nasional yang tidak mencapai 6%, katanya di Jakarta, Rabu (8/10/2014)."
				+ "Hal ini, menurutnya, karena warga yang datang ke Jakarta tidak tertampung di sektor formal sehingga mengakibatkan banyak pengangguran. Namun, kata dia, dari data BPS, tingkat pengangguran tersebut pada 2014 mengalami penurunan jika di bandingkan dengan 2013."
				+ "Pada Februari 2013 jumlah pengangguran mencapai 513,17 ribu, namun pada 2014 di bulan yang sama menurun menjadi 510,44 ribu, ujarnya."
				+ "Dia menambahkan, pengangguran di Jakarta 36% didominasi oleh masyarakat yang hanya mengenyam pendidikan sampai Sekolah Menengah Atas (SMA). Selain itu, yang lulusan universitas mencapai 6%."
				+ "Namun begitu, menurut Nyoto, ada juga istilah pengangguran yang disebut setengah pengangguran yang angkanya mencapai 11%. Setengah pengangguran itu seperti orang yang memakai  ondel-ondel dan boneka-boneka yang lagi ramai di lampu-lampu merah, ucapnya."
				+ "Semakin banyaknya pengangguran menurut Nyoto dapat mengakibatkan semakin banyaknya angka kemiskinan, baik di Indonesia khususnya di DKI Jakarta. Terkait sektor-sektor yang dapat memengaruhi menurunnya tingkat pengangguran, menurutnya, sektor jasa, perdagangan, bank serta pariwisata, yang mempunyai peran cukup penting.  (Antara) WID");
	}
}
