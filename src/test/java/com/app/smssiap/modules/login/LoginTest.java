package com.app.smssiap.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.smssiap.Await;
import com.app.smssiap.data.model.auth.Auth;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.user.User;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.modules.login.viewmodel.LoginClusterViewModel;
import com.app.smssiap.util.StateData;
import com.app.smssiap.util.StateLiveData;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Job A1 (log in choosing a cluster) against the backend stand-in, and the token later calls carry. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Application app;
    private AuthPref pref;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        pref = new AuthPref(app);
    }

    private List<Cluster> clusters(StateLiveData<List<Cluster>> region) {
        Await.until(() -> region.getValue() != null);
        assertEquals(StateData.DataStatus.SUCCESS, region.getValue().getStatus());
        return region.getValue().getData();
    }

    /** Picks the named cluster as the login screen does, then sends QueryUtil.login; returns the answer. */
    private String[] login(String cluster, String email, String password) {
        LoginClusterViewModel regions = new LoginClusterViewModel(app);
        List<Cluster> all = new ArrayList<>(clusters(regions.getLiveData1()));
        all.addAll(clusters(regions.getLiveData2()));
        for (Cluster c : all) if (c.getName().equals(cluster)) pref.setUrl(c);
        String[] answer = new String[2];
        QueryUtil.login(app, pref.getBaseUrlId(), email, password, 119.43, -5.14, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                answer[1] = response;
            }

            @Override
            public void onErrorResponse(String errorStatusCode, String errorMessage) {
                answer[0] = errorStatusCode + " " + errorMessage;
            }
        });
        Await.until(() -> answer[0] != null || answer[1] != null);
        return answer;
    }

    @Test
    public void clusterListsComeFromBothRegions() {
        LoginClusterViewModel regions = new LoginClusterViewModel(app);
        assertEquals("[Makassar, Gowa]", clusters(regions.getLiveData1()).toString());
        assertEquals("[Bandung, Bogor]", clusters(regions.getLiveData2()).toString());
        assertEquals("https://cluster-three.example/", clusters(regions.getLiveData2()).get(0).getEndpoint());
    }

    @Test
    public void loginStoresUserAuthAndTheClustersOfAManager() throws Exception {
        String[] answer = login("Bogor", "gm@example.com", "gm123456");

        // stored as LoginActivity stores a successful answer
        JSONObject data = new JSONObject(answer[1]).getJSONObject("data");
        Gson gson = new Gson();
        User user = gson.fromJson(data.getJSONObject("user").toString(), User.class);
        Auth auth = gson.fromJson(data.getJSONObject("auth").toString(), Auth.class);
        List<Cluster> clusters = gson.fromJson(data.getJSONArray("cluster").toString(), new TypeToken<List<Cluster>>() {
        }.getType());
        pref.setUserData(user);
        pref.setAuth(auth);
        pref.setClusters(clusters);
        pref.setExpireTime(auth.getToken().getExpiresAt());

        assertEquals("https://cluster-four.example/", pref.getBaseUrl());
        assertEquals(4, pref.getLevel());
        assertEquals("Dedi General", pref.getSalesName());
        assertTrue(pref.getAccessToken().length() > 0);
        assertTrue(pref.getExpireTime().length() > 0);
        assertEquals(4, pref.getClusters().size());
        assertTrue(pref.getClusters().get(0).getAccessToken().length() > 0);
    }

    @Test
    public void wrongPasswordIsRefused() {
        assertEquals("401 Email atau password salah", login("Makassar", "sales@example.com", "salah123")[0]);
    }

    @Test
    public void apiCallsCarryTheStoredToken() throws Exception {
        String[] answer = login("Makassar", "sales@example.com", "sales123");
        String auth = new JSONObject(answer[1]).getJSONObject("data").getJSONObject("auth").toString();
        pref.setAuth(new Gson().fromJson(auth, Auth.class));
        List<Response<BaseResponse<User>>> answers = new ArrayList<>();
        Callback<BaseResponse<User>> callback = new Callback<BaseResponse<User>>() {
            @Override
            public void onResponse(Call<BaseResponse<User>> call, Response<BaseResponse<User>> response) {
                answers.add(response);
            }

            @Override
            public void onFailure(Call<BaseResponse<User>> call, Throwable t) {
                throw new AssertionError(t);
            }
        };

        new ApiManager(app).getSalesInfo(callback);
        Await.until(() -> answers.size() == 1);
        assertEquals("Sari Sales", answers.get(0).body().getData().salesName);

        pref.setAuth(null); // as logout leaves it
        new ApiManager(app).getSalesInfo(callback);
        Await.until(() -> answers.size() == 2);
        assertEquals(401, answers.get(1).code());
    }
}
