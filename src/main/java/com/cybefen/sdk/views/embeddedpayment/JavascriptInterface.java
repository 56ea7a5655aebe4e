/*
 * Bridges script running in a web page to the host app: its methods marked
 * @android.webkit.JavascriptInterface are callable from JavaScript in a WebView the object is
 * added to, and each passes the script's event on to a callback the app set. Card BIN and height
 * changes reach their listeners only when one is set. Validation success keeps the card brand and
 * session id and reports the brand through onSessionValidated, while validation and payment
 * failures become MFError values carrying the embedded-payment status code. callExecutePayment
 * puts the script's session id into the stored request and hands activity, request, language,
 * invoice listener and result callback to MFSDKMain, so those must be set before the page pays.
 */
package com.cybefen.sdk.views.embeddedpayment;

import android.app.Activity;
import android.content.Context;

import com.cybefen.sdk.entity.MFError;
import com.cybefen.sdk.entity.MFSubmitCardViewResponse;
import com.cybefen.sdk.entity.executepayment.MFExecutePaymentRequest;
import com.cybefen.sdk.entity.paymentstatus.MFGetPaymentStatusResponse;
import com.cybefen.sdk.enums.ErrorsEnum;
import com.cybefen.sdk.views.MFResult;
import com.cybefen.sdk.views.MFSDKMain;

import callback.BiCallback;
import callback.Callback;

import empty.Empty;

public final class JavascriptInterface {
    private final Context context;

    public JavascriptInterface(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * The script calls this when the card number's leading digits change; the field is read once
     * into a local so the check and the call use the same listener, and with none set the event is
     * dropped.
     */
    @android.webkit.JavascriptInterface
    public final void onCardBinChanged(String bin) {
        Callback<? super String, Empty> listener = onCardBinChanged;
        if (listener != null) {
            listener.invoke(bin);
        }
    }

    /**
     * The script reports the card form's new height here; it is boxed to Float for
     * onCardHeightChanged, and is dropped when no listener is set.
     */
    @android.webkit.JavascriptInterface
    public final void onCardHeightChanged(float height) {
        Callback<? super Float, Empty> listener = onCardHeightChanged;
        if (listener != null) {
            listener.invoke(height);
        }
    }

    private Callback<? super Float, Empty> onCardHeightChanged;

    private Callback<? super String, Empty> onCardBinChanged;

    private MFSubmitCardViewResponse submitCardViewResponse;

    /**
     * The script calls this once the card passes validation; brand and session id are kept for
     * getSubmitCardViewResponse, and the Success sent to onSessionValidated carries only the card
     * brand.
     */
    @android.webkit.JavascriptInterface
    public final void callValidate(String cardBrand, String sessionId) {
        submitCardViewResponse = new MFSubmitCardViewResponse(cardBrand, sessionId);

        onSessionValidated.invoke(new MFResult.Success<>(submitCardViewResponse.getCardBrand()));
    }

    public final void setOnCardBinChanged(Callback<? super String, Empty> onCardBinChanged) {
        this.onCardBinChanged = onCardBinChanged;
    }

    /**
     * The getters cast the wildcard-typed fields to exact types; generics are erased, so the same
     * stored object comes back.
     */
    public final Callback<String, Empty> getOnCardBinChanged() {
        return (Callback<String, Empty>) onCardBinChanged;
    }

    public final void setOnCardHeightChanged(Callback<? super Float, Empty> onCardHeightChanged) {
        this.onCardHeightChanged = onCardHeightChanged;
    }

    public final Callback<Float, Empty> getOnCardHeightChanged() {
        return (Callback<Float, Empty>) onCardHeightChanged;
    }

    private Callback<? super MFResult<String>, Empty> onSessionValidated;

    public final void setOnSessionValidated(Callback<? super MFResult<String>, Empty> onSessionValidated) {
        this.onSessionValidated = onSessionValidated;
    }

    public final Callback<MFResult<String>, Empty> getOnSessionValidated() {
        return (Callback<MFResult<String>, Empty>) onSessionValidated;
    }

    /**
     * The error text from the script becomes the message of an MFError with
     * EMBEDDED_PAYMENT_ERROR's status code and goes as Fail through the same callback that
     * receives successes.
     */
    @android.webkit.JavascriptInterface
    public final void returnValidateFailed(String error) {
        onSessionValidated.invoke(new MFResult.Fail<>(new MFError(ErrorsEnum.EMBEDDED_PAYMENT_ERROR.getStatusCode(), error)));
    }

    /**
     * Drops the stored brand, session id and validation callback, so a new onSessionValidated must
     * be set before the script reports validation again.
     */
    public final void deleteSessionData() {
        submitCardViewResponse = null;
        onSessionValidated = null;
    }

    public final void setSubmitCardViewResponse(MFSubmitCardViewResponse submitCardViewResponse) {
        this.submitCardViewResponse = submitCardViewResponse;
    }

    public final MFSubmitCardViewResponse getSubmitCardViewResponse() {
        return submitCardViewResponse;
    }

    /**
     * Payment failures reach callBack with an empty string as the first argument and a Fail
     * wrapping an MFError with EMBEDDED_PAYMENT_ERROR's status code.
     */
    @android.webkit.JavascriptInterface
    public final void returnPaymentFailed(String error) {
        getCallBack().invoke("", new MFResult.Fail<>(new MFError(ErrorsEnum.EMBEDDED_PAYMENT_ERROR.getStatusCode(), error)));
    }

    private Callback<? super String, Empty> onInvoiceCreated;

    /**
     * The session id is written into the request object the app stored, changing that object
     * itself, before MFSDKMain gets it along with the stored activity and language, true,
     * onInvoiceCreated and callBack.
     */
    @android.webkit.JavascriptInterface
    public final void callExecutePayment(String sessionId) {
        getRequest().setSessionId(sessionId);
        MFSDKMain.INSTANCE.callExecutePayment(
            getActivity(),
            getRequest(),
            getApiLang(),
            true,
            onInvoiceCreated,
            getCallBack()
        );
    }

    /**
     * Public, yet also exposed through getters and setters; callExecutePayment and
     * returnPaymentFailed read them through the getters.
     */
    public Activity activity;
    public MFExecutePaymentRequest request;
    public String apiLang;
    public BiCallback<? super String, ? super MFResult<MFGetPaymentStatusResponse>, Empty> callBack;

    public final Activity getActivity() {
        return activity;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final MFExecutePaymentRequest getRequest() {
        return request;
    }

    public final void setRequest(MFExecutePaymentRequest request) {
        this.request = request;
    }

    public final String getApiLang() {
        return apiLang;
    }

    public final void setApiLang(String apiLang) {
        this.apiLang = apiLang;
    }

    public final BiCallback<String, MFResult<MFGetPaymentStatusResponse>, Empty> getCallBack() {
        return (BiCallback<String, MFResult<MFGetPaymentStatusResponse>, Empty>) callBack;
    }

    public final void setCallBack(BiCallback<? super String, ? super MFResult<MFGetPaymentStatusResponse>, Empty> callBack) {
        this.callBack = callBack;
    }

    public final Callback<String, Empty> getOnInvoiceCreated() {
        return (Callback<String, Empty>) onInvoiceCreated;
    }

    public final void setOnInvoiceCreated(Callback<? super String, Empty> onInvoiceCreated) {
        this.onInvoiceCreated = onInvoiceCreated;
    }
}
