/*
 * The fragment itself is the single listener for every registered view.
 */
package in.obdara.itiffinn.custom;

import android.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Base of the app's fragments. Views passed to setTouchNClick report their clicks to onClick,
 * which subclasses override.
 */
public class CustomFragment extends Fragment implements OnClickListener {

	public void setTouchNClick(View v) {
		v.setOnClickListener(this);
	}

	/**
	 * Empty default: without an override, clicks on registered views do nothing.
	 */
	@Override
	public void onClick(View v) {
	}
}
