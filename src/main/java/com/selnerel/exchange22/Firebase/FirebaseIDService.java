/*
 * Stores the Firebase device token in the user session. The token is either fetched from the
 * instance-id API in onTokenRefresh or handed in by the messaging service's onNewToken.
 */
package com.selnerel.exchange22.Firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.UserSessionManager;

public class FirebaseIDService
{
    private static final String TAG = "FirebaseIDService";

    /**
     * This is read once when the object is built, so GlobalVariables.session must already be set
     * before construction.
     */
    UserSessionManager session = GlobalVariables.session;

    public void onTokenRefresh()
    {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.i(TAG, "Refreshed token: " + refreshedToken);
        System.out.println("Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    void sendRegistrationToServer(String token)
    {
        session.setNotificationToken(token);
    }
}
