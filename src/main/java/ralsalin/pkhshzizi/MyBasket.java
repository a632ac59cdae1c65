/*
 * Holds the app-wide shopping basket as a static list of MyBasketDetail, used without any
 * instance. EmptyMyBasket must run first, because it creates the list and stores the context used
 * for every later broadcast. Before that call, getSize, RemovePro, AddPro, GetOne and GetTotal
 * throw a NullPointerException. Each change that EmptyMyBasket, RemovePro or AddPro makes to the
 * list broadcasts "basketnotif" through LocalBroadcastManager.
 */
package ralsalin.pkhshzizi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ralsalin.pkhshzizi.myClasses.PersianNumber;

public class MyBasket {

    /**
     * Public and mutable, so callers can change the list directly without any broadcast.
     */
    public static List<MyBasketDetail> products;
    private static Context appContext;


    public MyBasket() {

    }

    DecimalFormat formatter = new DecimalFormat("#.###");

    public static List<MyBasketDetail> getProducts() {
        return products;
    }

    /**
     * Replaces the list rather than clearing it, so a reference taken earlier from getProducts
     * keeps the old items. Any exception from the broadcast is swallowed.
     */
    public static void EmptyMyBasket(Context context) {
        appContext = context;
        try {
            products = new ArrayList<>();
            Intent intent = new Intent("basketnotif");
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        } catch (Exception ex) {
        }
    }

    public static int getSize() {
        return products.size();
    }

    /**
     * Only the first item with a matching id is removed; if no item matches, nothing is broadcast.
     */
    public static void RemovePro(String id) {

        if (products.size() >0) {
            for (int i = 0; i < products.size(); i++) {

                if (products.get(i).getId().equals(id)) {
                    products.remove(i);
                    Intent intent = new Intent("basketnotif");
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                    return;
                }

            }
        }

    }


    /**
     * With replace true, this updates number, tot and stack of the entry that has Pro's id, and
     * does nothing if none exists. With replace false, it appends Pro without checking ids, so the
     * same id can appear twice.
     */
    public static void AddPro(MyBasketDetail Pro, boolean replace) {
        if (replace) {
            for (int i = 0; i < products.size(); i++) {

                if (products.get(i).getId().equals(Pro.getId())) {
                    products.get(i).setNumber(Pro.getNumber());
                    products.get(i).setTot(Pro.getTot());
                    products.get(i).setStack(Pro.getStack());

                    Intent intent = new Intent("basketnotif");
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                    return;
                }

            }
        } else {
            products.add(Pro);
            Intent intent = new Intent("basketnotif");
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);

        }
    }

    /**
     * When no item matches, a new detail with id "0" is returned instead of null, so "0" marks a
     * miss.
     */
    public static MyBasketDetail GetOne(String id) {

        MyBasketDetail Pro = new MyBasketDetail();
        for (int i = 0; i < products.size(); i++) {

            if (products.get(i).getId().equals(id)) {
                return products.get(i);
            }

        }
        Pro.setId("0");
        return Pro;


    }

    /**
     * Each tot string is parsed as a double, so a non-numeric tot throws. Example: tots "12.5" and
     * "3" give "15.5", and 15.0 formats as "15".
     */
    public static String GetTotal() {
        double total = 0;
        for (int i = 0; i < products.size(); i++)
            total += Double.parseDouble(products.get(i).getTot());
        DecimalFormat formatter = new DecimalFormat("#.###");

        return PersianNumber.ChangeToEnglish(formatter.format(total));
    }
}
