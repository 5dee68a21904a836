/*
 * LiveData that posts a new StateData for each state change; postValue works from any thread, and
 * rapid posts may collapse to the last value.
 */
package com.app.smssiap.util;

import androidx.lifecycle.MutableLiveData;

public class StateLiveData<T> extends MutableLiveData<StateData<T>> {

    public StateLiveData() {}

    public void postLoading() {
        postValue(new StateData<T>().loading());
    }

    public void postError(final String error) {
        postValue(new StateData<T>().error(error));
    }

    public void postSuccess(final T data) {
        postValue(new StateData<T>().success(data));
    }

    public void postComplete() {
        // Built on a fresh instance, so this state has null data and error.
        postValue(new StateData<T>().complete());
    }
}
