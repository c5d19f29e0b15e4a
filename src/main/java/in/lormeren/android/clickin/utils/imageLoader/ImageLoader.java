package in.lormeren.android.clickin.utils.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows remote images in ImageViews. The stub shows until the image is loaded off the UI thread;
 * images are kept in memory and on disk (FileCache). Each ImageView shows only the URL it was
 * given last, so a late download for an earlier URL is not drawn.
 */
public class ImageLoader {

	/**
	 * Shared by every ImageLoader, so at most three images download at once across the app.
	 */
	private static final ExecutorService csExecutor = Executors.newFixedThreadPool(3);

	/**
	 * Sized in bytes, one eighth of the heap. For example, a 256 MB heap gives a 32 MB cache.
	 */
	private final LruCache<String, Bitmap> csMemoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * Weak keys let views that are gone drop out of the map. It is synchronized because worker
	 * threads read it.
	 */
	private final Map<ImageView, String> csImageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler csUiHandler = new Handler(Looper.getMainLooper());
	private final FileCache csFileCache;

	public ImageLoader(Context context) {
		csFileCache = new FileCache(context);
	}

	/**
	 * Called on the UI thread. A null or empty url keeps the stub.
	 */
	public void DisplayImage(String url, int stubResId, ImageView imageView) {
		// Recorded before the cache lookup, even for null, so any earlier load for this view stops
		// counting as current.
		csImageViews.put(imageView, url);
		// LruCache rejects a null key, hence the check.
		Bitmap bitmap = (url == null) ? null : csMemoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(stubResId);
		if (url != null && url.length() > 0) {
			csExecutor.execute(new PhotoLoader(url, imageView));
		}
	}

	private class PhotoLoader implements Runnable {
		final String url;
		final ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		boolean isCurrent() {
			return url.equals(csImageViews.get(imageView));
		}

		@Override
		public void run() {
			// Skips the download if the view was given another URL while this load waited in the
			// queue.
			if (!isCurrent())
				return;
			final Bitmap bitmap = getBitmap(url);
			if (bitmap == null)
				return;
			// Cached even if the view moved on, so a later request for this URL is a memory hit.
			csMemoryCache.put(url, bitmap);
			csUiHandler.post(new Runnable() {
				@Override
				public void run() {
					// Checked again on the UI thread, because the view may have been rebound
					// during the download.
					if (isCurrent())
						imageView.setImageBitmap(bitmap);
				}
			});
		}
	}

	/**
	 * From the disk cache, else downloaded into it first; null when the image can't be had.
	 */
	private Bitmap getBitmap(String url) {
		File f = csFileCache.getFile(url);
		if (f.exists()) {
			// A file that won't decode is downloaded again and overwritten.
			Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
			if (bitmap != null)
				return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Each of connect and read may take up to 30 seconds.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(f);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = is.read(buffer)) != -1)
				os.write(buffer, 0, count);
			os.close();
			is.close();
			conn.disconnect();
			return BitmapFactory.decodeFile(f.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
