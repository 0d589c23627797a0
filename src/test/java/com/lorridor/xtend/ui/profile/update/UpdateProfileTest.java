/*
 * Drives the profile-edit screen and the password screen it opens, under Robolectric and against
 * NewsServer. Each test opens the screen for one user id through Screens.user. It then types into
 * fields and clicks buttons, and checks three things: the latest toast, the user that
 * PreferenceHelper keeps, and the server's record for that id. The first test covers a full save
 * with a gallery photo, followed by a password change. The second covers the checks that refuse a
 * save or a password change.
 */
package com.lorridor.xtend.ui.profile.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorridor.xtend.R;
import com.lorridor.xtend.model.LoginUserModel;
import com.lorridor.xtend.preference.PreferenceHelper;
import com.lorridor.xtend.ui.profile.password.UpdatePasswordActivity;
import com.lorridor.xtend.Screens;
import com.valdedex.metrotv.Wait;
import com.valdedex.stub.NewsServer;

import java.io.FileInputStream;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileTest {
    /**
     * NewsServer.start runs once for the class, so both tests share the server's user records.
     * Each test works on its own id (u1 or u2), so neither test's edits reach what the other
     * asserts.
     */
    @BeforeClass public static void server() { NewsServer.start(); }

    /** Opens the profile screen of the stored user. */
    static UpdateProfileActivity open(String id) {
        // Screens.user runs before the activity is built, so whatever it prepares for this id is
        // in place when the screen is created.
        Screens.user(id);
        // setup() takes the activity through create, start and resume, so the fields are filled by
        // the time the test reads them.
        return Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
    }

    /**
     * findViewById's return type is inferred as EditText, so callers need no cast. An id that
     * names another kind of view fails with a ClassCastException at the return.
     */
    static EditText field(Activity a, int id) {
        return a.findViewById(id);
    }

    static Map<String, Object> server(String id) {
        // Calling id.equals(...) means a record without user_mobile_id is skipped rather than
        // throwing. findFirst().get() throws NoSuchElementException when no record has the id,
        // which fails the test instead of returning null.
        return NewsServer.users().stream().filter(u -> id.equals(u.get("user_mobile_id"))).findFirst().get();
    }

    static LoginUserModel stored() {
        // Reads the stored user again on every call, so each assertion sees what the latest save
        // wrote.
        return PreferenceHelper.INSTANCE.getUser(RuntimeEnvironment.getApplication());
    }

    @Test public void profileSavesEditsWithAPickedPhotoAndChangesPassword() throws Exception {
        UpdateProfileActivity a = open("u1");
        // Screens.texts lists the visible texts in order, each followed by "|". Here that is the
        // name twice, then email, phone, birth date as dd-mm-yyyy, the two gender labels and the
        // two button captions.
        assertEquals("Sari Pertiwi|Sari Pertiwi|sari@mail.example|1234567|12-04-1990|Male|Female|Change password|Save|", Screens.texts(a));
        assertFalse(a.findViewById(R.id.txt_gender_female).isEnabled()); // "1": female chosen

        // CAMERA is granted before the click, so no permission step stands between the click and
        // the started activity read below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.btn_update_profile).performClick();
        // The started request is a chooser: the gallery pick itself travels in its EXTRA_INTENT,
        // and that is what the type check reads.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("image/*", ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri photo = Uri.parse("content://gallery.example/images/7");
        // The stream is read from a PNG path relative to the working directory. Any read of the
        // photo URI through the content resolver then returns those bytes.
        shadowOf(a.getContentResolver()).registerInputStream(photo, new FileInputStream("stubs/data/img/teal.png"));
        // Hands RESULT_OK and the photo URI back to the activity, matched to the request that
        // pick.intent started.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        field(a, R.id.txt_email).setText("sari.p@mail.example");
        // The date is typed as dd-mm-yyyy but checked in storage as yyyy-MM-dd: 13-05-1991 is
        // stored as 1991-05-13.
        field(a, R.id.txt_birthdate).setText("13-05-1991");
        // Switching from female ("1") to male is expected to store gender "0".
        a.findViewById(R.id.txt_gender_male).performClick();
        a.findViewById(R.id.btn_save).performClick();
        // The save finishes asynchronously, so the test waits for the stored email to change
        // before checking anything else about the stored user.
        assertTrue(Wait.until(() -> "sari.p@mail.example".equals(stored().getEmail())));
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("1991-05-13", stored().getBirth_date());
        assertEquals("0", stored().getGender());
        // Only the prefix is fixed: the upload URL is followed by the user id, a dash and a
        // varying part. The actual URL is the failure message.
        assertTrue(stored().getPhoto(), stored().getPhoto().startsWith("http://images.example/upload/u1-"));
        // The name was not edited, so the server record must still hold it after the save.
        assertEquals("Sari Pertiwi", server("u1").get("fullname"));
        // The access token must survive the profile save unchanged.
        assertEquals("tok-u1", stored().getAccess_token());

        a.findViewById(R.id.btn_change_password).performClick();
        // The password screen is the activity that the change-password click started.
        UpdatePasswordActivity p = Screens.next(a);
        field(p, R.id.txt_old_password).setText("rahasia1");
        field(p, R.id.txt_new_password).setText("rahasia9");
        field(p, R.id.txt_confirm_password).setText("rahasia9");
        p.findViewById(R.id.btn_save_password).performClick();
        // The screen closing is the sign that the change was accepted; only then is the server's
        // password read.
        assertTrue(Wait.until(p::isFinishing));
        assertEquals("rahasia9", server("u1").get("password"));
    }

    @Test public void emptyNameOrBadBirthDateAndWrongOrUnmatchedPasswordsAreRefused() {
        UpdateProfileActivity a = open("u2");
        // An empty name is refused with a toast as soon as Save is clicked.
        field(a, R.id.txt_fullname).setText("");
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("Fullname can not be empty", ShadowToast.getTextOfLatestToast());
        field(a, R.id.txt_fullname).setText("Bima");
        // A yyyy-MM-dd date is refused; only dd-mm-yyyy passes.
        field(a, R.id.txt_birthdate).setText("1987-11-02");
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("Birth Date format : dd-mm-yyyy", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_save).getVisibility()); // nothing was sent

        a.findViewById(R.id.btn_change_password).performClick();
        UpdatePasswordActivity p = Screens.next(a);
        field(p, R.id.txt_old_password).setText("rahasia2");
        // New and confirmation passwords differ (baru1 against baru2), so the change is refused at
        // once and the toast is read without waiting.
        field(p, R.id.txt_new_password).setText("baru1");
        field(p, R.id.txt_confirm_password).setText("baru2");
        p.findViewById(R.id.btn_save_password).performClick();
        assertEquals("Password confirmation does not match", ShadowToast.getTextOfLatestToast());
        // The new passwords now match but the old one is wrong. This reaches the server, so the
        // toast is awaited, the screen stays open and the stored password is unchanged.
        field(p, R.id.txt_old_password).setText("salah");
        field(p, R.id.txt_confirm_password).setText("baru1");
        p.findViewById(R.id.btn_save_password).performClick();
        assertTrue(Wait.until(() -> "Kata sandi lama salah".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(p.isFinishing());
        assertEquals("rahasia2", server("u2").get("password"));
    }
}
