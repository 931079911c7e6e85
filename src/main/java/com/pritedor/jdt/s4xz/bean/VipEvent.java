package com.pritedor.jdt.s4xz.bean;

/**
 * Posted when an order found at start makes the user VIP.
 */
public class VipEvent {
    public boolean isVip;

    public VipEvent(boolean isVip) {
        this.isVip = isVip;
    }
}
