package ralsalin.pkhshzizi.myClasses;

/**
 * Thousands separators for amounts shown as text: "1234567" -> "1,234,567", "-1500" -> "-1,500",
 * "12500.5" -> "12,500.5".
 */
public class PriceDecor {

    public static String progress(String number) {
        String sign = "";
        String integer = number;
        String fraction = "";
        if (integer.startsWith("-") || integer.startsWith("+")) {
            sign = integer.substring(0, 1);
            integer = integer.substring(1);
        }
        int dot = integer.indexOf('.');
        if (dot >= 0) {
            fraction = integer.substring(dot);
            integer = integer.substring(0, dot);
        }
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            if (i > 0 && (integer.length() - i) % 3 == 0) {
                grouped.append(',');
            }
            grouped.append(integer.charAt(i));
        }
        return sign + grouped + fraction;
    }

    public static String removeCama(String number) {
        return number.replace(",", "");
    }
}
