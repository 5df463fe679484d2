package code.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.print.Doc;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.swing.JEditorPane;
import javax.swing.text.View;

import org.junit.Test;

/**
 * A table reaches the printer that the user picked, page by page, through Printer. The
 * printer is a recording PrintService, so this test needs no system printer, but Printer reads
 * the screen, so it needs a display.
 */
public class PrinterTest
{
    /** A letter page with half-inch margins: 10 inches of it can be printed. */
    private static final MediaPrintableArea AREA = new MediaPrintableArea(0.5f, 0.5f, 7.5f, 10, MediaPrintableArea.INCH);

    private final List<Doc> printed = new ArrayList<Doc>();
    private PrintException refusal;

    /** A printer whose jobs have the printable area AREA, and which records or refuses them. */
    private PrintService printer()
    {
        final PrintJobAttributeSet attributes = new HashPrintJobAttributeSet();
        attributes.add(AREA);
        final DocPrintJob job = (DocPrintJob)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { DocPrintJob.class }, (proxy, method, args) -> {
                if (method.getName().equals("getAttributes"))
                    return attributes;
                if (method.getName().equals("print"))
                {
                    if (refusal != null)
                        throw refusal;
                    printed.add((Doc)args[0]);
                }
                return null;
            });
        return (PrintService)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { PrintService.class },
            (proxy, method, args) -> method.getName().equals("createPrintJob") ? job : null);
    }

    /** A table, as PrintUtilities.printJTable lays it out, longer than one page. */
    private static JEditorPane table()
    {
        StringBuffer html = new StringBuffer("<html><body><table border=1>");
        for (int row = 0; row < 80; row++)
            html.append("<tr><td>").append(row).append("</td><td>75%</td></tr>");
        JEditorPane page = new JEditorPane("text/html", html.append("</table></body></html>").toString());
        page.setSize(page.getPreferredSize());
        return page;
    }

    /** The pages are as tall as the printable area, not as its margin. */
    @Test
    public void tableIsPrintedInPagesOfThePrintableHeight()
    {
        JEditorPane page = table();
        int height = (int)page.getUI().getRootView(page).getPreferredSpan(View.Y_AXIS);
        int pixelsPerPage = Printer.DEFAULT_DPI * 10;
        assertTrue(height > pixelsPerPage);
        assertTrue(new Printer().printJEditorPane(page, printer()));
        assertEquals((height + pixelsPerPage - 1) / pixelsPerPage, printed.size());
    }

    /** A job the printer refuses is not reported as printed. */
    @Test
    public void refusedJobIsNotReportedAsPrinted()
    {
        refusal = new PrintException("refused");
        assertFalse(new Printer().printJEditorPane(table(), printer()));
    }
}
