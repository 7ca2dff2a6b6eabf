package com.zendafen.prescriptionmaker.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved prescription. medicines holds a JSON array of {name, dosage, instruction} objects.
 */
@Entity(tableName = "prescriptions")
public class Prescription {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String patientName;
    public String age;
    public String date;
    public String cc;
    public String oe;
    public String advice;
    public String medicines;
}
