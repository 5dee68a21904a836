package com.app.smssiap.data.model.summary;

import java.util.List;

/**
 * Body of the summary-customer-bill call, which is not wrapped in BaseResponse.
 */
public class SummaryCustomerBillResponse {

    private boolean success;

    /**
     * data is the list itself; this reply has no error object to read on failure.
     */
    private List<SummaryCustomerBillData> data;

    public boolean isSuccess() {
        return success;
    }

    public List<SummaryCustomerBillData> getData() {
        return data;
    }
}
