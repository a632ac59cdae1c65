/*
 * Gson model for a category response holding two lists of category entries and a success string.
 * The lists start null and stay null when their keys are missing from the JSON, so callers must
 * check them before iterating.
 */
package ralsalin.pkhshzizi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Cate {
    @SerializedName("catgoryone")
    @Expose
    private List<Catgoryone> catgoryone = null;
    @SerializedName("catgorytwo")
    @Expose
    private List<Catgorytwo> catgorytwo = null;
    @SerializedName("success")
    @Expose
    private String success;

    public List<Catgoryone> getCatgoryone() {
        return catgoryone;
    }

    public void setCatgoryone(List<Catgoryone> catgoryone) {
        this.catgoryone = catgoryone;
    }

    public List<Catgorytwo> getCatgorytwo() {
        return catgorytwo;
    }

    public void setCatgorytwo(List<Catgorytwo> catgorytwo) {
        this.catgorytwo = catgorytwo;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
