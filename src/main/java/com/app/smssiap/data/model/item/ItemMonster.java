/*
 * Holds an id, a type name and a quantity mapped from JSON. toString returns only the type name.
 * The constructor leaves qty at 0.
 */
package com.app.smssiap.data.model.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemMonster implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("type_name")
    public String typeMonster;

    @SerializedName("qty")
    public int qty;

    public ItemMonster(int id, String typeMonster) {
        this.id = id;
        this.typeMonster = typeMonster;
    }

    @Override
    public String toString() {
        return this.typeMonster;
    }
}
