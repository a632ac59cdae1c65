/*
 * Base class for the app's Robolectric tests. Before each test it starts a StoreServer on the port
 * of userInfo's base URL, clears the stored token and the recorded AdTrace events, and after each
 * test it stops whichever server is running. awaitServer is the point where subclasses wait after
 * any action that may make an HTTP call: it alternates idling the main looper with polling both
 * Retrofit clients' OkHttp dispatchers. start and next build activities through setup and then
 * wait; texts and text read what a screen shows.
 */
package ralsalin.pkhshzizi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.adtrace.sdk.AdTrace;
import ralsalin.pkhshzizi.webService.APIClient;
import ralsalin.pkhshzizi.webService.APIClientCheckuptade;
import ralsalin.pkhshzizi.webService.userInfo;
import storeserver.StoreServer;

/**
 * Runs each test against a fresh store server stand-in on the port of the store.url setting, and
 * starts screens the way the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
    /**
     * Replaced for every test, so seed changes that one test makes never reach the next.
     */
    protected StoreServer server;
    /**
     * Set only by failServer; stopServer checks it for null.
     */
    private HttpServer failing;

    @Before
    public void startServer() throws Exception {
        // The port is taken from the app's own base URL, so the app's clients reach this server
        // without being reconfigured.
        server = StoreServer.start(URI.create(userInfo.getBaseUrl()).getPort());
        userInfo.setToken("");
        // trackedEvents is static. Without clearing it, a test reading get(0) would see events
        // from earlier tests.
        AdTrace.trackedEvents.clear();
    }

    @After
    public void stopServer() {
        server.stop();
        if (failing != null) failing.stop(0);
    }

    /** Puts a server that answers every request with HTTP 500 in the store server's place. */
    public void failServer() throws IOException {
        // The store server is stopped first because both servers bind the same address and port.
        server.stop();
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(userInfo.getBaseUrl()).getPort()), 0);
        failing.createContext("/", exchange -> {
            // A response length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
    }

    /** Idles the main looper until every call to the servers has been answered (at most 10 s). */
    public static void awaitServer() {
        // The deadline uses wall-clock time because the OkHttp calls run on real threads, outside
        // the paused main looper.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The count is checked on both sides of an idle, because a response handled on the
            // looper can start a follow-up call. The wait ends only once an idle leaves nothing
            // running.
            if (running() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (running() == 0) return;
            }
            try {
                // The short sleep gives the dispatcher threads time to progress between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the server did not answer in time");
    }

    private static int running() {
        // Sums both clients' counts; the casts assume each Retrofit client was built on an
        // OkHttpClient. runningCallsCount does not include calls still queued in a dispatcher.
        return ((OkHttpClient) APIClient.GetClient().callFactory()).dispatcher().runningCallsCount()
                + ((OkHttpClient) APIClientCheckuptade.GetClient().callFactory()).dispatcher().runningCallsCount();
    }

    /** Starts the screen that the activity started last, with that intent, and waits for its calls. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call to next
        // consumes one started activity, oldest first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        // setup carries the activity through create, start, resume and visible, so calls made
        // while the screen starts are waited for right after.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        awaitServer();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        awaitServer();
        return activity;
    }

    /** The texts of the shown text views in the window, snackbars included, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
