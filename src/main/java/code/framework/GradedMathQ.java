package code.framework;

/**
 * Class which represents a MathQ which has been attempted and answered by
 * a student.    Contains everything necessary to create a concrete and 
 * standard representation of a question-answer interaction for the ideal
 * math-teach-practice program.<br> <br>
 * Note that the correctness of the student's answer is determined by a 
 * direct comparison between studAnswer and the real answer for the math 
 * problem which this GradedMathQ instantiates.
 * 
 *
 */

public class GradedMathQ extends MathQ
{
	/*CONSTANTS*/
	
	/**Constant int that matches the length of the longest line 
	 * possible in the printout of a GradedMathQ*/
	private static final int MAX_PROB_LENGTH = 13;
	
	/**Determines the spacing between problems on a print out.*/
	private static final int PROBLEM_SPACING = 4;
	

	/*MODS*/
	/** The answer to the MathQ which was given by the student.  Can be any integer value. */
	private int studAnswer = 0;
	
	/*FUNCS*/
	/** 
	 * Creates a GradedMathQ by copying the question values from the MathQ 
	 * passed in and placing that information into a new object, then setting this 
	 * object's student answer to the passed-in parameter and adding this problem
	 * to the current session.
	 * @param problem
	 * 		The MathQ instance which this GradedMathQ will be derived from.
	 * @param studentAnswer
	 * 		The value studAnswer will be set to, the actual value of the student's answer.
	 */
	public GradedMathQ(MathQ problem, int studentAnswer)
	{
		super( problem );
        
		// Sets studAnswer and adds problem to the StudentSession
		studAnswer = studentAnswer;
		// Every GradedMathQ adds itself to the session when created, so GameState.initialize must
		// already have run, or this throws NullPointerException. Any instance built only for
		// display is still recorded.
		GameState.addGradedMathQ( this );
	}
	
    /**
     * Allows any outside method to know what the student has answered
     * @see code.framework.GradedMathQ#studAnswer
     * @return - The student's answer, represented by a single int value.
     */
    public int getStudAnswer()
	{
		return studAnswer;
	}

    /**
     * Determines whether or not a student has answered this GradedMathQ 
     * correctly.    This method will determine whether this GradedMathQ was 
     * answered correctly or not and return a boolean accordingly.
     * @see code.framework.GradedMathQ#studAnswer
     * @return 'true' if the student correctly answered the question; 
     *          'false' otherwise.
     */
    public boolean isCorrect()
    {
        // Returns true if studAnswer matches answer
    	if( getAnswer() == studAnswer )
    	{
    		// Exact int comparison against getAnswer().
    		return true;
    	}
    	else
    	{
    		return false;
    	}		
    }
    
    /**
     * Prepares and returns the String object which can be directly written to a 
     * text file to list all of the student data which is associated with this 
     * particular GradedMathQ instance.    This allows us to graphically represent
     * the student's performance with this GradedMathQ on some final assessment 
     * print out if the teacher chooses to do so or remember how the student 
     * performed during the story.
     */
    public String toString()
    {
    	String problem = super.toString();
	
    	// Pads with spaces to exactly 17 characters (13 + 4) so "Ans:" lines up across problems.
    	// The loop ends only on an exact match, so super.toString() must be no longer than 17.
    	// Example: an 8-character problem gains 9 spaces.
    	while( problem.length() != MAX_PROB_LENGTH + PROBLEM_SPACING )
    		problem += " ";
	
    	return problem + "Ans: " + studAnswer;
    }
}
