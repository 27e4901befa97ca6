/*
 * Callback that receives a price as a string key and a JSON object.
 */
package com.example.coverterapp.database;

import org.json.JSONObject;

public interface OfflinePrice {
    void onPrice( String key , JSONObject value);
}
