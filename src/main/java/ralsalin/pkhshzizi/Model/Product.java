/*
 * Gson fills one product from the answer. price, max and stack are numbers that read as 0 when
 * their key is missing, while the other fields are text that stays null. id, price, max and stack
 * also have setters, so code can change them on a received product; cat1 and cat2 stay as the
 * server sent them.
 */
package ralsalin.pkhshzizi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one product. off is a discount amount kept as text ("0" = none); max 0 means no
 * cap of its own.
 */
public class Product {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("PName")
    @Expose
    private String pName;
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("off")
    @Expose
    private String off;
    @SerializedName("max")
    @Expose
    private int max;
    /**
     * stack is a float, so a fractional stock amount is kept.
     */
    @SerializedName("stack")
    @Expose
    private float stack;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("cat1")
    @Expose
    private String cat1;
    @SerializedName("cat2")
    @Expose
    private String cat2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPName() {
        return pName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOff() {
        return off;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public float getStack() {
        return stack;
    }

    public void setStack(float stack) {
        this.stack = stack;
    }

    public String getImg() {
        return img;
    }

    public String getCat1() {
        return cat1;
    }

    public String getCat2() {
        return cat2;
    }
}
