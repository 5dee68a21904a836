/*
 * Shows the outlet stored in SalesPref as the current visit and routes the sales person from it.
 * onCreate fills the header from that outlet, builds a three-column grid of tiles from menus and
 * subscribes to the view model, and onResume starts the view model's requests again each time the
 * screen comes to the front. Taps go through onMenu, which matches the tile title and opens an
 * order or report screen. The check-out tile opens a bottom sheet seeded with the last PJP status;
 * its confirmation goes to sendCheckOut, which on success removes the stored outlet and closes the
 * screen.
 */
package com.app.smssiap.modules.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.menu.MenuModel;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.model.pjp.PjpStatus;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.belanjashare.BelanjaShareActivity;
import com.app.smssiap.modules.checkin.viewmodel.CheckInViewModel;
import com.app.smssiap.modules.displayshare.DisplaySharePrescanActivity;
import com.app.smssiap.modules.konsinyasi.KonsinyasiActivity;
import com.app.smssiap.modules.nota.NotaHarianActivity;
import com.app.smssiap.modules.print_nota.PrintNotaActivity;
import com.app.smssiap.modules.sales.kasir.KasirActivity;
import com.app.smssiap.modules.sales.nota_byu.NotaByuActivity;
import com.app.smssiap.modules.sales.pjp.BottomSheetCheckout;
import com.app.smssiap.modules.salesorder.byu.SOByuSummaryActivity;
import com.app.smssiap.modules.salesorder.modem.SOModemActivity;
import com.app.smssiap.modules.salesorder.noniccid.NonIccidActivity;
import com.app.smssiap.modules.salesorder.saldongrs.InputSaldoNgrsActivity;
import com.app.smssiap.modules.salesorder.voucher.SOVoucherActivity;
import com.app.smssiap.util.MenuAdapter;
import com.app.smssiap.util.constant.MenuConst;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The visit menu while checked in at the outlet stored in SalesPref: its PJP status and today's
 * nota, the actions done at the outlet, and the check-out.
 */
public class CheckInActivity extends BaseActivity {

    private CheckInViewModel viewModel;
    private ApiManager apiManager;
    /**
     * Read once in onCreate; every request and the check-out use its id, so an outlet must be
     * stored before this screen opens.
     */
    private OutletProfile outlet;
    /**
     * Null until the first status arrives; a check-out opened before then hands null to the bottom
     * sheet.
     */
    private PjpStatus pjpStatus;
    private TextView tvStatus, tvNota;

    /**
     * Tile order: the grid fills left to right, three per row. Each title also needs a case in
     * onMenu, which has no default, so a title without one does nothing when tapped.
     */
    private final String[] menus = {MenuConst.PERDANA, MenuConst.VOUCHER, MenuConst.MODEM, MenuConst.NONICCID, MenuConst.BYU,
            MenuConst.KONSINYASI, MenuConst.DISPLAY_SHARE, MenuConst.BELANJA_SHARE, MenuConst.INPUT_NGRS,
            MenuConst.NOTA_HARIAN, MenuConst.NOTA_BYU, MenuConst.KASIR, MenuConst.CHECK_OUT};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        getSupportActionBar().setTitle("Check-In");
        outlet = SalesPref.getInstance(this).getOutletProfile();
        apiManager = new ApiManager(this);

        ((TextView) findViewById(R.id.tv_name)).setText(outlet.getName());
        ((TextView) findViewById(R.id.tv_digipos)).setText(outlet.getDigiposId());
        ((TextView) findViewById(R.id.tv_address)).setText(outlet.getAddress());
        tvStatus = findViewById(R.id.tv_status);
        tvNota = findViewById(R.id.tv_nota);

        List<MenuModel> menuList = new ArrayList<>();
        for (String menu : menus) menuList.add(new MenuModel(menu));
        RecyclerView rvMenu = findViewById(R.id.rv_menu);
        rvMenu.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter reports the tapped MenuModel; only its title is used to pick the action.
        rvMenu.setAdapter(new MenuAdapter(menuList, this, menu -> onMenu(menu.getTitle())));

        viewModel = new ViewModelProvider(this).get(CheckInViewModel.class);
        // One wait dialog for both requests: the last true shows it and the last false hides it.
        viewModel.isLoading.observe(this, loading -> {
            if (loading) showWait();
            else hideWait();
        });
        // The view model clears the status after publishing it, so the last one received is kept.
        viewModel.pjpStatus.observe(this, status -> {
            if (status == null) return;
            pjpStatus = status;
            // Each item reads "Belum" for 0 and "Sudah" otherwise; for example perdana 1 and
            // voucher 0 give "Perdana: Sudah  Voucher: Belum".
            tvStatus.setText("Perdana: " + done(status.getPerdana()) + "  Voucher: " + done(status.getVoucher())
                    + "  Modem: " + done(status.getModem()) + "  NGRS: " + done(status.getNgrs()));
        });
        viewModel.historyLiveData.observe(this, nota -> {
            // A null nota leaves the previous text in place.
            if (nota != null) tvNota.setText("Nota hari ini: " + nota.getGrandTotalStr());
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on return from an action, which may have completed an item.
        viewModel.getPjpStatus(apiManager, outlet.getId());
        // Both requests run at once and report only through the observers set up in onCreate.
        viewModel.getHistory(apiManager, outlet.getId());
    }

    /**
     * Any nonzero value counts as done, so 1 and 2 both give "Sudah".
     */
    private String done(int status) {
        return status == 0 ? "Belum" : "Sudah";
    }

    private void onMenu(String title) {
        switch (title) {
            case MenuConst.PERDANA:
                // Perdana runs through the voucher order screen with its item type: Segel 10, SA 24.
                new AlertDialog.Builder(this).setTitle(MenuConst.PERDANA).setItems(new String[]{"Perdana Segel", "Perdana SA"}, (dialog, which) ->
                        startActivity(new Intent(this, SOVoucherActivity.class).putExtra("item_type", which == 0 ? "10" : "24"))).show();
                break;
            case MenuConst.VOUCHER:
                open(SOVoucherActivity.class);
                break;
            case MenuConst.MODEM:
                open(SOModemActivity.class);
                break;
            case MenuConst.NONICCID:
                open(NonIccidActivity.class);
                break;
            case MenuConst.BYU:
                open(SOByuSummaryActivity.class);
                break;
            case MenuConst.KONSINYASI:
                open(KonsinyasiActivity.class);
                break;
            case MenuConst.DISPLAY_SHARE:
                open(DisplaySharePrescanActivity.class);
                break;
            case MenuConst.BELANJA_SHARE:
                open(BelanjaShareActivity.class);
                break;
            case MenuConst.INPUT_NGRS:
                open(InputSaldoNgrsActivity.class);
                break;
            case MenuConst.NOTA_HARIAN:
                // Opens the print screen with the same flag that NotaHarianActivity reads to limit
                // its list to the checked-in outlet.
                startActivity(new Intent(this, PrintNotaActivity.class).putExtra(NotaHarianActivity.KEY_FROM_CHECK_IN, true));
                break;
            case MenuConst.NOTA_BYU:
                open(NotaByuActivity.class);
                break;
            case MenuConst.KASIR:
                open(KasirActivity.class);
                break;
            case MenuConst.CHECK_OUT:
                // The sheet hands back an outlet and the three item values; that outlet, not the
                // field, is what sendCheckOut sends.
                new BottomSheetCheckout(this, outlet, pjpStatus, (outlet1, perdana, voucher, modem) -> {
                    sendCheckOut(outlet1, perdana, voucher, modem);
                }).show();
                break;
        }
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    private void sendCheckOut(OutletProfile outlet, String perdana, String voucher, String modem) {
        showWait();
        // The check-out is identified by the outlet id together with its PJP date.
        apiManager.sendCheckOut(outlet.getId(), outlet.getPjpDate(), perdana, voucher, modem, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                hideWait();
                // A null body, which Retrofit gives for a non-2xx reply, and a body with isSuccess
                // false both count as failure; the stored outlet is kept, so the check-out can be
                // tried again.
                if (response.body() == null || !response.body().isSuccess()) {
                    showAlert("Check-Out gagal");
                    return;
                }
                // Clearing the stored outlet ends the visit; the screen closes only when the
                // dialog's button is pressed.
                SalesPref.getInstance(CheckInActivity.this).clearOutletProfile();
                showSimpleDialogWithListener2("Check-Out", "Check-Out berhasil", (dialog, which) -> finish());
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideWait();
                // A network or parsing failure clears nothing and shows the same message as a
                // refused check-out.
                showAlert("Check-Out gagal");
            }
        });
    }
}
