/*
 * Runs once at process start, before any activity: it fixes the app to the light theme and seeds
 * the local database with predefined data through DatabaseInitializer.
 */
package com.zendafen.prescriptionmaker;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.zendafen.prescriptionmaker.database.DatabaseInitializer;

public class PrescriptionMakerApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        
        // Initialize database with pre-defined data
        DatabaseInitializer.initializeDatabase(this);
    }
}
