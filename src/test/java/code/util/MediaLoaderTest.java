/*
 * Loads resources/images once and checks that each image name the screens use, case and extension
 * included, is found, through both getters alike.
 */
package code.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The screens' images are found by the names that the screens ask for.
 */
public class MediaLoaderTest
{
    @BeforeClass
    public static void load()
    {
        MediaLoader.loadImages("resources/images");
    }

    /**
     * The name is the assertion message, so a failure names the missing file; both getters must
     * return the same Image.
     */
    private static void assertFound(String name)
    {
        Image image = MediaLoader.getImage(name);
        assertNotNull(name, image);
        assertEquals(name, image, MediaLoader.getImageIcon(name).getImage());
    }

    @Test
    public void screensFindTheirImages()
    {
        String[] names = { "mathlogo.jpg", "Certificate_Background.PNG", "reosinsad.png", "reosinthumbs.PNG",
            "battleblue1.png", "battlegreen1.png", "battlered1.png", "finalbattlescreen.png",
            "battlescreenblue.png", "battlescreengreen.png", "battlescreenred.png", "BattleScreenFinal.png",
            "arrownorth.png", "arrowsouth.png", "arroweast.png", "arrowwest.png", "bottombar.png", "gamewin.png",
            "cloud1a.png", "cloud1b.png", "quit_down.png", "quit_up.png", "sound_off_down.png", "sound_off_up.png",
            "sound_on_down.png", "sound_on_up.png", "engine.png" };
        for (String name : names)
            assertFound(name);
        // Numbered images are checked by building each name, for example "Screen1.PNG" through
        // "Screen8.PNG".
        for (int i = 1; i <= 8; i++)
            assertFound("Screen" + i + ".PNG");
        for (int i = 0; i <= 9; i++)
            assertFound("cDisplay" + i + ".PNG");
        for (int i = 0; i <= 10; i++)
            assertFound("health" + i + ".png");
        for (int i = 0; i <= 6; i++)
            assertFound("enginesmall" + i + ".png");
        for (int i = 1; i <= 6; i++)
            assertFound("part" + i + ".png");
        for (int i = 1; i <= 5; i++)
            assertFound("engine" + i + ".png");
        // The certificate background is 800 pixels wide, matching the 800 by 600 size at which
        // printCertificate paints a certificate.
        assertEquals(800, MediaLoader.getImageIcon("Certificate_Background.PNG").getIconWidth());
    }
}
