// Stand-in for the OpenVPN engine's service (a device that makes the tunnel, not served here).
// It keeps the engine's state and posts each change as the engine does: a local broadcast
// "connectionState" with the extra "state".
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OpenVPNService {
    private static final String DEFAULT_STATUS = "DISCONNECTED";
    private static String status = DEFAULT_STATUS;
    static Context context;

    public static String getStatus() {
        return status;
    }

    public static void setDefaultStatus() {
        status = DEFAULT_STATUS;
    }

    public static void report(Context from, String state) {
        context = from.getApplicationContext();
        status = state;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("connectionState").putExtra("state", state));
    }
}
