/*
 * Runs the app under Robolectric against one ShopServer shared by the whole class, whose address
 * goes into the itiffinn.server property before any activity starts. Fetches run on real threads,
 * so waitFor alternates main-looper idles with short sleeps. catalog then waits for content_frame
 * to hold the wanted taxon's Catalog with its list bound.
 */
package in.obdara.itiffinn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import in.obdara.itiffinn.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import stubs.ShopServer;

/** The app's jobs, from its start, against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static HttpServer server;
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@BeforeClass
	public static void startServer() throws IOException {
		// Port 0 lets the system pick a free port, read back on the next line.
		server = ShopServer.start(0);
		System.setProperty("itiffinn.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	void start() {
		// setup drives the activity through create, start and resume until visible, so onCreate
		// has already queued the first Order_Meal.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	static void waitFor(BooleanSupplier condition) {
		// The limit is checked only while the condition is false, so an already true condition
		// returns without idling.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Runs what background threads have posted to the main looper, such as ImageLoader's
			// handler posts.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	Catalog shown() {
		// Null while content_frame is empty; any other fragment type there would fail the cast.
		return (Catalog) activity.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Waits until the catalog of taxon shows and has bound its fetched list. */
	Catalog catalog(String taxon) {
		// Matching the id argument stops the catalog still shown from before a click from passing
		// for the new one.
		waitFor(() -> shown() != null && taxon.equals(shown().getArguments().getString("id"))
				&& shown().list != null && shown().list.getAdapter() != null);
		return shown();
	}

	static List<String> names(Catalog catalog) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < catalog.list.getAdapter().getCount(); i++) {
			names.add((String) catalog.list.getAdapter().getItem(i));
		}
		return names;
	}

	@ForType(Activity.class)
	interface ActivityReflector {
		@Direct
		void onBackPressed();
	}

	@Test
	public void startShowsOrderMealsAndTheMenuReachesEachScreen() {
		start();
		assertEquals(Arrays.asList("Veg Thali", "Paneer Dinner", "Garden Salad"), names(catalog("1")));
		shadowOf(activity).clickMenuItem(R.id.munch_box);
		assertEquals(Arrays.asList("Samosa Box", "Poha"), names(catalog("4")));
		assertFalse(activity.isFinishing());
		shadowOf(activity).clickMenuItem(R.id.wellness_meals);
		assertEquals(Arrays.asList("Millet Bowl", "Quinoa Salad"), names(catalog("76")));
		shadowOf(activity).clickMenuItem(R.id.notifications);
		// The Notification intent is only recorded; getNextStartedActivity returns it and removes
		// it from the list.
		assertEquals(Notification.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void catalogShowsProgressThenRowsWithPricesAndImage() {
		start();
		Catalog catalog = catalog("1");
		// The latest dialog is the catalog's progress dialog, already dismissed once the list is
		// bound.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog);
		assertFalse(dialog.isShowing());
		// A null convertView makes the adapter inflate a fresh row, here for the second product.
		View row = catalog.list.getAdapter().getView(1, null, catalog.list);
		assertEquals("Paneer Dinner", ((TextView) row.findViewById(R.id.txtpname)).getText().toString());
		assertEquals("750.0", ((TextView) row.findViewById(R.id.txtweekly)).getText().toString());
		assertEquals("3000.0", ((TextView) row.findViewById(R.id.txtmonthly)).getText().toString());
		ImageView image = row.findViewById(R.id.imagetray);
		// The image arrives later from ImageLoader's thread, so the drawable is polled until it is
		// a bitmap.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		// a product without a price or an image, after two with both
		catalog.getView().findViewById(R.id.snacks1).performClick();
		Catalog snacks = catalog("87");
		row = snacks.list.getAdapter().getView(2, null, snacks.list);
		assertEquals("Masala Chaas", ((TextView) row.findViewById(R.id.txtpname)).getText().toString());
		// Missing values come through as the string "null", not as empty text.
		assertEquals("null", ((TextView) row.findViewById(R.id.txtweekly)).getText().toString());
		assertEquals("null", snacks.product_url.get(2));
	}

	@Test
	public void categoriesOpenOnTheBackStackAndBackReturns() {
		start();
		catalog("1").getView().findViewById(R.id.lunch1).performClick();
		assertEquals(Arrays.asList("Veg Thali", "Curd Rice"), names(catalog("83")));
		// Back pops the category and leaves Order Meals in content_frame again with its three
		// products.
		reflector(ActivityReflector.class, activity).onBackPressed();
		assertEquals(3, names(catalog("1")).size());

		catalog("1").getView().findViewById(R.id.lunch1).performClick();
		// Two categories deep, one back returns only to taxon 83.
		catalog("83").getView().findViewById(R.id.dinner1).performClick();
		assertEquals(Arrays.asList("Paneer Dinner"), names(catalog("84")));
		reflector(ActivityReflector.class, activity).onBackPressed();
		assertEquals(Arrays.asList("Veg Thali", "Curd Rice"), names(catalog("83")));

		controller.pause().stop().destroy();
	}

	@Test
	public void filterClickShowsItsTitle() {
		start();
		catalog("1").getView().findViewById(R.id.filter1).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Fires the popup item as if tapped; the toast is "You Clicked : " plus the item's title.
		popup.getMenu().performIdentifierAction(R.id.nonveg, 0);
		assertEquals("You Clicked : Non-Veg", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowTapOpensProductDetailsShowingThatProduct() {
		start();
		Catalog catalog = catalog("1");
		// Position and id 2 pick the third row, yet the extra is "3": it carries the product's id,
		// not its position.
		catalog.list.performItemClick(catalog.list.getAdapter().getView(2, null, catalog.list), 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("3", intent.getStringExtra("ProductID"));
		// getNextStartedActivity only records the intent, so Product_details is built from it here
		// and runs its own fetch.
		Product_details details = Robolectric.buildActivity(Product_details.class, intent).setup().get();
		waitFor(() -> details.txtpname.getText().length() > 0);
		assertEquals("Garden Salad", details.txtpname.getText().toString());
		assertEquals("90", details.txtprice.getText().toString());
		assertEquals("Greens, sprouts and a lemon dressing", details.txtdescription.getText().toString());
	}

	@Test
	public void callButtonStartsACall() {
		start();
		Catalog catalog = catalog("1");
		catalog.list.getAdapter().getView(0, null, catalog.list).findViewById(R.id.btncallus1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		assertEquals("tel:05550100000", intent.getDataString());

		// content_frame holds the Catalog, so Order_Meal is looked up among all the manager's
		// fragments. An adapter built directly with it and the catalog's lists dials the same
		// number.
		Order_Meal orderMeal = (Order_Meal) activity.getFragmentManager().getFragments().stream()
				.filter(fragment -> fragment instanceof Order_Meal).findFirst().get();
		new CatalogBaseAdapter(activity, orderMeal, catalog.name, catalog.price_monthly, catalog.price_weekly,
				catalog.product_url, catalog.product_id).getView(0, null, catalog.list).findViewById(R.id.btncallus1).performClick();
		assertEquals("tel:05550100000", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void noNetworkShowsTheConnectionError() {
		ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is removed before start, so the first catalog already sees the device as
		// offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		start();
		// Only the fragment's view is awaited; with no network its whole view is one TextView
		// holding the error.
		waitFor(() -> shown() != null && shown().getView() != null);
		assertEquals(activity.getString(R.string.connection_error), ((TextView) shown().getView()).getText());
	}

	@Test
	public void notificationShowsItsAlerts() {
		Notification notification = Robolectric.buildActivity(Notification.class).setup().get();
		TextView alerts = (TextView) ((android.view.ViewGroup) notification.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(notification.getString(R.string.no_alerts), alerts.getText().toString());
	}
}
