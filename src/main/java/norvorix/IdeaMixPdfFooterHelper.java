/*
 * Page event handler for an iText document that draws a footer row on each page. onOpenDocument
 * creates a small template once per document. onEndPage lays out a three-column table of the
 * footer text, a "Prepared by" line and the template as an image, then writes it at a fixed
 * position. The "Prepared by" name comes from the activity's license contact when one is set, and
 * from the company name otherwise.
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
import com.ixtalix.tab_bimadeep.IdeaMixActivity;

import util.CompanyInfo;

public final class IdeaMixPdfFooterHelper extends PdfPageEventHelper
{
	final IdeaMixActivity activity;
	String footerText;
	PdfTemplate template;
	
	public IdeaMixPdfFooterHelper(IdeaMixActivity idea_mixactivity)
	{
		super();
		activity = idea_mixactivity;
	}

	public final void setFooterText(String s)
	{
		footerText = s;
	}

	/**
	 * Adds a footer row on every page, made of the footer text, the 'Prepared by' text and the
	 * page template image.
	 */
	@Override
	public final void onEndPage(PdfWriter pdfwriter, Document document)
	{
		PdfPTable pdfptable = new PdfPTable(3);
		try
		{
			// Relative widths 24:24:2 spread over 527 points give columns of about 253, 253 and 21
			// points.
			pdfptable.setWidths(new int[] {
				24, 24, 2
			});
			
			pdfptable.setTotalWidth(527F);
			pdfptable.setLockedWidth(true);
			pdfptable.getDefaultCell().setFixedHeight(20F);
			// The bottom border and right alignment apply to the cells added after this point.
			pdfptable.getDefaultCell().setBorder(Rectangle.BOTTOM);
			pdfptable.addCell(footerText);
			pdfptable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
			try
			{
				if(IdeaMixActivity.getLicenseContact(activity)==null)
				{
					String s = String.format((new StringBuilder("Prepared by :")).append(CompanyInfo.companyName).toString());
					pdfptable.addCell(s);
				} else
				{
					// Element 0 is shown as the name and element 1 in parentheses, so {"X","Y"}
					// gives "Prepared by :X (Y)".
					String as[] = IdeaMixActivity.getLicenseContact(activity);
					String s1 = String.format((new StringBuilder("Prepared by :")).append(as[0]).append(" (").append(as[1]).append(")").toString());
					pdfptable.addCell(s1);
				}
				Image image= Image.getInstance(template);
				PdfPCell pdfpcell = new PdfPCell(image);
				pdfpcell.setBorder(Rectangle.NO_BORDER);
				pdfptable.addCell(pdfpcell);
				// Rows 0 to -1 means all rows. The table's top-left corner goes at x 34, y 817 in
				// PDF points, with y measured up from the bottom edge of the page.
				pdfptable.writeSelectedRows(0,-1, 34F, 817F, pdfwriter.getDirectContent());
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}catch (DocumentException documentexception){ documentexception.printStackTrace();}
	}

	@Override
	public final void onOpenDocument(PdfWriter pdfwriter, Document document)
	{
		// Created once per document, so every page's footer shows the same 30 by 16 point
		// template.
		template = pdfwriter.getDirectContent().createTemplate(30F, 16F);
	}
}
