// Stand-in for the mediation SDK (com.quatatix.vivatb): a bid an adapter reports.
package com.quatatix.vivatb.models;

public class BidPrice {
    private final String price;

    public BidPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
