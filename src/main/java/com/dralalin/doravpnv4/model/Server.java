/*
 * Room maps each field to a column of the same name, matching the CREATE TABLE in
 * AppDatabase_Impl, and Gson fills the same fields from the API's JSON by name. Renaming a field
 * therefore changes both its column and the JSON key it reads. Serializable lets a Server travel
 * as an intent extra from ServerActivity back to the home screen.
 */
package com.dralalin.doravpnv4.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One VPN server, as the config API sends it and as the Server table stores it.
 */
@Entity
public class Server implements Serializable {
    /**
     * The id comes from the API rather than being generated, so ids must be distinct within one
     * server list.
     */
    @PrimaryKey
    public int id;
    private String country;
    private String flagUrl;
    private String ovpn;
    private String ovpnUserName;
    private String ovpnUserPassword;
    /**
     * Read case-insensitively: "free" marks a free server, and any other value a premium one.
     */
    private String status;

    public Server() {
    }

    public Server(int id, String country, String flagUrl, String ovpn, String ovpnUserName, String ovpnUserPassword, String status) {
        this.id = id;
        this.country = country;
        this.flagUrl = flagUrl;
        this.ovpn = ovpn;
        this.ovpnUserName = ovpnUserName;
        this.ovpnUserPassword = ovpnUserPassword;
        this.status = status;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String getOvpn() {
        return ovpn;
    }

    public void setOvpn(String ovpn) {
        this.ovpn = ovpn;
    }

    public String getOvpnUserName() {
        return ovpnUserName;
    }

    public void setOvpnUserName(String ovpnUserName) {
        this.ovpnUserName = ovpnUserName;
    }

    public String getOvpnUserPassword() {
        return ovpnUserPassword;
    }

    public void setOvpnUserPassword(String ovpnUserPassword) {
        this.ovpnUserPassword = ovpnUserPassword;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
