/*
 * Callback pair for reporting when a view appears and disappears.
 */
package com.norteto.widget;

public interface ViewStateCallback {
    void onAppear();

    void onDisappear();
}
