package ralsalin.pkhshzizi.webService;

/**
 * The signed-in customer, held in static fields for the whole process, and the store server's
 * base URL (setting store.url), which also prefixes the image paths the server sends.
 */
public class userInfo {
    private static String name;
    private static String id;
    private static String token = "";
    private static String address;
    private static String _phone;
    private static String _mobile;

    public static String getBaseUrl() {
        return System.getProperty("store.url", "http://127.0.0.1:8765/");
    }

    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        userInfo.name = name;
    }

    public static void setId(String id) {
        userInfo.id = id;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        userInfo.token = token;
    }

    public static void setAddress(String address) {
        userInfo.address = address;
    }

    public static String get_phone() {
        return _phone;
    }

    public static void set_phone(String _phone) {
        userInfo._phone = _phone;
    }

    public static String get_mobile() {
        return _mobile;
    }

    public static void set_mobile(String _mobile) {
        userInfo._mobile = _mobile;
    }
}
