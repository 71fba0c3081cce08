/*
 * Fragment subclass with no members; its behaviour comes from CustomFragment.
 */
package in.obdara.itiffinn.ui;

import in.obdara.itiffinn.custom.CustomFragment;

public class Loyalty_Credit extends CustomFragment {
}
