package code.util;

import code.framework.GlobalSettings;
import code.framework.MathQ;
import code.framework.StudentSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * Reads and writes the program's files under data/, whose names GlobalSettings gives: the
 * teachers, each teacher's students, settings and problems, the students' sessions and the
 * administrator password.
 */
public class FileIO
{
    private static final String PASSWORD = "password";
    private static final String DIFFICULTY = "difficulty";
    private static final String ADDITION = "addition";
    private static final String SUBTRACTION = "subtraction";
    private static final String DIGIT = "digit";
    private static final String TEACHER_PROBS = "teacherProbs";
    private static final String LOGGING = "logging";

    /**
     * Reads the administrator password from admin.ini; with no file the current one stays.
     */
    public static void loadAdminPass()
    {
        Properties admin = readProperties(GlobalSettings.adminPassFile());
        GlobalSettings.setAdminPass(admin.getProperty(PASSWORD, GlobalSettings.getAdminPass()));
    }

    public static void saveAdminPass()
    {
        Properties admin = new Properties();
        admin.setProperty(PASSWORD, GlobalSettings.getAdminPass());
        writeProperties(admin, GlobalSettings.adminPassFile());
    }

    /**
     * @return The saved set of teacher names, or null when there is none.
     */
    public static Set getTeacherSet()
    {
        return (Set)readObject(GlobalSettings.teacherFile());
    }

    /**
     * @return The sorted set of the teacher's students, or null when there is none.
     */
    public static Set<String> getStudentSet(String teacher)
    {
        return (Set<String>)readObject(GlobalSettings.studentFile(teacher));
    }

    public static void saveStudents(Set students)
    {
        writeObject(students, GlobalSettings.studentFile(GlobalSettings.getCurrentTeacher()));
    }

    /**
     * Makes the named teacher current and reads that teacher's settings, each missing value
     * taking its default. The administrator makes no teacher current.
     */
    public static void loadSettings(String name)
    {
        if (name.equals(GlobalSettings.ADMIN))
        {
            GlobalSettings.setCurrentTeacher(null);
            return;
        }
        GlobalSettings.setCurrentTeacher(name);
        Properties settings = readProperties(GlobalSettings.settingsFile());
        GlobalSettings.setDifficulty(Integer.parseInt(settings.getProperty(DIFFICULTY, "" + GlobalSettings.MEDIUM)));
        GlobalSettings.setAddition(Boolean.parseBoolean(settings.getProperty(ADDITION, "true")));
        GlobalSettings.setSubtraction(Boolean.parseBoolean(settings.getProperty(SUBTRACTION, "true")));
        GlobalSettings.setDigit(Boolean.parseBoolean(settings.getProperty(DIGIT, "true")));
        GlobalSettings.setTeacherProbs(Boolean.parseBoolean(settings.getProperty(TEACHER_PROBS, "false")));
        GlobalSettings.setLogging(Boolean.parseBoolean(settings.getProperty(LOGGING, "true")));
        GlobalSettings.setPass(settings.getProperty(PASSWORD, GlobalSettings.DEFAULT_PASS));
    }

    /**
     * Writes the current teacher's settings.
     */
    public static void writeSettings()
    {
        Properties settings = new Properties();
        settings.setProperty(DIFFICULTY, "" + GlobalSettings.getDifficulty());
        settings.setProperty(ADDITION, "" + GlobalSettings.isAddition());
        settings.setProperty(SUBTRACTION, "" + GlobalSettings.isSubtraction());
        settings.setProperty(DIGIT, "" + GlobalSettings.isDigit());
        settings.setProperty(TEACHER_PROBS, "" + GlobalSettings.isTeacherProbs());
        settings.setProperty(LOGGING, "" + GlobalSettings.isLogging());
        settings.setProperty(PASSWORD, GlobalSettings.getPass());
        writeProperties(settings, GlobalSettings.settingsFile());
    }

    /**
     * Hands the current teacher's saved problems to MathQ.
     */
    public static void loadProblems()
    {
        List problems = (List)readObject(GlobalSettings.mathFile());
        if (problems != null)
            MathQ.loadProblems(problems);
    }

    /**
     * Adds the session to its student's file under the next session number.
     */
    public static void writeSession(StudentSession session)
    {
        File sessionFile = GlobalSettings.sessionFile(session.getName(), GlobalSettings.getCurrentTeacher());
        Map sessions = (Map)readObject(sessionFile);
        if (sessions == null)
            sessions = new TreeMap();
        session.setSessionID(sessions.size() + 1);
        sessions.put(sessions.size() + 1, session);
        writeObject(sessions, sessionFile);
    }

    /**
     * Deletes the student's session file of the current teacher.
     */
    public static void deleteUserFiles(String student)
    {
        GlobalSettings.sessionFile(student, GlobalSettings.getCurrentTeacher()).delete();
    }

    private static Object readObject(File file)
    {
        try (FileInputStream fileIn = new FileInputStream(file); ObjectInputStream in = new ObjectInputStream(fileIn))
        {
            return in.readObject();
        }
        catch (IOException | ClassNotFoundException e)
        {
            return null;
        }
    }

    private static void writeObject(Object object, File file)
    {
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
        {
            out.writeObject(object);
        }
        catch (IOException e)
        {
        }
    }

    private static Properties readProperties(File file)
    {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(file))
        {
            properties.load(in);
        }
        catch (IOException e)
        {
        }
        return properties;
    }

    private static void writeProperties(Properties properties, File file)
    {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            properties.store(out, null);
        }
        catch (IOException e)
        {
        }
    }
}
