/*
 * Holds three LiveData streams for an omzet leaderboard screen: the TDC list, the daily
 * leaderboard and the monthly leaderboard. Each fetch method first clears its stream to null, then
 * sets it from the ApiManager callback, with the data on a successful body and null otherwise.
 * Observers therefore see null both while a request is pending and after a failure, so null alone
 * does not tell these apart.
 */
package com.app.smssiap.modules.performance.point.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.point.OmzetSalesTopLeader;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankOmzetViewModel extends ViewModel {

    /**
     * Public and mutable, so views observe these fields directly.
     */
    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<OmzetSalesTopLeader>> omzetDailyLiveData = new MutableLiveData<>();
    public MutableLiveData<List<OmzetSalesTopLeader>> omzetMonthlyLiveData = new MutableLiveData<>();

    public void getTdc(int userLevel, ApiManager apiManager) {
        // LiveData.setValue runs synchronously here, so each fetch method must be called on the
        // main thread.
        tdcLiveData.setValue(null);
        apiManager.getTdc(null, new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Tdc>>> call, Response<BaseResponse<List<Tdc>>> response) {
                // A response without a successful body sets nothing, so the value stays at the
                // null set before the call.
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

    public void getOmzetDaily(ApiManager apiManager, RequestBody body) {
        omzetDailyLiveData.setValue(null);
        apiManager.getOmzetDailyLeaderboard(body, new Callback<BaseResponse<List<OmzetSalesTopLeader>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<OmzetSalesTopLeader>>> call, Response<BaseResponse<List<OmzetSalesTopLeader>>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // getData may itself be null, and observers then receive the same value as on
                    // a failure.
                    omzetDailyLiveData.setValue(response.body().getData());
                } else {
                    omzetDailyLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<OmzetSalesTopLeader>>> call, Throwable t) {
                omzetDailyLiveData.setValue(null);
            }
        });
    }

    public void getOmzetMonthly(ApiManager apiManager, RequestBody body) {
        omzetMonthlyLiveData.setValue(null);
        apiManager.getOmzetMonthlyLeaderboard(body, new Callback<BaseResponse<List<OmzetSalesTopLeader>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<OmzetSalesTopLeader>>> call, Response<BaseResponse<List<OmzetSalesTopLeader>>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    omzetMonthlyLiveData.setValue(response.body().getData());
                } else {
                    omzetMonthlyLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<OmzetSalesTopLeader>>> call, Throwable t) {
                omzetMonthlyLiveData.setValue(null);
            }
        });
    }
}
