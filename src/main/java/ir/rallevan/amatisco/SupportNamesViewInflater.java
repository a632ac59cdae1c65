/*
 * Maps support-library widget class names met during inflation to AndroidX class names and builds
 * the view reflectively. A name it cannot map, or whose twin class is absent, returns null, and
 * AppCompatViewInflater then creates the view its usual way.
 */
package ir.rallevan.amatisco;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;

import androidx.appcompat.app.AppCompatViewInflater;

/**
 * One resource table holds one layout per name, and appcompat-v7 28 and androidx appcompat both ship the abc_*
 * layouts (abc_screen_toolbar, abc_action_menu_item_layout, ...), each naming its own widget classes. The build
 * lets the support library's copies win; the AndroidX screens' theme (AppTheme.AndroidX) names this class as
 * viewInflaterClass, so those support class names are inflated as their AndroidX twins.
 */
public class SupportNamesViewInflater extends AppCompatViewInflater {

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        String twin = androidxTwin(name);
        if (twin == null) {
            return null;
        }
        Class<? extends View> type;
        try {
            // Passing false to Class.forName only loads the class without initialising it.
            // asSubclass throws ClassCastException, which is not caught here, if the twin is not a
            // View.
            type = Class.forName(twin, false, context.getClassLoader()).asSubclass(View.class);
        } catch (ClassNotFoundException e) {
            return null;  // no AndroidX twin (e.g. android.support.v7.widget.RecyclerView): the support class as named
        }
        try {
            // This uses the (Context, AttributeSet) constructor that inflation uses, so the twin
            // still reads its XML attributes. A twin without that constructor raises
            // InflateException naming both classes.
            return type.getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            throw new InflateException("Cannot inflate " + twin + " for " + name, e);
        }
    }

    /**
     * The substring offsets equal the prefix lengths: "android.support.v7.widget." is 26
     * characters, "android.support.v7.view.menu." is 29 and "android.support.v7.app." is 23. So
     * "android.support.v7.widget.Toolbar" becomes "androidx.appcompat.widget.Toolbar".
     */
    static String androidxTwin(String name) {
        if (name.startsWith("android.support.v7.widget.")) {
            return "androidx.appcompat.widget." + name.substring(26);
        }
        if (name.startsWith("android.support.v7.view.menu.")) {
            return "androidx.appcompat.view.menu." + name.substring(29);
        }
        if (name.startsWith("android.support.v7.app.")) {
            return "androidx.appcompat.app." + name.substring(23);
        }
        // NestedScrollView is the only v4 name mapped; every other v4 name returns null.
        if (name.equals("android.support.v4.widget.NestedScrollView")) {
            return "androidx.core.widget.NestedScrollView";
        }
        return null;
    }
}
