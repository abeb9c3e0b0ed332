/*
 * Names a payment method by an id fixed at construction.
 */
package app.payment.model;

public class PaymentMethod {
    private final String id;

    public PaymentMethod(String id) {
        this.id = id;
    }
}
