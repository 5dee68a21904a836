package com.app.smssiap.data.model.provider;

/**
 * A provider id with the quantity typed for it on the display share form.
 */
public class Provider {

    /**
     * Both fields are final, so a new quantity needs a new Provider.
     */
    private final String id;

    private final String value;

    public Provider(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
