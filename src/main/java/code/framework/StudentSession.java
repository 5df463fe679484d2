/*
 * Keeps one student's graded problems, name, creation time and session ID, and derives counts, a
 * percentage and the most-missed problem type from the list. Every summary method walks the same
 * list and casts each element to GradedMathQ. The ID is 0 until setSessionID is called, and write
 * passes the whole object to FileIO.
 */
package code.framework;

import code.util.FileIO;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class StudentSession implements Serializable{
    private List problems;
    private String name;
    private String time;
    private int sessionID;
    
    public StudentSession(String studName){
        problems = new LinkedList();
        
        // Timestamp.toString gives the form yyyy-mm-dd hh:mm:ss.fffffffff, so the cut below keeps
        // whole seconds only.
        time = (new Timestamp(System.currentTimeMillis())).toString();
        //Drop everything after the period.
        time = time.substring(0,time.indexOf("."));
        
        name = studName;
    }
    
    public void addGradedProblem(GradedMathQ prob){
        problems.add(prob);
    }
    
    public String getName(){
        return name;
    }
    
    public int numRight(){
        int retVal = 0;
        Iterator i = problems.iterator();
        while(i.hasNext())
            if( ((GradedMathQ)i.next()).isCorrect() )
                retVal++;
        return retVal;
    }
    
    public int numWrong(){
        int retVal = 0;
        Iterator i = problems.iterator();
        while(i.hasNext())
            if( !((GradedMathQ)i.next()).isCorrect() )
                retVal++;
        return retVal;
    }
    
    public int getTotal(){
        return problems.size();
    }
    
    public int getPercent(){
        // The result is truncated, not rounded: 2 right of 3 gives 66.66… and then 66. With no
        // problems, 0.0/0.0 is NaN, and the int cast turns that into 0.
        return ( (int)( ( (double)numRight() / (double)getTotal() ) * 100 ) );
    }
    
    public List getProblems(){
        return problems;
    }
    
    public String getTime(){
        return time;
    }
    
    public void write(){
        FileIO.writeSession(this);
    }
    
    /**
     * Shows only the numeric ID, which is 0 until setSessionID runs.
     */
    public String toString(){
        return sessionID+"";
    }
    
    public void setSessionID(int ID){
        sessionID= ID;
    }
    
    /**
     * Counts wrong answers per type. Any type other than the three constants is ignored. Returns
     * "N/A" when nothing was missed.
     */
    public String getMostMissed(){
        int addition = 0, subtraction = 0, digit = 0;
        int highest = 0;
        String retVal = "";
        
        Iterator i = problems.iterator();
        GradedMathQ nextMathQ;
        
        while(i.hasNext()){
            nextMathQ = (GradedMathQ)i.next();
            if(!nextMathQ.isCorrect()){
                switch(nextMathQ.getType()){
                    //Which problem type was missed
                    case MathQ.ADDITION : addition++;
                    break;
                    case MathQ.SUBTRACTION : subtraction++;
                    break;
                    case MathQ.DIGIT : digit++;
                    break;
                }
            }
        }
        
        //Find the largest of the three.
        highest = addition;
        if(subtraction > highest)
            highest = subtraction;
        if(digit > highest)
            highest = digit;
        
        //Now put that(those) problem type(s) in string.
        if(highest == 0)
            retVal = "N/A,";
        else{
            // Ties list every leading type in a fixed order. For example, addition 2, subtraction
            // 1 and digit 2 give "Addition,Digit" once the trailing comma is dropped.
            if(highest == addition)
                retVal += "Addition,";
            if(highest == subtraction)
                retVal += "Subtraction,";
            if(highest == digit)
                retVal += "Digit,";
        }
        //Drop last comma
        retVal = retVal.substring(0,retVal.length() - 1);
        return retVal;
    }
}
