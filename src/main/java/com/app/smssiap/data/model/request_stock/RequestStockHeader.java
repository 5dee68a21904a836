/*
 * Holds one stock request header as mapped by Gson, and turns its two-character status code into
 * display text and into flags for what may be done with the request. getStatusText,
 * isStatusEditable and isStatusApprovable all read the same status field, so status must be set
 * before any of them is called.
 */
package com.app.smssiap.data.model.request_stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestStockHeader implements Serializable {

	@SerializedName("id")
	@Expose
	private int id;

	@SerializedName("stock_request_code")
	@Expose
	private String stockRequestCode;

	@SerializedName("date")
	@Expose
	private String date;

	@SerializedName("status")
	@Expose
	private String status;

	@SerializedName("sales_id")
	@Expose
	private int salesId;

	@SerializedName("sales_name")
	@Expose
	private String salesName;

	@SerializedName("reject_desc")
	@Expose
	private String rejectDesc;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStockRequestCode() {
		return stockRequestCode;
	}

	public void setStockRequestCode(String stockRequestCode) {
		this.stockRequestCode = stockRequestCode;
	}

	public String getSalesName() {
		return salesName;
	}

	public void setSalesName(String salesName) {
		this.salesName = salesName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Codes "11" and "12" insert rejectDesc through %S, which upper-cases it, so "stok habis"
	 * shows as "STOK HABIS" and a null rejectDesc shows as "NULL"; any unlisted code yields "-". A
	 * null status throws NullPointerException at the switch.
	 */
	public String getStatusText() {
		String statusText = "";
		switch (status) {
			case "00":
				statusText = "Menunggu Persetujuan SPV & Finance";
				break;
			case "01":
				statusText = "Disetujui SPV (Menunggu Persetujuan Finance)";
				break;
			case "02":
				statusText = "Disetujui Finance (Permintaan Telah Disetujui)";
				break;
			case "11":
				statusText = String.format("Ditolak SPV (%S)", rejectDesc);
				break;
			case "12":
				statusText = String.format("Ditolak Finance (%S)", rejectDesc);
				break;
			default:
				statusText = "-";
				break;
		}
		return statusText;
	}

	/**
	 * Codes "00", "11" and "12" are editable, and "00" is the only approvable code, so "01" and
	 * "02" are neither; a null status throws NullPointerException here too.
	 */
	public boolean isStatusEditable() {
		return status.equals("00") || status.equals("11") || status.equals("12");
	}

	public boolean isStatusApprovable() {
		return status.equals("00");
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getSalesId() {
		return salesId;
	}

	public void setSalesId(int salesId) {
		this.salesId = salesId;
	}

	public String getRejectDesc() {
		return rejectDesc;
	}

	public void setRejectDesc(String rejectDesc) {
		this.rejectDesc = rejectDesc;
	}
}
