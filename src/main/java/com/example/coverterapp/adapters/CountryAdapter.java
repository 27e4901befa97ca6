/*
 * Fills the item_country row with a currency's flag, code and name for a spinner. getView and
 * getDropDownView both go through initView, so the closed spinner and its open list look the same.
 * initView reuses a recycled row when it gets one and inflates a new one otherwise.
 */
package com.example.coverterapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.coverterapp.CountryClass;
import com.example.coverterapp.R;

import java.util.List;

/**
 * Spinner adapter showing flag, code and name of each currency, in the closed spinner and in its
 * drop-down.
 */
public class CountryAdapter extends ArrayAdapter<CountryClass> {

    public CountryAdapter(Context context, List<CountryClass> countryList) {
        // Resource 0 is passed because initView inflates item_country itself and never uses the
        // superclass's layout.
        super(context, 0, countryList);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound, not reinflated. With a null item, a recycled row keeps the
        // flag and text of the row it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_country, parent, false);
        }
        ImageView flag = convertView.findViewById(R.id.flag);
        TextView code = convertView.findViewById(R.id.code);
        TextView name = convertView.findViewById(R.id.name);

        CountryClass item = getItem(position);
        if (item != null) {
            flag.setImageResource(item.getFlagimage());
            code.setText(item.getmCountryCode());
            name.setText(item.getmCountryName());
        }
        return convertView;
    }
}
