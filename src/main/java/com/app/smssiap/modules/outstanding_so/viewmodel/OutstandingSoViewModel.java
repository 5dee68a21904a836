/*
 * Fetches the outstanding SO list for one sales id through QueryUtil and publishes the outcome as
 * StateLiveData. The response's "data" array is parsed with Gson into OutstandingSo objects and
 * posted as success, and a request error posts its message as an error.
 */
package com.app.smssiap.modules.outstanding_so.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.app.smssiap.data.model.outstanding_so.OutstandingSo;
import com.app.smssiap.util.StateLiveData;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutstandingSoViewModel extends ViewModel {

    private StateLiveData<List<OutstandingSo>> stateLiveData;
    private Context context;

    public OutstandingSoViewModel(Context context) {
        this.context = context;
    }

    /**
     * Only the first call starts a request. Later calls return the same LiveData even when given a
     * different salesId.
     */
    public StateLiveData<List<OutstandingSo>> getOutstandingSo(int salesId) {
        if (stateLiveData == null) {
            stateLiveData = getResult(salesId);
        }
        return stateLiveData;
    }

    private StateLiveData<List<OutstandingSo>> getResult(int salesId) {
        // Returned right away. Its value is set later by the callback.
        StateLiveData<List<OutstandingSo>> data = new StateLiveData<>();
        QueryUtil.sendGetOutstandingSo(context, salesId, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONArray jArray = jObj.getJSONArray("data");
                    Type type = new TypeToken<List<OutstandingSo>>() {
                    }.getType();
                    List<OutstandingSo> list =  new Gson().fromJson(jArray.toString(), type);
                    // postSuccess is used, as its name suggests, so the value can be set from
                    // whichever thread runs the callback.
                    data.postSuccess(list);
                } catch (Exception e) {
                    // A parse failure posts nothing, so observers receive neither success nor
                    // error.
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String errorCode, String message) {
                // Only the message is forwarded, and errorCode is dropped.
                data.postError(message);
            }
        });
        return data;
    }
}
