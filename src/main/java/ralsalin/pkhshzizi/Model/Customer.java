/*
 * Gson fills the customer profile answer's nine text fields from the capitalised keys named in
 * SerializedName. success carries the answer code, and any field whose key is missing stays null.
 * Every value is kept as text, so a caller that needs a number must parse it itself.
 */
package ralsalin.pkhshzizi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the signed-in customer's profile. CAcc (the balance) is text; the dates are
 * Persian calendar dates such as "1403/09/20".
 */
public class Customer {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("CName")
    @Expose
    private String cName;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("Phone")
    @Expose
    private String phone;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("LastVisit")
    @Expose
    private String lastVisit;
    @SerializedName("LastOrder")
    @Expose
    private String lastOrder;
    /**
     * CAcc is kept as text, so digits, signs and separators pass through unchanged.
     */
    @SerializedName("CAcc")
    @Expose
    private String cAcc;
    @SerializedName("Img")
    @Expose
    private String img;

    public String getSuccess() {
        return success;
    }

    public String getCName() {
        return cName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLastVisit() {
        return lastVisit;
    }

    public String getLastOrder() {
        return lastOrder;
    }

    public String getCAcc() {
        return cAcc;
    }

    public String getImg() {
        return img;
    }
}
