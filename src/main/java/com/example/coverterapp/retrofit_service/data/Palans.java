/*
 * Plain mutable data holder for a payment plan whose fields start at fixed defaults: a 60-day
 * "Remove Ads" plan with price "1 ", discount 50, currency USD and every status flag false.
 * Getters and setters read and replace the fields one by one, and toString renders them all for
 * logging. No field is validated or derived from another, so changing one, such as the price,
 * leaves the others unchanged.
 */
package com.example.coverterapp.retrofit_service.data;

public class Palans {

    int id=1;
    String PlanName="Remove Ads";
    String Order_ID="order_I9wUXFqUWe1f2y";

    /**
     * Prices are kept as text rather than numbers, and both defaults end with a space, so any
     * numeric parsing must trim first.
     */
    String PlanPrice="1 ";
    String Month_price="0.5 ";
    int  Discount=50;
    String Currency_Type="USD";
    boolean Payment_status=false;
    boolean Ads_status=false;
    boolean  Crypto_status=false;
    int Plan_validity_days=60;
    String description="Basic for remove Ads validity 60 days";

    public String getMonth_price() {
        return Month_price;
    }

    public void setMonth_price(String month_price) {
        Month_price = month_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlanName() {
        return PlanName;
    }

    public void setPlanName(String planName) {
        PlanName = planName;
    }

    public String getPlanPrice() {
        return PlanPrice;
    }

    public void setPlanPrice(String planPrice) {
        PlanPrice = planPrice;
    }

    public int getDiscount() {
        return Discount;
    }

    public void setDiscount(int discount) {
        Discount = discount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrder_ID() {
        return Order_ID;
    }

    public void setOrder_ID(String order_ID) {
        Order_ID = order_ID;
    }

    public String getCurrency_Type() {
        return Currency_Type;
    }

    public void setCurrency_Type(String currency_Type) {
        Currency_Type = currency_Type;
    }

    /**
     * Returns the same field as isPayment_status; the two readers are interchangeable.
     */
    public boolean getPayment_status() {
        return Payment_status;
    }

    public void setPayment_status(boolean payment_status) {
        Payment_status = payment_status;
    }

    public int getPlan_validity_days() {
        return Plan_validity_days;
    }

    public void setPlan_validity_days(int plan_validity_days) {
        Plan_validity_days = plan_validity_days;
    }

    /**
     * Duplicate reader of Payment_status in boolean "is" form.
     */
    public boolean isPayment_status() {
        return Payment_status;
    }

    public boolean isAds_status() {
        return Ads_status;
    }

    public void setAds_status(boolean ads_status) {
        Ads_status = ads_status;
    }

    public boolean isCrypto_status() {
        return Crypto_status;
    }

    public void setCrypto_status(boolean crypto_status) {
        Crypto_status = crypto_status;
    }

    /**
     * Lists every field in declaration order with strings quoted; a default instance begins
     * Palans{id=1, PlanName='Remove Ads', ...
     */
    @Override
    public String toString() {
        return "Palans{" +
                "id=" + id +
                ", PlanName='" + PlanName + '\'' +
                ", Order_ID='" + Order_ID + '\'' +
                ", PlanPrice='" + PlanPrice + '\'' +
                ", Month_price='" + Month_price + '\'' +
                ", Discount=" + Discount +
                ", Currency_Type='" + Currency_Type + '\'' +
                ", Payment_status=" + Payment_status +
                ", Ads_status=" + Ads_status +
                ", Crypto_status=" + Crypto_status +
                ", Plan_validity_days=" + Plan_validity_days +
                ", description='" + description + '\'' +
                '}';
    }
}
