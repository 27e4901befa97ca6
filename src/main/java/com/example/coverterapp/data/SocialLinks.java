/*
 * Holds the social-links reply: a status flag and a list of items, each with a title, a link url
 * and an image, all read through getters only.
 */
package com.example.coverterapp.data;

import java.util.List;

/**
 * Reply of social_link.php: {"status":true,"slides":[{"title":…,"url":…,"image":…}]}.
 */
public class SocialLinks {

    private boolean status;
    private List<SocialLinkItem> slides;

    public boolean getStatus() {
        return status;
    }

    public List<SocialLinkItem> getSlides() {
        return slides;
    }

    /**
     * This item shape is shared with Sliders, whose slides list uses this same class.
     */
    public static class SocialLinkItem {
        private String title;
        private String url;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }
    }
}
