/*
 * Callback contract through which one chosen Server object is passed to whatever implements
 * newServer.
 */
package com.dralalin.doravpnv4.interfaces;

import com.dralalin.doravpnv4.model.Server;

public interface ChangeServer {
    void newServer(Server server);
}
