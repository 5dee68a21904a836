/*
 * Holds the LiveData that transfer stock screens observe, and starts the network calls through
 * ApiManager that fill it. Every request sets isLoading to true, and its callback sets it back to
 * false before touching any data. Each callback then clears its own data LiveData to null and, on
 * a successful body, sets the received data, so an observer sees null before the data. The
 * receiver and item lookups also put a message in errorString on failure, while the list and
 * detail loads only leave their data null.
 */
package com.app.smssiap.modules.transfer_stock.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.transfer_stock.TransferStock;
import com.app.smssiap.data.model.transfer_stock.TransferStockItem;
import com.app.smssiap.data.model.transfer_stock.TransferStockReceiver;
import com.app.smssiap.data.network.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferStockItemViewModel extends ViewModel {

    public MutableLiveData<TransferStockReceiver> receiverMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<List<TransferStock>> transferStockMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<TransferStockItem> itemMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<List<TransferStockItem>> itemsMutableLiveData = new MutableLiveData<>();
    /**
     * Starts false so an observer attached before any request does not show the wait indicator.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<String> errorString = new MutableLiveData<>("");
    /**
     * Filled only by getTransferStockDetail, while checkItems fills itemsMutableLiveData, so the
     * two item lists never overwrite each other.
     */
    public MutableLiveData<List<TransferStockItem>> itemDetailMutableLiveData = new MutableLiveData<>();

    /**
     * Looks up the receiver by the scanned id; on success receiverMutableLiveData gets the data,
     * otherwise it stays null and errorString says why.
     */
    public void getReceiver(ApiManager manager, String receiverId) {
        isLoading.setValue(true);
        manager.transferStockReceiver(receiverId, new Callback<BaseResponse<TransferStockReceiver>>() {

            @Override
            public void onResponse(Call<BaseResponse<TransferStockReceiver>> call, Response<BaseResponse<TransferStockReceiver>> response) {
                isLoading.setValue(false);
                // Clearing first means a failed lookup leaves null rather than the previous
                // receiver, so an observer cannot take old data for this result.
                receiverMutableLiveData.setValue(null);
                // An HTTP error response has no body; the fixed message is shown for it.
                if (response.body() == null) {
                    errorString.setValue("Gagal mendapatkan data");
                } else if (response.body().isSuccess()) {
                    receiverMutableLiveData.setValue(response.body().getData());
                } else {
                    // A body that reports failure carries the server's message in getError, and
                    // that message is used instead of the fixed text.
                    errorString.setValue(response.body().getError().getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<TransferStockReceiver>> call, Throwable t) {
                isLoading.setValue(false);
                receiverMutableLiveData.setValue(null);
                // A network failure or an unreadable response has no server message, so the fixed
                // text is used.
                errorString.setValue("Gagal mendapatkan data");
            }
        });
    }

    /**
     * senderWarehouseId here is an int, while getReceiver takes the scanned text as a string.
     */
    public void checkItem(ApiManager manager, int senderWarehouseId, String itemCode) {
        isLoading.setValue(true);
        // Same flow as getReceiver, filling itemMutableLiveData with the single item returned for
        // itemCode and senderWarehouseId.
        manager.transferStockItem(senderWarehouseId, itemCode, new Callback<BaseResponse<TransferStockItem>>() {

            @Override
            public void onResponse(Call<BaseResponse<TransferStockItem>> call, Response<BaseResponse<TransferStockItem>> response) {
                isLoading.setValue(false);
                itemMutableLiveData.setValue(null);
                if (response.body() == null) {
                    errorString.setValue("Gagal mendapatkan data");
                } else if (response.body().isSuccess()) {
                    itemMutableLiveData.setValue(response.body().getData());
                } else {
                    errorString.setValue(response.body().getError().getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<TransferStockItem>> call, Throwable t) {
                isLoading.setValue(false);
                itemMutableLiveData.setValue(null);
                errorString.setValue("Gagal mendapatkan data");
            }
        });
    }

    /**
     * Batch form of checkItem: all codes go in one request, and the result list lands in
     * itemsMutableLiveData.
     */
    public void checkItems(ApiManager manager, int senderWarehouseId, List<String> itemCodes) {
        isLoading.setValue(true);
        manager.transferStockItems(senderWarehouseId, itemCodes, new Callback<BaseResponse<List<TransferStockItem>>>() {

            @Override
            public void onResponse(Call<BaseResponse<List<TransferStockItem>>> call, Response<BaseResponse<List<TransferStockItem>>> response) {
                isLoading.setValue(false);
                itemsMutableLiveData.setValue(null);
                if (response.body() == null) {
                    errorString.setValue("Gagal mendapatkan data");
                } else if (response.body().isSuccess()) {
                    itemsMutableLiveData.setValue(response.body().getData());
                } else {
                    errorString.setValue(response.body().getError().getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<TransferStockItem>>> call, Throwable t) {
                isLoading.setValue(false);
                itemsMutableLiveData.setValue(null);
                errorString.setValue("Gagal mendapatkan data");
            }
        });
    }

    /**
     * Unlike the lookups, a failed list load sets no errorString; the observer only sees null,
     * which the list screen ignores.
     */
    public void getTransferStockList(ApiManager manager, int limit) {
        isLoading.setValue(true);
        manager.getTransferStockList(limit, new Callback<BaseResponse<List<TransferStock>>>() {

            @Override
            public void onResponse(Call<BaseResponse<List<TransferStock>>> call, Response<BaseResponse<List<TransferStock>>> response) {
                isLoading.setValue(false);
                transferStockMutableLiveData.setValue(null);
                // Both checks are needed: without the null check a missing body would throw on
                // isSuccess, and an unsuccessful body's data is never used.
                if (response.body() != null && response.body().isSuccess()) {
                    transferStockMutableLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<TransferStock>>> call, Throwable t) {
                isLoading.setValue(false);
                transferStockMutableLiveData.setValue(null);
            }
        });
    }

    /**
     * Loads the items of one transfer by id into itemDetailMutableLiveData, and handles failure
     * the same way as getTransferStockList, leaving null with no message.
     */
    public void getTransferStockDetail(ApiManager manager, int id) {
        isLoading.setValue(true);
        manager.getTransferStockDetail(id, new Callback<BaseResponse<List<TransferStockItem>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<TransferStockItem>>> call, Response<BaseResponse<List<TransferStockItem>>> response) {
                isLoading.setValue(false);
                itemDetailMutableLiveData.setValue(null);
                if (response.body() != null && response.body().isSuccess()) {
                    itemDetailMutableLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<TransferStockItem>>> call, Throwable t) {
                isLoading.setValue(false);
                itemDetailMutableLiveData.setValue(null);
            }
        });
    }
}
