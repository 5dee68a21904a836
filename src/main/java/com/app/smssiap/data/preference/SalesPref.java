/*
 * Holds the working state of a sales visit in a preferences file named "shared_preferences": sales
 * order id and code, outlet, digipos and reseller ids, outlet name, a chosen date, the last
 * reseller search, PJP check values, an NGRS id and a Gson-serialised OutletProfile. One instance
 * is kept per process through getInstance, and each accessor reopens the file from the stored
 * Context. Save and clear methods write with apply, which updates the in-memory values at once and
 * writes to disk in the background. Clearing puts null, which removes the key, so the matching
 * getter then returns null.
 */
package com.app.smssiap.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.smssiap.data.model.outlet.OutletProfile;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SalesPref {

    /**
     * saveDateStr writes a String under this key, while saveDate writes a long under KEY_DATE,
     * which holds the same text; getStrDate expects whichever write came last to be the String.
     */
    private static final String DATE = "date";

    private static final String LAST_RS_SEARCH = "LAST_RS_SEARCH";

    /**
     * A different file from the one AuthPref uses, so the two stores never share keys.
     */
    private static final String SHARED_PREF_NAME = "shared_preferences";

    private static final String KEY_ACCESS_SO_ID = "so_id";
    private static final String KEY_ACCESS_SO_CODE = "so_code";
    private static final String KEY_ACCESS_OUTLET_ID = "outlet_id";
    private static final String KEY_ACCESS_OUTLET_DIGI_ID = "digipos_id";
    private static final String KEY_ACCESS_OUTLET_NAME = "outlet_name";
    private static final String KEY_ACCESS_RESELLER_ID = "reseller_id";
    // Shares its key with the reseller id
    private static final String KEY_OUTLET_PROFILE = "reseller_id";
    /**
     * Keys for the three PJP check values; the save methods store the strings passed in unchanged.
     */
    private static final String KEY_ACCESS_STATUS_CEK_DSHARE = "pjp_display_share";
    private static final String KEY_ACCESS_STATUS_CEK_PERDANA = "pjp_order_perdana";
    private static final String KEY_ACCESS_STATUS_CEK_VOUCHER = "pjp_order_voucher";
    private static final String KEY_ACCESS_STATUS_CEK_NGRS = "id_ngrs";

    private static SalesPref mInstance;
    /**
     * Static, so it holds the Context from the first getInstance call for the life of the process.
     */
    private static Context mCtx;
    private static final String KEY_DATE = "date";

    private SalesPref(Context context) {
        // Assigns the static field through this; only the first construction sets it, since
        // getInstance builds just one instance.
        this.mCtx = context;
    }

    /**
     * Synchronised so two threads calling first cannot both see null and build separate instances;
     * the Context of later calls is ignored.
     */
    public static synchronized SalesPref getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new SalesPref(mCtx);
        }

        return mInstance;
    }

    /**
     * Reads any String key in this file; returns null when the key is absent.
     */
    public String getValue(String key) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(key, null);
        return value;
    }

    public boolean saveSalesOrderId(String soId) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_SO_ID, soId);
        // apply does not report whether the disk write succeeds, so the true result carries no
        // status.
        editor.apply();
        return true;
    }

    public boolean clearSalesOrderId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Putting null removes the key, so getSalesOrderId returns null afterwards.
        editor.putString(KEY_ACCESS_SO_ID, null);
        editor.apply();
        return true;
    }


    public String getSalesOrderId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Null when no order id is stored or after clearSalesOrderId.
        return sharedPreferences.getString(KEY_ACCESS_SO_ID, null);
    }

    public boolean saveSalesOrderCode(String soCode) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_SO_CODE, soCode);
        editor.apply();
        return true;
    }

    public boolean clearSalesOrderCode() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_SO_CODE, null);
        editor.apply();
        return true;
    }

    public String getSalesOrderCode() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Null until saveSalesOrderCode runs and again after clearSalesOrderCode.
        return sharedPreferences.getString(KEY_ACCESS_SO_CODE, null);
    }


    public boolean saveOutletId(String outletId) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_OUTLET_ID, outletId);
        editor.apply();
        return true;
    }

    /**
     * The parameter is named outletId but is stored under the digipos key, read back by
     * getOutletDigiposId.
     */
    public boolean saveOutletDigiposId(String outletId) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_OUTLET_DIGI_ID, outletId);
        editor.apply();
        return true;
    }

    public boolean saveOutletName(String outletName) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_OUTLET_NAME, outletName);
        editor.apply();
        return true;
    }

    /**
     * Clears only the outlet id; the outlet name, digipos id and profile stay until their own
     * clear methods run.
     */
    public boolean clearOutletId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_OUTLET_ID, null);
        editor.apply();
        return true;
    }


    public String getOutletId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_ACCESS_OUTLET_ID, null);
    }


    /**
     * Null until saveOutletDigiposId runs or after clearDigiposId.
     */
    public String getOutletDigiposId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_ACCESS_OUTLET_DIGI_ID, null);
    }

    public String getOutletName() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_ACCESS_OUTLET_NAME, null);
    }

    /**
     * Removes only the name; the outlet id stays.
     */
    public boolean clearOutletName() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_OUTLET_NAME, null);
        editor.apply();
        return true;
    }

    /**
     * Returns whatever last wrote the shared key, which after saveOutletProfile is profile JSON
     * rather than an id.
     */
    public String getResellerID() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_ACCESS_RESELLER_ID, null);
    }

    /**
     * Writes the same key as saveOutletProfile, so this replaces any saved profile JSON.
     */
    public boolean saveResellerID(String resellerId) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_RESELLER_ID, resellerId);
        editor.apply();
        return true;
    }

    public boolean saveDate(Date date) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores the date as milliseconds since the epoch, a long, under KEY_DATE.
        editor.putLong(KEY_DATE, date.getTime()).apply();
        editor.apply();
        return true;
    }

    public boolean saveDateStr(Date date) {
        // Today's date is formatted first even when a date is passed, then replaced by it.
        Calendar calendar = Calendar.getInstance();
        Date dateCon = calendar.getTime();
        // The pattern gives a four-digit year, two-digit month and two-digit day joined by dashes,
        // in the device's default time zone.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Falls back to today when no date is given
        String strdate = formatter.format(dateCon);
        if (date != null) {
            strdate = formatter.format(date);
        }
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DATE, strdate);
        editor.apply();
        return true;
    }

    public boolean clearResellerId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Because of the shared key, this also removes the saved outlet profile.
        editor.putString(KEY_ACCESS_RESELLER_ID, null);
        editor.apply();
        return true;
    }

    public boolean clearDigiposId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_OUTLET_DIGI_ID, null);
        editor.apply();
        return true;
    }

    /**
     * Overwrites the previous search; only the latest value is kept.
     */
    public boolean saveLastRSSearch(String rsID) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LAST_RS_SEARCH, rsID);
        editor.apply();
        return true;
    }

    public String getLastRsSearch() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(LAST_RS_SEARCH, null);
    }

    /**
     * Stored exactly as passed; no parsing or joining happens here.
     */
    public boolean savePjpPerdana(String plu_ids) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_STATUS_CEK_PERDANA, plu_ids);
        editor.apply();
        return true;
    }

    /**
     * Same pattern as savePjpPerdana, under the voucher key.
     */
    public boolean savePjpVoucher(String plu_ids) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_STATUS_CEK_VOUCHER, plu_ids);
        editor.apply();
        return true;
    }


     /**
      * Same pattern, under the display share key.
      */
     public boolean savePjpDisplayShare(String plu_ids) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_STATUS_CEK_DSHARE, plu_ids);
        editor.apply();
        return true;
    }

    /**
     * Null is accepted and removes the key, the same as clearNGRSId.
     */
    public boolean saveNGRSId(String ngrs_id) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_STATUS_CEK_NGRS, ngrs_id);
        editor.apply();
        return true;
    }

    /**
     * Removes the key, so getNGRSId returns null afterwards.
     */
    public boolean clearNGRSId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_STATUS_CEK_NGRS, null);
        editor.apply();
        return true;
    }

    public String getNGRSId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_ACCESS_STATUS_CEK_NGRS, null);
    }

    /**
     * Returns the yyyy-MM-dd text from saveDateStr, or null when it was never saved.
     */
    public String getStrDate() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(DATE, null);
    }

    public boolean saveOutletProfile(OutletProfile outletProfile) {
        Gson gson = new Gson();
        // A null profile serialises to the text null, which getOutletProfile later parses back to
        // null.
        String jsonSysUser = gson.toJson(outletProfile);
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_OUTLET_PROFILE, jsonSysUser);
        editor.apply();
        return true;
    }

    public OutletProfile getOutletProfile() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String sysUserString = sharedPreferences.getString(KEY_OUTLET_PROFILE, "");
        // With nothing stored the empty default makes Gson return null; the text read may also be
        // a plain reseller id from saveResellerID, since both share the key.
        OutletProfile outletProfile = gson.fromJson(sysUserString, OutletProfile.class);
        return outletProfile;
    }

    public boolean clearOutletProfile() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removing the shared key also drops the reseller id read by getResellerID.
        editor.putString(KEY_OUTLET_PROFILE, null);
        editor.apply();
        return true;
    }

}
