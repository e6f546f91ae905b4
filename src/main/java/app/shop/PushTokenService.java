/*
 * Firebase instance-ID service whose token-refresh callback is empty.
 */
package app.shop;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class PushTokenService extends FirebaseInstanceIdService {

	@Override
	public void onTokenRefresh() {
	}
}
