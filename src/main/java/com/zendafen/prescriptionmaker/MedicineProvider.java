/*
 * Loads every medicine from the local database on a background thread, turns each into a display
 * string of name and strength, and delivers the list to the listener on the main thread.
 */
package com.zendafen.prescriptionmaker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendafen.prescriptionmaker.database.AppDatabase;
import com.zendafen.prescriptionmaker.database.Medicine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class MedicineProvider {

    public interface MedicineLoadListener {
        void onLoaded(List<String> medicines);
    }

    public static void getAllMedicines(Context context, MedicineLoadListener listener) {
        // A new executor is created on each call.
        Executors.newSingleThreadExecutor().execute(() -> {
            AppDatabase db = AppDatabase.getInstance(context);
            // Load from local database
            List<Medicine> dbMedicines = db.medicineDao().getAllMedicines();
            List<String> fullList = new ArrayList<>();
            for (Medicine m : dbMedicines) {
                StringBuilder sb = new StringBuilder(m.medicine_name);
                // Strength is skipped when it is null, empty or the literal text "null", e.g. Napa
                // with 500mg gives "Napa 500mg", but with "null" gives "Napa".
                if (m.strength != null && !m.strength.equals("null") && !m.strength.isEmpty()) {
                    sb.append(" ").append(m.strength);
                }
                fullList.add(sb.toString().trim());
            }

            // Fallback when the database has no medicines
            if (fullList.isEmpty()) {
                fullList.add("Napa 500mg");
                fullList.add("Ace 500mg");
            }

            // Posting to the main looper lets the listener update views directly.
            new Handler(Looper.getMainLooper()).post(() -> listener.onLoaded(fullList));
        });
    }
}
