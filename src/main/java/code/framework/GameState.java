package code.framework;

import code.UI.InGameDialog;

import java.io.IOException;

import javax.swing.JPanel;

/**
 * The GameState is the central interface for the entire project, acting as the 
 * primary hub for collecting various pieces of information and providing 
 * appropriate responses to queries posed of the program.
 */
public class GameState 
{
    /**
     * The name of the font which will be used in order to achieve a 
     * "technological" look for many frames and panels of the game.
     */
    public static final String FONT_FACE = "courier";
    
    /** The command which is used to start the program again when restarting. */
    private static final String START_COMMAND = "java -Xmx128M -Dswing.noxp=true -jar MathAttack.jar";
    
    /** Detailed representation of the ways in which a student has performed on math questions during his/her session. */
    private static StudentSession session;
    
    /** 
     * The lonely Hero character of the story, representing the controllable character 
     * who must help save the world by battling enemies and answering questions correctly.
     */
    private static Hero player;
    
    /**
     * Initializes this GameState to accept input to be used for a single session of 
     * this program.
     * @param studName
     * 		The name of the student who is playing this game.
     * 
     * @param firstPanel
     * 		The JPanel which will be displayed at the beginning of this GameState.
     */
    public static void initialize(String studName, JPanel firstPanel)
    {
        // Creates a new StudentSession and sets the firstPanel of the Frame
        session = new StudentSession( studName );
        // Hero() resets the shared static HP, piece and kill counts, so each initialize starts
        // progress over. setFirstPanel must run before displaySetup, which adds that panel to the
        // frame.
        player = new Hero();
        DisplayState.setFirstPanel(firstPanel);
        DisplayState.displaySetup();
    }
    
    public static void writeSession()
    {
    	// session is null until initialize runs, so calling this earlier throws
    	// NullPointerException.
    	session.write();
    }
    
    public static void addGradedMathQ(GradedMathQ problem)
    {
    	session.addGradedProblem(problem);
    }
    
    /**
     * Returns the StudentSession representing the data collected on the current student so far.
     * @return
     * 		The current StudentSession.
     */
    public static StudentSession getSession()
    {
    	return session;
    }
    
    /**
     * Returns the character representing the players Hero.
     * @return
     * 		The Player.
     */
    public static Hero getPlayer()
    {
    	return player;
    }
    
    public static int getPlayerHP()
    {
    	return player.getHP();
    }
    
    public static int getMaxPlayerHP()
    {
    	return player.getMaxHP();
    }
    
    /**
     * Restarts the game if there is an error or restart offered
     *
     */
    public static synchronized void restartGame()
    {
        try
        {
            // Launches a fresh copy of the jar from the working directory with a 128 MB heap. If
            // that fails the player is told, and the current JVM exits either way.
            Runtime.getRuntime().exec( START_COMMAND );
        }
        catch(IOException exc)
        {
            InGameDialog.displayError( exc.getMessage() );
        }
        
        System.exit(0);
    }
}
