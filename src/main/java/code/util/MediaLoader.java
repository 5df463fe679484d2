package code.util;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.ImageIcon;

/**
 * Holds the program's images, sounds and movies, each found by its file name.
 */
public class MediaLoader
{
    /** The standalone Flash player, started to play a movie. */
    private static final String FLASH_PLAYER = "flashplayer";

    private static Map<String, ImageIcon> images = new HashMap<String, ImageIcon>();
    private static Map<String, File> sounds = new HashMap<String, File>();
    private static Map<String, File> movies = new HashMap<String, File>();
    private static Map<String, Clip> clips = new HashMap<String, Clip>();
    private static boolean muted = false;

    public static void loadImages(String dir)
    {
        for (File file : listFiles(dir))
            images.put(file.getName(), new ImageIcon(file.getPath()));
    }

    public static void loadAudio(String dir)
    {
        for (File file : listFiles(dir))
            sounds.put(file.getName(), file);
    }

    public static void loadMovies(String dir)
    {
        for (File file : listFiles(dir))
            movies.put(file.getName(), file);
    }

    public static ImageIcon getImageIcon(String name)
    {
        return images.get(name);
    }

    public static Image getImage(String name)
    {
        ImageIcon icon = images.get(name);
        return icon == null ? null : icon.getImage();
    }

    /**
     * Loops the named sound until stopSound; while muted, or with no audio device, nothing plays.
     */
    public static synchronized void playLoopedSound(String name)
    {
        if (muted || !sounds.containsKey(name))
            return;
        try
        {
            Clip clip = clips.get(name);
            if (clip == null)
            {
                clip = AudioSystem.getClip();
                clip.open(AudioSystem.getAudioInputStream(sounds.get(name)));
                clips.put(name, clip);
            }
            clip.loop(Clip.LOOP_CONTINUOUSLY);
        }
        catch (Exception e)
        {
        }
    }

    public static synchronized void stopSound(String name)
    {
        Clip clip = clips.get(name);
        if (clip != null)
            clip.stop();
    }

    /**
     * Switches the sound off, stopping whatever plays, or on again.
     */
    public static synchronized void toggleMute()
    {
        muted = !muted;
        if (muted)
            for (Clip clip : clips.values())
                clip.stop();
    }

    /**
     * Plays the named movie in the Flash player and waits until the player exits. If the player
     * cannot be started, the movie is skipped.
     */
    public static void playFlash(String name)
    {
        try
        {
            new ProcessBuilder(FLASH_PLAYER, movies.get(name).getPath()).inheritIO().start().waitFor();
        }
        catch (IOException | InterruptedException e)
        {
        }
    }

    private static File[] listFiles(String dir)
    {
        File[] files = new File(dir).listFiles();
        return files == null ? new File[0] : files;
    }
}
