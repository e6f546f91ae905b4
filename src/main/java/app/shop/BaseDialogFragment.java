package app.shop;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments: an androidx DialogFragment, shown from the support fragment
 * manager like the app's other fragments.
 */
public class BaseDialogFragment extends DialogFragment {
}
