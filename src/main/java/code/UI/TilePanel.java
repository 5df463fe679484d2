package code.UI;

import code.framework.BadGuy;
import code.framework.DisplayState;
import code.framework.Entity;
import code.framework.GameState;
import code.framework.Hero;
import code.framework.TileMap;
import code.util.MediaLoader;

import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

/**
 * TilePanel is the screen that the game uses to display the tilemap, characters and everything
 * in the game. This file handles the graphics to actually move the hero, draw,
 * and everything related to displaying the graphics and drawing them.
 *
 */
public class TilePanel extends JPanel implements Runnable, KeyListener, MouseListener
{
	//Integer keys for identifying key events
	private static final Integer UP_KEY = KeyEvent.VK_UP;
	/**
	 * These are boxed so that heldKeys.remove(Object) removes by value and not by index.
	 */
	private static final Integer DOWN_KEY = KeyEvent.VK_DOWN;
	private static final Integer LEFT_KEY = KeyEvent.VK_LEFT;
	private static final Integer RIGHT_KEY = KeyEvent.VK_RIGHT;
	private List heldKeys; //contains the keys that are being held right at this very moment
	/**
	 * Indexed by Hero.getPieces(), so the piece count must stay within 0 to 6. Reaching 6 wins the
	 * game.
	 */
	private static final String [] ENGINE_IMAGES = {"enginesmall0.png", "enginesmall1.png", "enginesmall2.png", "enginesmall3.png",
												  "enginesmall4.png", "enginesmall5.png", "enginesmall6.png"};
	private static final String IMAGENAME_ARROWNORTH = "arrownorth.png";
	private static final String IMAGENAME_ARROWSOUTH = "arrowsouth.png";
	private static final String IMAGENAME_ARROWEAST = "arroweast.png";
	private static final String IMAGENAME_ARROWWEST = "arrowwest.png";
	private static final String IMAGENAME_BOTTOMBAR = "bottombar.png";
	/**
	 * The health image name is built from the hero's HP, so an HP of 3 loads "health3.png".
	 */
	private static final String IMAGENAME_HEALTH = "health";
	private static final String IMAGENAME_HEALTH_EXT = ".png";
	private static final String IMAGENAME_GAMEWIN = "gamewin.png";
	private static final String WALK_SOUND = "walking.wav";
	/**
	 * These are static and not final because paint swaps them each time the clouds wrap, and every
	 * instance shares them.
	 */
	private static String IMAGENAME_CLOUDA = "cloud1a.png";
	private static String IMAGENAME_CLOUDB = "cloud1b.png";
	private static final int BOTTOMPANEL_TOP = 544;
	private static final int ENGINESTATUS_X = 48;
	private static final int ENGINESTATUS_Y = 560;
	private static final int HEALTHBAR_X = 426;
	private static final int HEALTHBAR_Y = 572;
	private static final int ARROW_OFFSET_X = 368;
	private static final int ARROW_OFFSET_Y = 268;
	
	private TileMap tileMap; //stores the currently loaded map, and loads new ones
	private int width; //width in pixels
	private int height; //height in pixels
	private BufferedImage backBuffer; //stores the image data of the backbuffer
	private Graphics bg; //backbuffer graphics object
	private long now; //time in milliseconds the current frame started
	private long last; //time in milliseconds that the last frame started
	private long lastTick;
	private boolean running; //is the game currently animating
	private boolean paused; //is the game currently paused
	private boolean gameWon;
	private int frame;
	private SoundButton soundButton; //the sound on/off button
	private QuitButton quitButton;
	
	private static final String HERO_FILENAME = "hero.chr"; //filename of the hero character sprite data
	private Hero hero; //hero character
	
	public void stopWalking()
	{
		this.hero.setWalking(false);
	}
	
	/**
	 * Pauses the game.
	 *
	 */
	public synchronized void pauseAnimation()
	{
		paused = true;
		// This wakes the run thread if it is waiting in its paused loop, so it can recheck the
		// flags.
		this.notify();
	}
	
	/**
	 * Un-pauses the game.
	 *
	 */
	public synchronized void unpauseAnimation()
	{
		paused = false;
		this.notify();
	}
	
	/**
	 * Stops running the game.
	 *
	 */
	public synchronized void stopAnimation()
	{
		running = false;
		this.notify();
	}
	
    //Clouds
	private static final double cloudSpeed = 1;
	/**
	 * This is static, so the constructor and the C key change it for every TilePanel.
	 */
	private static boolean showClouds = false;
	private double cloudx=0;
	private static final double ARROW_BOUNCE_FACTOR = 0.005; //affects how fast the arrows bounce (lower means slower)
	
	//Directional indication variables
	private static final int NORTH = 0;
	private static final int SOUTH = 1;
	private static final int EAST = 2;
	private static final int WEST = 3;
	/**
	 * The indices match NORTH to WEST. Those same numbers are passed to tileMap.getWarp and
	 * hero.setFacing.
	 */
	private boolean [] showArrow = new boolean[4]; //north, south, east, west
	private double bounceVar = 0; //phase of the bouncing arrow animation
	
	/**
	 * TilePanel constructor. Initializes all resources and loads the given map.
	 *
	 */
        public TilePanel(String filename)
	{
		tileMap = new TileMap(filename);
		// Tiles are 32 pixels square, so a map 25 tiles wide is 800 pixels wide.
		width = tileMap.getWidth()*TileMap.TILE_WIDTH;
		height = tileMap.getHeight()*TileMap.TILE_HEIGHT;
		GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		// The back buffer is always 800x600, whatever the map size, and the HUD coordinates below
		// assume that size.
		backBuffer = gc.createCompatibleImage(DisplayState.RES_WIDTH, DisplayState.RES_HEIGHT, Transparency.TRANSLUCENT);
		bg = backBuffer.getGraphics();
		showClouds = true;
		frame = 0;
		now = (new Date()).getTime();
		last = now;
		// The run thread clears the keys that the event thread adds and removes.
		this.heldKeys = Collections.synchronizedList(new LinkedList());
		
		addKeyListener(this);
		addMouseListener(this);
		
		hero = new Hero(HERO_FILENAME, tileMap);
		this.setBounds(0,0,DisplayState.RES_WIDTH,DisplayState.RES_HEIGHT);
		
		soundButton = new SoundButton();
		quitButton = new QuitButton();
		
		running = true;
		paused = false;
		gameWon = false;
		
		//start playing walking sound effect
		MediaLoader.playLoopedSound(WALK_SOUND);
		
		//start thread to animate character
		new Thread(this).start();
		// paused is already false at this point, so this only sets the flag again and notifies.
		unpauseAnimation();
	}
	
	/**
	 * Loads the specified map and hands it to the hero.
	 * @param filename TileMap filename to load
	 */
	public void loadMap(String filename)
	{
		// In this file, loadMap is called only from the run thread's warp checks. Pausing there
		// does not block, because paused is cleared again before the loop next tests it.
		pauseAnimation();
		tileMap = new TileMap(filename);
		width = tileMap.getWidth()*TileMap.TILE_WIDTH;
		height = tileMap.getHeight()*TileMap.TILE_HEIGHT;
		hero.setTileMap(tileMap);
		unpauseAnimation();
	}
	
	/**
	 * Returns the display width of the current map, in pixels
	 * @return the width of the current map, in pixels
	 */
	public int getDispWidth()
	{
		return width;
	}
	
	/**
	 * Returns the display height of the current map, in pixels
	 * @return height of the current map, in pixels
	 */
	public int getDispHeight()
	{
		return height;
	}
	
	/**
	 * Everything is drawn into the back buffer and copied to the screen in one step. The draw
	 * order sets depth: lower layer, sprites, upper layer, clouds, arrows, then the HUD.
	 */
	public void paint(Graphics g)
	{
		// The run thread may load the next map meanwhile, so one frame draws one map. This local
		// variable hides the field of the same name.
		TileMap tileMap = this.tileMap;
		//draw lower map layer
		Image img = null;
		for(int y=0; y < tileMap.getHeight(); y++)
		{
			for(int x=0; x < tileMap.getWidth(); x++)
			{
				img = tileMap.getMapSquare(TileMap.LAYER_0, x, y);
				if(img != null)
					bg.drawImage(img, x*TileMap.TILE_WIDTH, y*TileMap.TILE_HEIGHT, null);
			}
		}
		
		BadGuy currentBadGuy = null;
		
		
		for(int i=0;i<tileMap.getNumBadGuys();i++)
		{
			currentBadGuy = tileMap.getBadGuy(i);
			//display the bad guy if they are above the sprite (smaller y value)
			if(currentBadGuy.getTileY()*TileMap.TILE_HEIGHT+currentBadGuy.getPixelY() < hero.getTileY()*TileMap.TILE_HEIGHT+hero.getPixelY())
			bg.drawImage(currentBadGuy.getCurrentFrame(), (int)((currentBadGuy.getTileX()*TileMap.TILE_WIDTH)+(currentBadGuy.getPixelX()+currentBadGuy.getOffsetX())), (int)((currentBadGuy.getTileY()*TileMap.TILE_HEIGHT)+(currentBadGuy.getPixelY()+currentBadGuy.getOffsetY())), null);
		}
		//draw the hero
		bg.drawImage(hero.getCurrentFrame(), (int)((hero.getTileX()*TileMap.TILE_WIDTH)+(hero.getPixelX()+hero.getOffsetX())), (int)((hero.getTileY()*TileMap.TILE_HEIGHT)+(hero.getPixelY()+hero.getOffsetY())), null);
		
		currentBadGuy = null;
		for(int i=0;i<tileMap.getNumBadGuys();i++)
		{
			currentBadGuy = tileMap.getBadGuy(i);
			//display the bad guy if they are below the sprite (same or larger y value)
			if(currentBadGuy.getTileY()*TileMap.TILE_HEIGHT+currentBadGuy.getPixelY() >= hero.getTileY()*TileMap.TILE_HEIGHT+hero.getPixelY())
				bg.drawImage(currentBadGuy.getCurrentFrame(), (int)((currentBadGuy.getTileX()*TileMap.TILE_WIDTH)+(currentBadGuy.getPixelX()+currentBadGuy.getOffsetX())), (int)((currentBadGuy.getTileY()*TileMap.TILE_HEIGHT)+(currentBadGuy.getPixelY()+currentBadGuy.getOffsetY())), null);
		}
		
		//draw upper map layer
		for(int y=0; y < tileMap.getHeight(); y++)
		{
			for(int x=0; x < tileMap.getWidth(); x++)
			{
				img = tileMap.getMapSquare(TileMap.LAYER_1, x, y);
				if(img != null)
					bg.drawImage(img, x*TileMap.TILE_WIDTH, y*TileMap.TILE_HEIGHT, null);
			}
		}
		
		//draw/animate clouds over upper map layer
		if(showClouds)
		{
			// The clouds move 1 pixel per paint, not per elapsed time. The second cloud trails 800
			// pixels behind the first, and the names swap when cloudx reaches the map width.
			cloudx+=cloudSpeed;
			if(cloudx >= width) 
			{
				//swap the clouds so the other one leads next time
				cloudx=0;
				String swapTemp = IMAGENAME_CLOUDA;
				IMAGENAME_CLOUDA = IMAGENAME_CLOUDB;
				IMAGENAME_CLOUDB = swapTemp;
			}
			bg.drawImage(MediaLoader.getImage(IMAGENAME_CLOUDA), (int)cloudx, 0, null);           
			bg.drawImage(MediaLoader.getImage(IMAGENAME_CLOUDB), (int)(cloudx - 800), 0, null);           
		}
		
		//draw directional arrows
		int arrowBounceOffset = (int)(Math.abs(Math.sin(bounceVar))*32);
		if(showArrow[NORTH]) bg.drawImage(MediaLoader.getImage(IMAGENAME_ARROWNORTH), ARROW_OFFSET_X, arrowBounceOffset, null);
		// The south and east arrows are placed from the map's pixel height and width, so they sit
		// at the map's edges.
		if(showArrow[SOUTH]) bg.drawImage(MediaLoader.getImage(IMAGENAME_ARROWSOUTH), ARROW_OFFSET_X, height-arrowBounceOffset-32, null);
		if(showArrow[EAST]) bg.drawImage(MediaLoader.getImage(IMAGENAME_ARROWEAST), width-arrowBounceOffset-32, ARROW_OFFSET_Y, null);
		if(showArrow[WEST]) bg.drawImage(MediaLoader.getImage(IMAGENAME_ARROWWEST), arrowBounceOffset, ARROW_OFFSET_Y, null);

		//draw bottom Bar
		bg.drawImage(MediaLoader.getImage(IMAGENAME_BOTTOMBAR), 0, BOTTOMPANEL_TOP, null);
		//draw health Bar
		bg.drawImage(MediaLoader.getImage(IMAGENAME_HEALTH+hero.getHP()+IMAGENAME_HEALTH_EXT), HEALTHBAR_X, HEALTHBAR_Y, null);
		//draw engine status
		bg.drawImage(MediaLoader.getImage(ENGINE_IMAGES[Hero.getPieces()]), ENGINESTATUS_X, ENGINESTATUS_Y, null);

		//draw sound button
		bg.drawImage(soundButton.getImage(),SoundButton.X1,SoundButton.Y1,null);
		//draw quit button
		bg.drawImage(quitButton.getImage(), QuitButton.X1, QuitButton.Y1, null);
		
		if(gameWon)
		{
			bg.drawImage(MediaLoader.getImage(IMAGENAME_GAMEWIN), 0, 300, null);
		}
		
		g.drawImage(backBuffer, 0,0, null);
	}
		
	/**
	* Updates the game screen while a game is running.  This runs in a separate thread, and is
	* responsible for animating the sprites (including the hero).  It continually loops as long as
	* the game is running, waiting while it is paused.
	 * 
	*/
	public void run()
	{
		lastTick = (new Date()).getTime();
	   	while(running)
	   	{
			try
			{
				// The sleep limits the loop to roughly 100 iterations per second. An interrupt is
				// ignored and the loop continues.
				Thread.sleep(10);
				// The unsynchronized check skips locking on the common path. The inner while loop
				// rechecks under the lock to handle spurious wakeups.
				if(paused)
				{
					synchronized(this)
					{
						while(paused)
						{
							wait();
						}
					}
				}
			}
			catch(InterruptedException e)
			{
			}
			
			// This local variable hides the field of the same name. Only lastTick carries the time
			// between iterations.
			long now = (new Date()).getTime();
			
			
			//update moving character sprites
			this.hero.tick(now-lastTick);
			// stopAnimation ends the loop only after the rest of this iteration has run.
			if( Hero.getPieces() == Hero.MAX_PIECES )
			{
				gameWon = true;
				stopAnimation();
				this.repaint();
			}
			
			// Taking the remainder by 2*pi keeps bounceVar bounded, and sin has the same value
			// either way.
			bounceVar = (bounceVar + ARROW_BOUNCE_FACTOR*(now-lastTick))%(2*Math.PI);
			lastTick = now;
			
			//figure out which arrows to display
			showArrow[NORTH] = false;
			showArrow[SOUTH] = false;
			showArrow[EAST] = false;
			showArrow[WEST] = false;
			
			//if there are no more enemies, show directional arrows
			if(BadGuy.getEnemiesLeft() == 0)
			{
				if(!tileMap.getWarp(NORTH).equals("")) //if there is a map piece in this direction
				{
					showArrow[NORTH] = true;
					// A warp fires while the hero is in the first half of the edge tile. The hero
					// is then placed at pixel 16, exactly on the threshold, so the opposite warp
					// does not fire straight back.
					if(hero.getTileY() == 0 && hero.getPixelY() < 16)
					{
						loadMap(tileMap.getWarp(NORTH));
						// loadMap has already replaced tileMap, so the height here is the new
						// map's. Later direction checks in this iteration also use the new map.
						hero.setTileY(tileMap.getHeight()-1);
						hero.setPixelY(16);
					}
				}
				if(!tileMap.getWarp(SOUTH).equals("")) //if there is a map piece in this direction
				{
					this.showArrow[SOUTH] = true;
					if(hero.getTileY() == tileMap.getHeight()-1 && hero.getPixelY() > 16)
					{
						loadMap(tileMap.getWarp(SOUTH));
						hero.setTileY(0);
						hero.setPixelY(16);
					}
				}
				if(!tileMap.getWarp(EAST).equals("")) //if there is a map piece in this direction
				{
					this.showArrow[EAST] = true;
					if(hero.getTileX() == tileMap.getWidth()-1 &&  hero.getPixelX() > 16)
					{
						loadMap(tileMap.getWarp(EAST));
						hero.setTileX(0);
						hero.setPixelX(16);
					}
				}
				if(!tileMap.getWarp(WEST).equals("")) //if there is a map piece in this direction
				{
					this.showArrow[WEST] = true;	
					if(hero.getTileX() == 0 && hero.getPixelX() < 16)
					{
						loadMap(tileMap.getWarp(WEST));
						hero.setTileX(tileMap.getWidth()-1);
						hero.setPixelX(16);
					}
				}
			}
			
			
			//see if we hit any enemies
			BadGuy currentBadGuy = null;
			BadGuy encounteredBadGuy = null;
			// If several bad guys match, the one with the highest index wins.
			for(int i=0;i<tileMap.getNumBadGuys();i++)
			{
				currentBadGuy = tileMap.getBadGuy(i);
				switch(currentBadGuy.getDifficulty())
				{
					//these difficulties are hit on the same tile only
					case BadGuy.DIFFICULTY_EASY:
					case BadGuy.DIFFICULTY_MEDIUM:
					case BadGuy.DIFFICULTY_HARD:
						if(hero.getTileX() == currentBadGuy.getTileX() && hero.getTileY() == currentBadGuy.getTileY())
							encounteredBadGuy = currentBadGuy;
						break;
					//this difficulty is hit anywhere in the area above it
					case BadGuy.DIFFICULTY_FINAL:
						// This covers a box 3 tiles wide, from 4 rows above the bad guy down to
						// its own row. A bad guy at (10,8) is hit from x 9 to 11 and y 4 to 8.
						// Other difficulties are never hit.
						if(hero.getTileX() >= currentBadGuy.getTileX()-1 &&
						   hero.getTileX() <= currentBadGuy.getTileX()+1 &&
						   hero.getTileY() >= currentBadGuy.getTileY()-4 &&
						   hero.getTileY() <= currentBadGuy.getTileY())
							encounteredBadGuy = currentBadGuy;
						break;
						
				}
			}
			if(encounteredBadGuy != null)
			{
				// This call comes from the run thread itself, so it does not wait.
				// unpauseAnimation clears the flag before the next iteration.
				pauseAnimation(); //pause the screen
				
				//stop the walking noise
				MediaLoader.stopSound(WALK_SOUND);
				
				//Math Attack
				BattleScreen.startBattle(encounteredBadGuy, this);
				
				//restart the walking noise
				MediaLoader.playLoopedSound(WALK_SOUND);
				
				//back to regular animation screen
				unpauseAnimation();
				
				// The bad guy is removed after the battle returns, so the same encounter cannot
				// fire on the next iteration.
				tileMap.removeBadGuy(encounteredBadGuy);
				//clear the key list
				heldKeys.clear();
				hero.setWalking(false);
			}			
			this.repaint();
        }
	}
	//Called when the user changes directions (keys)
	private void refreshCharacterDirection()
	{
		// One copy, so that a clear by the run thread cannot come between the size and the get.
		Object[] keys = heldKeys.toArray();
		if(keys.length==0)
		{
			hero.setWalking(false);
		}
		else
		{
			hero.setWalking(true);
			// The last element is the most recently pressed arrow key. The unboxed value is
			// matched against the VK constants.
			switch((Integer)keys[keys.length-1])
			{
				case KeyEvent.VK_LEFT:
					hero.setFacing(Entity.West);
					break;
				case KeyEvent.VK_RIGHT:
					hero.setFacing(Entity.East);
					break;
				case KeyEvent.VK_UP:
					hero.setFacing(Entity.North);
					break;
				case KeyEvent.VK_DOWN:
					hero.setFacing(Entity.South);
					break;
			}
		}
		
	}
				
	/**
	 * Detect arrow keys and record them in the heldKeys list
	 * 
	 */	
	public void keyPressed(KeyEvent e)
	{
		switch(e.getKeyCode())
		{
			case KeyEvent.VK_LEFT:
				//reposition the key so that it is the most recongized right-most key
				//this allows the movement lag to be the smallest
				heldKeys.remove(LEFT_KEY);
				// Removing before adding keeps at most one copy of each key, even with
				// auto-repeat, and makes the newest press decide the direction.
				heldKeys.add(LEFT_KEY);
				break;
			case KeyEvent.VK_RIGHT:
				//reposition the key so that it is the most recongized right-most key
				//this allows the movement lag to be the smallest
				heldKeys.remove(RIGHT_KEY);
				heldKeys.add(RIGHT_KEY);
				break;
			case KeyEvent.VK_UP:
				//reposition the key so that it is the most recongized right-most key
				//this allows the movement lag to be the smallest
				heldKeys.remove(UP_KEY);
				heldKeys.add(UP_KEY);
				break;
			case KeyEvent.VK_DOWN:
				//reposition the key so that it is the most recongized right-most key
				//this allows the movement lag to be the smallest
				heldKeys.remove(DOWN_KEY);
				heldKeys.add(DOWN_KEY);
				break;
			case KeyEvent.VK_C:
				//switch cloud setting
				showClouds=!showClouds;
				break;
			case KeyEvent.VK_R:
				hero.toggleSpeed();
				break;
	      }//end switch
	          
		// Once the game is won, any key press stops the walking sound and ends the game.
		if( gameWon )
		{
			MediaLoader.stopSound(WALK_SOUND);
			hero.end(Hero.COLLECT_PIECE_ENDING);
		}
				
		refreshCharacterDirection();
	} 
	
	public void keyReleased(KeyEvent e)
	{
		switch(e.getKeyCode())
		{
			case KeyEvent.VK_LEFT:
				heldKeys.remove(LEFT_KEY);
				break;
			case KeyEvent.VK_RIGHT:
				heldKeys.remove(RIGHT_KEY);
				break;
			case KeyEvent.VK_UP:
				heldKeys.remove(UP_KEY);
				break;
			case KeyEvent.VK_DOWN:
				heldKeys.remove(DOWN_KEY);
				break;
		}//end switch
		refreshCharacterDirection();
	}//end keyRelease()
	
	public void keyTyped(KeyEvent e){}
	public void mouseClicked(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	
	/**
	 * Handles mouse system for the menu functions sounds on/off and quit game
	 * 
	 */
	public void mousePressed(MouseEvent e)
	{
		//check if sound button clicked
		if(SoundButton.hitTest(e.getX(), e.getY()))
			soundButton.setDownState(SoundButton.DOWN);
			
		//check if quit button clicked
		if(QuitButton.hitTest(e.getX(), e.getY()))
			quitButton.setDownState(QuitButton.DOWN);
	}
	
	public void mouseReleased(MouseEvent e)
	{
		// Releasing always resets the button to UP, even when the release lands outside the button
		// and no click happens.
		if(soundButton.getDownState()==SoundButton.DOWN)
		{
			soundButton.setDownState(SoundButton.UP);
			if(SoundButton.hitTest(e.getX(), e.getY()))
				soundButton.click();
		}
			
		if(quitButton.getDownState()==QuitButton.DOWN)
		{
			quitButton.setDownState(QuitButton.UP);
			if(QuitButton.hitTest(e.getX(), e.getY()))
			{
				GameState.restartGame();
			}
		}
	}//end checking mouse System
	
	
	
}//end class
