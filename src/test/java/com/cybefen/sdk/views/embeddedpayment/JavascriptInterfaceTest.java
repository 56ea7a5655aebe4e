/*
 * Robolectric tests of the JavaScript bridge as a page in a WebView calls it: page events reach
 * the listener set for them or are dropped, and failures the page reports become Fail results with
 * code -1. callExecutePayment runs MFSDKMain against a loopback PaymentGateway. Every listener
 * appends to calls, so the assertions read events by arrival order.
 */
package com.cybefen.sdk.views.embeddedpayment;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.cybefen.sdk.entity.MFError;
import com.cybefen.sdk.entity.executepayment.MFExecutePaymentRequest;
import com.cybefen.sdk.entity.paymentstatus.MFGetPaymentStatusResponse;
import com.cybefen.sdk.enums.ErrorsEnum;
import com.cybefen.sdk.views.MFResult;
import com.cybefen.sdk.views.MFSDKMain;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import callback.Callback;
import empty.Empty;
import gateway.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class JavascriptInterfaceTest {
    private final List<Object> calls = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final JavascriptInterface bridge = new JavascriptInterface(activity);
    /**
     * Field initializers run top to bottom, so activity and bridge exist before register uses
     * them.
     */
    private final JavascriptInterface page = register();

    private <T> Callback<T, Empty> record() {
        return value -> {
            calls.add(value);
            return Empty.INSTANCE;
        };
    }

    /** The bridge as a WebView's page reaches it. */
    private JavascriptInterface register() {
        // callBack is logged as a List of invoice id and result, which is how executePayment tells
        // it apart from other records.
        bridge.setCallBack((invoiceId, result) -> record().invoke(List.of(invoiceId, result)));
        WebView webView = new WebView(activity);
        webView.addJavascriptInterface(bridge, "MFBridge");
        return (JavascriptInterface) Shadows.shadowOf(webView).getJavascriptInterface("MFBridge");
    }

    private static void assertFail(int statusCode, String message, Object result) {
        MFError error = ((MFResult.Fail<?>) result).getError();
        assertEquals(List.of(statusCode, message), List.of(error.getStatusCode(), error.getMessage()));
    }

    @Test
    public void pageEventsReachTheirListenersOrAreDropped() {
        // No listener is set yet, so this bin is dropped; calls[0] is the later bin.
        page.onCardBinChanged("411111");
        bridge.setOnCardBinChanged(record());
        bridge.setOnCardHeightChanged(record());
        bridge.setOnSessionValidated(record());
        page.onCardBinChanged("512345");
        page.onCardHeightChanged(180f);
        // Gives onSessionValidated a Success holding the brand and stores the session id in the
        // submit response.
        page.callValidate("VISA", "session-1");
        page.returnValidateFailed("Invalid card");
        // Reaches callBack with an empty invoice id and a Fail.
        page.returnPaymentFailed("Payment declined");
        int pageError = ErrorsEnum.EMBEDDED_PAYMENT_ERROR.getStatusCode();
        assertEquals(List.of("512345", 180f), calls.subList(0, 2));
        assertEquals("VISA", ((MFResult.Success<?>) calls.get(2)).getResponse());
        assertEquals("session-1", bridge.getSubmitCardViewResponse().getSessionId());
        assertFail(pageError, "Invalid card", calls.get(3));
        assertEquals("", ((List<?>) calls.get(4)).get(0));
        assertFail(pageError, "Payment declined", ((List<?>) calls.get(4)).get(1));

        // Clears the submit response and the session listener, while callBack stays set.
        bridge.deleteSessionData();
        assertNull(bridge.getSubmitCardViewResponse());
        assertNull(bridge.getOnSessionValidated());
        assertNotNull(bridge.getCallBack());
    }

    /** Runs what the work posts to the main thread until callBack is called. */
    private List<?> executePayment(String sessionId) {
        calls.clear();
        page.callExecutePayment(sessionId);
        ShadowPausedLooper mainLooper = Shadow.extract(Looper.getMainLooper());
        // The HTTP work runs on its own thread and reaches calls only through tasks posted to the
        // main looper, so this polls up to 100 times, 100 ms each, until the callBack List
        // appears.
        for (int i = 0; i < 100 && calls.stream().noneMatch(List.class::isInstance); i++) {
            mainLooper.poll(100);
            mainLooper.idle();
        }
        // If no List arrived in time, this index or cast fails the test.
        return (List<?>) calls.get(calls.size() - 1);
    }

    @Test
    public void executePaymentCreatesTheInvoiceAndReportsItsStatus() throws Exception {
        // Port 0 takes any free loopback port, which getBaseUrl reports.
        PaymentGateway gateway = new PaymentGateway(0, "merchant-key");
        MFSDKMain.INSTANCE.init(gateway.getBaseUrl(), "merchant-key");
        bridge.setActivity(activity);
        bridge.setApiLang("en");
        bridge.setRequest(new MFExecutePaymentRequest(25.5));
        bridge.setOnInvoiceCreated(record());
        List<?> call = executePayment("session-1");
        MFGetPaymentStatusResponse status = (MFGetPaymentStatusResponse) ((MFResult.Success<?>) call.get(1)).getResponse();
        // calls[0] is the id given to onInvoiceCreated; callBack and the status must carry the
        // same id, along with Pending and the 25.5 that was sent.
        assertEquals(List.of(calls.get(0), calls.get(0), "Pending", 25.5),
                List.of(call.get(0), status.getInvoiceId(), status.getInvoiceStatus(), status.getInvoiceValue()));

        // An empty session id gets a 400 from ExecutePayment, so onInvoiceCreated never runs:
        // calls holds only the callBack record, and its id is empty.
        call = executePayment("");
        assertEquals(List.of("", 1), List.of(call.get(0), calls.size()));
        assertFail(400, "Session id is required", call.get(1));
        // MFSDKMain is a singleton, so this init changes the key for every later call.
        MFSDKMain.INSTANCE.init(gateway.getBaseUrl(), "wrong-key");
        assertFail(401, "Invalid API key", executePayment("session-2").get(1));
    }
}
