/*
 * Serves POST terminal/default.aspx on a loopback port picked at start, and start clears
 * PaymentClient.instance so the next client reads the new endpoint. Unlike a real payment
 * terminal, it authorizes nothing. A registered transaction with a matching merchantId is judged
 * only by the format of its fields: a 12 to 19 digit number passing the Luhn check, an MMYY expiry
 * not before this month, and a 3 or 4 digit code. Without a number, only the code is checked, if
 * sent. PAYPAL transactions are redirected to checkout.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import app.payment.api.PaymentClient;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the payment terminal, a billing service that can't be had here: a small HTTP server
 * on loopback that answers POST terminal/default.aspx as PaymentService sends it. Each reply is
 * computed from the transactions registered on it (as the merchant's server would register them)
 * and the fields it receives.
 */
public final class TerminalStandIn {
    public enum Kind { CARD, THREE_D_SECURE, PAYPAL }

    private static final class Transaction {
        final String merchantId;
        final String redirectUrl;
        final Kind kind;

        Transaction(String merchantId, String redirectUrl, Kind kind) {
            this.merchantId = merchantId;
            this.redirectUrl = redirectUrl;
            this.kind = kind;
        }
    }

    private static TerminalStandIn instance;

    private final Map<String, Transaction> transactions = new ConcurrentHashMap<>();
    private final String url;

    private TerminalStandIn() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/terminal/default.aspx", this::handle);
        server.start();
        url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * Starts the terminal on first use and points the app's "payment.endpoint" setting at it.
     */
    public static synchronized TerminalStandIn start() throws IOException {
        if (instance == null) {
            instance = new TerminalStandIn();
        }
        System.setProperty("payment.endpoint", instance.url);
        // PaymentClient reads the setting when it is built: a client built before is dropped
        PaymentClient.instance = null;
        return instance;
    }

    public void register(String transactionId, String merchantId, String redirectUrl, Kind kind) {
        transactions.put(transactionId, new Transaction(merchantId, redirectUrl, kind));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        String transactionId = form.get("transactionId");
        Transaction transaction = transactions.get(transactionId == null ? "" : transactionId);
        if (transaction == null || !transaction.merchantId.equals(form.get("merchantId"))) {
            String reason = transaction == null ? "Unknown transaction" : "Unknown merchant";
            reply(exchange, 200, "?error=" + URLEncoder.encode(reason, StandardCharsets.UTF_8).replace("+", "%20"), null);
            return;
        }
        if (transaction.kind == Kind.PAYPAL) {
            reply(exchange, 302, "", "https://www.paypal.com/checkoutnow?cmd=_express-checkout&token=" + transactionId);
            return;
        }
        String securityCode = form.get("securityCode");
        boolean accepted = form.containsKey("pan")
                ? passesLuhn(form.get("pan")) && notPast(form.get("expiryDate")) && isCvc(securityCode)
                : securityCode == null || isCvc(securityCode);
        String result = transaction.redirectUrl + (transaction.redirectUrl.contains("?") ? "&" : "?")
                + "transactionId=" + transactionId + "&responseCode=" + (accepted ? "OK" : "Declined");
        if (accepted && transaction.kind == Kind.THREE_D_SECURE) {
            reply(exchange, 200, "<html><body><p>3-D Secure</p><a href=\"" + result + "\">Continue</a></body></html>", null);
        } else {
            reply(exchange, 302, "", result);
        }
    }

    private static void reply(HttpExchange exchange, int code, String body, String location) throws IOException {
        if (location != null) {
            exchange.getResponseHeaders().add("Location", location);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean passesLuhn(String pan) {
        if (pan == null || !pan.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int digit = pan.charAt(pan.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    private static boolean notPast(String mmyy) {
        if (mmyy == null || !mmyy.matches("(0[1-9]|1[0-2])\\d{2}")) {
            return false;
        }
        YearMonth expiry = YearMonth.of(2000 + Integer.parseInt(mmyy.substring(2)), Integer.parseInt(mmyy.substring(0, 2)));
        return !expiry.isBefore(YearMonth.now());
    }

    private static boolean isCvc(String securityCode) {
        return securityCode != null && securityCode.matches("\\d{3,4}");
    }
}
