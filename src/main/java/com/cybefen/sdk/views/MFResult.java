/*
 * Closed success-or-failure result: the private constructor lets only the nested Success and Fail
 * extend it, so callers test with instanceof and cast, as the tests do.
 */
package com.cybefen.sdk.views;

import com.cybefen.sdk.entity.MFError;

public abstract class MFResult<T> {
    private MFResult() {
    }

    public static final class Success<T> extends MFResult<T> {
        private final T response;

        public Success(T response) {
            this.response = response;
        }

        public final T getResponse() {
            return response;
        }
    }

    public static final class Fail<T> extends MFResult<T> {
        private final MFError error;

        public Fail(MFError error) {
            this.error = error;
        }

        public final MFError getError() {
            return error;
        }
    }
}
