/*
 * Fetches a TDC list and five categories of TDC stock through ApiManager and publishes each
 * result, with its own loading flag, as LiveData for the screen to observe. getTdc loads the list.
 * getStock, given a tdcId, starts five independent requests that differ only in the category
 * string and in the pair of fields each one writes. Every callback first clears its data to null
 * and then sets it only for a non-null body whose isSuccess is true. As a result, observers get
 * null for transport failures, error responses and unsuccessful replies alike.
 */
package com.app.smssiap.modules.sales.stock_tdc.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.stock_tdc.BaseStockTdc;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockTdcViewModel extends ViewModel {

    /**
     * One flag per request. Each is set true before its call and false in both callbacks, so it
     * stays true only while that request is pending.
     */
    public MutableLiveData<Boolean> isTdcLoading =
            new MutableLiveData<>(false), isSaLoading =
            new MutableLiveData<>(false), isPvLoading =
            new MutableLiveData<>(false), isSegelLoading =
            new MutableLiveData<>(false), isByuLoading =
            new MutableLiveData<>(false), isOrbitLoading =
            new MutableLiveData<>(false);

    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();

    /**
     * The five stock results are kept apart, so each category fills in independently as its
     * response arrives.
     */
    public MutableLiveData<BaseStockTdc> saLiveData = new MutableLiveData<>(),
            pvLiveData = new MutableLiveData<>(),
            segelLiveData = new MutableLiveData<>(),
            byuLiveData = new MutableLiveData<>(),
            orbitLiveData = new MutableLiveData<>();

    /**
     * setValue is called here and in the callbacks, and LiveData allows it only on the main
     * thread.
     */
    public void getTdc(Cluster cluster, ApiManager apiManager){
        isTdcLoading.setValue(true);
        apiManager.getTdc(cluster, new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Tdc>>> call, Response<BaseResponse<List<Tdc>>> response) {
                // Here the list is cleared before the loading flag drops. The stock methods below
                // clear their data after the flag drops, so their observers briefly see false with
                // the previous value still held.
                tdcLiveData.setValue(null);
                isTdcLoading.setValue(false);
                // Retrofit gives a null body for non-2xx responses. isSuccess is the server's own
                // result flag, checked after that.
                if(response.body() != null && response.body().isSuccess()) tdcLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Tdc>>> call, Throwable t) {
                tdcLiveData.setValue(null);
                isTdcLoading.setValue(false);
            }
        });
    }

    /**
     * The five requests run concurrently and may complete in any order. Nothing ties a callback to
     * the tdcId it was issued for, so each response writes to the shared field whenever it
     * arrives.
     */
    public void getStock(Cluster cluster, int tdcId, ApiManager apiManager){
        getSa(cluster, tdcId, apiManager);
        getPv(cluster, tdcId, apiManager);
        getSegel(cluster, tdcId, apiManager);
        getByu(cluster, tdcId, apiManager);
        getOrbit(cluster, tdcId, apiManager);
    }

    /**
     * The category code is passed as a plain string to getStockTdc. The other four methods repeat
     * this shape with their own code, flag and field.
     */
    private void getSa(Cluster cluster, int tdcId, ApiManager apiManager){
        isSaLoading.setValue(true);
        apiManager.getStockTdc("SA", tdcId, cluster, new Callback<BaseResponse<BaseStockTdc>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseStockTdc>> call, Response<BaseResponse<BaseStockTdc>> response) {
                isSaLoading.setValue(false);
                // The value is set to null before the success check, so a reply with isSuccess
                // false does not leave the result of an earlier tdcId on screen.
                saLiveData.setValue(null);
                if(response.body() != null && response.body().isSuccess()) saLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseStockTdc>> call, Throwable t) {
                isSaLoading.setValue(false);
                saLiveData.setValue(null);
            }
        });
    }

    /**
     * Same flow as getSa, but for the PV category.
     */
    private void getPv(Cluster cluster, int tdcId, ApiManager apiManager){
        isPvLoading.setValue(true);
        apiManager.getStockTdc("PV", tdcId, cluster, new Callback<BaseResponse<BaseStockTdc>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseStockTdc>> call, Response<BaseResponse<BaseStockTdc>> response) {
                isPvLoading.setValue(false);
                pvLiveData.setValue(null);
                if(response.body() != null && response.body().isSuccess()) pvLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseStockTdc>> call, Throwable t) {
                // Only this category logs its failure. The others clear their state silently.
                Log.e("TAG", "onFailure: " + t.getMessage());
                isPvLoading.setValue(false);
                pvLiveData.setValue(null);
            }
        });
    }

    /**
     * Same flow as getSa, writing isSegelLoading and segelLiveData.
     */
    private void getSegel(Cluster cluster, int tdcId, ApiManager apiManager){
        isSegelLoading.setValue(true);
        apiManager.getStockTdc("SEGEL", tdcId, cluster, new Callback<BaseResponse<BaseStockTdc>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseStockTdc>> call, Response<BaseResponse<BaseStockTdc>> response) {
                isSegelLoading.setValue(false);
                segelLiveData.setValue(null);
                if(response.body() != null && response.body().isSuccess()) segelLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseStockTdc>> call, Throwable t) {
                isSegelLoading.setValue(false);
                segelLiveData.setValue(null);
            }
        });
    }

    /**
     * Same flow as getSa, writing isByuLoading and byuLiveData.
     */
    private void getByu(Cluster cluster, int tdcId, ApiManager apiManager){
        isByuLoading.setValue(true);
        apiManager.getStockTdc("BYU", tdcId, cluster, new Callback<BaseResponse<BaseStockTdc>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseStockTdc>> call, Response<BaseResponse<BaseStockTdc>> response) {
                isByuLoading.setValue(false);
                byuLiveData.setValue(null);
                if(response.body() != null && response.body().isSuccess()) byuLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseStockTdc>> call, Throwable t) {
                isByuLoading.setValue(false);
                byuLiveData.setValue(null);
            }
        });
    }

    /**
     * Same flow as getSa, writing isOrbitLoading and orbitLiveData.
     */
    private void getOrbit(Cluster cluster, int tdcId, ApiManager apiManager){
        isOrbitLoading.setValue(true);
        apiManager.getStockTdc("ORBIT", tdcId, cluster, new Callback<BaseResponse<BaseStockTdc>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseStockTdc>> call, Response<BaseResponse<BaseStockTdc>> response) {
                isOrbitLoading.setValue(false);
                orbitLiveData.setValue(null);
                if(response.body() != null && response.body().isSuccess()) orbitLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseStockTdc>> call, Throwable t) {
                // A failure leaves the value null, just as an unsuccessful response does, so
                // observers cannot tell the two apart.
                isOrbitLoading.setValue(false);
                orbitLiveData.setValue(null);
            }
        });
    }

}
