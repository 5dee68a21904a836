/*
 * Carries a Gson-parsed nota response: three NotaDetail lists keyed "data_perdana", "data_voucher"
 * and "data_ngrs", an int total for each, a grand total, a printable flag, an error and a version.
 * Each total has a companion Str getter that passes it through Utils.getRupiah for display, while
 * isSuccess interprets the string success flag.
 */
package com.app.smssiap.data.model.response;

import com.app.smssiap.data.model.nota_outlet.NotaDetail;
import com.app.smssiap.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseResponseNota {

	@SerializedName("success")
	private String success;

	@SerializedName("data_perdana")
	private List<NotaDetail> data_perdana;

	/**
	 * The Java field is spelled data_vocher but Gson binds it to the key "data_voucher", so
	 * renaming the field leaves parsing unchanged while changing the key string breaks it.
	 */
	@SerializedName("data_voucher")
	private List<NotaDetail> data_vocher;

	@SerializedName("data_ngrs")
	private List<NotaDetail> data_ngrs;

	@SerializedName("error")
	private Error error;

	@SerializedName("version")
	private String version;

	@SerializedName("total_perdana")
	private int totalPerdana;

	@SerializedName("total_voucher")
	private int totalVoucher;

	@SerializedName("total_ngrs")
	private int totalNgrs;

	/**
	 * Taken as sent; no getter here computes it from the three category totals.
	 */
	@SerializedName("grand_total")
	private int grandTotal;

	/**
	 * Gson fills this from the key "printable"; the is-prefixed field name plays no part in
	 * binding.
	 */
	@SerializedName("printable")
	private boolean isPrintable;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public List<NotaDetail> getData_perdana() {
		return data_perdana;
	}

	public void setData_perdana(List<NotaDetail> data_perdana) {
		this.data_perdana = data_perdana;
	}

	public List<NotaDetail> getData_vocher() {
		return data_vocher;
	}

	public void setData_vocher(List<NotaDetail> data_vocher) {
		this.data_vocher = data_vocher;
	}

	public List<NotaDetail> getData_ngrs() {
		return data_ngrs;
	}

	public void setData_ngrs(List<NotaDetail> data_ngrs) {
		this.data_ngrs = data_ngrs;
	}

	public Error getError() {
		return error;
	}

	public void setError(Error error) {
		this.error = error;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * The flag arrives as a string, so it is trimmed and compared ignoring case: " TRUE " gives
	 * true, while "false", "1" and null give false.
	 */
	public boolean isSuccess() {
		return success != null && success.trim().equalsIgnoreCase("true");
	}

	public int getTotalPerdana() {
		return totalPerdana;
	}

	public String getTotalPerdanaStr() {
		return Utils.getRupiah(totalPerdana);
	}

	public void setTotalPerdana(int totalPerdana) {
		this.totalPerdana = totalPerdana;
	}

	public int getTotalVoucher() {
		return totalVoucher;
	}

	public String getTotalVoucherStr() {
		return Utils.getRupiah(totalVoucher);
	}

	public void setTotalVoucher(int totalVoucher) {
		this.totalVoucher = totalVoucher;
	}

	public int getTotalNgrs() {
		return totalNgrs;
	}

	public String getTotalNgrsStr() {
		return Utils.getRupiah(totalNgrs);
	}

	public void setTotalNgrs(int totalNgrs) {
		this.totalNgrs = totalNgrs;
	}

	public int getGrandTotal() {
		return grandTotal;
	}

	public String getGrandTotalStr() {
		return Utils.getRupiah(grandTotal);
	}

	public void setGrandTotal(int grandTotal) {
		this.grandTotal = grandTotal;
	}

	public boolean isPrintable() {
		return isPrintable;
	}

	public void setPrintable(boolean printable) {
		isPrintable = printable;
	}

}
