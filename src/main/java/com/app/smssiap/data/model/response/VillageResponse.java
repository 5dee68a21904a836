/*
 * Wraps the detail list of Village entries from a JSON reply.
 */
package com.app.smssiap.data.model.response;

import java.util.List;

public class VillageResponse {

    private List<Village> detail;

    public List<Village> getDetail() {
        return detail;
    }
}
