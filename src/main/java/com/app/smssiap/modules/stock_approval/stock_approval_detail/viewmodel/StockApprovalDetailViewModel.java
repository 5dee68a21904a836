/*
 * Fetches two lists of ItemPaket for the stock-approval detail screen through ApiManager: the
 * items of one request by its id, and the recommended items for one sales id. Each result goes
 * into its own LiveData. Both calls share the isLoading flag, which is raised before each request
 * and lowered in every callback path.
 */
package com.app.smssiap.modules.stock_approval.stock_approval_detail.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.item.ItemPaket;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockApprovalDetailViewModel extends ViewModel {

    /**
     * Shared by getDetails and getRecommendation, so it reflects whichever callback ran last.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<List<ItemPaket>> itemLiveData = new MutableLiveData<>();
    public MutableLiveData<List<ItemPaket>> recommendationLiveData = new MutableLiveData<>();

    public void getDetails(ApiManager manager, int id){
        isLoading.setValue(true);
        manager.getRequestStockById(id, new Callback<BaseResponse<List<ItemPaket>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ItemPaket>>> call, Response<BaseResponse<List<ItemPaket>>> response) {
                isLoading.setValue(false);
                // Because null is published before the success check, observers see null first and
                // then the list on a successful body. Both an unsuccessful body and a failed call
                // leave null.
                itemLiveData.setValue(null);
                if(response.body() != null && response.body().isSuccess()){
                    itemLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ItemPaket>>> call, Throwable t) {
                isLoading.setValue(false);
                itemLiveData.setValue(null);
            }
        });
    }

    /**
     * Works the same way as getDetails, but calls the recommendation endpoint with a sales id and
     * writes only recommendationLiveData.
     */
    public void getRecommendation(ApiManager manager, int salesId){
        isLoading.setValue(true);
        manager.getStockRecommendation(salesId, new Callback<BaseResponse<List<ItemPaket>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ItemPaket>>> call, Response<BaseResponse<List<ItemPaket>>> response) {
                isLoading.setValue(false);
                recommendationLiveData.setValue(null);
                if(response.body() != null && response.body().isSuccess()){
                    recommendationLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ItemPaket>>> call, Throwable t) {
                isLoading.setValue(false);
                recommendationLiveData.setValue(null);
            }
        });
    }
}
