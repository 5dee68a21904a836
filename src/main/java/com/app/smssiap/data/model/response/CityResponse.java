/*
 * Wraps the detail list of City entries from a JSON reply.
 */
package com.app.smssiap.data.model.response;

import java.util.List;

public class CityResponse {

    private List<City> detail;

    public List<City> getDetail() {
        return detail;
    }
}
