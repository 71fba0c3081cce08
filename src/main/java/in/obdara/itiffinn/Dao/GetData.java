/*
 * Makes a blocking HTTP GET with a new Apache client per call and returns the whole body as text.
 */
package in.obdara.itiffinn.Dao;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetData {

	/**
	 * Returns the body of a GET of url, or null when the request fails. Blocks, so callers run it
	 * off the UI thread.
	 */
	public String getDataFromDB(String url) {
		try {
			// The status is never checked, so a 404 still returns its body.
			return EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
