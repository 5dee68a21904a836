/*
 * Holds three LiveData streams for the outlet-activity screen: a loading flag, the TDC list and
 * the per-product results. Each fetch first clears its LiveData to null and raises the loading
 * flag, then sends the request. On response or failure it lowers the flag, and it publishes data
 * only for a non-null body that reports success. Observers therefore see null both while a request
 * runs and after one that failed.
 */
package com.app.smssiap.modules.outlet_active.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.outlet_active.OutletActiveData;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutletActiveViewModel extends ViewModel {

    /**
     * Shared by both fetches, so if they overlap, the first to finish sets it to false while the
     * other is still running.
     */
    public MutableLiveData<Boolean> isLoading;
    public MutableLiveData<List<Tdc>> tdcLiveData;
    public MutableLiveData<List<OutletActiveData>> oaLiveData;

    public OutletActiveViewModel() {
        isLoading = new MutableLiveData<>(false);
        tdcLiveData = new MutableLiveData<>();
        oaLiveData = new MutableLiveData<>();
    }

    public void getTdc(Cluster cluster, ApiManager apiManager) {
        // Clearing first makes observers drop the previous TDCs at once instead of showing them
        // until the reply arrives.
        tdcLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getTdc(cluster, new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Tdc>>> call, Response<BaseResponse<List<Tdc>>> response) {
                isLoading.setValue(false);
                // response.body() is checked for null before use. A missing or unsuccessful body
                // leaves the LiveData null, and observers treat that as no data.
                if (response.body() != null && response.body().isSuccess()) {
                    tdcLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Tdc>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void getData(ApiManager apiManager, int clusterId, int tdcId) {
        // Same order as getTdc: results from an earlier search are cleared before the new request
        // is sent.
        oaLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getOaData(clusterId, tdcId, new Callback<BaseResponse<List<OutletActiveData>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<OutletActiveData>>> call, Response<BaseResponse<List<OutletActiveData>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    oaLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<OutletActiveData>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }
}
