package code.framework;

import java.util.Date;
import java.util.StringTokenizer;

/**
 * A class which represents an animation, or a set of Images that must 
 * be dealt with via simple cycling of frames.  This class provides all
 * relevant methods for dealing with the wide variety of frames and 
 * their display timings.
 */

public class Animation 
{
	/**
	 * The following integers represent the various walkabilities which 
	 * an Animation may have.
	 */
	public static final int WALK_ALL = 0;
	public static final int WALK_NONE = 1;
	public static final int WALK_TOP = 2;
	public static final int WALK_BOTTOM = 3;
	public static final int WALK_LEFT = 4;
	public static final int WALK_RIGHT = 5;
	public static final int WALK_DIAG_UPLEFT = 6;
	public static final int WALK_DIAG_UPRIGHT = 7;
	public static final int WALK_DIAG_DOWNLEFT = 8;
	public static final int WALK_DIAG_DOWNRIGHT = 9;
	
    /**
     * Numerous values stored by Animation.java.
     */
	private String lastFrameName;
	private AnimationFrame[] frameList;
	private long lastFlip;
	private int currentFrame;
	private int walkability;
	
	/** 
	 * Gets and returns this Animation's walkability, which will be one 
	 * of the WALK_XXXXX constants given above.
	 * @return - This animation's walkability.
	 */
	public int getWalkability()
	{
		return walkability;
	}
	
	
	/**
	 * Compares the current time with this Animation.java's last "flip" time, 
	 * i.e. the time at which this Animation last advanced its frame.  If enough
	 * time (as represented inside the frameList) has passed, then this Animation
	 * will advance and show a different Image.  In the event that the current
	 * frame has a length of zero, the first Image of the Animation is returned.
	 * @return - The name of the Image representing whatever frame this Animation
	 *           is currently displaying.
	 */
	public String getCurrentFrameName()
	{
		// If the current frame has no length, return the first frame (stops dead animations from flickering)
		if( frameList[currentFrame].getLength() == 0 )
		{
		    return frameList[0].getImageName();
		}
		
		// Otherwise, check to see if we must advance pictures
		long currentTime = new Date().getTime();
		// Catches up over every frame whose time has fully passed, adding each frame's length to
		// lastFlip rather than resetting it to now, so timing does not drift between calls.
		// Example: with lengths 100 and 200, lastFlip 0 and now 350, it moves to frame 1 (lastFlip
		// 100), then to frame 0 (lastFlip 300), and stops.
		while( currentTime > lastFlip + frameList[currentFrame].getLength() )
		{
		    lastFlip += frameList[currentFrame].getLength();
			currentFrame = (currentFrame + 1) % frameList.length;
		}
		return frameList[currentFrame].getImageName();
	}
	
	/**
	 * Calls getCurrentFrameName() to manage any needed frame changes and 
	 * then checks to see if lastFrameName and the current frame's name are
	 * different; this indicates that the Animation has advanced a frame, 
	 * which in turn means that we need to update our graphics.
	 */
	public boolean isChanged() 
	{
	    boolean changed = false;
	    String current = getCurrentFrameName();
	    
	    if( lastFrameName != current )
	    {
	        changed = true;
	        // Storing the name means each change is reported once; a second call with no frame
	        // advance returns false.
	        lastFrameName = current;
	    }
	    
	    return changed;
	}
	
	/**
	 * Returns the name of the Image representing the first frame of this Animation.
	 * @return - First Image in frameList.
	 */
	public String getFirstFrameName()
	{
		return frameList[0].getImageName();
	}
	
    /**
     * Creates and initializes this Animation derived from the given animDescriptor.
     * The animDescriptor should specify:
     * 	- The Animation's walkability
     *  - The number of frames in the frameList array
     * Each AnimationFrame in the list is created from a length and an image
     * name which follow on the text line of the .ent file being read from.
	 *
     * @param animDescriptor - A line of a properly formatted text file specially 
     *                         prepared to store the textual equivalent of a 
     *                         single Animation.
     */
	public Animation( String animDescriptor )
	{
	    // Declare and initially set values
		StringTokenizer tok = new StringTokenizer( animDescriptor );
		// Descriptor tokens are the walkability, the frame count, then one length and image name
		// per frame, e.g. "0 2 100 a.png 200 b.png". Too few tokens throw NoSuchElementException;
		// a non-numeric count or length throws NumberFormatException.
		walkability = Integer.parseInt( tok.nextToken() );
		frameList = new AnimationFrame[ Integer.parseInt( tok.nextToken() ) ];
		
		// Add all of the frames to the list and initialize
		for( int i = 0; i < frameList.length; i++ )
			frameList[i] = new AnimationFrame( Integer.parseInt( tok.nextToken() ), tok.nextToken() );
		// The clock starts at construction, so frame 0 lasts its full length from here.
		lastFlip = new Date().getTime();
		currentFrame = 0;
		// A frame count of zero leaves frameList empty, so this read throws. Seeding with the
		// first frame makes the first isChanged() report false while frame 0 is still showing.
		lastFrameName = frameList[0].getImageName();
	}
}
