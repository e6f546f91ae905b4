/*
 * Callback contract for Activity lifecycle, menu, permission-result and saved-state events, plus a
 * way to supply view groups for a given Activity. Only onDestroy and restoreState receive no
 * Activity.
 */
package app.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

public interface ActivityLifecycleListener {

	ViewGroup[] getViewGroups(Activity activity);

	void onLevelChanged(int type);

	void onRequestPermissionsResult(int requestCode, int[] grantResults);

	void onResume(Activity activity);

	void onStart(Activity activity);

	void onStop(Activity activity);

	void onOptionsItemSelected(Activity activity, MenuItem menuItem);

	void onPause(Activity activity);

	void onCreate(Activity activity, Bundle bundle);

	void onSaveInstanceState(Activity activity, Bundle bundle);

	void restoreState(Bundle bundle);

	void onDestroy();
}
