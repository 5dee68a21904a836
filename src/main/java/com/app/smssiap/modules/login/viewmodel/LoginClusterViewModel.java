/*
 * Fetches the cluster list from two fixed server addresses and exposes each result as its own
 * state live data. Each getter starts its request on its first call and returns the same object
 * afterwards, so observers attached later still receive the posted state. Both requests are
 * handled the same way: the body's data list becomes a success, while a missing body or a
 * transport failure becomes an error message.
 */
package com.app.smssiap.modules.login.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.util.StateLiveData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginClusterViewModel extends ViewModel {

    private Context context;
    private StateLiveData<List<Cluster>> liveData, liveData1, liveData2;

    public LoginClusterViewModel(Context context) {
        this.context = context;
    }

    public StateLiveData<List<Cluster>> getLiveData1() {
        // Because of the lazy creation, the network call happens once per view model instance, on
        // the first getter call.
        if (liveData1 == null) liveData1 = getResult1();
        return liveData1;
    }

    public StateLiveData<List<Cluster>> getLiveData2() {
        if (liveData2 == null) liveData2 = getResult2();
        return liveData2;
    }


    private StateLiveData<List<Cluster>> getResult1() {
        StateLiveData<List<Cluster>> stateLiveData = new StateLiveData<>();
        // Each ApiManager is built for a fixed base address; that address is the only difference
        // between getResult1 and getResult2.
        ApiManager apiManager = new ApiManager("https://region-one.example/");
        apiManager.getClusterInfo(new Callback<BaseResponse<List<Cluster>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Cluster>>> call,
                                   Response<BaseResponse<List<Cluster>>> response) {

                // Error responses carry no body
                if (response.body() == null) {
                    // The HTTP reason phrase becomes the error text the login screen shows in its
                    // alert.
                    stateLiveData.postError(response.message());
                    return;
                }
                List<Cluster> clusters = response.body().getData();
                stateLiveData.postSuccess(clusters);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Cluster>>> call,
                                   Throwable t) {

                // Network or conversion failures arrive here, and the throwable's localized
                // message becomes the error text.
                stateLiveData.postError(t.getLocalizedMessage());
            }
        });
        // Returned before the request finishes; the result arrives later through the posted state.
        return stateLiveData;
    }

    private StateLiveData<List<Cluster>> getResult2() {
        StateLiveData<List<Cluster>> stateLiveData = new StateLiveData<>();
        ApiManager apiManager = new ApiManager("https://region-two.example/");
        apiManager.getClusterInfo(new Callback<BaseResponse<List<Cluster>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Cluster>>> call,
                                   Response<BaseResponse<List<Cluster>>> response) {

                // Error responses carry no body
                if (response.body() == null) {
                    stateLiveData.postError(response.message());
                    return;
                }
                List<Cluster> clusters = response.body().getData();
                stateLiveData.postSuccess(clusters);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Cluster>>> call,
                                   Throwable t) {

                stateLiveData.postError(t.getLocalizedMessage());
            }
        });
        return stateLiveData;
    }
}
