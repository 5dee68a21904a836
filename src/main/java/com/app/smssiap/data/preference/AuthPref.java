/*
 * Keeps login session state in the app's private SharedPreferences file: saved email and password,
 * the selected Cluster, the Auth token object, the User profile, the cluster list, an expiry
 * string and a version code. Objects are stored as Gson JSON strings and rebuilt on every read, so
 * each user accessor parses the saved User again and returns a fixed default when none is saved.
 * The base URL helpers and getFlavors all derive from the Cluster saved by setUrl, so they return
 * defaults until that is called.
 */
package com.app.smssiap.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.smssiap.R;
import com.app.smssiap.data.model.auth.Auth;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.user.User;
import com.app.smssiap.util.constant.SalesTypeConst;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AuthPref {
    private SharedPreferences mSharedPreferences;
    /**
     * Created once in the constructor and shared by every setter; each setter commits immediately,
     * so no edits wait between calls.
     */
    private SharedPreferences.Editor mEditor;


    private final String TAG = "MySharedPref";
    private static final String USER = "user";
    private static final String AUTH = "auth";
    private static final String CLUSTERS = "clusters";
    private static final String PASSWORD = "password";
    private static final String EMAIL = "email";
    private static final String EXPIRE_TIME = "expireTime";
    private static final String URL = "url";
    private static final String VERSION_CODE = "version_code";

    public AuthPref(Context context) {
        // The file name is the app_name string resource, so changing that resource makes the app
        // read from a different, empty store.
        this.mSharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    public String getEmail() {
        return mSharedPreferences.getString(EMAIL, "");
    }

    public void setEmail(String data) {
        mEditor.putString(EMAIL, data);
        // commit writes to disk synchronously on the calling thread before returning.
        mEditor.commit();
    }

    public void setUrl(Cluster data) {
        Gson gson = new Gson();
        // Null is stored as an empty string, which getUrlData then reports as no cluster.
        mEditor.putString(URL, data != null ? gson.toJson(data) : "");
        mEditor.commit();
    }

    public Cluster getUrlData() {
        String userString = mSharedPreferences.getString(URL, "");
        // An empty value, whether never saved or cleared, returns null without parsing.
        if (userString != null && userString.length() > 0) {
            Gson gson = new Gson();
            return gson.fromJson(userString, Cluster.class);
        } else {
            return null;
        }
    }

    public String getFlavors() {
        String flavors = "";
        // Compares the whole endpoint text, trailing slash included; with no cluster saved
        // getBaseUrl returns "", so the result is "smssiap-dev".
        if (getBaseUrl().equals("https://cluster-one.example/")) {
            flavors = "smssiap1";
        } else if (getBaseUrl().equals("https://cluster-two.example/")) {
            flavors = "smssiap2";
        } else {
            flavors = "smssiap-dev";
        }
        return flavors;
    }

    public String getPassword() {
        return mSharedPreferences.getString(PASSWORD, "");
    }

    public String getBaseUrlName() {
        String url = "";

        // Each call parses the stored JSON again; with no cluster the name stays "".
        if (getUrlData() != null) {
            url = getUrlData().getName();
        }
        return url;
    }

    public String getBaseUrl() {
        String url = "";

        if (getUrlData() != null) {
            url = getUrlData().getEndpoint();
        }
        return url;
    }

    public int getBaseUrlId() {
        // -1 marks that no cluster is saved.
        int id = -1;

        if (getUrlData() != null) {
            id = getUrlData().getId();
        }
        return id;
    }

    public void setPassword(String data) {
        mEditor.putString(PASSWORD, data);
        mEditor.commit();
    }

    /**
     * Returns null when nothing is saved or setUserData(null) cleared it; otherwise a fresh User
     * parsed from JSON, so changes to it are not saved back.
     */
    public User getUserData() {
        String userString = mSharedPreferences.getString(USER, "");
        if (userString != null && userString.length() > 0) {
            Gson gson = new Gson();
            return gson.fromJson(userString, User.class);
        } else {
            return null;
        }
    }

    public void setUserData(User data) {
        Gson gson = new Gson();
        mEditor.putString(USER, data != null ? gson.toJson(data) : "");
        mEditor.commit();
    }

    public Auth getAuth() {
        String userString = mSharedPreferences.getString(AUTH, "");
        if (userString != null && userString.length() > 0) {
            Gson gson = new Gson();
            return gson.fromJson(userString, Auth.class);
        } else {
            return null;
        }
    }

    public void setAuth(Auth data) {
        Gson gson = new Gson();
        mEditor.putString(AUTH, data != null ? gson.toJson(data) : "");
        mEditor.commit();
    }

    public List<Cluster> getClusters() {
        String userString = mSharedPreferences.getString(CLUSTERS, "");
        if (userString != null && userString.length() > 0) {
            Gson gson = new Gson();
            // The TypeToken keeps the element type Cluster at runtime; a plain List.class would
            // leave Gson building generic maps instead of Cluster objects.
            return gson.fromJson(userString, new TypeToken<List<Cluster>>() {
            }.getType());
        } else {
            return null;
        }
    }

    public void setClusters(List<Cluster> data) {
        Gson gson = new Gson();
        // Unlike the other setters, null here stores null, which SharedPreferences treats as
        // removing the key; getClusters then reads the default "" and returns null.
        mEditor.putString(CLUSTERS, data != null ? gson.toJson(data) : null);
        mEditor.commit();
    }

    public int getLastVersionCode() {
        // 0 when no version code has been stored.
        return mSharedPreferences.getInt(VERSION_CODE, 0);
    }

    public void setLastVersionCode(int data) {
        mEditor.putInt(VERSION_CODE, data);
        mEditor.commit();
    }

    public String getAccessToken() {
        Auth auth = getAuth();

        String userString = "";

        // Returns "" when no Auth is saved; otherwise the token as the Auth object holds it.
        if (auth != null) {
            userString = auth.getAccessToken();
        }

        return userString;
    }

    public String getUserId() {
        User user = getUserData();

        String userString = "";

        if (user != null) {
            // The id returned is the _ms_sales value, not the id field.
            userString = user._ms_sales;
        }

        return userString;
    }


    public String getUserName() {
        User user = getUserData();

        String userString = "";

        if (user != null) {
            userString = user.name;
        }

        return userString;
    }

    public String getSalesName() {
        User user = getUserData();

        String userString = "";

        if (user != null) {
            userString = user.salesName;
        }

        return userString;
    }

    public String getUserAreaId() {
        User user = getUserData();

        String userString = "";
        if (user != null) {
            userString = user.areaId;
        }
        return userString;
    }

    public int getTdcId() {
        User user = getUserData();

        // 0 when no user is saved.
        int userID = 0;

        if (user != null) {
            userID = user.tdcId;
        }

        return userID;
    }

    public String getUserTDCName() {
        User user = getUserData();

        String userString = "";

        if (user != null) {
            userString = user.tdcName;
        }

        return userString;
    }

    public String getUserCompanyId() {
        User user = getUserData();

        String userString = "";

        if (user != null) {
            userString = user.companyId;
        }

        return userString;
    }

    /**
     * Raw status code, unlike getStatus below which returns the label from User.getStatus.
     */
    public String getUserStatus() {
        User user = getUserData();

        String userString = "";

        if (user != null) {
            userString = user.status;
        }

        return userString;
    }

    public String getStatus() {
        User user = getUserData();
        return user != null ? user.getStatus() : "";
    }

    public String getUserSalesPhone() {
        User user = getUserData();

        String userString = "";

        if (user != null) {
            userString = user.salesPhone;
        }

        return userString;
    }

    public String getUserAreaName() {
        User user = getUserData();

        String userString = "";

        if (user != null) {
            userString = user.areaName;
        }

        return userString;
    }

    public int getLevel() {
        User user = getUserData();

        // Defaults to level 1 when no user is saved.
        int level = 1;

        if (user != null) {
            level = user.level;
        }

        return level;
    }

    public int getType() {
        User user = getUserData();

        // Defaults to SalesTypeConst.SF when no user is saved.
        int level = SalesTypeConst.SF;

        if (user != null) {
            level = user.salesType;
        }

        return level;
    }

    public String getLevelDesc() {
        User user = getUserData();
        String levelDesc = user != null ? user.levelDesc : null;
        // Upper-cases the stored description, so "supervisor" becomes "SUPERVISOR"; a missing user
        // or a null description gives "SALES".
        return levelDesc != null ? levelDesc.toUpperCase() : "SALES";
    }

    public boolean isSupervisor() {
        User user = getUserData();

        boolean supervisor = false;

        if (user != null) {
            supervisor = user.isSupervisor;
        }

        return supervisor;
    }

    public String getExpireTime() {
        // Returned exactly as stored by setExpireTime, unparsed; "" when never set.
        return mSharedPreferences.getString(EXPIRE_TIME, "");
    }

    public void setExpireTime(String data) {
        mEditor.putString(EXPIRE_TIME, data);
        mEditor.commit();
    }
}
