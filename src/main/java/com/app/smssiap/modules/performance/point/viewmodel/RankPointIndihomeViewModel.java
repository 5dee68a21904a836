/*
 * Loads the Indihome point leaderboard, either from one ApiManager or from two fixed hosts at
 * once, and also loads the user's own rank. The two-host path resets shared per-host lists and
 * flags, then starts both requests. Each callback records its result and calls
 * combineAndRerankResults, which proceeds only once both completion flags are set. The combined
 * entries are sorted by points and cut down to a top block and a bottom block, each ranked from 1.
 * isLoading stays true from the start of a load until its final result is posted.
 */
package com.app.smssiap.modules.performance.point.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.point.IndihomePointRank;
import com.app.smssiap.data.model.point.IndihomeSalesPoint;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankPointIndihomeViewModel extends ViewModel {

    /**
     * Starts false. Both load paths set it true and later back to false; the two-host path does so
     * only after the second callback.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<List<IndihomePointRank>> indihomePointRankLiveData = new MutableLiveData<>();
    /**
     * Set from the first summary entry's my_rank, or null on any failure or empty data.
     */
    public MutableLiveData<Integer> myRankLiveData = new MutableLiveData<>();

    /**
     * Per-host state for one two-host load. The flags record whether a host has answered and
     * whether it failed, and getIndihomePointRankMultiHost resets them all.
     */
    private List<IndihomePointRank> host1Results = new ArrayList<>();
    private List<IndihomePointRank> host2Results = new ArrayList<>();
    private boolean host1Completed = false;
    private boolean host2Completed = false;
    private boolean host1Error = false;
    private boolean host2Error = false;
    private boolean isMultiHostCall = false;

    public void getIndihomePointRank(ApiManager apiManager, RequestBody body) {
        // Unlike the two-host path, this path posts the single host's list as returned, with no
        // re-ranking.
        isLoading.setValue(true);
        isMultiHostCall = false;
        apiManager.getIndihomePointRank(body, new Callback<BaseResponse<List<IndihomePointRank>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<IndihomePointRank>>> call, Response<BaseResponse<List<IndihomePointRank>>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    List<IndihomePointRank> allData = response.body().getData();
                    Log.d("RankPointIndihomeVM", "Single Host - Data received. Count: " + (allData != null ? allData.size() : 0));
                    // allData may be null, which observers receive the same way as an error.
                    indihomePointRankLiveData.setValue(allData);
                } else {
                    Log.e("RankPointIndihomeVM", "Single Host - Error response: " + (response.body() != null ? response.body().getError() : "null"));
                    indihomePointRankLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<IndihomePointRank>>> call, Throwable t) {
                isLoading.setValue(false);
                Log.e("RankPointIndihomeVM", "Single Host - Error: " + t.getMessage());
                indihomePointRankLiveData.setValue(null);
            }
        });
    }

    /**
     * Ambil rank dari dua host sekaligus, lalu digabung dan di rangking ulang
     */
    public void getIndihomePointRankMultiHost(RequestBody body) {
        Log.d("RankPointIndihomeVM", "Starting multi-host call for SEMUA WOK");

        isLoading.setValue(true);
        isMultiHostCall = true;

        // Reset results
        host1Results.clear();
        host2Results.clear();
        // The flags must be cleared before either request starts. Otherwise the flags of an
        // earlier finished load would let combineAndRerankResults run on only one new result.
        host1Completed = false;
        host2Completed = false;
        host1Error = false;
        host2Error = false;

        // Both requests are only started here. Their callbacks can arrive in either order, which
        // is why each callback checks both flags.
        getIndihomePointRankHost1(body);
        getIndihomePointRankHost2(body);
    }

    private void getIndihomePointRankHost1(RequestBody body) {
        String host1BaseUrl = "https://api-one.example/";
        Log.d("RankPointIndihomeVM", "Calling Host 1: " + host1BaseUrl);

        // A separate ApiManager is built for this host's base URL on every call.
        ApiManager host1ApiManager = new ApiManager(host1BaseUrl);
        host1ApiManager.getIndihomePointRank(body, new Callback<BaseResponse<List<IndihomePointRank>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<IndihomePointRank>>> call, Response<BaseResponse<List<IndihomePointRank>>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The host's list replaces the field rather than being copied into it. A null
                    // data list counts as a success with no entries.
                    host1Results = response.body().getData() != null ? response.body().getData() : new ArrayList<>();
                    Log.d("RankPointIndihomeVM", "Host 1 Success - Data count: " + host1Results.size());
                } else {
                    Log.e("RankPointIndihomeVM", "Host 1 Error response: " + (response.body() != null ? response.body().getError() : "null"));
                    host1Error = true;
                }
                // Completion is set after the result or error is stored, so the combine step sees
                // this host's outcome.
                host1Completed = true;
                combineAndRerankResults();
            }

            @Override
            public void onFailure(Call<BaseResponse<List<IndihomePointRank>>> call, Throwable t) {
                Log.e("RankPointIndihomeVM", "Host 1 Failure: " + t.getMessage());
                host1Error = true;
                host1Completed = true;
                combineAndRerankResults();
            }
        });
    }


    private void getIndihomePointRankHost2(RequestBody body) {
        String host2BaseUrl = "https://api-two.example/";
        Log.d("RankPointIndihomeVM", "Calling Host 2: " + host2BaseUrl);

        ApiManager host2ApiManager = new ApiManager(host2BaseUrl);
        host2ApiManager.getIndihomePointRank(body, new Callback<BaseResponse<List<IndihomePointRank>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<IndihomePointRank>>> call, Response<BaseResponse<List<IndihomePointRank>>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    host2Results = response.body().getData() != null ? response.body().getData() : new ArrayList<>();
                    Log.d("RankPointIndihomeVM", "Host 2 Success - Data count: " + host2Results.size());
                } else {
                    Log.e("RankPointIndihomeVM", "Host 2 Error response: " + (response.body() != null ? response.body().getError() : "null"));
                    host2Error = true;
                }
                host2Completed = true;
                combineAndRerankResults();
            }

            @Override
            public void onFailure(Call<BaseResponse<List<IndihomePointRank>>> call, Throwable t) {
                Log.e("RankPointIndihomeVM", "Host 2 Failure: " + t.getMessage());
                host2Error = true;
                host2Completed = true;
                combineAndRerankResults();
            }
        });
    }

    private void combineAndRerankResults() {
        // dicek kalau dua-duanya udah selesai
        if (!host1Completed || !host2Completed) {
            Log.d("RankPointIndihomeVM", "Waiting for both hosts to complete...");
            return;
        }

        // Reached once per load, by whichever callback arrives second.
        isLoading.setValue(false);

        // Kalau salah satu error
        if (host1Error || host2Error) {
            // One failed host fails the whole load: observers get null even if the other host
            // returned data.
            Log.e("RankPointIndihomeVM", "Multi-host call failed - Host1 Error: " + host1Error + ", Host2 Error: " + host2Error);
            indihomePointRankLiveData.setValue(null);
            return;
        }

        // digabungkan kedua host
        List<IndihomePointRank> combinedResults = new ArrayList<>();
        // Host 1 entries come first. Because Collections.sort is stable, entries with equal points
        // keep host 1 ahead of host 2.
        combinedResults.addAll(host1Results);
        combinedResults.addAll(host2Results);

        Log.d("RankPointIndihomeVM", "Combined data count: " + combinedResults.size());

        // di rangking ulang
        List<IndihomePointRank> reRankedResults = recalculateRanking(combinedResults);

        Log.d("RankPointIndihomeVM", "Re-ranked data count: " + reRankedResults.size());

        // kirim LiveData
        indihomePointRankLiveData.setValue(reRankedResults);
    }

    private List<IndihomePointRank> recalculateRanking(List<IndihomePointRank> combinedData) {
        // An empty combined list gives an empty result rather than null, so observers can tell no
        // entries apart from an error.
        if (combinedData.isEmpty()) {
            return new ArrayList<>();
        }

        // diurutkan berdasarkan total point
        Collections.sort(combinedData, (a, b) -> {
            try {
                // Points arrive as text. A value that does not parse, including null, is logged
                // and makes the pair compare as equal.
                int pointA = Integer.parseInt(a.total_point);
                int pointB = Integer.parseInt(b.total_point);
                // The arguments are reversed for descending order: points 40 and 75 sort as 75,
                // then 40.
                return Integer.compare(pointB, pointA); // nilai terbesar di top
            } catch (NumberFormatException e) {
                Log.e("RankPointIndihomeVM", "Error parsing total_point: " + e.getMessage());
                return 0;
            }
        });

        // untuk rangking top nya
        List<IndihomePointRank> topResults = new ArrayList<>();
        // The first three sorted entries, or fewer when the list is shorter, are marked TOP and
        // ranked 1 to 3. The objects are changed in place, so the per-host lists hold the new
        // ranking and posisi as well.
        for (int i = 0; i < Math.min(3, combinedData.size()); i++) {
            IndihomePointRank topItem = combinedData.get(i);
            topItem.ranking = i + 1;
            topItem.posisi = "TOP";
            topResults.add(topItem);
            Log.d("RankPointIndihomeVM", "TOP " + topItem.ranking + ": " + topItem.sales_name + " - " + topItem.total_point);
        }

        // untuk bottom rangking
        List<IndihomePointRank> bottomResults = new ArrayList<>();
        // With 4 or 5 items, the BOTTOM block starts after the top three, so no item is in both.
        if (combinedData.size() > 3) {
            // The bottom block is the last three entries, but it never starts before index 3. With
            // 10 entries it covers indices 7 to 9, ranked 1 to 3, and indices 3 to 6 are left out
            // of the result.
            int bottomStartIndex = Math.max(3, combinedData.size() - 3);
            for (int i = bottomStartIndex; i < combinedData.size(); i++) {
                IndihomePointRank bottomItem = combinedData.get(i);
                bottomItem.ranking = i - bottomStartIndex + 1;
                bottomItem.posisi = "BOTTOM";
                bottomResults.add(bottomItem);
                Log.d("RankPointIndihomeVM", "BOTTOM " + (i - bottomStartIndex + 1) + ": " + bottomItem.sales_name + " - " + bottomItem.total_point);
            }
        }

        // buat hasil akhir
        List<IndihomePointRank> finalResults = new ArrayList<>();
        // The result holds at most six entries, TOP first and then BOTTOM. This is the order the
        // adapter's header view types rely on.
        finalResults.addAll(topResults);
        finalResults.addAll(bottomResults);

        return finalResults;
    }

    public void getPointIndihomeSales(ApiManager apiManager, RequestBody body) {
        apiManager.getPointIndihomeSales(body, new Callback<BaseResponse<List<IndihomeSalesPoint>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<IndihomeSalesPoint>>> call, Response<BaseResponse<List<IndihomeSalesPoint>>> response) {
                // Only the first entry of the returned list is read. A missing or empty list posts
                // null.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    IndihomeSalesPoint summary = response.body().getData().get(0);
                    myRankLiveData.setValue(summary.my_rank);
                } else {
                    Log.e("RankPointIndihomeVM", "getPointIndihomeSales error: " + (response.body() != null ? response.body().getError() : "null body"));
                    myRankLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<IndihomeSalesPoint>>> call, Throwable t) {
                Log.e("RankPointIndihomeVM", "getPointIndihomeSales failure: " + t.getMessage());
                myRankLiveData.setValue(null);
            }
        });
    }
}
