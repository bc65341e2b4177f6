/*
 * Keeps the running application in a static field set by onCreate, so getInstance returns null
 * until then, and passes the connectivity listener on to ConnectivityReceiver's static field.
 */
package com.peldatec.muharram.status;

import com.peldatec.muharram.status.utility.ConnectivityReceiver;

public class Application extends android.app.Application {

    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Application getInstance() {
        return instance;
    }

    /**
     * Only the last listener set hears of connectivity changes.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
