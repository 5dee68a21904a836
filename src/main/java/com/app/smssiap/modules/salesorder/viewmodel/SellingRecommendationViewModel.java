/*
 * Holds one outlet's selling recommendations and a loading flag as LiveData that a screen
 * observes. getData raises the flag and asks ApiManager for recommendations of the given item
 * types. Any reply or failure then clears the flag and the list. A body that reports success also
 * delivers its data list.
 */
package com.app.smssiap.modules.salesorder.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.selling_recommendation.SellingRecommendation;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellingRecommendationViewModel extends ViewModel {
    public MutableLiveData<List<SellingRecommendation>> recommendationLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public void getData(ApiManager apiManager, int outletProfileId, List<Integer> selectedItemTypeList) {
        isLoading.setValue(true);
        apiManager.getSellingRecommendation(outletProfileId, selectedItemTypeList, new Callback<BaseResponse<List<SellingRecommendation>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<SellingRecommendation>>> call, Response<BaseResponse<List<SellingRecommendation>>> response) {
                isLoading.setValue(false);
                // The list is set to null synchronously first, so observers always see a reset.
                // The success data is posted, so it reaches observers afterwards on the main
                // thread.
                recommendationLiveData.setValue(null);
                if(response.body() != null && response.body().isSuccess()) {
                    recommendationLiveData.postValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<SellingRecommendation>>> call, Throwable t) {
                isLoading.setValue(false);
                recommendationLiveData.setValue(null);
            }
        });
    }

}
