/*
 * Shows one profit-and-loss setting: amounts as rupiah text, percentages with two decimals, and
 * its date. After the view is created, it binds the fields and subscribes to the view model's
 * setting and loading streams. It then asks the view model to fetch the setting for the id in the
 * stored URL data. A null setting shows the _llSetting panel instead of filling the fields. A
 * share menu item sends an image of the scroll view.
 */
package com.app.smssiap.modules.performance.pnl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.app.smssiap.R;
import com.app.smssiap.data.model.pnl.PnlSetting;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.modules.performance.pnl.viewmodel.PnlViewModel;
import com.app.smssiap.util.DateUtil;
import com.app.smssiap.util.Utils;
import com.app.smssiap.util.image.ImageUtil;
import com.google.android.material.textfield.TextInputEditText;

public class PnlCalculationFragment extends BaseFragment
{
    /**
     * Filled only by _updateData. _etPajakOmzet, _etPajakProfit and _etPajakMargin show the tax
     * fields, _etEstimated shows bankInterest, and _etIncome shows fee.
     */
    private TextInputEditText _etOmzet, _etProfit,
            _etGrossProfit, _etPajakOmzet, _etPajakProfit, _etPajakMargin, _etCostOpr, _etEstimated, _etCost,
            _etIncome, _etFeeTsel, _etNettProfit, _etMarginNettProfit;
    private TextView _tvDate;
    private LinearLayout _llSetting;
    private ScrollView _svMain;

    private PnlViewModel _viewModel;

    /**
     * Created in _initData and passed into each view-model request.
     */
    private ApiManager _apiManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_pnl_calculation, container, false);

        // Without this, onCreateOptionsMenu is not called for the fragment, so the share item
        // never appears.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound first, because the observers registered in _initData write into
        // them.
        _initView(view);
        _initData();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_share, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.action_share)
        {
            // Shares an image of _svMain. The item still falls through to the superclass call, and
            // its result is returned.
            ImageUtil.takeScreenCaptureShareScrollView(_svMain, getContext());
        }

        return super.onOptionsItemSelected(item);
    }

    private void _initData()
    {
        _apiManager = new ApiManager(getContext());

        _viewModel = new ViewModelProvider(this).get(PnlViewModel.class);
        // A non-null setting hides the panel and fills every field. A null one shows the panel and
        // leaves the fields with whatever text they already had.
        _viewModel.settingLiveData.observe(getViewLifecycleOwner(), setting -> {
            if (setting != null)
            {
                _llSetting.setVisibility(View.GONE);

                _updateData(setting);
            }
            else
            {
                _llSetting.setVisibility(View.VISIBLE);
            }
        });
        // Mirrors the view model's loading flag onto the base fragment's wait indicator.
        _viewModel.isLoading.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean)
            {
                showWait();
            }
            else
            {
                hideWait();
            }
        });

        // Starts the fetch. Its results reach the screen only through the observers above.
        _viewModel.getPnlSetting(_apiManager, mPref.getUrlData().getId());
    }

    private void _initView(View view)
    {
        _svMain = view.findViewById(R.id.sv_main);
        _tvDate = view.findViewById(R.id.tv_date);
        _etOmzet = view.findViewById(R.id.et_omzet);
        _etProfit = view.findViewById(R.id.et_profit);
        _etGrossProfit = view.findViewById(R.id.et_gross_profit);
        _etPajakOmzet = view.findViewById(R.id.et_pajak_omzet);
        _etPajakProfit = view.findViewById(R.id.et_pajak_profit);
        _etPajakMargin = view.findViewById(R.id.et_pajak_margin);
        _etCostOpr = view.findViewById(R.id.et_cost_opr);
        _etEstimated = view.findViewById(R.id.et_estimated);
        _etCost = view.findViewById(R.id.et_cost);
        _etIncome = view.findViewById(R.id.et_income);
        _etFeeTsel = view.findViewById(R.id.et_fee_tsel);
        _etNettProfit = view.findViewById(R.id.et_nett_profit);
        _etMarginNettProfit = view.findViewById(R.id.et_margin_nett_profit);
        _llSetting = view.findViewById(R.id.ll_setting);

        // Hidden until the first setting result decides whether it is shown.
        _llSetting.setVisibility(View.GONE);
    }

    /**
     * Amounts pass through Utils.getRupiahStr as their String.valueOf text. margin, taxMargin and
     * marginNettProfit use "%.2f%%" with the default locale, so 12.5 becomes "12.50%" and 7
     * becomes "7.00%" where the locale uses a dot. The date goes through
     * DateUtil.universalDateFormat.
     */
    private void _updateData(PnlSetting setting)
    {
        _etOmzet.setText(Utils.getRupiahStr(String.valueOf(setting.omzet)));
        _etProfit.setText(Utils.getRupiahStr(String.valueOf(setting.profit)));
        _etGrossProfit.setText(String.format("%.2f%%", setting.margin));
        _etPajakOmzet.setText(Utils.getRupiahStr(String.valueOf(setting.taxOmzet)));
        _etPajakProfit.setText(Utils.getRupiahStr(String.valueOf(setting.taxProfit)));
        _etPajakMargin.setText(String.format("%.2f%%", setting.taxMargin));
        _etCostOpr.setText(Utils.getRupiahStr(String.valueOf(setting.cost)));
        _etEstimated.setText(Utils.getRupiahStr(String.valueOf(setting.bankInterest)));
        _etCost.setText(Utils.getRupiahStr(String.valueOf(setting.totalCost)));
        _etIncome.setText(Utils.getRupiahStr(String.valueOf(setting.fee)));
        _etFeeTsel.setText(Utils.getRupiahStr(String.valueOf(setting.tselFee)));
        _etNettProfit.setText(Utils.getRupiahStr(String.valueOf(setting.nettProfit)));
        _etMarginNettProfit.setText(String.format("%.2f%%", setting.marginNettProfit));
        _tvDate.setText(DateUtil.universalDateFormat(setting.date));
    }
}
