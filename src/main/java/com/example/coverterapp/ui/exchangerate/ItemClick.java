/*
 * Callback given to ExchangeAdapter, receiving the tapped currency row.
 */
package com.example.coverterapp.ui.exchangerate;

import com.example.coverterapp.CountryClass;

public interface ItemClick {
    void onItemClick(CountryClass i);
}
