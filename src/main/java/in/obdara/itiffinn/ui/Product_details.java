/*
 * onCreate finds the views and takes the id before starting the fetch task, whose result is parsed
 * on the main thread into three string fields.
 */
package in.obdara.itiffinn.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import in.obdara.itiffinn.R;
import in.obdara.itiffinn.Dao.GetData;
import in.obdara.itiffinn.custom.CustomActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the product whose id comes in the "ProductID" extra: its name, price and description.
 */
public class Product_details extends CustomActivity {
	TextView txtpname, txtprice, txtdescription;
	String productID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_details);
		txtpname = findViewById(R.id.txtpname);
		txtprice = findViewById(R.id.txtprice);
		txtdescription = findViewById(R.id.txtdescription);
		// Null when the extra is missing; the request url then ends in "null".
		productID = getIntent().getStringExtra("ProductID");
		new getProduct().execute();
	}

	/**
	 * Fetches the product off the UI thread and fills the views on it. A failed request or an
	 * unknown id leaves them empty.
	 */
	private class getProduct extends AsyncTask<String, String, String> {

		protected String doInBackground(String... args) {
			return new GetData().getDataFromDB(Catalog.server() + "/api/products/" + productID);
		}

		protected void onPostExecute(String content) {
			// GetData returns null when the request fails, leaving the views as inflated.
			if (content == null) {
				return;
			}
			try {
				// Fields are set in order, so a body that lacks price keeps its name shown and
				// leaves price and description unset; a body without name, such as a 404 error
				// body, sets none.
				JSONObject product = new JSONObject(content);
				txtpname.setText(product.getString("name"));
				txtprice.setText(product.getString("price"));
				txtdescription.setText(product.getString("description"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
