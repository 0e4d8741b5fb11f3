// Stand-in for the maker's API reply wrapper: code, msg and data.
package com.evvenix.support.component.retrofit.bean;

import java.io.Serializable;

public class Result<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
