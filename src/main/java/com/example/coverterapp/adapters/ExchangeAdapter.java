/*
 * Binds a list of currencies to item_exchange rows in a RecyclerView and passes taps to the
 * ItemClick given at construction. setList swaps in a whole new list and redraws every row. Each
 * bind attaches a new click listener that carries that row's CountryClass.
 */
package com.example.coverterapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coverterapp.CountryClass;
import com.example.coverterapp.R;
import com.example.coverterapp.ui.exchangerate.ItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the exchange-rate list: flag, code, name and price. A tap reports the row's currency.
 */
public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.ViewHolder> {

    /**
     * Public, and replaced by setList. Changes made to it directly are not shown until the adapter
     * is notified.
     */
    public List<CountryClass> list = new ArrayList<>();
    private ItemClick itemClick;

    public ExchangeAdapter(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setList(List<CountryClass> list) {
        this.list = list;
        // Every row is rebound, because setList gives no positions of what changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Because country is final, the listener below reports this row's item. When the holder is
        // reused for another position, the next bind replaces the listener.
        final CountryClass country = list.get(position);
        holder.flag.setImageResource(country.getFlagimage());
        holder.code.setText(country.getmCountryCode());
        holder.name.setText(country.getmCountryName());
        holder.price.setText(country.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.onItemClick(country);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the four views once per inflated row, so binding does not call findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView flag;
        TextView code, name, price;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.flag);
            code = itemView.findViewById(R.id.code);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
        }
    }
}
