/*
 * Runs three Retrofit requests through ApiManager (TDCs of a cluster, sales of a TDC and gross
 * profit rows) and publishes each result in its own LiveData for the screen and its tabs to
 * observe. All three share isLoading, which each call sets to true and each callback sets back to
 * false, so with two requests in flight it turns false as soon as the first one ends. A failed or
 * unsuccessful reply publishes nothing and leaves the value as it was before the request.
 */
package com.app.smssiap.modules.gross_profit.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.gross_profit.GrossProfit;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared by the gross profit screen and its omzet and profit tabs. The tabs addAll every value of
 * _grossProfitLiveData, so it is only ever set to a list, never to null.
 */
public class GrossProfitViewModel extends ViewModel {

    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Sales>> salesTdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<GrossProfit>> _grossProfitLiveData = new MutableLiveData<>();

    public void getTdc(Cluster cluster, ApiManager apiManager) {
        // Observers get null first, and it stays null if the request fails.
        tdcLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getTdc(cluster, new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Tdc>>> call, Response<BaseResponse<List<Tdc>>> response) {
                isLoading.setValue(false);
                // The body is null on a non-2xx reply; the data is published as received, null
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
        // Reset like the TDC list, so a sales list from an earlier TDC does not stay while the new
        // one loads.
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

    public void getGrossProfit(ApiManager apiManager, int clusterId, int tdcId, int salesId, String startDate, String endDate) {
        // Not cleared before the call, so the previous rows stay shown until new ones arrive, and
        // they remain if the request fails.
        isLoading.setValue(true);
        // ApiManager's second argument goes out as tdc_id and its third as sales_id.
        apiManager.getGrossProfit(clusterId, tdcId, salesId, startDate, endDate, new Callback<BaseResponse<List<GrossProfit>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<GrossProfit>>> call, Response<BaseResponse<List<GrossProfit>>> response) {
                isLoading.setValue(false);
                // The data check keeps null out of the value.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    _grossProfitLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<GrossProfit>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }
}
