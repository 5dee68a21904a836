/*
 * Sends serial-number check requests through ApiManager and reports each outcome through three
 * LiveData fields the activity observes: a loading flag, an alert message and the returned item
 * list. The ready and return checks differ only in which ApiManager call they make; their response
 * handling is the same. A single call to either method produces at most one of two outcomes, a
 * list or an alert, plus the loading changes.
 */
package com.app.smssiap.modules.scan_sn.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.item.ItemSn;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.sn.RequestSerialNumber;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanSnViewModel extends ViewModel {

    /**
     * Set only with a non-empty list, which the activity takes as the final result.
     */
    public MutableLiveData<List<ItemSn>> snLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<String> alert = new MutableLiveData<>("");

    public void checkSnReady(ApiManager manager, RequestSerialNumber request) {
        // Loading is set before the request and cleared first in both callbacks, so the wait
        // indicator ends on every outcome.
        isLoading.setValue(true);
        manager.getSnReady(request, new Callback<BaseResponse<List<ItemSn>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ItemSn>>> call, Response<BaseResponse<List<ItemSn>>> response) {
                isLoading.setValue(false);
                // body() is null for non-2xx HTTP responses, so those are reported as an alert.
                if (response.body() == null) {
                    alert.setValue("Terjadi kesalahan (" + response.code() + ")");
                    return;
                }
                if (response.body().isSuccess()) {
                    // A successful response with no data becomes an alert rather than an empty
                    // list, so the caller is not closed with nothing.
                    if (response.body().getData().size() > 0) {
                        snLiveData.setValue(response.body().getData());
                    } else {
                        alert.setValue("Nomor seri tidak ditemukan");
                    }
                } else {
                    // A non-success response shows the message from the response's error object.
                    alert.setValue(response.body().getError().getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ItemSn>>> call, Throwable t) {
                // On a network failure only the loading flag is cleared and no alert is posted.
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Same flow as checkSnReady through getSnRetur; the activity adds socCode to the request
     * before calling this.
     */
    public void checkSnRetur(ApiManager manager, RequestSerialNumber request) {
        isLoading.setValue(true);
        manager.getSnRetur(request, new Callback<BaseResponse<List<ItemSn>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ItemSn>>> call, Response<BaseResponse<List<ItemSn>>> response) {
                isLoading.setValue(false);
                if (response.body() == null) {
                    alert.setValue("Terjadi kesalahan (" + response.code() + ")");
                    return;
                }
                if (response.body().isSuccess()) {
                    if (response.body().getData().size() > 0) {
                        snLiveData.setValue(response.body().getData());
                    } else {
                        alert.setValue("Nomor seri tidak ditemukan");
                    }
                } else {
                    alert.setValue(response.body().getError().getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ItemSn>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }
}
