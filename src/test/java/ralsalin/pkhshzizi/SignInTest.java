/*
 * Walks the sign-in screens end to end against the test server. ActivityPhone sends the number;
 * one of the two ActivityConfirmation classes (in ir.rallevan.amatisco and in ralsalin.pkhshzizi)
 * checks the code the server made; ActivityCompletInfo sends a new customer's details. Codes are
 * read from Sms.lastCode or put into server.codes directly, so no test has to know a random code.
 * Screens started with next stay alive, and returnTo hands each finishing screen's result back by
 * hand, innermost first, because Robolectric does not deliver results by itself. The tests then
 * check what each step left in MyDatabaseHelper, AdTrace's recorded events and the server's seed.
 */
package ralsalin.pkhshzizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.widget.EditText;

import com.ralsalin.pkhshzizi.R;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.adtrace.sdk.AdTrace;
import ir.rallevan.amatisco.ActivityConfirmation;
import ralsalin.pkhshzizi.myClasses.MyDatabaseHelper;
import storeserver.Sms;

public class SignInTest extends ShopTest {
    /** Hands the result the finished screen set back to the screen that started it. */
    private static void returnTo(Activity caller, Activity finished) {
        // Only a finishing screen has fixed its result, so the results read next are final.
        assertTrue(finished.isFinishing());
        // The finished screen's own start intent serves as the request intent, so the caller's
        // shadow can match it to the pending request and call onActivityResult with that request
        // code.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        awaitServer();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Typing alone can send a request (the ir.rallevan.amatisco confirmation sends a complete
        // code without a click), so every type waits for the server.
        awaitServer();
    }

    /** The other version's code check, started with the extras ActivityPhone gives it. */
    private static ralsalin.pkhshzizi.ActivityConfirmation otherConfirmation(String phone, String res) {
        // res carries the phone step's status: "200" for a known customer and "201" for a new one,
        // as the server's phone answer sends them.
        return start(ralsalin.pkhshzizi.ActivityConfirmation.class,
                new Intent(RuntimeEnvironment.getApplication(), ralsalin.pkhshzizi.ActivityConfirmation.class)
                        .putExtra("phone", phone).putExtra("res", res));
    }

    private static ActivityPhone sendPhone(String number) {
        // The ActivityPhone stays in place after the send, so the caller can check its messages or
        // take the confirmation screen it started with next.
        ActivityPhone phone = start(ActivityPhone.class, new Intent(RuntimeEnvironment.getApplication(), ActivityPhone.class));
        type(phone, R.id.txtphone, number);
        phone.findViewById(R.id.btn_send).performClick();
        awaitServer();
        return phone;
    }

    /** After an error status the screen says so and its button can be pressed again. */
    private static void canRetry(Activity screen, int button) {
        // The button must be enabled again and the error text shown somewhere in the window.
        assertTrue(screen.findViewById(button).isEnabled());
        assertTrue(texts(screen).toString(), texts(screen).contains("  خطا...!  "));
    }

    @Test
    public void aNewCustomerSignsInFromTheProfileTabAndSeesTheProfile() {
        MainActivity home = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        BottomNavigationView navigation = home.findViewById(R.id.mainnavigation);
        // Selecting the profile tab with no stored sign-in makes MainActivity start ActivityPhone
        // instead of showing the profile.
        navigation.setSelectedItemId(R.id.navi_prof);
        ActivityPhone phone = next(home, ActivityPhone.class);
        type(phone, R.id.txtphone, "09125550000");
        phone.findViewById(R.id.btn_send).performClick();
        awaitServer();
        ActivityConfirmation confirm = next(phone, ActivityConfirmation.class);
        assertTrue(text(confirm, R.id.txtmoblie).contains("09125550000"));
        // A complete, right code confirms without pressing btn_send. Because the server does not
        // know this number, the screen moves on to ActivityCompletInfo.
        type(confirm, R.id.txtcode, Sms.lastCode("09125550000"));
        ActivityCompletInfo info = next(confirm, ActivityCompletInfo.class);
        type(info, R.id.txtname, "سارا کریمی");
        type(info, R.id.txtaddress, "تهران، ونک");
        info.findViewById(R.id.btnOK).performClick();
        awaitServer();
        // Results travel innermost first: from the info screen to the confirmation, then to the
        // phone screen, then to home, and each screen must be finishing before its result is read.
        returnTo(confirm, info);
        returnTo(phone, confirm);
        returnTo(home, phone);

        MyDatabaseHelper db = new MyDatabaseHelper(home);
        // The server numbers a new customer one past the largest id so far. Customers 1 and 2
        // already exist (the tests use both ids), so this one gets 3.
        assertEquals("3", db.GetId());
        assertEquals("09125550000", db.GetMobile());
        // The register event is at index 0 because the list is cleared before each test.
        assertEquals(MainInfo.AdTraceRegisterEventToken, AdTrace.trackedEvents.get(0).getToken());
        // Selecting the profile tab again, now signed in, must load the customer from the server
        // and show the saved name and address.
        navigation.setSelectedItemId(R.id.navi_prof);
        awaitServer();
        assertEquals("سارا کریمی", text(home, R.id.txtname));
        assertEquals("آدرس: تهران، ونک", text(home, R.id.address));
    }

    @Test
    public void aShortPhoneIsRefusedAndEditNumberLetsThePhoneBeSentAgain() {
        // Ten digits fail the screen's own check, whose message differs from the server's, so
        // nothing is started.
        ActivityPhone phone = sendPhone("0912555000");
        assertTrue(texts(phone).contains("شماره را بررسی کنید"));
        assertNull(shadowOf(phone).getNextStartedActivity());

        type(phone, R.id.txtphone, "09120000001");
        phone.findViewById(R.id.btn_send).performClick();
        awaitServer();
        // While the code screen is open, the send button stays disabled.
        assertFalse(phone.findViewById(R.id.btn_send).isEnabled());
        ActivityConfirmation confirm = next(phone, ActivityConfirmation.class);
        String before = text(confirm, R.id.txt_count_down);
        // Advancing the fake clock by five seconds must take the countdown from 2:29 to 2:24, one
        // step per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(before, before.startsWith("2:29"));
        assertTrue(text(confirm, R.id.txt_count_down).startsWith("2:24"));
        // btn_edit cancels the code screen. On return, the phone screen enables its button again
        // and stays open so the number can be changed.
        confirm.findViewById(R.id.btn_edit).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirm).getResultCode());
        returnTo(phone, confirm);
        assertTrue(phone.findViewById(R.id.btn_send).isEnabled());
        assertFalse(phone.isFinishing());
    }

    @Test
    public void shortAndWrongCodesAreRefusedThenAKnownCustomerReturnsAtOnce() {
        // a signed-out registration ("0","0") is overwritten, not added to
        new MyDatabaseHelper(RuntimeEnvironment.getApplication()).InsertRegisterData("0", "0");
        ActivityPhone phone = sendPhone("09120000001");
        ActivityConfirmation confirm = next(phone, ActivityConfirmation.class);
        type(confirm, R.id.txtcode, "12");
        // Two digits fail the screen's own length check when btn_send is pressed.
        confirm.findViewById(R.id.btn_send).performClick();
        awaitServer();
        assertTrue(texts(confirm).contains("کد را بررسی کنید"));

        String code = Sms.lastCode("09120000001");
        // Choosing between 1111 and 2222 guarantees a four-digit code that differs from the one
        // sent, so the refusal comes from the server.
        type(confirm, R.id.txtcode, code.equals("1111") ? "2222" : "1111");
        assertTrue(texts(confirm).contains("کد وارد شده صحیح نیست"));
        assertFalse(confirm.isFinishing());

        // The right code finishes the screen with RESULT_OK and customer id 1, the existing owner
        // of this number.
        type(confirm, R.id.txtcode, code);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("1", shadowOf(confirm).getResultIntent().getStringExtra("cid"));
        // A known customer records the login event, with the mobile number set as the order id.
        assertEquals(MainInfo.AdTraceLoginEventToken, AdTrace.trackedEvents.get(0).getToken());
        assertEquals("09120000001", AdTrace.trackedEvents.get(0).getOrderId());
        returnTo(phone, confirm);
        // Back on the phone screen, the returned id and mobile are stored, replacing the ("0","0")
        // row, and the phone screen closes itself.
        MyDatabaseHelper db = new MyDatabaseHelper(phone);
        assertEquals("1", db.GetId());
        assertEquals("09120000001", db.GetMobile());
        assertTrue(phone.isFinishing());
    }

    @Test
    public void aPhoneTypedInPersianDigitsIsSentAndStoredInLatinDigits() {
        // The number is typed in Persian digits. The app must turn them into ASCII digits before
        // sending, because the server accepts only 09 followed by nine ASCII digits.
        ActivityPhone phone = sendPhone("۰۹۱۲۰۰۰۰۰۰۱");
        ActivityConfirmation confirm = next(phone, ActivityConfirmation.class);
        assertTrue(text(confirm, R.id.txtmoblie).contains("09120000001"));
        type(confirm, R.id.txtcode, Sms.lastCode("09120000001"));
        returnTo(phone, confirm);
        assertEquals("09120000001", new MyDatabaseHelper(phone).GetMobile());
    }

    @Test
    public void completeInfoMarksAShortNameOrAddressAndSendsNothing() {
        // Started directly, with the mobile and customer id extras that the confirmation screens
        // pass.
        ActivityCompletInfo info = start(ActivityCompletInfo.class, new Intent(RuntimeEnvironment.getApplication(), ActivityCompletInfo.class)
                .putExtra("phone", "09120000002").putExtra("cid", "2"));
        EditText name = info.findViewById(R.id.txtname), address = info.findViewById(R.id.txtaddress);
        // A two-character value must get the txterror background, while a four- or five-character
        // one keeps txt.
        type(info, R.id.txtname, "مر");
        type(info, R.id.txtaddress, "تهران");
        info.findViewById(R.id.btnOK).performClick();
        awaitServer();
        assertEquals(R.drawable.txterror, shadowOf(name.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.txt, shadowOf(address.getBackground()).getCreatedFromResId());
        type(info, R.id.txtname, "مریم");
        type(info, R.id.txtaddress, "ته");
        info.findViewById(R.id.btnOK).performClick();
        awaitServer();
        assertEquals(R.drawable.txt, shadowOf(name.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.txterror, shadowOf(address.getBackground()).getCreatedFromResId());
        assertFalse(info.isFinishing());
        // The second customer still has the seed's name, which shows that neither refused press
        // reached the server.
        assertEquals("مریم احمدی", server.seed.customers.get(1).CName);
    }

    @Test
    public void otherVersionChecksACodeTypedInPersianDigits() {
        // Putting the code into server.codes skips the phone step, so the test knows the code.
        server.codes.put("09120000001", "1234");
        ralsalin.pkhshzizi.ActivityConfirmation confirm = otherConfirmation("09120000001", "200");
        // The server compares strings, so the screen must turn these Persian digits into 1234
        // before sending them.
        type(confirm, R.id.txtcode, "۱۲۳۴");
        // This confirmation screen sends only when btn_send is pressed.
        confirm.findViewById(R.id.btn_send).performClick();
        awaitServer();
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("1", shadowOf(confirm).getResultIntent().getStringExtra("cid"));
    }

    @Test
    public void otherVersionRefusesBadCodesAndSendsANewCustomerToCompleteInfo() {
        server.codes.put("09125550000", "5678");
        ralsalin.pkhshzizi.ActivityConfirmation confirm = otherConfirmation("09125550000", "201");
        // Three digits fail the screen's own check; the four wrong digits below reach the server
        // and are refused.
        type(confirm, R.id.txtcode, "۵۶۷");
        confirm.findViewById(R.id.btn_send).performClick();
        awaitServer();
        assertTrue(texts(confirm).contains("کد را بررسی کنید"));
        type(confirm, R.id.txtcode, "۵۶۷۹");
        confirm.findViewById(R.id.btn_send).performClick();
        awaitServer();
        assertTrue(texts(confirm).contains("کد وارد شده صحیح نیست"));

        // The right code for a number that is not yet a customer creates customer 3 and opens
        // ActivityCompletInfo.
        type(confirm, R.id.txtcode, "۵۶۷۸");
        confirm.findViewById(R.id.btn_send).performClick();
        awaitServer();
        ActivityCompletInfo info = next(confirm, ActivityCompletInfo.class);
        type(info, R.id.txtname, "سارا کریمی");
        type(info, R.id.txtaddress, "تهران، ونک");
        info.findViewById(R.id.btnOK).performClick();
        awaitServer();
        // Once the info result is returned, the confirmation screen finishes with RESULT_OK and
        // the new id.
        returnTo(confirm, info);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("3", shadowOf(confirm).getResultIntent().getStringExtra("cid"));
        // Index 2 is the third customer, the one the right code created.
        assertEquals("سارا کریمی", server.seed.customers.get(2).CName);
    }

    @Test
    public void anErrorStatusFromTheServerLetsEachSignInStepBeSentAgain() throws IOException {
        // From here on, every request gets HTTP 500, so each screen must show the error text and
        // keep its button enabled.
        failServer();
        canRetry(sendPhone("09120000001"), R.id.btn_send);
        // Started directly, because the phone step can no longer lead to this screen.
        ActivityConfirmation confirm = start(ActivityConfirmation.class, new Intent(RuntimeEnvironment.getApplication(), ActivityConfirmation.class)
                .putExtra("phone", "09120000001").putExtra("res", "200"));
        // Typing the complete code sends it on this screen, so no click is needed.
        type(confirm, R.id.txtcode, "1234");
        canRetry(confirm, R.id.btn_send);
        ralsalin.pkhshzizi.ActivityConfirmation other = otherConfirmation("09120000001", "200");
        type(other, R.id.txtcode, "1234");
        other.findViewById(R.id.btn_send).performClick();
        awaitServer();
        canRetry(other, R.id.btn_send);
        ActivityCompletInfo info = start(ActivityCompletInfo.class, new Intent(RuntimeEnvironment.getApplication(), ActivityCompletInfo.class)
                .putExtra("phone", "09120000002").putExtra("cid", "2"));
        type(info, R.id.txtname, "مریم");
        type(info, R.id.txtaddress, "تهران");
        info.findViewById(R.id.btnOK).performClick();
        awaitServer();
        canRetry(info, R.id.btnOK);
    }
}
