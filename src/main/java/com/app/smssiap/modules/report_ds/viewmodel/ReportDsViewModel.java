/*
 * Holds the LiveData state for the direct-sales report screens and fills it through ApiManager
 * calls. Every fetch method follows the same steps: reset its target LiveData to null, raise
 * isLoading, then in the Retrofit callback lower isLoading. It publishes the reply's data only
 * when the body is present and reports success. A failed or unsuccessful call leaves the target at
 * null, so observers see null both while a request is pending and after an error. setValue must
 * run on the main thread, so these methods must be called from it and ApiManager's callbacks must
 * arrive on it.
 */
package com.app.smssiap.modules.report_ds.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.direct_sales.ReportDirectSales;
import com.app.smssiap.data.model.item.ItemMonster;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.response.District;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportDsViewModel extends ViewModel {

    public MutableLiveData<List<District>> districtTdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Tdc>> tdcLiveData = new MutableLiveData<>();
    /**
     * A single flag for every request in this class. It starts false, so no progress shows before
     * the first fetch.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<List<Sales>> salesTdcLiveData = new MutableLiveData<>();
    public MutableLiveData<List<ItemMonster>> itemMonsterLiveData = new MutableLiveData<>();
    /**
     * Starts as an empty list rather than null, so an observer attached before any fetch gets an
     * empty report. Each fetch then sets it to null until its reply lands.
     */
    public MutableLiveData<List<ReportDirectSales>> dsDistrictLiveData =
            new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<List<ReportDirectSales>> dsDistrictDetailLiveData =
            new MutableLiveData<>(new ArrayList<>());

    public void getTdc(Cluster cluster, ApiManager apiManager) {
        // Clearing first means an observer never shows the previous cluster's TDC list while the
        // new request is pending.
        tdcLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getTdc(cluster, new Callback<BaseResponse<List<Tdc>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Tdc>>> call,
                                   Response<BaseResponse<List<Tdc>>> response) {
                isLoading.setValue(false);
                // A body that is null, such as on an HTTP error status, is skipped here; only
                // success replies update the data.
                if(response.body() != null && response.body().isSuccess()) tdcLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Tdc>>> call, Throwable t) {
                // On a network or conversion failure only the loading flag is cleared. tdcLiveData
                // stays null and no error value is published.
                isLoading.setValue(false);
            }
        });
    }

    public void getDistrictTdc(ApiManager apiManager, int tdcId, boolean isFocus) {
        // Same reset-then-fetch order as getTdc. The tdcId and isFocus values are forwarded to the
        // request unchanged.
        districtTdcLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getDistrictTdc(tdcId, isFocus, new Callback<BaseResponse<List<District>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<District>>> call,
                                   Response<BaseResponse<List<District>>> response) {
                isLoading.setValue(false);
                if(response.body() != null && response.body().isSuccess())
                    districtTdcLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<District>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void getItemMonster(ApiManager apiManager) {
        // Takes nothing besides the ApiManager, so this class adds no filter to the request.
        itemMonsterLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getItemMonster(new Callback<BaseResponse<List<ItemMonster>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ItemMonster>>> call,
                                   Response<BaseResponse<List<ItemMonster>>> response) {
                isLoading.setValue(false);
                if(response.body() != null && response.body().isSuccess())
                    itemMonsterLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ItemMonster>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void getSalesTdc(ApiManager apiManager, int tdcId) {
        // The sales list is requested by tdcId alone. Any earlier result is cleared first, so a
        // list from a different TDC never lingers.
        salesTdcLiveData.setValue(null);
        isLoading.setValue(true);
        apiManager.getSalesTdc(tdcId, new Callback<BaseResponse<List<Sales>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Sales>>> call,
                                   Response<BaseResponse<List<Sales>>> response) {
                isLoading.setValue(false);
                if(response.body() != null && response.body().isSuccess())
                    salesTdcLiveData.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Sales>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * The dates are strings forwarded exactly as given, so the caller must format them the way the
     * API expects. The four ids are forwarded unchanged.
     */
    public void getReportDs(ApiManager apiManager, String startDate, String endDate, int clusterId,
                            int tdcId, int districtId, int salesId) {
        // Here isLoading is raised before the data is cleared, the reverse of the fetches above.
        // Both steps run synchronously before the request starts, so observers end in the same
        // state either way.
        isLoading.setValue(true);
        dsDistrictLiveData.setValue(null);
        apiManager.getDistrictDs(startDate, endDate, clusterId, tdcId, districtId, salesId,
                new Callback<BaseResponse<List<ReportDirectSales>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<ReportDirectSales>>> call,
                                           Response<BaseResponse<List<ReportDirectSales>>> response) {
                        isLoading.setValue(false);
                        if(response.body() != null && response.body().isSuccess())
                            dsDistrictLiveData.setValue(response.body().getData());
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<ReportDirectSales>>> call,
                                          Throwable t) {
                        isLoading.setValue(false);
                    }
                });
    }

    public void getReportDsDetail(ApiManager apiManager, String startDate, String endDate,
                                  int clusterId, int tdcId, int districtId, int salesId) {
        isLoading.setValue(true);
        // Shares dsDistrictDetailLiveData with getReportDsDetailCurrentMonth, so observers end up
        // with whichever of the two replies arrives last.
        dsDistrictDetailLiveData.setValue(null);
        apiManager.getDistrictDsDetail(startDate, endDate, clusterId, tdcId, districtId, salesId,
                new Callback<BaseResponse<List<ReportDirectSales>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<ReportDirectSales>>> call,
                                           Response<BaseResponse<List<ReportDirectSales>>> response) {
                        isLoading.setValue(false);
                        if(response.body() != null && response.body().isSuccess())
                            dsDistrictDetailLiveData.setValue(response.body().getData());
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<ReportDirectSales>>> call,
                                          Throwable t) {
                        isLoading.setValue(false);
                    }
                });
    }

    /**
     * Unlike the other detail query this one takes no date range or sales id.
     */
    public void getReportDsDetailCurrentMonth(ApiManager apiManager, int clusterId, int tdcId,
                                              int districtId) {
        isLoading.setValue(true);
        // Clearing the shared detail target here discards any detail list getReportDsDetail has
        // already loaded.
        dsDistrictDetailLiveData.setValue(null);
        apiManager.getDistrictDsDetailCurrentMonth(clusterId, tdcId, districtId,
                new Callback<BaseResponse<List<ReportDirectSales>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<ReportDirectSales>>> call,
                                           Response<BaseResponse<List<ReportDirectSales>>> response) {
                        isLoading.setValue(false);
                        if(response.body() != null && response.body().isSuccess())
                            dsDistrictDetailLiveData.setValue(response.body().getData());
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<ReportDirectSales>>> call,
                                          Throwable t) {
                        // As in the other fetches, a failure leaves the detail list at null rather
                        // than restoring the previous result.
                        isLoading.setValue(false);
                    }
                });
    }
}
