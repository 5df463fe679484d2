package code.framework;

/** A class which represents a single frame of a given Animation.
 *  It is composed of an int length which represents how long this 
 *  Image should be shown before moving on to the next frame for the
 *  Animation it belongs to, as well as a String imageName which
 *  actually represents the file name (always a .png picture, of course)
 *  of the Image which will be shown when this AnimationFrame is active.
 *
 */

public class AnimationFrame
{	
	/**
	 * Values stored by this class.
	 */
	private int length;
	/**
	 * Neither field is validated; any length and any name, null included, is stored as given.
	 */
	private String imageName;
	
	/**
	 * Returns the number of milliseconds "of time" which will pass
	 * before this AnimationFrame's imageName is replaced with a new
	 * value (i.e., when this frame ends and the next one starts).
	 * @return - The amount of time that this AnimationFrame will be active.
	 */
	public int getLength()
	{
		return length;
	}
	
	/**
	 * Sets the duration of this AnimationFrame's effective lifetime
	 * to newLength.  
	 * @param newLength - The new length of time (in milliseconds) that 
	 *                    this AnimationFrame should last.
	 */
	public void setLength( int newLength )
	{
		// Animation reads getLength() on every frame check, so a new length takes effect at the
		// next check. Zero makes Animation show its first frame while this frame is current.
		length = newLength;
	}
	
	/**
	 * Returns the imageName of the Image represented by this frame.  
	 * The String returned should be the equivalent of a file name,
	 * including the extension, and it will always be a .png picture.
	 * @return - the imageName of this frame.
	 */
	public String getImageName()
	{
		return imageName;
	}
	
	/**
	 * Sets the imageName of this frame, which should represent a 
	 * file name akin to "abc.png" or something similar, where "abc" is 
	 * the file name and ".png" is the extension (note: every Image in this
	 * program is always a .png picture).
	 * @param newImageName - the name of the Image to be displayed when this
	 *                       AnimationFrame is active.
	 */
	public void setImageName( String newImageName )
	{
		imageName = newImageName;
	}
	
	/**
	 * Initializes this AnimationFrame to the values given by the parameters.
	 * @param newLength    - The length of time of this Animation's frame.
	 * @param newImageName - The name of the image that this Animation will display
	 *                       for the length of this frame.
	 */
	public AnimationFrame( int newLength, String newImageName )
	{
		// Length is in milliseconds; a zero length is handled by Animation.getCurrentFrameName(),
		// not here.
		length = newLength;
		imageName = newImageName;
	}
}
