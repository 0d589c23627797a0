/*
 * Builds the first-page news view: the constructor reads a list of article maps from TinyDB under
 * the key given as pref, inflates the layout, sets up the title bar and menu button, and then
 * calls setData. setData fills a header slot and two side slots (left and right) from the first
 * three entries, each with image, title, summary, relative publish time and comment, favourite and
 * share buttons. Tapping a slot stores that article's map under MAP_DETAIL_SELECTED and opens
 * DetailBeritaActivity, where ViewComment reads the same key back. Whether pref contains the
 * video-channel endpoint string decides if the view acts as a sub-page with a back button or as
 * the menu's main page.
 */
package com.valdedex.metrotv.view;

import android.content.Context;
import android.content.Intent;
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
import com.valdedex.metrotv.staticpackage.ActionButtonClass;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ViewBeritaHalamanPertama extends CustomView {

    Fonts fonts;
    MenuActivity activity;
    private TinyDB tinyDB;
    private TimeAgo timeAgo;
    /**
     * Pattern for DATE_PUBLISHED values; Locale.ENGLISH keeps parsing independent of the device
     * locale.
     */
    SimpleDateFormat format;
    private ActionButtonClass actionButtonClass;

    private ImageButton btnMenu;
    /**
     * Starts empty and is replaced in the constructor by the stored list; every click listener
     * reads this field at click time.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

    LinearLayout layoutBeritaHeader, layoutBeritaKiri, layoutBeritaKanan;

    /**
     * Inflates nothing and skips setData, so view and the helper fields stay unset on this path.
     */
    public ViewBeritaHalamanPertama(Context context) {
        super(context);
    }

    /**
     * Fields are assigned before the layout is inflated, and setData runs last because it needs
     * both the list and the three slot layouts.
     */
    public ViewBeritaHalamanPertama(final Context context, final String pref) {
        super(context);

        actionButtonClass = new ActionButtonClass(context);
        fonts = new Fonts(context);
        // The cast requires the host to be a MenuActivity; the menu button calls getMenu on it and
        // the detail transitions use it.
        activity = (MenuActivity) context;
        timeAgo = new TimeAgo(context);
        tinyDB = new TinyDB(context);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // setData reads indexes 0, 1 and 2 without a size check, so this list needs at least three
        // entries or get throws IndexOutOfBoundsException.
        arrayList = tinyDB.getListHashmap(pref);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_berita_halaman_pertama, null);

        LinearLayout layoutTitleBar = (LinearLayout) view.findViewById(R.id.layoutTitleBar);
        TextView txtTitleBar = (TextView) view.findViewById(R.id.titleBar);
        layoutBeritaHeader = (LinearLayout) view.findViewById(R.id.layoutBeritaHeader);

        layoutBeritaKanan = (LinearLayout) view.findViewById(R.id.layoutBeritaKanan);
        layoutBeritaKiri = (LinearLayout) view.findViewById(R.id.layoutBeritaKiri);

        btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
        ImageView imgLogoKanan = (ImageView) view.findViewById(R.id.imgLogoKanan);

        // Moves the logo to the left edge; passing 0 for ALIGN_PARENT_RIGHT clears that rule,
        // which would otherwise pin the logo to both sides at once.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgLogoKanan.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        imgLogoKanan.setLayoutParams(params);
        imgLogoKanan.setScaleType(ImageView.ScaleType.FIT_START);

        // Sub-page: back icon and the selected channel name as title. Otherwise the "berita
        // pilihan" channel, compared case-insensitively so "Berita Pilihan" also matches, hides
        // the title bar and shows the logo, and any other channel shows its name.
        if (isHome(pref)) {
            btnMenu.setImageResource(R.drawable.ic_back);
            layoutTitleBar.setVisibility(LinearLayout.VISIBLE);
            txtTitleBar.setText(tinyDB.getString("CHANNEL_NAME_SELECTED"));
        } else {
            if (tinyDB.getString("CHANNEL_NAME_SELECTED").equalsIgnoreCase("berita pilihan")) {
                layoutTitleBar.setVisibility(LinearLayout.GONE);
                imgLogoKanan.setVisibility(ImageView.VISIBLE);
            } else {
                layoutTitleBar.setVisibility(LinearLayout.VISIBLE);
                txtTitleBar.setText(tinyDB.getString("CHANNEL_NAME_SELECTED"));
            }
        }

        btnMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pref check as the title bar: the main page toggles the activity's side
                // menu, a sub-page closes its activity.
                if (!isHome(pref)) {
                    activity.getMenu().toggle();
                } else {
                    activity.finish();
                    // overridePendingTransition has to follow finish directly to replace the
                    // default exit animation.
                    activity.overridePendingTransition(R.anim.open_main, R.anim.close_next);
                }
            }
        });

        setData();
    }

    /**
     * Plain substring test, so any pref key that contains the endpoint string, with or without
     * extra characters, counts as a sub-page.
     */
    private boolean isHome(String pref) {
        return pref.contains("http://api.news.example/oauthserver/video_channel.json/");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    /**
     * The three slots use the same steps and differ only in index (0 header, 1 left, 2 right) and
     * view ids; a change to one slot usually has to be made in all three.
     */
    void setData() {

        // HEADER
        ImageView imgHeader = (ImageView) view.findViewById(R.id.imgBeritaHeader);
        TextView txtJudulHeader = (TextView) view.findViewById(R.id.txtJudulBeritaHeader);
        TextView txtIsiHeader = (TextView) view.findViewById(R.id.txtIsiBeritaHeader);

        txtJudulHeader.setTypeface(fonts.oxygenBold());

        View viewActionBeritaHeader = view.findViewById(R.id.actionBeritaHeader);
        // The three action views share one layout, so ids such as txtClock are looked up inside
        // each action view and not from the root.
        TextView txtJamHeader = (TextView) viewActionBeritaHeader.findViewById(R.id.txtClock);
        ImageView btnCommentHeader = (ImageView) viewActionBeritaHeader.findViewById(R.id.btnComment);
        ImageView btnAddFavoritHeader = (ImageView) viewActionBeritaHeader.findViewById(R.id.btnAddFavorit);
        ImageView btnShareHeader = (ImageView) viewActionBeritaHeader.findViewById(R.id.btnShare);

        // Stands in when CONTENT_IMAGE is empty, because Picasso rejects a blank path; the
        // ic_no_image placeholder is shown while loading.
        String imageURL1 = "empty";

        if (!arrayList.get(0).get("CONTENT_IMAGE").isEmpty())
            imageURL1 = arrayList.get(0).get("CONTENT_IMAGE");

        Picasso.with(getContext()).load(imageURL1).placeholder(R.drawable.ic_no_image).into(imgHeader);
        // Html.fromHtml decodes entities and strips tags, and toString drops the styling so the
        // TextView gets plain text.
        txtJudulHeader.setText(Html.fromHtml(arrayList.get(0).get("CONTENT_TITLE")).toString());

        String isi = Html.fromHtml(arrayList.get(0).get("CONTENT_SUMMARY")).toString();

        // A missing summary can arrive as the literal text "null" as well as empty, and either
        // case falls back to the article body from CONTENT_ISI.
        if (isi.isEmpty() || isi.equals("null")) {
            isi = Html.fromHtml(arrayList.get(0).get("CONTENT_ISI")).toString();
        }

        txtIsiHeader.setText(isi);

        // If the date does not match the pattern, the stack trace is printed and the clock text
        // keeps its layout value; the rest of the slot still fills.
        try {

            Date dateHeader = format.parse(arrayList.get(0).get("DATE_PUBLISHED"));
            txtJamHeader.setText(timeAgo.timeAgo(dateHeader));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The comment and share actions take the article's WEB_URL; favourite passes the whole map
        // to ActionButtonClass.
        btnCommentHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.showComment(arrayList.get(0).get("WEB_URL"));
            }
        });

        btnAddFavoritHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.addFavorit(arrayList.get(0));
            }
        });

        btnShareHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.showShare(arrayList.get(0).get("WEB_URL"), arrayList.get(0).get("CONTENT_TITLE"));
            }
        });

        layoutBeritaHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Written before startActivity so the detail screen can read the chosen article
                // under this key when it builds its views.
                tinyDB.putHashMap("MAP_DETAIL_SELECTED", arrayList.get(0));

                Intent intent = new Intent(getContext(), DetailBeritaActivity.class);
                getContext().startActivity(intent);
                // Called right after startActivity so these animations replace the default open
                // transition.
                activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
            }
        });

        // KIRI
        ImageView imgKiri = (ImageView) view.findViewById(R.id.imgKiri);
        // Left slot: same steps as the header, using entry 1.
        TextView txtJudulKiri = (TextView) view.findViewById(R.id.txtJudulKiri);
        TextView txtIsiKiri = (TextView) view.findViewById(R.id.txtIsiKiri);

        View viewActionBeritaKiri = view.findViewById(R.id.actionBeritaKiri);
        TextView txtJamKiri = (TextView) viewActionBeritaKiri.findViewById(R.id.txtClock);
        ImageView btnCommentkiri = (ImageView) viewActionBeritaKiri.findViewById(R.id.btnComment);
        ImageView btnAddFavoritKiri = (ImageView) viewActionBeritaKiri.findViewById(R.id.btnAddFavorit);
        ImageView btnShareKiri = (ImageView) viewActionBeritaKiri.findViewById(R.id.btnShare);

        txtJudulKiri.setTypeface(fonts.oxygenBold());

        txtJudulKiri.setText(Html.fromHtml(arrayList.get(1).get("CONTENT_TITLE")).toString());

        String isiKiri = Html.fromHtml(arrayList.get(1).get("CONTENT_SUMMARY")).toString();
        String imageURL2 = "empty";

        if (!arrayList.get(1).get("CONTENT_IMAGE").isEmpty())
            imageURL2 = arrayList.get(1).get("CONTENT_IMAGE");

        Picasso.with(getContext()).load(imageURL2).placeholder(R.drawable.ic_no_image).into(imgKiri);

        if (isiKiri.isEmpty() || isiKiri.equals("null")) {
            isiKiri = Html.fromHtml(arrayList.get(1).get("CONTENT_ISI")).toString();
        }

        txtIsiKiri.setText(isiKiri);


        try {

            Date dateHeader = format.parse(arrayList.get(1).get("DATE_PUBLISHED"));
            txtJamKiri.setText(timeAgo.timeAgo(dateHeader));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        btnCommentkiri.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.showComment(arrayList.get(1).get("WEB_URL"));
            }
        });

        btnAddFavoritKiri.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.addFavorit(arrayList.get(1));
            }
        });

        btnShareKiri.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.showShare(arrayList.get(1).get("WEB_URL"), arrayList.get(1).get("CONTENT_TITLE"));
            }
        });

        layoutBeritaKiri.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                tinyDB.putHashMap("MAP_DETAIL_SELECTED", arrayList.get(1));
                Intent intent = new Intent(getContext(), DetailBeritaActivity.class);
                getContext().startActivity(intent);
                activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
            }
        });

        // KANAN
        ImageView imgKanan = (ImageView) view.findViewById(R.id.imgKanan);
        // Right slot: same steps as the header, using entry 2.
        TextView txtJudulKanan = (TextView) view.findViewById(R.id.txtJudulKanan);
        TextView txtIsiKanan = (TextView) view.findViewById(R.id.txtIsiKanan);

        View viewActionBeritaKanan = view.findViewById(R.id.actionBeritaKanan);
        TextView txtJamKanan = (TextView) viewActionBeritaKanan.findViewById(R.id.txtClock);
        ImageView btnCommentkanan = (ImageView) viewActionBeritaKanan.findViewById(R.id.btnComment);
        ImageView btnAddFavoritKanan = (ImageView) viewActionBeritaKanan.findViewById(R.id.btnAddFavorit);
        ImageView btnShareKanan = (ImageView) viewActionBeritaKanan.findViewById(R.id.btnShare);

        txtJudulKanan.setTypeface(fonts.oxygenBold());

        txtJudulKanan.setText(Html.fromHtml(arrayList.get(2).get("CONTENT_TITLE")).toString());

        String isiKanan = Html.fromHtml(arrayList.get(2).get("CONTENT_SUMMARY")).toString();

        String imageURL3 = "empty";

        if (!arrayList.get(2).get("CONTENT_IMAGE").isEmpty())
            imageURL3 = arrayList.get(2).get("CONTENT_IMAGE");

        Picasso.with(getContext()).load(imageURL3).placeholder(R.drawable.ic_no_image).into(imgKanan);

        if (isiKanan.isEmpty() || isiKanan.equals("null")) {
            isiKanan = Html.fromHtml(arrayList.get(2).get("CONTENT_ISI")).toString();
        }

        txtIsiKanan.setText(isiKanan);

        try {

            Date dateHeader = format.parse(arrayList.get(2).get("DATE_PUBLISHED"));
            txtJamKanan.setText(timeAgo.timeAgo(dateHeader));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        btnCommentkanan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.showComment(arrayList.get(2).get("WEB_URL"));
            }
        });

        btnAddFavoritKanan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.addFavorit(arrayList.get(2));
            }
        });

        btnShareKanan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.showShare(arrayList.get(2).get("WEB_URL"), arrayList.get(2).get("CONTENT_TITLE"));
            }
        });

        layoutBeritaKanan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                tinyDB.putHashMap("MAP_DETAIL_SELECTED", arrayList.get(2));
                Intent intent = new Intent(getContext(), DetailBeritaActivity.class);
                getContext().startActivity(intent);
                activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
            }
        });

    }

    /**
     * Returns the blockContainer view from the inflated layout.
     */
    public View openMenu() {
        return view.findViewById(R.id.blockContainer);
    }

}
