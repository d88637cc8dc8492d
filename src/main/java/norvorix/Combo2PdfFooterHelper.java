/*
 * iText page-event helper that writes a one-row, three-column band as each page ends. The band
 * holds the footer text, a "Prepared by" credit and an image made from a small template. The
 * template is created in onOpenDocument, so the helper must be registered on the writer before the
 * document opens. setFooterText should be called before pages end. The credit shows the agent's
 * name and code when ComboMixActivity has stored agent info, and the company name otherwise.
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
import com.ixtalix.tab_bimadeep.ComboMixActivity;

import util.CompanyInfo;

public final class Combo2PdfFooterHelper extends PdfPageEventHelper {
	final ComboMixActivity activity;
	    /** Template shown as an image cell in the page table. */
	    PdfTemplate template;
	
		/**
		 * Text of the first cell. It is read at each page end, so a change applies to pages that
		 * end after it.
		 */
		String footerText;
	
		
		public Combo2PdfFooterHelper(ComboMixActivity activity)
		{
			this.activity=activity;
		}

		
		
	 	public final void setFooterText(String footerText) {
	 		this.footerText = footerText;
	 	}
	 	
	 	/**
	     * Initialize one of the headers.
	     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onOpenDocument(
	     *      com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
	     */
	    public final void onOpenDocument(PdfWriter writer, Document document) {
	        // A 30 by 16 point template on the direct content. The same object becomes the third
	        // cell on every page.
	        template = writer.getDirectContent().createTemplate(30, 16);
	      
	    }
	 	
	 	 /**
	     * Adds a header to every page
	     * @see com.itextpdf.text.pdf.PdfPageEventHelper#onEndPage(
	     *      com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
	     */
	    public final void onEndPage(final PdfWriter writer, final Document document) {
	        final PdfPTable table = new PdfPTable(3);
	        try {
	            // Relative widths 24:24:2 over the locked 527-point total give about 253, 253 and
	            // 21 points per column.
	            table.setWidths(new int[]{24, 24, 2});
	            table.setTotalWidth(527);
	            table.setLockedWidth(true);
	            table.getDefaultCell().setFixedHeight(20);
	            // Default-cell settings apply to cells added after they are set, so every cell in
	            // the band gets the 20-point height and bottom border.
	            table.getDefaultCell().setBorder(Rectangle.BOTTOM);
	            table.addCell(footerText);
	            // Set after the footer text is added, so only the credit is right-aligned while
	            // the footer text keeps the default alignment.
	            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
	            try {
	                // When not null, loadAgentInfo must give at least two entries, name then code,
	                // because the else branch reads indexes 0 and 1.
	                if(ComboMixActivity.loadAgentInfo(activity)==null)
	                table.addCell(String.format("Prepared by :"+CompanyInfo.companyName));
	                
	                else
	                {
	                	final String[]  agentInfo=ComboMixActivity.loadAgentInfo(activity);
	                	table.addCell(String.format("Prepared by :"+agentInfo[0]+" ("+agentInfo[1]+")"  ));
	                }
	                final PdfPCell cell = new PdfPCell(Image.getInstance(template));
	                cell.setBorder(Rectangle.NO_BORDER);
	                table.addCell(cell);
	                // Rows 0 through the last (-1) are drawn with the table's top-left corner at x
	                // 34, y 817, where y is measured up from the page's bottom edge.
	                table.writeSelectedRows(0, -1, 34, 817, writer.getDirectContent());
	            
	            } catch(Exception e) {
	                // A failure in the agent lookup or the image skips the band for this page. The
	                // stack trace is printed and the document carries on.
	                e.printStackTrace();
	            }
	        } catch(DocumentException de) {
	            // setWidths throws DocumentException if the number of widths does not match the
	            // table's three columns.
	            de.printStackTrace();
	        }
	    }
	    
	  
	  
}
