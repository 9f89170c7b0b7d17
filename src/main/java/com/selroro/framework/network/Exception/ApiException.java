/*
 * Server-reported failure that carries a result code and a display message. Because it extends
 * IOException, a Retrofit converter can throw it from convert. The retry predicate recognizes it
 * and skips retries.
 */
package com.selroro.framework.network.Exception;

import java.io.IOException;

public class ApiException extends IOException {
    private int codeResult;
    private String displayMessage;

    public ApiException(int codeResult, String displayMessage) {
        super(displayMessage);
        this.codeResult = codeResult;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return codeResult;
    }

    public void setCode(int code) {
        this.codeResult = code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String msg) {
        this.displayMessage = msg;
    }

}
