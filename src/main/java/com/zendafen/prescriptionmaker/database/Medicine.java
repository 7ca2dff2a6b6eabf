/*
 * Room entity for the `medicines` table, one instance per row; an id left at 0 is assigned by
 * SQLite on insert.
 */
package com.zendafen.prescriptionmaker.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "medicines")
public class Medicine {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String medicine_name;
    public String generic_name;
    public String strength;
    public double price;
    public String slug;
    public String manufacturer_name;
    public String category_name;
    public int unit_size;
    public String unit;
}
