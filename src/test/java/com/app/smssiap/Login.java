/*
 * Builds a logged-in state in AuthPref straight from the test backend's tables, without the login
 * screen. It stores the user, an access token for the chosen cluster, and that cluster as the
 * current URL. For level 4 and up it also stores the list of clusters, each with its own token.
 */
package com.app.smssiap;

import com.app.smssiap.data.model.auth.Auth;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.user.User;
import com.app.smssiap.data.preference.AuthPref;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Store;

/** What a login leaves in AuthPref, as LoginActivity stores it. */
public final class Login {
    /** Stores the user's login on the cluster; a supervisor (level 4 and up) gets each of his clusters too. */
    public static void as(Store store, String email, int clusterId) {
        AuthPref pref = new AuthPref(RuntimeEnvironment.getApplication());
        JsonObject u = store.first("users", "email", email);
        Gson gson = new Gson();
        pref.setUserData(gson.fromJson(u, User.class));
        // Auth is built from a JSON string that holds only the access token and an empty token
        // object.
        pref.setAuth(gson.fromJson("{\"accessToken\":\"" + store.open(u, clusterId) + "\",\"token\":{}}", Auth.class));
        pref.setUrl(gson.fromJson(store.first("clusters", "id", "" + clusterId), Cluster.class));
        // Users below level 4 stop here and get no cluster list.
        if (pref.getLevel() < 4) return;
        List<Cluster> clusters = new ArrayList<>();
        for (JsonElement id : u.getAsJsonArray("clusters")) {
            // The cluster row is copied before access_token is added, so the shared store row
            // stays unchanged for other tests.
            JsonObject c = store.first("clusters", "id", id.getAsString()).deepCopy();
            c.addProperty("access_token", store.open(u, id.getAsInt()));
            clusters.add(gson.fromJson(c, Cluster.class));
        }
        // The list is sorted by name, matching the order the app gets from a real login.
        clusters.sort(Comparator.comparing(Cluster::getName));
        pref.setClusters(clusters);
    }
}
