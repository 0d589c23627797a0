/*
 * Inflates the ad layout into the inherited view field and loads an image from a fixed ad-delivery
 * URL into its ImageView with Picasso, which shows a placeholder drawable until the download
 * finishes.
 */
package com.valdedex.metrotv.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.valdedex.metrotv.R;
import com.squareup.picasso.Picasso;

public class ViewAds extends CustomView {

    ImageView imgAds;

    public ViewAds(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent returns the layout root detached.
        view = inflater.inflate(R.layout.view_ads, null);
        imgAds = (ImageView) view.findViewById(R.id.imgAds);
        String urlAds = "http://d.news-portal.example/newrevive/www/delivery/avw.php?zoneid=233&amp;cb=1234&amp;n=a3b4835a";
        Picasso.with(context)
                .load(urlAds)
                .placeholder(R.drawable.ic_no_image)
                .into(imgAds);

    }

    /**
     * Left empty, so this view positions no children itself.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
