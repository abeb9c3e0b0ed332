/*
 * A mutable holder filled through setters. The status sets the kind of reply, the redirect fields
 * hold HTML and the ok and cancel URLs, and the error fields hold a PiaError with its AuthResult.
 */
package eu.nets.pia.network.model;

import app.auth.AuthResult;

import eu.nets.pia.data.exception.PiaError;

/**
 * What a terminal reply means for the payment.
 */
public class PostCardDataResponse {
    public enum Status {
        THREEDSECURE,
        SUCCESS,
        ERROR,
        PAYPAL
    }

    /**
     * Every field stays null until its setter runs. The getters can return null for parts a reply
     * never set.
     */
    private Status status;
    private String redirectHtml;
    private String redirectOkUrl;
    private String redirectCancelUrl;
    private PiaError error;
    private AuthResult terminalRequestError;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getRedirectHtml() {
        return redirectHtml;
    }

    public void setRedirectHtml(String redirectHtml) {
        this.redirectHtml = redirectHtml;
    }

    public String getRedirectOkUrl() {
        return redirectOkUrl;
    }

    public void setRedirectOkUrl(String redirectOkUrl) {
        this.redirectOkUrl = redirectOkUrl;
    }

    public String getRedirectCancelUrl() {
        return redirectCancelUrl;
    }

    public void setRedirectCancelUrl(String redirectCancelUrl) {
        this.redirectCancelUrl = redirectCancelUrl;
    }

    public PiaError getError() {
        return error;
    }

    public AuthResult getTerminalRequestError() {
        return terminalRequestError;
    }

    /**
     * Both error values are always set together, so a PiaError and its AuthResult stay paired.
     * Passing null for one of them clears it.
     */
    public void setError(PiaError error, AuthResult terminalRequestError) {
        this.error = error;
        this.terminalRequestError = terminalRequestError;
    }
}
