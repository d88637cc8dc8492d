/*
 * iText page event that stamps one table near the top of each finished page. onOpenDocument
 * creates a small template once, and onEndPage, which iText calls after the document is opened,
 * wraps that template as the image in the last cell. The middle cell names the preparer from the
 * activity's licence contact and falls back to the company name when there is none.
 */
package norvorix;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.ixtalix.tab_bimadeep.JB_MixActivity;

import util.CompanyInfo;

/**
 * Page event that draws a three-column table on every page: footer text, the 'Prepared by' text,
 * and an image cell built from pdfTemplate in the narrow last column.
 */
public final class JBMixPdfFooterHelper extends PdfPageEventHelper {
    PdfTemplate pdfTemplate;


    String footerText;//set the text which you want

    final JB_MixActivity activity;

    public JBMixPdfFooterHelper(final JB_MixActivity activity) {
        this.activity = activity;
    }

    public final void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    @Override
    public final void onEndPage(PdfWriter pdfWriter, Document document) {

        PdfPTable PTable = new PdfPTable(3);
        try {
            // Relative widths of 24:24:2 over a locked width of 527 points give about 252.96,
            // 252.96 and 21.08 points.
            PTable.setWidths(new int[]{24, 24, 2});
            PTable.setTotalWidth(527);
            PTable.setLockedWidth(true);

            PTable.getDefaultCell().setFixedHeight(20);
            PTable.getDefaultCell().setBorder(Rectangle.BOTTOM);
            PTable.addCell(footerText);
            // Only cells added after this line are right-aligned, so the footer text keeps the
            // default alignment.
            PTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            try {
                if (JB_MixActivity.getLicenseContact(activity) == null) {
                    PTable.addCell(String.format("Prepared by :" + CompanyInfo.companyName));
                } else {
                    // A non-null contact must hold at least two entries: the first is printed and
                    // the second appears in brackets.
                    String[] txt = JB_MixActivity.getLicenseContact(activity);
                    PTable.addCell(String.format("Prepared by :" + txt[0] + " (" + txt[1] + ")"));
                }

                PdfPCell PCell = new PdfPCell(Image.getInstance(pdfTemplate));
                PCell.setBorder(Rectangle.NO_BORDER);
                PTable.addCell(PCell);
                // Rows 0 to -1 means all rows, drawn with the table's top-left corner at x 34, y
                // 817; any failure in this block is printed, and the page is left without the
                // table.
                PTable.writeSelectedRows(0, -1, 34, 817, pdfWriter.getDirectContent());

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onOpenDocument(PdfWriter writer, Document document) {
        pdfTemplate = writer.getDirectContent().createTemplate(30, 16);

    }
}
