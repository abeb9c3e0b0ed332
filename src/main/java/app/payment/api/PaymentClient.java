package app.payment.api;

import config.SdkEnvironment;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class PaymentClient {
    public static PaymentClient instance = null;
    public final PaymentService service;

    public PaymentClient() {
        // The endpoint is chosen once, when the client is built, so a later environment switch
        // needs a new PaymentClient. The "payment.endpoint" setting, where given, takes its place.
        String endpoint = System.getProperty("payment.endpoint", SdkEnvironment.isTest() ? "https://test.epayment.nets.eu/" : "https://epayment.nets.eu/");

        // Redirects are not followed; 302 responses are handled by the callback
        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .followRedirects(false)
                .build();

        service = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(endpoint)
                .client(httpClient)
                .build()
                .create(PaymentService.class);
    }
}
