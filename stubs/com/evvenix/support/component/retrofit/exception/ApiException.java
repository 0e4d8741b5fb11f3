// Stand-in for the maker's ApiException: a server error code, or a client-side ApiError.
package com.evvenix.support.component.retrofit.exception;

public class ApiException extends RuntimeException {
    private int errorCode;
    private ApiError apiError;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ApiException(ApiError apiError, Throwable cause) {
        super(apiError.name(), cause);
        this.apiError = apiError;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ApiError getApiError() {
        return apiError;
    }
}
