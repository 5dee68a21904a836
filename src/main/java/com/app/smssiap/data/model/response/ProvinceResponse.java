/*
 * Wraps the detail list of Province entries from a JSON reply.
 */
package com.app.smssiap.data.model.response;

import java.util.List;

public class ProvinceResponse {

    private List<Province> detail;

    public List<Province> getDetail() {
        return detail;
    }
}
