/*
 * Holds the results and loading flags for an outlet's profile screens as LiveData and fills them
 * from ApiManager calls. Each get method sets a loading flag to true, hands a Retrofit Callback to
 * ApiManager, and in that callback clears the flag and publishes the response data when the body
 * exists and reports success. The methods differ on failure: profile, sales and sales detail
 * publish null, stock days publishes null before any result, and the share and input methods leave
 * the last value in place. Because setValue is used, calls and callbacks are expected on the main
 * thread.
 */
package com.app.smssiap.modules.sales.outlet_profile.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.history_stock_outlet.HistoryStockOutlet;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.model.outlet.OutletSales;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShare;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShareInput;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutletProfileViewModel extends ViewModel {
    /**
     * isLoading is shared by getOutletProfile, getOutletSalesDetail, getStockInput and
     * getSalesInput, so when these requests overlap, the first to finish sets it to false while
     * the others are still running.
     */
    public MutableLiveData<Boolean> isLoading;
    public MutableLiveData<Boolean> isLoadingRpQty;
    public MutableLiveData<OutletProfile> profileMutableLiveData;

    public MutableLiveData<List<OutletSales>> outletSalesLiveData;
    public MutableLiveData<List<OutletSales>> outletSalesDetailLiveData;
    public MutableLiveData<List<HistoryStockOutlet>> stockDaysLiveData;
    public MutableLiveData<Boolean> isLoadingStockDays;

    public MutableLiveData<List<StockSalesShare>> stockShareLiveData;
    public MutableLiveData<List<StockSalesShare>> salesShareLiveData;
    /**
     * Separate flags let the fragment's two parallel share requests each report their own loading
     * state.
     */
    public MutableLiveData<Boolean> isStockShareLoading;
    public MutableLiveData<Boolean> isSalesShareLoading;
    public MutableLiveData<StockSalesShareInput> stockInput;
    public MutableLiveData<StockSalesShareInput> salesInput;

    public OutletProfileViewModel() {
        // Loading flags start as false so observers see a defined value at once; the data holders
        // start with no value, so observers are not called until a request sets one.
        isLoading = new MutableLiveData<>(false);
        isLoadingRpQty = new MutableLiveData<>(false);
        profileMutableLiveData = new MutableLiveData<>();

        outletSalesLiveData = new MutableLiveData<>();
        this.outletSalesDetailLiveData = new MutableLiveData<>();
        this.stockDaysLiveData = new MutableLiveData<>();
        isLoadingStockDays = new MutableLiveData<>(false);

        this.stockShareLiveData = new MutableLiveData<>();
        this.salesShareLiveData = new MutableLiveData<>();
        this.isStockShareLoading = new MutableLiveData<>(false);
        this.isSalesShareLoading = new MutableLiveData<>(false);
        this.stockInput = new MutableLiveData<>();
        this.salesInput = new MutableLiveData<>();
    }

    /**
     * Publishes the profile or null; null covers an unsuccessful reply and a network failure
     * alike, so observers cannot tell these apart.
     */
    public void getOutletProfile(ApiManager apiManager, String customerId) {
        isLoading.setValue(true);
        apiManager.getOutletProfile(customerId, new Callback<BaseResponse<OutletProfile>>() {
            @Override
            public void onResponse(Call<BaseResponse<OutletProfile>> call, Response<BaseResponse<OutletProfile>> response) {
                isLoading.setValue(false);
                // response.body() is null for HTTP error codes, so a non-2xx reply falls through
                // to the null result below.
                if (response.body() != null && response.body().isSuccess()) {
                    profileMutableLiveData.setValue(response.body().getData());
                } else {
                    profileMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<OutletProfile>> call, Throwable t) {
                isLoading.setValue(false);
                profileMutableLiveData.setValue(null);
            }
        });
    }

    /**
     * Uses its own flag isLoadingRpQty, so it can run beside the profile request without either
     * one clearing the other's loading state.
     */
    public void getOutletSales(ApiManager apiManager, String customerId) {
        isLoadingRpQty.setValue(true);
        apiManager.getOutletSales(customerId, new Callback<BaseResponse<List<OutletSales>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<OutletSales>>> call, Response<BaseResponse<List<OutletSales>>> response) {
                isLoadingRpQty.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    // getData() is published as is, so a successful reply with null data also
                    // reaches observers as null.
                    outletSalesLiveData.setValue(response.body().getData());
                } else {
                    outletSalesLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<OutletSales>>> call, Throwable t) {
                isLoadingRpQty.setValue(false);
                outletSalesLiveData.setValue(null);
            }
        });
    }

    /**
     * salesId narrows the request to one sale; the result goes to outletSalesDetailLiveData so it
     * does not overwrite the list in outletSalesLiveData.
     */
    public void getOutletSalesDetail(ApiManager apiManager, String customerId, int salesId) {
        isLoading.setValue(true);
        apiManager.getOutletSalesDetail(customerId, salesId, new Callback<BaseResponse<List<OutletSales>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<OutletSales>>> call, Response<BaseResponse<List<OutletSales>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    outletSalesDetailLiveData.setValue(response.body().getData());
                } else {
                    outletSalesDetailLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<OutletSales>>> call, Throwable t) {
                outletSalesDetailLiveData.setValue(null);
                isLoading.setValue(false);
            }
        });
    }


    public void getStockDays(ApiManager apiManager, String customerId) {
        isLoadingStockDays.setValue(true);
        apiManager.getStockDays(customerId, new Callback<BaseResponse<List<HistoryStockOutlet>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<HistoryStockOutlet>>> call, Response<BaseResponse<List<HistoryStockOutlet>>> response) {
                isLoadingStockDays.setValue(false);
                // Resetting to null before the check means an unsuccessful reply leaves null,
                // while on success observers receive null and then the data, since setValue
                // dispatches at once.
                stockDaysLiveData.setValue(null);
                if (response.body() != null && response.body().isSuccess()) {
                    stockDaysLiveData.setValue(response.body().getData());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<List<HistoryStockOutlet>>> call, Throwable t) {
                isLoadingStockDays.setValue(false);
                stockDaysLiveData.setValue(null);
            }
        });
    }


    public void getSalesShare(ApiManager apiManager, String customerId, String param) {
        // The reset happens before the request starts, so observers attached now or already
        // attached receive null first; the fragment skips that value.
        this.salesShareLiveData.setValue(null);
        this.isSalesShareLoading.setValue(true);
        // customerId must hold a decimal integer such as "125"; otherwise Integer.parseInt throws
        // NumberFormatException and the exception reaches the caller.
        apiManager.getSalesShareDataOutlet(Integer.parseInt(customerId), param, new Callback<BaseResponse<List<StockSalesShare>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<StockSalesShare>>> call, Response<BaseResponse<List<StockSalesShare>>> response) {
                isSalesShareLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    salesShareLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<StockSalesShare>>> call, Throwable t) {
                isSalesShareLoading.setValue(false);
            }
        });
    }

    /**
     * Mirrors getSalesShare for the stock side, with its own LiveData and loading flag.
     */
    public void getStockShare(ApiManager apiManager, String customerId, String param) {
        this.stockShareLiveData.setValue(null);
        this.isStockShareLoading.setValue(true);
        apiManager.getStockShareDataOutlet(Integer.parseInt(customerId), param, new Callback<BaseResponse<List<StockSalesShare>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<StockSalesShare>>> call, Response<BaseResponse<List<StockSalesShare>>> response) {
                isStockShareLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    stockShareLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<StockSalesShare>>> call, Throwable t) {
                isStockShareLoading.setValue(false);
            }
        });
    }

    /**
     * Unlike the share methods, this does not reset stockInput first, so after an unsuccessful
     * reply or a failure observers keep the previously published input.
     */
    public void getStockInput(ApiManager apiManager, String customerId) {
        this.isLoading.setValue(true);
        apiManager.getStockShareInput(Integer.parseInt(customerId), new Callback<BaseResponse<StockSalesShareInput>>() {
            @Override
            public void onResponse(Call<BaseResponse<StockSalesShareInput>> call, Response<BaseResponse<StockSalesShareInput>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    stockInput.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<StockSalesShareInput>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }


    /**
     * Same as getStockInput but through getSalesShareInput, publishing to salesInput.
     */
    public void getSalesInput(ApiManager apiManager, String customerId) {
        this.isLoading.setValue(true);
        apiManager.getSalesShareInput(Integer.parseInt(customerId), new Callback<BaseResponse<StockSalesShareInput>>() {
            @Override
            public void onResponse(Call<BaseResponse<StockSalesShareInput>> call, Response<BaseResponse<StockSalesShareInput>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    salesInput.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<StockSalesShareInput>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }
}
