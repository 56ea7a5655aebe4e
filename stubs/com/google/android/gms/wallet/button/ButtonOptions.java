// Stand-in for play-services-wallet's ButtonOptions, which no registry here serves.
package com.google.android.gms.wallet.button;

public final class ButtonOptions {
    private String allowedPaymentMethods;
    private int buttonType;
    private int buttonTheme;
    private int cornerRadius;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getAllowedPaymentMethods() {
        return allowedPaymentMethods;
    }

    public int getButtonType() {
        return buttonType;
    }

    public int getButtonTheme() {
        return buttonTheme;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public static final class Builder {
        private final ButtonOptions options = new ButtonOptions();

        public Builder setAllowedPaymentMethods(String allowedPaymentMethods) {
            options.allowedPaymentMethods = allowedPaymentMethods;
            return this;
        }

        public Builder setButtonType(int buttonType) {
            options.buttonType = buttonType;
            return this;
        }

        public Builder setButtonTheme(int buttonTheme) {
            options.buttonTheme = buttonTheme;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            options.cornerRadius = cornerRadius;
            return this;
        }

        public ButtonOptions build() {
            return options;
        }
    }
}
