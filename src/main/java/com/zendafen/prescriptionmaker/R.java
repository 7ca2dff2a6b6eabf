package com.zendafen.prescriptionmaker;

/** @noinspection ALL */

public final class R {

  private R() {}

  public static final class color {

    private color() {}

    public static int accent_blue = 2131034137;

    public static int accent_medical = 2131034140;

    public static int background_white = 2131034147;

    public static int bg_light = 2131034148;

    public static int black = 2131034149;

    public static int card_border = 2131034164;

    public static int primary_blue = 2131035055;

    public static int primary_dark = 2131035056;

    public static int primary_light = 2131035059;

    public static int primary_medical = 2131035062;

    public static int text_grey = 2131035079;

    public static int text_main = 2131035080;

    public static int text_sub = 2131035081;

    public static int white = 2131035084;
  }

  public static final class drawable {

    private drawable() {}

    public static int ic_launcher_background = 2131165352;

    public static int ic_launcher_foreground = 2131165353;

    public static int sincature = 2131165439;

    public static int stethoscopemedical = 2131165440;
  }

  public static final class id {

    private id() {}

    public static int acMedicine = 2131230735;

    public static int btnAddMedicine = 2131230833;

    public static int btnClearSignature = 2131230834;

    public static int btnCreateNew = 2131230835;

    public static int btnDelete = 2131230836;

    public static int btnDeleteMed = 2131230837;

    public static int btnDownload = 2131230838;

    public static int btnDownloadPdf = 2131230839;

    public static int btnEdit = 2131230840;

    public static int btnEditMed = 2131230841;

    public static int btnOk = 2131230842;

    public static int btnSave = 2131230843;

    public static int btnSavePrescription = 2131230844;

    public static int btnSharePdf = 2131230845;

    public static int btnSubmit = 2131230846;

    public static int etAdvice = 2131230931;

    public static int etAge = 2131230932;

    public static int etCC = 2131230933;

    public static int etChamberAddress = 2131230934;

    public static int etChamberName = 2131230935;

    public static int etDate = 2131230936;

    public static int etDesignation = 2131230937;

    public static int etDosage = 2131230938;

    public static int etEmail = 2131230939;

    public static int etExtraInfo = 2131230940;

    public static int etInstitution = 2131230941;

    public static int etInstruction = 2131230942;

    public static int etMobile = 2131230943;

    public static int etName = 2131230944;

    public static int etOE = 2131230945;

    public static int etPassword = 2131230946;

    public static int etPatientName = 2131230947;

    public static int etSearch = 2131230948;

    public static int etSpecialization = 2131230949;

    public static int etVisitingTime = 2131230950;

    public static int headerBg = 2131230979;

    public static int ivPremiumBadge = 2131231004;

    public static int llMedicineContainer = 2131231018;

    public static int medicineInputLayout = 2131231045;

    public static int profileCard = 2131231138;

    public static int rvSavedPrescriptions = 2131231153;

    public static int searchLayout = 2131231164;

    public static int signatureView = 2131231184;

    public static int spinnerAgeUnit = 2131231196;

    public static int toolbar = 2131231256;

    public static int tvAddedMedicineDetails = 2131231272;

    public static int tvAddedMedicineName = 2131231273;

    public static int tvAppTitle = 2131231274;

    public static int tvDoctorDesignation = 2131231275;

    public static int tvDoctorName = 2131231276;

    public static int tvExpiry = 2131231277;

    public static int tvInstruction = 2131231278;

    public static int tvMedicineName = 2131231279;

    public static int tvNoMedicine = 2131231280;

    public static int tvPatientName = 2131231281;

    public static int tvPrescriptionDate = 2131231282;

    public static int tvRecentLabel = 2131231283;

    public static int tvStatus = 2131231284;
  }

  public static final class layout {

    private layout() {}

    public static int activity_activation = 2131427356;

    public static int activity_create_prescription = 2131427357;

    public static int activity_main = 2131427358;

    public static int activity_profile = 2131427359;

    public static int dialog_success = 2131427378;

    public static int item_added_medicine = 2131427381;

    public static int item_prescription = 2131427382;

    public static int item_selected_medicine = 2131427383;
  }

  public static final class mipmap {

    private mipmap() {}

    public static int ic_launcher = 2131558400;

    public static int ic_launcher_foreground = 2131558401;

    public static int ic_launcher_round = 2131558402;
  }

  public static final class string {

    private string() {}

    public static int advice_adv = 2131755035;

    public static int age = 2131755036;

    public static int app_name = 2131755040;

    public static int chief_complaints = 2131755057;

    public static int clinical_details = 2131755059;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131755060;

    public static int date = 2131755080;

    public static int default_web_client_id = 2131755081;

    public static int dosage_hint = 2131755082;

    public static int download = 2131755083;

    public static int firebase_database_url = 2131755092;

    public static int gcm_defaultSenderId = 2131755093;

    public static int google_api_key = 2131755094;

    public static int google_app_id = 2131755095;

    public static int google_crash_reporting_api_key = 2131755096;

    public static int google_storage_bucket = 2131755097;

    public static int instruction_hint = 2131755100;

    public static int medicine_name_power = 2131755141;

    public static int no_medicines_added = 2131755210;

    public static int on_examination = 2131755211;

    public static int patient_information = 2131755217;

    public static int patient_name = 2131755218;

    public static int prescription_rx = 2131755219;

    public static int project_id = 2131755220;

    public static int share = 2131755225;
  }

  public static final class style {

    private style() {}

    public static int Base_Theme_PrescriptionMaker = 2131820663;

    public static int Theme_PrescriptionMaker = 2131821242;
  }

  public static final class xml {

    private xml() {}

    public static int backup_rules = 2131951616;

    public static int data_extraction_rules = 2131951617;

    public static int file_paths = 2131951618;
  }
}
