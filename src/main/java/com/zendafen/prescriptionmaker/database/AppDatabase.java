/*
 * Declares one Room database over the doctor profile, prescription and medicine tables and hands
 * out their DAOs. getInstance builds it lazily and keeps it in a static field, so every caller
 * shares the same database.
 */
package com.zendafen.prescriptionmaker.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {DoctorProfile.class, Prescription.class, Medicine.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;
    private DoctorProfileDao doctorProfileDao;

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the cached database does not hold on to whichever
            // activity called first.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "prescription_maker.db").build();
        }
        return instance;
    }

    public abstract PrescriptionDao prescriptionDao();

    public abstract MedicineDao medicineDao();

    // DoctorProfileDao_Impl is kept by hand, so Room does not generate this DAO.
    public synchronized DoctorProfileDao doctorProfileDao() {
        if (doctorProfileDao == null) {
            doctorProfileDao = new DoctorProfileDao_Impl(this);
        }
        return doctorProfileDao;
    }
}
