/*
 * Fetches stock sales for one param through ApiManager and publishes the outcome on two LiveData
 * fields: a busy flag that is set before the request and cleared in both callbacks, and the list,
 * which ends as null unless the reply has a body that reports success.
 */
package com.app.smssiap.modules.sales.stock_sales.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.stock.StockSales;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the stock list and a loading flag for one param code; a new getData call does not cancel an
 * earlier one, so the last reply to arrive wins.
 */
public class StockSalesViewModel extends ViewModel {

    public MutableLiveData<List<StockSales>> stockSalesLive = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public void getData(ApiManager manager, String param) {
        isLoading.setValue(true);

        manager.getStockSales(param, new Callback<BaseResponse<List<StockSales>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<StockSales>>> call, Response<BaseResponse<List<StockSales>>> response) {
                // The flag uses setValue, so this callback must run on the main thread, just as
                // getData itself must.
                isLoading.setValue(false);
                // Null is posted first, so a failed or unsuccessful reply leaves the list empty
                // rather than stale. Because LiveData's postValue only delivers the latest pending
                // value, a successful reply will usually reach observers as the list alone.
                stockSalesLive.postValue(null);
                if (response.body() != null && response.body().isSuccess()) {
                    stockSalesLive.postValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<StockSales>>> call, Throwable t) {
                // A failure clears both fields, so the screen drops the busy state and the old
                // list.
                isLoading.setValue(false);
                stockSalesLive.postValue(null);
            }
        });
    }
}
