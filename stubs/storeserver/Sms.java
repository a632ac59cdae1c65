/*
 * Stand-in for the SMS gateway of the store's server: instead of sending a text it prints
 * "SMS to <phone>: <code>" on System.out and keeps the last code sent to each phone.
 */
package storeserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Sms {

    private static final Map<String, String> lastCodes = new ConcurrentHashMap<>();

    public static void send(String phone, String code) {
        lastCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** The last code sent to this phone, or null. */
    public static String lastCode(String phone) {
        return lastCodes.get(phone);
    }
}
