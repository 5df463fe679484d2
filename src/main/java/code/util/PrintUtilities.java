package code.util;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Prints tables and certificates through Printer.
 */
public class PrintUtilities
{
    private static final String NO_PRINTER = "No printer could be found.";

    /**
     * Prints the title and the table, as it is shown, on a printer the user picks.
     */
    public static void printJTable(JTable table, String title)
    {
        if (!hasPrinter())
            return;
        StringBuffer html = new StringBuffer("<html><body><h2>").append(title).append("</h2><table border=1><tr>");
        for (int column = 0; column < table.getColumnCount(); column++)
            html.append("<th>").append(table.getColumnName(column)).append("</th>");
        html.append("</tr>");
        for (int row = 0; row < table.getRowCount(); row++)
        {
            html.append("<tr>");
            for (int column = 0; column < table.getColumnCount(); column++)
                html.append("<td>").append(table.getValueAt(row, column)).append("</td>");
            html.append("</tr>");
        }
        html.append("</table></body></html>");
        JEditorPane page = new JEditorPane("text/html", html.toString());
        // Lays the page out, so that Printer measures and paints every row.
        page.setSize(page.getPreferredSize());
        new Printer().printJEditorPane(page);
    }

    /**
     * Prints the certificate as one picture at the size of its background.
     * @param landscape - whether the page is turned to landscape
     * @param showDialog - whether the user picks the printer; otherwise the default one is used
     */
    public static void printCertificate(JComponent cert, boolean landscape, boolean showDialog)
    {
        if (!hasPrinter())
            return;
        cert.setSize(800, 600);
        BufferedImage image = new BufferedImage(cert.getWidth(), cert.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        cert.paint(graphics);
        graphics.dispose();

        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        if (landscape)
            attributes.add(OrientationRequested.LANDSCAPE);
        Printer printer = new Printer();
        printer.setPrintRequestAttributes(attributes);
        PrintService service = showDialog ? printer.showPrintDialog() : PrintServiceLookup.lookupDefaultPrintService();
        try
        {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            printer.printDocument(new SimpleDoc(png.toByteArray(), DocFlavor.BYTE_ARRAY.PNG, null), service);
        }
        catch (IOException | PrintException e)
        {
            JOptionPane.showMessageDialog(null, e.getMessage(), "Print Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Says so in a message when the system has no printer at all.
     */
    private static boolean hasPrinter()
    {
        boolean found = PrintServiceLookup.lookupPrintServices(null, null).length != 0;
        if (!found)
            JOptionPane.showMessageDialog(null, NO_PRINTER, "No Printer", JOptionPane.ERROR_MESSAGE);
        return found;
    }
}
