/*
 * Fetches back-checking data through ApiManager and publishes each result in its own LiveData for
 * the screen to observe. Every public method first sets its LiveData to null so observers see a
 * cleared state. It then starts an asynchronous call whose callback stores the response data only
 * when a body exists and reports success. All loading methods except getBackChecking also drive
 * the single shared isLoading flag: they turn it on before the call and off in both callbacks.
 */
package com.app.smssiap.modules.back_checking.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShare;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShareDetail;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShareRequest;
import com.app.smssiap.data.model.survey_sales.BackCheckingResult;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BackCheckingViewModel extends ViewModel {
    /**
     * Summary results for the stock and sales share requests. Null means no result yet, a request
     * still running, or a call that did not succeed.
     */
    public MutableLiveData<StockSalesShare> stockLiveData = new MutableLiveData<>();
    public MutableLiveData<StockSalesShare> salesLiveData = new MutableLiveData<>();
    /**
     * Starts false. The six loading methods share this one flag, so it goes false as soon as any
     * of their callbacks runs, even while another of them is still outstanding.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    /**
     * List and detail results, one LiveData per request method below, each reset to null when its
     * request starts.
     */
    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Sales>> salesTdcLiveData = new MutableLiveData<>();
    public MutableLiveData<StockSalesShareDetail> stockDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<StockSalesShareDetail> salesDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<BackCheckingResult> backCheckingLiveData = new MutableLiveData<>();

    /**
     * Requests the stock share summary. The request object is changed in place, with its detail
     * flag forced to false; the same object passed later to getStockShareDetail gets the flag set
     * back to true there.
     */
    public void getStockShare(ApiManager apiManager, StockSalesShareRequest request) {
        stockLiveData.setValue(null);
        isLoading.setValue(true);
        request.setDetail(false);

        apiManager.getStockShareData(request, new Callback<BaseResponse<StockSalesShare>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<StockSalesShare>> call, @NonNull Response<BaseResponse<StockSalesShare>> response) {
                isLoading.setValue(false);
                // Retrofit gives a null body for a non-2xx response, and a body whose success flag
                // is false is ignored. In both cases the LiveData keeps the null set at the start.
                if (response.body() != null && response.body().isSuccess()) {
                    stockLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<StockSalesShare>> call, @NonNull Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Same flow as getStockShare but for sales share, writing to salesLiveData; it also forces the
     * request's detail flag to false in place.
     */
    public void getSalesShare(ApiManager apiManager, StockSalesShareRequest request) {
        salesLiveData.setValue(null);
        isLoading.setValue(true);
        request.setDetail(false);

        apiManager.getSalesShareData(request, new Callback<BaseResponse<StockSalesShare>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<StockSalesShare>> call, @NonNull Response<BaseResponse<StockSalesShare>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    salesLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<StockSalesShare>> call, @NonNull Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Detail variant: it sets the request's detail flag to true before calling and puts the
     * returned StockSalesShareDetail into stockDetailLiveData.
     */
    public void getStockShareDetail(ApiManager apiManager, StockSalesShareRequest request) {
        stockDetailLiveData.setValue(null);
        isLoading.setValue(true);
        request.setDetail(true);

        apiManager.getStockShareDetail(request, new Callback<BaseResponse<StockSalesShareDetail>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<StockSalesShareDetail>> call, @NonNull Response<BaseResponse<StockSalesShareDetail>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    stockDetailLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<StockSalesShareDetail>> call, @NonNull Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Sales counterpart of getStockShareDetail, with detail forced to true and the result in
     * salesDetailLiveData.
     */
    public void getSalesShareDetail(ApiManager apiManager, StockSalesShareRequest request) {
        salesDetailLiveData.setValue(null);
        isLoading.setValue(true);
        request.setDetail(true);

        apiManager.getSalesShareDetail(request, new Callback<BaseResponse<StockSalesShareDetail>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<StockSalesShareDetail>> call, @NonNull Response<BaseResponse<StockSalesShareDetail>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    salesDetailLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<StockSalesShareDetail>> call, @NonNull Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Loads the Tdc list for the given cluster into tdcLiveData. Note the parameter order: the
     * cluster comes first here, while the other methods take the ApiManager first.
     */
    public void getTdc(Cluster cluster, ApiManager apiManager) {
        tdcLiveData.setValue(null);
        isLoading.setValue(true);

        apiManager.getTdc(cluster, new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<List<Tdc>>> call, @NonNull Response<BaseResponse<List<Tdc>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    tdcLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<List<Tdc>>> call, @NonNull Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Loads the Sales entries for one Tdc id into salesTdcLiveData.
     */
    public void getSalesTdc(ApiManager apiManager, int tdcId) {
        salesTdcLiveData.setValue(null);
        isLoading.setValue(true);

        apiManager.getSalesTdc(tdcId, new Callback<BaseResponse<List<Sales>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<List<Sales>>> call, @NonNull Response<BaseResponse<List<Sales>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    salesTdcLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<List<Sales>>> call, @NonNull Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Unlike the other requests, this one never touches isLoading. Its failure callback does
     * nothing, so backCheckingLiveData stays null after a failed call.
     */
    public void getBackChecking(ApiManager apiManager, StockSalesShareRequest request) {
        backCheckingLiveData.setValue(null);

        apiManager.getBackCheckingResult(request, new Callback<BaseResponse<BackCheckingResult>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<BackCheckingResult>> call, @NonNull Response<BaseResponse<BackCheckingResult>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    backCheckingLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<BackCheckingResult>> call, @NonNull Throwable t) {

            }
        });
    }
}
