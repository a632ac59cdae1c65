/*
 * Gson model for a store login response. success, cat, company, unit and extName are Strings,
 * while minBuy and extPrice are doubles read straight from the JSON.
 */
package ralsalin.pkhshzizi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreLogin {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("cat")
    @Expose
    private String cat;
    /**
     * minBuy and extPrice are primitives, so a missing key leaves 0.0 instead of null, and a zero
     * value cannot be told apart from an absent one.
     */
    @SerializedName("minBuy")
    @Expose
    private double minBuy;
    @SerializedName("extprice")
    @Expose
    private double extPrice;
    @SerializedName("extname")
    @Expose
    private String extName;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("unit")
    @Expose
    private String unit;

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public double getExtPrice() {
        return extPrice;
    }

    public void setExtPrice(double extPrice) {
        this.extPrice = extPrice;
    }

    public double getMinBuy() {
        return minBuy;
    }

    public void setMinBuy(double minBuy) {
        this.minBuy = minBuy;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
