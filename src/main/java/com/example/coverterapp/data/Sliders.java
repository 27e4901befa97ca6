/*
 * Holds the sliders reply; the slides reuse SocialLinks.SocialLinkItem because their entries have
 * the same title, url and image fields.
 */
package com.example.coverterapp.data;

import java.util.List;

/**
 * Reply of sliders.php: {"status":true,"slides":[{"title":…,"url":…,"image":…}]}.
 */
public class Sliders {

    private boolean status;
    private List<SocialLinks.SocialLinkItem> slides;

    public boolean isStatus() {
        return status;
    }

    public List<SocialLinks.SocialLinkItem> getSlides() {
        return slides;
    }
}
