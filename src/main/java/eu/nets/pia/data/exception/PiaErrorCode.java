package eu.nets.pia.data.exception;

public enum PiaErrorCode {
    TRANSACTION_INFO_NULL("101"),
    GENERIC_ERROR("102"),
    REQUEST_FAILED("103"),
    UNKNOWN_TERMINAL_ERROR("104");

    private final String statusCode;

    PiaErrorCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * The code that the app hands on to its caller.
     */
    public String getStatusCode() {
        return statusCode;
    }
}
