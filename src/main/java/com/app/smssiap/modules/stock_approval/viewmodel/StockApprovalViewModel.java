/*
 * Holds one LiveData for the request-stock header list and one loading flag. getDataHeader passes
 * the date string unchanged to ApiManager and publishes the outcome from the Retrofit callback.
 */
package com.app.smssiap.modules.stock_approval.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.request_stock.RequestStockHeader;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the request-stock headers for one date; observers receive null on any failure or
 * unsuccessful response.
 */
public class StockApprovalViewModel extends ViewModel {
    public MutableLiveData<List<RequestStockHeader>> requestLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public void getDataHeader(ApiManager manager, String date){
        // The flag is raised before the call and lowered in both onResponse and onFailure, so the
        // loading indicator clears on success, on an unsuccessful body and on a network error.
        isLoading.setValue(true);
        manager.getRequestStockHeader(date, new Callback<BaseResponse<List<RequestStockHeader>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<RequestStockHeader>>> call, Response<BaseResponse<List<RequestStockHeader>>> response) {
                isLoading.setValue(false);
                // Clearing first means a successful response emits null and then the list to
                // active observers, and any other outcome leaves null.
                requestLiveData.setValue(null);
                if(response.body() != null && response.body().isSuccess()){
                    requestLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<RequestStockHeader>>> call, Throwable t) {
                isLoading.setValue(false);
                requestLiveData.setValue(null);
            }
        });
    }
}
