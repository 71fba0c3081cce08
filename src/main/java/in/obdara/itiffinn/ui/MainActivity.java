/*
 * Every catalog menu pick goes through show, which adds a fragment with no container; only
 * Notifications leaves this activity, as a new one.
 */
package in.obdara.itiffinn.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import in.obdara.itiffinn.R;
import in.obdara.itiffinn.custom.CustomActivity;

/**
 * The start: holds content_frame and shows the Order Meals catalog, and its options menu reaches
 * the other catalogs and Notifications. Each menu fragment puts its own Catalog into content_frame
 * when it is created, so it is added without a container.
 */
public class MainActivity extends CustomActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// After recreation the fragment manager restores its fragments itself, so a first catalog
		// is added only on a fresh start.
		if (savedInstanceState == null) {
			show(new Order_Meal());
		}
	}

	void show(Fragment fragment) {
		// The commit is asynchronous, so the fragment is added only when the main looper runs the
		// transaction, not when show returns.
		getFragmentManager().beginTransaction().add(fragment, null).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.order_meals:
			show(new Order_Meal());
			return true;
		case R.id.munch_box:
			show(new Order_Snacks());
			return true;
		case R.id.wellness_meals:
			show(new Wellness_Products());
			return true;
		case R.id.notifications:
			startActivity(new Intent(this, Notification.class));
			return true;
		}
		// Ids not listed here are left to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
