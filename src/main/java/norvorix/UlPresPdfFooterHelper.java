/*
 * Draws a one-row table on each page of an iText document. onOpenDocument creates a 30 by 16 point
 * template once, and onEndPage builds three cells: the footer text, a "Prepared by" line, and the
 * template as an image. The table is placed at fixed coordinates on the writer's direct content.
 * setFooterText should be called before pages end, since the first cell reads it.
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
import com.ixtalix.tab_bimadeep.ULPresActivity;

import util.CompanyInfo;

public final class UlPresPdfFooterHelper extends PdfPageEventHelper {
  final ULPresActivity activity;
  
  PdfTemplate template;
  
  String footerText;
  
  public UlPresPdfFooterHelper(ULPresActivity activity) {
    this.activity = activity;
  }
  
  public final void setFooterText(String text) {
    this.footerText = text;
  }
  
  @Override
  public final void onEndPage(PdfWriter writer, Document document) {
    PdfPTable table = new PdfPTable(3);
    try {
      // Widths are relative: of 527 points, 527/50 × 24 gives 252.96 for each text cell and 21.08
      // for the image cell.
      table.setWidths(new int[] { 24, 24, 2 });
      table.setTotalWidth(527.0F);
      table.setLockedWidth(true);
      table.getDefaultCell().setFixedHeight(20.0F);
      table.getDefaultCell().setBorder(Rectangle.BOTTOM);
      // Added before the alignment change, so only the later cells are right-aligned.
      table.addCell(this.footerText);
      table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
      try {
	// Without license contact details, the company name is used; otherwise the first two array
	// entries are shown.
	if (ULPresActivity.getLicenseContact(this.activity) == null)
	  table.addCell(String.format("Prepared by :" + CompanyInfo.companyName));
	else {
	  String[] reg_details = ULPresActivity.getLicenseContact(this.activity);
	  table.addCell(String.format("Prepared by :" + reg_details[0] + " " + "(" + reg_details[1] + ")"));
	}
	// Every page reuses one template, so anything drawn into it appears wherever it is placed.
	Image JGraphic = Image.getInstance(this.template);
	PdfPCell imgCell = new PdfPCell(JGraphic);
	imgCell.setBorder(Rectangle.NO_BORDER);
	table.addCell(imgCell);

	// Rows 0 to -1 means all rows; 34, 817 is the table's top-left corner from the page's
	// bottom-left origin.
	table.writeSelectedRows(0, -1, 34.0F, 817.0F, writer.getDirectContent());
      } catch (Exception ex) {
	// Any failure is printed and skipped, so the page still ends, just without this table.
	ex.printStackTrace();
      }
    } catch (DocumentException de) {
      de.printStackTrace();
    }
  }
  
  @Override
  public final void onOpenDocument(PdfWriter writer, Document document) {
    // Runs once before the first onEndPage, so the template exists when pages end.
    this.template = writer.getDirectContent().createTemplate(30.0F, 16.0F);
  }
}
