/*
 * Servers are read from Room on a background thread into the list the adapter shares, so a row's
 * position indexes that same list. A tap on a row and Auto Select both end in newServer, which
 * records the choice in MyPref and returns it. serverIndex carries which of the two paths was
 * taken.
 */
package com.dralalin.doravpnv4.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralalin.doravpnv4.R;
import com.dralalin.doravpnv4.adapter.ServerAdapter;
import com.dralalin.doravpnv4.interfaces.ChangeServer;
import com.dralalin.doravpnv4.interfaces.ServerClickListener;
import com.dralalin.doravpnv4.model.Server;
import com.dralalin.doravpnv4.room.DatabaseClient;
import com.dralalin.doravpnv4.until.Helper;
import com.dralalin.doravpnv4.until.MyPref;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lists the stored servers and "Auto Select". The pick goes back to the home screen as the
 * result, with extras server and server_index (-1 for Auto Select).
 */
public class ServerActivity extends AppCompatActivity implements ServerClickListener, ChangeServer {
    private final List<Server> servers = new ArrayList<>();
    /**
     * -1 means Auto Select; otherwise it holds the tapped row's position.
     */
    private int serverIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.auto_select).setOnClickListener(view -> autoSelect());
        new AsyncTask<Void, Void, List<Server>>() {
            @Override
            protected List<Server> doInBackground(Void... voids) {
                return DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().serverDao().getAll();
            }

            @Override
            protected void onPostExecute(List<Server> serverList) {
                // The same list object goes to the adapter, so the positions clickedItem receives
                // match the rows shown.
                servers.addAll(serverList);
                recyclerView.setAdapter(new ServerAdapter(servers, ServerActivity.this));
            }
        }.execute();
    }

    /**
     * Picks uniformly among servers whose status is "free" in any case; with three free servers,
     * each has a one-in-three chance. With none free, nothing happens and the screen stays open.
     */
    private void autoSelect() {
        List<Server> free = new ArrayList<>();
        for (Server server : servers)
            if (server.getStatus().equalsIgnoreCase("free"))
                free.add(server);
        if (!free.isEmpty()) {
            serverIndex = -1;
            newServer(free.get(new Random().nextInt(free.size())));
        }
    }

    @Override
    public void clickedItem(int position) {
        Server server = servers.get(position);
        // A server that isn't free needs premium. Without it, the subscription screen opens on
        // top, and this screen stays open with no result set.
        if (!server.getStatus().equalsIgnoreCase("free") && !Helper.isPremium()) {
            startActivity(new Intent(this, SubscriptionActivity.class));
            return;
        }
        serverIndex = position;
        newServer(server);
    }

    @Override
    public void newServer(Server server) {
        // The saved label is "Auto Select" for the random pick and the country otherwise. Tapping
        // row 2 saves that server's country and returns server_index 2.
        MyPref.putString("getSelectedServer", serverIndex < 0 ? "Auto Select" : server.getCountry());
        setResult(RESULT_OK, new Intent().putExtra("server", server).putExtra("server_index", serverIndex));
        finish();
    }
}
