/*
 * Activity subclass with no members; its behaviour comes from CustomActivity.
 */
package in.obdara.itiffinn.ui;

import in.obdara.itiffinn.custom.CustomActivity;

public class dummy extends CustomActivity {
}
