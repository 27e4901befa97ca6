/*
 * Holds the price package reply: a status flag and the list of Palans purchase plans, read through
 * getters.
 */
package com.example.coverterapp.retrofit_service.data;

import java.util.List;

/**
 * Reply of price_package.php: {"status":true,"PurchasePlans":[Palans…]}.
 */
public class PricePageckage {

    private boolean status;
    private List<Palans> PurchasePlans;

    public boolean getStatus() {
        return status;
    }

    public List<Palans> getPurchasePlans() {
        return PurchasePlans;
    }
}
