/*
 * The adapter keeps the list it is given, not a copy, so ServerActivity's list and these rows stay
 * in step. Rows are inflated from item_server and filled from the Server at their position. Taps
 * go to the listener as a position.
 */
package com.dralalin.doravpnv4.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralalin.doravpnv4.R;
import com.dralalin.doravpnv4.interfaces.ServerClickListener;
import com.dralalin.doravpnv4.model.Server;
import com.dralalin.doravpnv4.until.Helper;

import java.util.List;

/**
 * One row a server: its flag, its country and, for a server that isn't free, the premium mark.
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ViewHolder> {
    private final List<Server> servers;
    private final ServerClickListener listener;

    public ServerAdapter(List<Server> servers, ServerClickListener listener) {
        this.servers = servers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Server server = servers.get(position);
        Helper.getImage(holder.itemView.getContext(), server.getFlagUrl(), holder.flag);
        holder.country.setText(server.getCountry());
        // Comparing from the literal keeps a null status from throwing. A null status shows the
        // premium mark, as does any value other than "free" in any case.
        holder.premium.setVisibility("free".equalsIgnoreCase(server.getStatus()) ? View.GONE : View.VISIBLE);
        // The position is read at tap time, not at bind time, so a row that has moved since
        // binding reports where it is now.
        holder.itemView.setOnClickListener(view -> listener.clickedItem(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    /**
     * Holds the row's three views, found once at inflation so that binding doesn't search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView country;
        final TextView premium;

        ViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.flag);
            country = itemView.findViewById(R.id.country);
            premium = itemView.findViewById(R.id.premium);
        }
    }
}
