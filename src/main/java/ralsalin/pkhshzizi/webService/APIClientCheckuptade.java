package ralsalin.pkhshzizi.webService;

import retrofit2.Retrofit;

/**
 * Retrofit for the availability-check server (setting check.url), used with APIInterfaceChecing.
 */
public class APIClientCheckuptade {
    private static Retrofit retrofit;

    public static Retrofit GetClient() {
        if (retrofit == null) {
            retrofit = APIClient.build(System.getProperty("check.url", "http://127.0.0.1:8765/"));
        }
        return retrofit;
    }
}
