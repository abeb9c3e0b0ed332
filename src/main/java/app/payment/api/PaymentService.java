/*
 * Declares the Retrofit form posts that PaymentClient turns into an implementation; all three send
 * URL-encoded fields to the same terminal page with a PlatformTag header, and each returns the raw
 * body as a String because the client registers only the scalars converter.
 */
package app.payment.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PaymentService {
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("terminal/default.aspx")
    Call<String> postTransaction(@Header("PlatformTag") String platformTag,
                                 @Field("transactionId") String transactionId,
                                 @Field("merchantId") String merchantId);

    /**
     * Same request as postTransaction, with the card security code added as a field.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("terminal/default.aspx")
    Call<String> postTransactionWithCvc(@Header("PlatformTag") String platformTag,
                                    @Field("transactionId") String transactionId,
                                    @Field("securityCode") String securityCode,
                                    @Field("merchantId") String merchantId);

    /**
     * Sends the full card details; PostCardDataCallback reads the result as redirect HTML, an
     * error string or a 302 redirect.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("terminal/default.aspx")
    Call<String> postCardData(@Header("PlatformTag") String platformTag,
                                  @Field("pan") String pan,
                                  @Field("expiryDate") String expiryDate,
                                  @Field("securityCode") String securityCode,
                                  @Field("transactionId") String transactionId,
                                  @Field("merchantId") String merchantId,
                                  @Field("cardschemeid") String cardSchemeId);
}
