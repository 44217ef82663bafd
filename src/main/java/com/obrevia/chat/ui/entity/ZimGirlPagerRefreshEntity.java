package com.obrevia.chat.ui.entity;

/**
 * EventBus signal to refresh the anchor pager.
 */
public class ZimGirlPagerRefreshEntity {
    private boolean refresh;

    public ZimGirlPagerRefreshEntity(boolean refresh) {
        this.refresh = refresh;
    }
}
