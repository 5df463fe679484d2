package code.framework;

import code.util.MediaLoader;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * An abstract class which provides useful information and 
 * much-needed functionality to any and all entities in
 * this program.<br> <br>
 * This class is mainly used for two entity types: the properly 
 * named Hero class, which represents the main controllable "Hero"
 * character in the game, and the BadGuy class, which is used for
 * all other non-player characters.
 *
 */

public abstract class Entity 
{
	/**
	 * The offset needed between walking movement animations and 
	 * non-walking movement animations, given as a number to be added
	 * to an array index in order to find the correct movement path
	 * of an Entity.
	 */
	public static final int WALKING_OFFSET = 4;
	
	/** 
	 * Number of animation possibilities allowed by this Entity.
	 */
	public static final int NumAnimations = 8;
	
	/**
	 *  Various constants given to direction facings.
	 */
	public static final int North = 0;
	public static final int South = 1;
	public static final int East = 2;
	public static final int West = 3;
	
	/**
	 * Two values which dictate how fast an Entity can move,
	 * given as the number of pixels moved per millisecond.
	 */
	protected static final double SPEED_WALK = 0.096;
	/**
	 * These are pixels per millisecond: walking covers 96 pixels, three 32-pixel tiles, per
	 * second, and running doubles that.
	 */
	protected static final double SPEED_RUN = 0.192;
	
	/**
	 * A list of 8 Animations, one for each possible facing (four directions) and movement state 
	 * (only two, walking and not walking).  The Animations' walking status is as follows:
	 *  - Indices 0-3 represent the (North, South, East, and West respectively) facings when not walking
	 *  - Indices 4-7 are analogous and equivalent to 0-3 in order, but contain walking Animations instead
	 */
	protected Animation[] animations;
	
	/**
	 * The map which this Entity is a part of, i.e. the TileMap in which this Entity
	 * is placed in the game.
	 */
	protected TileMap tileMap;
	
	/** 
	 * Useful offset values for use in placing this sprite's picture where we
	 * will want the animation to be in the game.
	 */
	protected int offsetX;
	protected int offsetY;
	
	/**
	 * Width, and Height of this Entity's bounds
	 */
	protected int boundWidth;
	protected int boundHeight;
	
	/**
	 * Contains current state, walking or not
	 */
	protected boolean walking;
	
	/**
	 * Direction that this Entity is facing in.
	 */
	protected int facing;
	
	/**
	 * The tile this Entity is located in
	 * in the x / y direction.
	 */
	protected int tilex;
	protected int tiley;
	
	/**
	 * Contains the pixel value of this Entity in the 
	 * x / y direction.
	 */
	protected double pixelx;
	protected double pixely;
	
	/**
	 * Contains the speed of this Entity.
	 */
	protected double speed = SPEED_WALK;
	
	private static final String IO = "An unspecified error has occured.\tPlease restart and try again.";

	/**
	 * Creates an Entity specially based on the textual representation stored 
	 * in the file represented by the passed-in filename.
	 * @param filename
	 * 		Name of a text file (actually using the extension .ent)
	 * 		from which a single Entity may be created.
	 * @param newMap
	 * 		The map in which this Entity is created.  Used to 
	 * 		access level geography for the Hero's movement.
	 */
	public Entity(String filename, TileMap newMap) 
	{	
	    // Assigns the tileMap value and reserves space for the 8 possible animations
        // (one animation for each of the 4 possible directions while we are walking,
	    // and another 4 animations for those directions while not walking)
	    tileMap = newMap;
	    // Allocated before the file is read, so the array exists even when loading fails, though
	    // its entries stay null.
	    animations = new Animation[NumAnimations];
		
		// Creates a FileReader to read from the file
	    BufferedReader reader = null;
	    
	    try
	    {
		    // The path is CHAR_DIR plus filename, e.g. "resources/characters/abc.ent". A null
		    // filename appends "null", so the no-file Hero constructor ends in
		    // FileNotFoundException unless such a file exists, and no dialog appears because its
		    // map is null too.
		    reader = new BufferedReader( new FileReader(GlobalSettings.CHAR_DIR + filename ) );
			
			// Sets the proper offset and bound values.
			offsetX = Integer.parseInt(reader.readLine());
			offsetY = Integer.parseInt(reader.readLine());
			boundWidth = Integer.parseInt(reader.readLine());
			boundHeight = Integer.parseInt(reader.readLine());
			
			// Creates each animation object and adds it to the animation array
			for(int i = 0; i < NumAnimations; i++)
				animations[i] = new Animation( reader.readLine() );
	    }
	    
	    catch( FileNotFoundException exc1 )
	    {
	    	// Special presentation in the event that the map files are missing; 
	    	// this may be overriden by testing programs that use no map but do 
	    	// want to create characters, etc. 
	    	if(tileMap != null)
	    	{
	    		String message = "Cannot load character: [" + GlobalSettings.CHAR_DIR + filename + "]";
	    		JOptionPane.showMessageDialog( null, message, "File not found", JOptionPane.ERROR_MESSAGE );
	    	}
	    } 
	    catch( IOException exc2 ) {
	    	JOptionPane.showMessageDialog( null, IO, "Unknown Error", JOptionPane.ERROR_MESSAGE );
		} 
	    finally
	    {
	        // Closing in finally releases the file whether or not parsing succeeded.
	        try
	        {
	            if( reader != null )
	                reader.close();
	        }
	        catch( IOException exc3 )
	        {
	            JOptionPane.showMessageDialog( null, IO, "Unknown Error", JOptionPane.ERROR_MESSAGE );
	        }
	    }

	}	

	/** 
	 * Using the direction defined by facing, this Entity tries to move in said direction.
	 * If something is in the way, the previous position is restored and the
	 * Entity does not move.
	 * @param facing
	 * 		The facing that this Entity is trying to move in.
	 * @param movement
	 * 		The distance in pixels to move.
	 */
	public void move(int facing, double movement)
	{
	    // Reserves storage space for temporary values which will be used 
	    // to handle movement options; these allow the player to walk along 
	    // the edge of a wall (think about it)
	    int tempTilex = tilex;
		// Position is saved before any change so a blocked move can be undone exactly.
		int tempTiley = tiley;
		double tempPixelx = pixelx;
		double tempPixely = pixely;
		
		// Moves by the given distance in the direction you are facing
		switch( facing )
		{
			case North: //multiplied by .8 in order to account for the downward tilt of the TileMap
				// Example: a movement of 10 shifts pixely by 8.
				pixely -= movement * 0.80;
				break;
			case South:
				pixely += movement * 0.80;
				break;
			case East:
				pixelx += movement;
				break;
			case West:
				pixelx -= movement;
				break;
		}
		
		// Carries whole tiles so pixelx and pixely end from 0 up to, but not including, 32; the
		// loops also handle moves longer than one tile. Example: pixelx 40 becomes 8 with tilex
		// one higher, and pixely -5 becomes 27 with tiley one lower.
		while( pixely < 0 )
		{
			pixely += TileMap.TILE_HEIGHT;
			tiley--;
		}
		while( pixelx < 0 )
		{
			pixelx += TileMap.TILE_WIDTH;
			tilex--;
		}
		while( pixely >= TileMap.TILE_HEIGHT )
		{
			pixely -= TileMap.TILE_HEIGHT;
			tiley++;
		}
		while( pixelx >= TileMap.TILE_WIDTH )
		{
			pixelx -= TileMap.TILE_WIDTH;
			tilex++;
		}
		
		// If we are unable to move because of a wall or 
		// occupation by a character, we cannot move and we will reset
		// all of the relevant values, keeping us where we used to be
		if( !tileMap.isPassable(tilex, tiley, pixelx + boundWidth, pixely - boundHeight)
			|| !tileMap.isPassable( tilex, tiley, pixelx + boundWidth, pixely )
			|| !tileMap.isPassable( tilex, tiley, pixelx - boundWidth, pixely - boundHeight )
			|| !tileMap.isPassable( tilex, tiley, pixelx - boundWidth, pixely ) )
		{
			// All or nothing: any blocked corner cancels the whole step, tile and pixel alike.
			tilex = tempTilex;
			tiley = tempTiley;
			pixelx = tempPixelx;
			pixely = tempPixely;
		}
		
	}
	
	/**
	 * Implements this Entity's movement over the passage of time.
	 * Since this Entity is by definition abstract, this method can vary by 
	 * subclass, but the abstract method specifies that all Entities are 
	 * responsible for all of their own motion.
	 */
	public abstract void tick(long delta);
	
	/**
	 * Gets and returns the object representing 
	 * the current Animation frame we are displaying.
	 * @return 
	 * 		A single Image representing the next frame to be
	 * 		shown on the animation currently displayed by this Entity.
	 */
	public Image getCurrentFrame()
	{
		// We first need to determine which animation we are going to return
		// based on whether we are walking or not
		int animIndex = facing;
		// Facings 0 to 3 index the standing set; walking adds WALKING_OFFSET to reach 4 to 7.
		// Example: walking East gives 2 + 4 = 6. A facing outside 0 to 3 selects the wrong
		// animation or throws.
		if( walking )
			animIndex += WALKING_OFFSET;
		
		// Entries stay null if the character file failed to load, so this then throws
		// NullPointerException.
		String frameName = animations[animIndex].getCurrentFrameName();
		return MediaLoader.getImage( frameName );
	}

	/**
	 * Gets and returns the offset value in int 
	 * to be subtracted from the pixelx value of this Entity.
	 * @return
	 * 		The offsetX value for the Entity.
	 */
	public int getOffsetX()
	{
		return offsetX;
	}
	
	/** 
	 * Gets and returns the offset value in int
	 * to be subtracted from the pixely value of this Entity.
	 * @return
	 * 		The offsetY value for the Entity.
	 */
	public int getOffsetY()
	{
		return offsetY;
	}
	
	/** 
	 * Gets and returns the value of this entity's current offset from 
	 * the x value of 0 in its entity tile, in pixels.
	 * @return
	 * 		The value of the Entity's pixelx.
	 */
	public double getPixelX() {
		return pixelx;
	}
	
	/** Gets and returns the value of this entity's current offset from 
	 * the y value of 0 in its entity tile, in pixels.
	 * @return
	 * 		The value of the Entity's pixely.
	 */
	public double getPixelY() {
		return pixely;
	}
	/** 
	 * Sets the x value of this entity's current offset from 
	 * the x value of 0 in its entity tile, in pixels.
	 * @param newPixelX 
	 * 		The value to which you are setting this Entity's pixelx.
	 */
	public void setPixelX(double newPixelX) {
		pixelx = newPixelX;
	}
	
	/** Sets the y value of this entity's current offset from 
	 * the y value of 0 in its entity tile, in pixels.
	 * @param newPixelY
	 * 		The value to which you are setting the Entity's pixely.
	 */
	public void setPixelY(double newPixelY) {
		pixely = newPixelY;
	}
	
	/**
	 * Gets and returns whether or not this Entity is currently walking.
	 * @return
	 * 		'true' for a walking entity, 'false' otherwise.
	 */
	public boolean getWalking() {
		return walking;
	}
	
	/** 
	 * Sets the state of this Entity as walking on ('true') or off ('false').
	 * @param newWalking - The value to which the walking state is set.
	 */
	public void setWalking(boolean newWalking) {
		walking = newWalking;
	}
	
	/** 
	 * Gets and returns this Entity's current facing value.
	 * @return
	 * 		This Entity's facing.
	 */
	public int getFacing() {
		return facing;
	}
	
	/** 
	 * Sets the facing value of this Entity.
	 * @param newFacing
	 * 		The new facing value for the entity.
	 */
	public void setFacing(int newFacing) {
		facing = newFacing;
	}
	
	/**
	 * Gets the X value of the tile of this Entity within the current TileMap.
	 * @return
	 * 		The X value of this entity's tile.
	 */
	public int getTileX() {
		return tilex;
	}
	
	/**
	 * Sets the X value of the tile of this Entity to newTileX.
	 * @param newTileX
	 * 		The Entity's new tile X value.
	 */
	public void setTileX(int newTileX) {
		tilex = newTileX;
	}
	
	/**
	 * Gets the Y value of the tile of this Entity within the current TileMap.
	 * @return
	 * 		The Y value of this entity's tile.
	 */
	public int getTileY() {
		return tiley;
	}
	
	/**
	 * Sets the Y value of the tile of this Entity to newTileY.
	 * @param newTileY
	 * 		The Entity's new tile Y value.
	 */
	public void setTileY(int newTileY) {
		tiley = newTileY;
	}
	
	/**
	 * Gets and returns the current speed (in pixels per millisecond) of this Entity.
	 * @return
	 * 		The speed of this Entity.
	 */
	public double getSpeed() 
	{
		return speed;
	}
	
	/**
	 * Sets this Entity's map to the newly specified one.
	 * @param newMap
	 * 		The map which this Entity will be a part of.
	 */
	public void setTileMap(TileMap newMap) {
		tileMap = newMap;
	}
	
	/**
	 * Gets and returns this Entity's current health points as an integer.
	 * @return - This entity's current HP.
	 */
	public abstract int getHP();
	
	/**
	 * Gets and returns this Entity's maximum health points, a value
	 * denoted as its MAX_HP; this is the integer value which the Entity's 
	 * current HP will never exceed.
	 * @return - This Entity's MAX_HP value.
	 */
	public abstract int getMaxHP();

}
