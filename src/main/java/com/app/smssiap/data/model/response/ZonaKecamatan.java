/*
 * Maps one per-area record from JSON; the key "kec" binds to namaKecamatan, pct_ctc is read as a
 * double, and the two counts are ints.
 */
package com.app.smssiap.data.model.response;

import com.google.gson.annotations.SerializedName;

public class ZonaKecamatan{
	@SerializedName("id") public int id;
	@SerializedName("jumlah_pelanggan") public int jumlahPelanggan;
	@SerializedName("jumlah_ctc") public int jumlahCtc;
	@SerializedName("pct_ctc") public double pctCtc;
	@SerializedName("wok") public String wok;
	@SerializedName("zona") public String zona;
	@SerializedName("kab") public String kab;
	@SerializedName("kec") public String namaKecamatan;
	@SerializedName("izzi_area") public String izziArea;
}
