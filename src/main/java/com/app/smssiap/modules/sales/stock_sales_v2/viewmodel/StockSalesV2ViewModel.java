/*
 * Holds LiveData for three remote requests made through ApiManager: stock sales for one sales id,
 * the TDC list of a cluster, and the sales of one TDC. Each request sets the single shared
 * isLoading flag to true before calling the API and back to false in both the success and the
 * failure callback. If requests overlap, the first one to finish clears the flag. A result is
 * published only when the response body is non-null and reports success. setValue must run on the
 * main thread, so ApiManager's callbacks have to arrive there.
 */
package com.app.smssiap.modules.sales.stock_sales_v2.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.stock.BaseStockSales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockSalesV2ViewModel extends ViewModel {
    /**
     * Holds the last successful stock data, or null after any failed or unsuccessful response.
     */
    public MutableLiveData<BaseStockSales> stockSalesLive = new MutableLiveData<>();
    /**
     * Shared by all three requests and starts as false, so observers see no loading before the
     * first call.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public MutableLiveData<List<Sales>> salesTdcLiveData = new MutableLiveData<>();

    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();

    public void getData(ApiManager api, int salesId) {
        isLoading.setValue(true);
        api.getStockSalesV2(salesId, new Callback<BaseResponse<BaseStockSales>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseStockSales>> call, Response<BaseResponse<BaseStockSales>> response) {
                isLoading.setValue(false);
                // This resets to null before the body is checked, so an error response leaves
                // observers with null instead of the previous result.
                stockSalesLive.setValue(null);
                if (response.body() != null && response.body().isSuccess()) {
                    stockSalesLive.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseStockSales>> call, Throwable t) {
                isLoading.setValue(false);
                // A network failure also publishes null, so the screen does not keep showing stale
                // stock.
                stockSalesLive.setValue(null);
            }
        });
    }


    public void getTdc(Cluster selectedCluster, ApiManager api) {
        // Clearing first lets observers see null at once, and the value stays null if the call
        // fails or the response is unsuccessful.
        tdcLiveData.setValue(null);
        isLoading.setValue(true);
        api.getTdc(selectedCluster, new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Tdc>>> call, Response<BaseResponse<List<Tdc>>> response) {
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

    public void getSalesTdc(ApiManager api, int tdcId) {
        // This is cleared before the request for the same reason as in getTdc: a failed call
        // leaves null rather than the previous TDC's sales.
        salesTdcLiveData.setValue(null);
        isLoading.setValue(true);
        api.getSalesTdc(tdcId, new Callback<BaseResponse<List<Sales>>>() {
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

}
