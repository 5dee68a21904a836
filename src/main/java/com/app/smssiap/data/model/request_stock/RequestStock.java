/*
 * Wraps a list of ItemPaket entries that Gson reads from or writes to the JSON key "items", and
 * lets the wrapper pass through Java serialization.
 */
package com.app.smssiap.data.model.request_stock;

import com.app.smssiap.data.model.item.ItemPaket;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RequestStock implements Serializable {

	@SerializedName("items")
	private List<ItemPaket> itemPaketList;

	public List<ItemPaket> getItemPaketList() {
		return itemPaketList;
	}

	public void setItemPaketList(List<ItemPaket> itemPaketList) {
		this.itemPaketList = itemPaketList;
	}
}
