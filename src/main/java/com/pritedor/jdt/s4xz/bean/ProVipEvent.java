package com.pritedor.jdt.s4xz.bean;

/**
 * Posted when a purchase or restore on the pro page succeeds.
 */
public class ProVipEvent {
    public boolean isPro;

    public ProVipEvent(boolean isPro) {
        this.isPro = isPro;
    }
}
