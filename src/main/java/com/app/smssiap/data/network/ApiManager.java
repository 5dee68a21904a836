/*
 * Wraps a Retrofit service interface so that screens can start a server call with one method call
 * and get the result later through a Retrofit callback. Each constructor builds an OkHttp client
 * with 60-second timeouts and a Gson converter for one base URL. It then stores a Bearer
 * authorization value that most methods pass as the first argument of the matching service call.
 * Methods that take a Context ignore that stored value and read the current access token from
 * preferences on every call. Before forwarding, several methods reshape their inputs: booleans
 * become 1 or 0, a null cluster picks a service overload without a cluster id, optional filters
 * become JSON bodies holding only the supplied keys, and files become multipart form parts.
 */
package com.app.smssiap.data.network;

import android.content.Context;
import android.util.Log;

import com.app.smssiap.data.model.banner.Banner;
import com.app.smssiap.data.model.battle_ground.BattleGround;
import com.app.smssiap.data.model.category.Category;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.customer.CustomerIndihomeResponse;
import com.app.smssiap.data.model.direct_sales.DirectSales;
import com.app.smssiap.data.model.direct_sales.DirectSalesRequest;
import com.app.smssiap.data.model.direct_sales.DirectSalesType;
import com.app.smssiap.data.model.direct_sales.ReportDirectSales;
import com.app.smssiap.data.model.district_active.DistrictActive;
import com.app.smssiap.data.model.fb_share.FBShare;
import com.app.smssiap.data.model.fb_share.FBShareRequest;
import com.app.smssiap.data.model.gross_profit.GrossProfit;
import com.app.smssiap.data.model.history_stock_outlet.HistoryStockOutlet;
import com.app.smssiap.data.model.indihome.IndiHomeFee;
import com.app.smssiap.data.model.indihome.IndiHomeSummary;
import com.app.smssiap.data.model.item.ItemMonster;
import com.app.smssiap.data.model.item.ItemPaket;
import com.app.smssiap.data.model.item.ItemSn;
import com.app.smssiap.data.model.konsinyasi.Konsinyasi;
import com.app.smssiap.data.model.konsinyasi.RequestKonsinyasi;
import com.app.smssiap.data.model.konsinyasi.ReturKonsinyasi;
import com.app.smssiap.data.model.konsinyasi.UpdateItemKonsinyasi;
import com.app.smssiap.data.model.kpi.BaseKpiSalesTdc;
import com.app.smssiap.data.model.master.MsSalesType;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.model.outlet.OutletSales;
import com.app.smssiap.data.model.outlet.OutletSummary;
import com.app.smssiap.data.model.outlet_active.OutletActiveData;
import com.app.smssiap.data.model.outlet_active.OutletActiveResume;
import com.app.smssiap.data.model.payment_type.PaymentType;
import com.app.smssiap.data.model.perdana.OrderPerdanaDetailData;
import com.app.smssiap.data.model.pjp.PjpStatus;
import com.app.smssiap.data.model.pjp_recap.PjpRecap;
import com.app.smssiap.data.model.pnl.Pnl;
import com.app.smssiap.data.model.pnl.PnlSetting;
import com.app.smssiap.data.model.point.IndihomePointRank;
import com.app.smssiap.data.model.point.IndihomeSalesPoint;
import com.app.smssiap.data.model.point.OmzetSalesTopLeader;
import com.app.smssiap.data.model.point.PointSalesTopLeader;
import com.app.smssiap.data.model.request_stock.RequestStock;
import com.app.smssiap.data.model.request_stock.RequestStockHeader;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.response.BaseResponseNota;
import com.app.smssiap.data.model.response.City;
import com.app.smssiap.data.model.response.CityResponse;
import com.app.smssiap.data.model.response.CustomerBillingResponse;
import com.app.smssiap.data.model.response.CustomerGroupBillData;
import com.app.smssiap.data.model.response.CustomerGroupBillResponse;
import com.app.smssiap.data.model.response.CustomerIndihomeDetailResponse;
import com.app.smssiap.data.model.response.District;
import com.app.smssiap.data.model.response.DistrictResponse;
import com.app.smssiap.data.model.response.MessageResponse;
import com.app.smssiap.data.model.response.PaketIndihome;
import com.app.smssiap.data.model.response.ProvinceResponse;
import com.app.smssiap.data.model.response.VillageResponse;
import com.app.smssiap.data.model.response.Wok;
import com.app.smssiap.data.model.response.ZonaKecamatan;
import com.app.smssiap.data.model.royalty.Royalty;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.sales_share.SalesShare;
import com.app.smssiap.data.model.selling_recommendation.SellingRecommendation;
import com.app.smssiap.data.model.selling_recommendation.SellingRecommendationRequest;
import com.app.smssiap.data.model.sn.RequestSerialNumber;
import com.app.smssiap.data.model.sn.SNCheck;
import com.app.smssiap.data.model.sn.SerialNumber;
import com.app.smssiap.data.model.stock.BaseStockSales;
import com.app.smssiap.data.model.stock.StockSales;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShare;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShareDetail;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShareInput;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShareRequest;
import com.app.smssiap.data.model.stock_tdc.BaseStockTdc;
import com.app.smssiap.data.model.summary.SummaryCustomerBillResponse;
import com.app.smssiap.data.model.survey_sales.BackCheckingResult;
import com.app.smssiap.data.model.survey_sales.SurveySalesUpload;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.model.transfer_stock.TransferStock;
import com.app.smssiap.data.model.transfer_stock.TransferStockItem;
import com.app.smssiap.data.model.transfer_stock.TransferStockReceiver;
import com.app.smssiap.data.model.transfer_stock.TransferStockRequest;
import com.app.smssiap.data.model.user.User;
import com.app.smssiap.data.model.user.VersionCheck;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.modules.direct_sales.model.DirectSalesCreateResponse;
import com.app.smssiap.modules.redeem.RedeemHistoryItem;
import com.app.smssiap.modules.redeem.RedeemPointItem;
import com.app.smssiap.modules.summary_transaction.SummaryTransactionType;
import com.app.smssiap.util.DateUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds two pieces of state, the service proxy and the authorization value. Only a constructor
 * sets them and no method reassigns them, so one instance keeps the same base URL and the same
 * stored credentials for its whole life. To reach another server, or to send a newer token through
 * the methods that use the field, build a new instance.
 */
public class ApiManager {

    /**
     * Retrofit proxy of ApiService, created from the client built in retrofitClientBuilder. Every
     * public method reaches the network through it.
     */
    private ApiService apiService;
    /**
     * Holds the full header value, Bearer prefix included, so it can be handed to the service
     * unchanged. The Context or Cluster constructor captures it once, and methods that use it keep
     * sending that captured value even after the stored preference token changes.
     */
    private String token;

    /**
     * Reads both the base URL and the access token from AuthPref at construction time. The URL
     * fixes which server this instance talks to. The token becomes the field value for every
     * method that does not take its own Context.
     */
    public ApiManager(Context context) {
        AuthPref pref = new AuthPref(context);
        // Retrofit's baseUrl throws for a URL that is null, cannot be parsed, or does not end in a
        // slash. A bad stored URL therefore fails here in the constructor rather than at the first
        // request.
        apiService = retrofitClientBuilder(pref.getBaseUrl()).create(ApiService.class);
        // Uses the same helper as the per-call Context methods, so right after construction both
        // paths send the same value. They only differ once the stored token changes later.
        token = getAuthorization(context);
    }

    /**
     * This constructor leaves token null. Only methods that take an explicit authorization or a
     * Context, and getClusterInfo, send credentials read at call time. Every other method passes
     * the null token.
     */
    public ApiManager(String baseUrl) {
        this.apiService = this.retrofitClientBuilder(baseUrl).create(ApiService.class);
    }

    /**
     * Targets a cluster-specific server. The cluster's endpoint becomes the base URL and the
     * cluster's own access token becomes the stored authorization, whatever AuthPref holds. A null
     * cluster throws a NullPointerException at the first dereference on the next line.
     */
    public ApiManager(Cluster cluster) {
        this.apiService = this.retrofitClientBuilder(cluster.getEndpoint()).create(ApiService.class);
        token = getAuthorization(cluster);
    }

    /**
     * Builds a new OkHttp client and a new Retrofit instance on every call, so each ApiManager
     * gets its own client with the settings below. Nothing is shared between instances through
     * this method.
     */
    private Retrofit retrofitClientBuilder(String url) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder();
        // A connect, a single write or a single read that stalls for more than 60 seconds fails
        // the call, and the failure reaches the callback rather than the caller of the public
        // method.
        okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
        // Lets OkHttp retry quietly on some connection failures, such as a stale pooled connection
        // or an unreachable route, before it reports an error. A failing request can therefore
        // take longer than one timeout period to reach the callback.
        okHttpClientBuilder.retryOnConnectionFailure(true);
        // Gson turns response JSON into whatever generic type the service method declares, for
        // example BaseResponse<List<Tdc>>. JSON fields with no matching Java field are ignored,
        // and Java fields with no matching JSON key are left unset by Gson.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Creates a fresh AuthPref each time, so the value reflects whatever token is stored when the
     * call is made. The prefix is added by plain string concatenation, which in Java turns a null
     * token into the text null after the prefix instead of throwing.
     */
    private String getAuthorization(Context context) {
        String token = new AuthPref(context).getAccessToken();
        return "Bearer " + token;
    }

    /**
     * Uses the token carried by the Cluster object instead of the preference store. The result has
     * the same Bearer form as the Context variant.
     */
    private String getAuthorization(Cluster cluster) {
        return "Bearer " + cluster.getAccessToken();
    }

    public void changePass(String userId,
                           RequestBody passLama,
                           RequestBody passBaru,
                           RequestBody passKonfirmasi,
                           Callback<BaseResponse<MessageResponse>> callback) {

        // The password values arrive already wrapped as RequestBody parts, so this method does no
        // encoding of its own and only adds the stored token.
        apiService.changePass(token, passLama, passBaru, passKonfirmasi).enqueue(callback);
    }

    public void getData(String urlPath, String authorization, Callback<Object> callback) {
        // General-purpose call that forwards urlPath and authorization exactly as given and skips
        // the stored token. Because the response type is Object, Gson yields nested maps, lists,
        // strings, booleans and doubles, so an integer such as 5 in the JSON arrives as the Double
        // 5.0.
        apiService.getData(urlPath, authorization).enqueue(callback);
    }

    public void getPaymentType(Context context, Callback<BaseResponse<List<PaymentType>>> callback) {
        // Calls the same endpoint as the overload below, but reads the token from preferences now
        // instead of using the one captured at construction. This suits an instance built with the
        // base-URL constructor.
        String authorizationToken = getAuthorization(context);
        apiService.getPaymentType(authorizationToken).enqueue(callback);
    }

    public void getPaymentType(Callback<BaseResponse<List<PaymentType>>> callback) {
        // Sends the captured token field. Use it on instances built from a Context or a Cluster,
        // where that field was filled in.
        apiService.getPaymentType(token).enqueue(callback);
    }

    public void createOutlet(Context context,
                             Map<String, RequestBody> body,
                             MultipartBody.Part[] fileLocations,
                             Callback<BaseResponse<MessageResponse>> callback) {

        // Each key in body becomes a form field name and each element of fileLocations a file
        // part. All of them go out in one multipart request, authorized with the token read at
        // call time.
        String authorizationToken = getAuthorization(context);
        apiService.createOutlet(authorizationToken, body, fileLocations).enqueue(callback);
    }

    public void uploadSurveyPhotos(Context context, MultipartBody.Part[] files,
                                   Callback<BaseResponse<SurveySalesUpload>> callback) {
        // Sends the photo parts exactly as the caller built them. The callback receives the parsed
        // upload result.
        String authorizationToken = getAuthorization(context);
        apiService.uploadSurveyPhotos(authorizationToken, files).enqueue(callback);
    }

    public void getProvince(Context context, Callback<BaseResponse<ProvinceResponse>> callback) {
        // The province, city and district lists take no filter in this class. Each of them
        // authorizes with the token read at call time.
        String authorizationToken = getAuthorization(context);
        apiService.getListProvince(authorizationToken).enqueue(callback);
    }

    public void getCity(Context context, Callback<BaseResponse<CityResponse>> callback) {
        String authorizationToken = getAuthorization(context);
        apiService.getListCity(authorizationToken).enqueue(callback);
    }

    public void getDistrict(Context context, Callback<BaseResponse<DistrictResponse>> callback) {
        String authorizationToken = getAuthorization(context);
        apiService.getListDistrict(authorizationToken).enqueue(callback);
    }

    public void getVillage(Context context, String districtId,
                           Callback<BaseResponse<VillageResponse>> callback) {

        // Villages are the only region level here that is narrowed by a parent, the district id,
        // which is passed as a string.
        String authorizationToken = getAuthorization(context);
        apiService.getListVillage(authorizationToken, districtId).enqueue(callback);
    }

    // Mitra TDC
    public void getTdc(Cluster cluster, Callback<BaseResponse<List<Tdc>>> callback) {
        // A null cluster selects the service overload without a cluster id. Otherwise only the
        // cluster's id is read from the object and added as an extra argument.
        if (cluster == null) {
            apiService.getTdc(this.token).enqueue(callback);
        } else {
            apiService.getTdc(this.token, cluster.getId()).enqueue(callback);
        }
    }

    public void getSales(Cluster cluster, Callback<BaseResponse<List<Sales>>> callback) {
        // Follows the same null-cluster rule as getTdc: no cluster means the shorter overload, and
        // a cluster contributes only its id.
        if (cluster == null) {
            apiService.getSales(this.token).enqueue(callback);
        } else {
            apiService.getSales(this.token, cluster.getId()).enqueue(callback);
        }
    }


    // Method Sales Tdc
    public void getSalesTdc(int tdcId, Callback<BaseResponse<List<Sales>>> callback) {
        // Forwards the TDC id unchanged with the stored token. No range check is made on the id.
        apiService.getSalesTdc(this.token, tdcId).enqueue(callback);
    }

    // Method District Tdc
    public void getDistrictTdc(int tdcId, boolean isFocus, Callback<BaseResponse<List<District>>> callback) {
        // The service takes the focus flag as an integer, so true is sent as 1 and false as 0.
        apiService.getDistrictTdc(this.token, tdcId, (isFocus ? 1 : 0)).enqueue(callback);
    }

    // Method Redeem
    public void getListRedeem(Callback<BaseResponse<List<RedeemPointItem>>> callback) {
        apiService.getListRedeem(this.token).enqueue(callback);
    }

    public void createRedeem(RequestBody body, Callback<BaseResponse<Object>> callback) {
        // The caller builds the redeem body and it is forwarded as is. The response data is left
        // untyped as Object.
        apiService.createRedeem(this.token, body).enqueue(callback);
    }

    public void getRedeemHistory(RequestBody body, Callback<BaseResponse<List<RedeemHistoryItem>>> callback) {
        // The history filters travel inside the caller-built body rather than as separate
        // arguments.
        apiService.getRedeemHistory(this.token, body).enqueue(callback);
    }


    // Method Base Data
    public void getCityCluster(int clusterId, Callback<BaseResponse<List<City>>> callback) {
        // Cities are selected by cluster id alone.
        apiService.getCityCluster(this.token, clusterId).enqueue(callback);
    }

    // Method Laporan
    public void getDistrictActive(String startDate, String endDate, int clusterId, int tdcId,
                                  int districtId, int productId, boolean isFocus,
                                  Callback<BaseResponse<List<DistrictActive>>> callback) {
        // Both date strings are forwarded unchanged, so their format is whatever the caller
        // supplies. isFocus becomes 1 or 0, and the seven filters go out after the token in the
        // order shown.
        apiService.getDistrictActiveResume(this.token, startDate, endDate, clusterId,
                tdcId, districtId, productId, (isFocus ? 1 : 0)).enqueue(callback);
    }

    public void getDistrictActiveDetail(String startDate, String endDate, int clusterId, int tdcId,
                                        int districtId, int productId, boolean isFocus, boolean isUp,
                                        Callback<BaseResponse<List<OutletProfile>>> callback) {
        // Adds a second flag after isFocus. isUp is also sent as 1 or 0, so isFocus false with
        // isUp true goes out as 0 and then 1.
        apiService.getDistrictActiveDetail(this.token, startDate, endDate, clusterId,
                tdcId, districtId, productId, (isFocus ? 1 : 0), (isUp ? 1 : 0)).enqueue(callback);
    }

    public void getDistrictDs(String startDate, String endDate, int clusterId, int tdcId,
                              int districtId, int salesId, Callback<BaseResponse<List<ReportDirectSales>>> callback) {
        // Takes the same six filters as getDistrictDsDetail below and differs from it only in the
        // service endpoint it calls.
        apiService.getDistrictDs(this.token, startDate, endDate, clusterId,
                tdcId, districtId, salesId).enqueue(callback);
    }

    public void getDistrictDsDetail(String startDate, String endDate, int clusterId, int tdcId,
                                    int districtId, int salesId, Callback<BaseResponse<List<ReportDirectSales>>> callback) {

        apiService.getDistrictDsDetail(this.token, startDate, endDate, clusterId,
                tdcId, districtId, salesId).enqueue(callback);
    }

    public void getDistrictDsDetailCurrentMonth(int clusterId, int tdcId, int districtId,
                                                Callback<BaseResponse<List<ReportDirectSales>>> callback) {

        // Takes no dates, unlike the two methods above. Only the cluster, TDC and district ids are
        // sent.
        apiService.getDistrictDsDetailCurrentMonth(this.token, clusterId, tdcId, districtId).enqueue(callback);
    }

    public void getSalesCluster(int clusterId, Callback<BaseResponse<List<Sales>>> callback) {
        apiService.getSalesCluster(this.token, clusterId).enqueue(callback);
    }

    public void getSalesPosition(int clusterId, String salesId, Callback<BaseResponse<List<Sales>>> callback) {
        // Unlike most ids in this class, salesId is a String here and is forwarded without
        // conversion.
        apiService.getSalesPosition(this.token, clusterId, salesId).enqueue(callback);
    }

    public void getTdcMaster(Callback<BaseResponse<List<Tdc>>> callback) {
        apiService.getTdcMaster(this.token).enqueue(callback);
    }

    public void getTdcMaster(int cityId, Callback<BaseResponse<List<Tdc>>> callback) {
        // Overload that adds a city id. The version above sends the token only.
        apiService.getTdcMaster(this.token, cityId).enqueue(callback);
    }

    public void getPjpItemRecap(Callback<BaseResponse<List<PjpRecap>>> callback) {
        apiService.getPjpItemRecap(this.token).enqueue(callback);
    }

    public void getStockTdc(String groupBy, int tdcId, Cluster cluster,
                            Callback<BaseResponse<BaseStockTdc>> callback) {
        // When cluster is null, the cluster id is dropped and only groupBy and tdcId are sent.
        if (cluster == null) {
            apiService.getStockTdc(this.token, groupBy, tdcId).enqueue(callback);
        } else {
            // In this overload the cluster id sits between groupBy and tdcId, not at the end of
            // the argument list.
            apiService.getStockTdc(this.token, groupBy, cluster.getId(), tdcId).enqueue(callback);
        }
    }


    // Method Request Stock
    public void getItemPaket(Callback<BaseResponse<List<ItemPaket>>> callback) {
        apiService.getItemPaket(this.token).enqueue(callback);
    }

    public void getRequestStockDetail(String date, Callback<BaseResponse<List<ItemPaket>>> callback) {
        // The date string is forwarded unchanged. The detail, header and status calls all key on a
        // date in the same way.
        apiService.getRequestStockDetail(this.token, date).enqueue(callback);
    }

    public void getRequestStockHeader(String date, Callback<BaseResponse<List<RequestStockHeader>>> callback) {
        apiService.getRequestStockHeader(this.token, date).enqueue(callback);
    }

    public void getRequestStockStatus(String date, Callback<BaseResponse<RequestStockHeader>> callback) {
        // Returns a single header, whereas getRequestStockHeader returns a list for the same date
        // argument.
        apiService.getRequestStockStatus(this.token, date).enqueue(callback);
    }

    public void getRequestStockById(int id, Callback<BaseResponse<List<ItemPaket>>> callback) {
        apiService.getRequestStockById(this.token, id).enqueue(callback);
    }

    public void getStockRecommendation(int salesId, Callback<BaseResponse<List<ItemPaket>>> callback) {
        apiService.getStockRecommendation(this.token, salesId).enqueue(callback);
    }

    public void createRequestStock(RequestStock requestStock,
                                   Callback<BaseResponse<RequestStockHeader>> callback) {

        // The whole RequestStock object is handed to the service as one argument. The callback
        // receives a RequestStockHeader.
        apiService.createRequestStock(this.token, requestStock).enqueue(callback);
    }

    public void getSummaryCustomerBill(RequestBody body, Callback<SummaryCustomerBillResponse> callback) {
        // The callback type is SummaryCustomerBillResponse itself, without the BaseResponse
        // wrapper that most other methods use.
        apiService.getSummaryCustomerBill(this.token, body).enqueue(callback);
    }

    public void approveRequestStock(int id, Callback<BaseResponse<RequestStockHeader>> callback) {
        // Approving sends only the id. Rejecting, below, also sends the reason text.
        apiService.approveRequestStock(this.token, id).enqueue(callback);
    }

    public void getTransferStockDetail(int id, Callback<BaseResponse<List<TransferStockItem>>> callback) {
        apiService.getTransferStockDetail(this.token, id).enqueue(callback);
    }

    public void getTransferStockList(int limit, Callback<BaseResponse<List<TransferStock>>> callback) {
        // 0 selects the overload without a limit. Any other value is forwarded unchanged.
        if (limit == 0) {
            apiService.getTransferStockList(this.token).enqueue(callback);
        } else {
            apiService.getTransferStockList(this.token, limit).enqueue(callback);
        }
    }

    public void rejectRequestStock(int id, String alasanPenolakan,
                                   Callback<BaseResponse<RequestStockHeader>> callback) {

        // The reason string is forwarded unchanged, with no empty or null check here.
        apiService.rejectRequestStock(this.token, id, alasanPenolakan).enqueue(callback);
    }

    public void refreshFcmToken(String fcmToken, Callback<BaseResponse> callback) {
        // Sends fcmToken as given with the stored authorization. The callback uses the raw
        // BaseResponse type, so its data is untyped.
        apiService.refreshFcmToken(this.token, fcmToken).enqueue(callback);
    }

    public void checkSn(String sn, Callback<BaseResponse<SNCheck>> callback) {
        // Takes the same kind of serial string as checkSnDs, but calls a different endpoint and
        // returns SNCheck instead of SerialNumber.
        apiService.checkSn(this.token, sn).enqueue(callback);
    }

    public void getSellingRecommendation(int customerId, List<Integer> itemId,
                                         Callback<BaseResponse<List<SellingRecommendation>>> callback) {
        // Wraps the arguments in a request object instead of passing them separately. The itemId
        // list is stored in the object's item type id field.
        SellingRecommendationRequest request = new SellingRecommendationRequest();
        request.setCustomerId(customerId);
        request.setItemTypeId(itemId);
        apiService.getSellingRecommendation(this.token, request).enqueue(callback);
    }

    public void getOutletSummary(int clusterId, boolean isPjp, boolean isCurrentDay, boolean isAll,
                                 Callback<BaseResponse<List<OutletSummary>>> callback) {

        // Converted on its own line but by the same rule as the inline flags, true to 1 and false
        // to 0. With isPjp true, isCurrentDay false and isAll true, the service receives 1, 0, 1
        // after the cluster id.
        int isAllInt = (isAll ? 1 : 0);

        apiService.getOutletSummary(this.token, clusterId, (isPjp ? 1 : 0), (isCurrentDay ? 1 : 0),
                isAllInt).enqueue(callback);
    }

    public void getOutletProfile(String customerId, Callback<BaseResponse<OutletProfile>> callback) {
        // Forwards to the service's customer profile call, with customerId as a String.
        apiService.getCustomerProfile(this.token, customerId).enqueue(callback);
    }

    public void getOutletSalesDetail(String customerId, int productId,
                                     Callback<BaseResponse<List<OutletSales>>> callback) {

        // Per-product variant of getOutletSales below, adding a product id after the customer id.
        apiService.getOutletSalesDetail(this.token, customerId, productId).enqueue(callback);
    }

    public void getOutletSales(String customerId,
                               Callback<BaseResponse<List<OutletSales>>> callback) {

        apiService.getOutletSales(this.token, customerId).enqueue(callback);
    }

    public void getOutletSummaryList(int clusterId, boolean isPjp, boolean isCurrentDay, boolean isAll,
                                     String param, int itemMonster, Callback<BaseResponse<List<OutletProfile>>> callback) {

        // Applies the same three flag conversions as getOutletSummary, then appends the free-form
        // param string and the itemMonster number unchanged.
        apiService.getOutletSummaryList(this.token, clusterId, (isPjp ? 1 : 0),
                (isCurrentDay ? 1 : 0), (isAll ? 1 : 0), param, itemMonster).enqueue(callback);
    }

    public void getStockSales(String param, Callback<BaseResponse<List<StockSales>>> callback) {
        // Filters by a free-form param string and returns a list.
        apiService.getStockSales(this.token, param).enqueue(callback);
    }

    public void getStockSalesV2(int salesId, Callback<BaseResponse<BaseStockSales>> callback) {
        // Keys the stock on a numeric sales id instead and returns one wrapped BaseStockSales
        // object.
        apiService.getStockSalesV2(this.token, salesId).enqueue(callback);
    }

    public void getSalesInfo(Callback<BaseResponse<User>> callback) {
        apiService.getSalesInfo(this.token).enqueue(callback);
    }

    public void getBanner(Callback<BaseResponse<List<Banner>>> callback) {
        apiService.getBanner(this.token).enqueue(callback);
    }

    public void getStatusPjp(String customerId, Callback<BaseResponse<PjpStatus>> callback) {
        apiService.getStatusPjp(this.token, customerId).enqueue(callback);
    }

    public void sendCheckIn(String customerId, Callback<BaseResponse<OutletProfile>> callback) {
        // Both check-in and check-out key on the customer id string with the stored token.
        apiService.sendCheckIn(this.token, customerId).enqueue(callback);
    }

    public void getStockDays(String customerId, Callback<BaseResponse<List<HistoryStockOutlet>>> callback) {
        apiService.getStockDays(this.token, customerId).enqueue(callback);
    }

    public void sendCheckOut(String customerId, String date, String perdanaReason, String voucherReason,
                             String modemReason, Callback<BaseResponse> callback) {

        // The date and the three reason strings are passed exactly as given, so null reasons reach
        // the service unchanged.
        apiService.sendCheckOut(this.token, customerId, date,
                perdanaReason, voucherReason, modemReason).enqueue(callback);
    }

    public void getOutletGrowth(Callback<BaseResponse<List<OutletProfile>>> callback) {
        // Calls the service's list outlet growth method, with no filter arguments.
        apiService.getListOutletGrowth(this.token).enqueue(callback);
    }

    public void getOrderPerdanaDetail(Context context, String salesOrderId,
                                      Callback<BaseResponse<OrderPerdanaDetailData>> callback) {
        String authorizationToken = getAuthorization(context);
        // Authorizes with the token read from preferences now, not the captured field.
        apiService.getOrderPerdanaDetail(authorizationToken, salesOrderId).enqueue(callback);
    }

    public void getSaldoNgrsDetail(Context context, String ngrsId,
                                   Callback<BaseResponse<OrderPerdanaDetailData>> callback) {
        String authorizationToken = getAuthorization(context);
        // Follows the same per-call token rule as getOrderPerdanaDetail, with the ngrsId string
        // forwarded unchanged.
        apiService.getSaldoNgrsDetail(authorizationToken, ngrsId).enqueue(callback);
    }

    public void getClusterInfo(Callback<BaseResponse<List<Cluster>>> callback) {
        // Passes no authorization argument at all, so its behaviour does not depend on which
        // constructor built this instance.
        apiService.getClusterInfo().enqueue(callback);
    }

    public void getVersion(Callback<BaseResponse<VersionCheck>> callback) {
        // The version check still sends the captured token field.
        apiService.getVersion(this.token).enqueue(callback);
    }

    public void getListIndiHome(String status, Callback<BaseResponse<List<IndiHomeSummary>>> callback) {
        apiService.getListIndiHome(this.token, status).enqueue(callback);
    }

    public void getFeeIndiHome(Callback<BaseResponse<IndiHomeFee>> callback) {
        apiService.getFeeIndiHome(this.token).enqueue(callback);
    }

    public void createTrackId(String trackId, Callback<BaseResponse> callback) {
        // Forwards the track id string unchanged. The callback uses the untyped BaseResponse.
        apiService.createTrackId(this.token, trackId).enqueue(callback);
    }

    public void transferStockReceiver(String sn, Callback<BaseResponse<TransferStockReceiver>> callback) {
        apiService.transferStockReceiver(this.token, sn).enqueue(callback);
    }

    public void transferStockItem(int senderWarehouseId, String sn,
                                  Callback<BaseResponse<TransferStockItem>> callback) {

        // Checks one serial at a time for the given sender warehouse.
        apiService.transferStockItem(this.token, senderWarehouseId, sn).enqueue(callback);
    }

    public void transferStockItems(int senderWarehouseId, List<String> sn,
                                   Callback<BaseResponse<List<TransferStockItem>>> callback) {

        // Sends the whole list of serials in one call, with the same sender warehouse id, and
        // receives a matching list of items.
        apiService.transferStockItems(this.token, senderWarehouseId, sn).enqueue(callback);
    }

    public void transferStockCreate(TransferStockRequest transferStockRequest,
                                    Callback<BaseResponse<TransferStock>> callback) {

        // The whole TransferStockRequest is handed over as one argument, and the callback receives
        // the created TransferStock.
        apiService.transferStockCreate(this.token, transferStockRequest).enqueue(callback);
    }

    // API Share Data and Outlet Start
    public void getStockShareData(StockSalesShareRequest request,
                                  Callback<BaseResponse<StockSalesShare>> callback) {
        // The stock and sales share methods come in pairs. Each stock call has a sales twin with
        // the same arguments and result type that calls a different endpoint.
        apiService.getStockShareData(this.token, request).enqueue(callback);
    }

    public void getSalesShareData(StockSalesShareRequest request,
                                  Callback<BaseResponse<StockSalesShare>> callback) {
        apiService.getSalesShareData(this.token, request).enqueue(callback);
    }

    public void getStockShareDataOutlet(int customerId, String param,
                                        Callback<BaseResponse<List<StockSalesShare>>> callback) {
        // The customer id is an int here, with a free-form param string after it, and the result
        // is a list.
        apiService.getStockShareDataOutlet(this.token, customerId, param).enqueue(callback);
    }

    public void getSalesShareDataOutlet(int customerId, String param,
                                        Callback<BaseResponse<List<StockSalesShare>>> callback) {
        apiService.getSalesShareDataOutlet(this.token, customerId, param).enqueue(callback);
    }

    public void getStockShareDetail(StockSalesShareRequest request,
                                    Callback<BaseResponse<StockSalesShareDetail>> callback) {
        apiService.getStockShareDetail(this.token, request).enqueue(callback);
    }

    public void getSalesShareDetail(StockSalesShareRequest request,
                                    Callback<BaseResponse<StockSalesShareDetail>> callback) {
        apiService.getSalesShareDetail(this.token, request).enqueue(callback);
    }

    public void getStockShareInput(int customerId, Callback<BaseResponse<StockSalesShareInput>> callback) {
        // Returns the input object for one customer. Its type matches the body that
        // createStockShare sends.
        apiService.getStockShareInput(this.token, customerId).enqueue(callback);
    }

    public void getSalesShareInput(int customerId, Callback<BaseResponse<StockSalesShareInput>> callback) {
        apiService.getSalesShareInput(this.token, customerId).enqueue(callback);
    }

    public void createStockShare(StockSalesShareInput stockSalesShareInput,
                                 Callback<BaseResponse> callback) {
        // Sends a StockSalesShareInput, the same type that getStockShareInput returns. The
        // callback uses the untyped BaseResponse.
        apiService.createStockShare(this.token, stockSalesShareInput).enqueue(callback);
    }

    public void createSalesShare(StockSalesShareInput stockSalesShareInput,
                                 Callback<BaseResponse> callback) {
        apiService.createSalesShare(this.token, stockSalesShareInput).enqueue(callback);
    }

    // API Share Data and Outlet End

    // Api KPI Start
    public void getKpiSalesData(int areaId, int clusterId, int tdcId, int salesId,
                                Callback<BaseResponse<BaseKpiSalesTdc>> callback) {

        // Four ids go out in the order area, cluster, TDC, sales, with no defaulting in this
        // method.
        apiService.getKpiSalesData(this.token, areaId, clusterId, tdcId, salesId).enqueue(callback);
    }

    // API KPI End

    // API PNL Start
    public void getPnlDaily(int clusterId, int tdcId, int salesId,
                            Callback<BaseResponse<List<Pnl>>> callback) {

        // The daily and monthly calls share one argument shape. Their detail variants add a
        // product id between the TDC id and the sales id.
        apiService.getPnlDaily(this.token, clusterId, tdcId, salesId).enqueue(callback);
    }

    public void getPnlDailyDetail(int clusterId, int tdcId, int productId, int salesId,
                                  Callback<BaseResponse<List<Pnl>>> callback) {

        apiService.getPnlDailyDetail(this.token, clusterId, tdcId, productId, salesId).enqueue(callback);
    }

    public void getPnlMonthly(int clusterId, int tdcId, int salesId,
                              Callback<BaseResponse<List<Pnl>>> callback) {

        apiService.getPnlMonthly(this.token, clusterId, tdcId, salesId).enqueue(callback);
    }

    public void getPnlMonthlyDetail(int clusterId, int tdcId, int productId, int salesId,
                                    Callback<BaseResponse<List<Pnl>>> callback) {

        apiService.getPnlMonthlyDetail(this.token, clusterId, tdcId, productId, salesId).enqueue(callback);
    }

    /**
     * Same endpoint name as the salesId overload, but selects the range by start and end date
     * instead.
     */
    public void getPnlMonthlyDetail(int clusterId, int tdcId, int productId, String startDate, String endDate,
                                    Callback<BaseResponse<List<Pnl>>> callback) {

        apiService.getPnlMonthlyDetail(this.token, clusterId, tdcId, productId, startDate, endDate).enqueue(callback);
    }

    public void getPnlSetting(int clusterId, Callback<BaseResponse<PnlSetting>> callback) {
        // The PNL setting is looked up by cluster id alone.
        apiService.getPnlSetting(this.token, clusterId).enqueue(callback);
    }
    // API PNL End

    // API MONSTER START
    public void getItemMonster(Callback<BaseResponse<List<ItemMonster>>> callback){
        apiService.getItemMonster(this.token).enqueue(callback);
    }

    public void getHistory(String customerId, Callback<BaseResponse<BaseResponseNota>> callback){
        // The date sent is computed when this method runs, not passed in by the caller. Two calls
        // on different days therefore send different dates for the same customer.
        String dateNow = DateUtil.getCurrentDate();
        apiService.getHistory(this.token, customerId, dateNow).enqueue(callback);
    }
    // API MONSTER END

    // API OA START
    public void getOaData(int clusterId, int tdcId, Callback<BaseResponse<List<OutletActiveData>>> callback) {
        apiService.getOaData(this.token, clusterId, tdcId).enqueue(callback);
    }

    public void getOaDataOutlet(int clusterId, int tdcId, int productId, int orderStatus,
                                Callback<BaseResponse<List<OutletProfile>>> callback) {

        // orderStatus and productId are forwarded as raw integers, with no mapping from names in
        // this method.
        apiService.getOaDataOutlet(this.token, clusterId, tdcId, productId, orderStatus).enqueue(callback);
    }

    public void getOaDataResume(String dateStart, String dateEnd, int clusterId, int tdcId,
                                int productId, int salesId,
                                Callback<BaseResponse<OutletActiveResume>> callback) {

        // The 3 is always sent in that position, between productId and salesId, and callers
        // cannot change it.
        apiService.getOaDataResume(this.token, dateStart, dateEnd, clusterId, tdcId,
                productId, 3, salesId).enqueue(callback);
    }
    // API OA END

    // API Royalty Start
    public void getRoyaltyData(int customerId, String startDate, String endDate,
                               int page, int limit, Callback<BaseResponse<List<Royalty>>> callback) {

        // page and limit are passed through unchanged, so this method does not decide whether
        // paging starts at 0 or 1.
        apiService.getRoyaltyData(this.token, customerId, startDate, endDate,
                page, limit).enqueue(callback);
    }

    public void getRoyaltyDataDetail(int dataId, Callback<BaseResponse<Royalty>> callback) {
        apiService.getRoyaltyDataDetail(this.token, dataId).enqueue(callback);
    }
    // API Royalty End

    // API Direct Sales Start
    public void getDsCustomer(Callback<BaseResponse<List<OutletProfile>>> callback) {
        apiService.getDsCustomer(this.token).enqueue(callback);
    }

    public void getDsType(Callback<BaseResponse<List<DirectSalesType>>> callback) {
        apiService.getDsType(this.token).enqueue(callback);
    }

    public void checkSnDs(String sn, Callback<BaseResponse<SerialNumber>> callback) {
        // Serial check for direct sales. It returns a SerialNumber rather than the SNCheck used by
        // checkSn.
        apiService.checkSnDs(this.token, sn).enqueue(callback);
    }

    public void createDs(DirectSalesRequest request, Callback<BaseResponse<DirectSalesCreateResponse>> callback) {
        // The whole DirectSalesRequest is handed over as one argument. The result type comes from
        // the direct sales module, not the data model package.
        apiService.createDs(this.token, request).enqueue(callback);
    }

    public void getDsList(int clusterId, int tdcId, int salesId,
                          String startDate, String endDate,
                          Callback<BaseResponse<List<DirectSales>>> callback) {

        // Here the ids come before the dates, the opposite of getDistrictDs, where the dates come
        // first.
        apiService.getDsList(this.token, clusterId, tdcId, salesId, startDate, endDate)
                .enqueue(callback);
    }
    // API Direct Sales End

    // API Backcheking Start
    public void getBackCheckingResult(StockSalesShareRequest request,
                                      Callback<BaseResponse<BackCheckingResult>> callback) {
        // Reuses the StockSalesShareRequest body type from the share calls, forwarded to the
        // service's back-checking method.
        apiService.getBackChecking(this.token, request).enqueue(callback);
    }

    // API Backcheking End

    // API Report Konsinyasi Start
    public void getSnReady(RequestSerialNumber requestSerialNumber,
                           Callback<BaseResponse<List<ItemSn>>> callback) {

        // The ready and return lookups take the same request object and return the same item list
        // type.
        apiService.getSnReady(this.token, requestSerialNumber).enqueue(callback);
    }

    public void getSnRetur(RequestSerialNumber requestSerialNumber,
                           Callback<BaseResponse<List<ItemSn>>> callback) {

        apiService.getSnRetur(this.token, requestSerialNumber).enqueue(callback);
    }

    public void createSoc(RequestKonsinyasi requestKonsinyasi,
                          Callback<BaseResponse<Konsinyasi>> callback) {

        // Create and update take different body types, RequestKonsinyasi and UpdateItemKonsinyasi,
        // but return the same Konsinyasi result.
        apiService.createSoc(this.token, requestKonsinyasi).enqueue(callback);
    }

    public void updateSoc(UpdateItemKonsinyasi requestKonsinyasi,
                          Callback<BaseResponse<Konsinyasi>> callback) {

        apiService.updateSoc(this.token, requestKonsinyasi).enqueue(callback);
    }

    public void returSoc(ReturKonsinyasi returKonsinyasi,
                         Callback<BaseResponse<Konsinyasi>> callback) {

        // returSoc and returSo send the same ReturKonsinyasi body to two different service
        // methods.
        apiService.returSoc(this.token, returKonsinyasi).enqueue(callback);
    }

    public void returSo(ReturKonsinyasi returKonsinyasi,
                        Callback<BaseResponse<Konsinyasi>> callback) {
        apiService.returSo(this.token, returKonsinyasi).enqueue(callback);
    }

    public void listSoc(String customerId, String startDate, String endDate,
                        Callback<BaseResponse<List<Konsinyasi>>> callback) {

        // The customer id and both dates are strings forwarded unchanged.
        apiService.listSoc(this.token, customerId, startDate, endDate).enqueue(callback);
    }

    public void detailSoc(int id, Callback<BaseResponse<Konsinyasi>> callback) {

        apiService.detailSoc(this.token, id).enqueue(callback);
    }

    public void uploadSoc(int id, File fileDocumentation, File fileOutlet,
                          Callback<BaseResponse> callback) {

        // Builds a multipart form with one text field and two file fields. FORM gives the whole
        // body the multipart/form-data type, under which the named parts are sent.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // The id is sent as its decimal text, so 42 becomes the string 42.
        builder.addFormDataPart("id", String.valueOf(id));
        // Each file part uses the file's own name. A null file throws when getName is called,
        // before anything is sent. The file contents are read only when OkHttp writes the body, so
        // a file that disappears after this line makes the call fail through the callback.
        builder.addFormDataPart("documentation", fileDocumentation.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"),
                        fileDocumentation));

        builder.addFormDataPart("outlet", fileOutlet.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), fileOutlet));

        MultipartBody requestBody = builder.build();
        // The body is passed as one prebuilt MultipartBody rather than as separate parts.
        apiService.uploadSoc(this.token, requestBody).enqueue(callback);
    }

    // API Report Konsinyasi End

    // API Start Laba Kotor
    public void getGrossProfit(int clusterId, int tdcId, int salesId, String startDate,
                               String endDate, Callback<BaseResponse<List<GrossProfit>>> callback) {

        // Ids come first, then the two date strings, all unchanged.
        apiService.getGrossProfit(this.token, clusterId, tdcId, salesId,
                startDate, endDate).enqueue(callback);
    }
    // API Laba Kotor End

    // API Share Report Start
    public void getSalesShareSales(int clusterId, int tdcId, int salesId, int param, String item,
                                   String startDate, String endDate,
                                   Callback<BaseResponse<List<SalesShare>>> callback) {

        // param is an int and item a string here, both forwarded unchanged. The TDC variant below
        // is the same without salesId.
        apiService.getSalesShareSales(this.token, clusterId, tdcId, salesId,
                param, item, startDate, endDate).enqueue(callback);
    }

    public void getSalesShareTdc(int clusterId, int tdcId, int param, String item,
                                 String startDate, String endDate,
                                 Callback<BaseResponse<List<SalesShare>>> callback) {

        apiService.getSalesShareTdc(this.token, clusterId, tdcId, param,
                item, startDate, endDate).enqueue(callback);
    }
    // API Share Report End

    // API Category Start
    public void getCategory(Callback<BaseResponse<List<Category>>> callback) {
        apiService.getCategory(this.token).enqueue(callback);
    }
    // API Category End

    // API Start Battle Ground
    public void getBattleGround(int clusterId, int tdcId, int districtId, String startDate,
                                String endDate, Callback<BaseResponse<List<BattleGround>>> callback) {

        apiService.getBattleGround(this.token, clusterId, tdcId,
                districtId, startDate, endDate).enqueue(callback);
    }
    // End Battle Ground

    // API Start Facebook Share
    public void getFBShare(FBShareRequest fbShareRequest, Callback<BaseResponse<List<FBShare>>> callback) {
        // All filters travel inside the FBShareRequest object.
        apiService.getFBShare(this.token, fbShareRequest).enqueue(callback);
    }
    // API End Facebook Share

    // API Start Point
    public void claimPointSO(Context context, Map<String, Object> json, Callback<BaseResponse<Object>> callback) {
        // Reads the token from preferences at call time. The json map is handed to the service as
        // is.
        String authorizationToken = getAuthorization(context);
        // Writes the runtime class name of the context, or the word null, to the debug log under
        // this tag. It logs no token or request content.
        Log.d("CLAIM_POINT_CONTEXT", context == null ? "null" : context.getClass().getName());
        apiService.claimPointSO(authorizationToken, json).enqueue(callback);
    }

    public void getSalesPoint(Context context, Map<String, Object> json, Callback<BaseResponse<Object>> callback) {
        String authorizationToken = getAuthorization(context);
        // Follows the same per-call token rule as claimPointSO, without the log line.
        apiService.getSalesPoint(authorizationToken, json).enqueue(callback);
    }

    // API End Point

    // API Start Rank
    public void getRankPointData(int clusterId, int tdcId, int salesId, String startDate,
                                 String endDate, Callback<BaseResponse<List<PointSalesTopLeader>>> callback) {

        // Ids first, then the two date strings, forwarded unchanged.
        apiService.getRankPointData(this.token, clusterId, tdcId, salesId, startDate,
                endDate).enqueue(callback);
    }

    public void getOmzetDailyLeaderboard(RequestBody json, Callback<BaseResponse<List<OmzetSalesTopLeader>>> callback) {
        // The daily and monthly leaderboards take the same caller-built body and return the same
        // list type through different service methods.
        apiService.getOmzetDailyLeaderboard(this.token, json).enqueue(callback);
    }

    public void getOmzetMonthlyLeaderboard(RequestBody json, Callback<BaseResponse<List<OmzetSalesTopLeader>>> callback) {
        apiService.getOmzetMonthlyLeaderboard(this.token, json).enqueue(callback);
    }

    public void getMasterSalesType(Callback<BaseResponse<List<MsSalesType>>> callback) {
        apiService.getMasterSalesType(this.token).enqueue(callback);
    }

    public void getPointSalesTopLeader(RequestBody body, Callback<BaseResponse<List<PointSalesTopLeader>>> callback) {
        // The three ranking calls below each take a caller-built body and differ in endpoint and
        // result type.
        apiService.getPointSalesTopLeader(this.token, body).enqueue(callback);
    }

    public void getIndihomePointRank(RequestBody body, Callback<BaseResponse<List<IndihomePointRank>>> callback) {
        apiService.getIndihomePointRank(this.token, body).enqueue(callback);
    }

    public void getPointIndihomeSales(RequestBody body, Callback<BaseResponse<List<IndihomeSalesPoint>>> callback) {
        apiService.getPointIndihomeSales(this.token, body).enqueue(callback);
    }


    // API End Rank

    //============================================= [ PELANGGAN BARU INDIHOME ] =====================================

    public void uploadNewIndihomeCustomer(
            String areaId,
            String clusterId,
            String salesId,
            String hasilFu,
            String status,
            String namaCust,
            String noHp,
            String email,
            String alamat,
            String lat,
            String lng,
            String paket,
            String harga,
            String zona,
            String wok,
            String kecamatan,
            String noMeter,
            String orderId,
            String noInternet,

            File photoKtp,
            File photoMeteran,
            File photoRumah,
            Callback<BaseResponse<Object>> callback
    ) {
        // Ubah RequestBody untuk setiap nilai parameter
        RequestBody areaId_RequestBody = RequestBody.create(MediaType.parse("text/plain"), areaId);
        // Turns each of the nineteen text arguments into a plain-text part and each of the three
        // photos into a file part, then sends them in one call with the stored token. areaId
        // through noHp, seven fields counting the line above, have no null fallback, unlike the
        // twelve that follow.
        RequestBody clusterId_RequestBody = RequestBody.create(MediaType.parse("text/plain"), clusterId);
        RequestBody salesId_RequestBody = RequestBody.create(MediaType.parse("text/plain"), salesId);
        RequestBody hasilFu_RequestBody = RequestBody.create(MediaType.parse("text/plain"), hasilFu);
        RequestBody status_RequestBody = RequestBody.create(MediaType.parse("text/plain"), status);
        RequestBody namaCust_RequestBody = RequestBody.create(MediaType.parse("text/plain"), namaCust);
        RequestBody noHp_RequestBody = RequestBody.create(MediaType.parse("text/plain"), noHp);
        // From email onward, a null value becomes an empty string. The server then gets the field
        // with no content instead of no field, so a null email is sent as an empty email part.
        RequestBody email_RequestBody = RequestBody.create(MediaType.parse("text/plain"), email != null ? email : "");
        RequestBody alamat_RequestBody = RequestBody.create(MediaType.parse("text/plain"), alamat != null ? alamat : "");
        RequestBody lat_RequestBody = RequestBody.create(MediaType.parse("text/plain"), lat != null ? lat : "");
        RequestBody lng_RequestBody = RequestBody.create(MediaType.parse("text/plain"), lng != null ? lng : "");
        RequestBody paket_RequestBody = RequestBody.create(MediaType.parse("text/plain"), paket != null ? paket : "");
        RequestBody harga_RequestBody = RequestBody.create(MediaType.parse("text/plain"), harga != null ? harga : "");
        RequestBody zona_RequestBody = RequestBody.create(MediaType.parse("text/plain"), zona != null ? zona : "");
        RequestBody wok_RequestBody = RequestBody.create(MediaType.parse("text/plain"), wok != null ? wok : "");
        RequestBody kecamatan_RequestBody = RequestBody.create(MediaType.parse("text/plain"), kecamatan != null ? kecamatan : "");
        RequestBody noMeter_RequestBody = RequestBody.create(MediaType.parse("text/plain"), noMeter != null ? noMeter : "");
        RequestBody orderId_RequestBody = RequestBody.create(MediaType.parse("text/plain"), orderId != null ? orderId : "");
        RequestBody noInternet_RequestBody = RequestBody.create(MediaType.parse("text/plain"), noInternet != null ? noInternet : "");

        // Siapkan file KTP, meteran dan rumah
        MultipartBody.Part upload_ktp = prepareFilePart("upload_ktp", photoKtp);
        // All three photos go through prepareFilePart, which calls getName on the file, so none of
        // the three may be null. upload_ktp, upload_meteran and upload_rumah are the form field
        // names the parts are sent under.
        MultipartBody.Part upload_meteran = prepareFilePart("upload_meteran", photoMeteran);
        MultipartBody.Part upload_rumah = prepareFilePart("upload_rumah", photoRumah);

        // Kirim request ke server
        apiService.createNewIndihomeCustomer(
                this.token,
                areaId_RequestBody,
                clusterId_RequestBody,
                salesId_RequestBody,
                hasilFu_RequestBody,
                status_RequestBody,
                namaCust_RequestBody,
                noHp_RequestBody,
                email_RequestBody,
                alamat_RequestBody,
                lat_RequestBody,
                lng_RequestBody,
                paket_RequestBody,
                harga_RequestBody,
                zona_RequestBody,
                wok_RequestBody,
                kecamatan_RequestBody,
                noMeter_RequestBody,
                orderId_RequestBody,
                noInternet_RequestBody,
                upload_ktp,
                upload_meteran,
                upload_rumah

        ).enqueue(callback);
    }

    /**
     * Picks the part's MIME type from the file name. A name ending in .png after lowercasing
     * becomes image/png, and every other name, including .jpg, .gif or no extension, becomes
     * image/jpeg. For example, KTP.PNG lowercases to ktp.png and is sent as image/png, while
     * rumah.webp is sent as image/jpeg.
     */
    private MultipartBody.Part prepareFilePart(String partName, File file) {
        // Tentukan tipe MIME berdasarkan ekstensi file
        String fileName = file.getName().toLowerCase();
        String mimeType = "image/jpeg";

        if (fileName.endsWith(".png")) {
            mimeType = "image/png";
        }

        // The file contents are read when the request body is written, not here.
        RequestBody requestFile = RequestBody.create(MediaType.parse(mimeType), file);
        // The part keeps the original file name, not the lowercased one, so KTP.PNG is still sent
        // under that name.
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    //============================================= [ END PELANGGAN BARU INDIHOME ] ======================

    //============================================= [ CUSTOMER INDIHOME ] ======================
    public void getListCustomerIndihome(String search, Integer clusterId, Integer salesId, Integer spvId,
                                        Callback<CustomerIndihomeResponse> callback) {
        // Builds a JSON body holding only the non-null filters. An empty search string still
        // counts and is sent, unlike in getCustomerGroupBillWithFilter. With search null,
        // clusterId 5, salesId 12 and spvId null, the body holds only cluster_id 5 and sales_id
        // 12; with all four null, it is an empty object.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();

        try {
            // Add search parameter if provided
            if (search != null) {
                jsonObject.put("search", search);
            }

            // Add cluster_id if provided
            if (clusterId != null) {
                jsonObject.put("cluster_id", clusterId);
            }

            // Add sales_id if provided
            if (salesId != null) {
                jsonObject.put("sales_id", salesId);
            }

            // Add spv_id if provided
            if (spvId != null) {
                jsonObject.put("spv_id", spvId);
            }
        } catch (JSONException e) {
            // put can throw here only for an invalid number, which an Integer never is. Had it
            // thrown, the body would still be sent with whatever keys were already added.
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        // Logs the full request body, including any search text, at debug level under the
        // ApiManager tag.
        Log.d("ApiManager", "Request Body: " + jsonObject.toString());

        apiService.getListCustomerIndihome(this.token, requestBody).enqueue(callback);
    }

    // Overload without sales and supervisor filters
    public void getListCustomerIndihome(String search, Integer clusterId,
                                        Callback<CustomerIndihomeResponse> callback) {
        // The body built this way never contains sales_id or spv_id keys.
        getListCustomerIndihome(search, clusterId, null, null, callback);
    }

    public void getListCustomerIndihomeWithStatus(String search, Integer clusterId,
                                        String status,
                                        Callback<CustomerIndihomeResponse> callback) {
        // Uses the same service method as getListCustomerIndihome, but adds an optional status key
        // and has no sales or supervisor filters. A null status leaves the key out, and this body
        // is not logged.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();

        try {
            // Add search parameter if provided
            if (search != null) {
                jsonObject.put("search", search);
            }

            // Add cluster_id if provided
            if (clusterId != null) {
                jsonObject.put("cluster_id", clusterId);
            }

            if (status != null) {
                jsonObject.put("status", status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        apiService.getListCustomerIndihome(this.token, requestBody).enqueue(callback);
    }

    //============================================= [ CUSTOMER INDIHOME ] ======================

    public void getListCustomerIndihomeDetail(Integer customerHId, Integer clusterId,
                                              Callback<CustomerIndihomeDetailResponse> callback) {
        // Both keys are optional. When both ids are null, the server receives an empty JSON
        // object.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();

        try {
            // Add customer_h_id if provided
            if (customerHId != null) {
                jsonObject.put("customer_h_id", customerHId);
            }

            // Add cluster_id if provided
            if (clusterId != null) {
                jsonObject.put("cluster_id", clusterId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        apiService.getListCustomerIndihomeDetail(this.token, requestBody).enqueue(callback);
    }

    public void getZonaKecamatan(String search, Callback<BaseResponse<List<ZonaKecamatan>>> callback) {
        // The search text is forwarded as a plain argument, not inside a JSON body.
        apiService.getZonaKecamatan(this.token, search).enqueue(callback);
    }

    public void getPaketIndihome(int clusterId, Callback<BaseResponse<List<PaketIndihome>>> callback) {
        // clusterId is a primitive int, so cluster_id is always present. A value of 0 is sent as
        // cluster_id 0 rather than left out.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("cluster_id", clusterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        apiService.getPaketIndihome(this.token, requestBody).enqueue(callback);
    }

    //============================================= [ CUSTOMER BILLING ] ======================
    public void getCustomerBillingDetail(Long customerHId, Callback<CustomerBillingResponse> callback) {
        // The id is a Long and is put into the JSON as is. A null id produces an empty object.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();

        try {
            if (customerHId != null) {
                jsonObject.put("customer_h_id", customerHId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        apiService.getCustomerBillingDetail(this.token, requestBody).enqueue(callback);
    }

    public void getSummaryCustomerBillDetail(RequestBody body, Callback<ResponseBody> callback) {
        // Returns the raw ResponseBody without conversion. The callback must read and close it,
        // because Retrofit leaves that to the caller for this type.
        apiService.getSummaryCustomerBillDetail(this.token, body).enqueue(callback);
    }

    //============================================= [ CUSTOMER GROUP BILL ] ======================
    public void getCustomerGroupBillWithFilter(String search, Integer salesId, Integer spvId, String wok,
                                               Callback<CustomerGroupBillResponse> callback) {
        // The text filters, search and wok, are dropped when null or empty, while the numeric
        // filters are kept whenever they are non-null, even at 0. With search empty, salesId 0,
        // spvId null and wok A, the body holds only sales_id 0 and wok A.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();

        try {
            if (search != null && !search.isEmpty()) {
                jsonObject.put("search", search);
            }
            if (salesId != null) {
                jsonObject.put("sales_id", salesId);
            }
            if (spvId != null) {
                jsonObject.put("spv_id", spvId);
            }
            if (wok != null && !wok.isEmpty()) {
                jsonObject.put("wok", wok);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        // Logs the full group-bill request body at debug level under the ApiManager tag.
        Log.d("ApiManager", "CustomerGroupBill Request Body: " + jsonObject.toString());
        apiService.getCustomerGroupBill(this.token, requestBody).enqueue(callback);
    }

    public void getCustomerGroupBill(Long customerHId, Callback<CustomerGroupBillResponse> callback) {
        // Calls the same service method as the filtered version, but the body carries only
        // customer_h_id. A null id sends an empty object, the same body the filtered version
        // builds when every filter is absent.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();

        try {
            if (customerHId != null) {
                jsonObject.put("customer_h_id", customerHId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        apiService.getCustomerGroupBill(this.token, requestBody).enqueue(callback);
    }

    public void updatePsCustomer(int id, String orderId, Callback<BaseResponse<Object>> callback) {
        // id is always set. For a null value, JSONObject.put removes the key instead of storing
        // it, so a null orderId leaves a body with only id.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", id);
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        apiService.updatePsCustomer(this.token, requestBody).enqueue(callback);
    }

    public void updateBillCustomer(int id, String hasilFu, Callback<BaseResponse<CustomerGroupBillData>> callback) {
        // Follows the same null rule as updatePsCustomer: a null hasilFu is left out and only id
        // is sent. Unlike that method, the body is also logged below.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", id);
            jsonObject.put("hasil_fu", hasilFu);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        Log.d("ApiManager", "UpdateBillCustomer Request Body: " + jsonObject.toString());
        apiService.updateBillCustomer(this.token, requestBody).enqueue(callback);
    }

    public void getWok(Callback<BaseResponse<List<Wok>>> callback) {
        // Takes no arguments besides the stored token.
        apiService.getWok(this.token).enqueue(callback);
    }

    public void getSummaryTransactions(RequestBody body, Callback<BaseResponse<List<SummaryTransactionType>>> callback) {
        // The caller builds the body, and the result is a list of SummaryTransactionType wrapped
        // in BaseResponse.
        apiService.getSummaryTransactions(this.token, body).enqueue(callback);
    }

}
