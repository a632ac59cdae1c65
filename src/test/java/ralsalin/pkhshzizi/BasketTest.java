package ralsalin.pkhshzizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralsalin.pkhshzizi.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ralsalin.pkhshzizi.myClasses.MyDatabaseHelper;
import storeserver.StoreServer;

public class BasketTest extends ShopTest {

    /** Puts a line in the basket as the add screen does. */
    private static void line(String id, String name, float number, double price, float stack) {
        MyBasketDetail line = new MyBasketDetail();
        line.setId(id);
        line.setName(name);
        line.setNumber(number);
        line.setPrice(price);
        line.setTot(String.valueOf((long) (number * price)));
        line.setStack(stack);
        MyBasket.AddPro(line, false);
    }

    /** The seed's store settings (as home's Login sets them) and an empty basket. */
    @Before
    public void storeSettings() {
        MainInfo.setMinBuy(50000);
        MainInfo.setExtprice(5000);
        MainInfo.setExtname("هزینه ارسال");
        MainInfo.setUnit("تومان");
        MyBasket.EmptyMyBasket(RuntimeEnvironment.getApplication());
    }

    private static ActivityBasket basket() {
        return start(ActivityBasket.class, new Intent(RuntimeEnvironment.getApplication(), ActivityBasket.class));
    }

    private static void cola(int count) {
        line("7", "نوشابه کولا", count, 20000, 50);
    }

    private static void tapRow(RecyclerView rows, int button, int times) {
        for (int i = 0; i < times; i++) {
            rows.getChildAt(0).findViewById(button).performClick();
            HomeTest.idle(10);
        }
    }

    private static void touch(ActivityBasket basket, int action) {
        basket.findViewById(R.id.savekon).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Holds the save button past its 300 ms timer. */
    private static void hold(ActivityBasket basket) {
        touch(basket, MotionEvent.ACTION_DOWN);
        HomeTest.idle(300);
    }

    /** Lets the 3 s wait after a hold pass and the server answer. */
    private static void waitOrder() {
        HomeTest.idle(3000);
        awaitServer();
    }

    private static String shown(ActivityBasket basket) {
        return texts(basket).toString();
    }

    @Test
    public void holdingSaveSendsTheOrderAndTellsTheOtherScreens() {
        new MyDatabaseHelper(RuntimeEnvironment.getApplication()).InsertRegisterData("1", "09120000001");
        MainActivity home = HomeTest.home();
        ActivityProLists grid = start(ActivityProLists.class, new Intent(RuntimeEnvironment.getApplication(), ActivityProLists.class)
                .putExtra("title", "پر فروش\u200cها").putExtra("code", "101"));
        ActivityProSingle page = start(ActivityProSingle.class,
                ProductPageTest.cardIntent(ActivityProSingle.class, server.seed.products.get(6)));
        cola(3);
        home.findViewById(R.id.btnleft).performClick();
        ActivityBasket basket = next(home, ActivityBasket.class);
        assertTrue(shown(basket), shown(basket).contains("نوشابه کولا"));
        assertEquals("مبلغ سفارش: 60,000 تومان", text(basket, R.id.detail));
        assertEquals("هزینه ارسال: 5,000 تومان", text(basket, R.id.txtextra));
        assertEquals("جمع کل سفارش: 65,000 تومان", text(basket, R.id.txtpricebyextra));
        hold(basket);
        waitOrder();
        assertTrue(shown(basket), shown(basket).contains("سفارش ثبت شد"));
        StoreServer.Order order = server.seed.orders.get(2);
        assertEquals("1", order.customer);
        assertEquals("60000", order.price);
        assertEquals("7", order.lines.get(0).id);
        assertEquals(3, order.lines.get(0).number, 0);
        assertEquals(20000, order.lines.get(0).price, 0);
        assertEquals(0, MyBasket.getSize());
        assertTrue(grid.isFinishing());
        assertTrue(page.isFinishing());
        HomeTest.idle(2000);
        assertTrue(basket.isFinishing());
    }

    @Test
    public void rowPlusStopsAtTheStackMinusAtOneRemovesAndNoExtraChargeHidesItsLines() {
        line("3", "پنیر سفید", 1, 10000, 2);
        ActivityBasket basket = basket();
        RecyclerView rows = basket.findViewById(R.id.myRecycler);
        tapRow(rows, R.id.btnaddtoorder, 2);
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.lblnumber)).getText().toString());
        assertEquals("مبلغ سفارش: 20,000 تومان", text(basket, R.id.detail));
        assertEquals("جمع کل سفارش: 25,000 تومان", text(basket, R.id.txtpricebyextra));
        tapRow(rows, R.id.btnremtoorder, 2);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertFalse(basket.findViewById(R.id.savekon).isEnabled());
        MainInfo.setExtprice(0);
        basket = basket();
        assertEquals(View.GONE, basket.findViewById(R.id.txtextra).getVisibility());
        assertEquals(View.GONE, basket.findViewById(R.id.txtpricebyextra).getVisibility());
    }

    @Test
    public void belowTheMinimumTheOrderIsNotSent() {
        new MyDatabaseHelper(RuntimeEnvironment.getApplication()).InsertRegisterData("1", "09120000001");
        cola(2);
        ActivityBasket basket = basket();
        hold(basket);
        assertTrue(shown(basket), shown(basket).contains("حداقل سفارش 50,000 تومان میباشد."));
        waitOrder();
        assertEquals(2, server.seed.orders.size());
        assertEquals(1, MyBasket.getSize());
    }

    @Test
    public void anEarlyReleaseAsksToHoldAndSignedOutAHoldOpensThePhoneScreen() {
        cola(3);
        ActivityBasket basket = basket();
        touch(basket, MotionEvent.ACTION_DOWN);
        touch(basket, MotionEvent.ACTION_UP);
        HomeTest.idle(1);
        assertTrue(shown(basket), shown(basket).contains("برای ثبت سفارش دکمه ذخیره را نگه دارید."));
        HomeTest.idle(3500);
        assertEquals(null, shadowOf(basket).getNextStartedActivity());
        hold(basket);
        waitOrder();
        assertEquals(ActivityPhone.class.getName(), shadowOf(basket).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, server.seed.orders.size());
    }

    @Test
    public void theSaveHintShowsOnceAndNotOverAnEmptyBasket() {
        assertEquals(0, ProductPageTest.hints(basket()));
        cola(1);
        assertEquals(1, ProductPageTest.hints(basket()));
        assertEquals(0, ProductPageTest.hints(basket()));
    }

    @Test
    public void anErrorStatusToTheOrderLetsTheUserGoBack() throws IOException {
        new MyDatabaseHelper(RuntimeEnvironment.getApplication()).InsertRegisterData("1", "09120000001");
        cola(3);
        ActivityBasket basket = basket();
        failServer();
        hold(basket);
        waitOrder();
        assertTrue(shown(basket), shown(basket).contains("  خطا...!  "));
        assertTrue(basket.findViewById(R.id.btnright).isEnabled());
        basket.onBackPressed();
        assertTrue(basket.isFinishing());
    }

    @Test
    public void aTotalOverSixteenMillionIsSummedExactly() {
        line("9", "یخچال", 1, 16777217, 1);
        assertEquals("مبلغ سفارش: 16,777,217 تومان", text(basket(), R.id.detail));
    }

    @Test
    public void closedScreensNoLongerHearTheBasket() {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityController<?>> screens = Arrays.asList(
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup(),
                Robolectric.buildActivity(ActivityProLists.class, new Intent(app, ActivityProLists.class)
                        .putExtra("title", "پر فروش\u200cها").putExtra("code", "101")).setup(),
                Robolectric.buildActivity(ActivityProSingle.class,
                        ProductPageTest.cardIntent(ActivityProSingle.class, server.seed.products.get(6))).setup(),
                Robolectric.buildActivity(ActivityBasket.class, new Intent(app, ActivityBasket.class)).setup());
        awaitServer();
        String empty = text(screens.get(3).get(), R.id.detail);
        for (ActivityController<?> screen : screens) screen.destroy();
        cola(1);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("basketchange"));
        HomeTest.idle(0);
        for (int i = 0; i < 3; i++)
            assertEquals(View.GONE, screens.get(i).get().findViewById(R.id.txtnotif).getVisibility());
        assertEquals(empty, text(screens.get(3).get(), R.id.detail));
    }
}
