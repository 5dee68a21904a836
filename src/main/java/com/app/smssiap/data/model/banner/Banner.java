package com.app.smssiap.data.model.banner;

import java.io.Serializable;

/**
 * Serializable because the home screen hands it to BannerDetailActivity as an extra.
 */
public class Banner implements Serializable {

    /**
     * Every field must stay Serializable, since the whole object travels as an extra.
     */
    private String img;

    private String title;

    private String desc;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
