/*
 * Room queries over saved prescriptions, with the highest id first. Search compares patientName
 * with SQL LIKE, so callers supply any % wildcards themselves, and SQLite LIKE ignores ASCII
 * letter case.
 */
package com.zendafen.prescriptionmaker.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PrescriptionDao {

    @Query("SELECT * FROM prescriptions ORDER BY id DESC")
    List<Prescription> getAllPrescriptions();

    @Query("SELECT * FROM prescriptions WHERE patientName LIKE :query ORDER BY id DESC")
    List<Prescription> searchPrescriptions(String query);

    @Query("SELECT * FROM prescriptions WHERE id = :id")
    Prescription getPrescriptionById(int id);

    @Insert
    long insert(Prescription prescription);

    @Update
    void update(Prescription prescription);

    @Delete
    void delete(Prescription prescription);
}
