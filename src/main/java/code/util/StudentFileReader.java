/*
 * Loads one student's serialized map of StudentSession objects, keyed by session number, from the
 * file GlobalSettings.sessionFile names for that student and teacher. It then derives total,
 * percentage and improvement figures from that map. Both constructors start with an empty TreeMap
 * and call loadSessions, so any read failure leaves an empty map. The static averages build a
 * fresh reader for every student, rereading each file. deleteSessions removes entries, renumbers
 * the rest from 1 and rewrites the file only if it already exists.
 */
package code.util;

import code.framework.GlobalSettings;
import code.framework.StudentSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class StudentFileReader
{
    // Map of StudentSession objects, indexed by session number
    private Map sessions;
    
    /**
     * The student and teacher whose session file loadSessions and deleteSessions use.
     */
    private String studName;
    private String teachName;
    
    /**
     * The teacher comes from GlobalSettings.getCurrentTeacher at construction time.
     */
    public StudentFileReader(String student)
    {
        // default to the current teacher
        teachName = GlobalSettings.getCurrentTeacher();
        studName = student;
        
        // Set before loading so that a failed read leaves an empty map rather than null.
        sessions = new TreeMap();
        loadSessions();	
    }
    
    public StudentFileReader(String teacher, String student)
    {
        teachName = teacher;
        studName = student;
        
        sessions = new TreeMap();
        loadSessions();
    }
    
    /**
     * Calculates the class average for a teacher
	 * @param teacher name
	 * @return Class average on a scale of 0-100
    */
    public static int getClassAverage(String teacher)
    {
        int total = 0, count = 0, retVal = 0;
        Iterator students;
        Set temp;
        
        // With no student set the result is 0; an empty set gives 0 / 0.0 = NaN, which the int
        // cast turns into 0.
        if ((temp = FileIO.getStudentSet(teacher)) != null)
        {
            students = temp.iterator();
            
            while(students.hasNext())
            {
                // Each student's file is read again here.
                total += new StudentFileReader(teacher, (String)students.next()).getPercent();
                count++;
            }
            
            // Truncates: percents 80, 75 and 90 give 245 / 3 = 81.67, returned as 81; a student
            // with no sessions counts as 0.
            retVal = (int)(total / (double)count);
        }
        
        return retVal;
    }
    
    /**
     * Calculates the average of all class averages
	 * @return School average on a scale of 0-100
    */
    public static int getSchoolAverage()
    {
        int total = 0, count = 0, retVal = 0;
        Iterator teachers;
        Set temp;
        
        if ((temp = FileIO.getTeacherSet()) != null)
        {
            teachers = temp.iterator();
            
            while(teachers.hasNext())
            {
                // Every class weighs the same regardless of size, and a teacher with no students
                // adds 0.
                total += getClassAverage((String)teachers.next());
                count++;
            }
            
            retVal = (int)(total / (double)count);
        }
        
        return retVal;
    }
    
    public int numSession()
    {
        return sessions.size();
    }
    
    public Map getSessionMap()
    {
        return sessions;
    }
    
    private void loadSessions()
    {
        FileInputStream fileIn = null;
        // The file path depends on both names, so a reader built with another teacher reads
        // another file.
        File studentFile = GlobalSettings.sessionFile(studName, teachName);
        
        try
        {
            // file exists and contains list of StudentSession objects
            fileIn = new FileInputStream(studentFile);
            ObjectInputStream in = new ObjectInputStream(fileIn);
            // Replaces the map wholesale with whatever Map the file holds.
            sessions = (Map)in.readObject();
        }
        catch(FileNotFoundException nfe)
        {
        }
        catch(IOException io)
        {
            
        }
        catch(ClassNotFoundException cnfe)
        {
            
        }
        finally
        {
            try
            {
                // Closed even when the stream header could not be read.
                if (fileIn != null)
                    fileIn.close();
            }
            catch(IOException io)
            {
                
            }
        }
        
        // file does not exist or is empty - need to create container
        if (sessions == null)
            sessions = new TreeMap();
    }
    
    public StudentSession getSession(int sessionID)
    {
        // sessionID is boxed to an Integer to match the map keys; a missing ID returns null.
        return (StudentSession)sessions.get(sessionID);
    }
    
    public int getTotalRight()
    {
        Iterator i = sessions.values().iterator();
        int retVal = 0;
        
        while(i.hasNext())
            retVal += ((StudentSession)i.next()).numRight();
        
        return retVal;
    }
    
    public int getTotalWrong()
    {
        Iterator i = sessions.values().iterator();
        int retVal = 0;
        
        while(i.hasNext())
            retVal += ((StudentSession)i.next()).numWrong();
        
        return retVal;
    }
    
    public int getTotal()
    {
        Iterator i = sessions.values().iterator();
        
        int retVal = 0;
        
        while(i.hasNext())
            retVal += ((StudentSession)i.next()).getTotal();
        
        return retVal;
    }
    
    public int getPercent()
    {
    	
        // 7 right out of 9 gives 77.7, truncated to 77; no sessions gives NaN, cast to 0.
        return (int)((getTotalRight() / (double)getTotal()) * 100);
    }
    
    public int getImprovement()
    {
		int retVal = 0;
		
		// Assumes the keys run 1 to n so that size is the newest key; percents 60 then 75 for keys
		// 2 and 3 give 15, and a single session returns its own percent.
		if(sessions.size() > 1)
			retVal = getSession(sessions.size()).getPercent() - getSession(sessions.size() - 1).getPercent();
		else if(sessions.size() == 1)
			retVal = getSession(sessions.size()).getPercent();
		else
			retVal = 0;
		
		return retVal;
	}
	
	/**
	 * IDs are zero-based positions mapped to keys ID + 1; all removals use the old numbering
	 * because renumbering waits until after the loop, and unknown or repeated IDs remove nothing.
	 */
	public void deleteSessions(int[] IDs)
	{
		// Remove the sessions
		for (int i = 0; i < IDs.length; i++)
			sessions.remove(IDs[i]+1);
		
		// TreeMap values iterate in key order, so order is kept: deleting ID 1 from keys 1 to 4
		// removes key 2, and keys 1, 3 and 4 become 1, 2 and 3.
		Map temp = new TreeMap();
		StudentSession tempSession = null;
		Iterator i = sessions.values().iterator();
		
		int ID = 1;
		
		while(i.hasNext())
		{
			tempSession = (StudentSession)i.next();
			tempSession.setSessionID(ID);
			temp.put(ID, tempSession);
			ID++;
		}
		
		sessions = temp;
		
		ObjectOutputStream out = null;
        File studentFile = GlobalSettings.sessionFile(studName, teachName);
        
        // With no existing file the deletion stays in memory only.
        if (studentFile.exists())
        {
            try
            {
                // Overwrites the whole file with the renumbered map; write and close errors are
                // ignored.
                out = new ObjectOutputStream(new FileOutputStream(studentFile));
                out.writeObject(sessions);
            }
            catch(FileNotFoundException nfe)
            {
                
            }
            catch(IOException io)
            {
                
            }
            finally
            {
                try
                {
                    if (out != null)
                        out.close();
                }
                catch(IOException io)
                {
                    
                }
            }
        }
	}
}
