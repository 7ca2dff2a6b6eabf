/*
 * Builds a one-page prescription: the screen collects patient details, complaint, examination,
 * advice and a list of medicines, stores them as a Prescription row, and renders them with the
 * doctor profile onto an A4-sized PDF that is saved, opened or shared. onCreate reads an optional
 * PRESCRIPTION_ID extra to edit an existing row, starts background loads of that record, the
 * doctor profile and the medicine names, then wires the buttons. Medicines live in
 * selectedMedicines as JSON objects with name, dosage and instruction keys, and the list UI, the
 * database save and the PDF all read that same list. editingMedicineIndex links a row's edit
 * button to the next press of the add button. The save, download and share buttons each call the
 * save first, and download and share then draw the page from the current field text.
 */
package com.zendafen.prescriptionmaker;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zendafen.prescriptionmaker.database.AppDatabase;
import com.zendafen.prescriptionmaker.database.DoctorProfile;
import com.zendafen.prescriptionmaker.database.Medicine;
import com.zendafen.prescriptionmaker.database.Prescription;
import com.zendafen.prescriptionmaker.databinding.ActivityCreatePrescriptionBinding;
import com.zendafen.prescriptionmaker.databinding.ItemSelectedMedicineBinding;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreatePrescriptionActivity extends AppCompatActivity {

    private ActivityCreatePrescriptionBinding binding;
    /**
     * Filled on a background thread by loadDoctorProfile and read when the PDF is drawn; while it
     * is still null the header and signature fall back to placeholder text and the bundled
     * signature image.
     */
    private DoctorProfile doctorProfile;
    /**
     * Backing list of the medicine autocomplete, filled from MedicineProvider and from online
     * search and kept sorted; setupMedicineAutocomplete hands it to a fresh ArrayAdapter after
     * every change.
     */
    private List<String> medicineNames = new ArrayList<>();
    /**
     * Medicines of this prescription in display order; each entry holds string values under
     * "name", "dosage" and "instruction", which the row list, the PDF and the stored JSON column
     * all read back with getString.
     */
    private List<JSONObject> selectedMedicines = new ArrayList<>();
    /**
     * Starts at the current date and is changed only by the date picker, so the picker reopens on
     * the last picked day rather than on a date loaded from a saved prescription.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Position in selectedMedicines that the next add replaces, or -1 when the add button appends;
     * a row's edit button sets it and the delete handler keeps it in step.
     */
    private int editingMedicineIndex = -1;
    /**
     * Row id being edited, or -1 for a new prescription until the first insert returns its id.
     */
    private int prescriptionId = -1;
    /** Runs the saves one after another, so a later save sees the id that an earlier insert set. */
    private final ExecutorService saveExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreatePrescriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // An absent extra gives -1, which means a new prescription; any other value loads that
        // row.
        prescriptionId = getIntent().getIntExtra("PRESCRIPTION_ID", -1);
        if (prescriptionId != -1) {
            // The load posts its field updates to the UI thread from a background thread, so they
            // run after onCreate returns and overwrite the defaults set below, such as today's
            // date and the "Years" age unit.
            loadPrescriptionData(prescriptionId);
        }

        loadMedicines();
        loadDoctorProfile();
        setupDatePicker();
        setupMedicineAutocomplete();
        setupDropdowns();

        // The end icon of the medicine field starts an online search for whatever is typed; an
        // empty query only shows a toast.
        binding.medicineInputLayout.setEndIconOnClickListener(v -> {
            String q = binding.acMedicine.getText().toString().trim();
            searchMedicineOnline(q);
        });

        binding.btnAddMedicine.setOnClickListener(v -> addOrUpdateMedicine());

        binding.btnSavePrescription.setOnClickListener(v -> {
            if (!savePrescriptionToDb()) {
                binding.etPatientName.setError("Enter patient name");
                return;
            }
            Toast.makeText(this, "Prescription Saved Locally", Toast.LENGTH_SHORT).show();
            finish();
        });

        // The save is queued on saveExecutor while the PDF is drawn right away on the UI thread
        // from the fields, so the PDF does not wait for the database write.
        binding.btnDownloadPdf.setOnClickListener(v -> {
            savePrescriptionToDb();
            generateAndSavePdf(true);
        });

        binding.btnSharePdf.setOnClickListener(v -> {
            savePrescriptionToDb();
            generateAndSavePdf(false);
        });
    }

    private void loadDoctorProfile() {
        // A fresh single-thread executor runs the query; the result is assigned to the field
        // directly, and nothing already drawn is refreshed when it arrives.
        Executors.newSingleThreadExecutor().execute(() -> {
            doctorProfile = AppDatabase.getInstance(this).doctorProfileDao().getProfile();
        });
    }

    private void loadPrescriptionData(int id) {
        Executors.newSingleThreadExecutor().execute(() -> {
            Prescription p = AppDatabase.getInstance(this).prescriptionDao().getPrescriptionById(id);
            if (p != null) {
                runOnUiThread(() -> {
                    binding.etPatientName.setText(p.patientName);
                    
                    // Age is stored as number, space, unit, for example "25 Years", which splits
                    // into "25" for the age field and "Years" for the unit dropdown; passing false
                    // to setText keeps the dropdown from filtering. A value without a space goes
                    // whole into the age field.
                    if (p.age != null && p.age.contains(" ")) {
                        String[] parts = p.age.split(" ");
                        binding.etAge.setText(parts[0]);
                        if (parts.length > 1) binding.spinnerAgeUnit.setText(parts[1], false);
                    } else {
                        binding.etAge.setText(p.age);
                    }
                    
                    binding.etDate.setText(p.date);
                    binding.etCC.setText(p.cc);
                    binding.etOE.setText(p.oe);
                    binding.etAdvice.setText(p.advice);

                    // The medicines column holds the JSON array written by savePrescriptionToDb;
                    // if parsing fails the exception is only logged, and since clear comes after
                    // the parse the list stays as it was.
                    try {
                        JSONArray array = new JSONArray(p.medicines);
                        selectedMedicines.clear();
                        for (int i = 0; i < array.length(); i++) {
                            selectedMedicines.add(array.getJSONObject(i));
                        }
                        updateMedicineListUI();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    private boolean savePrescriptionToDb() {
        String patientName = binding.etPatientName.getText().toString().trim();
        // With an empty patient name nothing is written and false is returned: the save button
        // then keeps the screen open, while download and share still build the PDF.
        if (patientName.isEmpty()) return false;

        // An existing row is fetched and updated in place, so columns not set here keep their
        // stored values; a new row is inserted once and its id kept, so the next save from this
        // screen updates it instead of adding another.
        saveExecutor.execute(() -> {
            Prescription p;
            if (prescriptionId != -1) {
                p = AppDatabase.getInstance(this).prescriptionDao().getPrescriptionById(prescriptionId);
            } else {
                p = new Prescription();
            }
            
            p.patientName = patientName;
            // Stored as "<number> <unit>", the form loadPrescriptionData splits at the space; an
            // empty age field gives " Years".
            p.age = binding.etAge.getText().toString().trim() + " " + binding.spinnerAgeUnit.getText().toString();
            p.date = binding.etDate.getText().toString();
            p.cc = binding.etCC.getText().toString();
            p.oe = binding.etOE.getText().toString();
            p.advice = binding.etAdvice.getText().toString();
            
            // JSONArray wraps each JSONObject of the list, so the column holds an array of objects
            // with the three keys in list order.
            JSONArray array = new JSONArray(selectedMedicines);
            p.medicines = array.toString();
            
            if (prescriptionId != -1) {
                AppDatabase.getInstance(this).prescriptionDao().update(p);
            } else {
               // insert returns the new row id as a long, narrowed to int to match prescriptionId.
               prescriptionId = (int) AppDatabase.getInstance(this).prescriptionDao().insert(p);
            }
        });
        return true;
    }

    private void loadMedicines() {
        // The callback replaces the whole list, sorts it and rebuilds the adapter so the dropdown
        // shows the new names.
        MedicineProvider.getAllMedicines(this, list -> {
            medicineNames.clear();
            medicineNames.addAll(list);
            Collections.sort(medicineNames);
            setupMedicineAutocomplete();
        });
    }

    private void setupDatePicker() {
        // Dates are kept as dd/MM/yyyy text in the field and in the stored row; a date already in
        // the field is not overwritten.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        if (binding.etDate.getText().toString().isEmpty()) {
            binding.etDate.setText(sdf.format(new Date()));
        }
        
        binding.etDate.setOnClickListener(v -> {
            // DatePickerDialog reports months from 0, the same base Calendar.MONTH uses, so the
            // value is set without adjustment.
            DatePickerDialog dpd = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                binding.etDate.setText(sdf.format(calendar.getTime()));
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dpd.show();
        });
    }

    private void setupMedicineAutocomplete() {
        // A new adapter is set each time the list changes, so the dropdown and its filtering start
        // from the current names.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, medicineNames);
        binding.acMedicine.setAdapter(adapter);
    }

    private void setupDropdowns() {
        String[] ageUnits = {"Years", "Months", "Days"};
        ArrayAdapter<String> ageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, ageUnits);
        binding.spinnerAgeUnit.setAdapter(ageAdapter);
        // Sets the default unit without filtering the dropdown; a loaded prescription replaces it
        // afterwards.
        binding.spinnerAgeUnit.setText(ageUnits[0], false);

        // These are suggestions only: the dosage and instruction fields stay editable, so typed
        // free text is kept as is.
        String[] dosages = {"1+1+1", "1+0+1", "1+1+0", "0+0+1", "0+1+0", "1+0+0", "1/2+1/2+1/2", "1/2+0+1/2", "1/2+0+0", "0+0+1/2", "2+2+2", "1-2 times daily", "As needed"};
        ArrayAdapter<String> dosageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, dosages);
        binding.etDosage.setAdapter(dosageAdapter);

        String[] instructions = {"\u0996\u09be\u0993\u09df\u09be\u09b0 \u09aa\u09b0\u09c7",
                "\u0996\u09be\u0993\u09df\u09be\u09b0 \u0986\u0997\u09c7",
                "\u09ad\u09b0\u09be \u09aa\u09c7\u099f\u09c7", "\u0996\u09be\u09b2\u09bf \u09aa\u09c7\u099f\u09c7",
                "\u099a\u09bf\u09ac\u09bf\u09df\u09c7 \u0996\u09be\u09ac\u09c7\u09a8",
                "\u099c\u09b2\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7",
                "\u0998\u09c1\u09ae\u09be\u09a8\u09cb\u09b0 \u0986\u0997\u09c7",
                "\u09ac\u09cd\u09af\u09a5\u09be \u09b9\u09b2\u09c7"};
        ArrayAdapter<String> instructionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, instructions);
        binding.etInstruction.setAdapter(instructionAdapter);

        // An AutoCompleteTextView normally opens its list only after typing; these listeners open
        // the full list on focus and on tap so a preset can be picked without typing.
        binding.etDosage.setOnFocusChangeListener((v, hasFocus) -> { if (hasFocus) binding.etDosage.showDropDown(); });
        binding.etDosage.setOnClickListener(v -> binding.etDosage.showDropDown());
        binding.etInstruction.setOnFocusChangeListener((v, hasFocus) -> { if (hasFocus) binding.etInstruction.showDropDown(); });
        binding.etInstruction.setOnClickListener(v -> binding.etInstruction.showDropDown());
    }

    private void searchMedicineOnline(String query) {
        if (query.isEmpty()) {
            Toast.makeText(this, "Enter medicine name to search online", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(this, "Searching online...", Toast.LENGTH_SHORT).show();

        // The request blocks, so it runs on its own executor and hands results back through
        // runOnUiThread.
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                // The query is URL-encoded, so spaces and symbols in a medicine name survive as
                // one parameter. The service address is the setting drug.suggestions.url (a system
                // property), which defaults to the public service.
                String urlString = System.getProperty("drug.suggestions.url",
                        "https://clinicaltables.nlm.nih.gov/api/drug_suggestions/v3/search") + "?terms=" + 
                                   URLEncoder.encode(query, "UTF-8");
                
                // An error status makes getInputStream throw, which lands in the catch below and
                // shows the Search failed toast.
                HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
                conn.setRequestMethod("GET");
                
                StringBuilder content = new StringBuilder();
                // Lines are joined without separators; for JSON this only drops whitespace between
                // tokens.
                try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        content.append(inputLine);
                    }
                }

                // The reply is read as a JSON array whose element at index 1 holds the suggestion
                // strings; any other shape throws and ends in the Search failed toast.
                JSONArray response = new JSONArray(content.toString());
                JSONArray suggestions = response.getJSONArray(1);
                List<String> onlineResults = new ArrayList<>();
                for (int i = 0; i < suggestions.length(); i++) {
                    onlineResults.add(suggestions.getString(i));
                }

                // List and adapter changes run on the UI thread: results are stored locally,
                // merged into medicineNames skipping names already present, sorted, and the
                // dropdown is opened to show them.
                runOnUiThread(() -> {
                    if (onlineResults.isEmpty()) {
                        Toast.makeText(this, "No results found online", Toast.LENGTH_SHORT).show();
                    } else {
                        saveOnlineResultsLocally(onlineResults);
                        for (String name : onlineResults) {
                            if (!medicineNames.contains(name)) {
                                medicineNames.add(name);
                            }
                        }
                        Collections.sort(medicineNames);
                        setupMedicineAutocomplete();
                        binding.acMedicine.showDropDown();
                        Toast.makeText(this, "Found " + onlineResults.size() + " suggestions", Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(this, "Search failed", Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void saveOnlineResultsLocally(List<String> results) {
        // Runs on its own background thread, so the names appear in the dropdown before they are
        // stored.
        Executors.newSingleThreadExecutor().execute(() -> {
            AppDatabase db = AppDatabase.getInstance(this);
            for (String result : results) {
                // Split at the last space into name and strength
                int lastSpace = result.lastIndexOf(' ');
                String name = result;
                String strength = "";
                
                // A space above index 0 is needed to split: "ABC 10" gives name "ABC" and strength
                // "10", with trim dropping the separating space; a result with no space, or only a
                // leading one, is stored whole as the name with an empty strength.
                if (lastSpace > 0) {
                    name = result.substring(0, lastSpace).trim();
                    strength = result.substring(lastSpace).trim();
                }

                // The name and strength pair is looked up first so repeated searches do not insert
                // the same medicine twice.
                Medicine existing = db.medicineDao().getMedicine(name, strength);
                if (existing == null) {
                    Medicine med = new Medicine();
                    med.medicine_name = name;
                    med.strength = strength;
                    med.category_name = "Online Search";
                    db.medicineDao().insert(med);
                }
            }
        });
    }

    private void addOrUpdateMedicine() {
        // Only the name is required; dosage and instruction may be empty strings, which the row
        // list and the PDF then leave out.
        String name = binding.acMedicine.getText().toString().trim();
        String dosage = binding.etDosage.getText().toString().trim();
        String instruction = binding.etInstruction.getText().toString().trim();

        if (name.isEmpty()) {
            binding.medicineInputLayout.setError("Enter medicine name");
            return;
        }
        binding.medicineInputLayout.setError(null);

        // JSONObject.put declares a checked JSONException, hence the try; a failure is only logged
        // and the input fields keep their text.
        try {
            JSONObject medObj = new JSONObject();
            medObj.put("name", name);
            medObj.put("dosage", dosage);
            medObj.put("instruction", instruction);

            // In edit mode the object replaces the entry at editingMedicineIndex, then the index
            // and the button icon return to add mode.
            if (editingMedicineIndex != -1) {
                selectedMedicines.set(editingMedicineIndex, medObj);
                editingMedicineIndex = -1;
                binding.btnAddMedicine.setIconResource(android.R.drawable.ic_input_add);
            } else {
                selectedMedicines.add(medObj);
            }
            
            updateMedicineListUI();
            clearMedicineInput();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearMedicineInput() {
        binding.acMedicine.setText("");
        binding.etDosage.setText("");
        binding.etInstruction.setText("");
        // Focus goes back to the name field so the next medicine can be typed right away.
        binding.acMedicine.requestFocus();
    }

    private void updateMedicineListUI() {
        // Every row is rebuilt from selectedMedicines on each change instead of updating single
        // views, so row numbers and the indexes captured by the buttons always match the list.
        binding.llMedicineContainer.removeAllViews();
        if (selectedMedicines.isEmpty()) {
            binding.tvNoMedicine.setVisibility(View.VISIBLE);
            return;
        }
        binding.tvNoMedicine.setVisibility(View.GONE);

        for (int i = 0; i < selectedMedicines.size(); i++) {
            try {
                final int index = i;
                final JSONObject med = selectedMedicines.get(i);
                ItemSelectedMedicineBinding itemBinding = ItemSelectedMedicineBinding.inflate(getLayoutInflater(), binding.llMedicineContainer, false);
                
                // Example: the second entry with name "X" and dosage "1+0+1" shows "2. X (1+0+1)";
                // an empty dosage drops the parentheses.
                String medText = (index + 1) + ". " + med.getString("name");
                String d = med.getString("dosage");
                if (!d.isEmpty()) medText += " (" + d + ")";
                itemBinding.tvMedicineName.setText(medText);

                String inst = med.getString("instruction");
                if (!inst.isEmpty()) {
                    itemBinding.tvInstruction.setText("\u27a4 " + inst);
                    itemBinding.tvInstruction.setVisibility(View.VISIBLE);
                } else {
                    itemBinding.tvInstruction.setVisibility(View.GONE);
                }

                // Edit copies the entry into the input fields and switches the add button to the
                // edit icon; the list changes only when the add button is pressed.
                itemBinding.btnEdit.setOnClickListener(v -> {
                    try {
                        editingMedicineIndex = index;
                        binding.acMedicine.setText(med.getString("name"));
                        binding.etDosage.setText(med.getString("dosage"));
                        binding.etInstruction.setText(med.getString("instruction"));
                        binding.btnAddMedicine.setIconResource(android.R.drawable.ic_menu_edit);
                        binding.acMedicine.requestFocus();
                    } catch(Exception e) { e.printStackTrace(); }
                });
                
                itemBinding.btnDelete.setOnClickListener(v -> {
                    // After removal the list is redrawn, so later rows renumber and take new
                    // indexes; a row being edited moves with them, and deleting it ends the edit.
                    selectedMedicines.remove(index);
                    // For example, while row 2 is edited, deleting row 0 moves the edited entry to
                    // index 1, so the index drops by one; deleting a row after the edited one
                    // leaves the index unchanged.
                    if (index < editingMedicineIndex) {
                        editingMedicineIndex--;
                    } else if (index == editingMedicineIndex) {
                        editingMedicineIndex = -1;
                        binding.btnAddMedicine.setIconResource(android.R.drawable.ic_input_add);
                    }
                    updateMedicineListUI();
                });

                binding.llMedicineContainer.addView(itemBinding.getRoot());
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * With isDownloadOnly true the PDF is saved and opened in a viewer; with false it is written
     * to app storage and shared.
     */
    private void generateAndSavePdf(boolean isDownloadOnly) {
        PdfDocument pdfDocument = new PdfDocument();
        TextPaint textPaint = new TextPaint();
        Paint paint = new Paint();
        Paint watermarkPaint = new Paint();

        // 595 by 842 points is the A4 size in PDF units; the page number is 1 because only one
        // page is drawn.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(595, 842, 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        Canvas canvas = page.getCanvas();

        // Watermark
        try {
            Bitmap wmBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stethoscopemedical);
            if(wmBitmap != null) {
                // Alpha 30 of 255 makes the image faint; the 300 by 300 image placed at (147.5,
                // 321) is centered, since (595 − 300) / 2 = 147.5 and (842 − 300) / 2 = 321.
                watermarkPaint.setAlpha(30);
                int wmSize = 300;
                wmBitmap = Bitmap.createScaledBitmap(wmBitmap, wmSize, wmSize, true);
                canvas.drawBitmap(wmBitmap, 147.5f, 321.0f, watermarkPaint);
            }
        } catch(Exception e) { e.printStackTrace(); }

        // --- Header Section ---
        // Left: Doctor Info
        textPaint.setColor(Color.parseColor("#1A237E"));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(22);
        // A missing profile or name prints a placeholder asking for the name to be set.
        String dName = (doctorProfile != null && doctorProfile.name != null) ? doctorProfile.name : "Set Your Name";
        canvas.drawText(dName, 40, 60, textPaint);
        
        textPaint.setTextSize(11);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // Baseline of the first detail line; each present, non-empty field moves the next line
        // down 13 points, so absent fields leave no gap.
        int ly = 78;
        if (doctorProfile != null) {
            if (doctorProfile.designation != null && !doctorProfile.designation.isEmpty()) {
                canvas.drawText(doctorProfile.designation, 40, ly, textPaint);
                ly += 13;
            }
            if (doctorProfile.institution != null && !doctorProfile.institution.isEmpty()) {
                canvas.drawText(doctorProfile.institution, 40, ly, textPaint);
                ly += 13;
            }
            if (doctorProfile.specialization != null && !doctorProfile.specialization.isEmpty()) {
                canvas.drawText(doctorProfile.specialization, 40, ly, textPaint);
                ly += 13;
            }
            if (doctorProfile.extraInfo != null && !doctorProfile.extraInfo.isEmpty()) {
                canvas.drawText(doctorProfile.extraInfo, 40, ly, textPaint);
                ly += 13;
            }
            if (doctorProfile.mobile != null && !doctorProfile.mobile.isEmpty()) {
                canvas.drawText("Mobile: " + doctorProfile.mobile, 40, ly, textPaint);
            }
        } else {
            canvas.drawText("Set profile info in settings", 40, ly, textPaint);
        }

        // Right: Chamber Info
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // With right alignment x is the text's right edge, so x = 555 keeps the chamber block
        // flush with a 40-point right margin (595 − 40).
        textPaint.setTextSize(18);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        String cName = (doctorProfile != null && doctorProfile.chamberName != null) ? doctorProfile.chamberName : "Chamber Name";
        canvas.drawText(cName, 555, 65, textPaint);
        
        textPaint.setTextSize(11);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // Address and visiting time step down by 20 points, wider than the 13-point step on the
        // left.
        int ry = 85;
        if (doctorProfile != null) {
            if (doctorProfile.chamberAddress != null && !doctorProfile.chamberAddress.isEmpty()) {
                canvas.drawText(doctorProfile.chamberAddress, 555, ry, textPaint);
                ry += 20;
            }
            if (doctorProfile.visitingTime != null && !doctorProfile.visitingTime.isEmpty()) {
                canvas.drawText(doctorProfile.visitingTime, 555, ry, textPaint);
            }
        }

        // --- Divider Line 1 ---
        paint.setColor(Color.parseColor("#1A237E"));
        paint.setStrokeWidth(1.5f);
        // Lines span x 40 to 555, the same 40-point margin on both sides of the page.
        canvas.drawLine(40, 145, 555, 145, paint);

        // --- Patient Info Row ---
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setTextSize(11);
        textPaint.setColor(Color.BLACK);
        
        canvas.drawText("Patient Name: " + binding.etPatientName.getText().toString(), 40, 165, textPaint);
        // Age is rebuilt from the live fields the same way savePrescriptionToDb builds it, not
        // read from the stored row.
        String ageDisplay = binding.etAge.getText().toString() + " " + binding.spinnerAgeUnit.getText().toString();
        canvas.drawText("Age: " + ageDisplay, 350, 165, textPaint);
        canvas.drawText("Date: " + binding.etDate.getText().toString(), 470, 165, textPaint);

        // --- Divider Line 2 ---
        canvas.drawLine(40, 175, 555, 175, paint);
        
        // Vertical Line after labels
        canvas.drawLine(160, 175, 160, 780, paint);

        // --- Content Body ---
        
        // 1. C/C:
        textPaint.setColor(Color.parseColor("#1A237E"));
        // Bold carries over from the patient row; only colour and size change for the label.
        textPaint.setTextSize(12);
        canvas.drawText("C/C:", 50, 200, textPaint);
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // Left-column text wraps at 100 points starting from x 50, so it ends at 150 before the
        // divider at x 160; each section starts at a fixed y, independent of how long the one
        // above is.
        drawWrappedText(canvas, binding.etCC.getText().toString(), 50, 220, 100, textPaint);

        // 2. O/E:
        textPaint.setColor(Color.parseColor("#1A237E"));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText("O/E:", 50, 350, textPaint);
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        drawWrappedText(canvas, binding.etOE.getText().toString(), 50, 370, 100, textPaint);

        // 3. Adv:
        textPaint.setColor(Color.parseColor("#1A237E"));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText("Adv:", 50, 500, textPaint);
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        drawWrappedText(canvas, binding.etAdvice.getText().toString(), 50, 520, 100, textPaint);

        // 4. Rx
        textPaint.setColor(Color.parseColor("#1A237E"));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setTextSize(26);
        canvas.drawText("Rx", 180, 210, textPaint);
        
        textPaint.setTextSize(11);
        // Each medicine takes 16 points for its name line, plus 20 for an instruction line or 8
        // without one, so an entry uses 36 or 24 points; after three entries with instructions the
        // fourth starts at 240 + 3 × 36 = 348.
        int medY = 240;
        for (int i = 0; i < selectedMedicines.size(); i++) {
            try {
                JSONObject med = selectedMedicines.get(i);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                String medName = (i + 1) + ". " + med.getString("name");
                canvas.drawText(medName, 185, medY, textPaint);
                
                String d = med.getString("dosage");
                if (!d.isEmpty()) {
                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                    // Dosage goes at x 420 on the same baseline as the name, with leading spaces
                    // padding it further right.
                    canvas.drawText("   (" + d + ")", 420, medY, textPaint);
                }
                medY += 16;
                
                String inst = med.getString("instruction");
                if (!inst.isEmpty()) {
                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
                    canvas.drawText("      \u27a4 " + inst, 185, medY, textPaint);
                    medY += 20;
                } else {
                    medY += 8;
                }
            } catch (Exception ignored) {}
        }

        // Signature Section
        try {
            Bitmap sigBitmap;
            // A profile signature path is decoded from that file, otherwise the bundled image is
            // used; a file that fails to decode gives null and no signature is drawn.
            if (doctorProfile != null && doctorProfile.signaturePath != null) {
                sigBitmap = BitmapFactory.decodeFile(doctorProfile.signaturePath);
            } else {
                sigBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sincature);
            }
            if (sigBitmap != null) {
                // Scaled to 160 by 80 and placed at x 395, so its right edge meets the 555 margin.
                Bitmap scaledSig = Bitmap.createScaledBitmap(sigBitmap, 160, 80, true);
                canvas.drawBitmap(scaledSig, 395, 680, null);
            }
        } catch (Exception e) { e.printStackTrace(); }
        
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawLine(420, 750, 555, 750, paint);
        // The name is right-aligned at 555 under the signature line; without a profile an empty
        // string is drawn.
        canvas.drawText((doctorProfile != null && doctorProfile.name != null) ? doctorProfile.name : "", 555, 765, textPaint);

        // Footer
        canvas.drawLine(40, 790, 555, 790, paint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // 297.5 is half the 595-point page width, the center point for Paint.Align.CENTER.
        canvas.drawText("Please bring this prescription with you on your next visit.", 297.5f, 810, textPaint);

        pdfDocument.finishPage(page);
        // A millisecond timestamp gives each export its own file name instead of overwriting an
        // earlier one.
        String fileName = "Prescription_" + System.currentTimeMillis() + ".pdf";

        // From API level Q a download goes through MediaStore into the shared Downloads
        // collection; older versions and every share write to the app's external files directory
        // and pass the file on through FileProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isDownloadOnly) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            Uri uri = getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            // If the insert returns null nothing is written and no message is shown.
            if (uri != null) {
                try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                    pdfDocument.writeTo(out);
                    Toast.makeText(this, "PDF saved to Downloads", Toast.LENGTH_SHORT).show();
                    openPdf(uri);
                } catch (IOException e) { e.printStackTrace(); Toast.makeText(this, "Failed to save PDF", Toast.LENGTH_SHORT).show(); }
            }
        } else {
            File file = new File(getExternalFilesDir(null), fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                pdfDocument.writeTo(out);
                if (isDownloadOnly) {
                    Toast.makeText(this, "PDF saved to internal storage", Toast.LENGTH_SHORT).show();
                    // Other apps receive a content URI rather than a file path; the authority,
                    // package name plus ".provider", has to match the FileProvider declared for
                    // this app.
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                    openPdf(uri);
                } else { sharePdf(file); }
            } catch (IOException e) { e.printStackTrace(); Toast.makeText(this, "Error generating PDF", Toast.LENGTH_SHORT).show(); }
        }
        // Runs after the write and its IOException handler, releasing the document in both the
        // saved and failed cases.
        pdfDocument.close();
    }

    private void openPdf(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // The read grant lets the viewer open the content URI; startActivity throws when no app
        // handles PDFs, which becomes a toast.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try { startActivity(intent); } catch (Exception e) { Toast.makeText(this, "No PDF viewer found", Toast.LENGTH_SHORT).show(); }
    }

    /**
     * Lays out text with StaticLayout at the given width, lines spaced 1.2 times, and draws it
     * with its top-left corner at (x, y); save, translate and restore keep the shift from
     * affecting later drawing. Null or empty text draws nothing.
     */
    private void drawWrappedText(Canvas canvas, String text, int x, int y, int width, TextPaint paint) {
        if (text == null || text.isEmpty()) return;
        StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0.0f, 1.2f)
                .setIncludePad(false)
                .build();
        canvas.save();
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    private void sharePdf(File file) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser lets the user pick the target app each time, and the stream URI carries a read
        // grant for that app.
        startActivity(Intent.createChooser(intent, "Share Prescription via"));
    }
}
