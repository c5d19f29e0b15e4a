package in.lormeren.android.clickin.utils.imageLoader;

import android.content.Context;

import java.io.File;

/**
 * Disk cache of downloaded images: one file per URL in a folder of the app's cache directory.
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		// An existing folder is fine, and the result is not checked.
		cacheDir.mkdirs();
	}

	/**
	 * The file that holds (or will hold) the image of this URL; it need not exist yet.
	 */
	public File getFile(String url) {
		// The name is the URL's hash, so two URLs with equal hashes share one file. url must not
		// be null.
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	/**
	 * Deletes every cached image; an empty or missing folder is left as it is.
	 */
	public void clear() {
		// listFiles returns null when the folder is missing or unreadable.
		File[] files = cacheDir.listFiles();
		if (files == null)
			return;
		for (File f : files)
			f.delete();
	}
}
