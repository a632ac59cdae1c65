/*
 * Gson fills the message text and the flag. isSucsess and getSucsess return the same field, so
 * either accessor gives the same answer.
 */
package ralsalin.pkhshzizi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a plain server answer. message carries a code, an id or an error text;
 * sucsess (spelled as the server sends it) is false when absent.
 */
public class Message {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("sucsess")
    @Expose
    private boolean sucsess;

    public String getMessage() {
        return message;
    }

    public boolean isSucsess() {
        return sucsess;
    }

    public boolean getSucsess() {
        return sucsess;
    }
}
