package app.shop;

import androidx.fragment.app.FragmentActivity;

/**
 * Root of the app's screens: an androidx FragmentActivity, so every screen can host support
 * fragments and pagers.
 */
public class BaseActivity extends FragmentActivity {
}
