/*
 * Runs four Retrofit requests through ApiManager (TDCs of a cluster, sales of a TDC, the monster
 * item list and the resume for the chosen filters), each publishing into its own LiveData. Every
 * loader first sets its LiveData to null, so observers see a reset, then publishes data only when
 * the body is present and isSuccess is true; a failed call leaves the value null. Because the
 * loaders share isLoading, overlapping requests turn it false when the first callback runs.
 */
package com.app.smssiap.modules.outlet_active_resume.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.item.ItemMonster;
import com.app.smssiap.data.model.outlet_active.OutletActiveResume;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the filter lists and the ordered / not-ordered outlet lists of the outlet shopping growth
 * screen. Every request sets isLoading to true and each callback sets it back to false.
 */
public class OutletActiveResumeViewModel extends ViewModel {

    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Sales>> salesTdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<ItemMonster>> itemMonsterLiveData = new MutableLiveData<>();
    /**
     * One resume for the current filters; each getData call replaces it.
     */
    public MutableLiveData<OutletActiveResume> oaResumeLiveData = new MutableLiveData<>();

    public void getTdc(Cluster cluster, ApiManager apiManager) {
        // Null first, so an old TDC list does not stay while the new one loads.
        tdcLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getTdc(cluster, new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Tdc>>> call, Response<BaseResponse<List<Tdc>>> response) {
                isLoading.setValue(false);
                // A non-2xx reply gives a null body; the data is published as received, null
                // included.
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

    public void getSalesTdc(ApiManager apiManager, int tdcId) {
        // Reset like the TDC list; the sales depend on the TDC id passed in.
        salesTdcLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getSalesTdc(tdcId, new Callback<BaseResponse<List<Sales>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Sales>>> call, Response<BaseResponse<List<Sales>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    salesTdcLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Sales>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void getItemMonster(ApiManager apiManager) {
        // Cleared the same way, so observers see null until the items arrive or for good if the
        // call fails.
        itemMonsterLiveData.setValue(null);
        isLoading.setValue(true);
        // The request takes no filter arguments.
        apiManager.getItemMonster(new Callback<BaseResponse<List<ItemMonster>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ItemMonster>>> call, Response<BaseResponse<List<ItemMonster>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    itemMonsterLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ItemMonster>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * The filters go to getOaDataResume in the same order: dates, cluster, TDC, product, sales.
     */
    public void getData(ApiManager apiManager, String startDate, String endDate, int clusterId, int tdcId,
                        int productId, int salesId) {
        // Cleared first; a failed request leaves it null and the screen keeps the "0" counts.
        oaResumeLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getOaDataResume(startDate, endDate, clusterId, tdcId, productId, salesId,
                new Callback<BaseResponse<OutletActiveResume>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<OutletActiveResume>> call, Response<BaseResponse<OutletActiveResume>> response) {
                        isLoading.setValue(false);
                        if (response.body() != null && response.body().isSuccess()) {
                            // A successful reply with null data also leaves the value null.
                            oaResumeLiveData.setValue(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<OutletActiveResume>> call, Throwable t) {
                        isLoading.setValue(false);
                    }
                });
    }
}
