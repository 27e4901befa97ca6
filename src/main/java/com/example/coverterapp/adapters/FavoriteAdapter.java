/*
 * Shows saved currency pairs as BASE/PAIR rows and has two modes, set through isModify. In normal
 * mode a tap passes the favorite's saved base and pair spinner positions to the favItemClick
 * callback. In modify mode each row shows a delete icon, and a tap deletes that favorite from Room
 * on a background thread.
 */
package com.example.coverterapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coverterapp.MyApp;
import com.example.coverterapp.R;
import com.example.coverterapp.coman.Favorite;
import com.example.coverterapp.database.RoomDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the favorites dialog. Normally a tap hands back the saved spinner positions; in modify
 * mode each row shows a delete icon and a tap removes the favorite from Room.
 */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    /**
     * Receives the base and pair spinner positions stored in a Favorite, in that order.
     */
    public interface favItemClick {
        void onItemClick(int basePosition, int pairPosition);
    }

    /**
     * Checked when a row is tapped, not when it is bound, so a mode change applies to taps at
     * once. setModify also rebinds the rows to show or hide the delete icons.
     */
    public boolean isModify = false;
    private List<Favorite> list = new ArrayList<>();
    private favItemClick click;

    public FavoriteAdapter(favItemClick click) {
        this.click = click;
    }

    public void setModify(boolean modify) {
        isModify = modify;
        notifyDataSetChanged();
    }

    public void setList(List<Favorite> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Favorite fav = list.get(position);
        // Example: base USD and pair EUR show as "USD/EUR".
        holder.pair.setText(fav.getBaseCode() + "/" + fav.getPairCode());
        holder.delete.setVisibility(isModify ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isModify) {
                    // Room does not allow database work on the main thread. The getAllFav
                    // observer then receives the shortened list.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Deletes by Pairs, the primary key, so only the row for this exact
                            // base and pair is removed.
                            RoomDB.getInstance(MyApp.context).userDao().deleterow(fav.getPairs());
                        }
                    }).start();
                } else {
                    click.onItemClick(fav.getPosition(), fav.getPosition1());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView pair;
        ImageView delete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            pair = itemView.findViewById(R.id.pair);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
