/*
 * Each call records the view's newest url and fetches on a fresh thread. Back on the main looper,
 * it sets the bitmap only if that record still matches.
 */
package in.obdara.itiffinn.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Fetches images on a thread of their own and sets each on its view on the UI thread, unless the
 * view, recycled for another row, has been handed another url since.
 */
public class ImageLoader {
	Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		// Drops the old picture now, not when the fetch ends.
		imageView.setImageDrawable(null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = ImageService.getBitmapFromURLWithScale(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// For calls with url A then B on one view, A's late result fails here,
						// since the map now holds B.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}
}
