/*
 * Shows one list row per product from parallel string lists it keeps by reference, so their owner
 * can refill them in place. getCount follows name. Each row shows the name, the weekly and monthly
 * prices, and an image that ImageLoader fetches from server() plus the product's path, along with
 * a call button. The two constructors differ only in the fragment kept for starting the call.
 */
package in.obdara.itiffinn.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.obdara.itiffinn.R;
import in.obdara.itiffinn.custom.CustomFragment;
import in.obdara.itiffinn.model.ImageLoader;
import in.obdara.itiffinn.model.Product;

import java.util.ArrayList;
import java.util.List;

public class CatalogBaseAdapter extends BaseAdapter {

	List<Product> rowItems;
	List<String> name= new ArrayList<String>();
	List<String> price_monthly = new ArrayList<String>();
	List<String> price_weekly = new ArrayList<String>();
	List<String> product_url=new ArrayList<String>();
	List<String> id=new ArrayList<String>();
	
	ImageLoader imageLoader;
	
	/**
	 * Read once, when the adapter is built.
	 */
	String url= Catalog.server();
	
	Context context;
	int listsize = 0;
	CustomFragment catalog;

	public CatalogBaseAdapter(Context context, Catalog catalog,
			List<String> name, List<String> price_monthly,
			List<String> price_weekly, List<String> product_url,
			List<String> id) {
		// Stores the given lists, not copies; the price and url lists must be at least as long as
		// name for getView to index them.
		this.context = context;
		this.catalog = catalog;
		this.name = name;
		this.product_url = product_url;
		this.price_monthly = price_monthly;
		this.price_weekly = price_weekly;
		this.id = id;
		listsize = name.size();
		imageLoader = new ImageLoader(context);
		notifyDataSetChanged();

	}
	
	public CatalogBaseAdapter(Context context, Order_Meal order_meal,
			List<String> name, List<String> price_monthly,
			List<String> price_weekly, List<String> product_url,
			List<String> id) {
		this.context = context;
		this.catalog= order_meal;
		this.name = name;
		this.product_url = product_url;
		this.price_monthly = price_monthly;
		this.price_weekly = price_weekly;
		this.id = id;
		listsize = name.size();
		imageLoader = new ImageLoader(context);
		notifyDataSetChanged();

	}

	private static LayoutInflater inflater = null;

	/**
	 * A row is inflated only when no recycled view is given; the ViewHolder kept as the view's tag
	 * saves repeated findViewById lookups.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_row, null);
			holder = new ViewHolder();
			holder.txtpname = convertView.findViewById(R.id.txtpname);

			holder.txtmonthly = convertView
					.findViewById(R.id.txtmonthly);
			holder.txtweekly = convertView
					.findViewById(R.id.txtweekly);
			holder.image = convertView.findViewById(R.id.imagetray);
			holder.button = convertView.findViewById(R.id.btncallus1);
			// The listener is attached once per inflated row and reused whenever convertView is
			// recycled. The call is started through catalog, the fragment that built the adapter.
			holder.button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							String number = "05550100000";
							Intent i = new Intent(Intent.ACTION_CALL);
							i.setData(Uri.parse("tel:" + number));
							catalog.startActivity(i);

						}
					});
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A position past the end of name leaves the row's earlier contents in place.
		if (name.size() > position) {

			holder.txtpname.setText(name.get(position));
			holder.txtweekly.setText(price_weekly.get(position));
			holder.txtmonthly.setText(price_monthly.get(position));
			
			// The path is appended to the base as is, with no separator added.
			imageLoader
					.DisplayImage(url+ product_url.get(position), holder.image);

		}
		return convertView;
	}

	private class ViewHolder {

		public ImageView image;
		public TextView txtpname;
		public TextView txtweekly;
		public TextView txtmonthly;
		public Button button;

	}

	

	@Override
	public int getCount() {

		return name.size();
	}

	@Override
	public Object getItem(int position) {

		return name.get(position);
	}

	@Override
	public long getItemId(int position) {

		// indexOf returns the first match, so if rows at positions 2 and 5 share a name, both get
		// id 2.
		return name.indexOf(getItem(position));
	}

	

}
