/*
 * Tracks a sound button's on or off state and its pressed state, and picks an image from both.
 * click flips the on state, toggles muting in MediaLoader and starts or stops the looped walking
 * sound, so the icon, mute setting and sound change together.
 */
package code.UI;

import code.util.MediaLoader;

import java.awt.Image;

public class SoundButton {

	/**
	 * Row by on state, column by pressed state: ON (1) and DOWN (0) give [1][0],
	 * "sound_on_down.png".
	 */
	private static final String[][]	IMAGE_NAMES		= { { "sound_off_down.png", "sound_off_up.png" },
			{ "sound_on_down.png", "sound_on_up.png" } };
	public static final int		X1				= 722;
	public static final int		Y1				= 548;
	public static final int		X2				= 743;
	public static final int		Y2				= 569;
	public static final int		OFF				= 0;
	public static final int		ON				= 1;
	public static final int		DOWN			= 0;
	public static final int		UP				= 1;

	private int					onState			= ON;
	private int					downState		= UP;

	public SoundButton() {
		onState = ON;
		downState = UP;
	}

	public int getDownState() {
		return downState;
	}

	public int getOnState() {
		return onState;
	}

	public void setDownState(int state) {
		downState = state;
	}

	public void toggleOnState() {
		if (onState == ON)
			onState = OFF;
		else
			onState = ON;
	}

	public Image getImage() {
		return MediaLoader.getImage(IMAGE_NAMES[onState][downState]);
	}

	/**
	 * Inclusive bounds give a 22 by 22 pixel area, from x 722 to 743 and y 548 to 569.
	 */
	public static boolean hitTest(int x, int y) {
		if (x >= X1 && x <= X2 && y >= Y1 && y <= Y2)
			return true;
		else
			return false;
	}

	public void click() {
		toggleOnState();
		MediaLoader.toggleMute();
		// Checked after the toggle, so turning sound on restarts the loop and turning it off stops
		// it.
		if(getOnState()==ON)
			MediaLoader.playLoopedSound("walking.wav");
		else
			MediaLoader.stopSound("walking.wav");
	}
}
