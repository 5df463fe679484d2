package code.UI;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

/**
 * A MouseListener button for the calculator GUI on problem screen.
 *
 */
public class CalculatorButton extends JButton implements MouseListener{

    public static final String DISPLAY_PRE = "cDisplay";
    
    /**
     * Clear String to identify button
     */
    public static final String CLEAR = "C";
    
    /**
     * Submit Static final string to identify button
     */
    public static final String SUBMIT = "=";
    
    
    /**
     * Height of a button.
     */
    public static final int BUTTON_HEIGHT = 55;
    
    /**
     * Width of a button
     */
    public static final int BUTTON_WIDTH  = 55;
    
    /**
     * Toggle value for specific buttons
     */
    private boolean isNumber = true;
    
    
    /**
     * Value of identification for button
     */
    private String value = "";
    
    
    
    
    
    
    /**
     * Create a new CalculatorButton at given bounds and Title == value.
     * @param value	- the button value
     * @param x 	- x coordinate
     * @param y		- y coordinate
     */
    public CalculatorButton(int x , int y , String value){
	super(value);
	this.value = value;
	setBackground(Color.YELLOW);
	// The button listens to its own mouse events, so the event component in mouseClicked is this
	// button.
	this.addMouseListener(this);
	setBounds(x,y,BUTTON_WIDTH,BUTTON_HEIGHT);
	// Not focusable, so clicking a key does not take keyboard focus.
	setFocusable(false);
    }
    
    
    /**
     * Create a new CalculatorButton at given bounds and bounds and Title == value.
     * @param value	- the button value
     * @param x 	- x coordinate
     * @param y		- y coordinate
     * @param height	- height
     * @param width	- width
     */
    public CalculatorButton(int x , int y , int height , int width , String value){
	// Height comes before width here, while setBounds takes width then height.
	this(x,y,value);
	this.setBounds(x,y, width , height);
	// Marks the button as non-number so clicks go to clear or submit instead of parseInt.
	isNumber = false;
    }

    
    /**
     * Get internally stored button.
     * @return String of button key.
     */
    public String getKeyString() {
	return value;
    }

    
    
    /**
     * Number buttons pass their digit to the problem screen; the others clear or submit.
     */
    @Override
    public void mouseClicked(MouseEvent arg0) {
	//Is a number button
	if (isNumber){
	    // Number buttons must have digit labels, or parseInt throws NumberFormatException. A
	    // non-number button labelled neither C nor = ignores clicks.
	    int buttonNumber = Integer.parseInt(((CalculatorButton) arg0.getComponent()).getKeyString());
	    ProblemScreen.process(buttonNumber);
	}
	else if (this.getKeyString().equals(CLEAR)){
	    ProblemScreen.clear();
	}
	else if (this.getKeyString().equals(SUBMIT)){
	    ProblemScreen.doAnswerQ();
	}
    }

    @Override
    public void mouseEntered(MouseEvent arg0) {
	// Hover turns the button red. mouseExited restores the yellow set in the constructor.
	this.setBackground(Color.RED);
    }

    @Override
    public void mouseExited(MouseEvent arg0) {
	this.setBackground(Color.YELLOW);
    }

    @Override
    public void mousePressed(MouseEvent arg0) {
	this.setForeground(Color.BLUE);
    }

    @Override
    public void mouseReleased(MouseEvent arg0) {
	this.setForeground(Color.BLACK);
    }

}
