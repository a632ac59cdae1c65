/*
 * Gson reads the answer's flag, message and Madrak list. The flag's key keeps the server's
 * spelling, and an answer without it leaves the primitive false.
 */
package ir.rallevan.amatisco.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the uploaded-documents list response.
 */
public class MadrakResponse {
    @SerializedName("sucsess")
    @Expose
    private boolean sucsess;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("madarek")
    @Expose
    private List<Madrak> madarek = null;

    public boolean isSucsess() {
        return sucsess;
    }

    public boolean getSucsess() {
        return sucsess;
    }

    public String getMessage() {
        return message;
    }

    public List<Madrak> getMadarek() {
        return madarek;
    }
}
