/*
 * Shows the currently chosen server's flag and country, taken from Helper, beside the status text
 * OpenVPNService reports when the screen opens. The text is set once in onCreate and not refreshed
 * while the screen stays open. The back button only closes the screen.
 */
package com.dralalin.doravpnv4.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralalin.doravpnv4.R;
import com.dralalin.doravpnv4.model.Server;
import com.dralalin.doravpnv4.until.Helper;

import de.blinkt.openvpn.core.OpenVPNService;

/**
 * The current server and the VPN's state.
 */
public class DetalishActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalish);
        Server server = Helper.getServer();
        Helper.getImage(this, server.getFlagUrl(), findViewById(R.id.flag));
        ((TextView) findViewById(R.id.country)).setText(server.getCountry());
        ((TextView) findViewById(R.id.state)).setText(OpenVPNService.getStatus());
        findViewById(R.id.btn_back).setOnClickListener(view -> finish());
    }
}
