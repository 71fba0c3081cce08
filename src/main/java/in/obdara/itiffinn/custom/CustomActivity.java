package in.obdara.itiffinn.custom;

import android.app.Activity;

/**
 * Base of the app's activities.
 */
public class CustomActivity extends Activity {
}
