package com.example.coverterapp.database;

/**
 * Lets the current converter screen refresh its sound/vibration icons after a settings change.
 */
public interface UpdatUI {
    void onSettingChange(boolean isChange);
}
