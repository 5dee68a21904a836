/*
 * Holds the stock and sales share screen state as LiveData and fills it from ApiManager calls.
 * Every load method follows one pattern: clear its own LiveData to null, raise isLoading, start
 * the request, then lower isLoading on any outcome and publish data only when a body exists and
 * reports success. Observers therefore see null while a load runs and keep seeing null after a
 * failure. isLoading is one flag shared by all requests, so it turns false as soon as any one of
 * them completes.
 */
package com.app.smssiap.modules.stock_sales_share.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShare;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShareDetail;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShareRequest;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockSalesShareViewModel extends ViewModel {

    /**
     * Summary results sent with detail=false; stock comes from getStockShare and sales, in the
     * next field, from getSalesShare.
     */
    public MutableLiveData<StockSalesShare> stockLiveData = new MutableLiveData<>();
    public MutableLiveData<StockSalesShare> salesLiveData = new MutableLiveData<>();
    /**
     * Starts false so a view that observes before any load shows no progress indicator.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Sales>> salesTdcLiveData = new MutableLiveData<>();

    /**
     * Detail results sent with detail=true, each holding the win, draw and lose outlet lists the
     * bottom sheet displays.
     */
    public MutableLiveData<StockSalesShareDetail> stockDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<StockSalesShareDetail> salesDetailLiveData = new MutableLiveData<>();

    public void getStockShare(ApiManager api, StockSalesShareRequest request) {
        // Cleared first so observers can tell a new load from the previous result; it stays null
        // if this request fails.
        stockLiveData.setValue(null);
        isLoading.setValue(true);

        // Mutates the caller's request, so one request object can serve both summary and detail
        // calls; each call overwrites the flag.
        request.setDetail(false);

        api.getStockShareData(request, new Callback<BaseResponse<StockSalesShare>>() {
            @Override
            public void onResponse(Call<BaseResponse<StockSalesShare>> call, Response<BaseResponse<StockSalesShare>> response) {
                isLoading.setValue(false);
                // A missing body (such as on an HTTP error) or one flagged unsuccessful publishes
                // nothing, leaving the value null.
                if (response.body() != null && response.body().isSuccess()) {
                    stockLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<StockSalesShare>> call, Throwable t) {
                // Transport or conversion failure: only the loading flag is reset, and no error
                // value is exposed to observers.
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Sales counterpart of getStockShare: same steps and detail=false, with the result going to
     * salesLiveData.
     */
    public void getSalesShare(ApiManager api, StockSalesShareRequest request) {
        salesLiveData.setValue(null);
        isLoading.setValue(true);

        request.setDetail(false);

        api.getSalesShareData(request, new Callback<BaseResponse<StockSalesShare>>() {
            @Override
            public void onResponse(Call<BaseResponse<StockSalesShare>> call, Response<BaseResponse<StockSalesShare>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    salesLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<StockSalesShare>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void getStockShareDetail(ApiManager api, StockSalesShareRequest request) {
        stockDetailLiveData.setValue(null);
        isLoading.setValue(true);

        // Same flow as getStockShare, but with detail=true and the result sent to
        // stockDetailLiveData.
        request.setDetail(true);

        api.getStockShareDetail(request, new Callback<BaseResponse<StockSalesShareDetail>>() {
            @Override
            public void onResponse(Call<BaseResponse<StockSalesShareDetail>> call, Response<BaseResponse<StockSalesShareDetail>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    stockDetailLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<StockSalesShareDetail>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void getSalesShareDetail(ApiManager api, StockSalesShareRequest request) {
        salesDetailLiveData.setValue(null);
        isLoading.setValue(true);

        request.setDetail(true);

        api.getSalesShareDetail(request, new Callback<BaseResponse<StockSalesShareDetail>>() {
            @Override
            public void onResponse(Call<BaseResponse<StockSalesShareDetail>> call, Response<BaseResponse<StockSalesShareDetail>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    salesDetailLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<StockSalesShareDetail>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Loads the Tdc list for the given cluster; unlike the other loaders, the api argument comes
     * second here.
     */
    public void getTdc(Cluster cluster, ApiManager api) {
        tdcLiveData.setValue(null);
        isLoading.setValue(true);

        api.getTdc(cluster, new Callback<BaseResponse<List<Tdc>>>() {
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
     * Loads the Sales list for the given id into salesTdcLiveData, using the same clear, load and
     * publish pattern.
     */
    public void getSalesTdc(ApiManager api, int id) {
        salesTdcLiveData.setValue(null);
        isLoading.setValue(true);

        api.getSalesTdc(id, new Callback<BaseResponse<List<Sales>>>() {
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
