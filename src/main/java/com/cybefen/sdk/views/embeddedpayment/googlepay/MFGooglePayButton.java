/*
 * Wraps a Google Pay PayButton in a FrameLayout, building a new PayButton from the current type,
 * theme and corner radius and swapping it in whenever one of these or the click callback is set. A
 * click on the inner button calls setUpOnClick with true. The view starts GONE, and each
 * requestLayout also posts a pass that measures and lays the view out at its current bounds.
 */
package com.cybefen.sdk.views.embeddedpayment.googlepay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.wallet.button.ButtonOptions;
import com.google.android.gms.wallet.button.PayButton;
import com.cybefen.sdk.entity.googlepay.GooglePayRequest;

import callback.Callback;

import empty.Empty;

import json.JsonConverter;

public final class MFGooglePayButton extends FrameLayout {
    private PayButton button;
    private int type = 6;
    private int theme = 1;
    private int cornerRadius = 10;
    private final Runnable mLayoutRunnable;

    public MFGooglePayButton(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        reDraw();
        // Each layout pass of the view tree triggers requestLayout here, which also posts
        // mLayoutRunnable.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> requestLayout());
        setVisibility(View.GONE);
        // Re-measures and lays out the view at its current size
        mLayoutRunnable = () -> {
            measure(
                MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        };
    }

    /**
     * Allowed payment methods come from a GooglePayRequest built with five empty strings and
     * turned into JSON by JsonConverter; the click listener reads setUpOnClick when clicked, not
     * when built.
     */
    private final PayButton initializeGooglePayButton() {
        PayButton button = new PayButton(getContext());
        GooglePayRequest googlePayRequest = new GooglePayRequest("", "", "", "", "");
        ButtonOptions.Builder buttonOptions = ButtonOptions.newBuilder().setAllowedPaymentMethods(new JsonConverter()
                .toJson(googlePayRequest.getAllowedPaymentMethods())).setButtonType(type)
                .setButtonTheme(theme).setCornerRadius(cornerRadius);
        button.initialize(buttonOptions.build());
        button.setOnClickListener(v -> {
            if (setUpOnClick != null)
                setUpOnClick.invoke(true);
        });
        return button;
    }


    /**
     * Removing the old button first keeps a single PayButton child; on the constructor's first
     * call button is still null, so nothing is removed.
     */
    private final void reDraw() {
        if (button != null)
            removeView(button);
        button = initializeGooglePayButton();
        addView(button);
    }

    /**
     * The posted runnable runs later on the UI thread and measures with exactly the width and
     * height the view has at that point.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        post(mLayoutRunnable);
    }

    public final PayButton getButton() {
        return button;
    }

    /**
     * Only replaces the field; the given button is not added to the layout, and the next reDraw
     * removes whatever the field holds.
     */
    public final void setButton(PayButton button) {
        this.button = button;
    }

    public final int getType() {
        return type;
    }

    /**
     * Each option setter calls reDraw, because the options reach the PayButton only through
     * initialize when it is built.
     */
    public final void setType(int type) {
        this.type = type;
        reDraw();
    }

    public final int getTheme() {
        return theme;
    }

    public final void setTheme(int theme) {
        this.theme = theme;
        reDraw();
    }

    public final void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        reDraw();
    }

    public final int getCornerRadius() {
        return cornerRadius;
    }

    private Callback<? super Boolean, Empty> setUpOnClick;

    public final Callback<Boolean, Empty> getSetUpOnClick() {
        return (Callback<Boolean, Empty>) setUpOnClick;
    }

    public final void setSetUpOnClick(Callback<? super Boolean, Empty> setUpOnClick) {
        this.setUpOnClick = setUpOnClick;
        reDraw();
    }
}
