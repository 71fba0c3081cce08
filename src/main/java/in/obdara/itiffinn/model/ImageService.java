package in.obdara.itiffinn.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageService {
	/**
	 * Downloads and decodes the image at link. Returns null when it can't be fetched or decoded,
	 * so callers must handle a null bitmap.
	 */
	public static Bitmap getBitmapFromURLWithScale(String link) {
		try (InputStream in = new URL(link).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
