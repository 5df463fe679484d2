package code.util;

import code.framework.GlobalSettings;

import java.io.File;

/**
 * The scratch teacher that the tests write under, and the clean-up of what they write. Maven runs
 * the tests in target/test-run, so data/ there is the tests' own.
 */
public class Scratch
{
    public static final String TEACHER = "ScratchTeacher";
    public static final String OTHER_TEACHER = "OtherScratchTeacher";

    public static void clean()
    {
        delete(new File("data/" + TEACHER));
        delete(new File("data/" + OTHER_TEACHER));
        GlobalSettings.teacherFile().delete();
        GlobalSettings.adminPassFile().delete();
        GlobalSettings.setAdminPass(GlobalSettings.DEFAULT_PASS);
        GlobalSettings.setCurrentTeacher(null);
    }

    private static void delete(File file)
    {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }
}
