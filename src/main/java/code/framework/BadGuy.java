package code.framework;

import java.util.Random;
import java.util.StringTokenizer;

/**
 * A class to represent a single badguy in this program, i.e. a character
 * which the player controlled "Hero"-character must battle to to defend
 * themself and achieve a goal.  This class maintains various facts about 
 * the state of a single enemy, often in relation to the whole set of enemies
 * which may exist in the game.
 *
 * @see Hero
 * @see Entity
 */
public class BadGuy extends Entity
{
    /**
     * Constants representing the difficulty levels of a badguy.
     */
    public static final int DIFFICULTY_EASY = 1;
    public static final int DIFFICULTY_MEDIUM = 2;
    public static final int DIFFICULTY_HARD = 3;
    public static final int DIFFICULTY_FINAL = 4;
    
    /**
     * A group of values which determine what the difficulty of
     * the BadGuy instances will be in each of the different DIFFICULTY
     * categories.
     */
    private static final int[] BASE_HP = { 0, 10, 80, 180, 800 };          // Minimum health value
    /**
     * Both arrays are indexed directly by difficulty 1 to 4; index 0 is a placeholder. Health is
     * BASE_HP plus nextInt(CEILING_HP), so easy gives 10 to 108, medium 80 to 188, hard 180 to 288
     * and final 800 to 999.
     */
    private static final int[] CEILING_HP = { 0, 99, 109, 109, 200 };      // Additional possible health
    
    /**
     * Value to represent the number of badguy instances which have been
     * created in this current level.  This value will increase with every
     * creation, and decrease every time another Object dies.
     */
    private static int numBaddies = 0;
    
    /**
     *  Allows us to create weird random numbers...Random like you can only do in Computer Science.
     */
    private static Random randomn = new Random();
    
    /**
     * Contains the difficulty ranking of this specific BadGuy instance.
     */
    private int difficulty = 0;
    
    /**
     * Value representing maximum health for this instance.
     */
    private int maxHP;
    
    /**
     * Used to represent how much more character can take.
     */
    private int hitPoints;

    /**Contains the x value of this BadGuy in pixels*/
    private int x;
    
    /**Contains the y value of this BadGuy in pixels*/
    private int y;
    
    /**
     * Calls Entity's constructor using the passed-in filename; this file is 
     * an Animation file containing a BadGuy's various forms of movement.
     * @param filename - The name of some text file from which a BadGuy may be
     *                   created.
     */
    public BadGuy(String filename, TileMap newMap)
    {
        // Files without a difficulty get DIFFICULTY_EASY.
        this(filename, newMap, DIFFICULTY_EASY);
    }
    /**
     * Calls Entity's constructor using the passed-in filename; this file is 
     * an Animation file containing a BadGuy's various forms of movement.  Gives
     * the BadGuy a difficulty specified by newDifficulty.
     * @param filename - The name of some text file from which a BadGuy may be
     *                   created.
     */
    public BadGuy(String filename, TileMap newMap, int newDifficulty)
    {
        super(filename, newMap);       
        
        // Increase counter and set difficulty
        numBaddies++;
        difficulty = newDifficulty;
    
        // Maximum health is the base value plus a random amount below the ceiling value
        maxHP = BASE_HP[difficulty] + randomn.nextInt(CEILING_HP[difficulty]);
        hitPoints = maxHP;
        
        // x and y are separate from the inherited tile and pixel position and change only through
        // setX and setY.
        x = 0;
        y = 0;
    }
    
    /**
     * Creates and returns a single BadGuy from a properly formatted single line 
     * inside of a text file representing a level layout.
     * @param textRep
     * 		A String representing the textual form of a BadGuy, 
     * 		i.e. a String of the format ".ent difficulty xPos yPos".
     * @param tileMap
     * 		The TileMap in which this BadGuy should reside.
     */
    public static BadGuy createBadGuyFromText( String textRep, TileMap tileMap )
    {
    	StringTokenizer tok = new StringTokenizer( textRep );
    	String filename = tok.nextToken();
    	String strDiff = tok.nextToken();
        
        // See which string was read
        int difficulty = 0;
    	if(strDiff.equals("easy"))
    	    difficulty = DIFFICULTY_EASY;
    	if(strDiff.equals("medium"))
    	    difficulty = DIFFICULTY_MEDIUM;
    	if(strDiff.equals("hard"))
    	    difficulty = DIFFICULTY_HARD;
    	if(strDiff.equals("final"))
    		difficulty = DIFFICULTY_FINAL;
    	
    	// Create new BadGuy, set position
    	BadGuy newBadGuy = new BadGuy( filename, tileMap, difficulty );
    	// The third and fourth tokens are the tile column and row. Pixel 16 is the centre of a
    	// 32-pixel tile, the size Entity.move uses.
    	newBadGuy.tilex = Integer.parseInt( tok.nextToken() );
    	newBadGuy.tiley = Integer.parseInt( tok.nextToken() );
    	newBadGuy.pixelx = 16;
    	newBadGuy.pixely = 16;
    	// Define other necessary values
    	newBadGuy.facing = South;
    	newBadGuy.walking = false;
    	return newBadGuy;
    }	

    /**
     * Decreases this creature's health by the amount of damage specified.
     * In the event that this gets this BadGuy's health to 0 or lower, the
     * number of remaining enemies is decreased by one and this specific 
     * badguy is set to 0 health.
     * @param amount
     * 		The amount of HP to be decreased by.
     * @return
     * 		'true' if the BadGuy's new health is 0 or less (i.e. 'true' if 
     * 		this creature dies after the attack which is represented by this 
     * 		function call), or 'false' otherwise.
     */
    public boolean decreaseHP(int amount)
    {
    	boolean retVal = false;
    	// An enemy that is already dead is not counted again.
    	if( isDead() )
    		return retVal;
    	
    	hitPoints -= amount;
    	if( isDead() )
    	{
    		retVal = true;
    		// Clamped to 0 so getHP() never reports negative health after a killing blow.
    		hitPoints = 0;
    		numBaddies--;
    	}
    	
    	return retVal;
    }
    
    /**
     * Determines whether or not this BadGuy has been killed yet.
     * @return
     * 		'true' if this BadGuy's hit points are 0 or less, 'false' otherwise.
     */
    public boolean isDead()
    {
    	if( hitPoints <= 0 )
    		return true;
    	else
    		return false;
    }
    
    /**
     * Gets and returns this BadGuy's maximum HP as an int.
     * @return
     * 		This BadGuy's maximum HP.
     */
    public int getMaxHP()
    {
    	return maxHP;
    }
    
    /**
     * This BadGuy is responsible for implementing his/her 
     * own movement over the passage of time.
     */
    public void tick(long delta)
    {
        
    }

    /**
     * Gets and returns the total number of badguy instances which 
     * are still alive currently at the time of calling.
     * @return
     * 		The number of BadGuy instances in the game.
     */
    public static int getEnemiesLeft()
    {
    	return numBaddies;
    }
    
    public int getDifficulty()
    { return difficulty; }
    
    public void setX(int newX)
    { x = newX; }
    public void setY(int newY)
    { y = newY; }
    public int getHP()
    { return hitPoints; } 
    public int getX()
    { return x; }
    /**Gets the Y
     * @return y 
     * 
     * */
    public int getY()
    { return y; }
}
