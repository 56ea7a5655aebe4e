// Stand-in for the payment gateway, which can't be reached here: a small HTTP server on loopback
// that answers MFSDKMain's two calls as JSON. It charges no card, so every invoice stays Pending.
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import json.JsonConverter;

public final class PaymentGateway {
    private final JsonConverter jsonConverter = new JsonConverter();
    private final Map<String, Object> invoiceValues = new HashMap<>();
    private final String apiKey;
    private final HttpServer server;

    /** Serves on port (0: any free one), taking only apiKey as the bearer token. */
    public PaymentGateway(int port, String apiKey) throws IOException {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v2/ExecutePayment", this::handle);
        server.createContext("/v2/GetPaymentStatus", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<?, ?> request = jsonConverter.fromJson(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        Object invoiceId = request.get("invoiceId");
        Object value = invoiceValues.get(invoiceId);
        int status = 200;
        Map<String, Object> answer;
        if (!("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
            answer = Map.of("message", "Invalid API key");
        } else if (!exchange.getRequestURI().getPath().endsWith("/GetPaymentStatus")) {
            if ("".equals(request.get("sessionId")) || request.get("sessionId") == null) {
                status = 400;
                answer = Map.of("message", "Session id is required");
            } else {
                invoiceId = String.valueOf(invoiceValues.size() + 1);
                invoiceValues.put((String) invoiceId, request.get("invoiceValue"));
                answer = Map.of("invoiceId", invoiceId);
            }
        } else if (value == null) {
            status = 404;
            answer = Map.of("message", "Invoice not found");
        } else {
            answer = Map.of("invoiceId", invoiceId, "invoiceStatus", "Pending", "invoiceValue", value);
        }
        byte[] body = jsonConverter.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** From the shell: PORT KEY. */
    public static void main(String[] args) throws IOException {
        System.out.println("Payment gateway stand-in at " + new PaymentGateway(Integer.parseInt(args[0]), args[1]).getBaseUrl());
    }
}
