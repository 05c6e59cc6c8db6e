// Stand-in for the User Messaging Platform SDK (not served here): why a consent step failed.
package com.google.android.ump;

public final class FormError {

    // 3 is the SDK's ErrorCode.INVALID_OPERATION.
    public static final int INVALID_OPERATION = 3;

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
