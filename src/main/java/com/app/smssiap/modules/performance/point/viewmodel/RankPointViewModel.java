/*
 * Holds screen state for the rank-point and sales-type screens as public LiveData fields that the
 * UI observes, each filled by an asynchronous ApiManager call. Most loaders first reset their
 * LiveData to null, then publish the response data only when the body exists and reports success.
 * A failure, an empty body or an unsuccessful result leaves the field null, so observers see null
 * and then either data or nothing more. The isLoading flag is shared by getRankPointData and
 * getPointSalesTopLeader: it is set true before the request and false on either callback. Because
 * setValue is used rather than postValue, every method must be called from the main thread.
 */
package com.app.smssiap.modules.performance.point.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.direct_sales.DirectSalesType;
import com.app.smssiap.data.model.master.MsSalesType;
import com.app.smssiap.data.model.point.PointSalesTopLeader;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankPointViewModel extends ViewModel {

    /**
     * Starts as false rather than null, so an observer attached before any request sees a definite
     * not-loading state.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Sales>> salesTdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<DirectSalesType>> salesTypeLiveData = new MutableLiveData<>();
    public MutableLiveData<List<MsSalesType>> msSalesTypeLiveData = new MutableLiveData<>();
    public MutableLiveData<List<PointSalesTopLeader>> pointSalesTopLeaderLiveData = new MutableLiveData<>();

    public void getSalesType(ApiManager apiManager){
        // Clearing before the request means stale types are not shown while the call is in flight,
        // and they stay cleared if it fails.
        salesTypeLiveData.setValue(null);
        apiManager.getDsType(new Callback<BaseResponse<List<DirectSalesType>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<DirectSalesType>>> call, Response<BaseResponse<List<DirectSalesType>>> response) {
                // Both a null body and a body whose success flag is false skip the update, so the
                // value reset above stays in place.
                if (response.body() != null && response.body().isSuccess()){
                    salesTypeLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<DirectSalesType>>> call, Throwable t) {
                // A network or parsing failure publishes null again, so observers treat it the
                // same as an unsuccessful response.
                salesTypeLiveData.setValue(null);
            }
        });
    }

    public void getMasterSalesType(ApiManager apiManager){
        // Same reset-then-fill pattern as getSalesType: null first, then the list on success.
        msSalesTypeLiveData.setValue(null);
        apiManager.getMasterSalesType(new Callback<BaseResponse<List<MsSalesType>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<MsSalesType>>> call, Response<BaseResponse<List<MsSalesType>>> response) {
                if (response.body() != null && response.body().isSuccess()){
                    msSalesTypeLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<MsSalesType>>> call, Throwable t) {
                msSalesTypeLiveData.setValue(null);
            }
        });
    }

    public void getRankPointData(ApiManager apiManager, int clusterId, int tdcId, int salesId, String fromDate, String toDate){
        // Set before the call and cleared in both callbacks, so a spinner bound to this flag
        // cannot stay visible after the request ends.
        isLoading.setValue(true);
        apiManager.getRankPointData(clusterId,tdcId,salesId,fromDate,toDate, new Callback<BaseResponse<List<PointSalesTopLeader>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<PointSalesTopLeader>>> call, Response<BaseResponse<List<PointSalesTopLeader>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()){

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<PointSalesTopLeader>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void getTdc(int areaId, ApiManager apiManager){
        tdcLiveData.setValue(null);
        apiManager.getTdc(null, new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Tdc>>> call, Response<BaseResponse<List<Tdc>>> response) {
                if (response.body() != null && response.body().isSuccess()){
                    tdcLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Tdc>>> call, Throwable t) {
                tdcLiveData.setValue(null);
            }
        });
    }

    public void getSalesTdc(ApiManager apiManager, int id){
        // The id is forwarded unchanged to the API, and the previous sales list is dropped before
        // the new one arrives.
        salesTdcLiveData.setValue(null);
        apiManager.getSalesTdc(id, new Callback<BaseResponse<List<Sales>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Sales>>> call, Response<BaseResponse<List<Sales>>> response) {
                if (response.body() != null && response.body().isSuccess()){
                    salesTdcLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Sales>>> call, Throwable t) {
                salesTdcLiveData.setValue(null);
            }
        });
    }

    public void getPointSalesTopLeader(ApiManager apiManager, RequestBody requestBody){
        // Clears the leader list and raises isLoading in one step, so the UI shows an empty,
        // loading state for the new request body.
        pointSalesTopLeaderLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getPointSalesTopLeader(requestBody, new Callback<BaseResponse<List<PointSalesTopLeader>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<PointSalesTopLeader>>> call, Response<BaseResponse<List<PointSalesTopLeader>>> response) {
                // Loading is cleared before the body is checked, so it also ends when the server
                // reports no success.
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()){
                    pointSalesTopLeaderLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<PointSalesTopLeader>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }
}
