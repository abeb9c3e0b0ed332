/*
 * Holds a payment's currency code, total and VAT amount, set through setters only, with the sums
 * kept as doubles.
 */
package app.payment.model;

public class Amount {
    private String currencyCode;
    private double totalAmount;
    private double vatAmount;

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setVatAmount(double vatAmount) {
        this.vatAmount = vatAmount;
    }
}
