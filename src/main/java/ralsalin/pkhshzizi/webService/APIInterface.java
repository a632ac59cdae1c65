/*
 * Describes, for Retrofit, the store's server endpoints. Each method posts to a path relative to
 * the base URL set when the Retrofit instance is built, and the response body is converted into
 * the named model type. All methods except UploadMadrak are form-encoded, so each @Field string is
 * the key sent on the wire and each argument becomes its value. Renaming a Java parameter changes
 * nothing, but editing an annotation string changes the request. A returned Call does no network
 * work until execute or enqueue is called on it, and it can run only once, so a retry needs clone.
 */
package ralsalin.pkhshzizi.webService;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import ir.rallevan.amatisco.Model.MadrakResponse;

import ralsalin.pkhshzizi.Model.Cate;
import ralsalin.pkhshzizi.Model.Customer;
import ralsalin.pkhshzizi.Model.CustomerOrders;
import ralsalin.pkhshzizi.Model.Message;
import ralsalin.pkhshzizi.Model.OrderDetailes;
import ralsalin.pkhshzizi.Model.Products;
import ralsalin.pkhshzizi.Model.ProductsByCatLimit;
import ralsalin.pkhshzizi.Model.StoreLogin;

public interface APIInterface {

    /**
     * The only method here that sends neither nekot nor token; the credentials go under the keys
     * uzermane and wasport.
     */
    @FormUrlEncoded
    @POST("store_lohgin.php")
    Call<StoreLogin> Login(@Field("uzermane") String name,
                           @Field("wasport") String password);

    @FormUrlEncoded
    @POST("get_one_0rd3r.php")
    Call<OrderDetailes> getOrder(@Field("nekot") String nekot,
                                 @Field("an1d") String an1d);

    @FormUrlEncoded
    @POST("get_vizitor_customer.php")
    Call<Customer> getCustomer(@Field("nekot") String nekot,
                               @Field("an1d") String an1d,
                               @Field("phoneade") String phoneade);

    @FormUrlEncoded
    @POST("get_kateOne.php")
    Call<Cate> getCates(@Field("nekot") String nekot,
                        @Field("an1d") String an1d);

    /**
     * Unlike its neighbours it sends rnd and c_1d instead of an1d, so it cannot be called with the
     * same argument set as getOrder or getCates.
     */
    @FormUrlEncoded
    @POST("store_get_my_orders.php")
    Call<CustomerOrders> getMyOrders(@Field("nekot") String nekot,
                                     @Field("rnd") String rnd,
                                     @Field("c_1d") String c_1d);

    /**
     * The three int arguments are converted to decimal text before sending, so 0 goes out as the
     * string 0 and is not dropped; only null values of object-typed fields are left out of the
     * body.
     */
    @FormUrlEncoded
    @POST("store_get_products_by_search.php")
    Call<Products> ProductsByShearch(@Field("nekot") String nekot,
                                     @Field("sherchofmi") String sherchofmi,
                                     @Field("mojudi") int mojudi,
                                     @Field("kate") int kate,
                                     @Field("kote") int kote);

    /**
     * Each Limited variant posts the same keys as its unlimited counterpart except mojudi, and
     * both map their reply into Products.
     */
    @FormUrlEncoded
    @POST("store_get_products_by_views_by_limit.php")
    Call<Products> ProductsByViewsLimited(@Field("nekot") String nekot,
                                          @Field("an1d") String an1d);

    @FormUrlEncoded
    @POST("store_get_products_by_views.php")
    Call<Products> ProductsByViews(@Field("nekot") String nekot,
                                   @Field("an1d") String an1d,
                                   @Field("mojudi") int mojudi);

    @FormUrlEncoded
    @POST("store_get_products_by_sells_by_limit.php")
    Call<Products> ProductsBySellsLimited(@Field("nekot") String nekot,
                                          @Field("an1d") String an1d);

    @FormUrlEncoded
    @POST("store_get_products_by_sells.php")
    Call<Products> ProductsBySells(@Field("nekot") String nekot,
                                   @Field("an1d") String an1d,
                                   @Field("mojudi") int mojudi);

    @FormUrlEncoded
    @POST("store_get_products_by_off_by_limit.php")
    Call<Products> ProductsByOffLimited(@Field("nekot") String nekot,
                                        @Field("an1d") String an1d);

    @FormUrlEncoded
    @POST("store_get_products_by_off.php")
    Call<Products> ProductsByOff(@Field("nekot") String nekot,
                                 @Field("an1d") String an1d,
                                 @Field("mojudi") int mojudi);

    /**
     * Here kate and kote are Strings, unlike the ints in ProductsByShearch, and the reply is read
     * as ProductsByCatLimit instead of Products.
     */
    @FormUrlEncoded
    @POST("store_get_products_by_cat_by_limit.php")
    Call<ProductsByCatLimit> ProductsByCatLimited(@Field("nekot") String nekot,
                                                  @Field("kate") String kate,
                                                  @Field("kote") String kote,
                                                  @Field("aydih") String aydih);

    /**
     * SendCode and SendPhone send their first argument under the key token, not under nekot as the
     * catalogue and order endpoints do.
     */
    @FormUrlEncoded
    @POST("store_cnfrm_kodea.php")
    Call<Message> SendCode(@Field("token") String token,
                           @Field("fona") String fona,
                           @Field("koda") String koda);


    @FormUrlEncoded
    @POST("store_3nd_fonea.php")
    Call<Message> SendPhone(@Field("token") String token,
                            @Field("fona") String fona,
                            @Field("tell") String tell,
                            @Field("nucus") String nucus);

    /**
     * The Java parameter idHM is sent under the key 3hn, so callers see one name and the server
     * sees another.
     */
    @FormUrlEncoded
    @POST("store_3elf_3dit.php")
    Call<Message> completeInfo(@Field("nekot") String nekot,
                               @Field("mane") String mane,
                               @Field("3hn") String idHM,
                               @Field("dell") String dell,
                               @Field("lat") String lat,
                               @Field("lng") String lng,
                               @Field("adr3") String adr3,
                               @Field("rnd") String rnd,
                               @Field("mobl") String mobl);


    /**
     * All fourteen values are Strings, so any numbers and the json payload must be turned into
     * text by the caller. The json value travels as a single URL-encoded form field, not as a JSON
     * request body.
     */
    @FormUrlEncoded
    @POST("store_buy_0rd3r.php")
    Call<Message> buyorder(@Field("nekot") String nekot,
                           @Field("an1d") String an1d,
                           @Field("date") String date,
                           @Field("v1zitor") String v1zitor,
                           @Field("kass") String kass,
                           @Field("prise") String prise,
                           @Field("of") String of,
                           @Field("3ndpr1se") String s3ndpr1se,
                           @Field("paytyp") String paytyp,
                           @Field("cm") String cm,
                           @Field("lat") String lat,
                           @Field("lng") String lng,
                           @Field("emer") String emer,
                           @Field("json") String json);

    /**
     * fields: token, uid, madrak (type index) and filetype ("1" image, "2" PDF) as text parts;
     * files: one part whose key is "image" or "pdf" followed by its filename.
     */
    @Multipart
    @POST("upload_madrak.php")
    Call<Message> UploadMadrak(@PartMap Map<String, String> fields,
                               @PartMap Map<String, RequestBody> files);

    /**
     * Its reply is parsed into MadrakResponse, a model taken from a different package than the
     * rest of this interface.
     */
    @FormUrlEncoded
    @POST("get_my_madrak.php")
    Call<MadrakResponse> GetMyMadrak(@Field("token") String token,
                                     @Field("uid") String uid);



}
