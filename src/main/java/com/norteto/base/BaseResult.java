/*
 * The common base that response classes such as AllChoice and ChatRoomMessage extend to inherit
 * the status and message fields.
 */
package com.norteto.base;

/**
 * The fields every API response carries: response 1 means success, message is shown to the user.
 */
public class BaseResult {

    private int response;
    private String message;

    public int getResponse() {
        return response;
    }

    public void setResponse(int response) {
        this.response = response;
    }

    public String getMessage() {
        return message;
    }
}
