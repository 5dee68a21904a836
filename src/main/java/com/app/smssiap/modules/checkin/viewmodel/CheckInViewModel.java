/*
 * Holds check-in screen state as LiveData and fills it from two ApiManager requests keyed by
 * outlet id. getPjpStatus raises isLoading, then lowers it on any reply or failure. Before
 * publishing data from a successful body, it resets pjpStatus to null, so observers see null
 * whenever the call did not succeed. getHistory clears historyLiveData first and sets it only when
 * the body reports success.
 */
package com.app.smssiap.modules.checkin.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.pjp.PjpStatus;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.response.BaseResponseNota;
import com.app.smssiap.data.network.ApiManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckInViewModel extends ViewModel {
    public MutableLiveData<PjpStatus> pjpStatus = new MutableLiveData<>();
    /**
     * Starts at false so an observer gets a defined value before any request has been made.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<BaseResponseNota> historyLiveData = new MutableLiveData<>();
    public void getPjpStatus(ApiManager apiManager, String outletId){
        isLoading.setValue(true);
        apiManager.getStatusPjp(outletId, new Callback<BaseResponse<PjpStatus>>() {
            @Override
            public void onResponse(Call<BaseResponse<PjpStatus>> call, Response<BaseResponse<PjpStatus>> response) {
                isLoading.setValue(false);
                // Clearing first means an empty or unsuccessful body leaves null rather than the
                // status from an earlier outlet.
                pjpStatus.setValue(null);
                if(response.body() != null && response.body().isSuccess()){
                    pjpStatus.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PjpStatus>> call, Throwable t) {
                isLoading.setValue(false);
                pjpStatus.postValue(null);
            }
        });
    }

    public void getHistory(ApiManager apiManager, String outletId){
        // Cleared before the call so observers drop the previous outlet's history while the new
        // one loads.
        historyLiveData.setValue(null);
        apiManager.getHistory(outletId, new Callback<BaseResponse<BaseResponseNota>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseResponseNota>> call, Response<BaseResponse<BaseResponseNota>> response) {
                if(response.body() != null && response.body().isSuccess()){
                    historyLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseResponseNota>> call, Throwable t) {

            }
        });
    }
}
