/*
 * Seeds the medicine table from the bundled JSON asset when the table is empty. It counts rows,
 * reads the whole file into one string, maps each array element to a Medicine and inserts the list
 * in one call. Any exception from the asset, the JSON or the database is logged and not rethrown.
 */
package com.zendafen.prescriptionmaker.database;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Fills the empty medicine table once from the bundled assets/medicines.json.
 */
public class DatabaseInitializer {

    public static void initializeDatabase(Context context) {
        // The count, read and insert all run on this executor, so the call returns before seeding
        // is done and gives no signal when it finishes.
        Executors.newSingleThreadExecutor().execute(() -> {
            MedicineDao dao = AppDatabase.getInstance(context).medicineDao();
            // A table that already has rows is left alone, so a second call adds no duplicates.
            if (dao.getCount() > 0) return;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("medicines.json")))) {
                StringBuilder content = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    content.append(line);
                }
                JSONArray array = new JSONArray(content.toString());
                List<Medicine> medicines = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    Medicine m = new Medicine();
                    // getString throws when medicine_name is absent, which ends the loop before
                    // any insert. The other fields use opt defaults: empty text, or zero for price
                    // and unit_size.
                    m.medicine_name = o.getString("medicine_name");
                    m.generic_name = o.optString("generic_name");
                    m.strength = o.optString("strength");
                    m.price = o.optDouble("price", 0);
                    m.slug = o.optString("slug");
                    m.manufacturer_name = o.optString("manufacturer_name");
                    m.category_name = o.optString("category_name");
                    m.unit_size = o.optInt("unit_size");
                    m.unit = o.optString("unit");
                    medicines.add(m);
                }
                dao.insertAll(medicines);
            } catch (Exception e) {
                Log.e("DatabaseInitializer", "Seeding medicines failed", e);
            }
        });
    }
}
