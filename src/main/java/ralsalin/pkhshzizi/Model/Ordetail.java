/*
 * Gson fills one order line. count is a float and price a double, so fractional counts and amounts
 * survive, and missing numeric keys read as 0.
 */
package ralsalin.pkhshzizi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one line of an order: product name, count and unit price.
 */
public class Ordetail {
    @SerializedName("PName")
    @Expose
    private String pName;
    @SerializedName("count")
    @Expose
    private float count;
    @SerializedName("price")
    @Expose
    private double price;

    public String getPName() {
        return pName;
    }

    public float getCount() {
        return count;
    }

    public double getPrice() {
        return price;
    }
}
