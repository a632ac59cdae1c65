/*
 * Drives ActivitySearch under Robolectric against the server that ShopTest starts before each
 * test. Each test reaches the screen from MainActivity, types a term, presses the search button
 * and waits until the HTTP calls finish. It then reads what the RecyclerView grid and the two
 * category spinners hold. Card contents are read by binding a new view holder for each adapter
 * position, so every result is seen, not just the cards that happen to be laid out. Tests may
 * change the server's seed freely, because ShopTest replaces the server for every test.
 */
package ralsalin.pkhshzizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralsalin.pkhshzizi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class SearchTest extends ShopTest {

    /**
     * Starts MainActivity as the launcher would, presses its btnright control, and then starts the
     * ActivitySearch intent that the click produced. next fails the test if anything else was
     * started, so this also checks the home screen's search button.
     */
    private ActivitySearch openSearch() {
        MainActivity home = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(R.id.btnright).performClick();
        return next(home, ActivitySearch.class);
    }

    /**
     * The text is set before the click so that the click handler reads the new term. An empty text
     * is used in the category test to list every product the chosen categories allow.
     */
    private static void search(ActivitySearch search, String text) {
        ((EditText) search.findViewById(R.id.txtsearch)).setText(text);
        search.findViewById(R.id.btnsearch).performClick();
        awaitServer();
    }

    private static void choose(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Idling the main looper lets any posted selection callback run before the caller reads
        // the spinners. It does not wait for HTTP calls; search() does that.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads every label in the spinner's adapter, not only the selected one. An item that is not a
     * String would make the cast throw.
     */
    private static List<String> entries(Activity activity, int spinner) {
        Adapter adapter = ((Spinner) activity.findViewById(spinner)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.add((String) adapter.getItem(i));
        return out;
    }

    private static RecyclerView grid(Activity search) {
        return search.findViewById(R.id.myRecycler);
    }

    @Test
    public void homeSearchControlFindsProductsByNameInATwoColumnGrid() {
        ActivitySearch search = openSearch();
        search(search, "شیر");
        // The grid must lay its cards out in two columns, and the server must return exactly two
        // products for this term, both visible by name.
        assertEquals(2, ((GridLayoutManager) grid(search).getLayoutManager()).getSpanCount());
        assertEquals(2, grid(search).getAdapter().getItemCount());
        List<String> shown = texts(search);
        assertTrue(shown.toString(), shown.contains("شیر کم چرب") && shown.contains("شیر کاکائو"));
        // a card opens the product page, its button the add-to-basket dialog
        grid(search).getChildAt(0).performClick();
        assertEquals("شیر کم چرب", text(next(search, ActivityProSingle.class), R.id.txtname));
        // The same child can be used again after the product page was started, because next only
        // builds the started activity and never finishes the search screen.
        grid(search).getChildAt(0).findViewById(R.id.addtobasket).performClick();
        assertEquals("1", next(search, ActivityAddToBasket.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void searchTabOpensSearchForResultAndHomeShowsItsHomeTabOnReturn() {
        MainActivity home = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        BottomNavigationView navigation = home.findViewById(R.id.mainnavigation);
        // Clicking the menu item view makes BottomNavigationView call MainActivity's listener.
        // That listener must start ActivitySearch for a result with request code 253, rather than
        // calling a plain startActivity.
        home.findViewById(R.id.navi_srch).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ActivitySearch.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(253, started.requestCode);
        assertEquals(R.id.navi_srch, navigation.getSelectedItemId());
        // Delivering RESULT_CANCELED with no data drives MainActivity's onActivityResult. Even
        // when the search returns nothing, it must reselect the home tab and show lay_main.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(R.id.navi_home, navigation.getSelectedItemId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_main).getVisibility());
    }

    @Test
    public void theStockSwitchOffAddsSoldOutProductsWhoseButtonOpensTheProductPage() {
        ActivitySearch search = openSearch();
        search(search, "پنیر");
        // With swch in its starting state, only the product in stock is listed.
        assertEquals(Arrays.asList("پنیر سفید"), names(search));
        // Toggling swch changes only what the next search sends, so the search is run again rather
        // than expecting the grid to refresh by itself.
        search.findViewById(R.id.swch).performClick();
        search(search, "پنیر");
        assertEquals(Arrays.asList("پنیر سفید", "پنیر پیتزا"), names(search));
        // Binds the second result directly, so the sold-out card's label and click come from the
        // adapter and not from the laid-out children.
        View soldOut = card(search, 1);
        // A sold-out card's add button shows another label. When pressed, it opens
        // ActivityProSingle with the product id (4 here) instead of the basket dialog.
        assertEquals("تمام شد", ((TextView) soldOut.findViewById(R.id.addtobasket)).getText().toString());
        soldOut.findViewById(R.id.addtobasket).performClick();
        assertEquals("4", next(search, ActivityProSingle.class).getIntent().getStringExtra("id"));
        // switched on again: sold-out products leave
        search.findViewById(R.id.swch).performClick();
        search(search, "پنیر");
        assertEquals(Arrays.asList("پنیر سفید"), names(search));
    }

    @Test
    public void theCategoryChoosersComeFromTheServerAndNarrowTheSearch() {
        ActivitySearch search = openSearch();
        // Both spinners are filled from the server's category answer when the screen starts. Each
        // is led by an index-0 entry that applies no filter; the server treats category 0 as any
        // category.
        assertEquals(Arrays.asList("همه", "لبنیات", "نوشیدنی"), entries(search, R.id.spincat));
        assertEquals(Arrays.asList("همه", "شیر", "پنیر", "آبمیوه", "نوشابه"), entries(search, R.id.spinsubcat));
        // Position 2 is the second server category. Choosing it cuts the sub-category spinner down
        // to that category's two sub-categories, still led by the index-0 entry.
        choose(search, R.id.spincat, 2);
        assertEquals(Arrays.asList("همه", "آبمیوه", "نوشابه"), entries(search, R.id.spinsubcat));
        search(search, "");
        assertEquals(Arrays.asList("آبمیوه پرتقال", "آبمیوه سیب", "نوشابه کولا"), names(search));
        // Position 2 of the narrowed list is its second sub-category, so the next search returns
        // only the one product in it.
        choose(search, R.id.spinsubcat, 2);
        search(search, "");
        assertEquals(Arrays.asList("نوشابه کولا"), names(search));
        // back to all categories: all sub-categories again
        choose(search, R.id.spincat, 0);
        assertEquals(5, entries(search, R.id.spinsubcat).size());
    }

    @Test
    public void noMatchShowsAnEmptyGridAndAServerErrorShowsAMessage() {
        ActivitySearch search = openSearch();
        // A first search that finds products fills the grid. The no-match search that follows
        // therefore shows that the grid is emptied, not left showing the old cards.
        search(search, "شیر");
        search(search, "کره");
        assertEquals(0, grid(search).getAdapter().getItemCount());
        assertEquals(0, grid(search).getChildCount());
        // a product with a malformed category makes the server's category filter fail (HTTP 500)
        server.seed.products.get(0).cat1 = "x";
        choose(search, R.id.spincat, 1);
        search(search, "");
        // The error text is looked up among all visible texts of the window, so a snackbar message
        // counts too.
        assertTrue(texts(search).toString(), texts(search).contains("  خطا...!  "));
    }

    /** The names the grid's cards show, each card bound as the grid binds it. */
    private static List<String> names(ActivitySearch search) {
        RecyclerView.Adapter adapter = grid(search).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++)
            out.add(((TextView) card(search, i).findViewById(R.id.name)).getText().toString());
        return out;
    }

    /**
     * createViewHolder with view type 0 assumes the adapter has a single view type. The holder is
     * never attached to the RecyclerView, so a click on it reaches only the listeners the adapter
     * sets while binding.
     */
    @SuppressWarnings("unchecked")
    private static View card(ActivitySearch search, int position) {
        RecyclerView.Adapter adapter = grid(search).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid(search), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
