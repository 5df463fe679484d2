/*
 * Chooses a print service through the standard javax.print dialog and sends documents to it. The
 * constructor centres the dialog on the first screen and looks up the default service and the list
 * of services. The setters change the dialog position, flavor, attributes and default service that
 * showPrintDialog then uses. printJEditorPane renders the whole pane into one image, cuts it into
 * page-tall strips and encodes each strip as JPEG. It hands each strip to printDocument as its own
 * job, and printDocument attaches the registered listeners before printing with the shared request
 * attributes.
 */
package code.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.ColorSupported;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;
import javax.swing.JEditorPane;
import javax.swing.text.View;

public class Printer
{
    	
	/**
	 * Fallback resolution used by printJEditorPane when the job reports no PrinterResolution.
	 */
	public static final int DEFAULT_DPI = 72;
	/**
	 * Fallback printable height used when the job reports no MediaPrintableArea; at 72 dpi this
	 * gives pages 792 pixels tall.
	 */
	public static final float DEFAULT_PAGE_HEIGHT_INCH = 11;
	public static final float DEFAULT_PAGE_WIDTH_INCH = 8.5f;

    	/**
    	 * Top-left corner passed to ServiceUI.printDialog, centred by the constructor unless
    	 * setPrintDialogLocation overrides it.
    	 */
    	private int dialogxCoord,dialogyCoord;
    	    	
    	/**
    	 * Shared by the service lookup, the dialog and every print call; ServiceUI.printDialog can
    	 * update it with the user's choices, which later print calls then carry.
    	 */
    	private PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
    	    	
    	/**
    	 * defaultService is null when the platform has no default printer; services is filled
    	 * once, in the constructor.
    	 */
    	private PrintService defaultService, services[];
    	
    	/**
    	 * A null flavor in the lookup and the dialog places no restriction on document format.
    	 */
    	private DocFlavor flavor = null;
    	
    	private List pjalListeners = new ArrayList();
    	/**
    	 * Job listeners are attached to every DocPrintJob that printDocument creates; service
    	 * listeners are attached to the chosen PrintService.
    	 */
    	private List pjlListeners = new ArrayList();
    	private List psalListeners = new ArrayList();

	//Creates a new printer and defaults things to default values
    	public Printer()
    	{
    		// The first screen's display mode sets the centre; if it cannot be read, the 800 by
    		// 800 defaults stay.
    		GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    		GraphicsDevice graphics = devices[0];
    		
	    	int vRes = 800;
	    	int hRes = 800;
    	
    		try
    		{
    			if (graphics != null)
    			{
    				vRes = graphics.getDisplayMode().getHeight();
    				hRes = graphics.getDisplayMode().getWidth();
    			}
    		}
    		catch(InternalError e)
    		{
    		}
    		    		
    		// Assumed dialog size used for centring; on a 1920x1080 screen x = 960 - 226 = 734 and
    		// y = 540 - 201 = 339.
    		int width = 452;
    		int height = 403;
    	    		
    		dialogxCoord = (hRes/2) - (width/2);
		dialogyCoord = (vRes/2) - (height/2);
    		
    		// The list is looked up only here, so later setDocFlavor or setPrintRequestAttributes
    		// calls do not change which services the dialog offers.
    		defaultService = PrintServiceLookup.lookupDefaultPrintService();
    		services = PrintServiceLookup.lookupPrintServices(flavor,attributes);
		
		// Guarantees the dialog can offer the default printer even when the general lookup finds
		// nothing.
		if (defaultService != null && (services == null || services.length == 0))
		{
 			services = new PrintService[1];
    			services[0] = defaultService;   			
		}
		
    	}
    		
	//Prints a document as long as the PrintService is not null
    	public boolean printDocument(Doc doc,PrintService ps) throws PrintException
    	{
		// false only signals a null service; a failed print surfaces as a PrintException instead.
		boolean retVal = true;
		//this occurs when the user cancels the print dialog
		if (ps == null)
		{
			retVal = false;
			return retVal;
		}
    		
                addAllPrintServiceAttributeListeners(ps);
                                                                
                DocPrintJob dpj = ps.createPrintJob();

                // Job listeners must be on this job before print is called to receive its events.
                addAllPrintJobListeners(dpj);
                
                dpj.print(doc,attributes);
                                 
                return retVal;
    	}
    	    	
	//Allows the user to select a printer before printing the JEditorPane
    	public boolean printJEditorPane(JEditorPane jep)
    	{    	
    		// A cancelled dialog yields a null service, so the two-argument overload returns false
    		// without printing.
    		return printJEditorPane(jep,showPrintDialog());
    	}
		
	//Prints the passed in JEditorPane to the specified printer
    	public boolean printJEditorPane(JEditorPane jep, PrintService ps)
    	{
    		boolean retVal = true;
    		
    		if (ps == null || jep == null)
    		{
    			retVal = false;
    			return retVal;
    		}
    		
    		//Renders the pane to an image and prints it page by page
    		View rootView = jep.getUI().getRootView(jep);
        	// Preferred spans are the full content size rather than the visible area, so the whole
        	// document is rendered; the casts truncate fractions.
        	int width = (int)rootView.getPreferredSpan(View.X_AXIS);
        	int height = (int)rootView.getPreferredSpan(View.Y_AXIS);
           
		// This job is only read for resolution, printable area and colour; the pages themselves go
		// out as separate jobs created in printDocument.
		DocPrintJob dpj = ps.createPrintJob();
		PrintJobAttributeSet pjas = dpj.getAttributes();
		int dpi;

		PrinterResolution pr = (PrinterResolution)pjas.get(PrinterResolution.class);
		if (pr != null)
		{
			// Feed-direction resolution is the vertical one, matching its use for page height
			// below.
			dpi = pr.getFeedResolution(PrinterResolution.DPI);
		}
		else
		{
			dpi = DEFAULT_DPI;
		}
        		        			                       			        	
		MediaPrintableArea mpa = (MediaPrintableArea)pjas.get(MediaPrintableArea.class);
		float pageY;
		if (mpa != null)
		{
			pageY = mpa.getHeight(MediaPrintableArea.INCH);
		}
		else
		{
			pageY = DEFAULT_PAGE_HEIGHT_INCH;
		}
		
		// For example 300 dpi times a 10 inch printable height gives 3000 pixel rows per page.
		int pixelsPerPageY = (int)(dpi*pageY);
        		
		// Colour output needs both the job requesting COLOR and the service reporting
		// ColorSupported.SUPPORTED; otherwise grayscale is used.
		boolean color = pjas.containsValue(Chromaticity.COLOR);
		
		if (color)
		{
            	    	color = ps.getAttribute(ColorSupported.class) == ColorSupported.SUPPORTED;
		}
        		        			                       			                       		
		int imgMode;
            	if (color)
            	{
                	imgMode = BufferedImage.TYPE_3BYTE_BGR;
            	}
            	else
            	{
                	imgMode = BufferedImage.TYPE_BYTE_GRAY;
            	}
            	
		// BufferedImage throws IllegalArgumentException for a zero width or height, which this
		// method does not catch.
		BufferedImage img = new BufferedImage(width, height, imgMode);
		Graphics myGraphics = img.getGraphics();
		myGraphics.setClip(0, 0, width, height);
		// White fill so areas the view does not paint come out white instead of the image's
		// zero-valued black.
		myGraphics.setColor(Color.WHITE);
		myGraphics.fillRect(0, 0, width, height);
		
		rootView.paint(myGraphics, new Rectangle(0, 0, width, height));
        
		ImageWriter writer = null;
		ImageOutputStream ios = null;
		try
		{                    			
			Iterator writers = ImageIO.getImageWritersByFormatName("jpeg");
            		writer = (ImageWriter)writers.next();
            		// One writer and one byte buffer serve all pages; the buffer is reset after
            		// each page is sent.
            		ByteArrayOutputStream out = new ByteArrayOutputStream();
            		ios = ImageIO.createImageOutputStream(out);
            		writer.setOutput(ios);
            		
            		int imageHeight = img.getHeight();
            		// Ceiling division: 2000 rows with 792-row pages gives 2 with remainder 416,
            		// so 3 pages.
            		int numberOfPages = imageHeight / pixelsPerPageY;
            		if (imageHeight % pixelsPerPageY != 0)
			{
            			numberOfPages++;
            		}
            		
			for (int i=0; i < numberOfPages; i++)
			{
				int startY = i*pixelsPerPageY;
		
				BufferedImage subImg = null;

				// Only the last page can be shorter; in the example above it is 416 rows from
				// startY 1584.
				if (imageHeight - startY < pixelsPerPageY)
				{
					subImg = img.getSubimage(0, startY, width, imageHeight - startY);
				}
				else
				{
					subImg = img.getSubimage(0, startY,width,pixelsPerPageY);
				}

				writer.write(subImg);

				//Each page is printed as a separate JPEG document
				SimpleDoc sd = new SimpleDoc(out.toByteArray(),DocFlavor.BYTE_ARRAY.JPEG, null);
                
				// The boolean result is not needed here since ps is non-null; a PrintException
				// ends the loop, and pages already sent are not recalled.
				printDocument(sd,ps);
                
				out.reset();
			}
		}
		catch (PrintException e)
		{
                			// A refused job or a failed encoding prints nothing.
                			retVal = false;
		}
		catch (IOException e)
		{
            			retVal = false;
		}
		finally
		{
			// The writer and stream are released whether or not any page failed; a close error is
			// ignored.
			if (writer != null)
				writer.dispose();
			try
			{
				if (ios != null)
					ios.close();
			}
			catch (IOException e)
			{
			}
		}
		return retVal;
    	}	    	    	    	
        
    	//Sets the default printer to be used if no printer is selected
    	public void setDefaultService(PrintService service)
    	{
 		// Only decides which service the dialog preselects.
 		defaultService = service;
    	}
    	
    	//Sets the flavor of the Document to be printed
    	public void setDocFlavor(DocFlavor flavor)
    	{
    		// Passed to the dialog; the services list found in the constructor stays as it is.
    		this.flavor = flavor;
    	}
    	
    	//Sets the location of the print dialog
    	public void setPrintDialogLocation(int x, int y)
    	{
    		dialogxCoord = x;
   		dialogyCoord = y;
    	}
    	
    	//Sets the print request attributes used in the document
    	//This is a PrintRequestAttributeSet
    	public void setPrintRequestAttributes(PrintRequestAttributeSet attributes)
    	{
    		// Replaces the shared set used by the next dialog and every later print call.
    		this.attributes = attributes;
    	}
    	
	//Displays the print dialog and returns the selected printer
    	public PrintService showPrintDialog()
    	{
		// Returns null when the user cancels, which the print methods treat as nothing to print.
		return ServiceUI.printDialog(null,dialogxCoord,dialogyCoord,services,defaultService,flavor,attributes);
    	}

	//Add a print job listener for ALL print jobs
    	public void addPrintJobListener(PrintJobListener pjl)
    	{
		// Affects only jobs created after this call.
		pjlListeners.add(pjl);
    	}

	//Add a print service attribute listener
    	public void addPrintServiceAttributeListener(PrintServiceAttributeListener psal)
    	{    	
        	psalListeners.add(psal);
    	}
    	    	
    	public void removePrintJobListener(PrintJobListener pjl)
    	{
    		pjlListeners.remove(pjl);
    	}
    	
    	public void removePrintServiceAttributeListener(PrintServiceAttributeListener psal)
    	{
    		psalListeners.remove(psal);    	    		
    	}
    	
    	/**
    	 * Runs once per job, just before print.
    	 */
    	private void addAllPrintJobListeners(DocPrintJob dpj)
    	{
    		for (int i = 0; i < pjlListeners.size(); i++)
    		{
    			PrintJobListener p = (PrintJobListener)pjlListeners.get(i);
    			dpj.addPrintJobListener(p);
    		}
    	}

	/**
	 * Adds the listeners to the service itself, so they stay registered on that service after the
	 * job.
	 */
	private void addAllPrintServiceAttributeListeners(PrintService ps)
    	{
		for (int i = 0; i < psalListeners.size(); i++)
    		{
    			PrintServiceAttributeListener p = (PrintServiceAttributeListener)psalListeners.get(i);
    			ps.addPrintServiceAttributeListener(p);
    		}
    	}
}
