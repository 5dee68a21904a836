/*
 * Holds one result as a status, a data value and an error message, changed by chained setters that
 * return the same object. loading, success and error each clear the fields that don't belong to
 * their state, while complete changes only the status.
 */
package com.app.smssiap.util;

public class StateData<T> {
    public enum DataStatus {
        CREATED,
        SUCCESS,
        ERROR,
        LOADING,
        COMPLETE
    }
 
    private DataStatus status;
    private T data;
    private String error;

    /**
     * A new instance starts as CREATED with null data and error.
     */
    public StateData() {
        status = DataStatus.CREATED;
        data = null;
        error = null;
    }

    public StateData<T> loading() {
        status = DataStatus.LOADING;
        data = null;
        error = null;
        return this;
    }

    public StateData<T> success(final T data) {
        status = DataStatus.SUCCESS;
        this.data = data;
        error = null;
        return this;
    }

    public StateData<T> error(final String error) {
        status = DataStatus.ERROR;
        data = null;
        this.error = error;
        return this;
    }

    /**
     * Keeps any earlier data and error, unlike the other setters.
     */
    public StateData<T> complete() {
        status = DataStatus.COMPLETE;
        return this;
    }

    public DataStatus getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
