/*
 * Runs the two-stage login that starts the game. main loads the admin password and the media, then
 * shows a teacher picker. Choosing a teacher loads that teacher's settings and either opens an
 * admin password prompt or replaces the picker with a student login window. That window lists the
 * teacher first, then the teacher's students, and checks the typed password against
 * GlobalSettings.getPass(). The teacher entry opens the teacher controls, a student entry starts
 * the game on the first map, and View Profile opens a student's progress. Back, or closing the
 * student window, returns to a newly built teacher picker.
 */
package code.UI;

import code.framework.GameState;
import code.framework.GlobalSettings;
import code.util.FileIO;
import code.util.MediaLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextPane;
import javax.swing.UIManager;

public class LogInGUI {

	private final static int TEACHER_HEIGHT = 300;
	private final static int TEACHER_WIDTH = 400;
	private final static String MAPNAME_FIRSTMAP = "map1.map";
	private final static String INTRO_FLASH = "Intro.swf";

	private JButton login;
	private JLabel logoimage;
	private JPasswordField passwordBox;
	private JTextPane userNameLabel;
	private JButton back;
	private JButton howToPlay;
	private JButton viewProfile;
	/**
	 * Student-window list. After refreshList its first entry is the teacher name, which the login
	 * and profile handlers compare against to tell the teacher apart from a student.
	 */
	private JComboBox choiceBox;
	private JTextPane passwordLabel;
	private JFrame studentFrame;
	private JFrame teacherFrame;
	private JComboBox teacherCombo;
	/**
	 * Holds teacherCombo so that refreshList can put a rebuilt box in the same place.
	 */
	private JPanel comboPanel;
	private JButton start;
	/**
	 * Name picked in the teacher window. It is set by startButtonHit and read by refreshList and
	 * by both student-window handlers.
	 */
	private String teacher;

	public LogInGUI() {
		setup();
		showTeacherLogin();
	}

	public static void main(String[] args) {
		new LogInGUI();
	}

	private void setup() {
		// The admin password is loaded first. Media loading follows, so images such as the logo
		// are available when the first frame is built.
		FileIO.loadAdminPass();
		MediaLoader.loadImages(GlobalSettings.IMAGE_DIR);
		MediaLoader.loadAudio(GlobalSettings.AUDIO_DIR);
		MediaLoader.loadMovies(GlobalSettings.FLASH_DIR);
		// If the Windows look and feel is not available, the exception is ignored and Swing keeps
		// its default look.
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds whichever list is on screen from FileIO: the student list while the student window
	 * is visible, otherwise the teacher list. A new box replaces the old one rather than being
	 * cleared. A null set from FileIO leaves only the first entry.
	 */
	public void refreshList() {
		if (studentFrame != null && studentFrame.isVisible()) {
			studentFrame.getContentPane().remove(choiceBox);
			choiceBox = new JComboBox();
			studentFrame.getContentPane().add(choiceBox);
			// The student window uses absolute positioning, so the replacement box needs explicit
			// bounds to appear at all.
			choiceBox.setBounds(70, 320, 220, 20);
			choiceBox.addItem(teacher);
			if (FileIO.getStudentSet(teacher) != null) {
				Iterator i = FileIO.getStudentSet(teacher).iterator();
				while (i.hasNext()) {
					choiceBox.addItem(i.next());
				}
			}
		} else {
			comboPanel.remove(teacherCombo);
			teacherCombo = new JComboBox();
			comboPanel.add(teacherCombo);
			teacherCombo.addItem(GlobalSettings.ADMIN);
			if (FileIO.getTeacherSet() != null) {
				Iterator i = FileIO.getTeacherSet().iterator();
				while (i.hasNext()) {
					teacherCombo.addItem(i.next());
				}
			}
		}
	}

	private void showTeacherLogin() {
		teacherCombo = new JComboBox();
		// Pressing Enter in the teacher list acts as a click on the Login button.
		teacherCombo.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				if (evt.getKeyChar() == '\n') {
					start.doClick();
				}
			}
		});
		// Admin is always the first choice, even when FileIO returns no teacher set.
		teacherCombo.addItem(GlobalSettings.ADMIN);
		if (FileIO.getTeacherSet() != null) {
			Iterator i = FileIO.getTeacherSet().iterator();
			while (i.hasNext()) {
				teacherCombo.addItem(i.next());
			}
		}

		teacherFrame = new JFrame("Teacher Login");
		teacherFrame.getContentPane().setBackground(Color.BLACK);
		// Closing the teacher window ends the program, while closing the student window only
		// returns here.
		teacherFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		teacherFrame.setSize(TEACHER_WIDTH, TEACHER_HEIGHT);
		teacherFrame.setLocationRelativeTo(null);
		teacherFrame.setResizable(false);
		start = new JButton("Login");
		start.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startButtonHit();
			}
		});
		JButton exit = new JButton("Exit");
		exit.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				teacherFrame.dispose();
				System.exit(0);
			}
		});
		JButton readMeButton = new JButton("View ReadMe");
		readMeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The README window is built on its own thread, so the button handler returns at
				// once.
				new Thread() {
					public void run() {
						new InstructionReader();
					}
				}.start();
			}
		});
		readMeButton.setBackground(Color.BLACK);
		readMeButton.setForeground(Color.WHITE);
		teacherFrame.getContentPane().setLayout(new BorderLayout());
		teacherFrame.getContentPane().add(new JLabel(MediaLoader.getImageIcon("mathlogo.jpg")), BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel();
		JPanel bottomPanel = new JPanel();
		comboPanel = new JPanel();

		comboPanel.setBackground(Color.BLACK);
		comboPanel.add(teacherCombo);
		bottomPanel.setLayout(new BorderLayout());
		bottomPanel.add(buttonPanel, BorderLayout.SOUTH);
		bottomPanel.add(comboPanel, BorderLayout.CENTER);
		buttonPanel.setBackground(Color.BLACK);
		buttonPanel.setLayout(new BorderLayout());
		JPanel topButtons = new JPanel();
		topButtons.setBackground(Color.BLACK);
		topButtons.add(start);
		topButtons.add(exit);
		buttonPanel.add(topButtons, BorderLayout.CENTER);
		buttonPanel.add(readMeButton, BorderLayout.SOUTH);
		teacherFrame.getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		teacherFrame.setVisible(true);
	}

	private void startButtonHit() {
		teacher = (String) teacherCombo.getSelectedItem();
		// Settings are loaded for the selected name before branching, so GlobalSettings reflects
		// this teacher when isTeacherProbs is read below.
		FileIO.loadSettings(teacher);
		if (teacher.equals(GlobalSettings.ADMIN)) {
			// The teacher window stays open behind the admin prompt, which is given this object.
			new AdminPassField(teacherFrame, this);
		} else {
			teacherFrame.dispose();
			if(GlobalSettings.isTeacherProbs()){
				FileIO.loadProblems();
			}
			showStudentLogin();
		}
	}

	private void showStudentLogin() {
		studentFrame = new JFrame("Math Attack Login");
		// The Focus policy below sets the Tab order among the absolutely placed components.
		studentFrame.setFocusTraversalPolicy(new Focus());
		choiceBox = new JComboBox();
		passwordBox = new JPasswordField();
		userNameLabel = new JTextPane();
		passwordLabel = new JTextPane();
		logoimage = new JLabel();
		login = new JButton();
		back = new JButton();
		// With a null layout, every component below is placed by its own setBounds call.
		studentFrame.getContentPane().setLayout(null);
		studentFrame.getContentPane().setBackground(new Color(0, 0, 0));
		studentFrame.setBounds(0, 0, 460, 550);
		studentFrame.setLocationRelativeTo(null);
		studentFrame.setResizable(false);
		// Under JFrame's default close operation, closing hides the frame; this handler then
		// rebuilds the teacher window.
		studentFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitForm();
			}
		});
		studentFrame.getContentPane().add(passwordBox);
		passwordBox.setBounds(70, 380, 220, 20);
		// Pressing Enter in the password box acts as a click on Log In.
		passwordBox.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				if (evt.getKeyChar() == '\n') {
					login.doClick();
				}
			}
		});
		userNameLabel.setBackground(new Color(0, 0, 0));
		userNameLabel.setForeground(new Color(255, 255, 255));
		userNameLabel.setEditable(false);
		userNameLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		userNameLabel.setText("User Name");
		studentFrame.getContentPane().add(userNameLabel);
		userNameLabel.setBounds(70, 290, 70, 20);
		passwordLabel.setBackground(new Color(0, 0, 0));
		passwordLabel.setForeground(new Color(255, 255, 255));
		passwordLabel.setEditable(false);
		passwordLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		passwordLabel.setText("Password");
		studentFrame.getContentPane().add(passwordLabel);
		passwordLabel.setBounds(70, 350, 70, 20);
		logoimage.setIcon(MediaLoader.getImageIcon("mathlogo.jpg"));
		studentFrame.getContentPane().add(logoimage);
		logoimage.setBounds(80, 40, 290, 200);
		login.setText("Log In");
		studentFrame.getContentPane().add(login);
		login.setBounds(310, 380, 70, 20);
		login.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loginButtonPressed();
			}
		});
		howToPlay = new JButton("How To Play");
		studentFrame.getContentPane().add(howToPlay);
		howToPlay.setBounds(90, 420, 120, 26);
		howToPlay.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				new Thread() {
					public void run() {
						new Tutorial();
					}
				}.start();
			}
		});
		viewProfile = new JButton("View Profile");
		studentFrame.getContentPane().add(viewProfile);
		viewProfile.setBounds(230, 420, 120, 26);
		viewProfile.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				viewProfilePressed();
			}
		});
		back.setText("Back");
		studentFrame.getContentPane().add(back);
		back.setBounds(180, 465, 81, 26);
		back.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				studentFrame.dispose();
				exitForm();
			}
		});
		studentFrame.setVisible(true);
		// Must run after setVisible. refreshList only rebuilds the student list when the student
		// window is visible; before that it would rebuild the teacher list instead.
		refreshList();

	}

	/**
	 * Opens a student's progress only when a non-empty password matches GlobalSettings.getPass()
	 * and a student, not the teacher entry, is selected. Each of the three error cases shows its
	 * own message, and every path ends by clearing the password box.
	 */
	private void viewProfilePressed() {
		if (passwordBox.getPassword().length != 0) {
			if (new String(passwordBox.getPassword()).equals(GlobalSettings.getPass())) {
				if (!choiceBox.getSelectedItem().equals(teacher)) {
					new Thread() {
						public void run() {
							new StudentProgressViewer(teacher, (String) choiceBox.getSelectedItem());
						}
					}.start();
				} else {
					JOptionPane.showMessageDialog(studentFrame.getContentPane(),
							"Teachers do not have a profile",
							"No profile error",
							JOptionPane.ERROR_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(studentFrame.getContentPane(), "The password you entered is invalid",
						"Password Invalid", JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(studentFrame.getContentPane(), "Please enter a password", "",
					JOptionPane.ERROR_MESSAGE);
		}
		passwordBox.setText("");
	}

	private void exitForm() {
		// Builds a fresh teacher window each time, since the earlier teacher frame was disposed
		// when the student window opened.
		showTeacherLogin();
	}

	/**
	 * Uses the same password checks as viewProfilePressed. The teacher entry opens TeacherControl
	 * on a separate thread and leaves this window open. A student entry closes the window, plays
	 * the intro movie and initializes the game on map1.map.
	 */
	private void loginButtonPressed() {
		if (passwordBox.getPassword().length != 0) {
			if (new String(passwordBox.getPassword()).equals(GlobalSettings.getPass())) {
				if (choiceBox.getSelectedItem().equals(teacher)) {
					new Thread() {
						public void run() {
							new TeacherControl(LogInGUI.this);
						}
					}.start();
				} else {
					try {
						studentFrame.dispose();
						MediaLoader.playFlash(INTRO_FLASH);
						// The selected student name is passed to GameState as the player. Any
						// exception from the movie, the map load or initialization falls through
						// to the handler below.
						GameState.initialize((String) choiceBox.getSelectedItem(), new TilePanel(MAPNAME_FIRSTMAP));
					} catch (Exception ex) {
						// The student window is gone, so the error is shown and the login starts over.
						InGameDialog.displayError(ex.toString());
						exitForm();
					}
				}
			} else {
				JOptionPane.showMessageDialog(studentFrame.getContentPane(), "The password you entered is invalid",
						"Password Invalid", JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(studentFrame.getContentPane(), "Please enter a password", "",
					JOptionPane.ERROR_MESSAGE);
		}
		// Cleared on every path, including a successful student login after the window has already
		// been disposed.
		passwordBox.setText("");
	}

	/**
	 * Tab order: choiceBox, passwordBox, login, howToPlay, viewProfile, back, wrapping at both ends.
	 * Fields are read at call time, so a box replaced by refreshList is still found. Components
	 * not listed get null.
	 */
	private final class Focus extends FocusTraversalPolicy {
		public Component getDefaultComponent(Container focusCycleRoot) {
			// returns the first focusable component
			return choiceBox;
		}

		public Component getFirstComponent(Container focusCycleRoot) {
			// returns the first focusable component
			return choiceBox;
		}

		public Component getLastComponent(Container focusCycleRoot) {
			// returns the last focusable component
			return back;
		}

		/**
		 * Components are matched by identity, so Tab follows the chain choiceBox, passwordBox,
		 * login, howToPlay, viewProfile, back.
		 */
		public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
			Component retVal = null;
			if (aComponent == choiceBox) {
				retVal = passwordBox;
			} else if (aComponent == passwordBox) {
				retVal = login;
			} else if (aComponent == login) {
				retVal = howToPlay;
			}else if (aComponent == howToPlay){
				retVal = viewProfile;
			}else if (aComponent == viewProfile){
				retVal = back;
			}else if (aComponent == back){
				// Going on from the last component wraps to the first.
				retVal = choiceBox;
			}
			return retVal;
		}

		/**
		 * Mirror of getComponentAfter, so Shift+Tab walks the same cycle backwards.
		 */
		public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
			Component retVal = null;
			if (aComponent == back) {
				retVal = viewProfile;
			} else if (aComponent == viewProfile){
				retVal = howToPlay;
			} else if (aComponent == howToPlay){
				retVal = login;
			}
			 else if (aComponent == login) {
				retVal = passwordBox;
			} else if (aComponent == passwordBox) {
				retVal = choiceBox;
			} else if (aComponent == choiceBox) {
				retVal = back;
			}
			return retVal;
		}
	}
}
