/*
 * Turns "CODE:Name" strings into spinner rows, for both the closed spinner and its drop-down.
 * initView finds the flag from the part before the colon and shows the part after it. The layout
 * id given to the constructor is kept so initView can inflate that layout itself.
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

import com.example.coverterapp.R;

/**
 * Spinner adapter for "CODE:Name" items: the flag is the raw resource named by the lower-cased
 * code, the text is the part after the colon. getItem returns the raw item.
 */
public class CountryListAdapter extends ArrayAdapter<String> {

    /**
     * Stored here because initView inflates the layout directly rather than through the
     * superclass.
     */
    private int resource;

    public CountryListAdapter(Context context, int resource, String[] items) {
        super(context, resource, items);
        this.resource = resource;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ImageView flag = convertView.findViewById(R.id.flag);
        TextView name = convertView.findViewById(R.id.name);

        String item = getItem(position);
        // Example: "USD:US Dollar" gives "usd", which is looked up below as a raw resource. An
        // item without a colon uses the whole lower-cased string, and the line that sets the name
        // shows the whole item.
        String code = item.split(":")[0].toLowerCase();
        // getIdentifier returns 0 when no raw resource has that name.
        int flagResource = getContext().getResources().getIdentifier(code, "raw", getContext().getPackageName());
        flag.setImageResource(flagResource);
        name.setText(item.substring(item.indexOf(':') + 1));
        return convertView;
    }
}
