package com.app.smssiap.data.model.response;

/**
 * Data of the change-password and create-outlet replies; callers read only the envelope.
 */
public class MessageResponse {
}
