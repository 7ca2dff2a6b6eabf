/*
 * Insert, update and read operations for the stored doctor profile.
 */
package com.zendafen.prescriptionmaker.database;

public interface DoctorProfileDao {

    void insert(DoctorProfile profile);

    void update(DoctorProfile profile);

    DoctorProfile getProfile();
}
