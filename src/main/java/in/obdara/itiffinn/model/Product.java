/*
 * Plain holder for one product: name, weekly and monthly price strings, image URL, an image
 * resource id and an ImageView, each with a getter and setter that do no checks.
 * LoadData.parseJSON fills the name and both prices.
 */
package in.obdara.itiffinn.model;

import android.widget.ImageView;

public class Product {
	String pname,weekly,monthlty,url;
	int imageid;
	ImageView imageView;
	
	public int getImageid() {
		return imageid;
	}
	public void setImageid(int imageid) {
		this.imageid = imageid;
	}
	public ImageView getImageView() {
		return imageView;
	}
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getMonthlty() {
		return monthlty;
	}
	public void setMonthlty(String monthlty) {
		this.monthlty = monthlty;
	}
	public String getWeekly() {
		return weekly;
	}
	public void setWeekly(String weekly) {
		this.weekly = weekly;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
