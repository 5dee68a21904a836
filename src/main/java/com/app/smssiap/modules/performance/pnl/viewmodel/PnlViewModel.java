/*
 * Runs the profit-and-loss network requests and publishes their results as LiveData for the
 * screens to observe. Each fetch method sets the shared isLoading flag, resets its own LiveData to
 * null, and passes a Retrofit Callback to ApiManager. A response whose body is present and reports
 * success publishes its data. On a failed call or an unsuccessful body, only the loading flag is
 * cleared, so the LiveData stays null.
 */
package com.app.smssiap.modules.performance.pnl.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.pnl.Pnl;
import com.app.smssiap.data.model.pnl.PnlSetting;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PnlViewModel extends ViewModel {

    /**
     * Starts false and is shared by all requests. It turns true when a request starts and false in
     * both callbacks of each request.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<List<Pnl>> dailyListLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Pnl>> monthlyListLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Pnl>> dailyListDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Pnl>> monthlyListDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Sales>> salesTdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();

    /**
     * Holds a single settings object rather than a list. No other member here reads it.
     */
    public MutableLiveData<PnlSetting> settingLiveData = new MutableLiveData<>();

    public void getDaily(ApiManager apiManager, int clusterId, int tdcId, int salesId) {
        isLoading.setValue(true);
        // Resetting before the request lets observers clear stale rows at once. It also means a
        // failed request leaves null behind instead of the previous result.
        dailyListLiveData.setValue(null);
        apiManager.getPnlDaily(clusterId, tdcId, salesId, new Callback<BaseResponse<List<Pnl>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Pnl>>> call, Response<BaseResponse<List<Pnl>>> response) {
                isLoading.setValue(false);
                // Retrofit gives a null body for non-2xx responses, so this check covers HTTP
                // errors as well as a server-side failure flag.
                if (response.body() != null && response.body().isSuccess()) {
                    dailyListLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Pnl>>> call, Throwable t) {
                // Network or conversion errors publish no error value. Observers only see loading
                // end with the data still null.
                isLoading.setValue(false);
            }
        });
    }

    public void getDailyDetail(ApiManager apiManager, int clusterId, int tdcId, int productId, int salesId) {
        isLoading.setValue(true);
        dailyListDetailLiveData.setValue(null);
        apiManager.getPnlDailyDetail(clusterId, tdcId, productId, salesId, new Callback<BaseResponse<List<Pnl>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Pnl>>> call, Response<BaseResponse<List<Pnl>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    dailyListDetailLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Pnl>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Same flow as getDaily but against the monthly endpoint. The monthly fragment passes 0 for
     * "Semua" TAP or sales.
     */
    public void getMonthly(ApiManager apiManager, int clusterId, int tdcId, int salesId) {
        isLoading.setValue(true);
        monthlyListLiveData.setValue(null);
        apiManager.getPnlMonthly(clusterId, tdcId, salesId, new Callback<BaseResponse<List<Pnl>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Pnl>>> call, Response<BaseResponse<List<Pnl>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    monthlyListLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Pnl>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Takes only the cluster id. The result is published in settingLiveData.
     */
    public void getPnlSetting(ApiManager apiManager, int clusterId) {
        isLoading.setValue(true);
        settingLiveData.setValue(null);
        apiManager.getPnlSetting(clusterId, new Callback<BaseResponse<PnlSetting>>() {
            @Override
            public void onResponse(Call<BaseResponse<PnlSetting>> call, Response<BaseResponse<PnlSetting>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    settingLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PnlSetting>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * The fragment passes the tapped row's id as productId, along with the current filter ids.
     */
    public void getMonthlyDetail(ApiManager apiManager, int clusterId, int tdcId, int productId, int salesId) {
        isLoading.setValue(true);
        monthlyListDetailLiveData.setValue(null);
        apiManager.getPnlMonthlyDetail(clusterId, tdcId, productId, salesId, new Callback<BaseResponse<List<Pnl>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Pnl>>> call, Response<BaseResponse<List<Pnl>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    monthlyListDetailLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Pnl>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Unlike the other fetch methods, this one resets the data before raising the loading flag.
     * Observers therefore see the null list first.
     */
    public void getTdc(Cluster cluster, ApiManager apiManager) {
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

    /**
     * Loads the sales list for one TAP. The fragment calls this only for a non-zero TAP id.
     */
    public void getSalesTdc(ApiManager apiManager, int tdcId) {
        salesTdcLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getSalesTdc(tdcId, new Callback<BaseResponse<List<Sales>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Sales>>> call, Response<BaseResponse<List<Sales>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    salesTdcLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Sales>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }
}
