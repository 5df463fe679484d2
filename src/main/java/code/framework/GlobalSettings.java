package code.framework;

import java.io.File;

/**
 * Contains global values used for the general running of the program,
 * independent of any teacher session.
 */
public class GlobalSettings 
{
    /**
     * The name of the administrator account, key to switching between 
     * a teacher/student layout.
     */
    public static final String ADMIN = "Administrator";
    
    /**
     * The initial default password of the administrator, used to initialize 
     * the administrator password.
     */
    public static final String DEFAULT_PASS = "password";
    
    /** Where all of the useful program images are held. */
    public static final String IMAGE_DIR = "resources/images";
    
    /** Where all of the useful program sound and music files are held. */
    public static final String AUDIO_DIR = "resources/sounds";
    
    /** Where all of the useful program Flash files are held. */
    public static final String FLASH_DIR = "resources/movies";
    
    /** The location of the files which define the ingame maps and tilesets. */
    public static final String MAP_DIR = "resources/maps/";
    
    /** The location of the files which define character animations. */
    public static final String CHAR_DIR = "resources/characters/";
    
    /** Easy difficulty level constant. */
    public static final int EASY =  1;
    
    /** Medium difficulty level constant. */
    public static final int MEDIUM = 2;
    
    /** Hard difficulty level constant. */
    public static final int HARD = 3;
    
    /** The directory within a teacher's data folder where student session files are stored. */
    private static final String STUD_DIR = "students/";
    
    /** The directory where all the various data files are held. */
    private static final String DATA_DIR = "data/";

    /** The name of the file in which the currently active math questions are stored. */
    private static final String CURRENT_PROBS = "current.math";
    
    /** The name of the file in which a teacher's students' names are stored. */
    private static final String STUDENTS = "students.cfg";
    
    /** The name of the file in which a teacher's current settings (difficulty, etc.) are stored. */
    private static final String SETTINGS = "settings.ini";
    
    /** The name of the file containing information about the various teachers for the program. */
    private static final String TEACHERS = "teachers.cfg";
    
    /** The name of the file containing the administrative password information. */
    private static final String ADMIN_FILE = "admin.ini";
    
    /** The password used by administrator. */
    private static String adminPass = DEFAULT_PASS;
    
    /** The current password used in the application (be it the admin's or a Teacher's). */
    private static String password = DEFAULT_PASS;
    
    /** The current teacher (if they exist), null otherwise. */
    private static String teacher = null;
    
    /**Addition Difficulty.*/
    private static boolean addition = true;
    
    /**Subtraction Difficulty.*/
    private static boolean subtraction = true;
    
    /**Digit Difficulty.*/
    private static boolean digit = true;
    
    /** Teacher problems difficulty. */
    private static boolean teacherProbs = false;
    
    /**Logging Difficulty.*/
    private static boolean logging = true;
    
    /**Overall Game Difficulty.*/
    private static int difficulty = MEDIUM;
    
    /**
     * Gets and returns the File representing the current teachers file, or 
     * the cfg file contained in the data directory.
     * @return The File of the teachers file.
     */
    public static File teacherFile()
    {
        // All paths are relative to the working directory, e.g. "data/teachers.cfg".
        return new File( DATA_DIR + TEACHERS );
    }
    
    /**
     * Gets and returns the File representing the admin password file.
     * @return The File of the admin password file.
     */
    public static File adminPassFile()
    {
        return new File( DATA_DIR + ADMIN_FILE );
    }
    
    /**
     * Gets and returns the stored File of the current teacher's settings.
     * @return The ini File of the current teacher's settings.
     */
    public static File settingsFile()
    {
        // With no current teacher, string concatenation yields "data/null/settings.ini", so a
        // teacher must be set first. Example: teacher "abc" gives "data/abc/settings.ini".
        return new File( DATA_DIR + teacher + "/" + SETTINGS );
    }
    
    /**
     * Gets the File representing the standard math file destination (i.e. 
     * the ".math" extension file where the currently active math questions are stored).
     * @return The .math File Object.
     */
    public static File mathFile()
    {
        // The same teacher rule applies as for settingsFile(); e.g. "data/abc/current.math".
        return new File( DATA_DIR + teacher + "/" + CURRENT_PROBS );
    }
    
    /**
     * Gets the .cfg file which containing a list of the students for the given 
     * teacher in this program.
     * @return The stored file of all the teacher's student's names.
     */
    public static File studentFile( String theTeacher )
    {
        // Takes the teacher explicitly, so the result does not depend on which teacher is current.
        return new File( DATA_DIR + theTeacher + "/" + STUDENTS);
    }
    
    /**
     * Retrieves the name of the file where the specified student's session 
     * is stored within a teacher's data folder.
     * @param studentName The student's name, the potential name of the session file.
     * @param teacherName The name of the teacher that this data is for.
     * @return The File of student's session file.
     */
    public static File sessionFile( String studentName, String teacherName )
    {
        // Example: student "s" and teacher "t" give "data/t/students/s.ses". Both names go into
        // the path as given.
        return new File(DATA_DIR + teacherName + "/" + STUD_DIR + studentName + ".ses" );
    }
    /**
     * Gets the current teacher for the program.
     */
    public static String getCurrentTeacher()
    { 
        // null means no teacher is current, which makes getPass() and setPass() act on the
        // administrator password.
        return teacher; 
    }
    
    /** 
     * Sets the current teacher to the specified teacher.  This must be done in 
     * order to carry around values which are as specific to the teacher as possible.
     */
    public static void setCurrentTeacher( String myTeacher )
    { 
        // Passing null returns password handling to the administrator. settingsFile() and
        // mathFile() follow this value.
        teacher = myTeacher; 
    }
    
    /** Determines whether or not the program will use logging. */
    public static boolean isLogging() 
    { return logging; }
    
    /** Sets the logging option on or off. */
    public static void setLogging( boolean set )
    { logging = set; }
    
    /**
     * Allows outside classes to be able to read if the Addition Difficulty is set or not
     * @return - the variable addition that stores the defficulty for addition.
     */
    public static boolean isAddition()
    { return addition; }
    
    /**
     * Allows outside classes to be able to read if the Digit Difficulty is set or not
     * @return - the variable digit that stores the defficulty for digit.
     */
    public static boolean isDigit()
    { return digit; }
    
    /**
     * Allows outside classes to be able to read if the Subtraction Difficulty is set or not
     * @return - the variable subtraction that stores the defficulty for subtraction.
     */
    public static boolean isSubtraction()
    { return subtraction; }
    
    /**
     * Allows outside classes to be able to read if the Teacher Problems Difficulty is set or not
     * @return - the variable teacherProbs that stores the defficulty for teacherProbs.
     */
    public static boolean isTeacherProbs()
    { return teacherProbs; }
    
    /** Sets addition value. */
    public static void setAddition( boolean b )
    { addition = b; }
    
    /** Sets digit value. */
    public static void setDigit( boolean b )
    { digit = b; }
    
    /** Sets subtraction value. */
    public static void setSubtraction( boolean b )
    { subtraction = b; }
    
    /** Sets teacher probs value. */
    public static void setTeacherProbs( boolean b )
    { teacherProbs = b; }
    
    /**Allows outside classes to be able to read if the Overall Game Difficulty is set or not
     * @return - the variable difficulty of easy, medium, or hard that stores the defficulty for 
     * overall game.*/
    public static int getDifficulty() 
    { return difficulty; }
    
    /**
     * Allows you to set the Overall Difficulty of the game to either easy, medium, or hard
     * @param i - either a '1', '2', or '3' that indicates easy, medium, or hard.
     * */
    public static void setDifficulty(int i) 
    { difficulty = i; }
    
    /**
     * Sets the password for the application; the administrator's password if no
     * teacher is current, otherwise the teacher's password.
     * @param string - the changed password 
     */
    public static void setPass(String string) 
    { 
        // Routes by current user, where no teacher means the administrator. A single field holds
        // the teacher password for whichever teacher is current, and switching teacher does not
        // change it.
        if( teacher == null )
            adminPass = string;
        else
            password = string; 
    }
    
    /**
     * Accesses the password for the application, whose retrieval and modification is 
     * determined by whether or not the current user is the [admin].
     */
    public static String getPass() 
    {
        String retVal;
        
        // Mirrors setPass(): the administrator password when no teacher is set.
        if(teacher == null)
            retVal = adminPass;
        else
            retVal = password;
        
        return retVal; 
        
    }
    
    /**
     * Fetches the administrator password for this application; the administrator 
     * password is stored in the file "admin.ini" inside of the "data" directory.
     * @return
     * 		The currently set administrator password as a String.
     */
    public static String getAdminPass()
    {
    	// Returns the value held in memory, DEFAULT_PASS until setAdminPass is called. Unlike
    	// getPass(), it ignores the current teacher.
    	return adminPass;
    }
    
    /**
     * Sets the administrator password for the whole program to the specified 
     * String.
     * @param string	The new administrator password.
     */
    public static void setAdminPass(String string)
    {
        // Always sets the administrator password, even while a teacher is current.
        adminPass = string;
    }
}
