package com.zendafen.prescriptionmaker.database;

import java.util.List;

public interface MedicineDao {

    void insertAll(List<Medicine> medicines);

    List<Medicine> searchMedicines(String query);

    List<Medicine> getAllMedicines();

    void deleteAll();

    /**
     * Unlike insertAll, this single insert returns a long result.
     */
    long insert(Medicine medicine);

    int getCount();

    Medicine getMedicine(String name, String strength);
}
