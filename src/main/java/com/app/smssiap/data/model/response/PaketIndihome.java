/*
 * Maps one package entry; id and harga are primitive ints, so each becomes 0 when absent.
 */
package com.app.smssiap.data.model.response;

import com.google.gson.annotations.SerializedName;

public class PaketIndihome {
    @SerializedName("id") public int id;
    @SerializedName("nama_paket") public String namaPaket;
    @SerializedName("harga") public int harga;
}
