package ralsalin.pkhshzizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ralsalin.pkhshzizi.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

public class AddToBasketTest extends ShopTest {

    private ActivityAddToBasket open() {
        StoreServer.Product cheese = server.seed.products.get(2); // price 12000, off 2000, stack 5
        return start(ActivityAddToBasket.class, ProductPageTest.cardIntent(ActivityAddToBasket.class, cheese));
    }

    private static void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, String quantity) {
        EditText field = activity.findViewById(R.id.txtnumber);
        field.setText(quantity);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void cardAddButtonPutsTheQuantityAndTotalInTheBasket() {
        MainActivity home = HomeTest.home();
        ProductPageTest.card((RecyclerView) home.findViewById(R.id.recyclerBySells), "پنیر سفید")
                .findViewById(R.id.addtobasket).performClick();
        ActivityAddToBasket add = next(home, ActivityAddToBasket.class);
        assertEquals("پنیر سفید", text(add, R.id.lblname));
        assertEquals("10,000 تومان", text(add, R.id.offPrice));
        click(add, R.id.btnaddtoorder, 3);
        assertEquals("3", text(add, R.id.txtnumber));
        assertEquals("30,000", text(add, R.id.txttot));
        click(add, R.id.btnyes, 1);
        HomeTest.idle(0);
        assertEquals("به سبد خرید اضافه شد", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals(3, MyBasket.GetOne("3").getNumber(), 0);
        assertEquals("30000", MyBasket.GetTotal());
        assertEquals("1", text(home, R.id.txtnotif));
    }

    @Test
    public void plusMinusAndTypedQuantityStayWithinZeroAndTheStack() {
        MyBasket.EmptyMyBasket(RuntimeEnvironment.getApplication());
        ActivityAddToBasket add = open();
        click(add, R.id.btnremtoorder, 1);
        assertEquals("0", text(add, R.id.txtnumber));
        click(add, R.id.btnaddtoorder, 6);
        assertEquals("5", text(add, R.id.txtnumber));
        assertEquals("50,000", text(add, R.id.txttot));
        type(add, "۴");
        assertEquals("4", text(add, R.id.txtnumber));
        assertEquals("40,000", text(add, R.id.txttot));
        ((EditText) add.findViewById(R.id.txtnumber)).setText("۳");
        click(add, R.id.btnremtoorder, 1);
        assertEquals("2", text(add, R.id.txtnumber));
        type(add, "9");
        click(add, R.id.btnyes, 1);
        assertEquals(5, Float.parseFloat(text(add, R.id.txtnumber)), 0);
        assertEquals("حد اکثر سفارش این کالا 5.0 عدد میباشد.", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(0, MyBasket.getSize());
    }

    @Test
    public void confirmEditsAnExistingLineAndAtZeroRemovesIt() {
        MyBasket.EmptyMyBasket(RuntimeEnvironment.getApplication());
        MyBasketDetail line = new MyBasketDetail();
        line.setId("3");
        line.setNumber(2);
        line.setPrice(10000);
        line.setTot("20000");
        line.setStack(5);
        MyBasket.AddPro(line, false);
        ActivityAddToBasket add = open();
        assertEquals("20,000", text(add, R.id.txttot));
        click(add, R.id.btnaddtoorder, 1);
        click(add, R.id.btnyes, 1);
        assertEquals("سبد خرید ویرایش شد", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MyBasket.getSize());
        assertEquals("30000", MyBasket.GetOne("3").getTot());

        add = open();
        click(add, R.id.btnremtoorder, 3);
        click(add, R.id.btnyes, 1);
        assertEquals("از سبد خرید حذف شد", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MyBasket.getSize());

        add = open();
        click(add, R.id.btnyes, 1);
        assertEquals("تعداد صفر است.\nبه سبد خرید اضافه نشد", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals(0, MyBasket.getSize());
    }

    @Test
    public void theProductPageButtonAddsAndTheLabelChangesOnReturn() {
        MyBasket.EmptyMyBasket(RuntimeEnvironment.getApplication());
        ActivityProSingle page = start(ActivityProSingle.class,
                ProductPageTest.cardIntent(ActivityProSingle.class, server.seed.products.get(2)));
        page.findViewById(R.id.bttoorder).performClick();
        ActivityAddToBasket add = next(page, ActivityAddToBasket.class);
        click(add, R.id.btnaddtoorder, 1);
        click(add, R.id.btnyes, 1);
        assertEquals("10000", MyBasket.GetTotal());
        assertEquals("در سبد خرید شما نیست", text(page, R.id.isInBasket));
        shadowOf(page).receiveResult(add.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("محصول در سبد خرید شماست", text(page, R.id.isInBasket));
    }
}
