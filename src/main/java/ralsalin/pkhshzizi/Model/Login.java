/*
 * Gson reads only the success key. Other keys in the answer are ignored, and a missing success key
 * gives null.
 */
package ralsalin.pkhshzizi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the availability check's answer: success is "yes" or "no".
 */
public class Login {
    @SerializedName("success")
    @Expose
    private String success;

    public String getSuccess() {
        return success;
    }
}
