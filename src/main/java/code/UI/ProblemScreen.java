/*
 * Shows one math question on a battle screen: the question box, an HP bar of red and black cells,
 * a digit display, and a keypad added by build. Digits from this panel's keyPressed go through the
 * static process, clear and doAnswerQ methods, which all edit one shared digit string and the
 * answerQ flag. engage blocks until that flag is set, returns the parsed number, then resets the
 * flag and empties the display for the next question. The static panels are replaced by each
 * constructor, so these static methods act on the most recently built screen.
 */
package code.UI;

import code.framework.GameState;
import code.framework.MathQ;
import code.util.MediaLoader;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class ProblemScreen extends JPanel implements KeyListener{
	
	private MathQ 		theProblemQ = null;
	private int 		difficulty = -1;
	/**
	 * Reassigned from the backgrounds table on every paint, so this initial empty icon is never
	 * drawn.
	 */
	private static ImageIcon		bg = new ImageIcon();
	/**
	 * Static and reassigned in each constructor, so process and clear need a ProblemScreen to have
	 * been built first.
	 */
	private static JPanel		theQuestion, theDisplay, hpBar;
	// Set and typed on the event thread while engage polls them on the battle thread.
	private static volatile boolean		answerQ = false;
	private static volatile String numbers = "";
	/**
	 * Indexed directly by difficulty in paintComponent, so difficulty must be a valid index of
	 * this array.
	 */
	private static String[] backgrounds = {"","battlescreenblue.png","battlescreengreen.png",
		"battlescreenred.png","BattleScreenFinal.png"};
	/**
	 * Seven digits keeps getAnswer within int range: the largest input, 9999999, is far below
	 * Integer.MAX_VALUE (2147483647).
	 */
	private static final int MAX_DIGITS = 7;
	
	public ProblemScreen(MathQ theProblemQ, int difficulty)
	{
		super();
		// With no layout manager, every child here is placed only by its setBounds call.
		this.setLayout(null);
		this.setFocusable(true);
		// The panel listens to its own keys, so typed digits reach keyPressed only while this
		// panel holds focus.
		addKeyListener(this);
		theQuestion = new JPanel();
		theDisplay = new JPanel();
		hpBar = new JPanel();
		this.theProblemQ = theProblemQ;
		this.difficulty = difficulty;
		buildProblem();
		buildDisplay();
		// HP is read once here; the bar does not change later while this screen is shown.
		int currentHP = GameState.getPlayer().getHP();
		buildPowerBar(currentHP);
	}
	
	private void buildPowerBar(int currentHp)
	{
			JPanel powerBar[] = new JPanel[GameState.getMaxPlayerHP()];
			
			hpBar.setBounds(254,370,85,210);
			// Zero rows and one column lets the grid stack as many cells as are added.
			hpBar.setLayout(new GridLayout(0,1));
			
			// Cells are added from the highest index down, so the top cell is the highest HP slot.
			// Example: max 5 and HP 3 adds indices 4 and 3 black at the top, then 2, 1 and 0 red
			// at the bottom, so the bar fills from the bottom.
			for(int i=GameState.getMaxPlayerHP()-1; i >=0; i--)
			{
				powerBar[i] = new JPanel();
				powerBar[i].setFocusable(false);
				powerBar[i].setBorder(new MatteBorder( 1, 1, 1, 1, Color.BLACK ));
				if(i > (currentHp-1))
					powerBar[i].setBackground(Color.black);
				else
					powerBar[i].setBackground(Color.red);
				hpBar.add(powerBar[i]);
			}
			hpBar.setBackground(Color.black);
			this.add(hpBar);
	}
	private void buildProblem(){
		theQuestion.setBackground(Color.WHITE);
		theQuestion.setBounds(465,320,200,200);
		theQuestion.setLayout(null);
		theQuestion.setFocusable(false);
		
		// anything but addition and subtraction is a place-value question
		if(theProblemQ.getType()==MathQ.ADDITION || theProblemQ.getType()==MathQ.SUBTRACTION)
		{
			JLabel first = new JLabel(String.valueOf(theProblemQ.getFirst()));
			first.setBounds(50,0,110,60);
			first.setFont(new Font(null,Font.PLAIN,68));
			first.setHorizontalAlignment(SwingConstants.TRAILING);
			first.setFocusable(false);
			theQuestion.add(first);
			
			JLabel second = new JLabel(String.valueOf(theProblemQ.getSecond()));
			second.setBounds(50,67,110,60);
			second.setFont(new Font(null,Font.PLAIN,68));
			second.setHorizontalAlignment(SwingConstants.TRAILING);
			second.setFocusable(false);
			theQuestion.add(second);
			
			// A row of underscores placed between the second operand and the answer area stands in
			// for the sum line.
			JLabel bar = new JLabel("____");
			bar.setBounds(20,60,150,100);
			bar.setFont(new Font(null,Font.PLAIN,55));
			bar.setHorizontalAlignment(SwingConstants.TRAILING);
			bar.setFocusable(false);
			theQuestion.add(bar);
			
			JLabel sign = new JLabel("*");
			if(theProblemQ.getType()==MathQ.ADDITION)
				sign.setText("+");
			else
				sign.setText("-");
			sign.setBounds(30,72,40,60);
			sign.setFont(new Font(null,Font.PLAIN,60));
			sign.setHorizontalAlignment(SwingConstants.TRAILING);
			sign.setFocusable(false);
			theQuestion.add(sign);
			
		}else{
			JLabel sen1 = new JLabel("What is");
			sen1.setBounds(40,0,160,60);
			sen1.setFont(new Font(null,Font.PLAIN,38));
			sen1.setHorizontalAlignment(SwingConstants.CENTER);
			sen1.setFocusable(false);
			theQuestion.add(sen1);
			
			JLabel sen2 = new JLabel("the "+theProblemQ.getDigit()+"'s");
			sen2.setBounds(40,42,160,60);
			sen2.setFont(new Font(null,Font.PLAIN,38));
			sen2.setHorizontalAlignment(SwingConstants.CENTER);
			sen2.setFocusable(false);
			theQuestion.add(sen2);
			
			JLabel sen3 = new JLabel("place in");
			sen3.setBounds(40,84,160,60);
			sen3.setFont(new Font(null,Font.PLAIN,38));
			sen3.setHorizontalAlignment(SwingConstants.CENTER);
			sen3.setFocusable(false);
			theQuestion.add(sen3);
			
			JLabel sen4 = new JLabel(theProblemQ.getFirst()+" ?");
			sen4.setBounds(40,130,160,60);
			sen4.setFont(new Font(null,Font.PLAIN,38));
			sen4.setHorizontalAlignment(SwingConstants.CENTER);
			sen4.setFocusable(false);
			theQuestion.add(sen4);
		}
		
		this.add(theQuestion);
		
	}
	
	private void buildDisplay()
	{
		theDisplay.setBackground(Color.WHITE);
		theDisplay.setBounds(33,227,320,88);
		
		this.add(theDisplay);
		
	}
	
	/**
	 * Appends one digit image and its character. Input beyond MAX_DIGITS, or after the answer was
	 * entered, is dropped without notice. The file name comes from the digit, e.g. 3 loads
	 * "cDisplay3.PNG".
	 */
	public static void process(int nextDigit)
	{
		if(numbers.length()<MAX_DIGITS && !answerQ)
		{
			// The panel is hidden and taken off its parent while the label is added, then put back
			// and shown, so the new digit image appears in place.
			theDisplay.setVisible(false);
			Container parent = theDisplay.getParent();
			parent.remove(theDisplay);
			String load=CalculatorButton.DISPLAY_PRE+nextDigit+".PNG";
			ImageIcon nextNum = MediaLoader.getImageIcon(load);
			theDisplay.add(new JLabel(nextNum));
			parent.add(theDisplay);
			theDisplay.setVisible(true);
			// Appending an int to a String adds its decimal digit, so the string always has one
			// character per image label.
			numbers += nextDigit;
		}
	}
	
	/**
	 * Empties the image labels and the digit string together, so display and answer stay in step.
	 * An entered answer stays until engage has read it.
	 */
	public static void clear()
	{
		if(answerQ)
			return;
		theDisplay.setVisible(false);
		theDisplay.removeAll();
		theDisplay.setVisible(true);
		numbers = "";
	}
	
	/**
	 * The background image is looked up on every paint, chosen by this screen's difficulty.
	 */
	public void paintComponent(Graphics g){

		
		bg=MediaLoader.getImageIcon(backgrounds[difficulty]);
		this.setOpaque(false);
		g.drawImage(bg.getImage(), 0, 0,this);
    }
	

	/**
	 * Only a non-empty entry counts: getAnswer returns -1 for no digits, and any digits parse to
	 * zero or more, e.g. "007" gives 7.
	 */
	public static void doAnswerQ()
	{
		if (getAnswer() > -1)
			answerQ = true;
	}
	private static int getAnswer()
	{
		int retVal = -1;
		if(numbers.length()>0)
		retVal = Integer.parseInt(numbers);

		return retVal;
	}
	
	/**
	 * Lays the keypad out on fixed coordinates: the first three rows hold 1 to 9, left to right
	 * and top to bottom, and the last row holds 0, submit and clear.
	 */
	public static JPanel build(MathQ question, int difficulty)
	{	
		ProblemScreen ps = new ProblemScreen(question, difficulty);

		int cols[] = {33,100,168};
		int rows[] = {327,395,463,530};
		
		int count=0;
		// Stopping one row early leaves the last row (y 530) for the 0, submit and clear buttons
		// added below.
		for(int i=0; i<rows.length-1; i++)
			for(int j=0; j<cols.length; j++)
			{
				count++;
				String number = String.valueOf(count);
				ps.add(new CalculatorButton(cols[j],rows[i],number));

			}
		
		ps.add(new CalculatorButton(cols[0],rows[3],"0"));
		ps.add(new CalculatorButton(cols[1],rows[3],CalculatorButton.BUTTON_HEIGHT,CalculatorButton.BUTTON_WIDTH,CalculatorButton.SUBMIT));
		ps.add(new CalculatorButton(cols[2],rows[3],CalculatorButton.BUTTON_HEIGHT,CalculatorButton.BUTTON_WIDTH,CalculatorButton.CLEAR));	
	
		return ps;
	}
	
	//polls until they answer the question
	public static int engage() {
		while(!answerQ)
		{
			// The one-second sleep means an answer can wait up to a second to be noticed; an
			// interrupt only cuts the current sleep short.
			try {Thread.sleep(1000);} catch (InterruptedException e){}
			
		}
		// The answer is read before the flag is reset, and the flag is reset before clear, because
		// clear does nothing while answerQ is true.
		int theirAnswer = getAnswer();
		answerQ = false;
		clear();
		return theirAnswer;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {

		// A single character is parsed, so only the keys 0 to 9 succeed; any other character
		// throws and is handled as a command key.
		String pressedKey = "" +e.getKeyChar();
		int pressedInt = -1;
		boolean notNumber = false;
		try
		{
			pressedInt = Integer.parseInt(pressedKey);
			ProblemScreen.process(pressedInt);
		}catch(NumberFormatException nfe)
		{
			notNumber=true;
			
		}
		if(notNumber)
		{
			if(e.getKeyChar()=='\n') //Enter
			{
				doAnswerQ();
			}else if(e.getKeyChar()==KeyEvent.VK_DELETE || e.getKeyChar()==KeyEvent.VK_BACK_SPACE)
			{
				clear(); 
			}
		}
	}

	/**
	 * Empty, as KeyListener requires; all input is handled on key press.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}
}
