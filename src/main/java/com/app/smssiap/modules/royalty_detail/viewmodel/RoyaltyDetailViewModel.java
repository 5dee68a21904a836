/*
 * Loads one royalty through ApiManager and publishes it and a loading flag as LiveData for the
 * screen to observe. getData sets isLoading true, and each callback clears it before publishing
 * either the response's data or null.
 */
package com.app.smssiap.modules.royalty_detail.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.royalty.Royalty;
import com.app.smssiap.data.network.ApiManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one royalty with its item lines. A failed load publishes null, which closes the screen.
 */
public class RoyaltyDetailViewModel extends ViewModel {
    public MutableLiveData<Royalty> royaltyLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public void getData(ApiManager apiManager, int id) {
        // setValue, not postValue, is used here and in the callbacks, so they must all run on the
        // main thread.
        isLoading.setValue(true);

        apiManager.getRoyaltyDataDetail(id, new Callback<BaseResponse<Royalty>>() {
            @Override
            public void onResponse(Call<BaseResponse<Royalty>> call, Response<BaseResponse<Royalty>> response) {
                isLoading.setValue(false);

                // A missing body and a body whose isSuccess is false are handled like a network
                // failure.
                if (response.body() != null && response.body().isSuccess()) {
                    royaltyLiveData.setValue(response.body().getData());
                } else {
                    royaltyLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Royalty>> call, Throwable t) {
                isLoading.setValue(false);
                royaltyLiveData.setValue(null);
            }
        });
    }
}
