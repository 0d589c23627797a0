/*
 * Builds one page of a paged news list as an inflated view. The constructor reads a stored list of
 * news items (each a string map) from TinyDB under the key pref, takes the slice for page
 * position, and fills up to three slots in portrait or four in landscape. Each filled slot shows a
 * title, summary text, an image loaded through Picasso and a relative publish time. A tap on a
 * slot stores that item in TinyDB before opening DetailBeritaActivity. The title bar and the
 * top-left button change with whether pref is the video channel feed and with the stored channel
 * name, and the host context must be a MenuActivity.
 */
package com.valdedex.metrotv.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.DetailBeritaActivity;
import com.valdedex.metrotv.activity.MenuActivity;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.component.TimeAgo;
import com.valdedex.metrotv.database.TinyDB;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ViewBeritaHalamanNext extends CustomView {

    /**
     * Items per page: 3 in portrait, 4 in landscape, set from the orientation in the constructor
     * and also used as the page stride when slicing the base list.
     */
    int jumlahYangDitampilkan;
    /**
     * Slice of arrayListBase shown on this page, with index 0 going to slot 1; the populate
     * methods read only this list.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
    /**
     * Full item list read from TinyDB under the pref key; each map is looked up by the keys
     * CONTENT_TITLE, CONTENT_SUMMARY, CONTENT_ISI, CONTENT_IMAGE and DATE_PUBLISHED.
     */
    ArrayList<HashMap<String, String>> arrayListBase;
    private TinyDB tinyDB;
    /**
     * Host activity, cast from getContext(); used for the menu toggle, finish and the transition
     * animations.
     */
    MenuActivity activity;
    Fonts fonts;
    SimpleDateFormat format;
    TimeAgo timeAgo;
    LayoutInflater inflater;
    private ImageButton btnMenu;

    /**
     * Widgets and data of slot 1, and slots 2 to 4 repeat this group. berita1 is a field rather
     * than a local, so the click listener reads the item assigned when the slot was filled.
     */
    RelativeLayout layoutBerita1;
    TextView txtJudul1, txtIsi1, txtClock1;
    ImageView imgBerita1;
    Date dateBerita1;
    HashMap<String, String> berita1;

    RelativeLayout layoutBerita2;
    TextView txtJudul2, txtIsi2, txtClock2;
    ImageView imgBerita2;
    Date dateBerita2;
    HashMap<String, String> berita2;

    RelativeLayout layoutBerita3;
    TextView txtJudul3, txtIsi3, txtClock3;
    ImageView imgBerita3;
    Date dateBerita3;
    HashMap<String, String> berita3;

    RelativeLayout layoutBerita4;
    TextView txtJudul4, txtIsi4, txtClock4;
    ImageView imgBerita4;
    Date dateBerita4;
    HashMap<String, String> berita4;

    /**
     * True when the portrait path was chosen; false both for landscape and for an orientation that
     * matched neither branch.
     */
    boolean portrait;

    /**
     * Only calls super: no layout is inflated and no field is set here, so only the three-argument
     * constructor yields a filled page.
     */
    public ViewBeritaHalamanNext(Context context) {
        super(context);
    }

    /**
     * position is the zero-based page number and pref is the TinyDB key of the item list; pref is
     * also tested by isHome, so it must be non-null. getContext() must be a MenuActivity or the
     * cast below throws ClassCastException.
     */
    public ViewBeritaHalamanNext(final Context context, int position, final String pref) {
        super(context);

        tinyDB = new TinyDB(context);
        activity = (MenuActivity) getContext();
        fonts = new Fonts(context);
        arrayListBase = tinyDB.getListHashmap(pref);
        // The pattern uses HH, the 0–23 hour field the server sends. DATE_PUBLISHED values are
        // parsed with it below.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        timeAgo = new TimeAgo(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the root's own layout_ attributes are not applied; the result goes to
        // the inherited view field that every later findViewById call and openMenu use.
        view = inflater.inflate(R.layout.view_berita_halaman_next, null);

        LinearLayout layoutTitleBar = (LinearLayout) view.findViewById(R.id.layoutTitleBar);
        TextView txtTitleBar = (TextView)view.findViewById(R.id.titleBar);
        btnMenu = (ImageButton)view.findViewById(R.id.btnMenu);
        ImageView imgLogoKanan = (ImageView) view.findViewById(R.id.imgLogoKanan);
        // Moves the right-hand logo to the parent's left edge: ALIGN_PARENT_LEFT is added and
        // ALIGN_PARENT_RIGHT is cleared by passing 0, and FIT_START keeps the drawn image at the
        // start of its bounds.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgLogoKanan.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        imgLogoKanan.setLayoutParams(params);
        imgLogoKanan.setScaleType(ImageView.ScaleType.FIT_START);


        // Three title-bar modes: the video channel feed gets a back icon and the channel name, a
        // channel named "berita pilihan" in any case hides the title bar and shows the logo, and
        // any other channel shows the title bar with its name.
        if( isHome(pref) ){
            btnMenu.setImageResource(R.drawable.ic_back);
            layoutTitleBar.setVisibility(VISIBLE);
            txtTitleBar.setText(tinyDB.getString("CHANNEL_NAME_SELECTED"));
        }else if( tinyDB.getString("CHANNEL_NAME_SELECTED").equalsIgnoreCase("berita pilihan") ){
            layoutTitleBar.setVisibility(GONE);
            imgLogoKanan.setVisibility(VISIBLE);
        }else{
            layoutTitleBar.setVisibility(VISIBLE);
            txtTitleBar.setText(tinyDB.getString("CHANNEL_NAME_SELECTED"));
        }

        // The listener re-tests pref at click time; pref is a captured final parameter, so the
        // result matches the branch taken above.
        btnMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside the video channel feed the button toggles the menu returned by the
                // activity; inside it the activity is finished with the open_main/close_next
                // transition, so the button acts as a back button.
                if( !isHome(pref) )
                    activity.getMenu().toggle();
                else {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.open_main, R.anim.close_next);
                }
            }
        });



        // If the orientation is neither landscape nor portrait, jumlahYangDitampilkan stays 0 and
        // portrait stays false, so no items are taken and populateDataLandscape runs with an empty
        // list, leaving every slot hidden.
        if( activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ){
            jumlahYangDitampilkan = 4;
            portrait = false;
        }else if( activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ){
            jumlahYangDitampilkan = 3;
            portrait = true;
        }


        // Take the items of this page; stop when the base list runs out
        for( int i = 0 ; i < jumlahYangDitampilkan ; i++ ){
            // Item i of page position comes from index i + jumlahYangDitampilkan*position; in
            // portrait, page 2 reads indices 6, 7 and 8. Any exception from the lookup, whether an
            // index past the end or a null base list, ends the loop, so the last page may hold
            // fewer items and the slice may be empty.
            try{
                arrayList.add( arrayListBase.get(
                        i+(jumlahYangDitampilkan*position) ) );
            }catch(Exception e){
                break;
            }
        }


        // portrait decides which populate method runs; the two differ only in slot count, three
        // against four.
        if( portrait ){
            populateDataPortrait(context);
        }else{
            populateDataLandscape(context);
        }

    }

    /**
     * True when pref contains the fixed video channel feed URL anywhere as a substring, not only
     * as a prefix; any other key counts as a normal channel.
     */
    boolean isHome(String pref){
        if( pref.contains("http://api.news-channel.example/oauthserver/video_channel.json/") )
            return true;
        return false;
    }

    /**
     * Looks up the three slot widgets in the inflated view, then fills slot n from arrayList index
     * n-1. A slot is shown only when its item exists and is non-null, so a short last page leaves
     * its trailing slots GONE.
     */
    void populateDataPortrait(final Context context){
        layoutBerita1 = (RelativeLayout) view.findViewById(R.id.layoutBerita1);
        layoutBerita2 = (RelativeLayout) view.findViewById(R.id.layoutBerita2);
        layoutBerita3 = (RelativeLayout) view.findViewById(R.id.layoutBerita3);

        // Hiding every slot before filling is what keeps unused slots out of sight when arrayList
        // has fewer than three items.
        layoutBerita1.setVisibility(GONE);
        layoutBerita2.setVisibility(GONE);
        layoutBerita3.setVisibility(GONE);


        txtJudul1 = (TextView) view.findViewById(R.id.txtJudul1);
        txtJudul2 = (TextView) view.findViewById(R.id.txtJudul2);
        txtJudul3 = (TextView) view.findViewById(R.id.txtJudul3);
        txtJudul1.setTypeface(fonts.oxygenBold());
        txtJudul2.setTypeface(fonts.oxygenBold());
        txtJudul3.setTypeface(fonts.oxygenBold());

        txtIsi1 = (TextView) view.findViewById(R.id.txtIsi1);
        txtIsi2 = (TextView) view.findViewById(R.id.txtIsi2);
        txtIsi3 = (TextView) view.findViewById(R.id.txtIsi3);

        txtClock1 = (TextView) view.findViewById(R.id.txtClock1);
        txtClock2 = (TextView) view.findViewById(R.id.txtClock2);
        txtClock3 = (TextView) view.findViewById(R.id.txtClock3);

        imgBerita1 = (ImageView) view.findViewById(R.id.imgBerita1);
        imgBerita2 = (ImageView) view.findViewById(R.id.imgBerita2);
        imgBerita3 = (ImageView) view.findViewById(R.id.imgBerita3);


        // The size check guards get(0) against an empty slice, and the null check skips a null
        // entry taken from the stored list.
        if( arrayList.size() > 0 && arrayList.get(0) != null ){
            layoutBerita1.setVisibility(VISIBLE);

            berita1 = arrayList.get(0);

            // Html.fromHtml turns markup into plain text. When the summary text is empty or is the
            // literal string "null", the CONTENT_ISI text is shown instead.
            String isi1 = Html.fromHtml( berita1.get("CONTENT_SUMMARY") ).toString();
            if (isi1.isEmpty() || isi1.equals("null"))
                isi1 = Html.fromHtml( berita1.get("CONTENT_ISI") ).toString();

            String judul1 = Html.fromHtml( berita1.get("CONTENT_TITLE") ).toString();
            txtJudul1.setText( judul1 );
            txtIsi1.setText( isi1 );

            String imageUrl1 = berita1.get("CONTENT_IMAGE");
            // The last three characters of the image URL are replaced with "450": a 12-character
            // URL keeps its first 9 characters plus "450". A URL of three characters or fewer
            // gives panjang1 <= 0, and the literal "empty" is loaded instead, with ic_no_image
            // shown as the placeholder.
            int panjang1 = imageUrl1.length() - 3;
            String tempImageURL1;
            if ( panjang1 > 0 )
                tempImageURL1 = imageUrl1.substring(0, panjang1) + "450";
            else
                tempImageURL1 = "empty";
            Picasso
                    .with(context)
                    .load(tempImageURL1)
                    .placeholder(R.drawable.ic_no_image)
                    .into(imgBerita1);


            // DATE_PUBLISHED is parsed through format into a Date, then passed to TimeAgo for the
            // clock text. On ParseException the trace is printed, txtClock1 keeps whatever text it
            // had and dateBerita1 keeps its previous value.
            try {
                dateBerita1 = format.parse( berita1.get("DATE_PUBLISHED") );
                txtClock1.setText( timeAgo.timeAgo( dateBerita1 ) );
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A tap writes the slot's item into TinyDB under MAP_DETAIL_SELECTED, then starts
            // DetailBeritaActivity with an Intent that carries no extras. The stored map is
            // therefore the only item data handed over, and the write comes before the start.
            layoutBerita1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tinyDB.putHashMap("MAP_DETAIL_SELECTED", berita1);
                    Intent intent = new Intent(getContext(), DetailBeritaActivity.class);
                    getContext().startActivity(intent);
                    activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
            });
        }

        // Same steps as slot 1 for arrayList index 1; size > 1 means at least two items were
        // taken.
        if( arrayList.size() > 1 && arrayList.get(1) != null ){
            layoutBerita2.setVisibility(VISIBLE);

            berita2 = arrayList.get(1);

            String isi2 = Html.fromHtml( berita2.get("CONTENT_SUMMARY") ).toString();
            if (isi2.isEmpty() || isi2.equals("null"))
                isi2 = Html.fromHtml( berita2.get("CONTENT_ISI") ).toString();

            String judul2 = Html.fromHtml( berita2.get("CONTENT_TITLE") ).toString();
            txtJudul2.setText( judul2 );
            txtIsi2.setText( isi2 );

            String imageUrl2 = berita2.get("CONTENT_IMAGE");
            int panjang2 = imageUrl2.length() - 3;
            String tempImageURL2;
            if ( panjang2 > 0 )
                tempImageURL2 = imageUrl2.substring(0, panjang2) + "450";
            else
                tempImageURL2 = "empty";
            Picasso
                    .with(context)
                    .load(tempImageURL2)
                    .placeholder(R.drawable.ic_no_image)
                    .into(imgBerita2);


            try {
                dateBerita2 = format.parse( berita2.get("DATE_PUBLISHED") );
                txtClock2.setText( timeAgo.timeAgo( dateBerita2 ) );
            } catch (ParseException e) {
                e.printStackTrace();
            }

            layoutBerita2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tinyDB.putHashMap("MAP_DETAIL_SELECTED", berita2);
                    Intent intent = new Intent(getContext(), DetailBeritaActivity.class);
                    getContext().startActivity(intent);
                    activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
            });
        }

        // Slot 3 needs index 2, which is present only when the slice holds three items, a full
        // page in portrait.
        if( arrayList.size() > 2 && arrayList.get(2) != null ){
            layoutBerita3.setVisibility(VISIBLE);

            berita3 = arrayList.get(2);

            String isi3 = Html.fromHtml( berita3.get("CONTENT_SUMMARY") ).toString();
            if (isi3.isEmpty() || isi3.equals("null"))
                isi3 = Html.fromHtml(berita3.get("CONTENT_ISI")).toString();

            String judul3 = Html.fromHtml( berita3.get("CONTENT_TITLE") ).toString();
            txtJudul3.setText( judul3 );
            txtIsi3.setText( isi3 );

            String imageUrl3 = berita3.get("CONTENT_IMAGE");
            int panjang3 = imageUrl3.length() - 3;
            String tempImageURL3;
            if ( panjang3 > 0 )
                tempImageURL3 = imageUrl3.substring(0, panjang3) + "450";
            else
                tempImageURL3 = "empty";
            Picasso
                    .with(context)
                    .load(tempImageURL3)
                    .placeholder(R.drawable.ic_no_image)
                    .into(imgBerita3);


            try {
                dateBerita3 = format.parse( berita3.get("DATE_PUBLISHED") );
                txtClock3.setText( timeAgo.timeAgo( dateBerita3 ) );
            } catch (ParseException e) {
                e.printStackTrace();
            }

            layoutBerita3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tinyDB.putHashMap("MAP_DETAIL_SELECTED", berita3);
                    Intent intent = new Intent(getContext(), DetailBeritaActivity.class);
                    getContext().startActivity(intent);
                    activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
            });
        }

    }

    /**
     * Landscape counterpart of populateDataPortrait with a fourth slot. The view must contain
     * layoutBerita4, txtJudul4, txtIsi4, txtClock4 and imgBerita4, since each lookup result is
     * used without a null check.
     */
    void populateDataLandscape(final Context context){
        layoutBerita1 = (RelativeLayout) view.findViewById(R.id.layoutBerita1);
        layoutBerita2 = (RelativeLayout) view.findViewById(R.id.layoutBerita2);
        layoutBerita3 = (RelativeLayout) view.findViewById(R.id.layoutBerita3);
        layoutBerita4 = (RelativeLayout) view.findViewById(R.id.layoutBerita4);

        // All four slots start hidden, so with one to three items the rest stay GONE.
        layoutBerita1.setVisibility(GONE);
        layoutBerita2.setVisibility(GONE);
        layoutBerita3.setVisibility(GONE);
        layoutBerita4.setVisibility(GONE);


        txtJudul1 = (TextView) view.findViewById(R.id.txtJudul1);
        txtJudul2 = (TextView) view.findViewById(R.id.txtJudul2);
        txtJudul3 = (TextView) view.findViewById(R.id.txtJudul3);
        txtJudul4 = (TextView) view.findViewById(R.id.txtJudul4);
        txtJudul1.setTypeface(fonts.oxygenBold());
        txtJudul2.setTypeface(fonts.oxygenBold());
        txtJudul3.setTypeface(fonts.oxygenBold());
        txtJudul4.setTypeface(fonts.oxygenBold());

        txtIsi1 = (TextView) view.findViewById(R.id.txtIsi1);
        txtIsi2 = (TextView) view.findViewById(R.id.txtIsi2);
        txtIsi3 = (TextView) view.findViewById(R.id.txtIsi3);
        txtIsi4 = (TextView) view.findViewById(R.id.txtIsi4);

        txtClock1 = (TextView) view.findViewById(R.id.txtClock1);
        txtClock2 = (TextView) view.findViewById(R.id.txtClock2);
        txtClock3 = (TextView) view.findViewById(R.id.txtClock3);
        txtClock4 = (TextView) view.findViewById(R.id.txtClock4);

        imgBerita1 = (ImageView) view.findViewById(R.id.imgBerita1);
        imgBerita2 = (ImageView) view.findViewById(R.id.imgBerita2);
        imgBerita3 = (ImageView) view.findViewById(R.id.imgBerita3);
        imgBerita4 = (ImageView) view.findViewById(R.id.imgBerita4);


        // Slots 1 to 3 repeat the portrait steps exactly, including the summary fallback, the
        // image URL suffix and the click handling.
        if( arrayList.size() > 0 && arrayList.get(0) != null ){
            layoutBerita1.setVisibility(VISIBLE);

            berita1 = arrayList.get(0);

            String isi1 = Html.fromHtml( berita1.get("CONTENT_SUMMARY") ).toString();
            if (isi1.isEmpty() || isi1.equals("null"))
                isi1 = Html.fromHtml( berita1.get("CONTENT_ISI") ).toString();

            String judul1 = Html.fromHtml( berita1.get("CONTENT_TITLE") ).toString();
            txtJudul1.setText( judul1 );
            txtIsi1.setText( isi1 );

            String imageUrl1 = berita1.get("CONTENT_IMAGE");
            int panjang1 = imageUrl1.length() - 3;
            String tempImageURL1;
            if ( panjang1 > 0 )
                tempImageURL1 = imageUrl1.substring(0, panjang1) + "450";
            else
                tempImageURL1 = "empty";
            Picasso
                    .with(context)
                    .load(tempImageURL1)
                    .placeholder(R.drawable.ic_no_image)
                    .into(imgBerita1);


            try {
                dateBerita1 = format.parse( berita1.get("DATE_PUBLISHED") );
                txtClock1.setText( timeAgo.timeAgo( dateBerita1 ) );
            } catch (ParseException e) {
                e.printStackTrace();
            }

            layoutBerita1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tinyDB.putHashMap("MAP_DETAIL_SELECTED", berita1);
                    Intent intent = new Intent(getContext(), DetailBeritaActivity.class);
                    getContext().startActivity(intent);
                    activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
            });
        }

        if( arrayList.size() > 1 && arrayList.get(1) != null ){
            layoutBerita2.setVisibility(VISIBLE);

            berita2 = arrayList.get(1);

            String isi2 = Html.fromHtml( berita2.get("CONTENT_SUMMARY") ).toString();
            if (isi2.isEmpty() || isi2.equals("null"))
                isi2 = Html.fromHtml( berita2.get("CONTENT_ISI") ).toString();

            String judul2 = Html.fromHtml( berita2.get("CONTENT_TITLE") ).toString();
            txtJudul2.setText( judul2 );
            txtIsi2.setText( isi2 );

            String imageUrl2 = berita2.get("CONTENT_IMAGE");
            int panjang2 = imageUrl2.length() - 3;
            String tempImageURL2;
            if ( panjang2 > 0 )
                tempImageURL2 = imageUrl2.substring(0, panjang2) + "450";
            else
                tempImageURL2 = "empty";
            Picasso
                    .with(context)
                    .load(tempImageURL2)
                    .placeholder(R.drawable.ic_no_image)
                    .into(imgBerita2);


            try {
                dateBerita2 = format.parse( berita2.get("DATE_PUBLISHED") );
                txtClock2.setText( timeAgo.timeAgo( dateBerita2 ) );
            } catch (ParseException e) {
                e.printStackTrace();
            }

            layoutBerita2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tinyDB.putHashMap("MAP_DETAIL_SELECTED", berita2);
                    Intent intent = new Intent(getContext(), DetailBeritaActivity.class);
                    getContext().startActivity(intent);
                    activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
            });
        }

        if( arrayList.size() > 2 && arrayList.get(2) != null ){
            layoutBerita3.setVisibility(VISIBLE);

            berita3 = arrayList.get(2);

            String isi3 = Html.fromHtml( berita3.get("CONTENT_SUMMARY") ).toString();
            if (isi3.isEmpty() || isi3.equals("null"))
                isi3 = Html.fromHtml(berita3.get("CONTENT_ISI")).toString();

            String judul3 = Html.fromHtml( berita3.get("CONTENT_TITLE") ).toString();
            txtJudul3.setText( judul3 );
            txtIsi3.setText( isi3 );

            String imageUrl3 = berita3.get("CONTENT_IMAGE");
            int panjang3 = imageUrl3.length() - 3;
            String tempImageURL3;
            if ( panjang3 > 0 )
                tempImageURL3 = imageUrl3.substring(0, panjang3) + "450";
            else
                tempImageURL3 = "empty";
            Picasso
                    .with(context)
                    .load(tempImageURL3)
                    .placeholder(R.drawable.ic_no_image)
                    .into(imgBerita3);


            try {
                dateBerita3 = format.parse( berita3.get("DATE_PUBLISHED") );
                txtClock3.setText( timeAgo.timeAgo( dateBerita3 ) );
            } catch (ParseException e) {
                e.printStackTrace();
            }

            layoutBerita3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tinyDB.putHashMap("MAP_DETAIL_SELECTED", berita3);
                    Intent intent = new Intent(getContext(), DetailBeritaActivity.class);
                    getContext().startActivity(intent);
                    activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
            });
        }

        // Slot 4 is filled only on a full landscape page, with index 3 present and non-null.
        if( arrayList.size() > 3 && arrayList.get(3) != null ){
            layoutBerita4.setVisibility(VISIBLE);

            berita4 = arrayList.get(3);

            String isi4 = Html.fromHtml( berita4.get("CONTENT_SUMMARY") ).toString();
            if (isi4.isEmpty() || isi4.equals("null"))
                isi4 = Html.fromHtml(berita4.get("CONTENT_ISI")).toString();

            String judul4 = Html.fromHtml( berita4.get("CONTENT_TITLE") ).toString();
            txtJudul4.setText( judul4 );
            txtIsi4.setText( isi4 );

            // Same suffix rule: the last three characters become "450", or "empty" is used when
            // the URL has three characters or fewer.
            String imageUrl4 = berita4.get("CONTENT_IMAGE");
            int panjang4 = imageUrl4.length() - 3;
            String tempImageURL4;
            if ( panjang4 > 0 )
                tempImageURL4 = imageUrl4.substring(0, panjang4) + "450";
            else
                tempImageURL4 = "empty";
            Picasso
                    .with(context)
                    .load(tempImageURL4)
                    .placeholder(R.drawable.ic_no_image)
                    .into(imgBerita4);


            // A failed parse leaves txtClock4 with its existing text and prints the trace; nothing
            // else in the slot depends on the date.
            try {
                dateBerita4 = format.parse( berita4.get("DATE_PUBLISHED") );
                txtClock4.setText( timeAgo.timeAgo( dateBerita4 ) );
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Like the other slots, the handler reads the field berita4 at tap time and stores it
            // under MAP_DETAIL_SELECTED before starting DetailBeritaActivity.
            layoutBerita4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tinyDB.putHashMap("MAP_DETAIL_SELECTED", berita4);
                    Intent intent = new Intent(getContext(), DetailBeritaActivity.class);
                    getContext().startActivity(intent);
                    activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
            });
        }
    }

    /**
     * Only looks up and returns the blockContainer view from the inflated layout; it changes no
     * state and opens nothing itself.
     */
    public View openMenu(){
        return view.findViewById(R.id.blockContainer);
    }

}
