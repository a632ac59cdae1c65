package ralsalin.pkhshzizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralsalin.pkhshzizi.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends ShopTest {
    @Test
    public void homeShowsTheServersListsWithTheStoreUnit() {
        MainActivity home = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView sells = home.findViewById(R.id.recyclerBySells);
        assertEquals(5, sells.getAdapter().getItemCount());
        assertTrue(ShopTest.texts(home).toString(), ShopTest.texts(home).contains("نوشابه کولا"));
        assertEquals("تومان", MainInfo.getUnit());
    }
}
