/*
 * Loads a tile map text file from GlobalSettings.MAP_DIR, read in this order: an optional warp
 * block, bad-guy lines up to <tiles>, animation lines up to <map>, a "width height" line, then two
 * full layers of tile numbers. A tile number is an index into the animations list. getMapSquare
 * turns it into the animation's current frame image, and isPassable checks the layer-0 animation's
 * walkability at a pixel offset. The bad-guy list is shared by the lookup and removal methods.
 * Read errors are shown in an InGameDialog, and the map is left partly loaded.
 */
package code.framework;

import code.UI.InGameDialog;
import code.util.MediaLoader;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class TileMap
{
   /**
    * Pixel size of one tile. isPassable uses it to fold pixel offsets into tile steps and to split
    * tiles in halves and diagonals.
    */
   public static final int TILE_WIDTH = 32;
   public static final int TILE_HEIGHT = 32;
   public static final int NUM_LAYERS = 2;
   public static final int LAYER_0 = 0;
   public static final int LAYER_1 = 1;
   public static final int NUM_WARPS = 5;
   public static final int WARP_NORTH = 0;
   public static final int WARP_SOUTH = 1;
   public static final int WARP_EAST = 2;
   public static final int WARP_WEST = 3;
   public static final int WARP_CENTER = 4;
   private static final String TILES_HEADER = "<tiles>";
   private static final String MAP_HEADER = "<map>";
   private static final String WARP_HEADER = "<warp>";
   private static final String ENEMIES_HEADER = "<enemies>";
   private static final String WARP_STRING_START = "start";
   private static final String WARP_STRING_NORTH = "north";
   private static final String WARP_STRING_SOUTH = "south";
   private static final String WARP_STRING_EAST = "east";
   private static final String WARP_STRING_WEST = "west";
   private List animations;
   /**
    * Indexed [layer][x][y]. A value of -1 marks an empty cell for getMapSquare.
    */
   private int squares[][][];
   private int width;
   private int height;
   private int startX;
   private int startY;
   /**
    * Stays null when the file does not start with the warp header. getWarp allows for that.
    */
   private String warps[];
   private List badguys;
   public TileMap(String filename)
   {
      // initialize data structures
      animations = new LinkedList();
      warps = null;
      badguys = new LinkedList();
      // load tiles
      try (BufferedReader in = new BufferedReader(new FileReader(GlobalSettings.MAP_DIR + filename)))
      {
         String line = in.readLine();
         // If the first line is not <warp>, it is consumed without being checked, and the next
         // line is taken as the first bad-guy line. The warp block itself ends on the <enemies>
         // line.
         if (line.equals(WARP_HEADER))
         {
            warps = new String[NUM_WARPS];
            while( !( (line = in.readLine()).equals(ENEMIES_HEADER) ) )
            {
                StringTokenizer stringTok = new StringTokenizer(line);
                String s = stringTok.nextToken();
                if (s.equals(WARP_STRING_START))
                {
                    // A line "start 3 5" sets startX 3 and startY 5. Without a start line both
                    // stay 0.
                    startX = Integer.parseInt(stringTok.nextToken());
                    startY = Integer.parseInt(stringTok.nextToken());
                }
                else if (s.equals(WARP_STRING_NORTH))
                {
                    warps[WARP_NORTH] = stringTok.nextToken();
                }
                else if (s.equals(WARP_STRING_SOUTH))
                {
                    warps[WARP_SOUTH] = stringTok.nextToken();
                }
                else if (s.equals(WARP_STRING_EAST))
                {
                    warps[WARP_EAST] = stringTok.nextToken();
                }
                else if (s.equals(WARP_STRING_WEST))
                {
                    warps[WARP_WEST] = stringTok.nextToken();
                }
            }
         }
         line = in.readLine();
         while ((line != null) && (!line.equals(TILES_HEADER)))
         {
            // Load badguys data
            badguys.add(BadGuy.createBadGuyFromText(line, this));
            line = in.readLine();
         }
         line = in.readLine();
         while ((line != null) && (!line.equals(MAP_HEADER)))
         {
            // Load animation data
            animations.add(new Animation(line));
            line = in.readLine();
         }
         
         // load map
         String dimensions = in.readLine();
         // The line is split at its first space, so "20 15" gives width 20 and height 15.
         width = Integer.parseInt(dimensions.substring(0, dimensions.indexOf(' ')));
         height = Integer.parseInt(dimensions.substring(dimensions.indexOf(' ') + 1, dimensions.length()));
         squares = new int[NUM_LAYERS][width][height];
         // The tokenizer reads on from the reader's current position, just past the dimensions
         // line. Cells are filled row by row: y is the outer loop, x the inner. A non-numeric
         // token leaves the cell at its default of 0.
         StreamTokenizer tok = new StreamTokenizer(in);
         tok.parseNumbers();
         for (int y = 0; y < height; y++)
         {
            for (int x = 0; x < width; x++)
            {
               tok.nextToken();
               if (tok.ttype == StreamTokenizer.TT_NUMBER)
                  squares[LAYER_0][x][y] = (int) tok.nval;
            }
         }
         
         // The second layer follows straight after the first, in the same row order.
         for (int y = 0; y < height; y++)
         {
            for (int x = 0; x < width; x++)
            {
               tok.nextToken();
               if (tok.ttype == StreamTokenizer.TT_NUMBER)
                  squares[LAYER_1][x][y] = (int) tok.nval;
            }
         }
      }
      catch (FileNotFoundException e)
      {
         // On failure the remaining fields keep their defaults, and squares may still be null.
         InGameDialog.displayError(e.getMessage());
      }
      catch (IOException e)
      {
         InGameDialog.displayError(e.getMessage());
      }
   }
   public Image getMapSquare(int layer, int x, int y)
   {
      Image retVal = null;
      // Out-of-range layers or cells, and -1 cells, give null. Any other value must be a valid
      // index into animations.
      if (((layer == LAYER_0) || (layer == LAYER_1)) && (x >= 0) && (x < width) && (y >= 0) && (y < height) && (squares[layer][x][y] != -1))
      {
         Animation retAnim = (Animation)animations.get(squares[layer][x][y]);
         retVal = MediaLoader.getImage(retAnim.getCurrentFrameName());
      }
      return retVal;
   }
   /**
    * (x, y) is a tile and (px, py) a pixel offset from it. The loops move the offset into range
    * while shifting the tile: x=4, px=-5 gives x=3, px=27, and px=40 gives x=5, px=8. An offset of
    * exactly 32 stays in the current tile.
    */
   public boolean isPassable(int x, int y, double px, double py)
   {
       boolean retVal = false;
       while(px < 0)
       {
           px += TILE_WIDTH;
           x--;
       }
       while(py < 0)
       {
           py += TILE_HEIGHT;
           y--;
       }
       while(px > TILE_WIDTH)
       {
           px -= TILE_WIDTH;
           x++;
       }
       while(py > TILE_HEIGHT)
       {
           py -= TILE_HEIGHT;
           y++;
       }
       // Cells outside the map are never passable, and only layer 0 decides.
       if((x >= 0) && (y >= 0) && (x < width) && (y < height))
      {
         // Walkabilities other than WALK_ALL and WALK_NONE leave only part of the tile passable
         switch(((Animation)animations.get(squares[LAYER_0][x][y])).getWalkability())
         {
         case Animation.WALK_ALL:
             retVal = true;
             break;
         case Animation.WALK_NONE:
             retVal = false;
             break;
         case Animation.WALK_TOP:
             retVal = (py <= TILE_HEIGHT/2);
             break;
         case Animation.WALK_BOTTOM:
             retVal = (py >= TILE_HEIGHT/2);
             break;
         case Animation.WALK_LEFT:
             retVal = (px <= TILE_WIDTH/2);
             break;
         case Animation.WALK_RIGHT:
             retVal = (px >= TILE_WIDTH/2);
             break;
         case Animation.WALK_DIAG_UPLEFT:
             // Passable where px + py ≤ 32, the top-left triangle: px=10, py=20 gives 22 ≥ 20,
             // which is true. UPRIGHT keeps the upper-right triangle, px ≥ py. Any walkability
             // value not listed leaves the result false.
             retVal = (TILE_WIDTH - px >= py);
             break;
         case Animation.WALK_DIAG_UPRIGHT:
             retVal = (px >= py);
             break;
         case Animation.WALK_DIAG_DOWNLEFT:
             retVal = (px <= py);
             break;
         case Animation.WALK_DIAG_DOWNRIGHT:
             retVal = (TILE_WIDTH - px <= py);
             break;
         }
      }
      return retVal;
   }
   public boolean removeBadGuy(BadGuy badGuy)
   {
       boolean retVal = false;
       // A hard or final bad guy calls Hero.collectPiece, and the true result reports it.
       if ((badGuy.getDifficulty() == BadGuy.DIFFICULTY_HARD) || (badGuy.getDifficulty() == BadGuy.DIFFICULTY_FINAL))
        {
            Hero.collectPiece();
            retVal = true;
        }
        // The bad guy is removed whatever its difficulty.
        badguys.remove(badGuy);
        return retVal;
   }
   public int getHeight()
   {
      return height;
   }
   public int getWidth()
   {
      return width;
   }
   public int getStartX()
   {
      return startX;
   }
   public int getStartY()
   {
      return startY;
   }
   public Iterator getAnimIter()
   {
      return animations.iterator();
   }
   public int getNumBadGuys()
   {
      return badguys.size();
   }
   public void removeAllBadGuys()
   {
      // Every bad guy loses its full current HP before the list is cleared.
      for (int i = 0; i < badguys.size(); i++)
      {
         BadGuy temp = (BadGuy)(badguys.get(i));
         temp.decreaseHP(temp.getHP());
      }
      badguys.clear();
   }
   public BadGuy getBadGuy(int num)
   {
      // Out-of-range indexes give null rather than throwing.
      if ((num >= 0) && (num < badguys.size()))
      {
         return (BadGuy)badguys.get(num);
      }
      return null;
   }
   public String getWarp(int num)
   {
      // Returns an empty string for an out-of-range index, an unset direction or a map without
      // warps. The loader never sets WARP_CENTER.
      String retVal = "";
      if( (num >= 0) && (num < NUM_WARPS) && (warps != null) && (warps[num] != null) )
          retVal = warps[num];
      return retVal;
   }
}
