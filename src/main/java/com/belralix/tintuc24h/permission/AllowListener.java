package com.belralix.tintuc24h.permission;

/**
 * Called when the permission is granted.
 */
public interface AllowListener {
    void onAllowListener(String permission);
}
