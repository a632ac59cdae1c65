package ralsalin.pkhshzizi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ralsalin.pkhshzizi.Model.Product;

/**
 * One basket line: the product plus the shown name, the quantity (number) and the line total
 * (tot, price × number as text).
 */
public class MyBasketDetail extends Product {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("number")
    @Expose
    private float number;
    @SerializedName("tot")
    @Expose
    private String tot;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
    }

    public String getTot() {
        return tot;
    }

    public void setTot(String tot) {
        this.tot = tot;
    }
}
