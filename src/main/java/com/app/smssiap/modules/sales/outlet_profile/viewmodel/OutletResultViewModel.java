/*
 * Fetches lists of OutletProfile and exposes each one as a StateLiveData. The data comes either
 * from the two query utilities, which return a JSON string with a "data" array, or from ApiManager
 * Retrofit callbacks wrapped in BaseResponse. Each private builder creates a fresh StateLiveData,
 * starts the request and returns at once; its callbacks later call postSuccess or postError on
 * that same instance. Every public getter reads and writes the single mutableLiveData field. All
 * of them except getCustomerBySales fill it only when it is null, so the first getter called
 * decides what the later getters return.
 */
package com.app.smssiap.modules.sales.outlet_profile.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.model.outlet.SearchOutlet;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.util.StateLiveData;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.app.smssiap.util.query.report.QueryReportUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutletResultViewModel extends ViewModel {

    /**
     * Kept from the constructor and used only by the query-based lookups, getSlugResult and
     * getSalesResult, which hand it to QueryReportUtil or QueryUtil.
     */
    private Context context;
    /**
     * Single cache shared by every public getter, whatever data it holds. For example, if
     * getCustomerActive runs first, a later getOutletSummaryList returns that active-outlet
     * instance and starts no summary request.
     */
    private StateLiveData<List<OutletProfile>> mutableLiveData;

    public OutletResultViewModel(Context context) {
        this.context = context;
    }

    /**
     * Unlike the other getters this always starts a new request and replaces the cached
     * StateLiveData, so every call with a new keyword gets fresh data; observers of the previous
     * instance see no further updates.
     */
    public StateLiveData<List<OutletProfile>> getCustomerBySales(String keyword, int clusterId) {
        mutableLiveData = getSalesResult(keyword, clusterId);
        return mutableLiveData;
    }
    /**
     * Follows the same null-check caching: a later call with a different SearchOutlet gets the
     * first result back.
     */
    public StateLiveData<List<OutletProfile>> getCustomerBySlug(SearchOutlet result) {
        if (mutableLiveData == null) {
            mutableLiveData = getSlugResult(result);
        }
        return mutableLiveData;
    }

    /**
     * The arguments are used only on the first call; once mutableLiveData is set, changing clusterId,
     * tdcId, productId or orderStatus has no effect for this ViewModel.
     */
    public StateLiveData<List<OutletProfile>> getCustomerActive(ApiManager apiManager, int clusterId, int tdcId, int productId, int orderStatus) {
        if (mutableLiveData == null) {
            mutableLiveData = getOutletActive(apiManager, clusterId, tdcId, productId, orderStatus);
        }
        return mutableLiveData;
    }

    /**
     * Arguments after the first call are ignored, so new filters for this method need a new
     * ViewModel or a call to getCustomerBySales to reset the field.
     */
    public StateLiveData<List<OutletProfile>> getOutletSummaryList(ApiManager apiManager, int clusterId, boolean isPjp, boolean isCurrentDay, boolean isAll, String param, int itemMonster) {
        if (mutableLiveData == null) {
            mutableLiveData = getSummaryList(apiManager, clusterId, isPjp, isCurrentDay, isAll, param, itemMonster);
        }
        return mutableLiveData;
    }

    /**
     * Returns the existing instance if any earlier getter already set the field; the date strings
     * go to ApiManager unchanged.
     */
    public StateLiveData<List<OutletProfile>> getDistrictOutletList(ApiManager apiManager, String startDate, String endDate, int clusterId, int tdcId, int districtId, int productId, boolean isFocus, boolean isUp) {
        if (mutableLiveData == null) {
            mutableLiveData = getOutletDistrict(apiManager, startDate, endDate, clusterId, tdcId, districtId, productId, isFocus, isUp);
        }
        return mutableLiveData;
    }

    /**
     * Chooses the source from the search object. A non-null cluster goes to
     * QueryReportUtil.getCustomers, and a null cluster goes to QueryUtil.getCustomers. Both
     * listeners parse the response the same way, and the instance is returned before any response
     * arrives.
     */
    private StateLiveData<List<OutletProfile>> getSlugResult(SearchOutlet result) {
        StateLiveData<List<OutletProfile>> mutableLiveData = new StateLiveData<>();
        if (result.getCluster() != null) {
            QueryReportUtil.getCustomers(context, result, new QueryResponseListener() {
                @Override
                public void onSuccessResponse(String response) {
                    try {
                        // The response must be a JSON object with a "data" array. Text that is not
                        // JSON, or a missing "data" key, throws a JSONException, which the catch
                        // below turns into an error post.
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds OutletProfile objects instead of generic maps.
                        Type type = new TypeToken<List<OutletProfile>>() {
                        }.getType();
                        List<OutletProfile> list = new Gson().fromJson(jsonArray.toString(), type);
                        mutableLiveData.postSuccess(list);
                    } catch (Exception ex) {
                        mutableLiveData.postError(ex.getMessage());
                    }
                }

                @Override
                public void onErrorResponse(String code, String message) {
                    // The error code is dropped; only the message reaches observers.
                    mutableLiveData.postError(message);
                }
            });
        } else {
            // The null-cluster branch uses the QueryUtil overload that takes the SearchOutlet,
            // with identical parsing and error handling.
            QueryUtil.getCustomers(context, result, new QueryResponseListener() {
                @Override
                public void onSuccessResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Type type = new TypeToken<List<OutletProfile>>() {
                        }.getType();
                        List<OutletProfile> list = new Gson().fromJson(jsonArray.toString(), type);
                        mutableLiveData.postSuccess(list);
                    } catch (Exception ex) {
                        mutableLiveData.postError(ex.getMessage());
                    }
                }

                @Override
                public void onErrorResponse(String code, String message) {
                    mutableLiveData.postError(message);
                }
            });
        }
        return mutableLiveData;
    }

    /**
     * The keyword is passed straight to the query, so each keyword yields its own StateLiveData with
     * only that keyword's rows, not an accumulated list.
     */
    private StateLiveData<List<OutletProfile>> getSalesResult(String keyword, int clusterId) {
        StateLiveData<List<OutletProfile>> mutableLiveData = new StateLiveData<>();
        // Uses the QueryUtil.getCustomers overload that takes the keyword and clusterId directly.
        QueryUtil.getCustomers(context, keyword, clusterId, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data") ;
                    Type type = new TypeToken<List<OutletProfile>>(){}.getType();
                    List<OutletProfile> list = new Gson().fromJson(jsonArray.toString(), type);
                    mutableLiveData.postSuccess(list);
                } catch (Exception ex) {
                    mutableLiveData.postError(ex.getMessage());
                }
            }

            @Override
            public void onErrorResponse(String code, String message) {
                mutableLiveData.postError(message);
            }
        });
        return mutableLiveData;
    }

    /**
     * The caller's clusterId and param are forwarded in that order to getOutletSummaryList.
     */
    private StateLiveData<List<OutletProfile>> getSummaryList(ApiManager apiManager, int clusterId, boolean isPjp, boolean isCurrentDay, boolean isAll, String param, int itemMonster) {
        StateLiveData<List<OutletProfile>> mutableLiveData = new StateLiveData<>();
        // The result arrives only through this callback; until then observers see no value from
        // this instance.
        apiManager.getOutletSummaryList(clusterId, isPjp, isCurrentDay, isAll, param, itemMonster, new Callback<BaseResponse<List<OutletProfile>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<OutletProfile>>> call, Response<BaseResponse<List<OutletProfile>>> response) {
                // A response with no body is treated like an unsuccessful one and posts the
                // error below.
                if (response.body() != null && response.body().isSuccess()) {
                    // The data is posted as returned, so a successful body whose data is null or
                    // empty still counts as success.
                    mutableLiveData.postSuccess(response.body().getData());
                } else {
                    // The same fixed message is used for a missing body and for a server-reported
                    // failure, so observers cannot tell these cases apart.
                    mutableLiveData.postError("Outlet tidak ditemukan");
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<List<OutletProfile>>> call, Throwable t) {
                // A transport failure also maps to the not-found message; the Throwable is
                // discarded.
                mutableLiveData.postError("Outlet tidak ditemukan");
            }
        });
        return mutableLiveData;
    }

    private StateLiveData<List<OutletProfile>> getOutletActive(ApiManager apiManager, int clusterId, int tdcId, int productId, int orderStatus) {
        StateLiveData<List<OutletProfile>> mutableLiveData = new StateLiveData<>();
        // Sends the four filter values to getOaDataOutlet in the same order the caller gave them.
        apiManager.getOaDataOutlet(clusterId, tdcId, productId, orderStatus, new Callback<BaseResponse<List<OutletProfile>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<OutletProfile>>> call, Response<BaseResponse<List<OutletProfile>>> response) {
                // The success rule is the same as in getSummaryList: the body must be present and
                // report isSuccess.
                if (response.body() != null && response.body().isSuccess()) {
                    mutableLiveData.postSuccess(response.body().getData());
                } else {
                    mutableLiveData.postError("Outlet tidak ditemukan");
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<List<OutletProfile>>> call, Throwable t) {
                mutableLiveData.postError("Outlet tidak ditemukan");
            }
        });
        return mutableLiveData;
    }

    private StateLiveData<List<OutletProfile>> getOutletDistrict(ApiManager apiManager, String startDate, String endDate, int clusterId, int tdcId, int districtId, int productId, boolean isFocus, boolean isUp) {
        StateLiveData<List<OutletProfile>> mutableLiveData = new StateLiveData<>();
        // Forwards all eight filters, dates first, to getDistrictActiveDetail.
        apiManager.getDistrictActiveDetail(startDate, endDate, clusterId, tdcId, districtId, productId, isFocus, isUp, new Callback<BaseResponse<List<OutletProfile>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<OutletProfile>>> call, Response<BaseResponse<List<OutletProfile>>> response) {
                // Only a non-null body that reports success posts data; everything else posts the
                // fixed message.
                if (response.body() != null && response.body().isSuccess()) {
                    mutableLiveData.postSuccess(response.body().getData());
                } else {
                    mutableLiveData.postError("Outlet tidak ditemukan");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<OutletProfile>>> call, Throwable t) {
                // Network or conversion failures give the same message as an empty result.
                mutableLiveData.postError("Outlet tidak ditemukan");
            }
        });
        return mutableLiveData;
    }
}
