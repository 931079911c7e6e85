package com.pritedor.jdt.s4xz;

/**
 * Runs the action that waited for the pro page once membership is open.
 */
public interface OpenVipListener {
    void openSuccess();
}
