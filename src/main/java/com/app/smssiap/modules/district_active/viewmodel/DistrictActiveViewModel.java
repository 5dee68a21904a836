/*
 * Holds the data for the district-activity screen and loads it through ApiManager callbacks into
 * LiveData fields that the view observes. Each loader sets isLoading to true before its request
 * and back to false on any response or failure. A data field is updated only when the body is
 * non-null and reports success. All four loaders share the one isLoading flag, so the first
 * callback to return sets it to false even if another request is still pending.
 */
package com.app.smssiap.modules.district_active.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.district_active.DistrictActive;
import com.app.smssiap.data.model.item.ItemMonster;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.response.District;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DistrictActiveViewModel extends ViewModel {

    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<District>> districtTdcLiveData = new MutableLiveData<>();

    public MutableLiveData<List<ItemMonster>> itemMonsterLiveData = new MutableLiveData<>();
    /**
     * Starts as an empty list instead of null, unlike the other data fields, so an observer reads
     * a list before any report has loaded.
     */
    public MutableLiveData<List<DistrictActive>> districtActiveLiveData = new MutableLiveData<>(new ArrayList<>());

    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public void getTdc(Cluster cluster, ApiManager apiManager) {
        // Cleared before the request, so a failed or unsuccessful call leaves observers with null
        // instead of the earlier list.
        tdcLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getTdc(cluster, new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Tdc>>> call, Response<BaseResponse<List<Tdc>>> response) {
                // Runs for every HTTP response, including error codes, so loading ends even when
                // body() is null.
                isLoading.setValue(false);
                // In Retrofit, body() is null for a non-2xx response, so this check covers both
                // HTTP errors and an API reply whose isSuccess is false.
                if(response.body() != null && response.body().isSuccess())
                    tdcLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Tdc>>> call, Throwable t) {
                // Network and conversion errors end up here; tdcLiveData keeps the null set at the
                // start of the call.
                isLoading.setValue(false);
            }
        });
    }

    /**
     * isFocus is passed straight to the API, which decides the districts returned.
     */
    public void getDistrictTdc(ApiManager apiManager, int tdcId, boolean isFocus) {
        districtTdcLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getDistrictTdc(tdcId, isFocus, new Callback<BaseResponse<List<District>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<District>>> call, Response<BaseResponse<List<District>>> response) {
                isLoading.setValue(false);
                if(response.body() != null && response.body().isSuccess())
                    districtTdcLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<District>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void getItemMonster(ApiManager apiManager) {
        itemMonsterLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getItemMonster(new Callback<BaseResponse<List<ItemMonster>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ItemMonster>>> call, Response<BaseResponse<List<ItemMonster>>> response) {
                isLoading.setValue(false);
                if(response.body() != null && response.body().isSuccess())
                    itemMonsterLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ItemMonster>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void getDistrictActive(ApiManager apiManager, String startDate, String endDate, int clusterId, int tdcId, int districtId, int productId, boolean isFocus) {
        // Unlike the other loaders, this one does not clear its data first, so a failed request
        // leaves the previous report in districtActiveLiveData.
        isLoading.setValue(true);
        apiManager.getDistrictActive(startDate, endDate, clusterId, tdcId, districtId, productId, isFocus, new Callback<BaseResponse<List<DistrictActive>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<DistrictActive>>> call, Response<BaseResponse<List<DistrictActive>>> response) {
                isLoading.setValue(false);
                if(response.body() != null && response.body().isSuccess())
                    districtActiveLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<DistrictActive>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

}
