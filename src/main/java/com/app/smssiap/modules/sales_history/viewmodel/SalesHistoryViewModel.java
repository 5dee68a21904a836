/*
 * Holds the sales history screen's state and runs its three server requests through ApiManager.
 * Each request first posts null to its LiveData and sets the shared isLoading flag. On a response
 * it clears the flag and publishes the data only if the body exists and reports success. On
 * failure, or an unsuccessful body, the LiveData stays null, which the screen treats as an empty
 * list.
 */
package com.app.smssiap.modules.sales_history.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.item.ItemMonster;
import com.app.smssiap.data.model.pnl.Pnl;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalesHistoryViewModel extends ViewModel {
    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<ItemMonster>> itemMonsterLiveData = new MutableLiveData<>();
    /**
     * Starts false so the wait indicator is hidden until a request begins; every request toggles
     * this one flag.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<List<Pnl>> pnlLiveData = new MutableLiveData<>();

    public void getTdc(Cluster data, ApiManager apiManager) {
        // Posting null first lets observers drop old entries before the new result arrives.
        tdcLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getTdc(data, new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<List<Tdc>>> call,
                                   @NonNull Response<BaseResponse<List<Tdc>>> response) {
                isLoading.setValue(false);

                BaseResponse<List<Tdc>> data = response.body();
                // A missing body, which Retrofit gives for a non-2xx status, or a body whose
                // isSuccess is false leaves the value null.
                if (data != null && data.isSuccess()) {
                    tdcLiveData.setValue(data.getData());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<List<Tdc>>> call,
                                  @NonNull Throwable t) {
                // Network or conversion errors only end the loading state; nothing is published.
                isLoading.setValue(false);
            }
        });
    }

    public void getItemMonster(ApiManager apiManager) {
        // Same reset-then-load pattern as getTdc, so the item list is empty while loading.
        itemMonsterLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getItemMonster(new Callback<BaseResponse<List<ItemMonster>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<List<ItemMonster>>> call,
                                   @NonNull Response<BaseResponse<List<ItemMonster>>> response) {
                isLoading.setValue(false);
                BaseResponse<List<ItemMonster>> data = response.body();
                if (data != null && data.isSuccess()) {
                    itemMonsterLiveData.setValue(data.getData());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<List<ItemMonster>>> call,
                                  @NonNull Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void getData(ApiManager apiManager, int clusterId, int tdcId, int itemId, String sDate, String eDate) {
        // The null clears the shown rows and makes the screen show its no-data text during the
        // request.
        pnlLiveData.setValue(null);
        isLoading.setValue(true);

        // The ids and both date strings are sent as given; a TAP id of 0 is what the screen
        // supplies for its "Semua TAP" entry.
        apiManager.getPnlMonthlyDetail(clusterId, tdcId, itemId, sDate, eDate, new Callback<BaseResponse<List<Pnl>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<List<Pnl>>> call,
                                   @NonNull Response<BaseResponse<List<Pnl>>> response) {
                isLoading.setValue(false);

                BaseResponse<List<Pnl>> data = response.body();
                if (data != null && data.isSuccess()) {
                    pnlLiveData.setValue(data.getData());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<List<Pnl>>> call,
                                  @NonNull Throwable t) {
                // As with the other requests, a failure leaves pnlLiveData at the null posted
                // above.
                isLoading.setValue(false);
            }
        });
    }
}
