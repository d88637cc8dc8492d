/*
 * iText page event that draws a three-column footer table on each page: the footer text, a
 * "Prepared by" line and an image of a template. onOpenDocument creates that 30 by 16 template, so
 * it has to run before the first onEndPage. Errors are printed, and that page gets no footer.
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
import com.ixtalix.tab_bimadeep.ComboActivityHR;

import util.CompanyInfo;

public final class PdfFooterHelper extends PdfPageEventHelper {

	/**
	 * Set by setFooterText; it is null until then.
	 */
	String footerText;

	PdfTemplate template;
	final ComboActivityHR activity;
	
    public PdfFooterHelper(ComboActivityHR activity) {
		this.activity = activity;
	}

	public final void setFooterText(String footer) {

		this.footerText = footer;
	}

	@Override
	public final void onEndPage(PdfWriter writer, Document document) {
		final PdfPTable footerTbl = new PdfPTable(3);
		try {
			// Set the footer table columns width
			final int[] colW = { 24, 24, 2 };
			footerTbl.setWidths(colW);

			// Set the footer table total width
			footerTbl.setTotalWidth(527);

			// Locks the footer table width
			footerTbl.setLockedWidth(true);

			// Set the footer table cell height
			footerTbl.getDefaultCell().setFixedHeight(20);

			// Bottom border only
			footerTbl.getDefaultCell().setBorder(Rectangle.BOTTOM);

			// Adding cells to footer table

			// Left aligned cell
			footerTbl.addCell(this.footerText);
			// The default cell is copied when a cell is added, so this alignment applies to the
			// two later cells, not the footer text.
			footerTbl.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);

			try {
				// Without license details the company name is used; otherwise entries 0 and 1 are
				// read, so the array needs at least two.
				if (ComboActivityHR.getLicenseDetails(this.activity) == null)
					footerTbl.addCell(String.format("Prepared by :" + CompanyInfo.companyName));
				else {
					final String[] details = ComboActivityHR.getLicenseDetails(this.activity);
					footerTbl.addCell(String.format("Prepared by :" + details[0]
							+ " (" + details[1] + ")"));

				}
				final Image instance = Image.getInstance(this.template);
				final PdfPCell footerTotalNoPage = new PdfPCell(instance);
				footerTotalNoPage.setBorder(Rectangle.NO_BORDER);
				footerTbl.addCell(footerTotalNoPage);

				// Write the footer table to the page
				footerTbl.writeSelectedRows(0, -1, 34, 817,
						writer.getDirectContent());
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		catch (final DocumentException de) {
			de.printStackTrace();
		}
		 

	}

	@Override
	public final void onOpenDocument(PdfWriter writer, Document document) {

		// Created once per document and shared by the footer on every page.
		this.template = writer.getDirectContent().createTemplate(30, 16);
	}

}
