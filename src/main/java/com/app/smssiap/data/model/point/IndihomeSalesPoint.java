/*
 * Holds one sales point entry, with point_value and my_rank as ints and the other values as text.
 */
package com.app.smssiap.data.model.point;

public class IndihomeSalesPoint {
    public String tanggal_ps;
    public String nama_sf;
    public String kode_sf;
    public int point_value;
    public String wilayah_operasional_kerja;
    public int id;
    public int my_rank;
}
