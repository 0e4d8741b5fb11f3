// Stand-in for the maker's client-side API error kinds.
package com.evvenix.support.component.retrofit.exception;

public enum ApiError {
    NO_NETWORK_ERROR
}
