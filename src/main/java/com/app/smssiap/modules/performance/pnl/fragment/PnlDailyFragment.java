/*
 * Lists daily profit-and-loss rows for a chosen TAP and sales filter, totals their omzet and
 * profit, and opens a detail bottom sheet when a row is tapped. At start it binds views,
 * subscribes to the view model and requests the TAP list, then wires the filter bar and two
 * searchable pickers. Picking a TAP resets the sales choice and, for a specific TAP, loads that
 * TAP's sales. Search fetches daily rows for the cluster, TAP and sales ids held in fields. A
 * tapped row's details arrive through an observer that fills and shows the one shared sheet.
 */
package com.app.smssiap.modules.performance.pnl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.pnl.Pnl;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.modules.performance.pnl.adapter.PnlAdapter;
import com.app.smssiap.modules.performance.pnl.bottomsheet.PnlBottomSheet;
import com.app.smssiap.modules.performance.pnl.viewmodel.PnlViewModel;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.Utils;
import com.app.smssiap.util.filter.FilterUtil;
import com.app.smssiap.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class PnlDailyFragment extends BaseFragment
{
    private ConstraintLayout _clMain;
    private TextView _tvTitle, _tvTotalOmzet, _tvTotalProfit, _tvNoData;
    private View _layoutFilter;
    private RecyclerView _rvDaily;

    private FilterUtil _filterUtil;
    private SearchableSpinnerUtil _tdcSpinner;
    private SearchableSpinnerUtil _salesSpinner;

    /**
     * _tdcList and _salesList hold the full server lists, and the _filtered lists are what the
     * pickers display. When filled, each filtered list starts with an id-0 "Semua" entry. They are
     * edited in place because the pickers were given these exact instances.
     */
    private List<Tdc> _filteredTdcList = new ArrayList<>();
    private List<Tdc> _tdcList = new ArrayList<>();
    private List<Pnl> _pnlList = new ArrayList<>();

    private List<Sales> _filteredSalesList = new ArrayList<>();
    private List<Sales> _salesList = new ArrayList<>();
    /**
     * Sent with every request. For TAP and sales, 0 is the id of the "Semua" entry.
     */
    private int _tdcId, _clusterId, _salesId;
    /**
     * Set when a row is tapped and read when the detail result arrives, so the sheet is titled
     * with that row's product.
     */
    private String _detailTitle = "";
    /**
     * A single sheet, created in _initView and reused for every detail.
     */
    private PnlBottomSheet _detailBottomSheet;

    private PnlAdapter _adapter;
    private ApiManager _apiManager;

    private PnlViewModel _viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_pnl_daily, container, false);

        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Order matters. _initView creates _adapter and _detailBottomSheet, which the _initData
        // observers use. _initEvent builds the pickers over lists those observers fill.
        _initView(view);
        _initData();
        _initEvent();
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
            // Shares an image of the root _clMain layout.
            ImageUtil.takeScreenCaptureShare(_clMain, getContext());
        }

        return super.onOptionsItemSelected(item);
    }

    private void _initEvent()
    {
        // Only the TAP, sales and search callbacks act here; the others do nothing.
        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener()
        {
            @Override
            public void OnSalesType()
            {

            }

            @Override
            public void OnTdc()
            {
                _tdcSpinner.showDialog("Pilih TAP");
            }

            @Override
            public void OnSales()
            {
                _salesSpinner.showDialog("Pilih Sales");
            }

            @Override
            public void OnSearch()
            {
                // The placeholder text is still shown while no TAP has been chosen
                if (_filterUtil.tvTdc.getText().toString().toLowerCase().contains("pilih"))
                {
                    // Search needs a TAP choice but not a sales choice, since _salesId starts at
                    // 0.
                    showAlert("TAP harus dipilih");
                }
                else
                {
                    _getData();
                }
            }

            @Override
            public void OnCluster()
            {

            }

            @Override
            public void OnDate()
            {

            }

            @Override
            public void OnItem()
            {

            }
        });
        _filterUtil.showTdcSales();

        // The picker gets _filteredTdcList itself. filteredTdcList and the TAP observer change
        // what it shows by editing that list.
        _tdcSpinner = new SearchableSpinnerUtil<>(getContext(), _filteredTdcList, new SearchableSpinnerUtil.FilteredList()
        {
            @Override
            public void onFiltered(CharSequence charSequence)
            {
                filteredTdcList(charSequence);
            }

            @Override
            public void onSelected(Object o)
            {
                Tdc tdc = (Tdc) o;
                _filterUtil.setTdcText(tdc.getTdcName());
                _tdcId = tdc.getId();

                // Choosing any TAP drops the previous sales choice and list, leaving only "Semua
                // Sales" with id 0. This keeps a sales id picked under another TAP from being
                // sent.
                _filterUtil.setSalesText("Pilih Sales");
                _salesId = 0;

                _filteredSalesList.clear();
                _salesList.clear();
                _filteredSalesList.add(new Sales(0,"Semua Sales"));

                // For "Semua TAP" (id 0) no sales are requested, so the sales picker offers only
                // "Semua Sales".
                if (tdc.getId() != 0)
                {
                    _getSalesTdc();
                }
            }
        });

        _salesSpinner = new SearchableSpinnerUtil<>(getContext(), _filteredSalesList, new SearchableSpinnerUtil.FilteredList()
        {
            @Override
            public void onFiltered(CharSequence charSequence)
            {
                filteredSalesList(charSequence);
            }

            @Override
            public void onSelected(Object o)
            {
                Sales sales = (Sales) o;

                // Sales ids are held as strings and parsed here. A non-numeric id throws
                // NumberFormatException.
                _salesId = Integer.parseInt(sales.getId());

                _filterUtil.setSalesText(sales.getName());
            }
        });
    }

    /**
     * Rebuilds the shown TAP list from the full one by case-insensitive substring match on the
     * name, always putting "Semua TAP" first whatever the query. For example, "nor" keeps "North
     * A" and "NORTH B" but drops "South".
     */
    private void filteredTdcList(CharSequence charSequence)
    {
        _filteredTdcList.clear();

        _filteredTdcList.add(new Tdc(0,"Semua TAP"));

        for (Tdc i : _tdcList)
        {
            if (i.getTdcName().toLowerCase().contains(charSequence.toString().toLowerCase()))
            {
                _filteredTdcList.add(i);
            }
        }

        if (!_filteredTdcList.isEmpty())
        {
            _tdcSpinner.notifySpinner();
        }
    }

    private void _initData()
    {
        _tdcId = 0;
        // The cluster comes from the stored URL data and stays fixed for this screen; only the TAP
        // and sales ids change through the filters.
        _clusterId = mPref.getUrlData().getId();
        _apiManager = new ApiManager(getContext());

        _viewModel = new ViewModelProvider(this).get(PnlViewModel.class);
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
        // Each result replaces both lists. A null result leaves them empty, without even the
        // "Semua TAP" entry.
        _viewModel.tdcLiveData.observe(getViewLifecycleOwner(), tdcList -> {
            _tdcList.clear();
            _filteredTdcList.clear();

            if (tdcList != null)
            {
                _filteredTdcList.add(new Tdc(0, "Semua TAP"));
                _filteredTdcList.addAll(tdcList);
                _tdcList.addAll(tdcList);
            }
        });
        // Same replace rule for the sales lists of the chosen TAP.
        _viewModel.salesTdcLiveData.observe(getViewLifecycleOwner(), salesTdc -> {
            _filteredSalesList.clear();
            _salesList.clear();
            if (salesTdc != null)
            {
                _filteredSalesList.add(new Sales(0, "Semua Sales"));
                _filteredSalesList.addAll(salesTdc);
                _salesList.addAll(salesTdc);
            }
        });
        // Each result first empties the table and shows the no-data label. Only a non-empty list
        // hides the label. A null list leaves the totals at the "-" set by _getData.
        _viewModel.dailyListLiveData.observe(getViewLifecycleOwner(), dailyList -> {
            _tvNoData.setVisibility(View.VISIBLE);
            _pnlList.clear();
            _adapter.notifyDataSetChanged();

            if (dailyList != null)
            {
                if (dailyList.size() > 0)
                {
                    _tvNoData.setVisibility(View.GONE);
                }
                _pnlList.addAll(dailyList);

                calculateTotal(dailyList);

                _adapter.notifyDataSetChanged();
            }
        });

        // Shows the sheet only for a non-null result, titled with the product saved when the row
        // was tapped.
        _viewModel.dailyListDetailLiveData.observe(getViewLifecycleOwner(), dailyDetailList -> {
            if (dailyDetailList != null)
            {
                _detailBottomSheet.notifyBottomSheet(_detailTitle, dailyDetailList);
                _detailBottomSheet.show();
            }
        });

        // Only the TAP list loads at start; daily rows wait for Search.
        _viewModel.getTdc(mPref.getUrlData(), _apiManager);
    }

    private void _getData()
    {
        // Reset first so old sums do not stay visible when the new result is null.
        _tvTotalOmzet.setText("-");
        _tvTotalProfit.setText("-");

        _viewModel.getDaily(_apiManager, _clusterId, _tdcId, _salesId);
    }

    /**
     * Uses the list's cluster, TAP and sales ids, plus the tapped row's id as the category.
     */
    private void _getDataDetail(int categoryId)
    {
        _viewModel.getDailyDetail(_apiManager, _clusterId, _tdcId, categoryId, _salesId);
    }

    private void _initView(View view)
    {
        _clMain = view.findViewById(R.id.cl_main);
        _tvTitle = view.findViewById(R.id.tv_title);
        _tvTitle.setText("Harian");
        _layoutFilter = view.findViewById(R.id.layout_filter);
        _rvDaily = view.findViewById(R.id.rv_daily);
        _rvDaily.setHasFixedSize(false);
        _rvDaily.setLayoutManager(new LinearLayoutManager(getContext()));
        _rvDaily.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        _adapter = new PnlAdapter(getContext(), _pnlList, dailyResponse ->
        {
            // Taps are ignored while the sheet is open, so a tap behind it cannot start another
            // detail request.
            if (!_detailBottomSheet.isShowing())
            {
                _getDataDetail(dailyResponse.id);
                _detailTitle = dailyResponse.product;
            }
        });
        _rvDaily.setAdapter(_adapter);
        _tvTotalOmzet = view.findViewById(R.id.tv_total_omzet);
        _tvTotalProfit = view.findViewById(R.id.tv_total_profit);
        _tvNoData = view.findViewById(R.id.tv_no_data);

        // Hidden until a daily result arrives.
        _tvNoData.setVisibility(View.GONE);

        _detailBottomSheet = new PnlBottomSheet(getContext());
    }

    /**
     * Adds up each row's omzet and profit strings, parsed with Integer.parseInt, into longs. Each
     * value must be a plain integer string within int range. Rows of 1500 and 2500 give 4000,
     * shown through Utils.getNumber. A total of exactly 0, such as from -100 and 100, shows "-".
     */
    private void calculateTotal(List<Pnl> list)
    {
        long totalOmzet = 0;
        long totalProfit = 0;

        for (int a = 0; a < list.size(); a++)
        {
            Pnl itemResponse = list.get(a);
            totalOmzet = totalOmzet + Integer.parseInt(itemResponse.omzet);
            totalProfit = totalProfit + Integer.parseInt(itemResponse.profit);
        }

        String textOmzet = "-", textProfit = "-";

        if (totalOmzet != 0)
        {
            textOmzet = Utils.getNumber(String.valueOf(totalOmzet));
        }

        if (totalProfit != 0)
        {
            textProfit = Utils.getNumber(String.valueOf(totalProfit));
        }

        _tvTotalOmzet.setText(textOmzet);
        _tvTotalProfit.setText(textProfit);
    }

    private void _getSalesTdc()
    {
        _viewModel.getSalesTdc(_apiManager, _tdcId);
    }

    /**
     * Same rebuild as filteredTdcList, matching on the sales name, with "Semua Sales" always
     * first.
     */
    private void filteredSalesList(CharSequence charSequence)
    {
        _filteredSalesList.clear();

        _filteredSalesList.add(new Sales(0,"Semua Sales"));

        for (Sales i : _salesList)
        {
            if (i.getName().toLowerCase().contains(charSequence.toString().toLowerCase()))
            {
                _filteredSalesList.add(i);
            }
        }

        if (!_filteredSalesList.isEmpty())
        {
            _salesSpinner.notifySpinner();
        }
    }
}
