/*
 * Checks the profile tab for the locally stored customer: the details and balance the server
 * returns, how debt, credit and a zero balance are labelled, signing out when the server no longer
 * knows the customer or on a long press, and the suspended-store check that closes home. Tests
 * sign in by writing the id and mobile before home starts. Pulls reach the profile refresh
 * listener through reflection and then wait for the server, so assertions read the refreshed
 * views.
 */
package ralsalin.pkhshzizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.ralsalin.pkhshzizi.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ralsalin.pkhshzizi.myClasses.MyDatabaseHelper;
import ralsalin.pkhshzizi.myClasses.MyDate;
import ralsalin.pkhshzizi.webService.userInfo;

public class ProfileTest extends ShopTest {
    private static MainActivity home(String id, String mobile) {
        // A null id leaves nobody signed in.
        if (id != null) new MyDatabaseHelper(RuntimeEnvironment.getApplication()).InsertRegisterData(id, mobile);
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static void profileTab(MainActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.mainnavigation)).setSelectedItemId(R.id.navi_prof);
        // Waits for the profile calls started by switching tabs.
        awaitServer();
    }

    /** What a pull on the profile panel does (the layout's listener is package-private). */
    private static void pull(MainActivity home) throws Exception {
        // mListener is not public, so reflection fetches the listener the profile panel registered
        // and calls it as a finished pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.pullToRefreshprof))).onRefresh();
        awaitServer();
    }

    private static boolean shown(MainActivity home, int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theProfileTabShowsTheSignedInCustomerWithTodayAndTheDebt() {
        // A last order dated today is shown as a word rather than the date; other dates are shown
        // as stored.
        server.seed.customers.get(0).LastOrder = MyDate.getCurrentShamsidate();
        MainActivity home = home("1", "09120000001");
        profileTab(home);
        assertTrue(shown(home, R.id.lay_profile));
        assertEquals("علی رضایی", text(home, R.id.txtname));
        assertEquals("تلفن: 02122223333", text(home, R.id.phone));
        assertEquals("آدرس: تهران، خیابان آزادی، پلاک ۱۲", text(home, R.id.address));
        assertEquals("آخرین ویزیت: 1403/09/20", text(home, R.id.lastvisit));
        assertEquals("آخرین سفارش: امروز", text(home, R.id.lastorder));
        // A debt of 1,500 is shown with a thousands separator and the debtor state.
        assertEquals("1,500 تومان", text(home, R.id.accont));
        assertEquals("وضعیت: بدهکار", text(home, R.id.state));
    }

    @Test
    public void aCreditIsShownWithoutItsSignAndAZeroBalanceAsDashesAfterAPull() throws Exception {
        MainActivity home = home("2", "09120000002");
        profileTab(home);
        // The credit is shown as a plain amount; its sign only decides the state label.
        assertEquals("2,500 تومان", text(home, R.id.accont));
        assertEquals("وضعیت: بستانکار", text(home, R.id.state));
        assertEquals("آخرین سفارش: 1403/08/10", text(home, R.id.lastorder));

        server.seed.customers.get(1).CAcc = "0";
        pull(home);
        // A zero balance is printed as a bare 0 with no unit, and the state shows dashes.
        assertEquals("0", text(home, R.id.accont));
        assertEquals("وضعیت: --", text(home, R.id.state));
        // The refresh must stop the spinner once it is done.
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.pullToRefreshprof)).isRefreshing());
    }

    @Test
    public void aCustomerTheServerNoLongerKnowsIsSignedOutLocally() throws Exception {
        MainActivity home = home("1", "09120000001");
        profileTab(home);
        // With a new mobile on the server, the stored id and mobile no longer match a customer, so
        // the pull signs out locally.
        server.seed.customers.get(0).Mobile = "09129999999";
        pull(home);
        MyDatabaseHelper db = new MyDatabaseHelper(home);
        // Signing out writes 0 to both stored values.
        assertEquals("0", db.GetId());
        assertEquals("0", db.GetMobile());
        assertTrue(shown(home, R.id.lay_main));
        assertFalse(shown(home, R.id.lay_profile));
    }

    @Test
    public void aLongPressOnSignOutForgetsTheCustomerAndShowsHome() {
        MainActivity home = home("1", "09120000001");
        profileTab(home);
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(home.findViewById(R.id.btnLogout).performLongClick());
        MyDatabaseHelper db = new MyDatabaseHelper(home);
        assertEquals("0", db.GetId());
        assertEquals("0", db.GetMobile());
        assertTrue(shown(home, R.id.lay_main));
        assertFalse(shown(home, R.id.lay_profile));
        // With nobody signed in, the profile tab opens the phone sign-in screen instead of showing
        // the profile.
        profileTab(home);
        next(home, ActivityPhone.class);
        assertFalse(shown(home, R.id.lay_profile));
    }

    @Test
    public void aSuspendedStoreShowsTheToastAndClosesHomeThreeSecondsLater() {
        // Marks this store's base URL as suspended on the server.
        server.seed.suspended.add(userInfo.getBaseUrl());
        MainActivity home = home("1", "09120000001");
        assertEquals("سرور موقتا با مشکل روبه روست", ShadowToast.getTextOfLatestToast());
        // the start's animation frames have moved the clock 2.5 s past the toast: no tighter bound
        assertFalse(home.isFinishing());
        // Three more seconds pass the delay, and home finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeStaysOpenWhenNobodySignedInOrTheStoreIsAvailable() {
        server.seed.suspended.add(userInfo.getBaseUrl());
        // Signed out, home is expected to skip the suspended-store check, so it neither toasts nor
        // finishes.
        MainActivity signedOut = home(null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(signedOut.isFinishing());

        server.seed.suspended.clear();
        MainActivity available = home("1", "09120000001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(available.isFinishing());
        // No toast in either half: the signed-out home skipped the check, and the available store
        // passed it.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
