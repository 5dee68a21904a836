/*
 * Holds string constants for relative request paths, an API version segment, an "api" prefix word
 * and a file-provider authority. Every URL_ constant starts with a slash and has no scheme or
 * host, so callers must join it to a base address chosen elsewhere. The class has no methods, no
 * instance state and no call order to keep. Each field is public static final and set from a
 * string literal or a concatenation of literals, which makes every one a compile-time constant.
 */
package com.app.smssiap;

/**
 * No constructor is written, so Java supplies a public no-argument one. An instance adds nothing,
 * since every member is a static field.
 */
public class AppConfig {

    /**
     * Session and account paths. As compile-time constants these strings are copied by javac into
     * each class that reads them. After changing a value, every dependent class has to be
     * recompiled, or it keeps the old text.
     */
    public static final String URL_VERSION_CHECK = "/app_verison_update";
    public static final String URL_REFRESH_FCM_TOKEN = "/auth/refresh-fcm-token";
    public static final String URL_LOGIN = "/auth";
    public static final String URL_LOGOUT = "/user/logout";
    public static final String URL_CHANGE_PASS = "/user/change-password";
    public static final String URL_FEEDBACK = "/feedback";

    /**
     * Values mix kebab-case, camelCase and underscores, and the Java name is no safe guide to the
     * value. For example, URL_OUTLET_SEARCH is "/outletSearch", while URL_OUTLET_SEARCH_DETAIL
     * further down is "/outlet/search". Copy the text character for character when adding or
     * comparing paths.
     */
    public static final String URL_PRODUCT_TYPE = "/product-type";
    public static final String URL_PRODUCT_INFO = "/product-info";
    public static final String URL_CUSTOMER = "/sales/customer";
    public static final String URL_TDC = "/sales/tdc";
    public static final String URL_SALES_INFO = "/sales/info";
    public static final String URL_GET_BANNER = "/sales/banner";
    public static final String URL_OUTLET = "/outlet";
    public static final String URL_OUTLET_SALES = "/sales/outlet-sales";
    public static final String URL_OUTLET_SALES_DETAIL = "/sales/outlet-sales-detail";
    public static final String URL_OUTLET_SEARCH = "/outletSearch";
    public static final String URL_OUTLET_SEARCH_NON_PJP = "/outletSearchNonPjpHariIni";

    public static final String URL_STOCK_SALES = "/sales/stock-sales";
    /**
     * Shares the "/stock-card" base with URL_STOCK_CARD further down, which ends in "/get" rather
     * than "/get-v2". The two are distinct strings, and both stay defined.
     */
    public static final String URL_STOCK_SALES_V2 = "/stock-card/get-v2";
    /**
     * Holds the same text as URL_OUTLET_SALES_DETAIL, "/sales/outlet-sales-detail". The two are
     * separate constants, so editing one leaves the other unchanged. Because Java interns constant
     * strings, the two are equal under == as well as equals while their text matches.
     */
    public static final String URL_STOCK_SALES_RECOMMENDATION = "/sales/outlet-sales-detail";
    /**
     * Its name mirrors the constant above with two words swapped, but it holds a different path,
     * "/sales/stock-sales-recommendation". The two names are not interchangeable.
     */
    public static final String URL_SALES_STOCK_RECOMMENDATION = "/sales/stock-sales-recommendation";
    public static final String URL_STOCK_TDC = "/stock-tdc/list-group";
    public static final String URL_TRANSFER_STOCK_CREATE = "/transfer-stock/create";
    public static final String URL_TRANSFER_STOCK_DETAIL = "/transfer-stock/detail";
    public static final String URL_TRANSFER_STOCK_RECEIVER = "/transfer-stock/receiver";
    public static final String URL_TRANSFER_STOCK_ITEM = "/transfer-stock/check";
    public static final String URL_TRANSFER_STOCK_LIST = "/transfer-stock/list";
    /**
     * The first two constants here use the combined "/sales-stock-share" base. The next four use
     * "/sales-share" and the four after that use "/stock-share", so these are three separate path
     * families rather than one.
     */
    public static final String URL_SALES_SHARE_SALES = "/sales-stock-share/data-sales";
    public static final String URL_SALES_SHARE_TDC = "/sales-stock-share/data-tdc";
    public static final String URL_SALES_SHARE_DATA_OUTLET = "/sales-share/data-outlet";
    public static final String URL_SALES_SHARE_DATA_INPUT = "/sales-share/data-input";
    public static final String URL_SALES_SHARE_CREATE = "/sales-share/create";
    public static final String URL_SALES_SHARE_DATA = "/sales-share/data";
    public static final String URL_STOCK_SHARE_DATA_OUTLET = "/stock-share/data-outlet";
    public static final String URL_STOCK_SHARE_DATA_INPUT = "/stock-share/data-input";
    public static final String URL_STOCK_SHARE_CREATE = "/stock-share/create";
    public static final String URL_STOCK_SHARE_DATA = "/stock-share/data";

    /**
     * The bare "/so" value. URL_SO_CLAIM_POINT below adds a segment to the same base, but it is
     * written out in full and not built from this field, so changing this one does not move it.
     */
    public static final String URL_SALES_ORDER = "/so";
    public static final String URL_BATTLE_GROUND_DATA = "/battle-ground/data";
    /**
     * Differs from URL_CUSTOMER above only by the trailing "s", giving "/sales/customers" against
     * "/sales/customer". Pick by value, not by name.
     */
    public static final String URL_CUSTOMERS = "/sales/customers";
    public static final String URL_LIST_SALES_CLUSTER = "/sales/sales-cluster";
    public static final String URL_CLUSTER_INFO = "/cluster";
    public static final String URL_LIST_SALES_TDC = "/sales/sales-tdc";
    public static final String URL_LIST_SALES_SPV = "/sales/list-sales";
    /**
     * These two and the three "/point" constants near the end of the class share one base but are
     * spread apart, so search by value before adding a path that may already exist.
     */
    public static final String URL_GET_SALES_POINT = "/point/sales";
    public static final String URL_POINT_SALES_TOP_LEADER = "/point/sales-top-leader";
    public static final String URL_SO_CLAIM_POINT = "/so/claim-point";
    public static final String URL_DOWNLOAD_SURVEY_DATA = "/survey-sales/pdf";
    public static final String URL_UPLOAD_SURVEY_DATA = "/survey-sales/upload";
    public static final String URL_SURVEY_TDC = "/survey-sales/get-tdc";
    public static final String URL_SURVEY_DATA = "/survey-sales/get-data";
    public static final String URL_SURVEY_LIST = "/survey-sales/list";
    public static final String URL_SURVEY_RESULT = "/survey-sales/get-result";
    public static final String URL_GET_BACKCHECKING = "/survey-sales/get-result-backchecking";
    public static final String URL_SURVEY_DETAIL = "/survey-sales/get-detail";
    public static final String URL_TANDEM = "/sry/tandem";
    public static final String URL_BACK_CHECKING = "/sry/back-checking";
    public static final String URL_OUTLET_GROWTH = "/sales/customer-sales-growth";
    public static final String URL_OUTLET_SUMMARY_LIST = "/customer-summary/data-detail";
    public static final String URL_OUTLET_SUMMARY = "/customer-summary/data";
    public static final String URL_PROFILE_CUSTOMER = "/sales/customer-profile";
    public static final String URL_LAST_SALES_POSITION = "/sales/last-position";
    public static final String URL_HISTORY_PERJALANAN = "/history-sales/create";
    public static final String URL_LIVE_PERJALANAN = "/history-sales/live";
    public static final String URL_HISTORY = "/history-sales/history";
    public static final String URL_CREATE_SURVEY_DATA = "/survey-sales/create";
    public static final String URL_MASTER_SALES_TYPE = "/master/sales-type";
    public static final String URL_DS_TYPE = "/ds/type";
    /**
     * The value ends in "-v2" while the name carries no version, as with URL_DS_LIST below. The
     * version lives only in the string, so code that reads the name cannot tell which variant it
     * gets.
     */
    public static final String URL_DS_CREATE = "/ds/create-v2";
    /**
     * Two bases appear in this run: "/pjp_outlet", with an underscore, and "/pjp". URL_PJP_CHECKED
     * ("/pjp/outlet_list_checked") and URL_PJP_OUTLET_CHECKED ("/pjp_outlet/checked") have similar
     * names but hold different paths.
     */
    public static final String URL_STATUS_PJP = "/pjp_outlet/status";
    public static final String URL_PJP_MENU = "/pjp/menu_pjp";
    public static final String URL_PJP_OUTLET_LIST = "/pjp_outlet/list";
    public static final String URL_PJP_OUTLET_CHECKED = "/pjp_outlet/checked";
    public static final String URL_PJP_CHECKED = "/pjp/outlet_list_checked";
    public static final String URL_OUTLET_RS = "/outlet-rs";
    public static final String URL_OUTLET_FIND = "/outlet/find";
    public static final String URL_SEND_ACTIVITY = "/sales/activity";
    public static final String URL_PJP_OUTLET_DIRECTION = "/pjp_outlet/direction";
    public static final String URL_PJP_CHECK_IN = "/pjp_outlet/check-in";
    public static final String URL_PJP_CHECK_OUT = "/pjp_outlet/check-out";
    /**
     * The unversioned "/stock-card/get". The "-v2" variant is URL_STOCK_SALES_V2 near the top,
     * under a name that does not mention stock-card at all.
     */
    public static final String URL_STOCK_CARD = "/stock-card/get";
    public static final String URL_RS_TIDAK_AKTIF = "/rs/tidakaktif";
    public static final String URL_OUTLET_SEARCH_DETAIL = "/outlet/search";
    public static final String URL_DS_CUSTOMER = "/ds/customer";
    public static final String URL_DS_LIST = "/ds/list-v2";
    public static final String URL_LIST_SOMONSTER = "/so-monster/list";
    public static final String URL_DETAIL_SOMONSTER = "/so-monster/list-detail";
    public static final String URL_CREATE_SOMONSTER = "/so-monster/create";

    /**
     * The first three paths share "/outlet-active" and the next two share "/district-active". Each
     * one differs only in its final segment.
     */
    public static final String URL_OA_DATA = "/outlet-active/data";
    public static final String URL_OA_DATA_OUTLET = "/outlet-active/data-outlet";
    public static final String URL_OA_DATA_RESUME = "/outlet-active/data-resume";
    public static final String URL_DISTRICT_ACTIVE_DETAIL = "/district-active/data-outlet";
    public static final String URL_DISTRICT_ACTIVE_RESUME = "/district-active/data-resume";
    public static final String URL_DISTRICT_DS = "/ds-dsitrict/data";
    public static final String URL_DISTRICT_DS_DETAIL = "/ds-dsitrict/data-detail";
    public static final String URL_PAYMENT_TYPE = "/master/payment-type";
    public static final String URL_OUTLET_CREATE = "/outlet/create";
    public static final String URL_CITY_CLUSTER_MASTER = "/master/city-cluster";
    public static final String URL_PROVINCE = "/master/province";
    public static final String URL_OUTLET_SEARCH_STATUS = "/outlet/status";
    public static final String URL_MASTER_ITEM_MONSTER = "/master/item-monster";
    public static final String URL_ITEM_PAKET = "/master/item-paket";
    public static final String URL_REKAP_DATA = "/history_vocer_perdana_rekap";
    public static final String URL_HISTORY_PJP_VP = "/history_pjp_vocer_perdana";
    public static final String URL_HISTORY_PJP_DS = "/history_pjp_list_ds";
    public static final String URL_BELANJA_SHARE = "/sry/bs";
    public static final String URL_HISTORY_PJP_BS = "/history_pjp_bs";
    public static final String URL_BELANJA_SHARE_SAVE = "/sry/save_bs";
    /**
     * Holds URL_REKAP_DATA's value with "_print" appended. The two are written out separately, so
     * a change to one base must be made in both.
     */
    public static final String URL_REKAP_DATA_PRINT = "/history_vocer_perdana_rekap_print";
    public static final String URL_DISPLAY_SHARE_HISTORY = "/sry/list_ds";
    public static final String URL_HISTORY_PJP_NGRS = "/history_pjp_ngrs";
    /**
     * Only two of the "/sn" paths sit here; "/sn/check-ready" and "/sn/check-retur" come further
     * down. Neighbouring lines do not always share a base in this class.
     */
    public static final String URL_CHECK_SN = "/sn/check";
    public static final String URL_CHECK_SN_DS = "/sn/check-ds";
    public static final String URL_RECHARGE_SHARE = "/sry/rs";
    public static final String URL_SURVEY_MS = "/sry/ms";
    public static final String URL_SURVEY_SS = "/sry/ss";
    public static final String URL_BELANJA_SHARE_HISTORY = "/sry/history_bs";
    public static final String URL_HISTORY_INPUT_PJP_NGRS = "/history_pjp_tf_ngrs";
    public static final String URL_CHECK_SN_SOMONSTER = "/so-monster/check-sn";
    public static final String URL_SAVE_NGRS= "/ngrs/volca_ngrs";
    public static final String URL_KPI_SALES_DATA = "/kpi-sales/data";
    public static final String URL_CATEGORY = "/category/data";
    public static final String URL_REKAP_TRANSAKSI = "/rekap-transaksi/perdana-voucher";
    public static final String URL_REKAP_CUSTOMER_SUMMARY = "/rekap-transaksi/customer-summary";
    public static final String URL_MONITORING_PERFORMANCE = "/performance/monitoring";
    public static final String URL_PERFORMANCE_LA = "/performance-ngrs-la/la";
    public static final String URL_PERFORMANCE_NGRS = "/performance-ngrs-la/ngrs";
    public static final String URL_NGRS_RS_NUMBER = "/pjp/customerbyrs";
    public static final String URL_HISTORY_TF_NGRS = "/ngrs/report_tf_ngrs";
    public static final String URL_TRANSFER_NGRS= "/ngrs/tf_ngrs";
    public static final String URL_Vol_Order_NGRS= "/ngrs/history-vol-ngrs";

    /**
     * Three of these four constants use one base, while the list-customer constant uses a base
     * with a "new-" prefix. All four stay separate strings.
     */
    public static final String URL_INDIHOME_LIST = "/indihome/list";
    public static final String URL_INDIHOME_LIST_CUSTOMER = "/new-indihome/list-customer";
    public static final String URL_INDIHOME_CREATE = "/indihome/create";
    public static final String URL_INDIHOME_FEE = "/indihome/fee";
    public static final String URL_SN_READY = "/sn/check-ready";
    public static final String URL_SN_RETUR = "/sn/check-retur";
    public static final String URL_KPI_BULANAN = "/target-kpi/bulanan";
    public static final String URL_KPI_HARIAN = "/target-kpi/harian";
    public static final String URL_KPI_SALES = "/performance-kpi/kpi-sales";
    public static final String URL_KPI_CLUSTER = "/performance-kpi/kpi-cluster";
    public static final String URL_KPI_RACING = "/performance-kpi/kpi-racing";

    /**
     * Seven paths share the "/transaction" base. The performance and total paths just after them
     * use "/rekap-transaksi" instead, which is the same base as URL_REKAP_TRANSAKSI and
     * URL_REKAP_CUSTOMER_SUMMARY higher up.
     */
    public static final String URL_TRANSACTION_LIST = "/transaction/list";
    public static final String URL_TRANSACTION_LIST_DAILY = "/transaction/list-daily";
    public static final String URL_TRANSACTION_LIST_MONTHLY = "/transaction/list-monthly";
    public static final String URL_TRANSACTION_PJP_RECAP = "/transaction/pjp-recap";
    public static final String URL_TRANSACTION_PJP_RECAP_OUTLET = "/transaction/outlet-pjp-recap";
    public static final String URL_TRANSACTION_OA_BELANJA = "/transaction/oa-belanja";
    public static final String URL_TRANSACTION_SO_DESC = "/transaction/so-desc";
    public static final String URL_PERFORMANCE_RS = "/rekap-transaksi/performance-rs";
    public static final String URL_REKAP_TRANSAKSI_TOTAL = "/rekap-transaksi/total";
    public static final String URL_TDC_MASTER = "/master/tdc";
    public static final String URL_DISTRICT_TDC_MASTER = "/master/kecamatan-tdc";
    public static final String URL_DISTRICT = "/master/district";
    public static final String URL_VILLAGE = "/master/village";
    public static final String URL_CITY = "/master/city";
    public static final String URL_ZONA_KECAMATAN = "/master/zona-kecamatan";
    /**
     * Both of these sit under "/ngrs", along with the other "/ngrs" paths near URL_SAVE_NGRS
     * higher up. Adding a new one here does not group it with those.
     */
    public static final String URL_SALDO_NGRS_BYID = "/ngrs/print_tf_saldo_byid";
    public static final String URL_PRINT_REPORT_SALDO_NGRS = "/ngrs/print_tf_saldo_ngrs";
    public static final String URL_SALES_DATETIME = "/sales/date-time";
    public static final String URL_FB_SHARE_DATA = "/fb-share/data";
    public static final String URL_GROSS_PROFIT_DATA = "/gross-profit/data";
    public static final String URL_PNL_SETTING = "/pnl/data-setting";
    public static final String URL_PNL_DAILY_DETAIL = "/pnl/data-daily-detail";
    public static final String URL_PNL_DAILY = "/pnl/data-daily";
    public static final String URL_PNL_MONTHLY_DETAIL = "/pnl/data-monthly-detail";
    public static final String URL_PNL_MONTHLY = "/pnl/data-monthly";
    public static final String URL_ROYALTY_DATA = "/royalty/data";
    public static final String URL_ROYALTY_DATA_DETAIL = "/royalty/data-detail";
    public static final String URL_HISTORY_STOCK_OUTLET_DATA = "/history-stock-outlet/data";
    public static final String URL_HISTORY_STOCK_OUTLET_CREATE = "/history-stock-outlet/create";
    public static final String URL_HISTORY_STOCK_OUTLET_RECOMMENDATION = "/history-stock-outlet/recommendation";
    public static final String URL_PERDANA_ICCID_ONSTOCK = "/iccid/getIccidInStockBulk";
    public static final String URL_PERDANA_ICCID_SOC_BULK = "/iccid/getIccidSocBulk";
    public static final String URL_PERDANA_ICCID_DISPLAY_SHARE = "/iccid/ms-sn/display-share";
    /**
     * Although it is named with the ICCID prefix, this value is "/sry/ds/create" and does not use
     * the "/iccid" base of the three lines above it. Its first segment matches URL_TANDEM,
     * URL_BELANJA_SHARE and the other "/sry" paths.
     */
    public static final String URL_PERDANA_ICCID_DISPLAY_SHARE_NEW = "/sry/ds/create";
    public static final String URL_NOTA_OUTLET_LIST_OUTLET = "/nota-outlet/list";
    public static final String URL_NOTA_OUTLET_DETAIL = "/nota-outlet/detail";
    public static final String URL_SHARE_NOTA_DETAIL = "/nota-outlet/pdf";
    /**
     * Seven paths share the "/soc" base, each ending in a single action segment.
     * URL_PERDANA_ICCID_SOC_BULK above is not one of them.
     */
    public static final String URL_SOC_CREATE = "/soc/create";
    public static final String URL_SOC_LIST = "/soc/list";
    public static final String URL_SOC_DETAIL = "/soc/detail";
    public static final String URL_SOC_UPDATE = "/soc/update";
    public static final String URL_SOC_UPLOAD = "/soc/upload";
    public static final String URL_SOC_RETUR = "/soc/retur";
    public static final String URL_SOC_SO = "/soc/so";
    public static final String URL_BRANDING_TOKO = "/outlet-brand";
    public static final String URL_OUTSTANDING_SO_LIST = "/outstanding-ar/get-so";
    public static final String URL_OUTSTANDING_AR_LIST = "/outstanding-ar/get";
    /**
     * Seven paths share the "/stock-request" base, each ending in a different action segment.
     */
    public static final String URL_STOCK_REQUEST_HEADERS = "/stock-request/headers";
    public static final String URL_STOCK_REQUEST_DETAILS = "/stock-request/details";
    public static final String URL_STOCK_REQUEST_BY_ID = "/stock-request/detail-by-id";
    public static final String URL_STOCK_REQUEST_CREATE = "/stock-request/create";
    public static final String URL_STOCK_REQUEST_APPROVE = "/stock-request/approve";
    public static final String URL_STOCK_REQUEST_REJECT = "/stock-request/reject";
    public static final String URL_STOCK_REQUEST_STATUS = "/stock-request/status";

    /**
     * Four "/saldo-la" paths, followed by three under the "/point" base that URL_GET_SALES_POINT
     * uses.
     */
    public static final String URL_SALDOLA_CREATE = "/saldo-la/create";
    public static final String URL_SALDOLA_LIST = "/saldo-la/list";
    public static final String URL_SALDOLA_ADMIN = "/saldo-la/get-admin";
    public static final String URL_SALDOLA_DETAIL = "/saldo-la/detail";
    public static final String URL_RANK_POINT = "/point/rank";
    public static final String URL_OMZET_DAILY = "/point/omset-daily";
    public static final String URL_OMZET_MONTHLY = "/point/omset-monthly";

    /**
     * Four paths share the "/noniccid" base. This is the last group of URL_ constants before the
     * prefix and version fields.
     */
    public static final String URL_NONICCID_WAREHOUSES = "/noniccid/warehouses";
    public static final String URL_NONICCID_ITEMS = "/noniccid/items";
    public static final String URL_NONICCID_CHECK_STOCK = "/noniccid/stock";
    public static final String URL_NONICCID_CREATE_SO = "/noniccid/create-so";

    /**
     * Begins with a slash and has no trailing slash, the same shape as the path constants. Joining
     * it directly before a path gives a single separator at each join, for example API_VERSION +
     * URL_LOGIN is "/v3/auth".
     */
    public static final String API_VERSION = "/v3";
    /**
     * Unlike the other strings, this one has no slash at either end. Plain concatenation with
     * API_VERSION and URL_LOGIN gives "api/v3/auth", so whatever comes before "api" must end in a
     * slash for it to start its own segment.
     */
    public static final String API_URL = "api";

    /**
     * A concatenation of two literals, so it is still a compile-time constant, with the value
     * "com.app.smssiap26.fileprovider". Its prefix is "com.app.smssiap26", not this class's
     * package "com.app.smssiap". If it is passed to Android's FileProvider, it must match the
     * declared provider authority exactly.
     */
    public static final String APP_AUTHORITY = "com.app.smssiap26" + ".fileprovider";

    /**
     * Holds the same "/v3" text as API_VERSION. The two are independent constants, so changing one
     * leaves the other at "/v3", and code that mixes them would then build different paths.
     */
    public static final String API_V3 = "/v3";
}
