/*
 * Gson fills the answer code and the list of CustomerOrder records. A missing orders key leaves
 * the list null rather than empty.
 */
package ralsalin.pkhshzizi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the customer's order list response.
 */
public class CustomerOrders {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("orders")
    @Expose
    private List<CustomerOrder> orders = null;

    public String getSuccess() {
        return success;
    }

    public List<CustomerOrder> getOrders() {
        return orders;
    }
}
