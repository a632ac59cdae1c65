/*
 * Gson model of one customer order. Every value, including endprice and date, is kept as the raw
 * String from the JSON, so any arithmetic or date handling needs parsing first.
 */
package ralsalin.pkhshzizi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerOrder {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("endprice")
    @Expose
    private String endprice;
    @SerializedName("emergency")
    @Expose
    private String emergency;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Key matching is case-sensitive, so only "V_name" with a capital V fills v_name.
     */
    @SerializedName("V_name")
    @Expose
    private String v_name;
    /**
     * A key missing from the JSON leaves its field null, here and for every other field of this
     * class.
     */
    @SerializedName("localed")
    @Expose
    private String localed;


    public String getV_name() {
        return v_name;
    }

    public void setV_name(String v_name) {
        this.v_name = v_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEndprice() {
        return endprice;
    }

    public void setEndprice(String endprice) {
        this.endprice = endprice;
    }

    public String getEmergency() {
        return emergency;
    }

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLocaled() {
        return localed;
    }

    public void setLocaled(String localed) {
        this.localed = localed;
    }
}
