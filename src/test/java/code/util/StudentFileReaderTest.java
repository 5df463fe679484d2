package code.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import code.framework.GameState;
import code.framework.GlobalSettings;
import code.framework.GradedMathQ;
import code.framework.MathQ;

import java.util.Arrays;
import java.util.TreeSet;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Sessions as the game logs them and the reports, the progress viewer and the profile read them.
 * GameState.initialize opens the game window, so these tests need a display.
 */
public class StudentFileReaderTest
{
    private static final MathQ TWO_PLUS_TWO = new MathQ(2, 2, 4, MathQ.ADDITION);

    @Before
    public void setUp()
    {
        FileIO.loadSettings(Scratch.TEACHER);
        FileIO.saveStudents(new TreeSet<String>(Arrays.asList("Ann", "Bob")));
    }

    @After
    public void tearDown()
    {
        Scratch.clean();
    }

    /** Plays a session of the given answers to 2 + 2 and logs it, as Hero.end does. */
    private void playSession(String student, int... answers)
    {
        GameState.initialize(student, new JPanel());
        for (int answer : answers)
            new GradedMathQ(TWO_PLUS_TWO, answer);
        GameState.writeSession();
    }

    /** Every answer is recorded, and each session is written under the next number. */
    @Test
    public void sessionsAreLoggedUnderTheNextNumber()
    {
        playSession("Ann", 4, 5);
        playSession("Ann", 4, 4, 4, 1);

        StudentFileReader reader = new StudentFileReader(Scratch.TEACHER, "Ann");
        assertEquals(2, reader.numSession());
        assertEquals("1", reader.getSession(1).toString());
        assertEquals("2", reader.getSession(2).toString());
        assertEquals(2, reader.getSession(1).getTotal());
        assertEquals(3, reader.getSession(2).numRight());
        assertEquals(75 - 50, reader.getImprovement());
        assertEquals(0, new StudentFileReader(Scratch.TEACHER, "Bob").numSession());
    }

    /**
     * Deleting a session renumbers the rest, in that student's own file, even when a
     * reader of another student was made after the report's.
     */
    @Test
    public void deletedSessionsAreRenumberedInTheirOwnFile()
    {
        playSession("Ann", 4);
        playSession("Ann", 5);
        playSession("Ann", 4, 5);
        playSession("Bob", 4);

        StudentFileReader report = new StudentFileReader(Scratch.TEACHER, "Ann");
        new StudentFileReader(Scratch.TEACHER, "Bob");
        report.deleteSessions(new int[] { 0 });

        StudentFileReader ann = new StudentFileReader(Scratch.TEACHER, "Ann");
        assertEquals(2, ann.numSession());
        assertEquals(0, ann.getSession(1).getPercent());
        assertEquals("2", ann.getSession(2).toString());
        assertEquals(1, new StudentFileReader(Scratch.TEACHER, "Bob").numSession());
    }

    /** The profile's totals and the class average. */
    @Test
    public void profileAndAveragesAddUpTheSessions()
    {
        playSession("Ann", 4, 4, 4, 1);
        playSession("Ann", 4, 4);
        playSession("Bob", 1);

        StudentFileReader ann = new StudentFileReader(Scratch.TEACHER, "Ann");
        assertEquals(5, ann.getTotalRight());
        assertEquals(6, ann.getTotal());
        assertEquals(83, ann.getPercent());
        assertEquals((83 + 0) / 2, StudentFileReader.getClassAverage(Scratch.TEACHER));
    }

    /** Deleting or resetting a student removes that student's session file. */
    @Test
    public void deletedStudentLosesTheSessions()
    {
        playSession("Ann", 4);
        FileIO.deleteUserFiles("Ann");
        assertFalse(GlobalSettings.sessionFile("Ann", Scratch.TEACHER).exists());
        assertEquals(0, new StudentFileReader(Scratch.TEACHER, "Ann").numSession());
    }
}
