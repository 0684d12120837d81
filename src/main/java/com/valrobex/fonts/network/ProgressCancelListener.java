/*
 * Contract for a callback that runs when a progress display is cancelled.
 */
package com.valrobex.fonts.network;

public interface ProgressCancelListener {
    void onCancelProgress();
}
