/*
 * Drives the launcher activity against the local store server and checks what home shows: the
 * three product lists and the store's unit, the offers section that hides without discounts,
 * reloads from a pull or a "complete" broadcast, a server message, the two-press exit, and the
 * banner and search controls. The seed data sits on the shared server and is edited before home
 * starts or before a reload, so each assertion reads what the next server call returns. The
 * helpers read and dismiss the one-time hint overlays by walking the window's decor view, where
 * each hint is its own child.
 */
package ralsalin.pkhshzizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralsalin.pkhshzizi.R;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ralsalin.pkhshzizi.myClasses.MyDatabaseHelperHelp;
import ralsalin.pkhshzizi.webService.userInfo;
import storeserver.StoreServer;

public class HomeTest extends ShopTest {
    /** Starts the manifest's launcher activity, as the phone does. */
    static MainActivity home() {
        Context app = RuntimeEnvironment.getApplication();
        return start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due within it; idle(0)
        // runs only what is already due, such as posted broadcast deliveries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The texts (primary and secondary) of the tap-target hints shown over the window. */
    static List<String> hints(MainActivity home) {
        List<String> out = new ArrayList<>();
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // Only decor children whose class is simply named PromptView count, and they are read in
        // the order they were added, so index 0 is the oldest hint still shown.
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i).getClass().getSimpleName().equals("PromptView"))
                out.add(String.valueOf(decor.getChildAt(i).createAccessibilityNodeInfo().getText()));
        return out;
    }

    /** Taps the newest hint away (its state-change listener runs when it has gone). */
    static void tapHint(MainActivity home) {
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // The last decor child is the most recently added hint; if no hint is shown, the taps land
        // on whatever child is last.
        View hint = decor.getChildAt(decor.getChildCount() - 1);
        // A down and an up at one point make a single tap; idle(2000) then lets the dismissal
        // finish, so the listener runs and any hint it triggers is added before the caller reads
        // hints.
        hint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
        hint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 400, 0));
        idle(2000);
    }

    @Test
    public void homeShowsTheThreeListsWithTheStoresUnit() {
        server.seed.settings.addProperty("unit", "ریال");
        // The static unit is cleared first, so the next assertion proves home fetched the unit
        // from the server settings rather than keeping an earlier value.
        MainInfo.setUnit("");
        MainActivity home = home();
        assertEquals("ریال", MainInfo.getUnit());
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.recyclerBySells)).getAdapter().getItemCount());
        // best seller, most viewed, largest discount first
        List<String> shown = texts(home);
        // texts lists texts in view order, so each name is a fixed number of entries after its
        // section title: two for the best sellers, three for the other two lists.
        assertEquals("نوشابه کولا", shown.get(shown.indexOf("پر فروش‌ها") + 2));
        assertEquals("شیر کاکائو", shown.get(shown.indexOf("پر بازدیدها") + 3));
        assertEquals("نوشابه لیمویی", shown.get(shown.indexOf("تخفیف‌ها") + 3));
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.pullToRefresh)).isRefreshing());
        // the cards of a later screen show the store's unit (home's own cards race the settings call)
        home.findViewById(R.id.btnMorSell).performClick();
        List<String> grid = texts(next(home, ActivityProLists.class));
        // The card's price follows its name: 20,000 with a thousands comma, then the unit home
        // stored from settings.
        assertEquals("20,000 ریال", grid.get(grid.indexOf("نوشابه کولا") + 1));
    }

    @Test
    public void withoutDiscountsTheOffersHideAndAPullReloadsEverything() throws Exception {
        // With every discount at zero the offers list has nothing to show, so its whole layout is
        // gone.
        for (StoreServer.Product p : server.seed.products) p.off = "0";
        MainActivity home = home();
        assertEquals(View.GONE, home.findViewById(R.id.layOffs).getVisibility());

        // Seed changes made after home has loaded only appear if the pull calls the server again:
        // a discount on product 2 brings the offers back, and the renamed product and new unit
        // must replace the old ones.
        server.seed.products.get(2).off = "2000";
        server.seed.products.get(6).PName = "کولای تازه";
        server.seed.settings.addProperty("unit", "دلار");
        SwipeRefreshLayout pull = home.findViewById(R.id.pullToRefresh);
        // the listener a pull gesture calls once the spinner has settled
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        awaitServer();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layOffs).getVisibility());
        assertTrue(texts(home).contains("کولای تازه"));
        assertTrue(texts(home).contains("پنیر سفید"));
        assertEquals("دلار", MainInfo.getUnit());
    }

    @Test
    public void aCodeOtherThan200IsShownAsAMessage() throws Exception {
        // The shop server is stopped so a bare HttpServer can bind the port of the app's base URL
        // and answer every path with one fixed body.
        server.stop();
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(userInfo.getBaseUrl()).getPort()), 0);
        other.createContext("/", ex -> {
            // The reply is HTTP 200 with an empty product list, but its success field holds a
            // message; home is expected to show that message as text.
            byte[] body = "{\"success\":\"کلید نامعتبر\",\"products\":[]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        other.start();
        try {
            MainActivity home = home();
            assertTrue(texts(home).toString(), texts(home).contains("کلید نامعتبر"));
        } finally {
            // Stopped in finally so the port is freed even when the assertion fails.
            other.stop(0);
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity home = home();
        home.onBackPressed();
        assertEquals("برای خروج مجدد بازگشت را لمس کنید...", ShadowToast.getTextOfLatestToast());
        idle(2000);
        // After 2000 ms the earlier press no longer counts, so this press starts over: a second
        // toast and no finish.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        idle(1500);
        // This press comes 1500 ms after the previous one, inside the window, so home finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theBannerCloseOpensASoldOutProductAndTheSearchControlOpensSearch() {
        MainActivity home = home();
        // Closing the banner hides its layout and also opens a product page, here a sold-out one
        // whose order button is disabled.
        home.findViewById(R.id.btnadclose).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.layAD).getVisibility());
        ActivityProSingle single = next(home, ActivityProSingle.class);
        assertEquals("تمام شد", text(single, R.id.bttoorder));
        assertFalse(single.findViewById(R.id.bttoorder).isEnabled());

        home.findViewById(R.id.btnright).performClick();
        next(home, ActivitySearch.class);
    }

    @Test
    public void theBadgeAndTheOneTimeHintsFollowTheBroadcasts() {
        MainActivity home = home();
        MyDatabaseHelperHelp help = new MyDatabaseHelperHelp(RuntimeEnvironment.getApplication());
        // The add-to-basket hint is recorded as seen once home shows it, while the basket hint
        // waits until the basket has a line.
        assertTrue(help.HaveHelp("ADD_TO_BASKET"));
        assertEquals(1, hints(home).size());
        assertTrue(hints(home).get(0).startsWith("اضافه به سبد خرید"));
        assertFalse(help.HaveHelp("SEE_BASKET"));

        MyBasketDetail line = new MyBasketDetail();
        line.setId("3");
        // Adding the same id twice makes the badge read 2, and two removals bring it to zero,
        // which hides the badge.
        MyBasket.AddPro(line, false);
        idle(0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtnotif).getVisibility());
        assertEquals("1", text(home, R.id.txtnotif));
        assertTrue(help.HaveHelp("SEE_BASKET"));
        assertTrue(hints(home).get(1).startsWith("سبد خرید"));
        MyBasket.AddPro(line, false);
        idle(0);
        assertEquals("2", text(home, R.id.txtnotif));
        // Still two hints: the basket hint is shown only once, even though the basket changed
        // again.
        assertEquals(2, hints(home).size());
        MyBasket.RemovePro("3");
        MyBasket.RemovePro("3");
        idle(0);
        assertEquals(View.GONE, home.findViewById(R.id.txtnotif).getVisibility());

        // the add-to-basket hint, when gone, sends "intro": the "more" hint, then the search hint
        tapHint(home);
        tapHint(home);
        assertTrue(hints(home).toString(), hints(home).get(hints(home).size() - 1).startsWith("محصولات بیشتر"));
        tapHint(home);
        assertTrue(hints(home).toString(), hints(home).get(hints(home).size() - 1).startsWith("جستجو"));
    }

    @Test
    public void aCompleteBroadcastReloadsTheLists() {
        MainActivity home = home();
        // Renamed after home has loaded, so the new name shows only if the broadcast makes home
        // fetch the lists again.
        server.seed.products.get(6).PName = "کولای تازه";
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("complete"));
        awaitServer();
        assertTrue(texts(home).contains("کولای تازه"));
    }
}
