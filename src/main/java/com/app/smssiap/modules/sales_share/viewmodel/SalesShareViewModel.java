/*
 * Holds network results as LiveData. Callers pass an ApiManager to each fetch method, which sets
 * isLoading to true, issues a Retrofit callback request, and sets isLoading back to false on
 * either response or failure. Only a non-null body whose isSuccess() is true updates the target
 * LiveData; otherwise the field keeps its prior value. getTdc and getSalesTdc fill the TDC and
 * sales lists. getStockShare and getSalesShare fill the two SalesShare lists that the fragments
 * observe.
 */
package com.app.smssiap.modules.sales_share.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.sales_share.SalesShare;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalesShareViewModel extends ViewModel {

    public MutableLiveData<List<Sales>> salesTdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();
    /**
     * One flag shared by all four fetch methods. Each method sets it true when it starts and false
     * when its callback runs.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    /**
     * Both start as empty lists, so an observer attached before any fetch receives an empty list
     * rather than null.
     */
    public MutableLiveData<List<SalesShare>> salesShareLiveData = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<List<SalesShare>> stockShareLiveData = new MutableLiveData<>(new ArrayList<>());

    public void getTdc(Cluster cluster, ApiManager apiManager) {
        // Resetting to null first means a failed or unsuccessful request leaves the value null,
        // not the previous cluster's list.
        tdcLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getTdc(cluster, new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Tdc>>> call, Response<BaseResponse<List<Tdc>>> response) {
                // Retrofit on Android runs enqueue callbacks on the main thread, which setValue
                // requires. The flag is cleared before the body is checked, so it resets even when
                // the server reports failure.
                isLoading.setValue(false);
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
        // Same pattern as getTdc: the value stays null until a successful response for this tdcId
        // arrives.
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

    /**
     * Unlike getTdc, this does not clear stockShareLiveData first, so an unsuccessful request
     * leaves the last list in place. The constant 1 passed to both endpoints is what separates
     * this request from getSalesShare.
     */
    public void getStockShare(ApiManager apiManager, int clusterId, int tdcId, int salesId, String item, String startDate, String endDate) {
        isLoading.setValue(true);
        // tdcId 0 goes to the TDC endpoint, which takes no salesId; every other value uses
        // the sales endpoint with salesId.
        if (tdcId == 0) {

            // tdcId is still passed through here, so on this branch its value is always 0.
            apiManager.getSalesShareTdc(clusterId, tdcId, 1, item, startDate, endDate, new Callback<BaseResponse<List<SalesShare>>>() {
                @Override
                public void onResponse(Call<BaseResponse<List<SalesShare>>> call, Response<BaseResponse<List<SalesShare>>> response) {
                    isLoading.setValue(false);
                    if (response.body() != null && response.body().isSuccess()) {
                        // getData() is passed on unchanged, so a null data list would reach
                        // observers as null.
                        stockShareLiveData.setValue(response.body().getData());
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<List<SalesShare>>> call, Throwable t) {
                    isLoading.setValue(false);
                }
            });

        } else {

            apiManager.getSalesShareSales(clusterId, tdcId, salesId, 1, item, startDate, endDate, new Callback<BaseResponse<List<SalesShare>>>() {
                @Override
                public void onResponse(Call<BaseResponse<List<SalesShare>>> call, Response<BaseResponse<List<SalesShare>>> response) {
                    isLoading.setValue(false);
                    if (response.body() != null && response.body().isSuccess()) {
                        stockShareLiveData.setValue(response.body().getData());
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<List<SalesShare>>> call, Throwable t) {
                    isLoading.setValue(false);
                }
            });

        }
    }

    /**
     * Mirrors getStockShare with the same tdcId split, but passes 2 instead of 1 and writes to
     * salesShareLiveData, which the SALES_SHARE fragment observes.
     */
    public void getSalesShare(ApiManager apiManager, int clusterId, int tdcId, int salesId, String item, String startDate, String endDate) {
        isLoading.setValue(true);
        if (tdcId == 0) {

            apiManager.getSalesShareTdc(clusterId, tdcId, 2, item, startDate, endDate, new Callback<BaseResponse<List<SalesShare>>>() {
                @Override
                public void onResponse(Call<BaseResponse<List<SalesShare>>> call, Response<BaseResponse<List<SalesShare>>> response) {
                    isLoading.setValue(false);
                    if (response.body() != null && response.body().isSuccess()) {
                        salesShareLiveData.setValue(response.body().getData());
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<List<SalesShare>>> call, Throwable t) {
                    isLoading.setValue(false);
                }
            });

        } else {
            apiManager.getSalesShareSales(clusterId, tdcId, salesId, 2, item, startDate, endDate, new Callback<BaseResponse<List<SalesShare>>>() {
                @Override
                public void onResponse(Call<BaseResponse<List<SalesShare>>> call, Response<BaseResponse<List<SalesShare>>> response) {
                    isLoading.setValue(false);
                    if (response.body() != null && response.body().isSuccess()) {
                        salesShareLiveData.setValue(response.body().getData());
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<List<SalesShare>>> call, Throwable t) {
                    isLoading.setValue(false);
                }
            });
        }
    }

}
