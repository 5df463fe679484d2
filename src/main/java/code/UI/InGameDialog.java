/*
 * Builds modal, teal-on-black message dialogs for the game window: a piece-collected notice, a
 * power-up notice, a game-over notice and a fatal error that ends the program, plus a plain
 * option-pane error. Each static helper constructs an InGameDialog. The constructor puts the given
 * message in a strip along the top, and the helper then adds its own center and bottom content,
 * sizes the dialog, centers it on screen and shows it. Because the dialog is modal, setVisible
 * blocks the caller until the player closes it by clicking or pressing Enter, so code after that
 * call runs only once the dialog is gone.
 */
package code.UI;

import code.framework.DisplayState;
import code.framework.Hero;
import code.util.MediaLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class InGameDialog extends JDialog {
	private static final String RESTART_MESSAGE = "You have lost all calculator energy.  You must restart your quest.";
	private static final String UNEXPECTED_ERROR = "Unexpected error encountered.";
	private static final String COLLECT_PIECE_MESSAGE = "You got an Engine Piece!";
	private static final String ERROR_TITLE = "Error!";
	/**
	 * Indexed by the number of engine pieces held minus one, so the array covers counts 1 through
	 * 6.
	 */
	private static final String[] pieceImages = { "part1.png", "part2.png", "part3.png", "part4.png", "part5.png", "part6.png" };
	/**
	 * Shared palette: teal for text and for the header strip, black behind everything else. init
	 * swaps the two for the header, so its label reads black on teal.
	 */
	public static final Color FOREGROUND = new Color(0,150,150);
	public static final Color BACKGROUND = Color.BLACK;
	private String message;
	
	public InGameDialog(JFrame frame, String theMessage) {
		// The second argument makes the dialog modal to its owning frame, so input to the game
		// window is blocked while it is open.
		super(frame, true);
		message = theMessage;
		// Copies the owner's decoration. This must happen before the dialog becomes displayable,
		// which is why it comes before init and any setVisible.
		setUndecorated(frame.isUndecorated());
		init();
	}

	private void init() {
		getContentPane().setBackground(BACKGROUND);
		getContentPane().setLayout(new BorderLayout());
		JLabel messageLabel = new JLabel(message);
		messageLabel.setFont(new Font("Times new roman", Font.BOLD, 16));
		messageLabel.setForeground(BACKGROUND);
		JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		messagePanel.setBackground(FOREGROUND);
		messagePanel.add(messageLabel);
		getContentPane().add(messagePanel, BorderLayout.NORTH);
		// The dialog only receives key events while it holds focus itself, which is why the
		// helpers make their text areas non-focusable.
		addKeyListener(new KeyAdapter() {
			public void keyPressed (KeyEvent e) {
				if (e.getKeyChar() == '\n') dispose();
			}
		});
		// Catches clicks on the dialog and on its labels and panels. Those components have no
		// mouse listeners of their own, so their clicks reach the dialog.
		addMouseListener(new MouseAdapter() {
			public void mouseClicked (MouseEvent e) {
				dispose();
			}
		});
	}

	public static void showCollectPieceDialog(JFrame frame) {
		InGameDialog dialog = new InGameDialog(frame, COLLECT_PIECE_MESSAGE);
		// Hero.getPieces() must already count the new piece. With 3 pieces held the index is 2 and
		// part3.png is shown; a count of 0 or above 6 falls outside the array.
		dialog.getContentPane().add(new JLabel(MediaLoader.getImageIcon(pieceImages[Hero.getPieces() - 1])), BorderLayout.CENTER);
		JLabel bottomLabel = new JLabel("Click Here To Continue");
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		bottomPanel.add(bottomLabel);
		bottomPanel.setBackground(BACKGROUND);
		bottomLabel.setForeground(FOREGROUND);
		dialog.getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		dialog.setSize(200, 120);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
		dialog.requestFocus();
	}
	
	public static void showInGameError(JFrame frame, String message) {
		// The header strip shows only the error title; the detailed message goes in a wrapping
		// text area in the center.
		final InGameDialog dialog = new InGameDialog(frame, ERROR_TITLE);
		JTextArea messageLabel = new JTextArea(message);
		// A JTextArea handles its own mouse events, so clicks on it do not reach the dialog's
		// listener. This listener disposes the dialog directly.
		messageLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				dialog.dispose();
			}
		});
		messageLabel.setBackground(BACKGROUND);
		messageLabel.setForeground(FOREGROUND);
		messageLabel.setEditable(false);
		messageLabel.setLineWrap(true);
		messageLabel.setWrapStyleWord(true);
		// Keeping the text area out of the focus cycle leaves focus on the dialog, so the Enter
		// listener from init still fires.
		messageLabel.setFocusable(false);
		dialog.getContentPane().add(messageLabel, BorderLayout.CENTER);
		JLabel bottomLabel = new JLabel("The Program Will Now Be Shut Down");
		bottomLabel.setForeground(FOREGROUND);
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		bottomPanel.add(bottomLabel);
		bottomPanel.setBackground(BACKGROUND);
		dialog.getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		dialog.setSize(300, 120);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);

		// Reached only after the modal dialog is dismissed. The display is reset before the
		// process exits.
		DisplayState.resetDisplay();
		System.exit(0);
	}

	public static void showPowerupDialog(JFrame frame, String message) {
		final InGameDialog dialog = new InGameDialog(frame, "Power up!");
		JTextArea messageLabel = new JTextArea(message);

		messageLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				dialog.dispose();
			}
		});

		messageLabel.setBackground(BACKGROUND);
		messageLabel.setForeground(FOREGROUND);
		messageLabel.setLineWrap(true);
		messageLabel.setEditable(false);
		messageLabel.setWrapStyleWord(true);
		messageLabel.setFocusable(false);
		JLabel bottomLabel = new JLabel("Click Here To Continue");
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		bottomPanel.add(bottomLabel);
		bottomPanel.setBackground(BACKGROUND);
		bottomLabel.setForeground(FOREGROUND);
		dialog.getContentPane().add(messageLabel, BorderLayout.CENTER);
		dialog.getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		dialog.setSize(300, 120);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);

	}

	public static void inGameError(String message) {
		// If the tile panel is the current view, its animation is paused so it does not keep
		// running behind the modal error.
		if (DisplayState.getCurrentPanel() instanceof TilePanel) ((TilePanel)DisplayState.getCurrentPanel()).pauseAnimation();
		showInGameError(DisplayState.getFrame(), message);
		if (DisplayState.getCurrentPanel() instanceof TilePanel) ((TilePanel)DisplayState.getCurrentPanel()).unpauseAnimation();
	}
	
	public static void displayError(String message) {
		// A null parent centers the standard option pane on screen, independent of the game frame,
		// so this works even when no game window exists.
		JOptionPane.showMessageDialog(null, message, UNEXPECTED_ERROR, JOptionPane.ERROR_MESSAGE);
	}

	public static void displayRestartMessage() {
		final InGameDialog dialog = new InGameDialog(DisplayState.getFrame(), "Game Over");
		JTextArea messageLabel = new JTextArea(RESTART_MESSAGE);
		messageLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				dialog.dispose();
			}
		});
		// The message and the image share a center panel, which is why this dialog uses a taller
		// 185-pixel height than the others.
		JPanel middle = new JPanel(new BorderLayout());
		middle.setBackground(BACKGROUND);
		middle.add(messageLabel, BorderLayout.CENTER);
		middle.add(new JLabel(MediaLoader.getImageIcon("reosinsad.png")), BorderLayout.SOUTH);
		dialog.getContentPane().add(middle, BorderLayout.CENTER);
		messageLabel.setBackground(BACKGROUND);
		messageLabel.setForeground(FOREGROUND);
		messageLabel.setEditable(false);
		messageLabel.setLineWrap(true);
		messageLabel.setWrapStyleWord(true);
		messageLabel.setFocusable(false);
		JLabel bottomLabel = new JLabel("Click here to continue...");
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		bottomPanel.add(bottomLabel);
		bottomPanel.setBackground(BACKGROUND);
		bottomLabel.setForeground(FOREGROUND);
		dialog.getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		dialog.setSize(300, 185);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
		dialog.requestFocus();
	}
}
