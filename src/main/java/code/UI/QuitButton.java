/*
 * Holds a quit button's pressed state and picks its image; the static hitTest checks a point
 * against the button's fixed rectangle.
 */
package code.UI;

import code.util.MediaLoader;

import java.awt.Image;

public class QuitButton {

	/**
	 * Indexed by the state: DOWN (0) picks the pressed image, UP (1) the released one.
	 */
	private static final String[]	IMAGE_NAMES		= { "quit_down.png", "quit_up.png" };
	public static final int		X1				= 656;
	public static final int		Y1				= 548;
	public static final int		X2				= 718;
	public static final int		Y2				= 569;
	public static final int		DOWN			= 0;
	public static final int		UP				= 1;

	private int					downState		= UP;

	public QuitButton() {
		downState = UP;
	}

	public int getDownState() {
		return downState;
	}

	public void setDownState(int state) {
		downState = state;
	}

	public Image getImage() {
		return MediaLoader.getImage(IMAGE_NAMES[downState]);
	}

	/**
	 * Bounds are inclusive, so the hit area is 63 by 22 pixels, from x 656 to 718 and y 548 to
	 * 569.
	 */
	public static boolean hitTest(int x, int y) {
		if (x >= X1 && x <= X2 && y >= Y1 && y <= Y2)
			return true;
		else
			return false;
	}

}
