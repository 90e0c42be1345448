/*
 * Mutable settings that TabOrganizerStorage serializes with Gson: order mode, vanilla-tab flag,
 * custom tab order and hidden tabs. The copy constructor backs copy(), which storage uses to hand
 * out and cache independent snapshots.
 */
package com.welroza.tabsorganizer.client.config;

import java.util.ArrayList;
import java.util.List;

public class TabOrganizerData {

    private OrderMode orderMode = OrderMode.CUSTOM;
    private boolean includeVanillaTabs = false;
    private List<String> customOrder = new ArrayList<>();
    private List<String> hiddenTabs = new ArrayList<>();

    public TabOrganizerData() { /* Gson deserialization fills this, then TabOrganizerStorage.normalize(...) fills a missing order mode and custom order */ }

    /**
     * A null source or null field falls back to CUSTOM, false or an empty list, and each list is
     * copied into a new ArrayList, so edits to the copy never reach the source.
     */
    public TabOrganizerData(TabOrganizerData data) {
        this.orderMode = data != null && data.orderMode != null ? data.orderMode : OrderMode.CUSTOM;
        this.includeVanillaTabs = data != null && data.includeVanillaTabs;
        this.customOrder = data != null && data.customOrder != null ? new ArrayList<>(data.customOrder) : new ArrayList<>();
        this.hiddenTabs = data != null && data.hiddenTabs != null ? new ArrayList<>(data.hiddenTabs) : new ArrayList<>();
    }

    public TabOrganizerData copy() {
        return new TabOrganizerData(this);
    }

    public boolean isIncludeVanillaTabs() {
        return includeVanillaTabs;
    }

    public void setIncludeVanillaTabs(boolean includeVanillaTabs) {
        this.includeVanillaTabs = includeVanillaTabs;
    }

    public OrderMode getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(OrderMode orderMode) {
        this.orderMode = orderMode;
    }

    /**
     * Getters return the live list and setters keep the given reference, so mutating that list
     * changes this object.
     */
    public List<String> getCustomOrder() {
        return customOrder;
    }

    public void setCustomOrder(List<String> customOrder) {
        this.customOrder = customOrder;
    }

    public List<String> getHiddenTabs() {
        return hiddenTabs;
    }

    public void setHiddenTabs(List<String> hiddenTabs) {
        this.hiddenTabs = hiddenTabs;
    }
}
