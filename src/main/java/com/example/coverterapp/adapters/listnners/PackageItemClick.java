package com.example.coverterapp.adapters.listnners;

import com.example.coverterapp.retrofit_service.data.Palans;

/**
 * Receives the plan picked in the subscription list.
 */
public interface PackageItemClick {
    void onItemClick(Palans palans);
}
