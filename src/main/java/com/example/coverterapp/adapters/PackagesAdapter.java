/*
 * Lists subscription plans (Palans objects) in item_package rows and hands the tapped plan to a
 * PackageItemClick. setList replaces the list and rebinds every row. onBindViewHolder builds the
 * price, monthly price and discount texts by joining strings.
 */
package com.example.coverterapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coverterapp.R;
import com.example.coverterapp.adapters.listnners.PackageItemClick;
import com.example.coverterapp.retrofit_service.data.Palans;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the subscription plans. A tap reports the plan.
 */
public class PackagesAdapter extends RecyclerView.Adapter<PackagesAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setList is called.
     */
    private List<Palans> list = new ArrayList<>();
    private PackageItemClick itemClick;

    public PackagesAdapter(PackageItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setList(List<Palans> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Because palans is final, the click listener below reports this row's plan. Each bind
        // replaces the previous listener.
        final Palans palans = list.get(position);
        holder.planName.setText(palans.getPlanName());
        // Example: price 99 with currency USD shows "99 USD". The monthly line appends " / Month",
        // and a discount of 20 shows "20% Off".
        holder.planPrice.setText(palans.getPlanPrice() + " " + palans.getCurrency_Type());
        holder.monthPrice.setText(palans.getMonth_price() + " " + palans.getCurrency_Type() + " / Month");
        holder.discount.setText(palans.getDiscount() + "% Off");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.onItemClick(palans);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the four TextViews, found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView planName, planPrice, monthPrice, discount;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            planName = itemView.findViewById(R.id.planName);
            planPrice = itemView.findViewById(R.id.planPrice);
            monthPrice = itemView.findViewById(R.id.monthPrice);
            discount = itemView.findViewById(R.id.discount);
        }
    }
}
