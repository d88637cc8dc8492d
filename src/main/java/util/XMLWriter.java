/*
 * Writes a plan presentation as XML to external storage. writeXML creates an empty DOM Document
 * and hands it to createXmlTree. That method adds an IdeaMix root holding a Header (name and age),
 * one Presentation per map key filled from that key's PreviewModel, and a PlanPresentationSummary
 * of the six totals given to the constructor. The tree is then serialized with an indenting
 * Transformer, kept in xmlString and written to IdeaMix.xml in a Bliss Tab Plus folder. writeXML
 * catches anything thrown along the way and only prints it.
 */
package util;

import android.os.Environment;
import android.util.Log;

import norvorix.PreviewModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLWriter 
{
	/**
	 * Keys must be Integer and values PreviewModel, and the presentations follow the map's key
	 * iteration order.
	 */
	private Map linkedMap;
	private String name,age;
	private String xmlString;
	private int maxRCA,maxRCN,totalPremium,totalTaxSaved,totalNetPremium,totalMAR;
	/**
	 * Kept as a field so the finally block can close it; it holds the writer from the most recent
	 * call.
	 */
	private BufferedWriter bw;
	/**
	 * Replaced by a fresh Document on each writeXML call, so no earlier tree is reused.
	 */
	private Document doc1;
	
	/**
	 * Only references are stored and the map is read later, when createXmlTree runs, so changes
	 * made to it before then appear in the XML.
	 */
	public XMLWriter(Map linkedMap,String name,String age,int maxRCA,int maxRCN,int totalPremium,int totalTaxSaved,int totalNetPremium,int totalMAR) {
		
		this.linkedMap=linkedMap;
		this.name=name;
		this.age=age;
		this.maxRCA=maxRCA;
		this.maxRCN=maxRCN;
		this.totalPremium=totalPremium;
		this.totalTaxSaved=totalTaxSaved;
		this.totalNetPremium=totalNetPremium;
		this.totalMAR=totalMAR;
		
		}
		
	/**
		   * Builds the entire XML tree and writes it to IdeaMix.xml
		   * in the "Bliss Tab Plus" folder on external storage.
		   */
		  public void createXmlTree(Document doc) 
		  {
			  // This conversion runs before the try, so a key that is not an Integer throws
			  // ArrayStoreException straight to the caller; writeXML then catches it.
			  Integer[] yearInt=(Integer[]) linkedMap.keySet().toArray((new Integer[0])); 
			  
		    try 
		    { 
		    	// The document must have no root yet. Appending a second document element throws,
		    	// and the catch below only logs it.
		    	Element ideaMix =doc.createElement("IdeaMix");
				doc.appendChild(ideaMix);
				
				Element header =doc.createElement("Header");
				ideaMix.appendChild(header);
				
				Element Name =doc.createElement("Name");
				header.appendChild(Name); 
				Name.appendChild(doc.createTextNode(name));  
				
				Element Age =doc.createElement("Age");
				header.appendChild(Age);
				Age.appendChild(doc.createTextNode(age));
				
				Element planPresentation=doc.createElement("PlanPresentation");
				ideaMix.appendChild(planPresentation);
				
				for(int i=0;i<yearInt.length;i++)
				{
					// A key with no model, or a null value, makes the getter calls below throw.
					// The file is then left unwritten, because writing starts only after the whole
					// tree is built.
					PreviewModel model=(PreviewModel) linkedMap.get(yearInt[i]);
					
					Element presentation=doc.createElement("Presentation");
					planPresentation.appendChild(presentation);
					// The year appears both as this attribute and as the Year child element.
					presentation.setAttribute("Year", String.valueOf(yearInt[i]));
					
					Element year=doc.createElement("Year");
					presentation.appendChild(year);
					year.appendChild(doc.createTextNode(String.valueOf(yearInt[i])));
					
					Element Age1=doc.createElement("Age");
					presentation.appendChild(Age1);
					Age1.appendChild(doc.createTextNode(String.valueOf(model.getAge())));
					
					Element riskCoverNormal=doc.createElement("RiskCoverNormal");
					presentation.appendChild(riskCoverNormal);
					riskCoverNormal.appendChild(doc.createTextNode(String.valueOf(model.getRiskCoverNormal())));
					
					Element RiskCoverAccidental=doc.createElement("RiskCoverAccidental");
					presentation.appendChild(RiskCoverAccidental);
					RiskCoverAccidental.appendChild(doc.createTextNode(String.valueOf(model.getRiskCoverAccidential())));
					
					Element normalAnnualPremium=doc.createElement("NormalAnnualPremium");
					presentation.appendChild(normalAnnualPremium);
					normalAnnualPremium.appendChild(doc.createTextNode(String.valueOf(model.getNormalAnnualPremium())));
					
					Element Premium=doc.createElement("Premium");
					presentation.appendChild(Premium);
					Premium.appendChild(doc.createTextNode(String.valueOf(model.getPremium())));
					
					Element TaxSaved=doc.createElement("TaxSaved");
					presentation.appendChild(TaxSaved);
					TaxSaved.appendChild(doc.createTextNode(String.valueOf(model.getTaxSaved())));
					
					Element NetPremium=doc.createElement("NetPremium");
					presentation.appendChild(NetPremium);
					NetPremium.appendChild(doc.createTextNode(String.valueOf(model.getNetPremium())));
					
					Element AmountReceived=doc.createElement("AmountReceived");
					presentation.appendChild(AmountReceived);
					AmountReceived.appendChild(doc.createTextNode(String.valueOf(model.getAmountRecieved())));
					
					Element LoanValue=doc.createElement("LoanValue");
					presentation.appendChild(LoanValue);
					LoanValue.appendChild(doc.createTextNode(String.valueOf(model.getLoanValue())));
					
					Element SurrenderValue=doc.createElement("SurrenderValue");
					presentation.appendChild(SurrenderValue);
					SurrenderValue.appendChild(doc.createTextNode(String.valueOf(model.getSurrenderValue())));
					
				} 
				
				// The summary is appended to the root last, so it comes after all Presentation
				// elements.
				Element planPresentationSummary =doc.createElement("PlanPresentationSummary");
				ideaMix.appendChild(planPresentationSummary);
				
				Element maxRcn=doc.createElement("MaximumRiskCoverNormal");
				planPresentationSummary.appendChild(maxRcn);
				maxRcn.appendChild(doc.createTextNode(String.valueOf(maxRCN)));
				
				Element maxRca=doc.createElement("MaximumRiskCoverAccidental");
				planPresentationSummary.appendChild(maxRca);
				maxRca.appendChild(doc.createTextNode(String.valueOf(maxRCA)));
				
				Element totalPrm=doc.createElement("TotalPremiumPaid");
				planPresentationSummary.appendChild(totalPrm);
				totalPrm.appendChild(doc.createTextNode(String.valueOf(totalPremium)));
				
				Element totalTaxSaved_=doc.createElement("TotalTaxSaved");
				planPresentationSummary.appendChild(totalTaxSaved_);
				totalTaxSaved_.appendChild(doc.createTextNode(String.valueOf(totalTaxSaved)));
				
				Element netPrempd=doc.createElement("NetPremiumPaid");
				planPresentationSummary.appendChild(netPrempd);
				netPrempd.appendChild(doc.createTextNode(String.valueOf(totalNetPremium)));
				
				Element MAR=doc.createElement("MaturityAmountReceived");
				planPresentationSummary.appendChild(MAR);
				MAR.appendChild(doc.createTextNode(String.valueOf(totalMAR)));
				
				// INDENT set to yes puts each element on its own line. Output goes to a
				// StringWriter first, so the full text exists before the file is touched.
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.INDENT, "yes"); 
				transformer.setOutputProperty(OutputKeys.METHOD, "xml");
				StringWriter sw = new StringWriter();
				StreamResult sr = new StreamResult(sw);
				DOMSource source = new DOMSource(doc);
				transformer.transform(source, sr);
				xmlString = sw.toString();
				
				// Only the last folder level is created, and mkdir's result is not checked, so a
				// failure shows up when the file is opened.
				File root = Environment.getExternalStorageDirectory();
				File path=new File(root+File.separator+"Bliss Tab Plus");
				if(!path.exists())
					path.mkdir();
				// FileOutputStream truncates an existing file, so each run replaces IdeaMix.xml;
				// createNewFile does nothing when the file already exists.
				File XMLfile=new File(path +File.separator+ "IdeaMix.xml");
				XMLfile.createNewFile();
				
				// The writer uses the platform's default charset.
				bw=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(XMLfile)));
				bw.write(xmlString);
				bw.flush();
				bw.close();
							
		    } 
		    catch (Exception e) 
		    {
		      Log.e("Exception", e.getMessage());
		    }
		    finally
		    {
		      if(bw!=null)
		      {
		        // Closing an already closed BufferedWriter has no effect, so this repeat close is
		        // harmless after the one in the try. It matters when an exception skipped that
		        // earlier close.
		        try { bw.close(); } catch (Exception e) { }
		      }
		    }
		  }
	
/**
 * Entry point for writing. A parser configuration error, or anything thrown by createXmlTree, is
 * printed to standard output, and the method then returns normally.
 */
public void writeXML()
{
	try 
	{
	    DocumentBuilder icBuilder;
	      icBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
	      doc1 = icBuilder.newDocument();
	      createXmlTree(doc1);
	      
	} 
	catch (Exception e)
	{
	   System.out.println(e.toString());
	}
}
}
