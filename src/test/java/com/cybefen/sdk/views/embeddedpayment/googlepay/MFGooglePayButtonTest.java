/*
 * Checks that MFGooglePayButton starts hidden with one PayButton child, that each setter replaces
 * that child with one carrying the new type, theme or corner radius, and that clicks reach only a
 * handler set before them.
 */
package com.cybefen.sdk.views.embeddedpayment.googlepay;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.*;

import android.view.View;

import com.google.android.gms.wallet.button.ButtonOptions;
import com.google.android.gms.wallet.button.PayButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import empty.Empty;

@RunWith(RobolectricTestRunner.class)
public class MFGooglePayButtonTest {

    /**
     * Also asserts there is exactly one child, so a setter that added a PayButton without removing
     * the old one fails here.
     */
    private static List<Integer> options(MFGooglePayButton view) {
        assertEquals(1, view.getChildCount());
        ButtonOptions options = ((PayButton) view.getChildAt(0)).getButtonOptions();
        return List.of(options.getButtonType(), options.getButtonTheme(), options.getCornerRadius());
    }

    @Test
    public void settersRebuildTheOnePayButtonAndClicksReachTheHandler() {
        MFGooglePayButton view = new MFGooglePayButton(RuntimeEnvironment.getApplication(), null);
        assertEquals(View.GONE, view.getVisibility());
        // The defaults are type 6, theme 1 and corner radius 10; each setter below changes one of
        // them and keeps the rest.
        assertEquals(List.of(6, 1, 10), options(view));
        // The allowed methods reach the button as a JSON string, so the token is searched for with
        // its quotes.
        assertTrue(view.getButton().getButtonOptions().getAllowedPaymentMethods().contains("\"PAYMENT_GATEWAY\""));
        view.setType(1);
        assertEquals(List.of(1, 1, 10), options(view));
        view.setTheme(2);
        assertEquals(List.of(1, 2, 10), options(view));
        view.setCornerRadius(4);
        assertEquals(List.of(1, 2, 4), options(view));

        List<Boolean> clicks = new ArrayList<>();
        // This click comes before any handler is set and must be ignored, so the list ends up
        // holding only the later true.
        view.getButton().performClick();
        view.setSetUpOnClick(value -> {
            clicks.add(value);
            return Empty.INSTANCE;
        });
        view.getButton().performClick();
        assertEquals(List.of(true), clicks);
        // Reads ViewTreeObserver's listener list by reflection: the rebuilds must leave exactly
        // one global layout listener registered.
        assertEquals(1, (int) callInstanceMethod(getField(view.getViewTreeObserver(), "mOnGlobalLayoutListeners"), "size"));
    }
}
