/*
 * Holds app-wide mutable settings as public static fields, some of them also wrapped by getter and
 * setter pairs. It also holds the tracking event token strings and a few private values reachable
 * only through accessors. Every value is shared by the whole process with no synchronization and
 * lasts only as long as the process. MadarekActivity reads and writes the permission flag here.
 */
package ralsalin.pkhshzizi;

public class MainInfo {
    /**
     * Token strings keyed by event; each field holds one event's token.
     */
    public static String AdTraceAppToken="YOUR_ADTRACE_APP_TOKEN";
    public static String AdTraceEnterMobileEventToken="EVENT_TOKEN_ENTER_MOBILE";
    public static String AdTraceLoginEventToken="EVENT_TOKEN_LOGIN";
    public static String AdTraceRegisterEventToken="EVENT_TOKEN_REGISTER";
    public static String AdTraceOrderEventToken="EVENT_TOKEN_ORDER";
    public static String AdTraceConfirmBasketEventToken="EVENT_TOKEN_CONFIRM_BASKET";
    public static String AdTraceCancelOrderEventToken="EVENT_TOKEN_CANCEL_ORDER";
    public static String AdTraceNewTicketEventToken="EVENT_TOKEN_NEW_TICKET";
    public static String AdTraceEnterToTicketsEventToken="EVENT_TOKEN_ENTER_TICKETS";
    public static String AdTraceCommentEventToken="EVENT_TOKEN_COMMENT";
    public static String AdTraceClickToSocialEventToken="EVENT_TOKEN_CLICK_SOCIAL";
    public static String AdTraceClickToBlogEventToken="EVENT_TOKEN_CLICK_BLOG";
    public static String AdTraceActionCallEventToken="EVENT_TOKEN_ACTION_CALL";
    public static String AdTraceClickOnFeedsEventToken="EVENT_TOKEN_CLICK_FEEDS";
    public static String AdTraceEnterToChatEventToken="EVENT_TOKEN_ENTER_CHAT";





    public static String cat = "0";
    public static String comp = "فروشگاه نمونه";
    public static double minBuy;
    public static String unit = "تومان";
    public static double extprice;
    public static String extname = "";
    /**
     * The shop price is private, so it can only be changed through setShoprice.
     */
    private static int shoprice;
    public static boolean omde = true;
    public static boolean sendCat;
    public static boolean refresh;
    public static boolean shops_row;
    public static boolean showStack;
    public static boolean music;
    public static boolean add_shop;
    public static boolean qofl;
    /**
     * These feature switches start enabled except advanceSearch. Callers may overwrite them at run
     * time.
     */
    public static boolean madarek=true;
    public static boolean mykopons=true;
    public static boolean advanceSearch=false;
    public static boolean loged_in;

    /**
     * Defaults to false. MadarekActivity clears it on create and before opening the permission
     * screen, and requests storage permission on resume while it is true.
     */
    public static boolean permission;

    public static boolean InAppChat=true;
    public static String ChatLink="";



    public static boolean Gems=false;
    public static boolean Wallet;


    public static boolean shop;

    public static boolean minBuyShowed;


    public static boolean ads;
    public static boolean ordering;

    public static boolean isOrdering() {
        return ordering;
    }

    public static void setOrdering(boolean ordering) {
        MainInfo.ordering = ordering;
    }



    public static boolean isAds() {
        return ads;
    }

    public static void setAds(boolean ads) {
        MainInfo.ads = ads;
    }

    /**
     * These package-private coordinates have no accessors, so only classes in this package can
     * read or change them.
     */
    static double lng=50.003993, lat=36.269583;


    public static boolean isQofl() {
        return qofl;
    }

    public static void setQofl(boolean qofl) {
        MainInfo.qofl = qofl;
    }

    public static boolean motaqayerpro = true;
    public static boolean map;

    public static boolean isMotaqayerpro() {
        return motaqayerpro;
    }

    public static boolean isShowStack() {
        return showStack;
    }

    public static void setShowStack(boolean showStack) {
        MainInfo.showStack = showStack;
    }

    public static void setMotaqayerpro(boolean motaqayerpro) {
        MainInfo.motaqayerpro = motaqayerpro;
    }

    public static boolean isOmde() {
        return omde;
    }

    /**
     * Both default to 0 and are reachable only through their accessors.
     */
    private static int mustRegister;
    private static int moaref;

    public static int getMustRegister() {
        return mustRegister;
    }

    public static void setMustRegister(int mustRegister) {
        MainInfo.mustRegister = mustRegister;
    }

    public static int getMoaref() {
        return moaref;
    }

    public static void setMoaref(int moaref) {
        MainInfo.moaref = moaref;
    }

    /**
     * Starts as an empty string, not null, so getTell returns a non-null value until someone sets
     * null.
     */
    private static String tell = "";

    public static String getTell() {
        return tell;
    }

    public static void setTell(String tell) {
        MainInfo.tell = tell;
    }

    public static int getShoprice() {
        return shoprice;
    }

    public static void setShoprice(int shoprice) {
        MainInfo.shoprice = shoprice;
    }

    public static String getExtname() {
        return extname;
    }

    public static void setExtname(String extname) {
        MainInfo.extname = extname;
    }

    public static double getExtprice() {
        return extprice;
    }

    public static void setExtprice(double extprice) {
        MainInfo.extprice = extprice;
    }

    public static String getUnit() {
        return unit;
    }

    public static void setUnit(String unit) {
        MainInfo.unit = unit;
    }

    public static String getComp() {
        return comp;
    }

    public static void setComp(String comp) {
        MainInfo.comp = comp;
    }

    public static String getCat() {
        return cat;
    }

    public static void setCat(String cat) {
        MainInfo.cat = cat;
    }

    public static double getMinBuy() {
        return minBuy;
    }

    public static void setMinBuy(double minBuy) {
        MainInfo.minBuy = minBuy;
    }

    private static String holoo = "0";

    public static String getHoloo() {
        // A null set through setHoloo is read back as "0", so callers never see null from this
        // getter.
        return holoo == null ? "0" : holoo;
    }

    public static void setHoloo(String holoo) {
        MainInfo.holoo = holoo;
    }

    private static String canmanfi = "0";

    /**
     * Unlike getHoloo, this getter returns null as-is if null was set.
     */
    public static String getCanmanfi() {
        return canmanfi;
    }

    public static void setCanmanfi(String canmanfi) {
        MainInfo.canmanfi = canmanfi;
    }

    public static boolean inner;
}
