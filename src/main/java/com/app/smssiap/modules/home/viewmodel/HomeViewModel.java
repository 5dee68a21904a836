/*
 * Holds the home screen's server data as LiveData fields that views observe, and loads each one on
 * request. Each public loader takes the caller's ApiManager, starts one asynchronous call and
 * writes the outcome into its own field. Banners and request-stock status also toggle a loading
 * flag around the call. Failures set banners, sales info and stock status to null, while version
 * and categories keep their previous value. refreshFcmToken chains two calls: it gets the Firebase
 * messaging token and sends it to the server, ignoring the reply.
 */
package com.app.smssiap.modules.home.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.banner.Banner;
import com.app.smssiap.data.model.category.Category;
import com.app.smssiap.data.model.request_stock.RequestStockHeader;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.user.User;
import com.app.smssiap.data.model.user.VersionCheck;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.util.DateUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeViewModel extends ViewModel {
    public MutableLiveData<Boolean> isMapLoading;
    public MutableLiveData<Boolean> isBannerLoading;
    public MutableLiveData<Boolean> isStockLoading;
    public MutableLiveData<User> salesInfo;
    public MutableLiveData<List<Banner>> banners;
    public MutableLiveData<VersionCheck> versionLiveData;
    public MutableLiveData<RequestStockHeader> requestStockLiveData;
    public MutableLiveData<List<Category>> categoryLiveData;

    public HomeViewModel() {
        // Fields built with an initial value give each new observer that value at once; salesInfo,
        // banners and requestStockLiveData hold nothing until their first set or post.
        isMapLoading = new MutableLiveData<>(false);
        isBannerLoading = new MutableLiveData<>(false);
        isStockLoading = new MutableLiveData<>(false);
        salesInfo = new MutableLiveData<>();
        banners = new MutableLiveData<>();
        // Set explicitly to null, so an observer receives null on subscribing and must treat it as
        // "no version yet".
        versionLiveData = new MutableLiveData<>(null);
        requestStockLiveData = new MutableLiveData<>();
        // Starts as an empty list, so observers can iterate before the first reply arrives.
        categoryLiveData = new MutableLiveData<>(new ArrayList<>());
    }

    public void getBanner(ApiManager apiManager) {
        isBannerLoading.setValue(true);
        apiManager.getBanner(new Callback<BaseResponse<List<Banner>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Banner>>> call, Response<BaseResponse<List<Banner>>> response) {
                // setValue clears the flag at once while postValue queues the banners, so
                // observers see loading end before the new list arrives.
                isBannerLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    banners.postValue(response.body().getData());
                } else {
                    // Null stands for an unsuccessful reply, a missing body and a transport
                    // failure alike; observers cannot tell them apart.
                    banners.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Banner>>> call, Throwable t) {
                isBannerLoading.setValue(false);
                banners.postValue(null);
            }
        });
    }

    public void getSalesInfo(ApiManager apiManager) {
        apiManager.getSalesInfo(new Callback<BaseResponse<User>>() {
            @Override
            public void onResponse(Call<BaseResponse<User>> call, Response<BaseResponse<User>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    salesInfo.postValue(response.body().getData());
                } else {
                    salesInfo.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<User>> call, Throwable t) {
                // Sales info becomes null on any failure, so observers must handle null as well as
                // a User.
                salesInfo.postValue(null);
            }
        });
    }

    public void getVersion(ApiManager apiManager) {
        apiManager.getVersion(new Callback<BaseResponse<VersionCheck>>() {
            @Override
            public void onResponse(Call<BaseResponse<VersionCheck>> call, Response<BaseResponse<VersionCheck>> response) {
                // Only a successful body replaces the version; an error reply or onFailure leaves
                // the last value, which is null at first.
                if (response.body() != null && response.body().isSuccess()) {
                    versionLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<VersionCheck>> call, Throwable t) {
            }
        });
    }

    public void getStockStatus(ApiManager apiManager) {
        Calendar currentCal = Calendar.getInstance();
        int currentHours = currentCal.get(Calendar.HOUR_OF_DAY);
        // Before 15:00 local time nothing happens: no request is sent, the loading flag is not
        // changed and requestStockLiveData keeps its value. For example, 14:59 gives 14 and is
        // skipped, while 15:00 gives 15 and requests today's status.
        if (currentHours >= 15) {
            isStockLoading.setValue(true);
            apiManager.getRequestStockStatus(DateUtil.getCurrentDate(), new Callback<BaseResponse<RequestStockHeader>>() {
                @Override
                public void onResponse(Call<BaseResponse<RequestStockHeader>> call, Response<BaseResponse<RequestStockHeader>> response) {
                    isStockLoading.setValue(false);
                    if (response.body() != null && response.body().isSuccess()) {
                        // Unlike the banner loader, this uses setValue, relying on Retrofit
                        // delivering Android callbacks on the main thread.
                        requestStockLiveData.setValue(response.body().getData());
                    } else {
                        requestStockLiveData.setValue(null);
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<RequestStockHeader>> call, Throwable t) {
                    // Failure clears the data before ending the loading flag, the reverse of the
                    // order used in onResponse.
                    requestStockLiveData.setValue(null);
                    isStockLoading.setValue(false);
                }
            });
        }
    }

    public void refreshFcmToken(ApiManager apiManager) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // A failed token fetch is only logged; nothing is sent and no LiveData changes.
            if (!task.isSuccessful()) {
                Log.w("FcmService", "Fetching FCM registration token failed", task.getException());
                return;
            }

            // Get new FCM registration token
            String token = task.getResult();
            sendFcmToken(token, apiManager);
        });
    }

    private void sendFcmToken(String token, ApiManager apiManager) {
        // Both callbacks are empty, so a failed upload is neither retried nor reported.
        apiManager.refreshFcmToken(token, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    public void getCategory(ApiManager apiManager) {
        apiManager.getCategory(new Callback<BaseResponse<List<Category>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Category>>> call, Response<BaseResponse<List<Category>>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The list is replaced only on success; failures keep the earlier list, which
                    // is empty at first.
                    categoryLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Category>>> call, Throwable t) {
            }
        });
    }
}
