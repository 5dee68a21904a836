/*
 * Loads direct-sales data through ApiManager and publishes each kind of result in its own
 * MutableLiveData for the UI to observe. Every method follows one pattern: it sets isLoading to
 * true, starts an asynchronous call with a Callback, and sets isLoading back to false in both
 * onResponse and onFailure. A result is published only when the body is present and isSuccess() is
 * true. isLoading is a single flag shared by all requests, so when several run at once, the first
 * one to finish sets it to false. Only checkSnDs publishes an error.
 */
package com.app.smssiap.modules.direct_sales.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.direct_sales.DirectSales;
import com.app.smssiap.data.model.direct_sales.DirectSalesType;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.model.payment_type.PaymentType;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.response.District;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.sn.SerialNumber;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DirectSalesViewModel extends ViewModel {

    /**
     * The flag starts as false, so observers see no loading state until a request begins.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<List<District>> districtTdcLiveData = new MutableLiveData<>();
    /**
     * The value starts as null, so an observer receives null until the first successful getDsType.
     */
    public MutableLiveData<List<DirectSalesType>> dsTypeLiveData = new MutableLiveData<>(null);
    public MutableLiveData<List<OutletProfile>> dsCustomerLiveData = new MutableLiveData<>(null);
    /**
     * Holds the last serial number found. A failed lookup sets snErrorString but leaves this value
     * unchanged.
     */
    public MutableLiveData<SerialNumber> snDsLiveData = new MutableLiveData<>(null);
    public MutableLiveData<String> snErrorString = new MutableLiveData<>(null);
    public MutableLiveData<List<DirectSales>> dsLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Sales>> salesTdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();
    /**
     * Unlike the other lists, this one starts as an empty list, so observers get an empty list
     * rather than null before any load.
     */
    public MutableLiveData<List<PaymentType>> paymentTypeLiveData = new MutableLiveData<>(new ArrayList<>());


    /**
     * dsLiveData is cleared first, so observers see null and then the new list. If the request
     * fails, the value stays null rather than showing results from an earlier filter.
     */
    public void getDirectSalesList(ApiManager apiManager, int clusterId, int tdcId, int salesId, String startDate, String endDate){
        dsLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getDsList(clusterId, tdcId, salesId, startDate, endDate, new Callback<BaseResponse<List<DirectSales>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<DirectSales>>> call, Response<BaseResponse<List<DirectSales>>> response) {
                // These callbacks use setValue, which LiveData allows only on the main thread, so
                // ApiManager's callbacks must be delivered there.
                isLoading.setValue(false);
                // response.body() is null for non-2xx HTTP responses, which are handled like a
                // reply where isSuccess() is false: the old value stays as it
                // is and no error is published.
                if(response.body() != null && response.body().isSuccess()) {
                    dsLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<DirectSales>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });

    }

    /**
     * dsCustomerLiveData is not cleared beforehand, so a failed reload keeps the customers from
     * the previous load.
     */
    public void getCustomerDs(ApiManager apiManager){
        isLoading.setValue(true);

        apiManager.getDsCustomer(new Callback<BaseResponse<List<OutletProfile>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<OutletProfile>>> call, Response<BaseResponse<List<OutletProfile>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess())
                    dsCustomerLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<OutletProfile>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });

    }

    public void getDsType(ApiManager apiManager){
        isLoading.setValue(true);

        apiManager.getDsType(new Callback<BaseResponse<List<DirectSalesType>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<DirectSalesType>>> call, Response<BaseResponse<List<DirectSalesType>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess())
                    dsTypeLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<DirectSalesType>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });

    }

    /**
     * Failure is reported through snErrorString in two cases: a reply that is missing or
     * unsuccessful, and a call that fails outright. Both cases set the same fixed message.
     */
    public void checkSnDs(String snNo, ApiManager apiManager){
        isLoading.setValue(true);

        apiManager.checkSnDs(snNo, new Callback<BaseResponse<SerialNumber>>() {
            @Override
            public void onResponse(Call<BaseResponse<SerialNumber>> call, Response<BaseResponse<SerialNumber>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess())
                    snDsLiveData.setValue(response.body().getData());
                else {
                    // Setting the same message again still notifies observers, because setValue
                    // dispatches every assignment even when the value is equal.
                    snErrorString.setValue("Data tidak ditemukan");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<SerialNumber>> call, Throwable t) {
                isLoading.setValue(false);
                snErrorString.setValue("Data tidak ditemukan");
            }
        });

    }


    /**
     * tdcLiveData is cleared before the request, so a list from another cluster is not shown while
     * the new one loads or after it fails.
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
     * Uses the same clearing step as getTdc but keyed by tdcId, so a sales list from a previously
     * chosen TDC does not linger.
     */
    public void getSalesTdc(ApiManager apiManager, int tdcId){
        salesTdcLiveData.setValue(null);
        isLoading.setValue(true);

        apiManager.getSalesTdc(tdcId, new Callback<BaseResponse<List<Sales>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Sales>>> call, Response<BaseResponse<List<Sales>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess())
                    salesTdcLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Sales>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });

    }

    /**
     * isFocus is passed to the API unchanged. The old district list is cleared before the request.
     */
    public void getDistrictTdc(ApiManager apiManager, int tdcId, boolean isFocus) {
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

    /**
     * The initial empty list is replaced only on success; a failure keeps whatever list was
     * already there.
     */
    public void getPaymentType(ApiManager apiManager) {
        isLoading.setValue(true);

        apiManager.getPaymentType(new Callback<BaseResponse<List<PaymentType>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<PaymentType>>> call, Response<BaseResponse<List<PaymentType>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess())
                    paymentTypeLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<PaymentType>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }
}
