/*
 * Gson model for an order-details response. It holds a success string, a list of Ordetail entries,
 * and the order-level date, tasvie and comment strings.
 */
package ralsalin.pkhshzizi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailes {
    @SerializedName("success")
    @Expose
    private String success;
    /**
     * Stays null rather than empty when the response has no "ordetail" key, so callers must check
     * it before looping.
     */
    @SerializedName("ordetail")
    @Expose
    private List<Ordetail> ordetail = null;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("tasvie")
    @Expose
    private String tasvie;

    @SerializedName("comment")
    @Expose
    private String comment;


    public List<Ordetail> getOrdetail() {
        return ordetail;
    }

    public void setOrdetail(List<Ordetail> ordetail) {
        this.ordetail = ordetail;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTasvie() {
        return tasvie;
    }

    public void setTasvie(String tasvie) {
        this.tasvie = tasvie;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
