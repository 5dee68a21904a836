/*
 * Holds one ranking row, with total_point kept as text but ranking as an int; with no annotations,
 * each field is matched by its exact name.
 */
package com.app.smssiap.data.model.point;

public class IndihomePointRank {
    public String regional;
    public String wilayah_operasional_kerja;
    public String branch;
    public String area;
    public String nama_tl;
    public String sales_name;
    public String sales_code;
    public String total_point;
    public String posisi;
    public int ranking;
}
