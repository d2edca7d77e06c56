/*
 * Retrofit interface with two GET calls, resolved against the client's base URL, that fetch the
 * server list and the app config.
 */
package com.dralalin.doravpnv4.server.api;

import com.dralalin.doravpnv4.model.Config;
import com.dralalin.doravpnv4.model.Server;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ConfigApi {

    @GET("server-config")
    Call<List<Server>> getServer();

    @GET("app-config")
    Call<Config> getAppConfig();


}
