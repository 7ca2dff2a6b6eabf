/*
 * Robolectric tests of PDF export from a new prescription: each test clicks the share or download
 * button, then checks the intent the activity started, the bytes that were written and the text
 * drawn on the page. The setup method runs before every test, so each test starts from its own
 * filled form. Drawn text is read back from ShadowPdfDocument.lastCanvas, the canvas of the page
 * started last.
 */
package com.zendafen.prescriptionmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import standin.ShadowPdfDocument;

public class PdfExportTest extends AppHarness {

    private Activity form;

    /** A new prescription for one patient with two medicines. */
    @Before
    public void fillPrescription() {
        form = openNewPrescription();
        ((TextView) form.findViewById(R.id.etPatientName)).setText("Rahim Uddin");
        addMedicine(form, "Napa 500mg", "1+0+1", "");
        addMedicine(form, "Seclo 20mg", "0+0+1", "");
    }

    /**
     * Joins every drawText call recorded on the last page's canvas, one per line. An expected
     * string with an inner newline, such as "1. Napa 500mg\n   (1+0+1)\n", therefore means two
     * draw calls in that order. Text drawn on earlier pages is not seen.
     */
    private static String drawnText() {
        ShadowCanvas canvas = shadowOf(ShadowPdfDocument.lastCanvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            text.append(canvas.getDrawnTextEvent(i).text).append('\n');
        }
        return text.toString();
    }

    @Test
    public void shareWritesThePdfAndOffersItThroughTheFileProvider() throws Exception {
        form.findViewById(R.id.btnSharePdf).performClick();

        Intent chooser = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the PDF's content uri is
        // that intent's EXTRA_STREAM.
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zendafen.prescriptionmaker.provider", uri.getAuthority());
        // Only the uri's last segment is used, so this finds the file only if it sits directly in
        // the external files directory.
        File pdf = new File(form.getExternalFilesDir(null), uri.getLastPathSegment());
        assertTrue(pdf.getName().matches("Prescription_\\d+\\.pdf"));
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));

        String text = drawnText();
        assertTrue(text, text.contains("Patient Name: Rahim Uddin"));
        assertTrue(text, text.contains("1. Napa 500mg\n   (1+0+1)\n"));
        assertTrue(text, text.contains("2. Seclo 20mg\n   (0+0+1)\n"));
    }

    @Test
    public void downloadSavesToDownloadsThroughMediaStoreAndOpensAViewer() {
        Uri entry = Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Registered before the click so that the app's write to this uri lands in written; the
        // uri is the one the first insert is expected to return.
        shadowOf(form.getContentResolver()).registerOutputStream(entry, written);
        form.findViewById(R.id.btnDownloadPdf).performClick();

        ContentValues values = shadowOf(form.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("Prescription_\\d+\\.pdf"));
        assertEquals("application/pdf", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(written.toString().startsWith("%PDF"));
        assertEquals("PDF saved to Downloads", ShadowToast.getTextOfLatestToast());

        Intent view = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(entry, view.getData());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The download also stores the prescription; waitFor polls because that write may finish
        // after the click returns.
        waitFor(() -> db(d -> d.prescriptionDao().getAllPrescriptions().size()) == 1);
    }
}
