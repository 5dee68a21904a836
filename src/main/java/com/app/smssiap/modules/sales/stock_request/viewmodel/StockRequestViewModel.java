/*
 * Runs the stock request calls through ApiManager and publishes each outcome on a LiveData field
 * for the screen to observe. Each call sets isLoading to true when it starts, and its callbacks
 * set it back to false. getStatus is the entry point for an existing request: on success it
 * publishes the header and then loads the detail items for the same date, so observers get the
 * status before the items. Failures and unsuccessful bodies publish null, which observers must
 * treat as no data. setValue needs the main thread, so these callbacks are expected to arrive
 * there.
 */
package com.app.smssiap.modules.sales.stock_request.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.item.ItemPaket;
import com.app.smssiap.data.model.request_stock.RequestStock;
import com.app.smssiap.data.model.request_stock.RequestStockHeader;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockRequestViewModel extends ViewModel{

    /**
     * Null after a failed or unsuccessful fetch. Otherwise it holds the item list from the
     * response body.
     */
    public MutableLiveData<List<ItemPaket>> itemPaketLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<List<ItemPaket>> detailLiveData = new MutableLiveData<>();
    public MutableLiveData<RequestStockHeader> requestResult = new MutableLiveData<>();
    public MutableLiveData<RequestStockHeader> requestStatus = new MutableLiveData<>();

    public void getItemPaket(ApiManager apiManager){
        isLoading.setValue(true);
        apiManager.getItemPaket(new Callback<BaseResponse<List<ItemPaket>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ItemPaket>>> call, Response<BaseResponse<List<ItemPaket>>> response) {
                isLoading.setValue(false);
                // response.body() is checked for null first, so a response without a body is
                // treated as a failure.
                if (response.body() != null && response.body().isSuccess()){
                    itemPaketLiveData.setValue(response.body().getData());
                }else {
                    itemPaketLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ItemPaket>>> call, Throwable t) {
                isLoading.setValue(false);
                itemPaketLiveData.setValue(null);
            }
        });
    }

    private void getDetail(ApiManager apiManager, String date){
        isLoading.setValue(true);
        apiManager.getRequestStockDetail(date, new Callback<BaseResponse<List<ItemPaket>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ItemPaket>>> call, Response<BaseResponse<List<ItemPaket>>> response) {
                // Cleared first, so a missing or unsuccessful body leaves null rather than an
                // earlier date's items. On success, observers get null and then the data.
                detailLiveData.setValue(null);
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()){
                    detailLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ItemPaket>>> call, Throwable t) {
                detailLiveData.setValue(null);
                isLoading.setValue(false);
            }
        });
    }

    public void getStatus(ApiManager apiManager, String date){
        isLoading.setValue(true);
        apiManager.getRequestStockStatus(date, new Callback<BaseResponse<RequestStockHeader>>() {
            @Override
            public void onResponse(Call<BaseResponse<RequestStockHeader>> call, Response<BaseResponse<RequestStockHeader>> response) {
                requestStatus.setValue(null);
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()){
                    requestStatus.setValue(response.body().getData());
                    // Detail is fetched only after the status call succeeds. getDetail sets
                    // isLoading to true again, so observers see it go false and then back to true,
                    // and loading stays shown across both calls.
                    getDetail(apiManager, date);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<RequestStockHeader>> call, Throwable t) {
                requestStatus.setValue(null);
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Sends the request and publishes the created header on requestResult. It publishes null when
     * the call fails or the body is missing or unsuccessful.
     */
    public void createRequestStock(ApiManager apiManager, RequestStock stock){
        isLoading.setValue(true);
        apiManager.createRequestStock(stock, new Callback<BaseResponse<RequestStockHeader>>() {
            @Override
            public void onResponse(Call<BaseResponse<RequestStockHeader>> call, Response<BaseResponse<RequestStockHeader>> response) {
                // Reset before the check, so a failed attempt leaves null rather than the header
                // from a previous success.
                requestResult.setValue(null);
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()){
                    requestResult.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<RequestStockHeader>> call, Throwable t) {
                requestResult.setValue(null);
                isLoading.setValue(false);
            }
        });
    }
}
