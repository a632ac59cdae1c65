/*
 * Declares one form-encoded Retrofit POST that sends uzermane, wasport and an1d and parses the
 * reply into Login.
 */
package ralsalin.pkhshzizi.webService;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import ralsalin.pkhshzizi.Model.Login;

public interface APIInterfaceChecing {
    @FormUrlEncoded
    @POST("vizit0r_l0hgin.php")
    Call<Login> login(@Field("uzermane") String name,
                           @Field("wasport") String password,
                           @Field("an1d") String an1d);

}
