/*
 * Gson fills a category's id and name. ActivitySearch lists catname in its spinner and compares
 * id, as text, with each sub-category's cat.
 */
package ralsalin.pkhshzizi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a first-level category.
 */
public class Catgoryone {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("catname")
    @Expose
    private String catname;

    public String getId() {
        return id;
    }

    public String getCatname() {
        return catname;
    }
}
