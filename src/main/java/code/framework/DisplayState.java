package code.framework;

import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

/** 
 * A class which holds information about the current JFrame in MathAttack.
 * A lot is held in static data members, with simple static methods to 
 * manipulate the data of the program. 
 *
 * @see GameState
 */
public class DisplayState 
{
	/**
	 * Contains the width and height of the game's screen.
	 */
	public static final int RES_WIDTH = 800;
	public static final int RES_HEIGHT = 600;
	
	/**
	 * Value containing the name which will be displayed on the JFrame title.
	 */
	private static final String FRAME_TITLE = "Math Attack";
	
	/**
	 *  Numerous values which the program uses to
	 *  keep track of graphics information, and see if it can be
	 *  displayed in fullscreen or windowed mode.
	 */
	private static JFrame frame;
	private static final int DEFAULT_DISPLAY = 0;
	private static DisplayMode current;
	private static GraphicsDevice graphics;
	private static JPanel currentPanel;
	
	/**
	 * The bit depth used when changing the display mode.
	 */
	private static final int BIT_DEPTH = 16;

	/**
	 * Performs the logic for creating a display, tries to
	 * create different modes if possible, or creates a
	 * JFrame stored in the frame variable.
	 */
	public static void displaySetup()
	{
		// Disposes of old frame if necessary
		if( frame != null )
			frame.dispose();
		frame = new JFrame(FRAME_TITLE);
		
		// Gets the current graphics device settings
		final GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		graphics = devices[DEFAULT_DISPLAY];
		
		// Format the JFrame for easy layout with windows / screens 
		frame.setUndecorated( true );
		frame.setResizable( false );
		
		// Fullscreen Mode
		if( graphics!= null && graphics.isFullScreenSupported() )
		{
			try
			{
				// The frame becomes the full-screen window first; setupFullScreen then changes the
				// mode of that same device.
				graphics.setFullScreenWindow( frame );
				
				// Tries to change the screen resolution
				if( graphics.isDisplayChangeSupported() )
					setupFullScreen();
				// Tries to just make a frame
				else
					setupWindowed();
			}
			// Initializes a frame perfectly well in case of problems
			catch( InternalError | IllegalArgumentException e )
			{
				// An InternalError from the full-screen calls, or a screen with no 800x600
				// 16-bit mode, falls back to a plain 800x600 window.
				setupWindowed();
			}
		}
		
		// Windowed Mode, Default window
		else
		{
			setupWindowed();
		}
		
		// Set proper values to current, validate, and show
		swapPanel( currentPanel );
		frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		// currentPanel must already be set through setFirstPanel, or swapPanel and this line throw
		// NullPointerException. On a repeat setup the same panel is moved into the new frame.
		currentPanel.grabFocus();
		frame.validate();
		frame.setVisible(true);
	}
	
	/**
	 * Sets the frame to fullscreen mode using the set values
	 * of RES_WIDTH and RES_HEIGHT.
	 */
	private static void setupFullScreen()
	{
		// Keeps the current refresh rate so only size and depth change, to 800x600 at 16 bits.
		current = graphics.getDisplayMode();
		// The old display mode is kept so that it can be restored later
		graphics.setDisplayMode( new DisplayMode( RES_WIDTH, RES_HEIGHT, BIT_DEPTH, current.getRefreshRate() ) );
	}
	
	/**
	 * Sets up a windowed default-size equal to the fullscreen's resolution.
	 */
	private static void setupWindowed()
	{
		// Replaces the frame built by displaySetup; setLocationRelativeTo(null) centres the new
		// window on screen.
		frame.dispose();
		frame = new JFrame(FRAME_TITLE);
		frame.setUndecorated( true );
		frame.setSize( RES_WIDTH, RES_HEIGHT );
		frame.setLocationRelativeTo( null );
	}
	
	/**
	 * Returns the Rectangle which represents the current 
	 * bounds of the JFame used by this program.
	 * @return - The bounds of the GameState's JFrame.
	 */
	public static Rectangle getFrameBounds()
	{
		return frame.getBounds();
	}
	
	/**
	 * Swaps between one current JPanel and another newPanel,
	 * and makes frame contain the new panel.<br> <br>
	 * In order to work correctly, the newPanel needs to belong to 
	 * some object extending from JPanel.
	 * @param newPanel - The new JPanel to be put in the <b>frame</b>
	 * 					  which will be used for the current game state / panel.
	 */
	public static void swapPanel( JPanel newPanel )
	{
		// Removes the old JPanel if there is one
		if( currentPanel != null )
		{
			// The old panel's key listener is removed along with it, so a panel dropped by a swap
			// no longer gets the frame's key events.
			frame.getContentPane().remove( currentPanel );
			if(currentPanel instanceof KeyListener)
			{
				frame.removeKeyListener( (KeyListener)currentPanel );
			}
		}
		currentPanel = newPanel;
		
		frame.getContentPane().add( currentPanel );
		frame.validate();
		frame.repaint();
		frame.getContentPane().repaint();
		currentPanel.grabFocus();
		
		// Checks to make sure that the newPanel is a keyListener and adds its keyListener
		if(newPanel instanceof KeyListener)
		{
			// Only panels that implement KeyListener receive the frame's key events.
			frame.addKeyListener( (KeyListener)newPanel );
		}
	}

	/**
	 * If set to work in full screen mode, this method can restore 
	 * the resolution to its original value, i.e. the resolution 
	 * which was stored by the method setupFullScreen().
	 */
	public static void resetDisplay()
	{
		// current is set only by setupFullScreen, so after a windowed setup this does nothing.
		if( graphics != null && current != null )
		{
			if( graphics.isDisplayChangeSupported() )
			{
				graphics.setDisplayMode( current );
				frame.dispose();
			}
		}
	}
	
	/**
	 * Returns the JFrame used to contain the GUI of this program.
	 * @return - The frame instance variable.
	 */
	public static JFrame getFrame()
	{
		return frame;
	}
	
	/**
	 *  Method used to restart the program if it gets lost into the
	 *  background, removing the current panel and frame
	 *  and replacing them with a new frame.
	 */
	public static void resetFocus()
	{
		displaySetup();
		// NORMAL clears any iconified state on the rebuilt window.
		frame.setExtendedState( Frame.NORMAL );
		currentPanel.grabFocus();
	}
	
	/**
	 * Returns the current panel being used.
	 */
	public static JPanel getCurrentPanel()
	{
		return currentPanel;
	}
	
	/**
	 * Sets the first panel used for the JFrame.  Only meant
	 * to be used for initialization.
	 */
	public static void setFirstPanel( JPanel firstPanel )
	{
		currentPanel = firstPanel;
	}
}
