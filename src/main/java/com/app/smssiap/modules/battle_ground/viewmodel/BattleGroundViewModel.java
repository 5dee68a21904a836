/*
 * Holds the screen state for the battle ground views and fetches it through ApiManager: a TDC list
 * for a cluster, the districts of one TDC, and battle ground rows for a filter of cluster, TDC,
 * district and date range. Each request sets isLoading to true and each callback sets it back to
 * false, whether the request succeeded or failed. Only a non-null body whose isSuccess() is true
 * updates the matching LiveData; any other response leaves the previous value in place. One
 * isLoading flag serves all three requests.
 */
package com.app.smssiap.modules.battle_ground.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.battle_ground.BattleGround;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.response.District;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BattleGroundViewModel extends ViewModel {
    /**
     * Starts with no value and is reset to null at the start of each district request, so
     * observers must handle null.
     */
    public MutableLiveData<List<District>> districtTdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    /**
     * Starts as an empty list, unlike the other two, so an observer can read it before any request
     * completes.
     */
    public MutableLiveData<List<BattleGround>> battleGroundLiveData = new MutableLiveData<>(new ArrayList<>());

    public void getTdc(Cluster cluster, ApiManager apiManager){
        // Setting null before the request empties the TDC list that observers see; if the call
        // fails it stays null, because onFailure only clears the loading flag.
        tdcLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getTdc(cluster, new Callback<BaseResponse<List<Tdc>>>() {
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

    public void getDistrictTdc(ApiManager apiManager, int tdcId, boolean isFocus){
        // Same reset as in getTdc: observers get null first, then the new districts only when the
        // response succeeds.
        districtTdcLiveData.setValue(null);
        isLoading.setValue(true);

        apiManager.getDistrictTdc(tdcId, isFocus, new Callback<BaseResponse<List<District>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<District>>> call, Response<BaseResponse<List<District>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    districtTdcLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<District>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void getBattleGround(ApiManager apiManager, int clusterId, int tdcId, int districtId, String startDate, String endDate){
        // No reset here, so the previous rows stay visible while loading and after a failed
        // request.
        isLoading.setValue(true);

        apiManager.getBattleGround(clusterId, tdcId, districtId, startDate, endDate, new Callback<BaseResponse<List<BattleGround>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<BattleGround>>> call, Response<BaseResponse<List<BattleGround>>> response) {
                isLoading.setValue(false);

                if (response.body() != null && response.body().isSuccess()) {
                    // Replaces the whole list with the server data; rows are not merged with
                    // earlier results.
                    battleGroundLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<BattleGround>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }
}
