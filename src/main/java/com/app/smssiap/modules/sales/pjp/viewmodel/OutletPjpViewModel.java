/*
 * Loads outlet summaries through ApiManager and reports the outcome as LiveData. Each call returns
 * a new LiveData that receives the list or null. The shared isLoading is set true when the call
 * starts and false when either callback finishes.
 */
package com.app.smssiap.modules.sales.pjp.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.outlet.OutletSummary;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutletPjpViewModel extends ViewModel {
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public MutableLiveData<List<OutletSummary>> getOtletPjpSumaries(ApiManager apiManager, int clusterId, boolean isPjp, boolean isCurrentDay, boolean isAll) {
        // Set before the request so observers show a wait state at once.
        isLoading.setValue(true);
        MutableLiveData<List<OutletSummary>> outletPjpSummaries = new MutableLiveData<>();
        apiManager.getOutletSummary(clusterId, isPjp, isCurrentDay, isAll, new Callback<BaseResponse<List<OutletSummary>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<OutletSummary>>> call, Response<BaseResponse<List<OutletSummary>>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // postValue queues the list for the main thread, while the setValue below
                    // dispatches at once, so observers see loading end before the list arrives.
                    outletPjpSummaries.postValue(response.body().getData());
                } else {
                    // A missing body or an unsuccessful response is reported as null, the same as
                    // a failure.
                    outletPjpSummaries.postValue(null);
                }
                isLoading.setValue(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<OutletSummary>>> call, Throwable t) {
                outletPjpSummaries.postValue(null);
                isLoading.setValue(false);
            }
        });

        return outletPjpSummaries;
    }
}
