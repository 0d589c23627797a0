/*
 * Shows the stored user's profile in editable fields, lets the user pick and compress a new photo,
 * and sends the edits through UpdateProfilePresenter. onCreate fills the views from
 * PreferenceHelper and wires the buttons. The save button validates the fields, then calls
 * updateProfile, which reads the views and passes them to the presenter. A picked image waits in
 * fileToSend until the next save. The presenter calls showLoading, hideLoading, and then
 * updateProfileSuccess or updateProfileFail; on success the returned user replaces the stored one.
 */
package com.lorridor.xtend.ui.profile.update

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorridor.xtend.R
import com.lorridor.xtend.base.MVPActivity
import com.lorridor.xtend.model.LoginUserModel
import com.lorridor.xtend.preference.PreferenceHelper
import com.lorridor.xtend.ui.profile.password.UpdatePasswordActivity
import com.lorridor.xtend.util.DateUtil
import com.lorridor.xtend.util.FileUtil
import com.lorridor.xtend.util.ImageUtil
import com.lorridor.xtend.util.PermissionUtil
import com.lorridor.xtend.util.Util
import java.io.File
import kotlinx.android.synthetic.main.activity_update_profile.*
import pl.aprilapps.easyphotopicker.EasyImage

class UpdateProfileActivity : MVPActivity(), UpdateProfileContract {

    companion object {
        /**
         * Request code given to PermissionUtil.isCameraGranted; onRequestPermissionsResult never
         * reads the request code, so every permission result goes through the same handler.
         */
        const val REQUEST_CAMERA = 101
    }

    private lateinit var presenter: UpdateProfilePresenter
    /**
     * Read once in onCreate and not refreshed after a successful save, so photo file names keep
     * using this copy's user_mobile_id.
     */
    private var user: LoginUserModel? = null
    /**
     * Compressed, renamed image from the last pick; while null, the presenter sends no upload
     * file.
     */
    private var fileToSend: File? = null

    override fun initPresenter() {
        logPage(localClassName)

        presenter = UpdateProfilePresenter(this, this)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_profile)
        user = PreferenceHelper.getUser(this)

        Glide.with(this)
                .load(R.drawable.bg_main_login)
                .into(img_navigation)

        Glide.with(this)
                .load(R.drawable.ic_back_new)
                .into(btn_back)

        Glide.with(this)
                .load(R.drawable.ic_setting)
                .into(btn_update_profile)

        // A null or failing photo URL falls back to the default profile drawable through the error
        // option.
        Glide.with(this)
                .load(user?.photo)
                .apply(RequestOptions().error(R.drawable.img_profile_default))
                .into(img_header_profile)

        txt_profile_name.text = user?.fullname

        txt_fullname.setText(user?.fullname)
        txt_email.setText(user?.email)
        txt_password.setText("1234567")
        // Reformatted for display; on save this text is checked with isBirthDateValid and
        // converted back with formatDateToSend.
        txt_birthdate.setText(DateUtil.formatNewDate(user?.birth_date))

        // The selected gender is shown as the disabled view
        txt_gender_male.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                txt_gender_male.isEnabled = false
                txt_gender_female.isEnabled = true
            }
        })

        txt_gender_female.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                txt_gender_female.isEnabled = false
                txt_gender_male.isEnabled = true
            }
        })

        // Gender "1" selects female, which disables female and enables male; any other value, or
        // null, selects male. performClick runs the listeners above so the enabled states are set.
        if (user?.gender != null) {
            if (user?.gender.equals("1"))
                txt_gender_female.performClick()
            else
                txt_gender_male.performClick()

        } else {
            txt_gender_male.performClick()
        }

        btn_change_password.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                startActivity(Intent(this@UpdateProfileActivity, UpdatePasswordActivity::class.java))
            }
        })

        btn_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }

        })

        btn_update_profile.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The chooser opens here only when isCameraGranted returns true; otherwise it can
                // open later from onGranted in onRequestPermissionsResult.
                if (PermissionUtil.isCameraGranted(this@UpdateProfileActivity, REQUEST_CAMERA)) {
                    openImageChooser()
                }
            }
        })

        btn_save.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Checks run in order and stop at the first failure, so only one toast shows; an
                // empty name with a bad date shows only the name message.
                if (txt_fullname.text.toString().length == 0) {
                    Toast.makeText(this@UpdateProfileActivity, "Fullname can not be empty", Toast.LENGTH_SHORT).show()
                    return
                }

                if (txt_email.text.toString().length == 0) {
                    Toast.makeText(this@UpdateProfileActivity, "Email can not be empty", Toast.LENGTH_SHORT).show()
                    return
                }

                if (!DateUtil.isBirthDateValid(txt_birthdate.text.toString())) {
                    Toast.makeText(this@UpdateProfileActivity, "Birth Date format : dd-mm-yyyy", Toast.LENGTH_SHORT).show()
                    return
                }

                updateProfile()
            }
        })
    }

    private fun openImageChooser() {
        EasyImage.openChooserWithGallery(this, "Choose Source", 0)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtil.handleResult(this, permissions, grantResults, object : PermissionUtil.PermissionListener{
            override fun onGranted() {
                openImageChooser()
            }

            override fun onDenied() {
                Util.showSnackbar(this@UpdateProfileActivity, "Permission Denied")
            }

            override fun onNeverAsk() {
                Util.showSnackbarSetting(this@UpdateProfileActivity)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EasyImage checks whether this result came from its chooser and calls the matching
        // callback.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : EasyImage.Callbacks{
            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
                Util.showSnackbar(this@UpdateProfileActivity, e?.message ?: "Maaf terjadi kesalahan. Silahkan coba beberapa saat lagi.")
            }

            override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource?, type: Int) {
                // Only the first picked file is used. The original is deleted after compression,
                // and the kept file is named from the user's mobile id, an underscore and the
                // current time in milliseconds.
                val photo = imageFiles[0]
                val compressedFile = ImageUtil.compressImage(this@UpdateProfileActivity, photo)
                fileToSend = FileUtil.rename(compressedFile, "${user?.user_mobile_id}_${System.currentTimeMillis()}")
                photo.delete()

                Glide.with(this@UpdateProfileActivity)
                        .load(fileToSend)
                        .into(img_header_profile)
            }

            override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
            }
        })
    }

    /**
     * Hides save and makes the gender, birth date and photo controls unclickable while the request
     * runs; hideLoading reverses each step. The name and email fields are not touched.
     */
    override fun showLoading() {
        visible(pb_profile)
        gone(btn_save)
        txt_gender_female.isClickable = false
        txt_gender_male.isClickable = false
        txt_birthdate.isClickable = false
        btn_update_profile.isClickable = false
    }

    override fun hideLoading() {
        gone(pb_profile)
        visible(btn_save)
        txt_gender_female.isClickable = true
        txt_gender_male.isClickable = true
        txt_birthdate.isClickable = true
        btn_update_profile.isClickable = true
    }

    override fun updateProfile() {
        // Sends "1" when the male view is enabled, meaning female is the selected (disabled) one,
        // and "0" otherwise; this matches how onCreate reads user.gender.
        presenter.updateProfile(txt_fullname.text.toString(), txt_email.text.toString(),
                DateUtil.formatDateToSend(txt_birthdate.text.toString()), if (txt_gender_male.isEnabled) "1" else "0",
                fileToSend)
    }

    /**
     * Stores the returned user so the next getUser reads it; the views on this screen are not
     * refilled from data.
     */
    override fun updateProfileSuccess(data: LoginUserModel?) {
        PreferenceHelper.setUser(this, data)

        Toast.makeText(this, "Profile updated successfully", Toast.LENGTH_SHORT).show()
    }

    override fun updateProfileFail(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
