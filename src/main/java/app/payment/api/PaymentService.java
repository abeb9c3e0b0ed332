package app.payment.api;

import tc.c_2;
import tc.e_2;
import tc.i_2;
import tc.k_2;
import tc.o_2;

/**
 * All three calls go to the same terminal page with form-encoded fields and a PlatformTag header;
 * the field set alone tells them apart.
 */
public interface PaymentService {
    @e_2
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2("terminal/default.aspx")
    rc.b_2<String> checkTransaction(@i_2("PlatformTag") String platformTag,
                                 @c_2("transactionId") String transactionId,
                                 @c_2("merchantId") String merchantId);

    @e_2
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2("terminal/default.aspx")
    rc.b_2<String> submitSecurityCode(@i_2("PlatformTag") String platformTag,
                                    @c_2("transactionId") String transactionId,
                                    @c_2("securityCode") String securityCode,
                                    @c_2("merchantId") String merchantId);

    /**
     * Field names must match what the terminal expects; the reply is read by PostCardDataCallback,
     * which inspects both the body and a 302 Location header.
     */
    @e_2
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2("terminal/default.aspx")
    rc.b_2<String> postCardData(@i_2("PlatformTag") String platformTag,
                                  @c_2("pan") String pan,
                                  @c_2("expiryDate") String expiryDate,
                                  @c_2("securityCode") String securityCode,
                                  @c_2("transactionId") String transactionId,
                                  @c_2("merchantId") String merchantId,
                                  @c_2("cardschemeid") String cardSchemeId);
}
