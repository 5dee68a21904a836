/*
 * Loads two server lists for the PJP recap screen and publishes them through LiveData fields that
 * the screen observes. Each loader first sets its LiveData to null, then asks ApiManager for data
 * and sets the list only when the response has a body marked successful. A failed call or an
 * unsuccessful response leaves the value at null.
 */
package com.app.smssiap.modules.sales.pjp_recap.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.outlet.OutletSummary;
import com.app.smssiap.data.model.pjp_recap.PjpRecap;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PjpRecapViewModel extends ViewModel {

    /**
     * Null while a request is pending or after it failed; otherwise the last successfully loaded
     * item list.
     */
    public MutableLiveData<List<PjpRecap>> itemLiveData = new MutableLiveData<>();
    public MutableLiveData<List<OutletSummary>> typeMonsterLiveData = new MutableLiveData<>();



    /**
     * Clearing first lets observers tell a new load from stale data: they see null, then the list.
     */
    public void getItem(ApiManager apiManager) {
        itemLiveData.setValue(null);
        apiManager.getPjpItemRecap(new Callback<BaseResponse<List<PjpRecap>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<PjpRecap>>> call, Response<BaseResponse<List<PjpRecap>>> response) {
                if (response.body() != null && response.body().isSuccess())
                    itemLiveData.setValue(response.body().getData());
            }

            // Errors are dropped here, so the value stays at the null set before the call.
            @Override
            public void onFailure(Call<BaseResponse<List<PjpRecap>>> call, Throwable t) {
            }
        });
    }

    /**
     * The three flags and clusterId are passed to getOutletSummary as given; the same null-then-data
     * pattern applies.
     */
    public void getTypeMonster(ApiManager apiManager, int clusterId, boolean isPjp, boolean isCurrentDay, boolean isAll) {
        typeMonsterLiveData.setValue(null);
        apiManager.getOutletSummary(clusterId, isPjp, isCurrentDay, isAll, new Callback<BaseResponse<List<OutletSummary>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<OutletSummary>>> call, Response<BaseResponse<List<OutletSummary>>> response) {
                if (response.body() != null && response.body().isSuccess())
                    typeMonsterLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<OutletSummary>>> call, Throwable t) {

            }
        });
    }


}
