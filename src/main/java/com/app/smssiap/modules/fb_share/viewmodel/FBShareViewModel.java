/*
 * Holds the filter lists and result rows for the FB share screen and fetches each one through
 * ApiManager. Each fetch sets the shared isLoading flag to true. On response or failure it sets
 * the flag back to false and, only when the body is present and reports success, replaces the
 * matching LiveData list with the response data. All four lists start as empty lists, so observers
 * see an empty list before the first response. Because setValue is used, the callbacks must arrive
 * on the main thread.
 */
package com.app.smssiap.modules.fb_share.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.fb_share.FBShare;
import com.app.smssiap.data.model.fb_share.FBShareRequest;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.response.City;
import com.app.smssiap.data.model.response.District;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FBShareViewModel extends ViewModel {

    public MutableLiveData<List<City>> cityLiveData = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<List<District>> districtLiveData = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<List<FBShare>> fbShareLiveData = new MutableLiveData<>(new ArrayList<>());
    /**
     * One flag for all four requests: if two overlap, it turns false when the first one finishes
     * while the other is still running.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    /**
     * Loads the cities of the given cluster into cityLiveData; callers observe that LiveData
     * rather than getting a return value.
     */
    public void getCity(ApiManager manager, int clusterId) {
        isLoading.setValue(true);
        manager.getCityCluster(clusterId, new Callback<BaseResponse<List<City>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<City>>> call, Response<BaseResponse<List<City>>> response) {
                isLoading.setValue(false);
                // body() is null on a non-2xx response, so that case is skipped; on a null or
                // unsuccessful body the previous city list is kept.
                if (response.body() != null && response.body().isSuccess()) {
                    cityLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<City>>> call, Throwable t) {
                // A network or parsing failure only clears the loading flag; cityLiveData keeps
                // its last value.
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Loads the TDC list for a city, with the same success and failure handling as getCity.
     */
    public void getTdc(ApiManager manager, int cityId) {
        isLoading.setValue(true);
        manager.getTdcMaster(cityId, new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Tdc>>> call, Response<BaseResponse<List<Tdc>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    // Whatever getData returns, including null, is passed straight to observers.
                    tdcLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Tdc>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Loads districts for a TDC; the false argument is forwarded to ApiManager as given.
     */
    public void getDistrict(ApiManager manager, int tdcId) {
        isLoading.setValue(true);
        manager.getDistrictTdc(tdcId, false, new Callback<BaseResponse<List<District>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<District>>> call,
                                   Response<BaseResponse<List<District>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    districtLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<District>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Sends the filter request and publishes the returned rows in fbShareLiveData; a failed or
     * unsuccessful call leaves the previous rows in place.
     */
    public void getFBShare(ApiManager manager, FBShareRequest request) {
        isLoading.setValue(true);
        manager.getFBShare(request, new Callback<BaseResponse<List<FBShare>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<FBShare>>> call, Response<BaseResponse<List<FBShare>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    fbShareLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<FBShare>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

}
