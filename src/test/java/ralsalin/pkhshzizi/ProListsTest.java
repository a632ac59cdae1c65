/*
 * Checks the full-screen product grid that home's three "More" buttons open: its title, its two
 * columns, the list code each button passes, the order of the cards, the stock switch that adds
 * sold-out products, and the basket badge and button. Each test builds home afresh and clicks a
 * button, so the grid always starts from the server's current seed.
 */
package ralsalin.pkhshzizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsalin.pkhshzizi.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProListsTest extends ShopTest {
    /** Opens the grid with one of the home screen's "More" buttons. */
    static ActivityProLists grid(int moreButton) {
        MainActivity home = HomeTest.home();
        home.findViewById(moreButton).performClick();
        return next(home, ActivityProLists.class);
    }

    static int count(ActivityProLists grid) {
        // Counts adapter items rather than laid-out cards, so cards scrolled out of view are
        // included.
        return ((RecyclerView) grid.findViewById(R.id.myRecycler)).getAdapter().getItemCount();
    }

    /** The name shown on the first card. */
    static String first(ActivityProLists grid) {
        RecyclerView list = grid.findViewById(R.id.myRecycler);
        // findViewByPosition returns null for a child that is not laid out, so this needs the
        // first card on screen or the call throws.
        return ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void moreOpensTheBestSellersInTwoColumns() {
        ActivityProLists grid = grid(R.id.btnMorSell);
        assertEquals("پر فروش‌ها", text(grid, R.id.txttitle));
        RecyclerView list = grid.findViewById(R.id.myRecycler);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // in stock only, most sold first
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("نوشابه کولا", first(grid));
    }

    @Test
    public void theOtherMoreButtonsOpenTheListsOfTheirCodes() {
        ActivityProLists views = grid(R.id.btnMoreView);
        assertEquals("پر بازدیدها", text(views, R.id.txttitle));
        // Each button passes its list's code as a string extra: 102 for most viewed, 103 for
        // offers.
        assertEquals("102", views.getIntent().getStringExtra("code"));
        assertEquals(6, count(views));
        assertEquals("شیر کاکائو", first(views));

        ActivityProLists offers = grid(R.id.btnMoreByOffers);
        assertEquals("تخفیف‌ها", text(offers, R.id.txttitle));
        assertEquals("103", offers.getIntent().getStringExtra("code"));
        // Only three in-stock products carry a discount.
        assertEquals(3, count(offers));
        assertEquals("آبمیوه پرتقال", first(offers));
    }

    @Test
    public void theStockSwitchAddsAndRemovesTheSoldOutProducts() {
        ActivityProLists grid = grid(R.id.btnMoreByOffers);
        assertFalse(texts(grid).contains("تمام شد"));
        View stock = grid.findViewById(R.id.swch);
        // Each toggle reloads from the server, so the count is read only after awaitServer.
        stock.performClick();
        awaitServer();
        // mojudi -10000: product 8 (stock 0, the largest discount) comes first, sold out
        assertEquals(4, count(grid));
        assertEquals("نوشابه لیمویی", first(grid));
        assertTrue(texts(grid).contains("تمام شد"));
        stock.performClick();
        awaitServer();
        // Toggling back drops the sold-out card again, taking the count from 4 to 3.
        assertEquals(3, count(grid));
        assertFalse(texts(grid).contains("تمام شد"));
    }

    @Test
    public void theBadgeCountsTheBasketWhoseButtonOpensItAndAnOrderClosesTheGrid() {
        ActivityProLists grid = grid(R.id.btnMorSell);
        assertEquals(View.GONE, grid.findViewById(R.id.txtnotif).getVisibility());
        MyBasketDetail line = new MyBasketDetail();
        line.setId("3");
        line.setName("پنیر سفید");
        line.setPrice(10000);
        line.setNumber(2);
        line.setTot("20000");
        // One basket line makes the badge read 1; idle(0) first lets the broadcast reach the grid.
        MyBasket.AddPro(line, false);
        HomeTest.idle(0);
        assertEquals("1", text(grid, R.id.txtnotif));
        assertEquals(View.VISIBLE, grid.findViewById(R.id.txtnotif).getVisibility());

        grid.findViewById(R.id.btnleft).performClick();
        next(grid, ActivityBasket.class);

        // A basketnotif broadcast with ordered true is expected to finish the grid even while the
        // basket screen is on top.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("basketnotif").putExtra("ordered", true));
        HomeTest.idle(0);
        assertTrue(grid.isFinishing());
    }
}
