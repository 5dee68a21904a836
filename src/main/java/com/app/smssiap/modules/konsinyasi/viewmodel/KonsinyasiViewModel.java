/*
 * Runs the consignment network calls through a caller-supplied ApiManager and publishes the
 * results as LiveData for a screen to observe. Each call sets isLoading to true, then back to
 * false when its callback returns, whether or not it succeeded. Data from a successful call lands
 * in one of the result fields, and error text goes to alert, though some calls drop failures
 * silently. Because setValue is used, the callbacks must arrive on the main thread. An update can
 * chain a photo upload, which starts only after the update itself succeeds.
 */
package com.app.smssiap.modules.konsinyasi.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.konsinyasi.Konsinyasi;
import com.app.smssiap.data.model.konsinyasi.RequestKonsinyasi;
import com.app.smssiap.data.model.konsinyasi.ReturKonsinyasi;
import com.app.smssiap.data.model.konsinyasi.UpdateItemKonsinyasi;
import com.app.smssiap.data.model.payment_type.PaymentType;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KonsinyasiViewModel extends ViewModel {

    /**
     * One flag is shared by all calls. With two requests in flight, the first to finish sets it to
     * false while the other is still running.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public MutableLiveData<Konsinyasi> konsinyasiLiveData = new MutableLiveData<>();

    /**
     * Filled by both returKonsinyasi and soKonsinyasi, so an observer cannot tell which of the two
     * produced a value.
     */
    public MutableLiveData<Konsinyasi> returKonsinyasiLiveData = new MutableLiveData<>();

    public MutableLiveData<Konsinyasi> detailKonsinyasiLiveData = new MutableLiveData<>();

    public MutableLiveData<List<Konsinyasi>> konsinyasiListLiveData = new MutableLiveData<>();

    /**
     * Starts as an empty string. setValue notifies observers every time, so the same message sent
     * twice is delivered twice.
     */
    public MutableLiveData<String> alert = new MutableLiveData<>("");

    /**
     * Starts as an empty list rather than null, so observers can read it before getPaymentType
     * returns.
     */
    public MutableLiveData<List<PaymentType>> paymentTypeLiveData = new MutableLiveData<>(new ArrayList<>());

    /**
     * Posts the created record to konsinyasiLiveData on success or the server's message to alert;
     * a null error throws, because it is not checked.
     */
    public void create(ApiManager apiManager, RequestKonsinyasi item) {
        isLoading.setValue(true);
        apiManager.createSoc(item, new Callback<BaseResponse<Konsinyasi>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<Konsinyasi>> call, @NonNull Response<BaseResponse<Konsinyasi>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    konsinyasiLiveData.setValue(response.body().getData());
                } else {
                    alert.setValue(response.body() != null ? response.body().getError().getMessage() : "Konsinyasi gagal dibuat");
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<Konsinyasi>> call, @NonNull Throwable t) {
                isLoading.setValue(false);
                alert.setValue("Konsinyasi gagal dibuat");
            }
        });
    }

    /**
     * Sends the item update first. When at least one photo file is given, it then uploads the
     * files for the returned record. Either file may be null on its own; for example, fOutlet set
     * with fDocumentation null still uploads.
     */
    public void update(ApiManager apiManager, UpdateItemKonsinyasi item, File fDocumentation, File fOutlet) {
        isLoading.setValue(true);
        apiManager.updateSoc(item, new Callback<BaseResponse<Konsinyasi>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<Konsinyasi>> call, @NonNull Response<BaseResponse<Konsinyasi>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    Konsinyasi konsinyasi = response.body().getData();
                    // Posted before the upload starts, so observers see the updated record even if
                    // the upload later fails.
                    konsinyasiLiveData.setValue(konsinyasi);

                    if (fDocumentation != null || fOutlet != null) {
                        // The upload uses the id from the server's response, not from item. It
                        // sets no loading flag, so the loading indicator is already off while the
                        // photos are sent.
                        apiManager.uploadSoc(konsinyasi.id, fDocumentation , fOutlet, new Callback<BaseResponse>() {
                            @Override
                            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                // This callback alone also checks the HTTP status through
                                // isSuccessful. A failure here leaves konsinyasiLiveData as it was
                                // posted and only sets alert.
                                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                                    alert.setValue("Konsinyasi berhasil diperbarui, tetapi gagal mengunggah foto.");
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                                alert.setValue("Konsinyasi berhasil diperbarui, tetapi gagal mengunggah foto.");
                            }
                        });
                    }
                } else {
                    // Reached when the update fails, so this shows the server's error message
                    // when there is one.
                    alert.setValue(response.body() != null ? response.body().getError().getMessage() : "Terjadi kesalahan saat memperbarui konsinyasi.");
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<Konsinyasi>> call, @NonNull Throwable t) {
                isLoading.setValue(false);
                alert.setValue("Konsinyasi gagal diperbarui");
            }
        });
    }

    public void getList(ApiManager apiManager, String customerId, String startDate, String endDate) {
        isLoading.setValue(true);
        apiManager.listSoc(customerId, startDate, endDate, new Callback<BaseResponse<List<Konsinyasi>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<List<Konsinyasi>>> call, @NonNull Response<BaseResponse<List<Konsinyasi>>> response) {
                isLoading.setValue(false);
                // An unsuccessful reply or a network failure leaves the previous list in place and
                // posts no alert.
                if (response.body() != null && response.body().isSuccess()) {
                    konsinyasiListLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<List<Konsinyasi>>> call, @NonNull Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Success posts to detailKonsinyasiLiveData; a failure only clears the loading flag.
     */
    public void getDetailKonsinyasi(int id, ApiManager apiManager) {
        isLoading.setValue(true);
        apiManager.detailSoc(id, new Callback<BaseResponse<Konsinyasi>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<Konsinyasi>> call, @NonNull Response<BaseResponse<Konsinyasi>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    detailKonsinyasiLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<Konsinyasi>> call, @NonNull Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void returKonsinyasi(ApiManager apiManager, ReturKonsinyasi item) {
        isLoading.setValue(true);
        apiManager.returSoc(item, new Callback<BaseResponse<Konsinyasi>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<Konsinyasi>> call, @NonNull Response<BaseResponse<Konsinyasi>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    returKonsinyasiLiveData.setValue(response.body().getData());
                } else if (response.body() != null) {
                    alert.setValue(response.body().getError().getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<Konsinyasi>> call, @NonNull Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void soKonsinyasi(ApiManager apiManager, ReturKonsinyasi item) {
        isLoading.setValue(true);
        // Calls returSo rather than returSoc, but shares its handling and its result field with
        // returKonsinyasi.
        apiManager.returSo(item, new Callback<BaseResponse<Konsinyasi>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<Konsinyasi>> call, @NonNull Response<BaseResponse<Konsinyasi>> response) {
                isLoading.setValue(false);
                if (response.body() != null && response.body().isSuccess()) {
                    returKonsinyasiLiveData.setValue(response.body().getData());
                } else if (response.body() != null) {
                    alert.setValue(response.body().getError().getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<Konsinyasi>> call, @NonNull Throwable t) {
                isLoading.setValue(false);
            }
        });
    }

    public void getPaymentType(ApiManager apiManager) {
        isLoading.setValue(true);
        apiManager.getPaymentType(new Callback<BaseResponse<List<PaymentType>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<PaymentType>>> call, Response<BaseResponse<List<PaymentType>>> response) {
                isLoading.setValue(false);
                // On failure, paymentTypeLiveData keeps its previous list, which stays empty until
                // a call succeeds.
                if (response.body() != null && response.body().isSuccess()) {
                    paymentTypeLiveData.setValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<PaymentType>>> call, Throwable t) {
                isLoading.setValue(false);
            }
        });
    }
}
