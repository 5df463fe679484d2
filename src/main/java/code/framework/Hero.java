package code.framework;

import code.UI.Certificate;
import code.UI.InGameDialog;
import code.util.MediaLoader;
import code.util.PrintUtilities;

import javax.swing.ImageIcon;

/**
 * A class which represents the main controllable character of the game 
 * which the player drives as their "Hero." This is the actual character
 * who they can move with the various arrow keys and attack with, talk to,
 * or interact with various other entities in the game.
 *
 * @see Entity
 * @see BadGuy
 */
public class Hero extends Entity
{
    /** Maximum number of engine pieces to be collected throughout the story */
    public static final int MAX_PIECES = 6;
    
    /** Constants for the ways in which the game can end */
    public static final int DEATH_ENDING = 2;
    public static final int COLLECT_PIECE_ENDING = 1;

    /**
     * Every 8th kill (8, 16, 24 and so on) earns a health point.
     */
    public final static int BADDIES_FOR_HEALTH = 8;
    
    /** The file name of a movie call in the end method */
    public static final String ENDING_MOVIE = "Ending.swf";
    
    /** The maximum number of hitpoints that the Hero can have */
    private static final int MAX_HP = 10;
    
    /** Containes the nunber of engine pieces collected by Hero thus far in the game **/
    public static int pieces;
    
    /** The number of baddies that the player has killed thus far **/
    public static int baddiesKilled;
    
    /** Contains the different pieces that the user can collect as ImageIcons */
    public static ImageIcon[] engineParts;
    
    /** Contains the current HP **/
    private static int HP;
    
    /**
     * Calls Entity's constructor with the passed in filename; this file is 
     * an Animation file containing a Hero character's various forms of movement.
     * @param filename - The name of some text file from which a Hero may be
     *                   created.
     */
    public Hero( String filename, TileMap newMap )
    {
        // tileMap must be non-null, because its start tile is read right after.
        super( filename, newMap );
        
        // Start at the tile specifically defined for the TileMap which this Hero is a part of.
        // Set the pixel values to 16, or exactly half of the 32-tile length to ensure perfect tile centering.
        facing = South;
        walking = false;
        tilex = tileMap.getStartX();
        tiley = tileMap.getStartY();
        pixelx = 16.0;
        pixely = 16.0;   
    }
    /**
     * Default constructor used only to store static and important data.
     */
    public Hero()
    {           
        // Run entity's contructor with no file and no map
        super( null, null);
            
        // Initialize static fields
        HP = MAX_HP;
        // These fields are static and shared by all Hero instances, so every use of this
        // constructor, including the one in GameState.initialize, resets health, pieces and kills.
        pieces = 0;
        baddiesKilled = 0;
        engineParts = new ImageIcon[MAX_PIECES];
        
        // Prepare Engine Parts
        for( int i = 0; i < MAX_PIECES; i++ )
        {
            // The first icon is "engine.png"; the rest are "engine1.png" to "engine5.png".
            if( i == 0 )
                engineParts[i] = MediaLoader.getImageIcon( "engine.png" );
            else
                engineParts[i] = MediaLoader.getImageIcon( "engine" + i + ".png" );
        }    
    }
    

    /**
     * If this Hero entity is moving, this method continues that movement out 
     * the specified amount of time.
     * @param delta
     * 		The amount of time on which to extend the movement.
     */
    public void tick(long delta)
    {
        // If walking, Hero must keep walking
        if( walking )
            move( facing, delta * speed );   
    }
    
    /**
     * Returns the number of pieces that the Hero has collected thus far in 
     * the story.
     * @return
     * 		The integer number of engine pieces the Hero has collected.
     */
    public static int getPieces()
    {
    	return pieces;
    } 	
    
    /**
     * Increments the number of engine pieces collected by the Hero.
     * If the Hero has not yet collected all engine pieces, the collect 
     * piece dialog is shown.
     * @see code.framework.Hero#end(int)
     * @return boolean
     * 		'true' if the game will end with this increment, 'false' otherwise.
     */
    public static boolean collectPiece()
    {
        boolean retVal = false;
        // isGameOver() tests equality, so the call that brings pieces to exactly MAX_PIECES
        // returns true, and every earlier piece shows the dialog instead.
        pieces++;
        if( isGameOver() )
        	retVal = true;
     	else
        	InGameDialog.showCollectPieceDialog( DisplayState.getFrame() );    
        return retVal;
    }
    
    /**
     * Determines whether or not the user has acquired enough engine
     * pieces to end the game and reveal the certificate of achievement
     * @return
     * 		Whether or not the game is over.
     */
    public static boolean isGameOver()
    {
        // Returns false again if pieces ever passes MAX_PIECES.
        if( pieces == MAX_PIECES )
        {
			return true;
         }
        return false;
    }
    
    /**
     * Ends the game with the Hero saving the day, or dying.
     * @param ending
     *		Determines the way in which the Hero ended up completing the game.
     *		Must be one of the integer constants COLLECT_PIECE_ENDING or 
     *		DEATH_ENDING.
     */
    public void end(int ending)
    {
        // Write session data to a file first, since both endings restart the program
        if( GlobalSettings.isLogging() )
        	GameState.writeSession();
        
        if(ending == COLLECT_PIECE_ENDING)
        {
        	// Play the ending movie
        	DisplayState.getFrame().setVisible( false );
        	MediaLoader.playFlash( ENDING_MOVIE );
        	DisplayState.getFrame().setVisible( true );
        	
        	// Print the certificate and restart the game
        	Thread printThread = new Thread() 
        	{
        		// Printing and the restart run on their own thread, and restartGame() exits the
        		// JVM when it finishes.
        		public synchronized void run()
        		{
        			Certificate cert = new Certificate( GameState.getSession() );
        			PrintUtilities.printCertificate( cert, true, false );
                    GameState.restartGame();
        		}
        	};
            printThread.start();         	
        }
    	
        if(ending == DEATH_ENDING)
        {
            InGameDialog.displayRestartMessage();
            GameState.restartGame();
            
        }
    }
    
    /**
     * Decreases the Hero's hit points by the amount specified as an integer parameter.
     * @param amount
     * 		The amount of hit points to take off the character's total hitpoints.
     * @return boolean
     * 		'true' if the Hero is dead (i.e. if his/her HP has been reduced to <= 0
     * 		with the decrease), 'false' otherwise.
     */
    public boolean decreaseHP(int amount)
    {
    	boolean retVal = false;
    	
    	HP -= amount;
    	// HP is not clamped, so it can drop below 0; any value at or under 0 counts as dead.
    	// Because HP is static, this affects every Hero instance.
    	if( HP <= 0 )
    	{
    		retVal = true;
    	}
    	
    	return retVal;   	
    }
    
    /**
     * Gets the Hero's current hit point value.
     * @return
     * 		The Hero's current hit points as an integer.
     */
    public int getHP()
    {
    	return HP;
    }
    
    /**
     * Returns the maximum number of HP which a Hero can ever 
     * reach, a constant as specified by this class.
     * @return MAX_HP
     * 		The maximum number of HP a hero can obtain.
     */
    public int getMaxHP()
    {
    	return MAX_HP;
    }
    /**
     * Increases the number of badGuys that the Hero may have killed thus far, and
     * and returns whether or not the player deserves an extra health point based
     * on this updated number.
     * @return
     * 		'true' if a health point could be rewarded to the player, 
     * 		'false' otherwise.
     */
    public boolean killBadguy()
    {
    	boolean retVal = false;
    	
    	baddiesKilled++;
    	// Example: the 8th and 16th kills return true. At full health no point is added, but true
    	// is still returned.
    	if( baddiesKilled % BADDIES_FOR_HEALTH == 0 )
    	{
    		if(HP != MAX_HP)
    			HP++;
    		retVal = true;
    	}
    	return retVal;
    }
    
    public void toggleSpeed()
    {
    	// Toggles between the two constants; any other speed value resets to walking.
    	if(speed == SPEED_WALK)
    		speed = SPEED_RUN;
    	else
    		speed = SPEED_WALK;
    }
}
