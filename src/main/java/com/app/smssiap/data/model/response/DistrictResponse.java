/*
 * Wraps the detail list of District entries from a JSON reply.
 */
package com.app.smssiap.data.model.response;

import java.util.List;

public class DistrictResponse {

    private List<District> detail;

    public List<District> getDetail() {
        return detail;
    }
}
