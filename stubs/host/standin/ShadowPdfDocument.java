// Stands in for the device's PDF renderer: a Robolectric shadow of PdfDocument drawing each page on a
// white page-sized bitmap; writeTo writes a minimal PDF holding each page bitmap as a full-page image.
package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.Page;
import android.graphics.pdf.PdfDocument.PageInfo;
import dalvik.system.CloseGuard;
import java.io.*;
import java.util.*;
import java.util.zip.DeflaterOutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    // The canvas of the last started page; under LEGACY graphics shadowOf(it) records what was drawn.
    public static Canvas lastCanvas;
    @RealObject private PdfDocument real;
    private final List<Bitmap> pages = new ArrayList<>();
    private final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
    private final List<Integer> offsets = new ArrayList<>();

    /**
     * No check that the previous page was finished or that the document is still open; PdfDocument
     * throws IllegalStateException in those cases.
     */
    @Implementation
    protected Page startPage(PageInfo info) {
        Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        pages.add(bitmap);
        lastCanvas = new Canvas(bitmap);
        return ReflectionHelpers.callConstructor(Page.class,
                ClassParameter.from(Canvas.class, lastCanvas), ClassParameter.from(PageInfo.class, info));
    }

    /**
     * Does nothing here, whereas PdfDocument throws for a page that is not the current one.
     */
    @Implementation
    protected void finishPage(Page page) {}

    // Closes the CloseGuard the real constructor opened (else finalize warns).
    @Implementation
    protected void close() {
        ReflectionHelpers.<CloseGuard>getField(real, "mCloseGuard").close();
    }

    /**
     * Never throws for a closed document or an unfinished page, as PdfDocument does.
     */
    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        pdf.reset();
        offsets.clear();
        String kids = "";
        for (int i = 0; i < pages.size(); i++) kids += (3 + 3 * i) + " 0 R ";
        put("%PDF-1.4\n");
        obj("<< /Type /Catalog /Pages 2 0 R >>", null);
        obj("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
        for (Bitmap b : pages) {
            int w = b.getWidth(), h = b.getHeight(), n = offsets.size() + 1;
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 "
                    + (n + 2) + " 0 R >> >> /Contents " + (n + 1) + " 0 R >>", null);
            String draw = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
            obj("<< /Length " + draw.length() + " >>", draw.getBytes());
            byte[] img = rgb(b);
            obj("<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h + " /ColorSpace /DeviceRGB"
                    + " /BitsPerComponent 8 /Filter /FlateDecode /Length " + img.length + " >>", img);
        }
        int xref = pdf.size();
        put("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) put(String.format("%010d 00000 n \n", off));
        put("trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    private void obj(String dict, byte[] stream) {
        offsets.add(pdf.size());
        put(offsets.size() + " 0 obj\n" + dict + "\n");
        if (stream != null) {
            put("stream\n");
            pdf.writeBytes(stream);
            put("\nendstream\n");
        }
        put("endobj\n");
    }

    private void put(String s) {
        pdf.writeBytes(s.getBytes());
    }

    private static byte[] rgb(Bitmap b) throws IOException {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        byte[] rgb = new byte[px.length * 3];
        for (int i = 0; i < rgb.length; i++) rgb[i] = (byte) (px[i / 3] >> (16 - 8 * (i % 3)));
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(rgb); }
        return z.toByteArray();
    }
}
