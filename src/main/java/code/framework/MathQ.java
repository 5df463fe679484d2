package code.framework;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * One question, either given whole (teacher-defined) or generated at random from a difficulty. The
 * digit field holds a place value (1, 10 or 100), not a position.
 */
public class MathQ implements Serializable{
  public static final int ADDITION = 1;
  public static final int SUBTRACTION = 2;
  public static final int DIGIT = 3;
  
  //Constant variables for problem generation.
  private static final double LOWER_HALF = .5;
  private static final double LOWER_THIRD = .333;
  private static final double MIDDLE_THIRD = .666;
  
  private static final int EASYRANGE = 9;
  private static final int MEDIUMRANGE = 99;
  private static final int HARDRANGE = 99;
  private static final int DIGITRANGE = 1000;
  private static final int ONE_DIGIT = 1;
  private static final int TEN_DIGIT = 10;
  private static final int HUNDRED_DIGIT = 100;
  
  private static final int DIGIT_CEILING = 1000;
  private static final int DIGIT_FLOOR = 9;
  
  private static final String strList[] = {"Addition","Subtraction","Digit"};
  
  //Static list of teacher-defined problems
  private static List problems = new LinkedList();
  
  //Instance variables
  private int first = -1, second = -1, digit = -1;
  private int answer = -1, difficulty = -1;
  private int problem_type = -1;
  
  /**
   * For DIGIT, mysecond is stored as the place value and second stays -1. For ADDITION or
   * SUBTRACTION, digit stays -1. Difficulty always stays -1 here.
   */
  public MathQ(int myfirst,int mysecond, int myanswer,int mytype){
    first = -1;
    second = -1;
    digit = -1;
    answer = -1;
    difficulty = -1;
    problem_type = -1;
    
    problem_type = mytype;
    first = myfirst;
    answer = myanswer;
    
    if(mytype == ADDITION || mytype == SUBTRACTION)
      second = mysecond;
    
    if(mytype == DIGIT)
      digit = mysecond;
  }
  
  /**
   * Difficulty is expected to be 1, 2 or 3. Any other value leaves an addition as 0 + 0 = 0.
   */
  public MathQ(int mydifficulty){
    first = -1;
    second = -1;
    digit = -1;
    answer = -1;
    difficulty = -1;
    problem_type = -1;
    
    //Choose a difficulty level
    difficulty = mydifficulty;
    
    //Choose a problem type.
    problem_type = type();
    
    if( problem_type == ADDITION)
      answer = addProblem();
    
    if( problem_type == SUBTRACTION)
      answer = subtractProblem();
    
    if( problem_type == DIGIT)
      answer = digitProblem();
  }
  
  /**
   * Only one of digit or second is copied, and difficulty keeps its -1 default.
   */
  public MathQ(MathQ problem){
    problem_type = problem.getType();
    first = problem.getFirst();
    answer = problem.getAnswer();
    if(problem.getType()==DIGIT){
      digit = problem.getDigit();
    }
    else{
      second = problem.getSecond();
    }
  }
  
  /**
   * The given list itself becomes the shared list, so later addProblem(MathQ) calls append to it.
   */
  public static void loadProblems(List problemList){ 
    problems = problemList;
  }
  
  public static void addProblem(MathQ problem){
    problems.add(problem);
  }
  
  private int addProblem(){
    first=0;
    second=0;
    
    Random randomn = new Random();
    
    //If difficulty is easy, pick two one digit numbers.
    if(difficulty == GlobalSettings.EASY){
      // nextInt(9) + 1 gives 1..9.
      first = randomn.nextInt(EASYRANGE) + 1;
      second = randomn.nextInt(EASYRANGE) + 1;
    }
    
    //If medium, 50-50 odds the first number is a single digit and
    //the second has 1 - 2 digits OR the first is 1 - 2 digits and
    //the second is one digit.
    if(difficulty == GlobalSettings.MEDIUM){
      if(Math.random() < LOWER_HALF){
	first = randomn.nextInt(EASYRANGE)+1;
	// nextInt(99) + 1 gives 1..99, so the sum is at most 108.
	second = randomn.nextInt(MEDIUMRANGE) + 1;
      }
      else{
	first = randomn.nextInt(MEDIUMRANGE)+1;
	second = randomn.nextInt(EASYRANGE) + 1;
      }
    }
    
    //If hard, both numbers are 1-2 digits.
    if(difficulty == GlobalSettings.HARD){
      first = randomn.nextInt(HARDRANGE) + 1;
      second = randomn.nextInt(HARDRANGE) + 1;
    }
    
    return (first + second);
  }
  
  private int subtractProblem(){
    first = 0;
    second = 1;
    Random randomn = new Random();
    
    //If difficulty is easy, pick two one digit numbers.
    if(difficulty == GlobalSettings.EASY){
      // Starting with first = 0 and second = 1 forces at least one draw. Redraws until first >=
      // second, so the answer is never negative.
      while(first - second < 0){
	first = randomn.nextInt(EASYRANGE) + 1;
	
	//Edge case: nextInt(0) would fail when first is 1.
	if(first == 1){
	  // nextInt(first - 1) would be nextInt(0) here, which throws. Raising first to 2 yields
	  // nextInt(1) + 1 = 1, so the result is 1 - 1 = 0.
	  first += 1;
	  second = randomn.nextInt(first - 1) + 1;
	  first -= 1;
	}
	else second = randomn.nextInt(first - 1) + 1;
      }
    }
    
    //If medium, first is 1-2 digits, second is one digit.
    if(difficulty == GlobalSettings.MEDIUM){
      // Second is 1..9 whatever first is, so pairs like 3 - 7 fail the loop test and are redrawn.
      while(first - second < 0){
	first = randomn.nextInt(MEDIUMRANGE)+1;
	
	if(first == 1){
	  first += 1;
	  second = randomn.nextInt(EASYRANGE) + 1;
	  first -= 1;
	}
	else second = randomn.nextInt(EASYRANGE) + 1;
      }
    }
    
    //If hard, both numbers are 1-2 digits.
    if(difficulty == GlobalSettings.HARD){
      while(first - second < 0){
	first = randomn.nextInt(HARDRANGE) + 1;
	if(first == 1){
	  first += 1;
	  second = randomn.nextInt(first - 1) + 1;
	  first -= 1;
	}
	else second = randomn.nextInt(first - 1) + 1;
      }
    }
    
    return (first - second);
  }
  
  private int digitProblem(){
    int myAnswer=0;
    Random randomn = new Random();
    
    first = 0;
    second = 0;
    
    int digittemp;
    
    // Draws from 0..999 until the number has two or three digits (10..999).
    while(first <= DIGIT_FLOOR || first >= DIGIT_CEILING){
      first = randomn.nextInt(DIGITRANGE);
    }
    
    // For a two-digit number, ones and tens are equally likely. For example, 47 gives 7 or 4.
    if(first < HUNDRED_DIGIT){
      digittemp = first;
      if(Math.random() < LOWER_HALF){
	digit = ONE_DIGIT;
	while(digittemp >= TEN_DIGIT)
	digittemp -= TEN_DIGIT;
	myAnswer = digittemp;
      }
      else{
	digit = TEN_DIGIT;
	myAnswer = digittemp/TEN_DIGIT;  
      }
    }
    else{
      // For a three-digit number, each of ones, tens and hundreds has about a one-third chance.
      digittemp = first;
      double determinant = Math.random();
      if(determinant < LOWER_THIRD){
	digit = ONE_DIGIT;
	// Strips hundreds, then tens. For example, 347 becomes 47, then 7. Exactly 100 falls through
	// to the tens loop and gives 0.
	while(digittemp > HUNDRED_DIGIT)
	  digittemp -= (TEN_DIGIT*TEN_DIGIT);
	while(digittemp >= TEN_DIGIT)
	  digittemp -= TEN_DIGIT;
	myAnswer = digittemp;
      }
      if(determinant >= LOWER_THIRD && determinant < MIDDLE_THIRD){
	digit = TEN_DIGIT;
	// For example, 347 becomes 47, and 47 / 10 = 4.
	while(digittemp >= HUNDRED_DIGIT)
	  digittemp -= (TEN_DIGIT*TEN_DIGIT);
	myAnswer = digittemp/TEN_DIGIT;
      }
      if(determinant >= MIDDLE_THIRD){
	digit = HUNDRED_DIGIT;
	// For example, 347 / 100 = 3.
	myAnswer = digittemp/HUNDRED_DIGIT;
      }
      
    }
    
    return myAnswer;
  }
  
  public String whatAmI(){
    // problem_type must be 1..3. Any other value indexes outside strList and throws.
    return strList[problem_type-1];
  }
  
  //Attempts to randomly pick a problem type that is turned 'on' in
  //the options menu.
  private int type(){
    //type will be 0 if no or an invalid type was chosen.
    //If it hasn't changed with each run, it will be an invalid selection.
    int type = 0;
    double determinant;
    
    // The bands are about 0.333, 0.333 and 0.334 wide. A draw whose type is switched off is
    // retried, so at least one type must be on or this never returns.
    while(type == 0){
      determinant = Math.random();
      if(determinant < LOWER_THIRD)
	if(GlobalSettings.isAddition())
	  type = ADDITION;
      if(determinant >= LOWER_THIRD && determinant < MIDDLE_THIRD)
	if(GlobalSettings.isSubtraction())
	  type = SUBTRACTION;
      if(determinant >= MIDDLE_THIRD)
	if(GlobalSettings.isDigit())
	  type = DIGIT;
    }
    return type;
  }
  
  public int getType(){
    return problem_type;
  }
  
  public int getFirst(){
    return first;
  }
  
  public int getSecond(){
    return second;
  }
  
  public int getDigit(){
    return digit;
  }
  
  public int getAnswer(){
    return answer;
  }
  
  /**
   * A DIGIT question prints without its answer, for example "347 10's". An unknown type returns
   * null.
   */
  public String toString(){
    String retVal = null;
    
    if(problem_type == ADDITION)
      retVal = (first + " + " + second + " = " + answer);
    
    if(problem_type == SUBTRACTION)
      retVal = (first + " - " + second + " = " + answer);
    
    if(problem_type == DIGIT)
      retVal = (first + " " + digit + "'s");
    
    return retVal;
  }
  
  /**
   * Teacher mode returns the stored instance itself and needs a non-empty list. The index
   * floor(random * size) lies in 0..size-1.
   */
  public static MathQ random(){
    MathQ retVal;
    if(GlobalSettings.isTeacherProbs()){
      int number = (int)(Math.random() * problems.size());
      retVal = (MathQ)problems.get(number);
    }
    else{
      retVal = new MathQ(GlobalSettings.getDifficulty());
    }
    return retVal;
  }
  
  public int getDifficulty(){
    return difficulty;
  }
  
}
