package in.obdara.itiffinn.model;

import in.obdara.itiffinn.Dao.GetData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadData {
	
	String[] urls ;
	final GetData getdb = new GetData();
	String data; 
	Thread fetch;
	
	public  LoadData(final String url) {
			// Fetching and parsing run on a new thread, so the constructor returns before data or
			// urls are set; getUrls waits for that thread.
			fetch = new Thread(new Runnable() {
				@Override
				public  void run() {
					data=getdb.getDataFromDB(url);			/*Calls getdata method from getdata class    && 	 call the parsejson method */
					if (data != null) {		/* null: the fetch failed */
						parseJSON(data);
					}
				}
			});
			fetch.start();
	}
	
	public ArrayList<Product> parseJSON(String result){
		ArrayList<Product> products= new ArrayList<Product>();
		
					try{
						JSONArray jArray = new JSONArray(result);
						
						urls=new String[jArray.length()];
						
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject json_data = jArray.getJSONObject(i);
							
							
							Product product=new Product();
							
							product.setPname(json_data.getString("pname"));
							product.setMonthlty(json_data.getString("monthly"));
							product.setWeekly(json_data.getString("weekly"));
							urls[i]=json_data.getString("url");
							products.add(product);
						}

					}catch(JSONException je){
						
					}
					
					// On malformed JSON the list holds only the products parsed before the
					// failure.
					return products;
				}
		
	public String[] getUrls(){
		try {
			fetch.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return urls;
	}
}
