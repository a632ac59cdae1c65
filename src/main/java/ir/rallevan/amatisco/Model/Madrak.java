/*
 * Gson fills six text fields from the JSON keys named in SerializedName, and any key missing from
 * the answer stays null. Only madrak, file and date can be read back.
 */
package ir.rallevan.amatisco.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one uploaded document. madrak is an index into Globals.itemTypes; filetype is
 * "1" for an image and "2" for a PDF.
 */
public class Madrak {
    /**
     * id and uid are filled but have no getter.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("madrak")
    @Expose
    private String madrak;
    @SerializedName("filetype")
    @Expose
    private String filetype;
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("date")
    @Expose
    private String date;

    public String getMadrak() {
        return madrak;
    }

    public String getFile() {
        return file;
    }

    public String getDate() {
        return date;
    }
}
