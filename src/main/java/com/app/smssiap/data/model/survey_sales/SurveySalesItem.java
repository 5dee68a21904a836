/*
 * One class serves both kinds of item. Gson fills the form fields, while the constructor builds
 * recap lines that set only name and value and leave the rest null or 0.
 */
package com.app.smssiap.data.model.survey_sales;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A field of the survey form (type "text_box" or "select_box" with its options in default), or a
 * name/value line of the survey recap.
 */
public class SurveySalesItem {

    private String name;

    private String value;

    private String type;

    private String rule;

    private String desc;

    @SerializedName("field_name")
    private String fieldName;

    /**
     * Both minLength and maxLength default to 0 when the JSON does not include them.
     */
    @SerializedName("max_length")
    private int maxLength;

    @SerializedName("min_length")
    private int minLength;

    /**
     * The leading underscore keeps the Java name apart from the default keyword, while the JSON
     * key stays "default".
     */
    @SerializedName("default")
    private List<String> _default;

    public SurveySalesItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public String getRule() {
        return rule;
    }

    public String getDesc() {
        return desc;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public List<String> get_default() {
        return _default;
    }
}
