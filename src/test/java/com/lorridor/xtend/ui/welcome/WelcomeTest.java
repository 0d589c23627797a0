/*
 * Tests the welcome pages by hosting their fragments in a plain FragmentActivity. On the last
 * page, the terms text holds clickable spans that open AboutActivity with different content. Its
 * sign-in button records that the welcome was shown, starts MainActivity and finishes the host. A
 * channel page loads its first photo into an ImageView, and still builds when the channel has no
 * photos.
 */
package com.lorridor.xtend.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridor.xtend.R;
import com.lorridor.xtend.Screens;
import com.lorridor.xtend.model.SplashModel;
import com.lorridor.xtend.preference.PreferenceHelper;
import com.lorridor.xtend.ui.about.AboutActivity;
import com.lorridor.xtend.ui.home.MainActivity;
import com.valdedex.metrotv.Wait;
import com.valdedex.stub.NewsServer;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /** A plain activity that adds the fragment, as a welcome host would. */
    static FragmentActivity host(Fragment f) {
        // setup() completes the host's lifecycle before the fragment goes in.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously into the activity's content frame, so its
        // views can be found as soon as host returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    /** Taps the link over this text and opens the About page it starts. */
    static AboutActivity link(FragmentActivity a, String text) {
        TextView tnc = a.findViewById(R.id.txt_tnc);
        // The terms text must be a Spanned; a plain string would fail this cast.
        Spanned s = (Spanned) tnc.getText();
        for (ClickableSpan c : s.getSpans(0, s.length(), ClickableSpan.class))
            if (text.equals(s.subSequence(s.getSpanStart(c), s.getSpanEnd(c)).toString())) c.onClick(tnc);
        AboutActivity about = Screens.next(a);
        // Waits for at least three "|"-separated texts, which shows the page's content has
        // arrived. split drops the trailing empty piece, so "a|b|c|" counts as 3.
        assertTrue(Wait.until(() -> Screens.texts(about).split("\\|").length >= 3));
        return about;
    }

    @Test public void lastPageLinksOpenTermsAndPrivacyAndSignInOpensHome() {
        FragmentActivity a = host(new WelcomeScreenLastFragment());
        // Each link opens a page whose first text is the link's own label, followed by that page's
        // heading and body.
        assertTrue(Screens.texts(link(a, "Terms of Service")).startsWith("Terms of Service|Syarat dan Ketentuan|Dengan memakai aplikasi"));
        assertTrue(Screens.texts(link(a, "Privacy Policy")).startsWith("Privacy Policy|Kebijakan Privasi|Data Anda"));
        Intent about = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class).putExtra("title", "About");
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertTrue(Wait.until(() -> Screens.texts(page).startsWith("About|Tentang Kami|Aplikasi berita"))); // no type: the about page

        // The welcome flag is false before sign-in and true right after the click. Home is then
        // started and the host is finishing.
        assertFalse(PreferenceHelper.INSTANCE.isWelcomeShown(a));
        a.findViewById(R.id.btn_sign_in).performClick();
        assertTrue(PreferenceHelper.INSTANCE.isWelcomeShown(a));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test public void channelPageShowsItsFirstPhoto() {
        // A channel built by hand with a single photo URL; the page uses the first photo in the
        // list.
        SplashModel.Channel.Photo p = new SplashModel.Channel.Photo();
        p.setPhoto_dynamic("http://images.example/img/p56_600");
        SplashModel.Channel c = new SplashModel.Channel();
        c.setPhoto(new ArrayList<>());
        c.getPhoto().add(p);
        FragmentActivity a = host(WelcomeScreenFragment.Companion.instance(c));
        ImageView img = a.findViewById(R.id.img_api);
        // The image loads asynchronously, so the test waits for a drawable rather than checking at
        // once.
        assertTrue(Wait.until(() -> img.getDrawable() != null));
    }

    @Test public void channelWithoutPhotosStillMakesItsPage() {
        SplashModel.Channel c = new SplashModel.Channel();
        // With an empty photo list, the page must still be created with its ImageView in place.
        c.setPhoto(new ArrayList<>());
        FragmentActivity a = host(WelcomeScreenFragment.Companion.instance(c));
        assertTrue(a.findViewById(R.id.img_api) instanceof ImageView);
    }
}
