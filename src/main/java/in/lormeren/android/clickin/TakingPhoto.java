package in.lormeren.android.clickin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Started by the "Take a Photo" button of the posting form. It asks the camera for a photo, keeps
 * the picture the camera hands back in a file of this app and hands the file's path back through
 * strPhotoPath, which PostingAd reads in onResume, then finishes.
 */
public class TakingPhoto extends Activity {
	// The path of the photo just taken; PostingAd shows it on the form and sets it back to null.
	static String strPhotoPath = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Request code 0 is never checked, because this screen makes only this one request.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without EXTRA_OUTPUT the camera returns the picture as the "data" extra.
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			// The timestamp gives each photo a new file. Files in the cache directory may be
			// deleted by the system.
			File csPhoto = new File(getCacheDir(), "photo" + System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream csOut = new FileOutputStream(csPhoto);
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, csOut);
				csOut.close();
				// The path is published only after the file is written and closed. On cancel or
				// failure it keeps its old value.
				strPhotoPath = csPhoto.getPath();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The screen finishes on every result, including a cancel.
		finish();
	}
}
