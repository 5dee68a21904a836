/*
 * Fetches data through ApiManager for a KPI screen and publishes it in public LiveData fields that
 * a view observes. Each request first clears its target fields and raises isLoading. The Retrofit
 * callback then lowers isLoading on both response and failure. It fills the fields only when a
 * body is present and reports success, so on failure or an unsuccessful body observers keep seeing
 * the null set at the start.
 */
package com.app.smssiap.modules.kpi_sales.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.kpi.BaseKpiSalesTdc;
import com.app.smssiap.data.model.kpi.KpiSales;
import com.app.smssiap.data.model.kpi.KpiTdc;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KpiSalesViewModel extends ViewModel {

    /**
     * Starts false so an observer attached before any request shows no progress. Both requests
     * share this one flag, so with two calls in flight the first to finish clears it.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<KpiTdc>> kpiTdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<KpiSales>> kpiSalesLiveData = new MutableLiveData<>();

    public void getTdc(Cluster cluster, ApiManager apiManager) {
        // Cleared before the call so the view drops the previous cluster's list while the new one
        // loads.
        tdcLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getTdc(cluster, new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Tdc>>> call, Response<BaseResponse<List<Tdc>>> response) {
                isLoading.setValue(false);
                if(response.body() != null && response.body().isSuccess()) {
                    tdcLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Tdc>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void getKpiSalesData(ApiManager apiManager, int areaId, int clusterId, int tdcId, int salesId) {
        isLoading.setValue(true);
        kpiTdcLiveData.setValue(null);
        kpiSalesLiveData.setValue(null);
        apiManager.getKpiSalesData(areaId, clusterId, tdcId, salesId, new Callback<BaseResponse<BaseKpiSalesTdc>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseKpiSalesTdc>> call, Response<BaseResponse<BaseKpiSalesTdc>> response) {
                isLoading.setValue(false);
                if(response.body() != null && response.body().isSuccess()) {
                    // One response carries both lists, posted one after the other from the same
                    // body, so observers of either field see data from the same request.
                    kpiTdcLiveData.setValue(response.body().getData().tdcList);
                    kpiSalesLiveData.setValue(response.body().getData().salesList);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseKpiSalesTdc>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }
}
