/*
 * Keeps premium state in encrypted shared preferences: an approval flag, an expiry time, the last
 * sync time and the last clock reading seen. setPremiumStatus stores a result together with the
 * current time as its sync time. isPremiumActive checks approval, then a clock set back, then
 * expiry, and moves the last-seen time forward on each call that passes the clock check. logout
 * clears every key.
 */
package com.zendafen.prescriptionmaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class SecurityManager {
    private static final String PREF_NAME = "secure_prefs";
    private static final String KEY_EXPIRY = "premium_expiry";
    private static final String KEY_APPROVED = "is_approved";
    private static final String KEY_LAST_TIME = "last_known_time";
    private static final String KEY_LAST_SYNC = "last_sync_timestamp";

    private SharedPreferences sharedPreferences;

    public SecurityManager(Context context) {
        try {
            // Creates the master key on first use and returns the same alias afterwards, so stored
            // values stay readable across runs.
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            sharedPreferences = EncryptedSharedPreferences.create(
                    PREF_NAME,
                    masterKeyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException e) {
            // Only logged; sharedPreferences then stays unassigned.
            Log.e("SecurityManager", "Initialization failed", e);
        }
    }

    public void setPremiumStatus(boolean isApproved, long expiryTimeMillis) {
        sharedPreferences.edit()
                .putBoolean(KEY_APPROVED, isApproved)
                .putLong(KEY_EXPIRY, expiryTimeMillis)
                .putLong(KEY_LAST_SYNC, System.currentTimeMillis())
                .apply();
    }

    public long getLastSyncTime() {
        // Returns 0 when no status was ever saved.
        return sharedPreferences.getLong(KEY_LAST_SYNC, 0);
    }

    public boolean isPremiumActive() {
        boolean approved = sharedPreferences.getBoolean(KEY_APPROVED, false);
        if (!approved) return false;

        // With the default of 0, any real current time fails the final expiry test.
        long expiry = sharedPreferences.getLong(KEY_EXPIRY, 0);
        long currentTime = System.currentTimeMillis();

        // A clock earlier than the last seen time means it was set back
        long lastKnownTime = sharedPreferences.getLong(KEY_LAST_TIME, 0);
        // Example: last seen 1000 and now 900 gives false, and 1000 is kept, so the result stays
        // false until the clock passes 1000 again.
        if (currentTime < lastKnownTime) {
            Log.e("SecurityManager", "Clock tampering detected!");
            return false;
        }

        // Written only after the check passes, so the stored time never moves backwards.
        sharedPreferences.edit().putLong(KEY_LAST_TIME, currentTime).apply();
        // The expiry is exclusive: a current time equal to the expiry counts as expired.
        return currentTime < expiry;
    }

    public void logout() {
        // Also clears the last-seen time, which resets the set-back-clock check.
        sharedPreferences.edit().clear().apply();
    }
}
