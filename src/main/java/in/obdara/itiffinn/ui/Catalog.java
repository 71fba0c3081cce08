/*
 * Shows one category of products from the shop server in a list. onCreateView reads the category
 * id and title from the fragment arguments. When offline it shows the connection error layout;
 * otherwise it wires the filter popup, the category buttons and the list, then starts
 * getAllProducts. That task clears and refills the five parallel string lists on a background
 * thread, and loadListView then wraps them in a CatalogBaseAdapter. Category taps replace this
 * fragment with a new Catalog, and onDetach pops the back stack unless the "page" argument is
 * "menu".
 */
package in.obdara.itiffinn.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import in.obdara.itiffinn.R;
import in.obdara.itiffinn.custom.CustomFragment;
import in.obdara.itiffinn.model.Product;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Catalog extends CustomFragment {
	TextView textView;
	
	ImageView btnfilter;
	ImageView  btnlunch,btndinner,btnsalads,btnsnacks,btnicuisine,btnccuisine;
	Bundle b1;
	ListView list;
	List<Product> products = new ArrayList<Product>();
	ConnectionDetector cd;
	/**
	 * typeid is the category id put into the request path; filter is the title shown above the
	 * list. Both stay null when the arguments have no "id".
	 */
	String typeid,filter;
	private ProgressDialog pDialog;
	/**
	 * One client per fragment, used by getAllProducts on its background thread.
	 */
	HttpClient client = new DefaultHttpClient();
	String content;
	/**
	 * product_id, name, price_weekly and price_monthly each get exactly one entry per product, so
	 * index n means the same product in all four.
	 */
	ArrayList<String> product_id = new ArrayList<String>();
	ArrayList<String> name = new ArrayList<String>();
	ArrayList<String> price_weekly = new ArrayList<String>();
	ArrayList<String> price_monthly = new ArrayList<String>();
	/**
	 * Image paths as sent by the server; the adapter prefixes them with server().
	 */
	ArrayList<String> product_url = new ArrayList<String>();
	CatalogBaseAdapter adapter;			/* main adapter */
	String productID;
	Button callbutton;
	Bundle bundle;
	int fragment_id;
	Intent intent;
	JSONArray product_object;
	
	/** The shop server's address: the system property itiffinn.server, or the shop's own. */
	static String server() {
		// Read on each call, so the property must be set before the request or adapter that needs
		// it is built.
		return System.getProperty("itiffinn.server", "http://203.0.113.10:3001");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
				View v;
				Bundle bundle = getArguments();
				// Without an "id" key typeid stays null, and the request path then holds the text
				// null where the category id would go.
				if (bundle != null && bundle.containsKey("id")) {
					typeid = bundle.getString("id");
					filter = bundle.getString("name");

					System.out.println("ppppppppppp " + filter);
				}

				cd = new ConnectionDetector(getActivity());
				// The error layout has none of the catalog views, so when offline the wiring below
				// and the fetch are both skipped.
				if (!cd.isConnectingToInternet()) {

					v = inflater.inflate(R.layout.connectionerror, null);

				} else {
					v = inflater.inflate(R.layout.catalog, null);
					textView = v.findViewById(R.id.textView);
					textView.setText(filter);

					btnfilter = v.findViewById(R.id.filter1);

					btnlunch = v.findViewById(R.id.lunch1);

					btndinner = v.findViewById(R.id.dinner1);

					btnsalads = v.findViewById(R.id.salads1);

					btnsnacks = v.findViewById(R.id.snacks1);

					btnicuisine = v.findViewById(R.id.icuisine1);

					btnccuisine = v.findViewById(R.id.ccuisine1);
					callbutton = v.findViewById(R.id.btncallus1);
					
					btnfilter.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// The popup is anchored to the filter button; choosing an item only
							// shows a toast with its title.
							PopupMenu popup = new PopupMenu(getActivity(),btnfilter);
							//Inflating the Popup using xml file
							popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());

							//registering popup with OnMenuItemClickListener
							popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
							 public boolean onMenuItemClick(MenuItem item) {

								Toast.makeText(getActivity(),"You Clicked : " + item.getTitle(),
								Toast.LENGTH_SHORT).show();
								
								return true;
							}
							});

							popup.show(); //showing popup menu
							
						}
						
					});
					
					System.out.print("Hello");
					list = v.findViewById(R.id.list);
					Log.d("ADebugTag", list.toString());
					Log.v("ADebugTag", "After set adapter");
					System.out.print("Hello");
					
					// Placeholder listener: loadListView replaces it once the products arrive.
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pos,	long id) {
						
						Toast toast = Toast.makeText(getActivity(),"Item " + (pos + 1) + ": " +String.valueOf((products.get(pos))),Toast.LENGTH_SHORT);
						Log.v("View id", view.getId() + "");
						startActivity(new Intent(getActivity(),Product_details.class));
						toast.setGravity(Gravity.BOTTOM| Gravity.CENTER,0,0);
						toast.show();
					}
					
					});
			
			Log.v("ADebugTag", "After click listener"); 

			// Only lunch, dinner, salads and snacks have a branch in onClick; the two cuisine ids
			// match none of them.
			setTouchNClick(v.findViewById(R.id.lunch1));
			setTouchNClick(v.findViewById(R.id.dinner1));
			setTouchNClick(v.findViewById(R.id.salads1));
			setTouchNClick(v.findViewById(R.id.snacks1));
			setTouchNClick(v.findViewById(R.id.icuisine1));
			setTouchNClick(v.findViewById(R.id.ccuisine1));

			// Started last, once list exists, because onPostExecute sets the list's adapter.
			new getAllProducts().execute();
		}

		return v;
	}
	/**
	 * Runs on the UI thread after the fetch. It builds a fresh adapter over the shared lists, and
	 * clicks map a position to product_id, which lines up with name.
	 */
	public void loadListView(ArrayList<String> product_name)
	{
		
		list.setAdapter(null);
		// The lists are passed by reference, so when the next onPreExecute clears them, this
		// adapter's data is emptied too.
		adapter = new CatalogBaseAdapter(getActivity(),Catalog.this,name,price_monthly, price_weekly,product_url, product_id);
		adapter.notifyDataSetChanged();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			
				 // position indexes product_id directly; this holds because the adapter's rows
				 // follow name and both lists gain exactly one entry per product.
				 productID = product_id.get(position);
				 
				Intent intent = new Intent(getActivity(), Product_details.class);
				intent.putExtra("ProductID", productID);
				System.out.println("product id"+productID);
				startActivity(intent);
			}
		});
	}
	
	
	
	
	/**
	 * Each matching branch builds a fresh Catalog whose arguments hold a category id, a title and
	 * page "nomenu", then swaps it into content_frame. For example, a dinner tap yields id "84"
	 * with the title "Dinner". "nomenu" makes the new fragment's onDetach pop the back stack.
	 */
	@Override
	public void onClick(View v) {
		
		                Bundle bundle = new Bundle();
		                Catalog catalog =new Catalog();
		                
		                if(v.getId()==R.id.lunch1){
		                	
		                	// Clears this fragment's category; the new fragment reads its own id
		                	// from its arguments.
		                	typeid=null;
			                bundle.putString("id", "83");
							bundle.putString("name","Lunch");
							bundle.putString("page", "nomenu");
							catalog.setArguments(bundle);
							getFragmentManager().beginTransaction().replace(R.id.content_frame, catalog).addToBackStack(null).commit();
		                }
		                if(v.getId()==R.id.dinner1){
		                	System.out.println("Deinner");
		                	typeid=null;
			                bundle.putString("id", "84");
							bundle.putString("name","Dinner");
							bundle.putString("page", "nomenu");
							catalog.setArguments(bundle);
							getFragmentManager().beginTransaction().replace(R.id.content_frame, catalog).addToBackStack(null).commit();
		                }
		                if(v.getId()==R.id.salads1){
		                	
		                	typeid=null;
			                bundle.putString("id", "86");
							bundle.putString("name","Salad");
							bundle.putString("page", "nomenu");
							catalog.setArguments(bundle);
							getFragmentManager().beginTransaction().replace(R.id.content_frame, catalog).addToBackStack(null).commit();
		                }
		                if(v.getId()==R.id.snacks1){
		                	typeid=null;
			                bundle.putString("id", "87");
							bundle.putString("name","Snacks");
							bundle.putString("page", "nomenu");
							catalog.setArguments(bundle);
							// The snacks transaction alone is added to the back stack under the
							// name "obdaRa".
							getFragmentManager().beginTransaction().replace(R.id.content_frame, catalog).addToBackStack("obdaRa").commit();
		                }
				
		
	}
	
	public void onDestroy(){
		// the list only exists when the catalog layout was inflated
		if (this.list != null) {
			this.list.setAdapter(null);
		}
		super.onDestroy();
		}

     /**
      * Not an override here. When the back stack has entries, it pops immediately down to the
      * entry with id 100; flag 0 leaves that entry itself on the stack.
      */
     public void onBackPressed() {
			
			
			if(getFragmentManager().getBackStackEntryCount() > 0) {
			
			getFragmentManager().popBackStackImmediate(100,0);
			
			 getFragmentManager().beginTransaction().commit();
			}
	 }
	
	@Override
	public void onDetach() {
		super.onDetach();
		
		int count = getFragmentManager().getBackStackEntryCount();
		System.out.println("count" + count);
		// Requires arguments holding a "page" key, which every creator shown sets. "menu" leaves
		// the back stack alone. Any other value queues a pop using the entry count as the target
		// id, since the FragmentManager is still busy detaching this fragment; a destroyed
		// activity takes no more transactions.
		if (getArguments().getString("page").equals("menu")){

		}	else if (!getActivity().isDestroyed()) {
			getFragmentManager().popBackStack(count, 0);

			getFragmentManager().beginTransaction().commit();
			
		}
		
	}
	/**
	 * Fetches the current category's products. onPreExecute and onPostExecute run on the UI
	 * thread, and doInBackground fills the lists off it. The task's parameters and return value go
	 * unused.
	 */
	private class getAllProducts extends AsyncTask<String, String, String> {
		
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			// The dialog can't be cancelled, so the user waits until onPostExecute dismisses it,
			// whether the fetch succeeded or not.
			pDialog.show();
			// A catalog that back returns to creates its view again: fetch its products afresh.
			product_id.clear(); name.clear(); price_weekly.clear(); price_monthly.clear(); product_url.clear();
		}
		
		protected String doInBackground(String... args) {
			
			// With typeid "83" this asks for <server>/api/taxons/83/products?per_page=100. It is a
			// single request, and no further pages are fetched.
			String url = server() + "/api/taxons/" + typeid
					+ "/products?per_page=100";
			System.out.println("encoded url " + url);
			HttpGet httpget = new HttpGet(url);
			httpget.setHeader("Content-Type", "application/json");
			httpget.setHeader("Accept", "application/json");
			content = null;
			try {
				HttpResponse response = client.execute(httpget);
				HttpEntity entity = response.getEntity();
				content = EntityUtils.toString(entity);

				// A body that is the text null counts as no products and leaves the lists empty.
				if (!content.equals("null") && !content.equals(null)) {

					JSONObject newobject = new JSONObject(content);

					// The body must be an object with a "products" array, and each product needs a
					// "master" object holding an "images" array. Otherwise a JSONException ends
					// the loop, and products already added stay in the lists.
					product_object = newobject.getJSONArray("products");

					for (int n = 0; n < product_object.length(); n++) {

						JSONObject jobject = product_object.getJSONObject(n);

						Product p = new Product();

						// A missing field adds the text "null", so every list still gets one entry
						// for this product and the indices stay aligned.
						if (jobject.has("id")) {
							if (jobject.getString("id") != null) {

								
								product_id.add(jobject.getString("id"));

								System.out.println("testing 1" + product_id.get(n));

							} else {
								product_id.add("null");

							}
						}else {
							product_id.add("null");
						}
						
						if (jobject.has("name")) {
							if (jobject.getString("name") != null) {

								name.add(jobject.getString("name"));

								System.out.println("testing1" + p.getPname());

							} else {
								name.add("null");
							}
						}else {
							name.add("null");
						}

						if (jobject.has("price")) {
							// optDouble yields NaN when price is absent or not numeric. With price
							// 12.5, the monthly string is "250.0" and the weekly "62.5".
							if (!Double.isNaN(jobject.optDouble("price"))) {

								// monthly and weekly prices are 20x and 5x the unit price
								String monthly = ((20) * (Double
										.parseDouble(jobject.getString("price")
												.toString())))
										+ "";
								String weekly = ((5) * (Double
										.parseDouble(jobject.getString("price")
												.toString())))
										+ "";

								price_monthly.add(monthly);
								price_weekly.add(weekly);
							} else {
								price_weekly.add("null");
								price_monthly.add("null");
							}
						} else {
							price_weekly.add("null");
							price_monthly.add("null");
						}
						
						JSONObject master = jobject.getJSONObject("master");

						JSONArray images = master
								.getJSONArray("images");

						// product_url gets one entry per product, its first image, or "null" when it
						// has none, so its index matches the product index.
						if (images.length() == 0) {
							product_url.add("null");
						} else {

							// Only the first image is used.
							JSONObject image = images.getJSONObject(0);

							product_url.add(image.getString("product_url"));

							System.out.println("testing4" + image);

						}

					}
				} else {
					content = "null";
				}

			} catch (ParseException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The result is unused; onPostExecute runs the same way after success or after any
			// caught failure.
			return null;
		
		}

		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// Builds the list from whatever entries were added, possibly none.
			loadListView(name);
		}

	}
}
