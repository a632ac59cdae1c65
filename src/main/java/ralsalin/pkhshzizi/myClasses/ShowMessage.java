package ralsalin.pkhshzizi.myClasses;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ralsalin.pkhshzizi.R;

/**
 * A long Snackbar; type 0 is an error (dark accent background), type 1 a success (dark green).
 */
public class ShowMessage {

    public static void MessageShow(Context context, View view, String text, int type) {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
        if (type == 0) {
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccentDark));
        } else if (type == 1) {
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreenDark));
        }
        snackbar.show();
    }

    /**
     * Shows the message on the activity's content view; context must be an Activity.
     */
    public static void MessageShow(Context context, String text, int type) {
        MessageShow(context, ((Activity) context).findViewById(android.R.id.content), text, type);
    }
}
