/*
 * Inflates a banner layout and, from the constructor, starts a GET request for welcome data that
 * is parsed into a Welcome model, with this view as the request's listener. When onFinish receives
 * a non-null result that has content details, the first item's image is loaded into the banner
 * through Picasso. A pending request is cancelled once the view is detached from its window.
 */
package com.valdedex.metrotv.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.model.welcome.CONTENDETAIL;
import com.valdedex.metrotv.model.welcome.Welcome;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

public class ViewBanner extends CustomView implements RequestListener {

    private HttpRequest<Welcome> httpRequest;
    private Welcome welcome;
    private List<CONTENDETAIL> contendetails;
    private Random ran = new Random();

    private ImageView imgBanner;

    public ViewBanner(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_banner, null);

        imgBanner = (ImageView) view.findViewById(R.id.imgBanner);

        getData();
    }

    private void getData(){
        httpRequest = new HttpRequest<>(
                "http://api.news-portal.example/oauthserver/welcome.json",
                RequesMode.Get,
                this,
                new Welcome());
        httpRequest.execute(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (httpRequest != null){
            httpRequest.cancelRequest();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {}

    @Override
    public void onFinish(Object object) {

        // A null result loads nothing, so the banner keeps whatever the layout shows.
        if (object != null){

            welcome = (Welcome)object;
            contendetails = welcome.getCONTENDETAIL();
            // An empty item list has no image to show either, so the placeholder stays.
            if (contendetails.isEmpty()){
                return;
            }

            ran.nextInt(contendetails.size());

            // An empty IMAGE value is swapped for the literal "empty", so load never receives an
            // empty string.
            String imageURL = "empty";
            // Only the first item is used.
            if (!contendetails.get(0).getIMAGE().isEmpty()){
                imageURL = contendetails.get(0).getIMAGE();
            }

            Picasso.with(getContext())
                    .load(imageURL)
                    .placeholder(R.drawable.ic_no_image)
                    .into(imgBanner);
        }
    }
}
