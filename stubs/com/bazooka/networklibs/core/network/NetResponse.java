/* Stand-in for the networking library com.bazooka.networklibs (not served), over the served Retrofit. */
package com.bazooka.networklibs.core.network;

/**
 * The server's envelope: a status code, a message and the data.
 */
public class NetResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
