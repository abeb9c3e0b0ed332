package eu.nets.pia.data.model;

/**
 * A registered transaction: its id and the URL that the terminal redirects to when it ends.
 */
public class TransactionInfo {
    private final String transactionId;
    private final String redirectUrl;

    public TransactionInfo(String transactionId, String redirectUrl) {
        this.transactionId = transactionId;
        this.redirectUrl = redirectUrl;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * Registration gives no separate cancel URL.
     */
    public String getCancelRedirectUrl() {
        return null;
    }

    @Override
    public String toString() {
        return "TransactionInfo{" + transactionId + ", " + redirectUrl + "}";
    }
}
