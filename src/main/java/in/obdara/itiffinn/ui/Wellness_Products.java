/*
 * On creation, replaces content_frame with a Catalog for category "76" titled "Wellness Meals".
 * Its page is "menu", so Catalog's onDetach leaves the back stack alone. The replace is not added
 * to the back stack.
 */
package in.obdara.itiffinn.ui;

import android.os.Bundle;

import in.obdara.itiffinn.R;
import in.obdara.itiffinn.custom.CustomFragment;

public class Wellness_Products extends CustomFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Catalog catalog = new Catalog();
		Bundle bundle = new Bundle();
		bundle.putString("id", "76");
		bundle.putString("name", "Wellness Meals");
		bundle.putString("page", "menu");
		catalog.setArguments(bundle);
		getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, catalog).commit();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
