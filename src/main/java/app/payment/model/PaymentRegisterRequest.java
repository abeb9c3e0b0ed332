/*
 * Collects a registration's amount, order number, method, store-card flag and card id through
 * setters only; nothing in this class reads the fields back.
 */
package app.payment.model;

/**
 * The order and payment details of a payment registration.
 */
public class PaymentRegisterRequest {
    private Amount amount;
    private String orderNumber;
    private PaymentMethod method;
    private boolean storeCard;
    private String cardId;

    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setMethod(PaymentMethod method) {
        this.method = method;
    }

    /**
     * storeCard stays false unless this setter is called.
     */
    public void setStoreCard(boolean storeCard) {
        this.storeCard = storeCard;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
