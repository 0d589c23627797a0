/*
 * Launches the app. It resets the stored menu selection and banner flag, and seeds a built-in
 * channel list when none is stored yet. It then fetches the channel list from the network. The
 * fetch result is flattened into string maps and saved in TinyDB under ARRAYLIST_CHANNEL. The home
 * screen opens from one of two paths: the request finishing, which sets isLoaded, or a ten-second
 * timeout that cancels the request. The timeout only acts while isLoaded is still false. onDestroy
 * cancels the request and clears the timeout so neither path fires after the activity is gone.
 */
package com.valdedex.metrotv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.Network;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.channel.CHANNEL_SUB;
import com.valdedex.metrotv.model.channel.Channel;
import com.valdedex.metrotv.model.channel.MAIN_CHANNELS;
import com.valdedex.metrotv.model.channel.OPTION_CHANNELS;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SplashActivity extends Activity implements RequestListener {
    /**
     * Written as MENU_SELECTED on every launch, so the home screen always starts from this menu
     * index.
     */
    public static int STARTER_SELECTED = 0;
    public ArrayList<HashMap<String, String>> arraylist;
    HttpRequest<Channel> httpRequest;
    public Channel channel;
    public List<MAIN_CHANNELS> mainChannels;
    public List<OPTION_CHANNELS> optionChannels;
    private TinyDB tinyDB;
    /**
     * Delay in milliseconds before the timeout runnable in onCreate gives up on the request.
     */
    private final int max_waiting_time = 10000; // 10 sec
    /**
     * Set only in onFinish; the timeout runnable reads it to decide whether it still has to open
     * the home screen.
     */
    public boolean isLoaded = false;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tinyDB = new TinyDB(getApplicationContext());
        setContentView(R.layout.activity_splashscreen);

        // These defaults are written on every launch, so any selection saved in an earlier session
        // is overwritten here.
        tinyDB.putString("CHANNEL_NAME_SELECTED", "BERITA PILIHAN");
        tinyDB.putInt("MENU_SELECTED", STARTER_SELECTED);
        tinyDB.putBoolean("SHOW_BANNER", true);

        //check data
        if(tinyDB.getListHashmap("ARRAYLIST_CHANNEL") == null){
            // The built-in list is written only when nothing is stored, so a list saved by an
            // earlier successful fetch is kept as is.
            getDummyData();
        }

        // Timeout path: if no result has arrived within max_waiting_time, the user is warned, the
        // request is cancelled and the home screen opens anyway.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isLoaded) {
                    Toast.makeText(SplashActivity.this, "Koneksi internet bermasalah", Toast.LENGTH_LONG).show();
                    // httpRequest is assigned by getData at the end of onCreate, well before this
                    // runnable can run ten seconds later.
                    httpRequest.cancelRequest();
                    openNextIntent();
                }
            }
        }, max_waiting_time);

        // Being offline only triggers a warning; the request is still made, and the timeout or
        // onFinish decides when to move on.
        if (!Network.isConnectingToInternet(this)) {
            Toast.makeText(this, getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
        }

        getData();
    }

    private void openNextIntent() {
        Intent i = new Intent(SplashActivity.this, HomeThreeActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.open_next, R.anim.close_main);
        finish();
    }

    private void getDummyData(){
        arraylist = new ArrayList<HashMap<String, String>>();

        String[] tempName = {"Home", "News", "Ekonomi", "Bola", "Olahraga", "Hiburan", "Otomotif", "Rona"};
        // Each ID pairs with the name at the same index; the loop is bounded by tempID's length,
        // so both arrays must keep the same length.
        String[] tempID = {"1", "6", "7", "8", "9", "10", "11", "160"};

        for(int i = 0; i < tempID.length; i++){
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("CHANNEL_IMAGE", "");
            map.put("CHANNEL_ID", tempID[i]);
            map.put("CHANNEL_NAME", tempName[i]);
            map.put("IS_CHECK", "");
            arraylist.add(map);
        }
        //add data!
        tinyDB.putListHashMap("ARRAYLIST_CHANNEL", arraylist);
    }

    private void getData() {
        String url = "http://api.newsportal.example/oauthserver/channel.json";
        httpRequest = new HttpRequest<>(url, RequesMode.Get, this, new Channel());
        httpRequest.execute(this);
    }

    @Override
    public void onFinish(Object object) {
        try {
            // A null or differently typed result makes the cast or the first getter throw. The
            // empty catch absorbs it, so the stored list stays as it was, but isLoaded is still
            // set and the home screen still opens.
            channel = (Channel) object;
            mainChannels = channel.getMAIN_CHANNELS();
            optionChannels = channel.getOPTION_CHANNELS();

            arraylist = new ArrayList<HashMap<String, String>>();
            for (MAIN_CHANNELS mChannels : mainChannels) {
                Log.d("SPLASH", mChannels.getCHANNEL_NAME());
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("CHANNEL_ID", mChannels.getCHANNEL_ID() + "");
                map.put("IS_CHECK", "");
                // Keeps the first character and lowercases the rest with a fixed locale, so
                // "EKONOMI" becomes "Ekonomi" whatever the device language. An empty name throws
                // here and ends the whole conversion through the catch.
                map.put("CHANNEL_NAME", mChannels.getCHANNEL_NAME().substring(0, 1) + mChannels.getCHANNEL_NAME().substring(1).toLowerCase(Locale.ENGLISH));

                //get child / subchannel
                List<CHANNEL_SUB> channel_sub = mChannels.getCHANNEL_SUB();
                ArrayList<HashMap<String, String>> marray = new ArrayList<HashMap<String, String>>();
                //prepare data subchannel
                for (CHANNEL_SUB subChannel : channel_sub) {
                    HashMap<String, String> subChannelMap = new HashMap<String, String>();
                    subChannelMap.put("CHANNEL_ID", subChannel.getCHANNEL_ID() + "");
                    subChannelMap.put("IS_CHECK", "");
                    subChannelMap.put("CHANNEL_NAME", subChannel.getCHANNEL_NAME().substring(0, 1) + subChannel.getCHANNEL_NAME().substring(1).toLowerCase(Locale.ENGLISH));
                    //add to array
                    marray.add(subChannelMap);
                }
                // Map values must be strings, so the sub-channel list is stored under CHANNEL_SUB
                // as JSON text.
                String subChannels = new Gson().toJson(marray).toString();
                map.put("CHANNEL_SUB", subChannels);
                //add to array
                arraylist.add(map);
            }

            // Option channels are appended after all main channels and carry no CHANNEL_SUB key.
            if (optionChannels.size() > 0) {
                for (OPTION_CHANNELS oChannels : optionChannels) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("CHANNEL_ID", oChannels.getCHANNEL_ID() + "");
                    map.put("IS_CHECK", "");
                    map.put("CHANNEL_NAME", oChannels.getCHANNEL_NAME().substring(0, 1) + oChannels.getCHANNEL_NAME().substring(1).toLowerCase(Locale.ENGLISH));
                    arraylist.add(map);
                }
            }

            // The stored list is replaced only after every channel has converted; any exception
            // before this point leaves the previous list in place.
            tinyDB.putListHashMap("ARRAYLIST_CHANNEL", arraylist);
        } catch (Exception e){
        }
        // Set before navigating, so a timeout runnable that still runs later skips its own cancel
        // and navigation.
        isLoaded = true;
        openNextIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled on destroy so a late response or the timeout does not try to start another
        // activity.
        httpRequest.cancelRequest();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
