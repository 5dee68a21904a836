/*
 * Fetches four status-filtered lists and a pair of fee values through ApiManager, and publishes
 * each result to its own LiveData for the screen to observe. getData starts four getList calls and
 * one getFee call in a single pass. Each asynchronous list callback routes its result through
 * parseResponseToList by status code, so the responses can arrive in any order. A failed list
 * request publishes null. The fee values start at 0 and keep their last value when a fee request
 * fails.
 */
package com.app.smssiap.modules.indihome;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.indihome.IndiHomeFee;
import com.app.smssiap.data.model.indihome.IndiHomeSummary;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndiHomeSummaryViewModel extends ViewModel {
    /**
     * Each list holder starts with no value, so its observer fires only once the matching request
     * returns; a null value means that request failed.
     */
    public MutableLiveData<List<IndiHomeSummary>> processList, successList, failedList, todayList;
    public MutableLiveData<Integer> currentMonthFee, lastMonthFee;

    public IndiHomeSummaryViewModel() {
        processList = new MutableLiveData<>();
        successList = new MutableLiveData<>();
        failedList = new MutableLiveData<>();
        todayList = new MutableLiveData<>();
        // The fee holders start at 0 so the screen has a number to show before the fee response
        // arrives.
        currentMonthFee = new MutableLiveData<>(0);
        lastMonthFee = new MutableLiveData<>(0);
    }

    /**
     * This can be called again to refresh. Every call issues five new requests, and each result
     * overwrites the previous value of its holder.
     */
    public void getData(ApiManager apiManager){
        // status codes: 00 = in process, 01 = success, 02 = failed, 03 = registered today
        getList("00", apiManager);
        getList("01", apiManager);
        getList("02", apiManager);
        getList("03", apiManager);
        getFee(apiManager);
    }

    private void getList(String status, ApiManager apiManager) {
        // The status string is captured by the callback so that the result is routed back to the
        // list it was requested for.
        apiManager.getListIndiHome(status, new Callback<BaseResponse<List<IndiHomeSummary>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<List<IndiHomeSummary>>> call, Response<BaseResponse<List<IndiHomeSummary>>> response) {
                // A failed response or a missing body sets null, which ends the matching
                // progress bar.
                if (response.body() != null && response.body().isSuccess()) {
                    parseResponseToList(status, response.body().getData());
                } else {
                    parseResponseToList(status, null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<IndiHomeSummary>>> call, Throwable t) {
                parseResponseToList(status, null);
            }
        });
    }

    /**
     * Maps a status code to its LiveData and drops any code outside the four cases. setValue must
     * run on the main thread, so the callbacks that reach here are expected to run there.
     */
    private void parseResponseToList(String status, List<IndiHomeSummary> list) {
        switch (status) {
            case "00":
                processList.setValue(list);
                break;
            case "01":
                successList.setValue(list);
                break;
            case "02":
                failedList.setValue(list);
                break;
            case "03":
                todayList.setValue(list);
                break;
        }
    }

    private void getFee(ApiManager apiManager) {
        apiManager.getFeeIndiHome(new Callback<BaseResponse<IndiHomeFee>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<IndiHomeFee>> call, Response<BaseResponse<IndiHomeFee>> response) {
                // Only a successful body updates the two fees, and it updates both together;
                // otherwise both keep their current values.
                if (response.body() != null && response.body().isSuccess()) {
                    currentMonthFee.setValue(response.body().getData().getCurrentMonthFee());
                    lastMonthFee.setValue(response.body().getData().getLastMonthFee());
                }
            }

            // A network failure leaves the fees unchanged, while a failed list request resets its
            // list to null.
            @Override
            public void onFailure(Call<BaseResponse<IndiHomeFee>> call, Throwable t) {

            }
        });
    }
}
