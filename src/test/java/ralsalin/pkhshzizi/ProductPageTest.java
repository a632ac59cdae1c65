/*
 * Checks the single product page opened from a card: its prices, discount, category, description,
 * related products and basket label, the disabled state of a sold-out product, the zoom screen
 * behind the image, and the one-time image hint. Pages are either reached by tapping a card on
 * home or the grid, or started directly with an intent shaped like the one a card builds.
 */
package ralsalin.pkhshzizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsalin.pkhshzizi.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ralsalin.pkhshzizi.webService.userInfo;
import storeserver.StoreServer;

public class ProductPageTest extends ShopTest {

    /** The intent a card builds for a seed product: doubles for the product page, strings for the add screen. */
    static Intent cardIntent(Class<?> type, StoreServer.Product p) {
        // The discounted price is the price less the integer off; for the cheese, as its page
        // shows, 12,000 − 2,000 = 10,000. An off that is not an integer throws
        // NumberFormatException here.
        double end = p.price - Integer.parseInt(p.off);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", p.id).putExtra("name", p.PName)
                .putExtra("img", p.img).putExtra("off", p.off).putExtra("stack", p.stack + "")
                .putExtra("cat1", p.cat1).putExtra("cat2", p.cat2);
        // The same prices go in as doubles for the product page and as strings otherwise, so each
        // screen reads the type it expects; stack is always a string.
        if (type == ActivityProSingle.class) return i.putExtra("price", p.price).putExtra("endprice", end);
        return i.putExtra("price", p.price + "").putExtra("endprice", end + "");
    }

    /** The shown card of the list whose name is the given one. */
    static View card(RecyclerView list, String name) {
        // Only attached children are scanned, so a card scrolled off screen is reported as
        // missing.
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(name))
                return list.getChildAt(i);
        // fail throws, so the null return is never reached.
        fail("no card " + name);
        return null;
    }

    /** How many one-time hints (tap target prompts) the window shows. */
    static int hints(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int n = 0;
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i).getClass().getSimpleName().equals("PromptView")) n++;
        return n;
    }

    @Test
    public void cardTapOpensTheProductPageWithPricesAndServerDetails() {
        MainActivity home = HomeTest.home();
        View card = card((RecyclerView) home.findViewById(R.id.recyclerBySells), "پنیر سفید");
        // The card shows 2,000 / 12,000 with two decimals, 16.67%, while the page below shows
        // three, 16.667%.
        assertEquals("16.67%", ((TextView) card.findViewById(R.id.off)).getText().toString());
        card.performClick();
        ActivityProSingle page = next(home, ActivityProSingle.class);
        assertEquals("پنیر سفید", text(page, R.id.txtname));
        assertEquals("12,000 تومان", text(page, R.id.MainPrice));
        assertEquals("10,000 تومان", text(page, R.id.offedPrice));
        assertEquals("16.667%", text(page, R.id.off));
        assertEquals("در سبد خرید شما نیست", text(page, R.id.isInBasket));
        assertTrue(page.findViewById(R.id.bttoorder).isEnabled());
        // The main and sub-category names are joined with no separator.
        assertEquals("لبنیاتپنیر", text(page, R.id.txtcat));
        assertTrue(texts(page).contains("پنیر سفید ایرانی، بسته ۴۰۰ گرمی"));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recyclerByRelation)).getAdapter().getItemCount());
    }

    @Test
    public void aSoldOutGridCardOpensADisabledPageWhoseShortCommentIsHidden() {
        server.seed.settings.addProperty("cat", "0"); // a store without main categories: the sub-category name alone
        server.seed.products.get(5).sold = 1000; // آبمیوه سیب, stack 0.5 and comment "خوب", first in the grid
        ActivityProLists grid = ProListsTest.grid(R.id.btnMorSell);
        View card = card((RecyclerView) grid.findViewById(R.id.myRecycler), "آبمیوه سیب");
        card.performClick();
        ActivityProSingle page = next(grid, ActivityProSingle.class);
        assertFalse(page.findViewById(R.id.bttoorder).isEnabled());
        assertEquals("تمام شد", text(page, R.id.bttoorder));
        // For this product the comment layout is expected to be hidden.
        assertEquals(View.GONE, page.findViewById(R.id.layComnt).getVisibility());
        assertEquals("آبمیوه", text(page, R.id.txtcat));
        // On a sold-out product the card's add button opens the product page too, again disabled.
        card.findViewById(R.id.addtobasket).performClick();
        assertEquals("تمام شد", text(next(grid, ActivityProSingle.class), R.id.bttoorder));
    }

    @Test
    public void theImageOpensTheZoomItsHintShowsOnceAndTheLabelFollowsTheBasket() {
        // Emptying the basket first makes the page report the product as not in the basket and
        // show the image hint for the first time.
        MyBasket.EmptyMyBasket(RuntimeEnvironment.getApplication());
        StoreServer.Product cheese = server.seed.products.get(2);
        ActivityProSingle page = start(ActivityProSingle.class, cardIntent(ActivityProSingle.class, cheese));
        assertEquals(1, hints(page));
        page.findViewById(R.id.img).performClick();
        ActivityZoomImage zoom = next(page, ActivityZoomImage.class);
        // The zoom screen receives the image path joined to the server's base URL.
        assertEquals(userInfo.getBaseUrl() + "img/p3.jpg", zoom.getIntent().getStringExtra("img"));
        MyBasketDetail line = new MyBasketDetail();
        line.setId("3");
        MyBasket.AddPro(line, false);
        page = start(ActivityProSingle.class, cardIntent(ActivityProSingle.class, cheese));
        assertEquals(0, hints(page));
        assertEquals("محصول در سبد خرید شماست", text(page, R.id.isInBasket));
    }
}
