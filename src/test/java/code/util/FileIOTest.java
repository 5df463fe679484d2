/*
 * Checks FileIO against the files it writes, following the calls the control panel and login
 * windows make. Each test begins by loading a teacher or the administrator, changes GlobalSettings
 * and saves, then loads again to see what the file kept. Some tests write the teacher list or the
 * problem file with their own ObjectOutputStream, as TeacherControl would. Scratch.clean runs
 * after every test, and teacher problems are switched off again, so each test begins with neither
 * files nor the teacher-problem flag left behind.
 */
package code.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import code.framework.GlobalSettings;
import code.framework.MathQ;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;

/**
 * The control panel's jobs, through the FileIO and GlobalSettings calls that TeacherControl,
 * LogInGUI and AdminPassField make.
 */
public class FileIOTest
{
    @After
    public void tearDown()
    {
        Scratch.clean();
        GlobalSettings.setTeacherProbs(false);
    }

    /** The admin password is the default until one is saved, and holds after that. */
    @Test
    public void adminPasswordIsSavedAndLoaded()
    {
        // There is no admin.ini yet, so loadAdminPass keeps the password already held, expected to
        // be DEFAULT_PASS.
        FileIO.loadAdminPass();
        assertEquals(GlobalSettings.DEFAULT_PASS, GlobalSettings.getAdminPass());

        FileIO.loadSettings(GlobalSettings.ADMIN);
        // With the administrator loaded, the test relies on setPass changing the admin password
        // that saveAdminPass writes.
        GlobalSettings.setPass("secret");
        FileIO.saveAdminPass();
        // Resetting the admin password in memory means the following load can only get "secret"
        // from the file.
        GlobalSettings.setAdminPass(GlobalSettings.DEFAULT_PASS);
        FileIO.loadAdminPass();
        assertEquals("secret", GlobalSettings.getAdminPass());
    }

    /** The set that TeacherControl.saveTeachers writes is the login window's list. */
    @Test
    public void savedTeachersAreListed() throws Exception
    {
        // With no teacher file, readObject fails and getTeacherSet returns null.
        assertNull(FileIO.getTeacherSet());
        GlobalSettings.teacherFile().getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(GlobalSettings.teacherFile())))
        {
            out.writeObject(new TreeSet<String>(Arrays.asList(Scratch.TEACHER, Scratch.OTHER_TEACHER)));
        }
        // The expected names are given in the other order; Set equality compares only contents, so
        // order does not matter here.
        assertEquals(new TreeSet<String>(Arrays.asList(Scratch.OTHER_TEACHER, Scratch.TEACHER)), FileIO.getTeacherSet());
    }

    /**
     * A teacher's changed password is the one that logs in, the admin's reset
     * makes it "password" again, and the administrator's password is apart from both.
     */
    @Test
    public void teacherPasswordIsChangedAndReset()
    {
        FileIO.loadSettings(Scratch.TEACHER);
        assertEquals(Scratch.TEACHER, GlobalSettings.getCurrentTeacher());
        // No settings file exists yet, so the password falls back to DEFAULT_PASS.
        assertEquals(GlobalSettings.DEFAULT_PASS, GlobalSettings.getPass());
        GlobalSettings.setPass("teach");
        FileIO.writeSettings();

        FileIO.loadSettings(GlobalSettings.ADMIN);
        assertNull(GlobalSettings.getCurrentTeacher());
        // Loading the administrator clears the current teacher and makes getPass the admin
        // password, so the teacher's "teach" must come back from the file.
        assertEquals(GlobalSettings.getAdminPass(), GlobalSettings.getPass());
        FileIO.loadSettings(Scratch.TEACHER);
        assertEquals("teach", GlobalSettings.getPass());

        // TeacherControl.resetPassPressed
        FileIO.loadSettings(Scratch.TEACHER);
        GlobalSettings.setPass("password");
        FileIO.writeSettings();
        FileIO.loadSettings(GlobalSettings.ADMIN);
        FileIO.loadSettings(Scratch.TEACHER);
        assertEquals("password", GlobalSettings.getPass());
    }

    /** Saved settings are the teacher's own, and the generated questions follow them. */
    @Test
    public void problemSettingsAreKeptPerTeacherAndFollowed()
    {
        FileIO.loadSettings(Scratch.TEACHER);
        GlobalSettings.setDifficulty(GlobalSettings.EASY);
        GlobalSettings.setAddition(false);
        GlobalSettings.setDigit(false);
        GlobalSettings.setLogging(false);
        FileIO.writeSettings();

        // The other teacher has no settings file, so every value takes loadSettings' default:
        // MEDIUM and all types and logging on.
        FileIO.loadSettings(Scratch.OTHER_TEACHER);
        assertEquals(GlobalSettings.MEDIUM, GlobalSettings.getDifficulty());
        assertTrue(GlobalSettings.isAddition() && GlobalSettings.isDigit() && GlobalSettings.isLogging());

        FileIO.loadSettings(Scratch.TEACHER);
        assertFalse(GlobalSettings.isLogging());
        // Only subtraction is left on, so 50 draws should all be subtraction, with the easy bounds
        // of a one-digit first number and no negative answer.
        for (int i = 0; i < 50; i++)
        {
            MathQ question = MathQ.random();
            assertEquals(MathQ.SUBTRACTION, question.getType());
            assertTrue(question.getFirst() <= 9 && question.getAnswer() >= 0);
        }
    }

    /** The problems TeacherControl saves to current.math are the game's questions. */
    @Test
    public void teacherProblemsAreUsedInTheGame() throws Exception
    {
        FileIO.loadSettings(Scratch.TEACHER);
        List<MathQ> problems = new LinkedList<MathQ>();
        problems.add(new MathQ(3, 4, 7, MathQ.ADDITION));
        problems.add(new MathQ(347, 10, 4, MathQ.DIGIT));
        GlobalSettings.mathFile().getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(GlobalSettings.mathFile())))
        {
            out.writeObject(problems);
        }
        // writeSettings saves the flag so that the reload at 813 reads teacherProbs as true.
        GlobalSettings.setTeacherProbs(true);
        FileIO.writeSettings();

        FileIO.loadSettings(Scratch.TEACHER);
        assertTrue(GlobalSettings.isTeacherProbs());
        // Each of 20 random questions must match one of the two saved problems, compared by their
        // toString text.
        FileIO.loadProblems();
        for (int i = 0; i < 20; i++)
            assertTrue(problems.toString().contains(MathQ.random().toString()));
    }

    /** The saved students are listed sorted, and can be changed and saved again. */
    @Test
    public void studentsAreSavedSortedAndRemoved()
    {
        assertNull(FileIO.getStudentSet(Scratch.TEACHER));
        FileIO.loadSettings(Scratch.TEACHER);
        // saveStudents writes under the current teacher, so loadSettings must come first.
        FileIO.saveStudents(new TreeSet<String>(Arrays.asList("Cal", "Ann", "Bob")));

        Set<String> students = FileIO.getStudentSet(Scratch.TEACHER);
        // The set is read back as the TreeSet that was saved, so it iterates in name order.
        assertEquals(Arrays.asList("Ann", "Bob", "Cal"), new LinkedList<String>(students));
        students.remove("Bob");
        FileIO.saveStudents(students);
        assertEquals(Arrays.asList("Ann", "Cal"), new LinkedList<String>(FileIO.getStudentSet(Scratch.TEACHER)));
        // Each teacher's students live in a separate file, so the other teacher still has none.
        assertNull(FileIO.getStudentSet(Scratch.OTHER_TEACHER));
    }
}
