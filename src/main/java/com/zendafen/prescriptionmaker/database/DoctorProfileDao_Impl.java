/*
 * Stores and reads a doctor profile in the `doctor_profile` table through Room. The constructor
 * builds two statement adapters: an INSERT OR REPLACE and an UPDATE keyed on id. Each binds the
 * thirteen profile columns in the same fixed order. `insert` and `update` run those adapters
 * inside a transaction on the shared `__db` handle. `getProfile` reads only the row whose id is 1
 * and copies it back into a `DoctorProfile` column by column.
 */
package com.zendafen.prescriptionmaker.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class DoctorProfileDao_Impl implements DoctorProfileDao {
  /**
   * Every adapter statement, transaction and query in this class runs on this one handle, passed
   * to the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Because its SQL replaces on conflict, inserting a profile whose id already exists overwrites
   * that row instead of failing. For example, two inserts with id 1 leave one row holding the
   * second set of values.
   */
  private final EntityInsertionAdapter<DoctorProfile> __insertionAdapterOfDoctorProfile;

  /**
   * Runs UPDATE OR ABORT, so a constraint conflict aborts the statement. A profile whose id
   * matches no row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<DoctorProfile> __updateAdapterOfDoctorProfile;

  public DoctorProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDoctorProfile = new EntityInsertionAdapter<DoctorProfile>(__db) {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 13 follow this column list, so `bind` must fill them in exactly this
        // order; reordering either side would store values in the wrong columns.
        return "INSERT OR REPLACE INTO `doctor_profile` (`id`,`name`,`designation`,`institution`,`specialization`,`extraInfo`,`mobile`,`email`,`password`,`chamberName`,`chamberAddress`,`visitingTime`,`signaturePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DoctorProfile value) {
        // The int id widens to a long for binding. Each null String below is bound as SQL NULL
        // rather than an empty string, which lets `getProfile` restore it as null.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.designation == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.designation);
        }
        if (value.institution == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.institution);
        }
        if (value.specialization == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.specialization);
        }
        if (value.extraInfo == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.extraInfo);
        }
        if (value.mobile == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.mobile);
        }
        if (value.email == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.email);
        }
        if (value.password == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.password);
        }
        if (value.chamberName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.chamberName);
        }
        if (value.chamberAddress == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.chamberAddress);
        }
        if (value.visitingTime == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.visitingTime);
        }
        if (value.signaturePath == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.signaturePath);
        }
      }
    };
    this.__updateAdapterOfDoctorProfile = new EntityDeletionOrUpdateAdapter<DoctorProfile>(__db) {
      @Override
      protected String createQuery() {
        // The id appears twice: placeholder 1 in the SET list and placeholder 14 in the WHERE
        // clause that picks the row to change.
        return "UPDATE OR ABORT `doctor_profile` SET `id` = ?,`name` = ?,`designation` = ?,`institution` = ?,`specialization` = ?,`extraInfo` = ?,`mobile` = ?,`email` = ?,`password` = ?,`chamberName` = ?,`chamberAddress` = ?,`visitingTime` = ?,`signaturePath` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DoctorProfile value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.designation == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.designation);
        }
        if (value.institution == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.institution);
        }
        if (value.specialization == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.specialization);
        }
        if (value.extraInfo == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.extraInfo);
        }
        if (value.mobile == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.mobile);
        }
        if (value.email == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.email);
        }
        if (value.password == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.password);
        }
        if (value.chamberName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.chamberName);
        }
        if (value.chamberAddress == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.chamberAddress);
        }
        if (value.visitingTime == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.visitingTime);
        }
        if (value.signaturePath == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.signaturePath);
        }
        // Placeholder 14 gets the same id as placeholder 1, so an update rewrites the id to its
        // own value and never moves a row to another id.
        stmt.bindLong(14, value.id);
      }
    };
  }

  @Override
  public void insert(final DoctorProfile profile) {
    // This check runs before the transaction is opened, so a call from inside a suspending
    // transaction fails before anything is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDoctorProfile.insert(profile);
      // This is reached only if the insert did not throw. `endTransaction` then commits; otherwise
      // it rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      // Placed in `finally` so the transaction is closed on both success and exception; a missed
      // `endTransaction` would leave the database stuck in an open transaction.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DoctorProfile profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns the number of changed rows, but `update` returns void. Callers cannot
      // tell whether any row matched the id.
      __updateAdapterOfDoctorProfile.handle(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DoctorProfile getProfile() {
    // The id is fixed in the SQL, so a profile stored under any other id is never returned by this
    // method.
    final String _sql = "SELECT * FROM doctor_profile WHERE id = 1";
    // The count is 0 because this SQL has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. If the table lacks one
      // of these columns, this throws instead of returning -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
      final int _cursorIndexOfInstitution = CursorUtil.getColumnIndexOrThrow(_cursor, "institution");
      final int _cursorIndexOfSpecialization = CursorUtil.getColumnIndexOrThrow(_cursor, "specialization");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfChamberName = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberName");
      final int _cursorIndexOfChamberAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberAddress");
      final int _cursorIndexOfVisitingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "visitingTime");
      final int _cursorIndexOfSignaturePath = CursorUtil.getColumnIndexOrThrow(_cursor, "signaturePath");
      final DoctorProfile _result;
      // The id filter means at most the first row is read. If no row with id 1 exists,
      // `moveToFirst` is false and the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new DoctorProfile();
        // The id column is read with `getInt`, matching the int field it was written from.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        // Each text column is checked with `isNull` before `getString`, so a stored SQL NULL comes
        // back as a Java null and not as an empty or default value.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDesignation)) {
          _result.designation = null;
        } else {
          _result.designation = _cursor.getString(_cursorIndexOfDesignation);
        }
        if (_cursor.isNull(_cursorIndexOfInstitution)) {
          _result.institution = null;
        } else {
          _result.institution = _cursor.getString(_cursorIndexOfInstitution);
        }
        if (_cursor.isNull(_cursorIndexOfSpecialization)) {
          _result.specialization = null;
        } else {
          _result.specialization = _cursor.getString(_cursorIndexOfSpecialization);
        }
        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
          _result.extraInfo = null;
        } else {
          _result.extraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        }
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _result.mobile = null;
        } else {
          _result.mobile = _cursor.getString(_cursorIndexOfMobile);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.password = null;
        } else {
          _result.password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfChamberName)) {
          _result.chamberName = null;
        } else {
          _result.chamberName = _cursor.getString(_cursorIndexOfChamberName);
        }
        if (_cursor.isNull(_cursorIndexOfChamberAddress)) {
          _result.chamberAddress = null;
        } else {
          _result.chamberAddress = _cursor.getString(_cursorIndexOfChamberAddress);
        }
        if (_cursor.isNull(_cursorIndexOfVisitingTime)) {
          _result.visitingTime = null;
        } else {
          _result.visitingTime = _cursor.getString(_cursorIndexOfVisitingTime);
        }
        if (_cursor.isNull(_cursorIndexOfSignaturePath)) {
          _result.signaturePath = null;
        } else {
          _result.signaturePath = _cursor.getString(_cursorIndexOfSignaturePath);
        }
      } else {
        // Callers must handle null here, for example before the first profile has been inserted.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if mapping throws. `release` hands
      // the `RoomSQLiteQuery` back to Room's pool, so it must come after the last cursor read.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because every column maps straight to an int or String field without a type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
