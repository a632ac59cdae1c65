/*
 * Gson model for one catgorytwo entry. It maps each JSON key onto a String field with a getter and
 * setter, and does no conversion or checking.
 */
package ralsalin.pkhshzizi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Catgorytwo {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("cat1name")
    @Expose
    private String cat1name;
    @SerializedName("cat")
    @Expose
    private String cat;
    /**
     * sort arrives as a String, so ordering entries by number needs parsing first, since text
     * comparison puts "10" before "9".
     */
    @SerializedName("sort")
    @Expose
    private String sort;
    /**
     * The snake-case keys m_local_id and s_local_id map to mLocalId and sLocalId, which are read
     * through getMLocalId and getSLocalId.
     */
    @SerializedName("m_local_id")
    @Expose
    private String mLocalId;
    @SerializedName("s_local_id")
    @Expose
    private String sLocalId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCat1name() {
        return cat1name;
    }

    public void setCat1name(String cat1name) {
        this.cat1name = cat1name;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getMLocalId() {
        return mLocalId;
    }

    public void setMLocalId(String mLocalId) {
        this.mLocalId = mLocalId;
    }

    public String getSLocalId() {
        return sLocalId;
    }

    public void setSLocalId(String sLocalId) {
        this.sLocalId = sLocalId;
    }
}
