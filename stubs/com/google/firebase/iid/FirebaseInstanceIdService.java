/*
 * Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService: the service told when
 * the instance ID token changes. Firebase's AARs need Google Play services and Google's servers,
 * which this machine has not; no token changes here.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
