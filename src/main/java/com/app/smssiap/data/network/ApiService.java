/*
 * Declares the v3 backend's HTTP endpoints as a Retrofit interface. Retrofit generates an
 * implementation in which each method builds one request from its annotations and returns an
 * unexecuted Call, which the caller runs with execute() or enqueue(). Almost every method takes
 * the Authorization header value as an argument, so the caller supplies the token on each call,
 * and nothing here stores it. Arguments reach the server as query strings, form fields, multipart
 * parts or a converter-serialized body, depending on their annotation. Most replies are decoded
 * into BaseResponse wrapping a typed payload, and several paths are declared more than once to
 * send other parameter sets or to decode into other types.
 */
package com.app.smssiap.data.network;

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
import com.app.smssiap.modules.direct_sales.model.DirectSalesCreateResponse;
import com.app.smssiap.modules.redeem.RedeemHistoryItem;
import com.app.smssiap.modules.redeem.RedeemPointItem;
import com.app.smssiap.modules.summary_transaction.SummaryTransactionType;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService
{
    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant
     * holding the version prefix that the relative paths below also spell out literally.
     */
    String API = "api/v3";

    /**
     * Form-encoded POST that sends the FCM token as the token field. The raw BaseResponse type
     * leaves the payload untyped, so a caller can rely only on the wrapper's own fields.
     */
    @FormUrlEncoded
    @POST("api/v3/auth/refresh-fcm-token")
    Call<BaseResponse> refreshFcmToken(
            @Header("Authorization") String token,
            @Field("token") String fcmToken
    );

    @GET("api/v3/sales/banner")
    Call<BaseResponse<List<Banner>>> getBanner(
            @Header("Authorization") String token
    );

    @GET("api/v3/sales/customer-sales-growth")
    Call<BaseResponse<List<OutletProfile>>> getListOutletGrowth(
            @Header("Authorization") String token
    );

    /**
     * The Map is handed to the configured converter as the request body, so its keys and values
     * must be types that converter can serialize. The Object payload leaves the caller to inspect
     * the returned data's shape at run time.
     */
    @POST("api/v3/point/sales")
    Call<BaseResponse<Object>> getSalesPoint(
            @Header("Authorization") String token,
            @Body Map<String,Object> body
    );

    /**
     * Uses the same Map-body, untyped-payload contract as getSalesPoint, but posts to the SO claim
     * path.
     */
    @POST("api/v3/so/claim-point")
    Call<BaseResponse<Object>> claimPointSO(
            @Header("Authorization") String token,
            @Body Map<String,Object> body
    );

    @GET("api/v3/sales/info")
    Call<BaseResponse<User>> getSalesInfo(
            @Header("Authorization") String token
    );

    @GET("api/v3/category/data")
    Call<BaseResponse<List<Category>>> getCategory(
            @Header("Authorization") String token
    );

    @GET("api/v3/master/item-paket")
    Call<BaseResponse<List<ItemPaket>>> getItemPaket(
            @Header("Authorization") String token
    );

    @GET("api/v3/master/item-monster")
    Call<BaseResponse<List<ItemMonster>>> getItemMonster(
            @Header("Authorization") String token
    );

    /**
     * This overload puts no cluster_id in the query string at all. That is different from passing
     * any number to the overload below, because a primitive int query is always written.
     */
    @GET("api/v3/sales/list-sales")
    Call<BaseResponse<List<Sales>>> getSales(
            @Header("Authorization") String token
    );

    /**
     * clusterId is a primitive int, so it is always added to the URL; passing 0 yields
     * cluster_id=0 rather than no filter.
     */
    @GET("api/v3/sales/list-sales")
    Call<BaseResponse<List<Sales>>> getSales(
            @Header("Authorization") String token,
            @Query("cluster_id") int clusterId
    );

    @GET("api/v3/sales/sales-cluster")
    Call<BaseResponse<List<Sales>>> getSalesCluster(
            @Header("Authorization") String token,
            @Query("cluster_id") int clusterId
    );

    /**
     * Retrofit leaves null String query values out of the URL, so a null salesId drops the
     * sales_id filter, while cluster_id is always present.
     */
    @GET("api/v3/sales/last-position")
    Call<BaseResponse<List<Sales>>> getSalesPosition(
            @Header("Authorization") String token,
            @Query("cluster_id") int clusterId,
            @Query("sales_id") String salesId
    );

    /**
     * Every int filter is always sent, so a caller without a value for one still puts a number in
     * the URL. The String filters item, start_date and end_date are dropped when null.
     */
    @GET("api/v3/sales-stock-share/data-sales")
    Call<BaseResponse<List<SalesShare>>> getSalesShareSales(
            @Header("Authorization") String token,
            @Query("cluster_id") int cluster_id,
            @Query("tdc_id") int tdc_id,
            @Query("sales_id") int sales_id,
            @Query("param") int param,
            @Query("item") String item,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date

    );

    /**
     * This is the only declaration here with no Authorization argument, so the request built from
     * it carries no token header of its own.
     */
    @GET("api/v3/cluster")
    Call<BaseResponse<List<Cluster>>> getClusterInfo();

    @GET("api/v3/battle-ground/data")
    Call<BaseResponse<List<BattleGround>>> getBattleGround(
            @Header("Authorization") String token,
            @Query("cluster_id") int cluster_id,
            @Query("tdc_id") int tdc_id,
            @Query("kecamatan_id") int kecamatan_id,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date
    );

    /**
     * Takes the same filter set as getSalesShareSales minus sales_id and reads the TDC-level path,
     * decoding into the same SalesShare list type.
     */
    @GET("api/v3/sales-stock-share/data-tdc")
    Call<BaseResponse<List<SalesShare>>> getSalesShareTdc(
            @Header("Authorization") String token,
            @Query("cluster_id") int cluster_id,
            @Query("tdc_id") int tdc_id,
            @Query("param") int param,
            @Query("item") String item,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date
    );

    @GET("api/v3/sales/sales-tdc")
    Call<BaseResponse<List<Sales>>> getSalesTdc(
            @Header("Authorization") String token,
            @Query("tdc_id") int tdc_id
    );

    /**
     * Sends no cluster filter; the overload below targets the same path and adds cluster_id.
     */
    @GET("api/v3/sales/tdc")
    Call<BaseResponse<List<Tdc>>> getTdc(
            @Header("Authorization") String token
    );

    @GET("api/v3/sales/tdc")
    Call<BaseResponse<List<Tdc>>> getTdc(
            @Header("Authorization") String token,
            @Query("cluster_id") int cluster_id
    );

    @GET("api/v3/sales/outlet-sales")
    Call<BaseResponse<List<OutletSales>>> getOutletSales(
            @Header("Authorization") String token,
            @Query("customer_id") String customer_id
    );

    /**
     * The Java parameter type is sent under the query name type_id, alongside the customer id that
     * getOutletSales also takes.
     */
    @GET("api/v3/sales/outlet-sales-detail")
    Call<BaseResponse<List<OutletSales>>> getOutletSalesDetail(
            @Header("Authorization") String token,
            @Query("customer_id") String customer_id,
            @Query("type_id") int type
    );



    /**
     * The customer id goes out under the query name id, not customer_id as in the outlet-sales
     * calls above.
     */
    @GET("api/v3/sales/customer")
    Call<BaseResponse<OutletProfile>> getCustomerProfile(
            @Header("Authorization") String token,
            @Query("id") String customer_id
    );

    @GET("api/v3/transaction/pjp-recap")
    Call<BaseResponse<List<PjpRecap>>> getPjpItemRecap(
            @Header("Authorization") String token
    );

    @GET("api/v3/master/payment-type")
    Call<BaseResponse<List<PaymentType>>> getPaymentType(
            @Header("Authorization") String token
    );

    /**
     * The DirectSalesRequest object is serialized by the configured converter into the request
     * body. The reply payload is decoded as DirectSalesCreateResponse, a module-level type rather
     * than a data.model one.
     */
    @POST("api/v3/ds/create-v2")
    Call<BaseResponse<DirectSalesCreateResponse>> createDs(
            @Header("Authorization") String token,
            @Body DirectSalesRequest directSalesRequest
    );

    @GET("api/v3/ds/customer")
    Call<BaseResponse<List<OutletProfile>>> getDsCustomer(
            @Header("Authorization") String token
    );

    @GET("api/v3/ds/type")
    Call<BaseResponse<List<DirectSalesType>>> getDsType(
            @Header("Authorization") String token
    );

    /**
     * The String param is dropped from the URL when null, and the payload is a flat StockSales
     * list.
     */
    @GET("api/v3/sales/stock-sales")
    Call<BaseResponse<List<StockSales>>> getStockSales(
            @Header("Authorization") String token,
            @Query("param") String param
    );

    /**
     * Reads the v2 stock-card path keyed by an int sales_id, which is always sent. It decodes into
     * the BaseStockSales wrapper instead of a plain list.
     */
    @GET("api/v3/stock-card/get-v2")
    Call<BaseResponse<BaseStockSales>> getStockSalesV2(
            @Header("Authorization") String token,
            @Query("sales_id") int salesId
    );

    @GET("api/v3/gross-profit/data")
    Call<BaseResponse<List<GrossProfit>>> getGrossProfit(
            @Header("Authorization") String token,
            @Query("cluster_id") int clusterId,
            @Query("tdc_id") int tdc_id,
            @Query("sales_id") int sales_id,
            @Query("start_date") String start_date,
            @Query("end_Date") String end_date
    );

    /**
     * Form-encoded POST in which customer, date range, page and limit are all form fields. The int
     * ones are present on every request, and a null date String is omitted.
     */
    @POST("api/v3/royalty/data")
    @FormUrlEncoded
    Call<BaseResponse<List<Royalty>>> getRoyaltyData(
            @Header("Authorization") String token,
            @Field("customer_id") int customerId,
            @Field("start_date") String startDate,
            @Field("end_date") String endDate,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Fetches one royalty record by its int id, posted as a form field, decoded into a single
     * Royalty.
     */
    @POST("api/v3/royalty/data-detail")
    @FormUrlEncoded
    Call<BaseResponse<Royalty>> getRoyaltyDataDetail(
            @Header("Authorization") String token,
            @Field("id") int id
    );

    /**
     * Reads the v2 direct-sales list with all filters as query parameters. The int ids are always
     * sent, and a null startDate or endDate is dropped.
     */
    @GET("api/v3/ds/list-v2")
    Call<BaseResponse<List<DirectSales>>> getDsList(
            @Header("Authorization") String token,
            @Query("cluster_id") int clusterId,
            @Query("tdc_id") int tdcId,
            @Query("sales_id") int salesId,
            @Query("start_date") String startDate,
            @Query("end_date") String endDate
    );

    /**
     * Returns the input form data for stock share; getSalesShareInput below has the same shape and
     * return type but reads the sales-share path.
     */
    @GET("api/v3/stock-share/data-input")
    Call<BaseResponse<StockSalesShareInput>> getStockShareInput(
            @Header("Authorization") String token,
            @Query("customer_id") int customerId
    );

    /**
     * Form-encoded POST with int customer_id and String param. getSalesShareDataOutlet mirrors it
     * on the sales-share path with the same field names.
     */
    @POST("api/v3/stock-share/data-outlet")
    @FormUrlEncoded
    Call<BaseResponse<List<StockSalesShare>>> getStockShareDataOutlet(
            @Header("Authorization") String token,
            @Field("customer_id") int customerId,
            @Field("param") String param
    );

    /**
     * Shares its path and body type with getStockShareData. The two differ only in the type
     * Retrofit decodes the payload into, so the caller picks the model that matches the reply it
     * expects.
     */
    @POST("api/v3/stock-share/data")
    Call<BaseResponse<StockSalesShareDetail>> getStockShareDetail(
            @Header("Authorization") String token,
            @Body StockSalesShareRequest stockSalesShareRequest
    );

    @GET("api/v3/sales-share/data-input")
    Call<BaseResponse<StockSalesShareInput>> getSalesShareInput(
            @Header("Authorization") String token,
            @Query("customer_id") int customerId
    );

    /**
     * Sends no limit; the overload below targets the same path and adds an int limit that is
     * always written to the URL.
     */
    @GET("api/v3/transfer-stock/list")
    Call<BaseResponse<List<TransferStock>>> getTransferStockList(
            @Header("Authorization") String token);

    @GET("api/v3/transfer-stock/list")
    Call<BaseResponse<List<TransferStock>>> getTransferStockList(
            @Header("Authorization") String token,
            @Query("limit") int limit);

    @GET("api/v3/transfer-stock/detail")
    Call<BaseResponse<List<TransferStockItem>>> getTransferStockDetail(
            @Header("Authorization") String token,
            @Query("id") int id);

    /**
     * The TransferStockRequest is serialized as the body, and the created TransferStock is
     * returned in the payload.
     */
    @POST("api/v3/transfer-stock/create")
    Call<BaseResponse<TransferStock>> transferStockCreate(
            @Header("Authorization") String token,
            @Body TransferStockRequest transferStockRequest);

    /**
     * Checks a single serial number against the sender warehouse and decodes one
     * TransferStockItem. transferStockItems posts to the same path for several at once.
     */
    @FormUrlEncoded
    @POST("api/v3/transfer-stock/check")
    Call<BaseResponse<TransferStockItem>> transferStockItem(
            @Header("Authorization") String token,
            @Field("sender_warehouse_id") int senderWarehouseId,
            @Field("serial_number") String serialNumber);

    /**
     * Retrofit repeats a List field once per element, so ["A","B"] is posted as
     * serial_number[]=A&serial_number[]=B. The reply is decoded as a list rather than a single
     * item.
     */
    @FormUrlEncoded
    @POST("api/v3/transfer-stock/check")
    Call<BaseResponse<List<TransferStockItem>>> transferStockItems(
            @Header("Authorization") String token,
            @Field("sender_warehouse_id") int senderWarehouseId,
            @Field("serial_number[]") List<String> serialNumbers);

    /**
     * Looks up the receiver by a String receiver_id form field; a null id is omitted from the
     * form.
     */
    @FormUrlEncoded
    @POST("api/v3/transfer-stock/receiver")
    Call<BaseResponse<TransferStockReceiver>> transferStockReceiver(
            @Header("Authorization") String token,
            @Field("receiver_id") String receiverId);

    /**
     * Same path and body type as getSalesShareDetail, decoded here as a single StockSalesShare
     * instead of StockSalesShareDetail.
     */
    @POST("api/v3/sales-share/data")
    Call<BaseResponse<StockSalesShare>> getSalesShareData(
            @Header("Authorization") String token,
            @Body StockSalesShareRequest shareRequest
    );

    @POST("api/v3/sales-share/data-outlet")
    @FormUrlEncoded
    Call<BaseResponse<List<StockSalesShare>>> getSalesShareDataOutlet(
            @Header("Authorization") String token,
            @Field("customer_id") int customerId,
            @Field("param") String param
    );

    @POST("api/v3/stock-share/data")
    Call<BaseResponse<StockSalesShare>> getStockShareData(
            @Header("Authorization") String token,
            @Body StockSalesShareRequest shareRequest
    );


    @POST("api/v3/sales-share/data")
    Call<BaseResponse<StockSalesShareDetail>> getSalesShareDetail(
            @Header("Authorization") String token,
            @Body StockSalesShareRequest stockSalesShareRequest
    );

    /**
     * Posts the serial number as sn_no and decodes an SNCheck. checkSnDs uses the same field name
     * but a different path and decodes a SerialNumber.
     */
    @POST("api/v3/sn/check")
    @FormUrlEncoded
    Call<BaseResponse<SNCheck>> checkSn (
            @Header("Authorization") String token,
            @Field("sn_no") String snNo

    );

    @POST("api/v3/sn/check-ds")
    @FormUrlEncoded
    Call<BaseResponse<SerialNumber>> checkSnDs (
            @Header("Authorization") String token,
            @Field("sn_no") String snNo

    );

    /**
     * Posts a filled StockSalesShareInput, the type returned by getSalesShareInput, back as the
     * body. Like createStockShare, it uses the raw BaseResponse type.
     */
    @POST("api/v3/sales-share/create")
    Call<BaseResponse> createSalesShare(
            @Header("Authorization") String token,
            @Body StockSalesShareInput stockSalesShareInput
    );

    /**
     * All filters are form fields; the five ints are always posted and a null date String is
     * omitted.
     */
    @POST("api/v3/district-active/data-resume")
    @FormUrlEncoded
    Call<BaseResponse<List<DistrictActive>>> getDistrictActiveResume(
            @Header("Authorization") String token,
            @Field("start_date") String start_date,
            @Field("end_date") String end_date,
            @Field("cluster_id") int cluster_id,
            @Field("tdc_id") int tdc_id,
            @Field("district_id") int district_id,
            @Field("product_id") int product_id,
            @Field("is_focus") int is_focus
    );

    @POST("api/v3/outlet-active/data")
    @FormUrlEncoded
    Call<BaseResponse<List<OutletActiveData>>> getOaData(
            @Header("Authorization") String token,
            @Field("cluster_id") int cluster_id,
            @Field("tdc_id") int tdc_id
    );

    /**
     * Filters by date range, cluster, TDC, product, order status and sales, and decodes one
     * OutletActiveResume rather than a list.
     */
    @POST("api/v3/outlet-active/data-resume")
    @FormUrlEncoded
    Call<BaseResponse<OutletActiveResume>> getOaDataResume(
            @Header("Authorization") String token,
            @Field("start_date") String start_date,
            @Field("end_date") String end_date,
            @Field("cluster_id") int cluster_id,
            @Field("tdc_id") int tdc_id,
            @Field("product_id") int product_id,
            @Field("order_status") int order_status,
            @Field("sales_id") int sales_id
    );

    /**
     * The parameter named orderStatus is posted as order_status.
     */
    @POST("api/v3/outlet-active/data-outlet")
    @FormUrlEncoded
    Call<BaseResponse<List<OutletProfile>>> getOaDataOutlet(
            @Header("Authorization") String token,
            @Field("cluster_id") int cluster_id,
            @Field("tdc_id") int tdc_id,
            @Field("product_id") int product_id,
            @Field("order_status") int orderStatus
    );

    /**
     * Posts an FBShareRequest body through the converter and decodes a list of FBShare.
     */
    @POST("api/v3/fb-share/data")
    Call<BaseResponse<List<FBShare>>> getFBShare(
            @Header("Authorization") String token,
            @Body FBShareRequest shareRequest
    );

    @POST("api/v3/stock-share/create")
    Call<BaseResponse> createStockShare(
            @Header("Authorization") String token,
            @Body StockSalesShareInput stockSalesShareInput
    );

    /**
     * The three consignment writes that follow each post their own request type
     * (RequestKonsinyasi, UpdateItemKonsinyasi, ReturKonsinyasi) and decode the resulting
     * Konsinyasi.
     */
    @POST("api/v3/soc/create")
    Call<BaseResponse<Konsinyasi>> createSoc(
            @Header("Authorization") String token,
            @Body RequestKonsinyasi requestKonsinyasi
    );

    @POST("api/v3/soc/update")
    Call<BaseResponse<Konsinyasi>> updateSoc(
            @Header("Authorization") String token,
            @Body UpdateItemKonsinyasi requestKonsinyasi
    );

    @POST("api/v3/soc/retur")
    Call<BaseResponse<Konsinyasi>> returSoc(
            @Header("Authorization") String token,
            @Body ReturKonsinyasi requestKonsinyasi
    );

    @GET("api/v3/soc/detail")
    Call<BaseResponse<Konsinyasi>> detailSoc(
            @Header("Authorization") String token,
            @Query("id") int id
    );

    /**
     * The caller builds the RequestBody, including its media type, so no converter runs and the
     * content type on the wire is whatever that body declares.
     */
    @POST("api/v3/soc/upload")
    Call<BaseResponse> uploadSoc(
            @Header("Authorization") String token,
            @Body RequestBody body
    );

    /**
     * Posts the same ReturKonsinyasi body type as returSoc, but to the soc/so path.
     */
    @POST("api/v3/soc/so")
    Call<BaseResponse<Konsinyasi>> returSo(
            @Header("Authorization") String token,
            @Body ReturKonsinyasi requestKonsinyasi
    );

    /**
     * Lists consignments by customer and date range. Every filter is a String, so any null one is
     * dropped from the URL.
     */
    @GET("api/v3/soc/list")
    Call<BaseResponse<List<Konsinyasi>>> listSoc(
            @Header("Authorization") String token,
            @Query("customer_id") String custId,
            @Query("start_date") String startDate,
            @Query("end_date") String endDate
    );

    /**
     * The header list, the status and the details below are all keyed by a String date query;
     * getRequestStockById instead takes an int id.
     */
    @GET("api/v3/stock-request/headers")
    Call<BaseResponse<List<RequestStockHeader>>> getRequestStockHeader(
            @Header("Authorization") String token,
            @Query("date") String date);


    @GET("api/v3/stock-request/detail-by-id")
    Call<BaseResponse<List<ItemPaket>>> getRequestStockById(
            @Header("Authorization") String token,
            @Query("id") int id);

    @GET("api/v3/stock-request/details")
    Call<BaseResponse<List<ItemPaket>>> getRequestStockDetail(
            @Header("Authorization") String token,
            @Query("date") String date);

    @GET("api/v3/stock-request/status")
    Call<BaseResponse<RequestStockHeader>> getRequestStockStatus(
            @Header("Authorization") String token,
            @Query("date") String date);

    /**
     * Creates a stock request from the serialized RequestStock body and returns its header, the
     * same type that status, approve and reject return.
     */
    @POST("api/v3/stock-request/create")
    Call<BaseResponse<RequestStockHeader>> createRequestStock(
            @Header("Authorization") String token,
            @Body RequestStock requestStock
    );

    @FormUrlEncoded
    @POST("api/v3/stock-request/approve")
    Call<BaseResponse<RequestStockHeader>> approveRequestStock(
            @Header("Authorization") String token,
            @Field("id") int id
    );

    /**
     * Rejects by int id with a reason posted as reject_desc; a null reason is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("api/v3/stock-request/reject")
    Call<BaseResponse<RequestStockHeader>> rejectRequestStock(
            @Header("Authorization") String token,
            @Field("id") int id,
            @Field("reject_desc") String rejectDesc
    );

    /**
     * Sends the same RequestSerialNumber body type as getSnRetur but to the check-ready path, and
     * both decode an ItemSn list.
     */
    @POST("api/v3/sn/check-ready")
    Call<BaseResponse<List<ItemSn>>> getSnReady(
            @Header("Authorization") String token,
            @Body RequestSerialNumber requestSerialNumber
    );
    @POST("api/v3/sn/check-retur")
    Call<BaseResponse<List<ItemSn>>> getSnRetur(
            @Header("Authorization") String token,
            @Body RequestSerialNumber requestSerialNumber
    );

    /**
     * Reuses StockSalesShareRequest as the body for the back-checking result.
     */
    @POST("api/v3/survey-sales/get-result-backchecking")
    Call<BaseResponse<BackCheckingResult>> getBackChecking(
            @Header("Authorization") String token,
            @Body StockSalesShareRequest stockSalesShareRequest
    );

    /**
     * The four daily and monthly P&L calls that follow post int filters as form fields, so each id
     * is always sent. The detail variants add product_id.
     */
    @POST("api/v3/pnl/data-daily")
    @FormUrlEncoded
    Call<BaseResponse<List<Pnl>>> getPnlDaily(
            @Header("Authorization") String token,
            @Field("cluster_id") int cluster_id,
            @Field("tdc_id") int tdc_id,
            @Field("sales_id") int sales_id
    );

    @POST("api/v3/pnl/data-daily-detail")
    @FormUrlEncoded
    Call<BaseResponse<List<Pnl>>> getPnlDailyDetail(
            @Header("Authorization") String token,
            @Field("cluster_id") int cluster_id,
            @Field("tdc_id") int tdc_id,
            @Field("product_id") int productId,
            @Field("sales_id") int salesId
    );

    @POST("api/v3/pnl/data-monthly")
    @FormUrlEncoded
    Call<BaseResponse<List<Pnl>>> getPnlMonthly(
            @Header("Authorization") String token,
            @Field("cluster_id") int cluster_id,
            @Field("tdc_id") int tdc_id,
            @Field("sales_id") int sales_id
    );

    /**
     * Two overloads share this path: this one posts sales_id, and the next one posts a
     * start_date/end_date range in its place.
     */
    @POST("api/v3/pnl/data-monthly-detail")
    @FormUrlEncoded
    Call<BaseResponse<List<Pnl>>> getPnlMonthlyDetail(
            @Header("Authorization") String token,
            @Field("cluster_id") int cluster_id,
            @Field("tdc_id") int tdc_id,
            @Field("product_id") int productId,
            @Field("sales_id") int salesId
    );

    @POST("api/v3/pnl/data-monthly-detail")
    @FormUrlEncoded
    Call<BaseResponse<List<Pnl>>> getPnlMonthlyDetail(
            @Header("Authorization") String token,
            @Field("cluster_id") int cluster_id,
            @Field("tdc_id") int tdc_id,
            @Field("product_id") int productId,
            @Field("start_date") String startDate,
            @Field("end_date") String endDate
    );


    /**
     * Takes only cluster_id and decodes a single PnlSetting rather than a list.
     */
    @POST("api/v3/pnl/data-setting")
    @FormUrlEncoded
    Call<BaseResponse<PnlSetting>> getPnlSetting(
            @Header("Authorization") String token,
            @Field("cluster_id") int cluster_id
    );

    /**
     * The Java parameter customer is sent as the query customer.
     */
    @GET("api/v3/nota-outlet/detail")
    Call<BaseResponse<BaseResponseNota>> getHistory(
            @Header("Authorization") String token,
            @Query("customer") String customer,
            @Query("date") String date
    );

    @GET
    Call<Object> getData(@Url String url, @Header("Authorization") String token);

    /**
     * The parameter named productId is posted as product_id. is_up is an extra int that the resume
     * endpoint does not take.
     */
    @FormUrlEncoded
    @POST("api/v3/district-active/data-outlet")
    Call<BaseResponse<List<OutletProfile>>> getDistrictActiveDetail(
            @Header("Authorization") String token,
            @Field("start_date") String start_date,
            @Field("end_date") String end_date,
            @Field("cluster_id") int cluster_id,
            @Field("tdc_id") int tdc_id,
            @Field("district_id") int district_id,
            @Field("product_id") int productId,
            @Field("is_focus") int is_focus,
            @Field("is_up") int is_up
    );

    /**
     * The id is sent under the camelCase query name districtId, unlike the snake_case names used
     * elsewhere.
     */
    @GET("api/v3/master/village")
    Call<BaseResponse<VillageResponse>> getListVillage(
            @Header("Authorization") String token,
            @Query("districtId") String id
    );

    /**
     * Multipart POST in which each RequestBody becomes a form-data part named by its annotation,
     * so the caller must wrap each password string in a RequestBody. Retrofit skips a null part.
     */
    @Multipart
    @POST("api/v3/user/change-password")
    Call<BaseResponse<MessageResponse>> changePass(
            @Header("Authorization") String token,
            @Part("oldPassword") RequestBody oldPw,
            @Part("newPassword") RequestBody newPw,
            @Part("newPasswordConfirmation") RequestBody newConfirm
            );

    /**
     * The four filters are ints posted as given, with no defaults applied here, and the reply is a
     * list of OutletSummary.
     */
    @GET("api/v3/customer-summary/data")
    Call<BaseResponse<List<OutletSummary>>> getOutletSummary(
            @Header("Authorization") String token,
            @Query("cluster_id") int clusterId,
            @Query("is_pjp") int isPjp,
            @Query("is_current_day") int isCurrentDay,
            @Query("is_all") int isAll
            );

    /**
     * Takes the same four filters as getOutletSummary plus param and item_monster, and returns
     * OutletProfile rows instead of summaries.
     */
    @GET("api/v3/customer-summary/data-detail")
    Call<BaseResponse<List<OutletProfile>>> getOutletSummaryList(
            @Header("Authorization") String token,
            @Query("cluster_id") int clusterId,
            @Query("is_pjp") int isPjp,
            @Query("is_current_day") int isCurrentDay,
            @Query("is_all") int isAll,
            @Query("param") String param,
            @Query("item_monster") int itemMonster
    );

    @GET("api/v3/app_verison_update")
    Call<BaseResponse<VersionCheck>> getVersion(
            @Header("Authorization") String token
    );

    /**
     * Each array element becomes one part. A MultipartBody.Part carries its own name and headers,
     * which is why the annotation gives none.
     */
    @Multipart
    @POST("api/v3/survey-sales/upload")
    Call<BaseResponse<SurveySalesUpload>> uploadSurveyPhotos(
            @Header("Authorization") String token,
            @Part MultipartBody.Part[] images
    );

    /**
     * This overload adds cluster_id; the next one reads the same path with only group_by and
     * tdc_id.
     */
    @GET("api/v3/stock-tdc/list-group")
    Call<BaseResponse<BaseStockTdc>> getStockTdc(
            @Header("Authorization") String token,
            @Query("group_by") String groupBy,
            @Query("cluster_id") int clusterId,
            @Query("tdc_id") int tdcId
    );

    @GET("api/v3/stock-tdc/list-group")
    Call<BaseResponse<BaseStockTdc>> getStockTdc(
            @Header("Authorization") String token,
            @Query("group_by") String groupBy,
            @Query("tdc_id") int tdcId
    );

    @GET("api/v3/history-stock-outlet/data")
    Call<BaseResponse<List<HistoryStockOutlet>>> getStockDays(
            @Header("Authorization") String token,
            @Query("customer_id") String custId
    );

    /**
     * Posts a SellingRecommendationRequest body and decodes a SellingRecommendation list.
     */
    @POST("api/v3/history-stock-outlet/recommendation")
    Call<BaseResponse<List<SellingRecommendation>>> getSellingRecommendation(
            @Header("Authorization") String token,
            @Body SellingRecommendationRequest stockSalesShareRequest
    );

    @GET("api/v3/sales/stock-sales-recommendation")
    Call<BaseResponse<List<ItemPaket>>> getStockRecommendation(
            @Header("Authorization") String token,
            @Query("sales_id") int salesId
    );

    @GET("api/v3/pjp_outlet/status")
    Call<BaseResponse<PjpStatus>> getStatusPjp(
            @Header("Authorization") String token,
            @Query("customer_id") String custId
    );

    /**
     * Each PartMap entry becomes a part named by its key, and each element of files is added as
     * its own part.
     */
    @Multipart
    @POST("api/v3/outlet/create")
    Call<BaseResponse<MessageResponse>> createOutlet(
            @Header("Authorization") String token,
            @PartMap Map<String, RequestBody> data,
            @Part MultipartBody.Part[] files
    );

    /**
     * The check-in reply payload is the OutletProfile of the visited customer.
     */
    @FormUrlEncoded
    @POST("api/v3/pjp_outlet/check-in")
    Call<BaseResponse<OutletProfile>> sendCheckIn(
            @Header("Authorization") String token,
            @Field("customer_id")  String customerId
    );

    /**
     * Checks out with the customer, date and three reason fields. Any null String among them is
     * omitted from the form.
     */
    @FormUrlEncoded
    @POST("api/v3/pjp_outlet/check-out")
    Call<BaseResponse> sendCheckOut(
            @Header("Authorization") String token,
            @Field("customer_id")  String customerId,
            @Field("date") String date,
            @Field("perdana_reason") String perdana_reason,
            @Field("voucher_reason") String voucher_reason,
            @Field("modem_reason") String modem_reason
    );

    @GET("api/v3/master/city")
    Call<BaseResponse<CityResponse>> getListCity(
            @Header("Authorization") String token
    );

    @GET("api/v3/master/district")
    Call<BaseResponse<DistrictResponse>> getListDistrict(
            @Header("Authorization") String token
    );

    @GET("api/v3/master/province")
    Call<BaseResponse<ProvinceResponse>> getListProvince(
            @Header("Authorization") String token
    );

    /**
     * This overload filters the TDC master by kabupaten_id; the next one reads the same path
     * unfiltered.
     */
    @GET("api/v3/master/tdc")
    Call<BaseResponse<List<Tdc>>> getTdcMaster(
            @Header("Authorization") String token,
            @Query("kabupaten_id") int kabupaten_id
    );

    @GET("api/v3/master/tdc")
    Call<BaseResponse<List<Tdc>>> getTdcMaster(
            @Header("Authorization") String token
    );

    /**
     * Both tdc_id and is_focus are primitive ints, so they are always sent.
     */
    @GET("api/v3/master/kecamatan-tdc")
    Call<BaseResponse<List<District>>> getDistrictTdc(
            @Header("Authorization") String token,
            @Query("tdc_id") int tdc_id,
            @Query("is_focus") int isFocus
    );

    @FormUrlEncoded
    @POST("api/v3/kpi-sales/data")
    Call<BaseResponse<BaseKpiSalesTdc>> getKpiSalesData(
            @Header("Authorization") String token,
            @Field("area_id") int area_id,
            @Field("cluster_id") int cluster_id,
            @Field("tdc_id") int tdc_id,
            @Field("sales_id") int sales_id
    );

    @GET("api/v3/master/sales-type")
    Call<BaseResponse<List<MsSalesType>>> getMasterSalesType(
            @Header("Authorization") String token
    );

    @GET("api/v3/indihome/fee")
    Call<BaseResponse<IndiHomeFee>> getFeeIndiHome(
            @Header("Authorization") String token
    );

    // Order Perdana
    @GET("api/v3/so/{id}")
    Call<BaseResponse<OrderPerdanaDetailData>> getOrderPerdanaDetail(
            @Header("Authorization") String token,
            @Path("id") String id
    );

    /**
     * Decodes into the same OrderPerdanaDetailData type that getOrderPerdanaDetail uses, keyed by
     * ngrs_id.
     */
    @GET("api/v3/ngrs/print_tf_saldo_byid")
    Call<BaseResponse<OrderPerdanaDetailData>> getSaldoNgrsDetail(
            @Header("Authorization") String token,
            @Query("ngrs_id") String ngrsId
    );

    /**
     * Posts the track id as a form field; this declaration names its token parameter
     * authorization.
     */
    @POST("api/v3/indihome/create")
    @FormUrlEncoded
    Call<BaseResponse> createTrackId(
            @Header("Authorization") String authorization,
            @Field("track_id") String trackId
    );

    @GET("api/v3/indihome/list")
    Call<BaseResponse<List<IndiHomeSummary>>> getListIndiHome(
            @Header("Authorization") String authorization,
            @Query("status") String status
    );

    /**
     * A leading slash makes Retrofit resolve the path from the host root, discarding any path in
     * the base URL; it matches the relative paths only when the base URL has no path. The static
     * Accept header asks for JSON. lng is sent as part long, and null parts are skipped, so
     * optional fields and images may be passed as null.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("/api/v3/new-indihome/create")
    Call<BaseResponse<Object>> createNewIndihomeCustomer(
            @Header("Authorization") String header,
            @Part("area_id") RequestBody area_id,
            @Part("cluster_id") RequestBody cluster_id,
            @Part("sales_id") RequestBody sales_id,
            @Part("hasil_fu") RequestBody hasil_fu,
            @Part("status") RequestBody status,
            @Part("nama_cust") RequestBody nama_cust,
            @Part("no_hp") RequestBody no_hp,
            @Part("email") RequestBody email,
            @Part("alamat") RequestBody alamat,
            @Part("lat") RequestBody lat,
            @Part("long") RequestBody lng,
            @Part("paket") RequestBody paket,
            @Part("harga") RequestBody harga,
            @Part("zona") RequestBody zona,
            @Part("wok") RequestBody wok,
            @Part("kecamatan") RequestBody kecamatan,
            @Part("no_meter") RequestBody no_meter,
            @Part("order_id") RequestBody order_id,
            @Part("no_internet") RequestBody no_internet,
            @Part MultipartBody.Part image_depan,
            @Part MultipartBody.Part image_belakang,
            @Part MultipartBody.Part image_tampak_rumah
    );

    /**
     * The caller supplies a prebuilt RequestBody, so its encoding and media type are set outside
     * this interface.
     */
    @POST("api/v3/master/paket-indihome")
    Call<BaseResponse<List<PaketIndihome>>> getPaketIndihome(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    /**
     * Filters zones by the String izzi_area query, which is dropped when null.
     */
    @GET("api/v3/master/zona-kecamatan")
    Call<BaseResponse<List<ZonaKecamatan>>> getZonaKecamatan(
            @Header("Authorization") String header,
            @Query("izzi_area") String izzi_area
    );

    @GET("api/v3/master/city-cluster")
    Call<BaseResponse<List<City>>> getCityCluster(
            @Header("Authorization") String header,
            @Query("cluster_id") int cluster_id
    );

    /**
     * This is another root-relative path, resolved from the host like createNewIndihomeCustomer
     * rather than against the base URL's path.
     */
    @GET("/api/v3/master/wok")
    Call<BaseResponse<List<Wok>>> getWok(
            @Header("Authorization") String header
    );

    /**
     * Root-relative path with a caller-built RequestBody; the reply is a list of
     * IndihomePointRank.
     */
    @POST("/api/v3/new-indihome/get-point")
    Call<BaseResponse<List<IndihomePointRank>>> getIndihomePointRank(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    @POST("/api/v3/new-indihome/get-point-indihome-sales")
    Call<BaseResponse<List<IndihomeSalesPoint>>> getPointIndihomeSales(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    /**
     * Root-relative GET with no filters; it returns the redeemable items.
     */
    @GET("/api/v3/redeem/list-redeem")
    Call<BaseResponse<List<RedeemPointItem>>> getListRedeem(
            @Header("Authorization") String token);

    /**
     * Root-relative POST of a caller-built body, decoded as RedeemHistoryItem entries.
     */
    @POST("/api/v3/redeem/riwayat-redeem-points")
    Call<BaseResponse<List<RedeemHistoryItem>>> getRedeemHistory(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    /**
     * Root-relative POST that creates a redemption, with an untyped Object payload.
     */
    @POST("/api/v3/redeem/create")
    Call<BaseResponse<Object>> createRedeem(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    /**
     * Same path as getListCustomerIndihomeDetail. These replies are decoded straight into their
     * own response classes, not wrapped in BaseResponse, and the two differ only in that target
     * type.
     */
    @POST("api/v3/new-indihome/list-customer")
    Call<CustomerIndihomeResponse> getListCustomerIndihome(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    @POST("api/v3/new-indihome/list-customer")
    Call<CustomerIndihomeDetailResponse> getListCustomerIndihomeDetail(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    /**
     * Posts a caller-built body and decodes CustomerBillingResponse directly, without a
     * BaseResponse wrapper.
     */
    @POST("api/v3/new-indihome/customer-detail")
    Call<CustomerBillingResponse> getCustomerBillingDetail(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    @POST("api/v3/new-indihome/customer-detail-group-bill")
    Call<CustomerGroupBillResponse> getCustomerGroupBill(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    /**
     * Root-relative update with an untyped Object payload; updateBillCustomer below decodes a
     * CustomerGroupBillData instead.
     */
    @POST("/api/v3/new-indihome/update-ps-customer")
    Call<BaseResponse<Object>> updatePsCustomer(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    @POST("/api/v3/new-indihome/update-bill-customer")
    Call<BaseResponse<CustomerGroupBillData>> updateBillCustomer(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    /**
     * Decodes SummaryCustomerBillResponse directly; the detail call below skips conversion
     * entirely.
     */
    @POST("api/v3/new-indihome/summary-customer-bill")
    Call<SummaryCustomerBillResponse> getSummaryCustomerBill(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    /**
     * A ResponseBody return type bypasses the converter, so the caller gets the raw bytes and must
     * close the body after reading it to release the connection.
     */
    @POST("api/v3/new-indihome/summary-customer-bill-detail")
    Call<ResponseBody> getSummaryCustomerBillDetail(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    /**
     * The reply decodes into SummaryTransactionType, a module-level type rather than a data.model
     * one.
     */
    @POST("api/v3/summary/transactions")
    Call<BaseResponse<List<SummaryTransactionType>>> getSummaryTransactions(
            @Header("Authorization") String header,
            @Body RequestBody body
    );


    /**
     * Monthly and daily omzet leaderboards share one body style and one payload type and differ
     * only in path.
     */
    @POST("api/v3/point/omset-monthly")
    Call<BaseResponse<List<OmzetSalesTopLeader>>> getOmzetMonthlyLeaderboard(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    @POST("api/v3/point/omset-daily")
    Call<BaseResponse<List<OmzetSalesTopLeader>>> getOmzetDailyLeaderboard(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    /**
     * The point rank is read with query filters, whereas getPointSalesTopLeader below sends its
     * criteria as a caller-built body.
     */
    @GET("api/v3/point/rank")
    Call<BaseResponse<List<PointSalesTopLeader>>> getRankPointData(
            @Header("Authorization") String header,
            @Query("cluster_id") int cluster_id,
            @Query("tdc_id") int tdc_id,
            @Query("sales_id") int sales_id,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date
    );

    @POST("api/v3/point/sales-top-leader")
    Call<BaseResponse<List<PointSalesTopLeader>>> getPointSalesTopLeader(
            @Header("Authorization") String header,
            @Body RequestBody body
    );

    /**
     * Reads the district direct-sales summary; the int ids are always in the URL and a null date
     * String is dropped.
     */
    @GET("api/v3/ds-dsitrict/data")
    Call<BaseResponse<List<ReportDirectSales>>> getDistrictDs(
            @Header("Authorization") String token,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date,
            @Query("cluster_id") int cluster_id,
            @Query("tdc_id") int tdc_id,
            @Query("kecamatan_id") int kecamatan_id,
            @Query("sales_id") int sales_id
    );

    /**
     * Same filters as getDistrictDs, pointed at the detail path.
     */
    @GET("api/v3/ds-dsitrict/data-detail")
    Call<BaseResponse<List<ReportDirectSales>>> getDistrictDsDetail(
            @Header("Authorization") String token,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date,
            @Query("cluster_id") int cluster_id,
            @Query("tdc_id") int tdc_id,
            @Query("kecamatan_id") int kecamatan_id,
            @Query("sales_id") int sales_id
    );

    /**
     * Same path as getDistrictDsDetail but sends no dates and no sales_id, leaving the query with
     * cluster, TDC and kecamatan only.
     */
    @GET("api/v3/ds-dsitrict/data-detail")
    Call<BaseResponse<List<ReportDirectSales>>> getDistrictDsDetailCurrentMonth(
            @Header("Authorization") String token,
            @Query("cluster_id") int cluster_id,
            @Query("tdc_id") int tdc_id,
            @Query("kecamatan_id") int kecamatan_id
    );


}
