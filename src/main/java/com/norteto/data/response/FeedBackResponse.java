/*
 * Holds the feedback service's reply as a status number and a message, read through two getters.
 * Unlike the other responses, it does not extend BaseResult.
 */
package com.norteto.data.response;

/**
 * The feedback service answers in its own shape: error 0 means accepted.
 */
public class FeedBackResponse {

    private int error;
    private String errmsg;

    public int getError() {
        return error;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
