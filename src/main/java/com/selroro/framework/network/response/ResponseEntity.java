/*
 * JSON envelope of an errno code, a top-level message and typed data; the converter treats errno 0
 * as success.
 */
package com.selroro.framework.network.response;

import java.io.Serializable;

public class ResponseEntity<T> implements Serializable {

    public int errno;

    public String message;

    public T data;


}
