/*
 * Receives a query's outcome: the raw response text, or an error code with a message.
 */
package com.app.smssiap.util.query;

public interface QueryResponseListener {
    void onSuccessResponse(String response);
    void onErrorResponse(String errorStatusCode, String errorMessage);
}
