/*
 * Shows an undecorated 800x600 window that steps through a fixed list of eight tutorial images
 * using Previous and Next buttons. init calls setupBottom first, because it disables previous
 * right afterwards. swapImage replaces the center panel with one for the chosen index and updates
 * both buttons.
 */
package code.UI;

import code.util.MediaLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tutorial extends JFrame{

	private static final String[] images = { "Screen1.PNG", "Screen2.PNG",
			"Screen3.PNG", "Screen4.PNG", "Screen5.PNG", "Screen6.PNG",
			"Screen7.PNG", "Screen8.PNG" };

	private JButton next;
	private JButton previous;
	private JPanel currentPanel;
	/**
	 * Index into images of the shown slide. Previous is disabled at 0 and Next turns into Exit at
	 * the last index, so the buttons keep it in range.
	 */
	private int currentImage = 0;

	public Tutorial() {
		super();
		this.setUndecorated(true);
		this.init();
	}

	private void init() {
		this.setTitle("How To Play - Math Attack");
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.getContentPane().setLayout(new BorderLayout());
		this.setupBottom();
		this.currentPanel = new JPanel();
		this.currentPanel
				.add(new JLabel(MediaLoader.getImageIcon(images[0])));
		this.previous.setEnabled(false); // disable for first screen
		this.getContentPane().add(this.currentPanel, BorderLayout.CENTER);
		this.setSize(800, 600);
		this.setResizable(false); // disable resize
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

	private void setupBottom() {
		JPanel bottomBar = new JPanel();
		bottomBar.setBackground(Color.BLACK);
		this.previous = new JButton("Previous");
		this.previous.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				swapImage(currentImage - 1);
			}
		});

		this.next = new JButton("Next");
		this.next.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A JButton with no action command set reports its text. Once swapImage renames it
				// "Exit", this branch closes the window instead of stepping past the end.
				if (e.getActionCommand().equals("Next"))
					swapImage(currentImage + 1);
				else
					dispose();
			}
		});
		bottomBar.add(this.previous);
		bottomBar.add(this.next);
		this.getContentPane().add(bottomBar, BorderLayout.SOUTH);
	}

	/**
	 * Example: from index 6, Next calls swapImage(7). Since 7 equals 8-1, the button reads Exit
	 * and previous stays enabled.
	 */
	private void swapImage(int newImage) {
		currentImage = newImage;
		if (currentImage == images.length - 1)// at end of screens
			next.setText("Exit");
		else
			next.setText("Next");
		// enables or disables back button
		previous.setEnabled(currentImage != 0);
		// The old panel is removed first so CENTER holds only the new one. validate then lays it
		// out.
		this.getContentPane().remove(this.currentPanel);
		this.currentPanel = new JPanel();
		this.currentPanel.add(new JLabel(MediaLoader
				.getImageIcon(images[currentImage])));
		this.getContentPane().add(this.currentPanel, BorderLayout.CENTER);
		this.getContentPane().validate();
	}

}
