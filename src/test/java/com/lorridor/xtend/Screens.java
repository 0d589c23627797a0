package com.lorridor.xtend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorridor.xtend.model.LoginUserModel;
import com.lorridor.xtend.preference.PreferenceHelper;
import com.valdedex.stub.NewsServer;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the Kotlin screens' tests share: the stored user, what shows and the next screen. */
public final class Screens {
    private Screens() {}

    /** Stores the stand-in server's record of this user as the app keeps a signed-in user (null: signed out). */
    public static void user(String id) {
        LoginUserModel u = null;
        // Round-trips the record through JSON so Gson maps its keys onto LoginUserModel. When
        // several records match, the last one wins.
        for (Map<String, Object> m : NewsServer.users()) if (m.get("user_mobile_id").equals(id)) u = new Gson().fromJson(new Gson().toJson(m), LoginUserModel.class);
        PreferenceHelper.INSTANCE.setUser(RuntimeEnvironment.getApplication(), u);
    }

    /** The texts of the visible views under v, each followed by '|'. */
    public static String texts(View v) {
        // A hidden or gone view drops its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return "";
        // An empty TextView adds nothing, not even '|'. Two labels "A" and "B" give "A|B|".
        StringBuilder s = new StringBuilder(v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Builds the activity that a started last, from the intent a built. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity a) {
        // Null when a started nothing, and getComponent then throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        try {
            // setup() drives the activity through create, start and resume, so it is already
            // showing when returned.
            return (T) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
