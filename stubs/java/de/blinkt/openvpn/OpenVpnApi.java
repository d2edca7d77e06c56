// Stand-in for the OpenVPN engine's entry point (a device that makes the tunnel, not served here).
// It makes no tunnel: it checks the ovpn text as the engine would and reports the state that
// the engine would reach through OpenVPNService.
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNService;

public class OpenVpnApi {

    public static void startVpn(Context context, String inlineConfig, String sCountry, String userName, String pw) throws RemoteException {
        for (String line : String.valueOf(inlineConfig).split("\n")) {
            if (line.trim().startsWith("remote ")) {
                OpenVPNService.report(context, "CONNECTED");
                return;
            }
        }
        throw new RemoteException("the ovpn config has no remote line");
    }
}
