/*
 * Singleton client for the gateway's two JSON endpoints. init stores the base URL and API key, and
 * it must run before any call, since post builds every URL and Authorization header from them.
 * callExecutePayment works on a new thread: it posts the request to ExecutePayment, passes the
 * returned invoice id to GetPaymentStatus and hands both listeners their values on the UI thread.
 * post turns any status of 300 or more, and any I/O failure, into an MFError.
 */
package com.cybefen.sdk.views;

import android.app.Activity;

import com.cybefen.sdk.entity.MFError;
import com.cybefen.sdk.entity.executepayment.MFExecutePaymentRequest;
import com.cybefen.sdk.entity.paymentstatus.MFGetPaymentStatusResponse;
import com.cybefen.sdk.enums.ErrorsEnum;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import callback.BiCallback;
import callback.Callback;

import empty.Empty;

import json.JsonConverter;

/** The SDK's calls to the payment gateway, which init points it at. */
public final class MFSDKMain {
    public static final MFSDKMain INSTANCE = new MFSDKMain();

    private final JsonConverter jsonConverter = new JsonConverter();
    /**
     * Both stay null until init; baseUrl + path then starts with "null", new URL throws
     * MalformedURLException, and post reports it as NETWORK_ERROR.
     */
    private String baseUrl;
    private String apiKey;

    private MFSDKMain() {
    }

    public final void init(String baseUrl, String apiKey) {
        this.baseUrl = baseUrl;
        this.apiKey = apiKey;
    }

    /**
     * Creates the invoice on a background thread, then reads back its status. Both listeners run on
     * the activity's UI thread.
     */
    public final void callExecutePayment(Activity activity, MFExecutePaymentRequest request,
            String apiLang, boolean isEmbedded, Callback<? super String, Empty> onInvoiceCreated,
            BiCallback<? super String, ? super MFResult<MFGetPaymentStatusResponse>, Empty> callBack) {
        new Thread(() -> {
            // A one-element array so the lambdas can read the id after it is set; it stays "" when
            // ExecutePayment fails, and callBack then gets that empty id.
            String[] invoiceId = {""};
            MFResult<MFGetPaymentStatusResponse> result;
            try {
                // The reply is read as a plain Map, and only its invoiceId key is used; the value
                // is null if the body lacks it.
                invoiceId[0] = (String) post("/v2/ExecutePayment", request, apiLang, Map.class).get("invoiceId");
                // Optional; it is posted before the status call, so on the UI thread it runs ahead
                // of callBack, which is queued later.
                if (onInvoiceCreated != null) {
                    activity.runOnUiThread(() -> onInvoiceCreated.invoke(invoiceId[0]));
                }
                // If this second call fails, invoiceId is already set, so callBack gets the
                // created id together with a Fail.
                result = new MFResult.Success<>(post("/v2/GetPaymentStatus",
                        Map.of("invoiceId", invoiceId[0]), apiLang, MFGetPaymentStatusResponse.class));
            } catch (MFError e) {
                result = new MFResult.Fail<>(e);
            }
            // Copied to an effectively final local, because the lambda can't capture result, which
            // is assigned in two branches.
            MFResult<MFGetPaymentStatusResponse> finalResult = result;
            // Always called exactly once, with Success or Fail; unlike onInvoiceCreated it has no
            // null check.
            activity.runOnUiThread(() -> callBack.invoke(invoiceId[0], finalResult));
        }).start();
    }

    /**
     * POSTs body as UTF-8 JSON with the bearer key and language headers, then parses a reply below
     * 300 into type.
     */
    private <T> T post(String path, Object body, String apiLang, Class<T> type) throws MFError {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            // setDoOutput makes HttpURLConnection send a POST, since the method is never set
            // explicitly.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Authorization", "Bearer " + apiKey);
            connection.setRequestProperty("Accept-Language", apiLang);
            connection.getOutputStream().write(jsonConverter.toJson(body).getBytes(StandardCharsets.UTF_8));
            int code = connection.getResponseCode();
            // getInputStream throws for error statuses, so replies of 300 or more are read from
            // the error stream.
            String answer = new String((code < 300 ? connection.getInputStream() : connection.getErrorStream())
                    .readAllBytes(), StandardCharsets.UTF_8);
            if (code >= 300) {
                // The gateway's JSON message becomes the error text, with the HTTP status as the
                // code; for example, a 401 reply {"message":"Invalid API key"} gives MFError(401,
                // "Invalid API key").
                throw new MFError(code, (String) jsonConverter.fromJson(answer, Map.class).get("message"));
            }
            return jsonConverter.fromJson(answer, type);
        } catch (IOException e) {
            // Any I/O failure, such as a refused connection or a malformed URL, becomes code -2,
            // with the exception's toString as the message.
            throw new MFError(ErrorsEnum.NETWORK_ERROR.getStatusCode(), e.toString());
        }
    }
}
