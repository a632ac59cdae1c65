/*
 * Checks the customer's order history: the list reached from the profile tab, the detail page a
 * row opens, which orders belong to the signed-in customer and how each state is labelled, and
 * that a reused row keeps no other order's label. The signed-in customer is the id stored locally
 * through InsertRegisterData, and the server answers for that id.
 */
package ralsalin.pkhshzizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsalin.pkhshzizi.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ralsalin.pkhshzizi.Adapter.AdapterCustomerOrders;
import ralsalin.pkhshzizi.Model.CustomerOrder;
import ralsalin.pkhshzizi.myClasses.MyDatabaseHelper;
import ralsalin.pkhshzizi.webService.APIClient;
import ralsalin.pkhshzizi.webService.APIInterface;

public class OrdersTest extends ShopTest {
    @Test
    public void myOrdersListsTheCustomersOrdersAndARowShowsItsLines() {
        // Stores customer 1 locally as the signed-in customer before home starts.
        new MyDatabaseHelper(RuntimeEnvironment.getApplication()).InsertRegisterData("1", "09120000001");
        MainActivity home = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((BottomNavigationView) home.findViewById(R.id.mainnavigation)).setSelectedItemId(R.id.navi_prof);
        // The profile tab loads over the network, so the orders button is clicked only after those
        // calls finish.
        awaitServer();
        home.findViewById(R.id.btnMyorders).performClick();
        ActivityOrders orders = next(home, ActivityOrders.class);
        RecyclerView list = orders.findViewById(R.id.myrecycler);
        // Customer 1 is expected to own two orders; row 0 holds order 2, as the detail page below
        // confirms.
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> shown = texts(orders);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("شماره سفارش: 2", "سفارش مستقیم", "مبلغ: 35,000 تومان",
                "در انتظار بررسی", "شماره سفارش: 1", "در حال انجام", "ثبت شده")));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivitySingelOrder order = next(orders, ActivitySingelOrder.class);
        shown = texts(order);
        // The detail row shows the line's price, quantity and total: 12,000 × 3.0 = 36,000.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("شماره سفارش: 2", "پنیر سفید", "12,000", "3.0", "36,000")));
    }

    @Test
    public void onlyTheSignedInCustomersOrdersAreListedWithTheirVisitorAndState() throws Exception {
        // Moves the first seed order to customer 2 with state 3, whose label the list is expected
        // to show.
        server.seed.orders.get(0).customer = "2";
        server.seed.orders.get(0).localed = "3";
        // an order placed through the buy endpoint, then marked done by the store
        APIClient.GetClient().create(APIInterface.class).buyorder("k", "0", "1403/09/25 - 10:00", "رضا", "2", "20000", "0",
                "25000", "1", "", "0", "0", "0", "[{\"id\":\"7\",\"number\":1.0,\"price\":20000.0,\"tot\":\"20000\"}]").execute();
        server.seed.orders.get(2).localed = "2";
        new MyDatabaseHelper(RuntimeEnvironment.getApplication()).InsertRegisterData("2", "09120000002");
        ActivityOrders orders = start(ActivityOrders.class, new Intent(RuntimeEnvironment.getApplication(), ActivityOrders.class));
        assertEquals(2, ((RecyclerView) orders.findViewById(R.id.myrecycler)).getAdapter().getItemCount());
        List<String> shown = texts(orders);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("شماره سفارش: 3", "ویزیتور: رضا", "مبلغ: 25,000 تومان",
                "تکمیل شده", "شماره سفارش: 1", "سفارش مستقیم", "رد شده")));
        // Order 2 still belongs to customer 1, so it must not be listed.
        assertFalse(shown.contains("شماره سفارش: 2"));
    }

    @Test
    public void aRowBoundAgainShowsOnlyItsOwnOrdersSentLabel() {
        // Gson accepts the single-quoted JSON because fromJson parses leniently; the anonymous
        // TypeToken keeps the List<CustomerOrder> element type.
        List<CustomerOrder> list = new Gson().fromJson("[{'id':'1','endprice':'1000','V_name':'','localed':'1'},"
                + "{'id':'2','endprice':'1000','V_name':'','localed':'0'}]", new TypeToken<List<CustomerOrder>>() { }.getType());
        AdapterCustomerOrders adapter = new AdapterCustomerOrders(list, RuntimeEnvironment.getApplication());
        AdapterCustomerOrders.MyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // One holder is bound to order 1 and then rebound to order 2, as a RecyclerView reuses
        // rows; for localed 0 the sent label must be cleared, not left over from the earlier bind.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.sended)).getText().toString());
    }
}
