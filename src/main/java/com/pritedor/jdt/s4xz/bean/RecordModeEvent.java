package com.pritedor.jdt.s4xz.bean;

/**
 * Posted when the record mode switch changes.
 */
public class RecordModeEvent {
    public boolean isHighQuality;

    public RecordModeEvent(boolean isHighQuality) {
        this.isHighQuality = isHighQuality;
    }
}
