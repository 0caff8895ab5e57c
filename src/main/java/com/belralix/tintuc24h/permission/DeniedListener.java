package com.belralix.tintuc24h.permission;

/**
 * Called when the user refuses the permission.
 */
public interface DeniedListener {
    void onDeniedListener(String permission);
}
