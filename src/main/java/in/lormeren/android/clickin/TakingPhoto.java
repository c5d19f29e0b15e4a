package in.lormeren.android.clickin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * Started by the "Take a Photo" button of the posting form. It asks the camera for a photo saved to
 * a file of this app and hands the file's path back through strPhotoPath, which PostingAd reads in
 * onResume, then finishes.
 */
public class TakingPhoto extends Activity {
	// The path of the photo just taken; PostingAd shows it on the form and sets it back to null.
	static String strPhotoPath = null;
	File csPhoto;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		csPhoto = new File(getExternalFilesDir(null), "photo" + System.currentTimeMillis() + ".jpg");
		Intent csIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		csIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(csPhoto));
		startActivityForResult(csIntent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			strPhotoPath = csPhoto.getPath();
		}
		finish();
	}
}
