/*
 * Fetches one page of royalty records through `ApiManager` and publishes the outcome on two
 * LiveData fields that the list screen observes. `getData` sets loading, clears the last page to
 * null, then starts the call. The callback clears loading on both success and failure, and it
 * publishes the list only when the body exists and reports success.
 */
package com.app.smssiap.modules.royalty.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.royalty.Royalty;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoyaltyViewModel extends ViewModel {
    public MutableLiveData<List<Royalty>> royaltyLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public void getData(ApiManager apiManager, int customerId, String startDate, String endDate, int page, int limit) {
        isLoading.setValue(true);
        // Observers receive null at the start of each request. A request that fails therefore
        // leaves null in place instead of re-sending the previous page.
        royaltyLiveData.setValue(null);

        apiManager.getRoyaltyData(customerId, startDate, endDate, page, limit, new Callback<BaseResponse<List<Royalty>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Royalty>>> call, Response<BaseResponse<List<Royalty>>> response) {
                isLoading.setValue(false);

                // A null body or a body whose `isSuccess` is false publishes nothing; loading has
                // already been cleared above.
                if (response.body() != null && response.body().isSuccess()) {
                    royaltyLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Royalty>>> call, Throwable t) {
                // Network or parsing failures only end the loading state; no data is emitted.
                isLoading.setValue(false);
            }
        });
    }

}
