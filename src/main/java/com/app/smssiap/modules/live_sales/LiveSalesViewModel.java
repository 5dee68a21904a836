/*
 * Holds three LiveData lists for the live sales map and fills each from one ApiManager request.
 * Every request first posts null. The Retrofit callback then posts the response data only when a
 * body exists and reports success, and posts null again on failure. An unsuccessful body leaves
 * the earlier null in place. The three requests are independent, so their results can arrive in
 * any order.
 */
package com.app.smssiap.modules.live_sales;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveSalesViewModel extends ViewModel {

    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Sales>> salesLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Sales>> salesPositionLiveData = new MutableLiveData<>();

    public void getTdc(ApiManager apiManager) {
        // Observers receive this null at once; LiveSalesActivity's Tdc observer skips null, so the
        // markers already drawn stay.
        tdcLiveData.setValue(null);
        apiManager.getTdcMaster(new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Tdc>>> call, Response<BaseResponse<List<Tdc>>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    tdcLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Tdc>>> call, Throwable t) {
                tdcLiveData.setValue(null);
            }
        });
    }

    /**
     * clusterId is sent unchanged to getSalesCluster; LiveSalesActivity passes the id from mPref's
     * URL data.
     */
    public void getSales(ApiManager apiManager, int clusterId) {
        salesLiveData.setValue(null);
        apiManager.getSalesCluster(clusterId, new Callback<BaseResponse<List<Sales>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Sales>>> call, Response<BaseResponse<List<Sales>>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    salesLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Sales>>> call, Throwable t) {
                salesLiveData.setValue(null);
            }
        });
    }

    /**
     * salesId may be null, which LiveSalesActivity uses for its select-all picker entry; it is
     * forwarded unchanged.
     */
    public void getSalesPosition(ApiManager apiManager, int clusterId, String salesId) {
        salesPositionLiveData.setValue(null);
        apiManager.getSalesPosition(clusterId, salesId, new Callback<BaseResponse<List<Sales>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Sales>>> call, Response<BaseResponse<List<Sales>>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    salesPositionLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Sales>>> call, Throwable t) {
                salesPositionLiveData.setValue(null);
            }
        });
    }

}
