package app.payment.api;

import config.SdkEnvironment;

import fc.a0_2;

import rc.u_2;

import sc.k_2;

public final class PaymentClient {
    public static PaymentClient instance = null;
    public final PaymentService service;

    public PaymentClient() {
        // The endpoint is chosen once, when the client is built, so a later environment switch
        // needs a new PaymentClient.
        String endpoint = SdkEnvironment.isTest() ? "https://test.epayment.nets.eu/" : "https://epayment.nets.eu/";

        // Redirects are not followed; 302 responses are handled by the callback
        final a0_2 httpClient = new a0_2.b_2()
                .b(false)
                .a();

        service = new u_2.b_2()
                .a(k_2.f())
                .c(endpoint)
                .f(httpClient)
                .d()
                .b(PaymentService.class);
    }
}
