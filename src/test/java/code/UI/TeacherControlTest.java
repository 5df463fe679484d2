/*
 * Drives the teacher control panel as a user would, without changing its code. The panel is built
 * on its own thread, so the test thread stays free while the modal panel shows. The test finds the
 * panel by its title, reaches its private controls by reflection and fills them on the event
 * thread. It then clicks from a further thread, dismisses the "Success" message and reloads the
 * saved settings to check them.
 */
package code.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import code.framework.GlobalSettings;
import code.util.FileIO;
import code.util.Scratch;

import java.awt.Dialog;
import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * A teacher's password change, through the control panel's own Password Setup tab. The panel and
 * its messages are modal windows, so this test needs a display.
 */
public class TeacherControlTest
{
    @After
    public void tearDown()
    {
        Scratch.clean();
    }

    /**
     * Reads a private field of the panel by its exact declared name; a renamed field makes
     * getDeclaredField throw, so the test fails instead of checking the wrong control.
     */
    private static Object field(TeacherControl control, String name) throws ReflectiveOperationException
    {
        Field field = TeacherControl.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(control);
    }

    /**
     * Polls all windows every 20 ms until a showing dialog has exactly this title; if none ever
     * appears it never returns, so the test hangs rather than fails.
     */
    private static Dialog showing(String title) throws InterruptedException
    {
        while (true)
        {
            for (Window window : Window.getWindows())
                if (window.isShowing() && window instanceof Dialog && title.equals(((Dialog)window).getTitle()))
                    return (Dialog)window;
            Thread.sleep(20);
        }
    }

    /** The new password is saved even while the problem setup, with no type checked, is not. */
    @Test
    public void passwordIsSavedWhileTheProblemSetupIsInvalid() throws Exception
    {
        FileIO.loadSettings(Scratch.TEACHER);
        Thread panel = new Thread(() -> new TeacherControl(null));
        panel.start();
        // The cast holds only because the dialog titled "Teacher Control Panel" is the
        // TeacherControl itself.
        TeacherControl control = (TeacherControl)showing("Teacher Control Panel");
        JCheckBox[] types = { (JCheckBox)field(control, "additionCheck"), (JCheckBox)field(control, "subtractionCheck"),
            (JCheckBox)field(control, "digitCheck") };
        JPasswordField current = (JPasswordField)field(control, "oldPassField");
        JPasswordField changed = (JPasswordField)field(control, "newPassField");
        JPasswordField retyped = (JPasswordField)field(control, "verifyPassField");
        JButton change = (JButton)field(control, "changePassButton");
        // Unchecking all three types makes the problem setup invalid; invokeAndWait ensures every
        // edit is done on the event thread before the click.
        SwingUtilities.invokeAndWait(() -> {
            for (JCheckBox type : types)
                type.setSelected(false);
            current.setText(GlobalSettings.DEFAULT_PASS);
            changed.setText("secret");
            retyped.setText("secret");
        });

        // The click goes through a separate thread because invokeAndWait does not return while the
        // modal "Success" message is open, and the test thread must be free to find and dispose
        // it.
        Thread click = new Thread(() -> {
            try
            {
                SwingUtilities.invokeAndWait(change::doClick);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        click.start();
        showing("Success").dispose();
        click.join();
        SwingUtilities.invokeAndWait(control::dispose);
        panel.join();

        // Reloading from the file shows what was written: "secret" is stored, while addition still
        // reads true, so the cleared type boxes were not saved.
        FileIO.loadSettings(Scratch.TEACHER);
        assertEquals("secret", GlobalSettings.getPass());
        assertTrue(GlobalSettings.isAddition());
    }
}
