/*
 * Renders each redeemable item as a grid card and runs the redeem flow from its button. Tapping
 * Redeem asks for confirmation, then shows a non-cancelable Lottie loading dialog. It builds a
 * JSON request from the logged-in user, the stored cluster and the item, and posts it through
 * ApiManager.createRedeem. On success, after a delay, the dialog switches to a success animation,
 * and dismissing it makes the hosting RedeemPointActivity reload its list. On failure the dialog
 * is dismissed and a toast gives the reason.
 */
package com.app.smssiap.modules.redeem;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.util.LottieLoadingDialog;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemPointAdapter extends RecyclerView.Adapter<RedeemPointAdapter.ViewHolder> {

    /**
     * This context is used to inflate rows, load images and build dialogs. The success branch also
     * casts it to RedeemPointActivity, but only after checking its type.
     */
    private Context context;
    private List<RedeemPointItem> itemList;

    public RedeemPointAdapter(Context context, List<RedeemPointItem> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_redeem_point, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RedeemPointItem item = itemList.get(position);

        holder.nama.setText(item.getNama());
        // The point value is concatenated into the label, so 150 points shows as "150 Point".
        holder.point.setText(item.getPoint() + " Point");

        // A null or empty image URL sets the default drawable directly. Otherwise Glide shows that
        // drawable as a placeholder until the image loads.
        if (item.getGambar() != null && !item.getGambar().isEmpty()) {
            Glide.with(context)
                    .load(item.getGambar())
                    .placeholder(R.drawable.ic_home_belanja)
                    .into(holder.gambar);
        } else {
            holder.gambar.setImageResource(R.drawable.ic_home_belanja);
        }

        // The listener is set again on every bind and captures this position's item, so a recycled
        // card always redeems the item it currently shows.
        holder.btnRedeem.setOnClickListener(v -> {
            new AlertDialog.Builder(context)
                    .setTitle("Konfirmasi Redeem")
                    .setMessage("Redeem item '" + item.getNama() + "' dengan " + item.getPoint() + " point?")
                    .setPositiveButton("Ya", (dialog, which) -> {
                        // Tampilkan loading Lottie
                        final LottieLoadingDialog finalLoadingDialog = new LottieLoadingDialog(context);
                        finalLoadingDialog.setMessage("Memproses redeem...");
                        // The dialog can't be cancelled, so the user can't back out while the
                        // request is in flight.
                        finalLoadingDialog.setCancelable(false);
                        finalLoadingDialog.setAnimation("loading.json");
                        finalLoadingDialog.show();

                        // Ambil data user
                        AuthPref authPref = new AuthPref(context);
                        // If the stored user id is missing or not numeric, parseInt throws and the
                        // exception is swallowed, so the id falls back to 0. That same 0 is also
                        // sent as created_by.
                        int salesId = 0;
                        try {
                            salesId = Integer.parseInt(authPref.getUserId());
                        } catch (Exception ignored) {
                        }
                        Cluster urlData = authPref.getUrlData();
                        // This is 0 when no cluster data is stored.
                        int clusterId = urlData != null ? urlData.getId() : 0;

                        // The catalogue item's id is sent as redeem_id and its point cost as
                        // total_redeem. For example, an item with id 7 costing 150 points sends
                        // redeem_id 7 and total_redeem 150.
                        int redeemId = item.getId();
                        int totalRedeem = item.getPoint();
                        // The device's current date, formatted as yyyy-MM-dd, is sent as
                        // redeem_date.
                        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

                        JSONObject json = new JSONObject();

                        try {
                            json.put("sales_id", salesId);
                            json.put("cluster_id", clusterId);
                            json.put("redeem_id", redeemId);
                            json.put("redeem_date", today);
                            json.put("total_redeem", totalRedeem);
                            json.put("keterangan", "Penukaran hadiah");
                            json.put("created_by", salesId);
                        } catch (Exception e) {
                            // JSONObject.put declares JSONException. On that path the dialog is
                            // closed and no request is sent.
                            finalLoadingDialog.dismiss();
                            Toast.makeText(context, "Gagal menyiapkan data", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        RequestBody body = RequestBody.create(
                                MediaType.parse("application/json"), json.toString());

                        ApiManager api = new ApiManager(context);
                        api.createRedeem(body, new Callback<BaseResponse<Object>>() {
                            @Override
                            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                                    // Tahan animasi loading 3 detik sebelum tampilkan success
                                    new Handler().postDelayed(() -> {
                                        // Only a RedeemPointActivity context gets the success
                                        // animation and the reload. The check comes before the
                                        // cast.
                                        if (context instanceof RedeemPointActivity) {
                                            ((RedeemPointActivity) context).runOnUiThread(() -> {
                                                finalLoadingDialog.setAnimation("sukses.json");
                                                finalLoadingDialog.setSuccess(true);
                                                // The reload is tied to dismissal, so the grid
                                                // refreshes once the success dialog is dismissed.
                                                finalLoadingDialog.setOnDismissListener(() -> {
                                                    ((RedeemPointActivity) context).loadRedeemData();
                                                });
                                            });
                                        }
                                    }, 3000);
                                } else {
                                    finalLoadingDialog.dismiss();

                                    // The message is chosen in this order: error.message, then
                                    // error.msg, each only if non-empty, otherwise the generic
                                    // text. For example, an empty message and a msg of "Not enough
                                    // points" shows "Not enough points".
                                    String errMsg = "Redeem gagal";
                                    if (response.body() != null && response.body().getError() != null) {
                                        if (response.body().getError().getMessage() != null && !response.body().getError().getMessage().isEmpty()) {
                                            errMsg = response.body().getError().getMessage();
                                        } else if (response.body().getError().getMsg() != null && !response.body().getError().getMsg().isEmpty()) {
                                            errMsg = response.body().getError().getMsg();
                                        }
                                    }
                                    Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                                // This handles network errors and request errors that produce no
                                // response. The dialog is checked with isShowing before it is
                                // dismissed.
                                if (finalLoadingDialog.isShowing()) finalLoadingDialog.dismiss();
                                Toast.makeText(context, "Jaringan error", Toast.LENGTH_LONG).show();
                            }
                        });
                    })
                    .setNegativeButton("Batal", null)
                    .show();
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Holds the card's image, name, point text and button, looked up once for each inflated card.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView gambar;
        TextView nama, point;
        Button btnRedeem;

        public ViewHolder(View itemView) {
            super(itemView);
            gambar = itemView.findViewById(R.id.img_gambar);
            nama = itemView.findViewById(R.id.txt_nama);
            point = itemView.findViewById(R.id.txt_point);
            btnRedeem = itemView.findViewById(R.id.btn_redeem);
        }
    }
}
