/*
 * Gson fills the answer code and the product list. ActivitySearch shows the list only when success
 * is "200", and a missing products key leaves the list null.
 */
package ralsalin.pkhshzizi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a product list response.
 */
public class Products {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    public String getSuccess() {
        return success;
    }

    public List<Product> getProducts() {
        return products;
    }
}
