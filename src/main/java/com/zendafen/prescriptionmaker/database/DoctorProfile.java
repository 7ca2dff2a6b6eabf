/*
 * A plain Room entity holding the doctor's header details, contact data, chamber information and
 * signature file path, all as nullable strings.
 */
package com.zendafen.prescriptionmaker.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The single doctor profile. id defaults to 1, the row that DoctorProfileDao.getProfile reads.
 */
@Entity(tableName = "doctor_profile")
public class DoctorProfile {
    @PrimaryKey
    public int id = 1;

    public String name;
    public String designation;
    public String institution;
    public String specialization;
    public String extraInfo;
    public String mobile;
    public String email;
    public String password;
    public String chamberName;
    public String chamberAddress;
    public String visitingTime;
    public String signaturePath;
}
