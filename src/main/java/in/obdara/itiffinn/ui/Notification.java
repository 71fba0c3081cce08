/*
 * Activity that shows the myalerts051 layout after CustomActivity's onCreate runs, and adds no
 * other behaviour.
 */
package in.obdara.itiffinn.ui;

import android.os.Bundle;

import in.obdara.itiffinn.R;
import in.obdara.itiffinn.custom.CustomActivity;

public class Notification extends CustomActivity {
	
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);
	setContentView(R.layout.myalerts051);
	
}
}
