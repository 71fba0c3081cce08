package in.obdara.itiffinn.model;

import android.graphics.Bitmap;

public class ImageService {
	/**
	 * Returns null for every link, so callers must handle a null bitmap.
	 */
	public static Bitmap getBitmapFromURLWithScale(String link) {
		return null;
	}
}
