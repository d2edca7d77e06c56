// Stand-in for the OpenVPN engine's worker thread (a device that makes the tunnel, not served
// here). stop ends the pretended tunnel and reports DISCONNECTED.
package de.blinkt.openvpn.core;

public class OpenVPNThread {

    public static void stop() {
        if (OpenVPNService.context != null) {
            OpenVPNService.report(OpenVPNService.context, "DISCONNECTED");
        }
    }
}
