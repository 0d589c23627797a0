// Stand-in for EasyImage (pl.aprilapps.easyphotopicker): picks an image through a chooser and hands it back as a file in the cache dir.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class EasyImage {
	// request code: this mark in the high bits, the caller's type in the low byte
	private static final int REQUEST_PICK = 0x3400;

	public enum ImageSource {
		GALLERY
	}

	public interface Callbacks {
		void onImagePickerError(Exception e, ImageSource source, int type);

		void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

		void onCanceled(ImageSource source, int type);
	}

	public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
		// The chooser offers only a gallery pick here; the library's chooser also offers the
		// camera.
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
		// The type travels in the request code's low byte, so 300 comes back as 44, where the
		// library keeps the whole type.
		activity.startActivityForResult(Intent.createChooser(pick, chooserTitle), REQUEST_PICK | (type & 0xFF));
	}

	public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
			Callbacks callbacks) {
		if ((requestCode & ~0xFF) != REQUEST_PICK) {
			return;
		}
		int type = requestCode & 0xFF;
		if (resultCode == Activity.RESULT_CANCELED) {
			callbacks.onCanceled(ImageSource.GALLERY, type);
		} else if (resultCode == Activity.RESULT_OK) {
			try {
				File file = copyToCache(activity, data.getData());
				callbacks.onImagesPicked(Collections.singletonList(file), ImageSource.GALLERY, type);
			} catch (Exception e) {
				callbacks.onImagePickerError(e, ImageSource.GALLERY, type);
			}
		}
	}

	private static File copyToCache(Activity activity, Uri uri) throws Exception {
		String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
		File file = File.createTempFile("picked", "." + (extension != null ? extension : "jpg"), activity.getCacheDir());
		InputStream in = activity.getContentResolver().openInputStream(uri);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
		return file;
	}
}
