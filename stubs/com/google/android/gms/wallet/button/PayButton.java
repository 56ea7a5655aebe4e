// Stand-in for play-services-wallet's PayButton, which no registry here serves: one rounded shape
// saying "Pay", dark (theme 1) or light (theme 2), another shade while pressed.
package com.google.android.gms.wallet.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

/**
 * Reads only theme and corner radius; the real PayButton also picks its label by button type.
 */
public class PayButton extends Button {
    private ButtonOptions options;

    public PayButton(Context context) {
        super(context);
    }

    public void initialize(ButtonOptions options) {
        this.options = options;
        boolean dark = options.getButtonTheme() != 2;
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_pressed}, shape(dark ? 0xFF5F6368 : 0xFFBDC1C6));
        background.addState(new int[0], shape(dark ? 0xFF000000 : 0xFFF1F3F4));
        setBackground(background);
        setTextColor(dark ? 0xFFFFFFFF : 0xFF000000);
        setText("Pay");
    }

    public ButtonOptions getButtonOptions() {
        return options;
    }

    private GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(options.getCornerRadius());
        return shape;
    }
}
