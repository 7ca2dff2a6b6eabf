package com.zendafen.prescriptionmaker.database;

/**
 * Plain holder with public mutable fields. id stays 0 until it is assigned.
 */
public class Medicine {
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
