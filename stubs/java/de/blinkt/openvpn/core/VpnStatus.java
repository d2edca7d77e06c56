// Stand-in for the OpenVPN engine's status log (a device that makes the tunnel, not served here).
// With no tunnel there is nothing to log.
package de.blinkt.openvpn.core;

import java.io.File;

public class VpnStatus {

    public static void initLogCache(File cacheDir) {
    }
}
