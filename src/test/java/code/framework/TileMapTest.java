package code.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import code.util.MediaLoader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shipped maps and characters load, walls stop the hero and the exits lead on,
 * as TilePanel joins TileMap and Hero.
 */
public class TileMapTest
{
    @BeforeClass
    public static void load()
    {
        MediaLoader.loadImages(GlobalSettings.IMAGE_DIR);
    }

    /** Every map loads with its enemies and frames, and the two maps lead to each other. */
    @Test
    public void shippedMapsLoadAndLeadToEachOther()
    {
        TileMap map1 = new TileMap("map1.map");
        TileMap map2 = new TileMap(map1.getWarp(TileMap.WARP_EAST));
        assertEquals("map1.map", map2.getWarp(TileMap.WARP_WEST));
        assertTrue(map1.isPassable(map1.getStartX(), map1.getStartY(), 16, 16));

        Set<Integer> difficulties = new HashSet<Integer>();
        int pieces = 0;
        for (TileMap map : new TileMap[] { map1, map2 })
        {
            assertEquals(25, map.getWidth());
            assertEquals(17, map.getHeight());
            for (Iterator i = map.getAnimIter(); i.hasNext();)
                assertNotNull(MediaLoader.getImage(((Animation)i.next()).getFirstFrameName()));
            for (int i = 0; i < map.getNumBadGuys(); i++)
            {
                BadGuy badGuy = map.getBadGuy(i);
                assertNotNull(badGuy.getCurrentFrame());
                assertTrue(map.isPassable(badGuy.getTileX(), badGuy.getTileY(), 16, 16));
                difficulties.add(badGuy.getDifficulty());
                if (badGuy.getDifficulty() >= BadGuy.DIFFICULTY_HARD)
                    pieces++;
            }
        }
        assertEquals(4, difficulties.size());
        assertTrue(pieces >= Hero.MAX_PIECES);
        assertNotNull(new Hero("hero.chr", map1).getCurrentFrame());
    }

    /** A map file without a warp header, which the loader allows, has no exits. */
    @Test
    public void mapWithoutWarpsHasNoExits() throws IOException
    {
        File file = new File("resources/maps/nowarps.map");
        Files.write(file.toPath(), "<enemies>\n<tiles>\n0 1 0 grass.png\n<map>\n1 1\n0\n0\n".getBytes());
        try
        {
            TileMap map = new TileMap(file.getName());
            assertEquals(1, map.getWidth());
            assertEquals("", map.getWarp(TileMap.WARP_EAST));
        }
        finally
        {
            file.delete();
        }
    }

    /** Walks the hero in small steps, as TilePanel's loop ticks it. */
    private static void walk(Hero hero, int facing)
    {
        hero.setFacing(facing);
        hero.setWalking(true);
        for (int i = 0; i < 500; i++)
            hero.tick(20);
    }

    /** The hero stops at a wall, and reaches the outer half of an exit's edge tile. */
    @Test
    public void heroStopsAtWallsAndReachesTheExit()
    {
        TileMap map1 = new TileMap("map1.map");
        Hero hero = new Hero("hero.chr", map1);
        walk(hero, Entity.West);
        assertEquals(1, hero.getTileX());
        assertTrue(hero.getPixelX() < 16);

        walk(hero, Entity.East);
        assertEquals(map1.getWidth() - 1, hero.getTileX());
        assertTrue(hero.getPixelX() > 16);
        assertEquals(map1.getStartY(), hero.getTileY());
    }
}
