/*
 * Holds app-wide static values: the document-type name table that AdapterMadarek indexes into, and
 * a helper activities use to close the keyboard.
 */
package ir.rallevan.amatisco.myClasses;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Globals {

    /**
     * Document types; the index is what the server stores as madrak. Entry 0 is the prompt shown
     * when no type has been chosen.
     */
    public static String[] itemTypes = {
            "نوع مدرک را انتخاب کنید",
            "کارت ملی",
            "شناسنامه",
            "جواز کسب",
            "سند یا اجاره‌نامه محل کسب",
            "کارت بازرگانی",
            "سایر مدارک"
    };

    /**
     * Hides the soft keyboard of the focused view, or of the window when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view still has a window token when no view has focus, so the hide call
            // always has a window to act on.
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
