/*
 * Room queries over `medicines`: bulk and single inserts, listing, counting, clearing, a LIKE name
 * search and an exact name-and-strength lookup.
 */
package com.zendafen.prescriptionmaker.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MedicineDao {

    @Insert
    void insertAll(List<Medicine> medicines);

    /**
     * The caller supplies any % wildcards; without them, LIKE matches only whole names.
     */
    @Query("SELECT * FROM medicines WHERE medicine_name LIKE :query")
    List<Medicine> searchMedicines(String query);

    @Query("SELECT * FROM medicines")
    List<Medicine> getAllMedicines();

    @Query("DELETE FROM medicines")
    void deleteAll();

    @Insert
    long insert(Medicine medicine);

    @Query("SELECT COUNT(*) FROM medicines")
    int getCount();

    @Query("SELECT * FROM medicines WHERE medicine_name = :name AND strength = :strength LIMIT 1")
    Medicine getMedicine(String name, String strength);
}
