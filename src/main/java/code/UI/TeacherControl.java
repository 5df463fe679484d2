/*
 * Builds a modal Swing dialog in which a logged-in teacher edits problem settings, a custom
 * problem list, their students and their password, or in which the administrator (no current
 * teacher) edits the teacher list and teacher passwords. init loads the student and teacher sets
 * through FileIO, builds only the tabs that fit the login, and then shows the dialog. The button
 * handlers mostly change in-memory sets and the problems list, and applyChanges writes them back
 * through GlobalSettings and FileIO. OK applies and closes only on success, Apply only applies,
 * and Cancel closes without applying, although deleting or resetting students and resetting
 * teacher passwords are written at once. Problem lists are stored as serialized Java lists and
 * read back through a stream that admits only classes passing isProblemClass.
 */
package code.UI;

import code.framework.GlobalSettings;
import code.framework.MathQ;
import code.util.FileIO;
import code.util.StudentFileReader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * TeacherControl is a class that holds the teachers control panel GUI.
 */

public class TeacherControl extends JDialog {
	// the minimum # of problems that will be required to use teacher specified problems.
	private static final int MIN_PROBS = 13;
	// Stores the heights and widths of the frame when it is created.
	private static final int FRAME_HEIGHT = 530;
	/**
	 * Used with FRAME_HEIGHT by init, and the dialog is made non-resizable, so the absolute
	 * setBounds positions in the admin, student and password panels must fit inside this fixed
	 * size.
	 */
	private static final int FRAME_WIDTH = 450;

	/**
	 * Only used after a successful OK, where its list is refreshed before the dialog is disposed.
	 */
	private LogInGUI loginGUI;
	// Stores the current teacher logged in, null if administrator
	private String teacher = GlobalSettings.getCurrentTeacher();

	// UI components
	private JTabbedPane tabs;
	/**
	 * The tab panels also serve as keys: Focus compares tabs.getSelectedComponent() against them
	 * to pick a tab order, and only the panels built for this login can ever match.
	 */
	private JPanel problemConfigPanel;
	private JPanel studentMain;
	private JPanel adminPanel;
	private JPanel passwordPanel;

	// stores the students associated with this teacher (or all
	// students in the case of an administrator).
	private Set students;
	/**
	 * Names of all teachers, loaded in init; adding and removing change only this set, and it
	 * reaches disk only through saveTeachers when the administrator applies.
	 */
	private Set teachers;

	// This list stores the teacher specified problems.
	private List problems;

	private JButton viewStatsButton;
	private JPanel teacherSpecifiedPanel;
	private JCheckBox digitCheck;
	private JLabel subtractionLabel;
	private JButton loadButton;
	private JPanel addPanel;
	private ButtonGroup digit;
	private JCheckBox teacherSpecCheck;
	private JTextField subText2;
	private JRadioButton tenRadio;
	private JButton removeProblemButton;
	private JPanel optionsPanel;
	private JTextField plusText2;
	private JPanel addAddPanel;
	private JPanel filePanel;
	private JTextField plusText1;
	private JButton addSubButton;
	private JPanel specifyProbPanel;
	private JPanel newProbPanel;
	private JLabel minusLabel;
	private JButton addDigitButton;
	private JLabel newSubtractionLabel;
	private JList problemList;
	private JPanel problemPanel;
	private JPanel mainProblemPanel;
	private JScrollPane scrollPane;
	private JTextField digitText;
	private JRadioButton randomRadio;
	private JRadioButton mediumRadio;
	private JPanel digitTextPanel;
	private JLabel newAdditonLabel;
	private JLabel additionLabel;
	private JPanel addSubPanel;
	private JButton okButton;
	private JButton applyButton;
	private JButton saveButton;
	private JButton addAddButton;
	private JPanel digitPlacePanel;
	private JRadioButton hundredRadio;
	private JLabel newDigitLabel;
	private JPanel difficultyTogglePanel;
	private JLabel teacherSpecLabel;
	private JLabel difficultyLabel;
	private JLabel plusLabel;
	private JPanel confirmPanel;
	private JCheckBox subtractionCheck;
	private JButton cancelButton;
	private JPanel generalConfigPanel;
	private JLabel digitLabel;
	private JCheckBox additionCheck;
	private JTextField subText1;
	private JRadioButton easyRadio;
	private JRadioButton oneRadio;
	private JRadioButton hardRadio;
	private ButtonGroup difficulty;
	private JTextField addStudentText;
	private JPanel studentManagerPanel;
	private JPanel addEditStudent;
	private JPanel studentFiller;
	private JLabel resetStudentLabel;
	private JLabel selectStudentLabel;
	private JButton addStudentButton;
	private JPanel studentListPanel;
	private JButton resetStudentButton;
	private JScrollPane studentListScroll;
	private JLabel viewProgressLabel;
	private JPanel studentProgressPanel;
	private JPanel studentDelPanel;
	private JButton progViewerButton;
	private JCheckBox enableProgLog;
	private JButton studentDelButton;
	private JList studentList;
	private JPanel progViewerPanel;
	private JLabel addStudentLabel;
	private JButton viewReportButton;
	private JPasswordField oldPassField;
	private JLabel titleLabel1;
	private JLabel typeNewLabel;
	private JPasswordField newPassField;
	private JLabel typeCurrentLabel;
	private JPasswordField verifyPassField;
	private JButton changePassButton;
	private JLabel typeVerifyLabel;
	private JLabel titleLabel2;
	private JButton addTeacherButton;
	private JScrollPane teacherListScroll;
	private JLabel addTeacherLabel;
	private JButton removeTeacherButton;
	private JButton resetPasswordButton;
	private JList teacherList;
	private JTextField addTeacherField;

	
	/**
	 * The constructor sets a few variables and calls init().
	 */
	public TeacherControl(LogInGUI newGUI) {
		// A modal dialog with no owner frame; because init ends with setVisible(true), the
		// constructor does not return until the dialog is disposed.
		super((Frame)null, true);
		loginGUI = newGUI;
		// loginGUI must be set before init, since init blocks on the visible modal dialog and
		// okButtonPressed needs loginGUI while it is open.
		init();
	}

	/**
	 * Creates the administrative options panel.
	 */
	private void createAdminOptionsPanel() {
		adminPanel = new JPanel();
		teacherListScroll = new JScrollPane();
		teacherList = new JList();
		removeTeacherButton = new JButton();
		addTeacherButton = new JButton();
		addTeacherField = new JTextField();
		addTeacherLabel = new JLabel();
		resetPasswordButton = new JButton();

		// Filled from the teachers set, so init must load that set before building this panel.
		teacherList.setListData(teachers.toArray());

		// Null layout: every child is placed with setBounds, so positions are absolute within the
		// fixed-size dialog.
		adminPanel.setLayout(null);
		adminPanel.setBorder(new TitledBorder("Adminitrative Options"));

		teacherListScroll.setViewportView(teacherList);
		adminPanel.add(teacherListScroll);
		teacherListScroll.setBounds(260, 60, 140, 270);

		removeTeacherButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeTeacherPressed();
			}
		});

		removeTeacherButton.setText("<- Remove");
		adminPanel.add(removeTeacherButton);
		removeTeacherButton.setBounds(280, 340, 100, 26);

		addTeacherButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addTeacherPressed();
			}
		});

		addTeacherButton.setText("Add ->");
		adminPanel.add(addTeacherButton);
		addTeacherButton.setBounds(20, 90, 70, 26);
		adminPanel.add(addTeacherField);
		addTeacherField.setBounds(20, 60, 130, 20);
		addTeacherLabel.setText("Add A Teacher To The Database");
		adminPanel.add(addTeacherLabel);
		addTeacherLabel.setBounds(20, 40, 190, 16);

		viewStatsButton = new JButton("View Class Stats");

		viewStatsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewStatsPressed();
			}
		});

		// The school average is read once when the panel is built and is not refreshed while the
		// dialog stays open.
		JLabel schoolAverage = new JLabel("School Average: " +
				StudentFileReader.getSchoolAverage() + "%");
		adminPanel.add(schoolAverage);
		schoolAverage.setBounds(20, 284, 130, 20);
		adminPanel.add(viewStatsButton);
		viewStatsButton.setBounds(20, 304, 150, 26);

		resetPasswordButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetPassPressed();
			}
		});

		resetPasswordButton.setText("Reset Password");
		adminPanel.add(resetPasswordButton);
		resetPasswordButton.setBounds(260, 380, 140, 26);

		tabs.add(adminPanel, "Administrative Options");
	}

	/**
	 * This method brings up a new ProgressViewer Thread for the selected teacher.
	 */
	private void viewStatsPressed() {
		// With several teachers selected, getSelectedValue gives only the first; with none, the
		// user is prompted instead.
		if(teacherList.getSelectedValue() != null) {
			// The viewer is built on a separate thread, and the selection is read again there at
			// the moment the thread runs.
			new Thread() {
				public void run() {
					new ProgressViewer((String)(teacherList.getSelectedValue()));
				}
			}.start();
		}else {
			JOptionPane.showMessageDialog(this, "Please Select a Teacher");
		}
	}

	/**
	 * This method resets all the passwords for the selected teachers to the default one.
	 */
	private void resetPassPressed() {
		// All selected teachers are handled after a single confirmation; an empty selection does
		// nothing.
		Object[] selected = teacherList.getSelectedValues();
		if(selected.length != 0) {
			int option = JOptionPane.showConfirmDialog(getContentPane(),
			"Are you sure you want to Reset the selected teacher(s) Password?", "Reset Password(s)?",
			JOptionPane.YES_NO_OPTION);
			if(option == JOptionPane.YES_OPTION) {
				for(int i = 0; i < selected.length; i++) {
					// GlobalSettings holds one user's settings at a time, so each teacher's
					// settings are loaded, given the default password and written, and then the
					// administrator's settings are loaded back, leaving GlobalSettings set for the
					// administrator when the loop ends.
					FileIO.loadSettings((String)(selected[i]));
					GlobalSettings.setPass(GlobalSettings.DEFAULT_PASS);
					FileIO.writeSettings();
					FileIO.loadSettings(GlobalSettings.ADMIN);
				}
			}
		}
	}

	/**
	 * This method adds a teacher to the teachers list.
	 */
	private void addTeacherPressed() {
		// The duplicate check runs before the empty check, and only the exact empty string is
		// refused, so a name made of spaces is accepted. The new name lives only in the in-memory
		// set until applyChanges calls saveTeachers.
		if(teachers.contains(addTeacherField.getText())) {
			JOptionPane.showMessageDialog(null, "Teacher Already In List, Please Try Again", "Duplicate Entry Error", JOptionPane.ERROR_MESSAGE);
		}else if(addTeacherField.getText().equals("")) {
			JOptionPane.showMessageDialog(null, "Please Enter A Teachers Name To Add To The List",
				"No Input Error", JOptionPane.ERROR_MESSAGE);
		}else {
			teachers.add(addTeacherField.getText());
			teacherList.setListData(teachers.toArray());
			addTeacherField.setText("");
		}
	}

	/**
	 * This method removes the selected teachers from the teachers list.
	 */
	private void removeTeacherPressed() {
		// Removal changes only the in-memory set; nothing is written until the administrator
		// presses OK or Apply.
		Object[] selected = teacherList.getSelectedValues();
		if(selected.length != 0) {
			int option = JOptionPane.showConfirmDialog(getContentPane(),
			"Are you sure you want to Delete the selected teacher(s)?",
			"Delete Teacher(s)?", JOptionPane.YES_NO_OPTION);
			if(option == JOptionPane.YES_OPTION) {
				for(int i = 0; i < selected.length; i++) {
					teachers.remove(selected[i]);
				}
			}
		}
		// The list view is redrawn even when nothing was selected or the user answered no.
		teacherList.setListData(teachers.toArray());
	}

	/**
	 * This method creates the problem configuration panel.
	 */
	private void createProblemPanel() {
		// Every component is created before any layout work, because enableTeacher and loadToList
		// near the end of this method touch many of these fields.
		difficulty = new ButtonGroup();
		digit = new ButtonGroup();
		teacherSpecifiedPanel = new JPanel();
		specifyProbPanel = new JPanel();
		teacherSpecCheck = new JCheckBox();
		teacherSpecLabel = new JLabel();
		mainProblemPanel = new JPanel();
		newProbPanel = new JPanel();
		newAdditonLabel = new JLabel();
		addAddPanel = new JPanel();
		// Operand fields accept at most two characters, so a typed operand is 0 to 99, and a
		// leading minus uses one of the two; setColumns below resets the visible width, the
		// document keeps the length cap.
		plusText1 = new FixedLengthTextField(2);
		plusLabel = new JLabel();
		plusText2 = new FixedLengthTextField(2);
		newSubtractionLabel = new JLabel();
		addSubPanel = new JPanel();
		subText1 = new FixedLengthTextField(2);
		minusLabel = new JLabel();
		subText2 = new FixedLengthTextField(2);
		newDigitLabel = new JLabel();
		digitTextPanel = new JPanel();
		// Up to three characters, matching the 1, 10 and 100 places offered by the radio buttons
		// below.
		digitText = new FixedLengthTextField(3);
		digitPlacePanel = new JPanel();
		oneRadio = new JRadioButton();
		tenRadio = new JRadioButton();
		hundredRadio = new JRadioButton();
		randomRadio = new JRadioButton();
		addPanel = new JPanel();
		addAddButton = new JButton();
		addSubButton = new JButton();
		addDigitButton = new JButton();
		problemPanel = new JPanel();
		scrollPane = new JScrollPane();
		problemList = new JList();
		removeProblemButton = new JButton();
		filePanel = new JPanel();
		loadButton = new JButton();
		saveButton = new JButton();
		generalConfigPanel = new JPanel();
		optionsPanel = new JPanel();
		difficultyLabel = new JLabel();
		difficultyTogglePanel = new JPanel();
		easyRadio = new JRadioButton();
		mediumRadio = new JRadioButton();
		hardRadio = new JRadioButton();
		additionLabel = new JLabel();
		additionCheck = new JCheckBox();
		subtractionLabel = new JLabel();
		subtractionCheck = new JCheckBox();
		digitLabel = new JLabel();
		digitCheck = new JCheckBox();

		problemConfigPanel = new JPanel();

		problemConfigPanel.setLayout(new BorderLayout());

		tabs.add(problemConfigPanel, "Problem Setup");

		teacherSpecifiedPanel.setLayout(new BorderLayout());
		teacherSpecifiedPanel.setBorder(
		new TitledBorder("Teacher Specified Problems"));

		specifyProbPanel.setLayout(new BorderLayout());

		teacherSpecCheck.setText("Enable");

		// Initial states of the checks and radios come from the GlobalSettings currently loaded
		// for this teacher.
		if(GlobalSettings.isTeacherProbs()) {
			teacherSpecCheck.setSelected(true);
		}

		teacherSpecCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Switches between the problem creator and the general settings through
				// enableTeacher; the flag itself is stored only by applyChanges.
				enableTeacher(teacherSpecCheck.isSelected());
			}
		});

		specifyProbPanel.add(teacherSpecCheck, BorderLayout.EAST);

		teacherSpecLabel.setHorizontalAlignment(
		SwingConstants.LEFT);
		teacherSpecLabel.setText("Use Problems Specified By The Teacher");
		specifyProbPanel.add(teacherSpecLabel, BorderLayout.CENTER);

		teacherSpecifiedPanel.add(specifyProbPanel, BorderLayout.NORTH);

		mainProblemPanel.setLayout(new GridLayout(1, 3));

		newProbPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		newAdditonLabel.setText("New Addition Problem");
		newProbPanel.add(newAdditonLabel);

		addAddPanel.setLayout(new FlowLayout(
		FlowLayout.LEFT,
		10,
		0));
		plusText1.setColumns(3);
		addAddPanel.add(plusText1);

		plusLabel.setFont(new Font("Dialog",
		Font.BOLD,
		24));
		plusLabel.setHorizontalAlignment(
		SwingConstants.CENTER);
		plusLabel.setText(" + ");
		addAddPanel.add(plusLabel);

		plusText2.setColumns(3);
		addAddPanel.add(plusText2);

		newProbPanel.add(addAddPanel);

		newSubtractionLabel.setText("New Subtraction Problem");
		newProbPanel.add(newSubtractionLabel);

		addSubPanel.setLayout(new FlowLayout(
		FlowLayout.LEFT,
		10,
		0));

		subText1.setColumns(3);
		addSubPanel.add(subText1);

		minusLabel.setFont(new Font("Dialog",
		Font.BOLD,
		24));
		minusLabel.setHorizontalAlignment(
		SwingConstants.CENTER);
		minusLabel.setText(" -  ");
		addSubPanel.add(minusLabel);

		subText2.setColumns(3);
		addSubPanel.add(subText2);

		newProbPanel.add(addSubPanel);

		newDigitLabel.setText("New Digit Problem");
		newProbPanel.add(newDigitLabel);

		digitTextPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));

		digitText.setColumns(4);
		digitTextPanel.add(digitText);

		newProbPanel.add(digitTextPanel);

		digitPlacePanel.setLayout(new GridLayout(2, 3));

		oneRadio.setText("1");

		digit.add(oneRadio);
		digitPlacePanel.add(oneRadio);

		tenRadio.setText("10");

		digit.add(tenRadio);
		digitPlacePanel.add(tenRadio);

		hundredRadio.setText("100");

		digit.add(hundredRadio);
		digitPlacePanel.add(hundredRadio);

		randomRadio.setText("Random");
		// Random is the default place; addDigitPressed resolves it from the number's length or by
		// chance.
		randomRadio.setSelected(true);

		digit.add(randomRadio);
		digitPlacePanel.add(randomRadio);

		newProbPanel.add(digitPlacePanel);

		mainProblemPanel.add(newProbPanel);

		addPanel.setLayout(new FlowLayout(
		FlowLayout.CENTER,
		5,
		30));

		addAddButton.setText("Add - >");
		addAddButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addAddPressed();
			}
		});
		addPanel.add(addAddButton);

		addSubButton.setText("Add - >");
		addSubButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addSubPressed();
			}
		});
		addPanel.add(addSubButton);

		addDigitButton.setText("Add - >");
		addDigitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addDigitPressed();
			}
		});
		addPanel.add(addDigitButton);

		mainProblemPanel.add(addPanel);

		problemPanel.setLayout(new BorderLayout());

		scrollPane.setViewportView(problemList);
		problemPanel.add(scrollPane, BorderLayout.CENTER);

		removeProblemButton.setText("< - Remove");
		removeProblemButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeProblemPressed();
			}
		});
		problemPanel.add(removeProblemButton, BorderLayout.SOUTH);

		mainProblemPanel.add(problemPanel);

		teacherSpecifiedPanel.add(mainProblemPanel, BorderLayout.CENTER);

		filePanel.setLayout(new FlowLayout(
		FlowLayout.CENTER,
		50,
		5));

		loadButton.setText("Load From File");
		loadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadPressed();
			}
		});
		filePanel.add(loadButton);

		saveButton.setText("Save To File");
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		filePanel.add(saveButton);

		teacherSpecifiedPanel.add(filePanel, BorderLayout.SOUTH);

		problemConfigPanel.add(teacherSpecifiedPanel, BorderLayout.CENTER);

		generalConfigPanel.setLayout(new BorderLayout());
		generalConfigPanel.setBorder(
		new TitledBorder("General Configuration"));

		optionsPanel.setLayout(new GridLayout(4, 2));

		difficultyLabel.setText("Set Difficulty");
		optionsPanel.add(difficultyLabel);

		difficultyTogglePanel.setLayout(new GridLayout(1, 0));

		easyRadio.setText("Easy");

		// If the stored difficulty equals none of the three constants, no radio starts selected,
		// and applyChanges then keeps the stored difficulty.
		if(GlobalSettings.getDifficulty() == GlobalSettings.EASY) {
			easyRadio.setSelected(true);
		}

		difficulty.add(easyRadio);
		difficultyTogglePanel.add(easyRadio);

		mediumRadio.setText("Medium");

		if(GlobalSettings.getDifficulty() == GlobalSettings.MEDIUM) {
			mediumRadio.setSelected(true);
		}

		difficulty.add(mediumRadio);
		difficultyTogglePanel.add(mediumRadio);

		hardRadio.setText("Hard");

		if(GlobalSettings.getDifficulty() == GlobalSettings.HARD) {
			hardRadio.setSelected(true);
		}

		difficulty.add(hardRadio);
		difficultyTogglePanel.add(hardRadio);

		optionsPanel.add(difficultyTogglePanel);

		additionLabel.setText("Enable Addition");
		optionsPanel.add(additionLabel);

		if(GlobalSettings.isAddition()) {
			additionCheck.setSelected(true);
		}
		optionsPanel.add(additionCheck);

		subtractionLabel.setText("Enable Subtraction");
		optionsPanel.add(subtractionLabel);

		if(GlobalSettings.isSubtraction()) {
			subtractionCheck.setSelected(true);
		}

		optionsPanel.add(subtractionCheck);

		digitLabel.setText("Enable Digit Problems");
		optionsPanel.add(digitLabel);

		if(GlobalSettings.isDigit()) {
			digitCheck.setSelected(true);
		}

		optionsPanel.add(digitCheck);

		generalConfigPanel.add(optionsPanel, BorderLayout.CENTER);

		problemConfigPanel.add(generalConfigPanel, BorderLayout.NORTH);

		// Runs after every creator and general-config component exists, so the initial enabled
		// state follows the saved teacher-problems flag.
		enableTeacher(GlobalSettings.isTeacherProbs());

		// Load the saved problems file into the program
		loadToList(GlobalSettings.mathFile());

		// Closing the window then disposes the dialog without calling applyChanges, the same as
		// Cancel.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * This method saves the selected problems to a file.  A JFileChooser will be brought up
	 * to enable the user to save files where they please.
	 */
	private void savePressed() {
		// The chooser runs on its own thread, and saveToFile then serializes the current problems
		// list from that thread.
		new Thread() {
			public void run() {
				JFileChooser chooser = new JFileChooser();
				chooser.showSaveDialog(null);
				File file = chooser.getSelectedFile();
				if(file != null) {
					// The .math suffix is always appended to the chosen path, so choosing "week1"
					// writes "week1.math".
					file = new File(file.getAbsolutePath() + ".math");
					saveToFile(file);
				}
			}
		}.start();
	}

	/**
	 * This method loads a list of teacher specified problems into the program.  A JFileChooser
	 * will be brought up to enable the user to load files where they please.
	 */
	private void loadPressed() {
		// Only the chosen file is passed back; loadToList appends that file's problems to those
		// already listed rather than replacing them, so loading the same file twice lists its
		// problems twice.
		new Thread() {
			public void run() {
				JFileChooser chooser = new JFileChooser();
				chooser.showOpenDialog(null);
				File file = chooser.getSelectedFile();
				if(file != null) {
					final File chosen = new File(file.getAbsolutePath());
					// The list and its view belong to the event thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							loadToList(chosen);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * This method removes selected problems from the problems list.
	 */
	private void removeProblemPressed() {
		// List.remove takes out the first element equal to each selected value, one copy per
		// selected entry; with nothing selected the list is only redrawn.
		Object[] selected = problemList.getSelectedValues();

		for(int i = 0; i < selected.length; i++) {
			problems.remove(selected[i]);
		}
		problemList.setListData(problems.toArray());
	}

	/**
	 * This method adds a new digit problem.
	 */
	private void addDigitPressed() {
		// Builds a digit-place question from the number, the place value as modifier (1, 10 or
		// 100), and the digit found at that place as answer. For "472" with 10 selected, modifier
		// is 10 and the answer is 7.
		int modifier = 0;

		try {
			String digitsText = digitText.getText();
			// The place is chosen from the typed text, not from the parsed number, so numberLength
			// counts every character typed.
			int numberLength = digitsText.length();
			int number = Integer.parseInt(digitText.getText());
			int answer = 0;

			if(number >= 0) {
				// Refuses a place the number does not reach: 10 needs at least two characters and
				// 100 needs three, so "7" with 10, or "47" with 100, shows this error.
				if(((tenRadio.isSelected()) && (numberLength == 1)) ||
				(hundredRadio.isSelected() && (numberLength < 3))) {
					JOptionPane.showMessageDialog(
							null,
							"The Number Place You Have Selected Is Too High For " +
							"The Specified Number, Please Try Again",
							"Incorrect Digit Error",
							JOptionPane.ERROR_MESSAGE);
				}else {
					// Random with a one- or two-character number takes the highest place that
					// number has; only a three-character number reaches the chance-based branch at
					// the end.
					if(oneRadio.isSelected() ||
					(randomRadio.isSelected() && numberLength == 1)) {
						modifier = 1;
						// answer briefly holds the character's code rather than its digit;
						// Character.getNumericValue below turns '7' into 7.
						answer = digitsText.charAt(digitsText.length() - 1);
					} else if(tenRadio.isSelected() ||
					(randomRadio.isSelected() && numberLength == 2)) {
						modifier = 10;
						answer = digitsText.charAt(digitsText.length() - 2);
					} else if(hundredRadio.isSelected()) {
						modifier = 100;
						answer = digitsText.charAt(digitsText.length() - 3);
					} else {
						// Roughly thirds: a draw of 0.2 picks the ones place, 0.5 the tens and 0.9
						// the hundreds. All three places exist here because this branch is only
						// reached with three characters.
						double random = Math.random();
						if(random <= 0.333) {
							modifier = 1;
							answer = digitsText.charAt(digitsText.length() - 1);
						} else if(random > 0.333 &&
						random <= 0.666) {
							modifier = 10;
							answer = digitsText.charAt(digitsText.length() - 2);
						} else {
							modifier = 100;
							answer = digitsText.charAt(digitsText.length() - 3);
						}
					}
					answer = Character.getNumericValue((char)answer);
					// Stored as a DIGIT question; the field is then cleared and refocused for the
					// next entry.
					problems.add(new MathQ(number, modifier, answer, MathQ.DIGIT));
					problemList.setListData(problems.toArray());
					digitText.setText("");
					digitText.grabFocus();
				}
			} else {
				JOptionPane.showMessageDialog(
						null,
						"No Negative Numbers, Please",
						"Negative Number Error",
						JOptionPane.ERROR_MESSAGE);
			}
		} catch(NumberFormatException e2) {
			// Empty text, letters or anything else Integer.parseInt rejects ends here, and no
			// problem is added.
			JOptionPane.showMessageDialog(
					null,
					"Your Input Was Invalid",
					"Invalid Input Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * This method adds a new subtraction problem.
	 */
	private void addSubPressed() {
		try {
			// Both fields are parsed before any check, so a bad second field reports invalid input
			// even when the first is valid.
			int first = Integer.parseInt(subText1.getText());
			int second = Integer.parseInt(subText2.getText());

			if(first >= 0 && second >= 0) {
				// Results below zero are refused: 12 - 15 gives -3 and shows the error, while 15 -
				// 12 is stored with answer 3.
				if((first - second) >= 0) {
					problems.add(
					new MathQ(first, second, first - second, MathQ.SUBTRACTION));
					problemList.setListData(problems.toArray());
					subText1.setText("");
					subText2.setText("");
					subText1.grabFocus();
				} else {
					JOptionPane.showMessageDialog(
							null,
							"The Numbers You Have Entered Yield A Negative Result, " +
							"Please Try Again",
							"Negative Result Error",
							JOptionPane.ERROR_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(
						null,
						"No Negative Numbers, Please",
						"Negative Number Error",
						JOptionPane.ERROR_MESSAGE);
			}
		} catch(NumberFormatException e2) {
			JOptionPane.showMessageDialog(
					null,
					"Your Input Was Invalid",
					"Invalid Input Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * This method adds a new addition problem.
	 */
	private void addAddPressed() {
		try {
			int first = Integer.parseInt(plusText1.getText());
			int second = Integer.parseInt(plusText2.getText());

			if(first >= 0 && second >= 0) {
				// With two-character operands the stored sum is at most 99 + 99 = 198.
				problems.add(new MathQ(first, second, first + second, MathQ.ADDITION));
				problemList.setListData(problems.toArray());
				plusText1.setText("");
				plusText2.setText("");
				plusText1.grabFocus();
			} else {
				JOptionPane.showMessageDialog(
						null,
						"No Negative Numbers, Please",
						"Negative Number Error",
						JOptionPane.ERROR_MESSAGE);
			}
		} catch(NumberFormatException e2) {
			JOptionPane.showMessageDialog(
					null,
					"Your Input Was Invalid",
					"Invalid Input Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * This method creates the student configuration panel.
	 */
	private void createStudentPanel() {
		// The tab is added before its content is built; components added afterwards still appear
		// in it.
		studentMain = new JPanel();
		tabs.add(studentMain, "Student Options");

		studentManagerPanel = new JPanel();
		addEditStudent = new JPanel();
		addStudentLabel = new JLabel();
		addStudentText = new JTextField();
		addStudentButton = new JButton();
		viewProgressLabel = new JLabel();
		viewReportButton = new JButton();
		resetStudentButton = new JButton();
		resetStudentLabel = new JLabel();
		selectStudentLabel = new JLabel();
		studentFiller = new JPanel();
		studentListPanel = new JPanel();
		studentListScroll = new JScrollPane();
		studentList = new JList();
		studentDelPanel = new JPanel();
		studentDelButton = new JButton();
		studentProgressPanel = new JPanel();
		enableProgLog = new JCheckBox();
		progViewerPanel = new JPanel();
		progViewerButton = new JButton();

		// The logging check starts from the saved setting, and applyChanges writes its state back.
		if(GlobalSettings.isLogging()) {
			enableProgLog.setSelected(true);
		}

		studentMain.setLayout(new BorderLayout());

		studentManagerPanel.setLayout(new GridLayout());
		studentManagerPanel.setBorder(
		new TitledBorder("Current Student Manager"));

		// Null layout with setBounds, like the admin panel; the list side uses BorderLayout.
		addEditStudent.setLayout(null);

		addStudentLabel.setText("Add New Student:");
		addEditStudent.add(addStudentLabel);
		addStudentLabel.setBounds(10, 20, 110, 16);
		addStudentText.setColumns(10);
		addEditStudent.add(addStudentText);
		addStudentText.setBounds(10, 40, 114, 20);

		addStudentButton.setText("Add ->");
		addStudentButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addStudentPressed();
			}
		});
		addEditStudent.add(addStudentButton);
		addStudentButton.setBounds(10, 70, 70, 26);

		viewProgressLabel.setText("View Progress Report");
		addEditStudent.add(viewProgressLabel);
		viewProgressLabel.setBounds(10, 180, 130, 20);

		viewReportButton.setText("View Report");
		viewReportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewReportPressed();
			}
		});
		addEditStudent.add(viewReportButton);
		viewReportButton.setBounds(10, 200, 103, 26);

		resetStudentButton.setText("Reset");
		resetStudentButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetStudentPressed();
			}
		});
		addEditStudent.add(resetStudentButton);
		resetStudentButton.setBounds(10, 280, 67, 26);

		resetStudentLabel.setText("Reset Student Data");
		addEditStudent.add(resetStudentLabel);
		resetStudentLabel.setBounds(10, 260, 120, 20);

		selectStudentLabel.setText("Select A Student:");
		addEditStudent.add(selectStudentLabel);
		selectStudentLabel.setBounds(10, 150, 100, 16);

		studentManagerPanel.add(addEditStudent);
		studentManagerPanel.add(studentFiller);

		studentListPanel.setLayout(new BorderLayout());

		studentListScroll.setViewportView(studentList);
		studentListPanel.add(studentListScroll, BorderLayout.CENTER);

		studentDelButton.setText("<- Delete");
		studentDelPanel.add(studentDelButton);

		studentDelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				studentDeletePressed();
			}
		});

		// Filled from a fresh FileIO lookup rather than the students field set in init; when
		// FileIO has no set for this teacher, the list starts empty.
		if(FileIO.getStudentSet(teacher) != null) {
			studentList.setListData(FileIO.getStudentSet(teacher).toArray());
		}

		studentListPanel.add(studentDelPanel, BorderLayout.SOUTH);

		studentManagerPanel.add(studentListPanel);

		studentMain.add(studentManagerPanel, BorderLayout.CENTER);

		studentProgressPanel.setLayout(new GridLayout(2, 1));
		studentProgressPanel.setBorder(
		new TitledBorder("Student Progress Options"));
		studentProgressPanel.setToolTipText("null");

		enableProgLog.setText("Enable Progress Logging");
		studentProgressPanel.add(enableProgLog);

		progViewerPanel.setLayout(new BorderLayout());
		progViewerButton.setText("Open Progress Viewer");

		progViewerButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				progViewerPressed();
			}
		});

		progViewerButton.setHorizontalAlignment(SwingConstants.RIGHT);
		progViewerPanel.add(progViewerButton, BorderLayout.EAST);

		studentProgressPanel.add(progViewerPanel);

		studentMain.add(studentProgressPanel, BorderLayout.NORTH);
	}

	/**
	 * This method brings up a new Progress Viewer thread.
	 */
	private void progViewerPressed() {
		// The students are reloaded below, so they are saved even when the setup is invalid.
		if(!applyChanges()) {
			FileIO.saveStudents(students);
		}

		// The viewer opens on its own thread, and the reload below runs right away, not after the
		// viewer is closed.
		new Thread() {
			public void run() {
				new ProgressViewer(teacher);
			}
		}.start();

		// Replaces the in-memory set with what FileIO now returns, or an empty set for null, so
		// later adds and the next applyChanges use the reloaded set.
		Set newStudentSet = FileIO.getStudentSet(teacher);

		if(newStudentSet != null) {
			students = newStudentSet;
		} else {
			students = new TreeSet();
		}
		studentList.setListData(students.toArray());
	}

	/**
	 * This method deletes selected students and their data from the system.
	 */
	private void studentDeletePressed() {
		// Deletion takes effect at once: each student's files are removed through FileIO on
		// confirmation, while the name leaves only the in-memory set, which is written at the next
		// applyChanges. Cancel does not restore the files.
		Object[] selected = studentList.getSelectedValues();
		if(selected.length != 0) {
			int option = JOptionPane.showConfirmDialog(
					getContentPane(),
					"Are you sure you want to Delete the selected student" +
					"(s)?  All session data will be lost.",
					"Delete Student?",
					JOptionPane.YES_NO_OPTION);
			if(option == JOptionPane.YES_OPTION) {
				for(int i = 0; i < selected.length; i++) {
					students.remove(selected[i]);
					FileIO.deleteUserFiles((String)selected[i]);
				}
				studentList.setListData(students.toArray());
			}
		}
	}

	/**
	 * This method resets user data for selected students.
	 */
	private void resetStudentPressed() {
		// Deletes the selected students' files but keeps their names in the list, so they stay
		// listed with no saved data; this is written at once, without Apply.
		Object[] selected = studentList.getSelectedValues();
		if(selected.length != 0) {
			int option = JOptionPane.showConfirmDialog(
					getContentPane(),
					"Are you sure you want to Reset the selected student(s) " +
					"data?",
					"Reset Data?",
					JOptionPane.YES_NO_OPTION);
			if(option == JOptionPane.YES_OPTION) {
				for(int i = 0; i < selected.length; i++) {
					FileIO.deleteUserFiles((String)(selected[i]));
				}
			}
		}
	}

	/**
	 * This method opens a report viewer for the selected student.
	 */
	private void viewReportPressed() {
		// Index -1 means nothing is selected; otherwise the report opens on a new thread for the
		// first selected student and the logged-in teacher.
		if(studentList.getSelectedIndex() != -1) {
			new Thread() {
				public void run() {
					new ProgressReport((String)(studentList.getSelectedValue()),
					teacher);
				}
			}.start();
		} else {
			JOptionPane.showMessageDialog(
					null,
					"Please Select A Student To Review",
					"No Student Selected",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * This method adds a new student to the students list.
	 */
	private void addStudentPressed() {
		// Same checks as adding a teacher, duplicates first and then the exact empty string. The
		// name reaches disk only through FileIO.saveStudents, called from applyChanges or the
		// progress viewer button.
		if(students.contains(addStudentText.getText())) {
			JOptionPane.showMessageDialog(
					null,
					"Student Already In List, Please Try Again",
					"Duplicate Entry Error",
					JOptionPane.ERROR_MESSAGE);
		} else if(addStudentText.getText().equals("")) {
			JOptionPane.showMessageDialog(
					null,
					"Please Enter A Students Name To Add To The List",
					"No Input Error",
					JOptionPane.ERROR_MESSAGE);
		} else {
			students.add(addStudentText.getText());
			studentList.setListData(students.toArray());
			addStudentText.setText("");
		}
	}

	/**
	 * This enables the teacher specified problems creator only if set is true.
	 * Disables the general configuration fields while it is enabled.
	 */
	private void enableTeacher(boolean set) {
		// Creator text fields use setEditable while buttons, radios and the list use setEnabled;
		// each general setting gets the opposite flag, so the creator and the general settings are
		// never usable at the same time.
		plusText1.setEditable(set);
		plusText2.setEditable(set);
		subText1.setEditable(set);
		subText2.setEditable(set);
		digitText.setEditable(set);
		oneRadio.setEnabled(set);
		tenRadio.setEnabled(set);
		hundredRadio.setEnabled(set);
		randomRadio.setEnabled(set);
		addAddButton.setEnabled(set);
		addSubButton.setEnabled(set);
		addDigitButton.setEnabled(set);
		removeProblemButton.setEnabled(set);
		loadButton.setEnabled(set);
		saveButton.setEnabled(set);
		problemList.setEnabled(set);
		scrollPane.setEnabled(set);
		easyRadio.setEnabled(!set);
		mediumRadio.setEnabled(!set);
		hardRadio.setEnabled(!set);
		additionCheck.setEnabled(!set);
		subtractionCheck.setEnabled(!set);
		digitCheck.setEnabled(!set);
	}

	/**
	 * This method writes changes to the settings file (or teacher file).
	 */
	private boolean applyChanges() {
		// Returns false only for a teacher whose setup is invalid, and then writes nothing at all;
		// the administrator path always returns true.
		boolean retVal = true;

		// Teacher = null means Administrator logged in
		if(teacher == null) {
			// Administrator path: only the teacher list and the administrator password are
			// written, with no problem or student checks.
			saveTeachers();
			FileIO.saveAdminPass();
		} else {
			// At least one problem type must be checked, even when teacher-specified problems are
			// turned on.
			boolean problemChecksLegal = subtractionCheck.isSelected() ||
				additionCheck.isSelected() || digitCheck.isSelected();
			// With the box checked, teacher problems need at least MIN_PROBS entries, so 12
			// problems are refused and 13 pass; with the box unchecked any count passes, even
			// zero.
			boolean problemListLegal = (problems.size() >= MIN_PROBS) ||
				!teacherSpecCheck.isSelected();

			if(problemChecksLegal && problemListLegal) {
				if(subtractionCheck.isSelected()) {
					GlobalSettings.setSubtraction(true);
				} else {
					GlobalSettings.setSubtraction(false);
				}

				if(additionCheck.isSelected()) {
					GlobalSettings.setAddition(true);
				} else {
					GlobalSettings.setAddition(false);
				}

				if(digitCheck.isSelected()) {
					GlobalSettings.setDigit(true);
				} else {
					GlobalSettings.setDigit(false);
				}

				if(enableProgLog.isSelected()) {
					GlobalSettings.setLogging(true);
				} else {
					GlobalSettings.setLogging(false);
				}

				// If no difficulty radio is selected, the stored difficulty is kept.
				if(easyRadio.isSelected()) {
					GlobalSettings.setDifficulty(GlobalSettings.EASY);
				} else if(mediumRadio.isSelected()) {
					GlobalSettings.setDifficulty(GlobalSettings.MEDIUM);
				} else if(hardRadio.isSelected()) {
					GlobalSettings.setDifficulty(GlobalSettings.HARD);
				}

				if(teacherSpecCheck.isSelected()) {
					GlobalSettings.setTeacherProbs(true);
				} else {
					GlobalSettings.setTeacherProbs(false);
				}

				// Each listed problem is handed to MathQ.addProblem; elements that are not MathQ
				// are skipped by the empty catch.
				Iterator i = problems.iterator();
				while(i.hasNext()) {
					try {
						MathQ.addProblem((MathQ) i.next());
					} catch(ClassCastException e) {}
				}

				// Problems are saved before writeSettings and saveStudents; saveProblems also has
				// FileIO reload its problem list from the file just written.
				saveProblems();

				FileIO.writeSettings();
				FileIO.saveStudents(students);
			} else {
				retVal = false;
			}
		}
		return retVal;
	}

	/**
	 * Create the Password Change Panel.
	 */
	private void createPasswordPanel() {
		passwordPanel = new JPanel();
		verifyPassField = new JPasswordField();
		oldPassField = new JPasswordField();
		newPassField = new JPasswordField();
		titleLabel1 = new JLabel();
		titleLabel2 = new JLabel();
		typeCurrentLabel = new JLabel();
		typeNewLabel = new JLabel();
		typeVerifyLabel = new JLabel();
		changePassButton = new JButton();

		// Null layout; every field and label below is placed with setBounds.
		passwordPanel.setLayout(null);
		passwordPanel.setBorder(
		new TitledBorder("Password Configuration"));

		// Fields are added in verify, old, new order, but the Focus policy, not insertion order,
		// sets the tab sequence old, new, verify.
		passwordPanel.add(verifyPassField);
		verifyPassField.setBounds(20, 250, 150, 20);
		passwordPanel.add(oldPassField);
		oldPassField.setBounds(20, 130, 150, 20);
		passwordPanel.add(newPassField);
		newPassField.setBounds(20, 200, 150, 20);

		titleLabel1.setText("You can use this page to change your password");
		passwordPanel.add(titleLabel1);
		titleLabel1.setBounds(20, 40, 300, 16);
		titleLabel2.setText("for the program.");
		passwordPanel.add(titleLabel2);
		titleLabel2.setBounds(20, 60, 100, 16);

		typeCurrentLabel.setText("Type the current password");
		passwordPanel.add(typeCurrentLabel);
		typeCurrentLabel.setBounds(20, 110, 160, 16);
		typeNewLabel.setText("Type the new password");
		passwordPanel.add(typeNewLabel);
		typeNewLabel.setBounds(20, 180, 140, 16);
		typeVerifyLabel.setText("Retype the new password to verify");
		passwordPanel.add(typeVerifyLabel);
		typeVerifyLabel.setBounds(20, 230, 220, 16);

		changePassButton.setText("Change Password");
		changePassButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changePasswordPressed();
			}
		});
		passwordPanel.add(changePassButton);
		changePassButton.setBounds(20, 310, 140, 26);

		tabs.add(passwordPanel, "Password Setup");
	}

	/**
	 * Change the password or alert the user that an error has occurred.
	 */
	private void changePasswordPressed() {
		// The typed current password must equal GlobalSettings.getPass() exactly.
		if(new String(oldPassField.getPassword()).equals(
		GlobalSettings.getPass())) {
			// An empty new password is refused with the mismatch message, even when both new
			// fields are empty and so equal.
			if(newPassField.getPassword().length != 0 &&
			(new String(newPassField.getPassword())).equals(
			new String(verifyPassField.getPassword()))) {
				// The new password goes into GlobalSettings first; it is written to disk after the
				// success message, by applyChanges or writeSettings.
				GlobalSettings.setPass(new String(newPassField.getPassword()));
				oldPassField.setText("");
				newPassField.setText("");
				verifyPassField.setText("");
				JOptionPane.showMessageDialog(getContentPane(),
				"Password has successfully been changed.",
				"Success",
				JOptionPane.INFORMATION_MESSAGE);
				// An invalid problem setup saves nothing, so the password is then saved on its own.
				if(!applyChanges()) {
					FileIO.writeSettings();
				}
			} else {
				JOptionPane.showMessageDialog(getContentPane(),
				"The new passwords do not match, please try again.",
				"Bad Match", JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(getContentPane(),
			"The current password you entered is invalid.",
			"Invalid Password",
			JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Creates the confirmation panel containing the OK, Apply, and Cancel buttons.
	 */
	private void createConfirmationPanel() {
		// OK validates and closes, Apply only runs applyChanges, and Cancel disposes without
		// saving; these three buttons end every tab's focus cycle in Focus.
		okButton = new JButton();
		applyButton = new JButton();
		cancelButton = new JButton();

		confirmPanel = new JPanel();
		confirmPanel.setLayout(
		new FlowLayout(FlowLayout.RIGHT));

		okButton.setText("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButtonPressed();
			}
		});
		confirmPanel.add(okButton);

		applyButton.setText("Apply");
		applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The boolean result is ignored, so a refused setup shows no message on Apply;
				// okButtonPressed is where the reason is reported.
				applyChanges();
			}
		});
		confirmPanel.add(applyButton);

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		confirmPanel.add(cancelButton);
	}

	/**
	 * This method calls applyChanges.  If all is good, it will call the dispose method.
	 */
	private void okButtonPressed() {
		// On success the login window's list is refreshed, then dispose ends the modal wait,
		// returning control to the constructor's caller.
		if(applyChanges()) {
			loginGUI.refreshList();
			dispose();
		} else {
			String message = null;
			// The problem count is checked first: with teacher problems on, 5 problems and no type
			// checked, the count message appears; the type message shows only when the count is
			// acceptable.
			if((problems.size() < MIN_PROBS) && teacherSpecCheck.isSelected()) {
				message = "Please insert at least " + MIN_PROBS + " problems " +
					"into the problem database or disable teacher problems.";
			} else {
				message = "Please select at least one problem type to use and " +
					"try again.";
			}
			JOptionPane.showMessageDialog(this, message,
				"Invalid Configuration", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * This method sets up the frame with each of the individual panels (tabs).
	 */
	private void init() {
		// Order matters here: problems must exist before createProblemPanel loads the saved file
		// into it, and students and teachers before the panels that list them.
		JPanel pane = new JPanel();
		setContentPane(pane);
		problems = new LinkedList();

		// A null set from FileIO becomes an empty TreeSet, so the handlers never need a null check
		// on these fields.
		Set temp = FileIO.getStudentSet(teacher);

		if(temp != null) {
			students = temp;
		} else {
			students = new TreeSet();
		}

		temp = FileIO.getTeacherSet();

		if(temp != null) {
			teachers = temp;
		} else {
			teachers = new TreeSet();
		}

		tabs = new JTabbedPane();
		setTitle("Teacher Control Panel");

		// Built before the tabs so that okButton, applyButton and cancelButton exist before Focus
		// refers to them.
		createConfirmationPanel();

		// A null teacher means the administrator, who gets the admin and password tabs; a teacher
		// gets the student, problem and password tabs.
		if(teacher == null) {
			createAdminOptionsPanel();
		} else {
			createStudentPanel();
			createProblemPanel();
		}

		createPasswordPanel();

		pane.setLayout(new BorderLayout());
		pane.add(tabs, BorderLayout.CENTER);
		pane.add(confirmPanel, BorderLayout.SOUTH);
		// Focus replaces the default traversal; any component it does not list has no next or
		// previous component.
		setFocusTraversalPolicy(new Focus());
		setSize(FRAME_WIDTH, FRAME_HEIGHT);
		setLocationRelativeTo(null);
		setResizable(false);
		// For this modal dialog setVisible blocks until dispose, so init and the constructor
		// finish only when the dialog closes.
		setVisible(true);
	}

	/**
	 * This method loads an list of problems from a specified file.
	 *
	 * @param   file  File containing list of problems.
	 */
	private void loadToList(File file) {
		// try-with-resources closes both streams. The anonymous subclass checks each class name in
		// the stream before it is loaded and throws InvalidClassException, a kind of IOException,
		// for any name isProblemClass refuses.
		try (FileInputStream fileIn = new FileInputStream(file);
			ObjectInputStream in = new ObjectInputStream(fileIn) {
				protected Class resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
					if(!isProblemClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(),
							"Unexpected class in problem file");
					}
					return super.resolveClass(desc);
				}
			}) {
			try {
				// The stream must start with a List; each element is appended to problems, so
				// repeated loads add up.
				List set = (List)in.readObject();

				Iterator i = set.iterator();
				for(int j = 0; j < set.size(); j++){
					problems.add(i.next());
				}

				problemList.setListData(problems.toArray());
			} catch(ClassNotFoundException e1) {
				showFileError("The problems could not be loaded from " + file);
			}

		} catch(FileNotFoundException e) {} catch(IOException e) {
			// Reached for read failures and refused classes; a missing file is caught with no
			// message, so a teacher with no saved problems simply starts with an empty list.
			showFileError("The problems could not be loaded from " + file);
		}
	}

	/**
	 * Tells the user that a file could not be read or written.
	 *
	 * @param   message  What failed.
	 */
	private void showFileError(String message) {
		JOptionPane.showMessageDialog(this, message, "File Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Tells whether a class named in a problem file may be read back in.
	 *
	 * @param   name  Class name as stored in the stream.
	 */
	private static boolean isProblemClass(String name) {
		// Counts the leading '[' characters, one per array dimension in a JVM class name.
		int dims = 0;
		while(dims < name.length() && name.charAt(dims) == '[') {
			dims++;
		}
		String element = name.substring(dims);
		if(dims > 0) {
			if(element.length() == 1) {
				return true;
			}
			// Object arrays are named 'L' + class + ';', so "[Ljava.lang.Object;" is cut down to
			// "java.lang.Object" before the prefix test.
			if(!element.startsWith("L") || !element.endsWith(";")) {
				return false;
			}
			element = element.substring(1, element.length() - 1);
		}
		// Only names under java.lang., java.util. or code. pass; "javax.swing.JList" is refused,
		// and so is a plain name such as "Foo" in the default package.
		return element.startsWith("java.lang.") || element.startsWith("java.util.") ||
			element.startsWith("code.");
	}

	/**
	 * This method saves a the list of problems to a specified file.
	 *
	 * @param   file  File that the program will write the problems to.
	 */
	private void saveToFile(File file) {
		// Writes the whole problems list as one serialized object, the form loadToList reads back;
		// FileOutputStream overwrites any existing file.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(problems);
		} catch(IOException e) {
			showFileError("The problems could not be saved to " + file);
		}
	}

	/**
	 * This method saves the problems and updates the FileIO problem list.
	 */
	private void saveProblems() {
		// Creates the parent directory when needed, writes the list, then has FileIO reload
		// problems from that file so its copy matches what was saved.
		GlobalSettings.mathFile().getParentFile().mkdirs();
		saveToFile(GlobalSettings.mathFile());
		FileIO.loadProblems();
	}

	/**
	 * This method saves the teachers to the teacher file.
	 */
	private void saveTeachers() {
		// Same pattern for the teacher set: create the parent directory, then serialize the whole
		// set over the previous file.
		File teacherFile = GlobalSettings.teacherFile();
		teacherFile.getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(teacherFile))) {
			out.writeObject(teachers);
		} catch(IOException e) {
			showFileError("The teachers could not be saved to " + teacherFile);
		}
	}

	/**
	 * This class is used to limit the length of JTextField's.
	 */
	private class FixedLengthTextField extends JTextField {
		/**
		 * Constructor calls JTextField's super (with User's maxLength input).
		 */
		public FixedLengthTextField(final int maxLength) {
			// The limit lives in the document, so it also holds for pasted text.
			this(null, maxLength);
		}

		public FixedLengthTextField(final String text, final int maxLength) {
			// maxLength also becomes the column count, which only sets the preferred width.
			super(new FixedLengthPlainDocument(maxLength), text, maxLength);
		}
	}

	/**
	 * This class is used in conjunction with the FixedLengthTextField
	 * class, as well as the JTextField class to limit the length of text
	 * in certain text fields.
	 */
	private class FixedLengthPlainDocument extends PlainDocument {
		/**
		 * Int variable maxLength stores the user-input for max length.
		 */
		private int maxLength;

		/**
		 * Constructor stores user-input for max length.
		 *
		 * @param   maxLength   Maximum number of characters to allow in the document.
		 */
		public FixedLengthPlainDocument(int maxLength) {
			this.maxLength = maxLength;
		}

		/**
		 * This method overrides the insertString method at PlainDocument and limits
		 * the size of the PlainDocument.
		 *
		 * @param   offset  offset in the PlainDocument.
		 * @param   text    String of text.
		 * @param   attrs   AttributeSet.
		 */
		public void insertString(int offset, String text, AttributeSet attrs)
			throws BadLocationException {
			// The whole insertion is refused, not trimmed: with a limit of 2, "4" already typed
			// and "12" pasted, 1 + 2 > 2, so the field beeps and keeps "4". Removals are not
			// limited.
			if((getLength() + text.length()) > maxLength) {
				Toolkit.getDefaultToolkit().beep();
			} else {
				super.insertString(offset, text, attrs);
			}
		}
	}

	/**
	 * This nested class is a FocusTraversalPolicy used to determine the proper tab focus order.
	 */
	private final class Focus extends FocusTraversalPolicy {
		/**
		 * The tab strip is where focus starts and where the cycle returns after cancelButton.
		 */
		public Component getDefaultComponent(
		final Container focusCycleRoot) {
			return tabs;
		}

		public Component getFirstComponent(
		final Container focusCycleRoot) {
			return tabs;
		}

		public Component getLastComponent(
		final Container focusCycleRoot) {
			return cancelButton;
		}

		public Component getComponentAfter(
		final Container focusCycleRoot,
		final Component aComponent) {
			Component retVal = null;

			// Each branch gives one tab's forward order, chosen by the panel currently shown; a
			// component not listed for that tab yields null.
			if(tabs.getSelectedComponent() == studentMain) {
				if(aComponent == tabs) {
					retVal = enableProgLog;
				} else if(aComponent == enableProgLog) {
					retVal = progViewerButton;
				} else if(aComponent == progViewerButton) {
					retVal = addStudentText;
				} else if(aComponent == addStudentText) {
					retVal = addStudentButton;
				} else if(aComponent == addStudentButton) {
					retVal = viewReportButton;
				} else if(aComponent == viewReportButton) {
					retVal = resetStudentButton;
				} else if(aComponent == resetStudentButton) {
					retVal = studentList;
				} else if(aComponent == studentList) {
					retVal = studentDelButton;
				} else if(aComponent == studentDelButton) {
					retVal = okButton;
				}
			} else if(tabs.getSelectedComponent() == adminPanel) {
				if(aComponent == tabs) {
					retVal = addTeacherField;
				} else if(aComponent == addTeacherField) {
					retVal = addTeacherButton;
				} else if(aComponent == addTeacherButton) {
					retVal = viewStatsButton;
				} else if(aComponent == viewStatsButton) {
					retVal = teacherList;
				} else if(aComponent == teacherList) {
					retVal = removeTeacherButton;
				} else if(aComponent == removeTeacherButton) {
					retVal = resetPasswordButton;
				} else if(aComponent == resetPasswordButton) {
					retVal = okButton;
				}
			} else if(tabs.getSelectedComponent() == problemConfigPanel) {
				if(aComponent == tabs) {
					retVal = easyRadio;
				} else if(aComponent == easyRadio) {
					retVal = mediumRadio;
				} else if(aComponent == mediumRadio) {
					retVal = hardRadio;
				} else if(aComponent == hardRadio) {
					retVal = additionCheck;
				} else if(aComponent == additionCheck) {
					retVal = subtractionCheck;
				} else if(aComponent == subtractionCheck) {
					retVal = digitCheck;
				} else if(aComponent == digitCheck) {
					retVal = teacherSpecCheck;
				} else if(aComponent == teacherSpecCheck) {
					// With teacher problems off the creator is disabled, so focus goes from this
					// check straight to OK.
					if(teacherSpecCheck.isSelected()) {
						retVal = plusText1;
					} else {
						retVal = okButton;
					}
				} else if(aComponent == plusText1) {
					retVal = plusText2;
				} else if(aComponent == plusText2) {
					retVal = addAddButton;
				} else if(aComponent == addAddButton) {
					retVal = subText1;
				} else if(aComponent == subText1) {
					retVal = subText2;
				} else if(aComponent == subText2) {
					retVal = addSubButton;
				} else if(aComponent == addSubButton) {
					retVal = digitText;
				} else if(aComponent == digitText) {
					retVal = oneRadio;
				} else if(aComponent == oneRadio) {
					retVal = tenRadio;
				} else if(aComponent == tenRadio) {
					retVal = hundredRadio;
				} else if(aComponent == hundredRadio) {
					retVal = randomRadio;
				} else if(aComponent == randomRadio) {
					retVal = addDigitButton;
				} else if(aComponent == addDigitButton) {
					retVal = loadButton;
				} else if(aComponent == loadButton) {
					retVal = saveButton;
				} else if(aComponent == saveButton) {
					retVal = problemList;
				} else if(aComponent == problemList) {
					retVal = removeProblemButton;
				} else if(aComponent == removeProblemButton) {
					retVal = okButton;
				}
			} else if(tabs.getSelectedComponent() == passwordPanel) {
				if(aComponent == tabs) {
					retVal = oldPassField;
				} else if(aComponent == oldPassField) {
					retVal = newPassField;
				} else if(aComponent == newPassField) {
					retVal = verifyPassField;
				} else if(aComponent == verifyPassField) {
					retVal = changePassButton;
				} else if(aComponent == changePassButton) {
					retVal = okButton;
				}
			}

			// OK, Apply and Cancel are shared by all tabs, so they are handled after the tab
			// branches and take precedence over them.
			if(aComponent == okButton) {
				retVal = applyButton;
			} else if(aComponent == applyButton) {
				retVal = cancelButton;
			} else if(aComponent == cancelButton) {
				retVal = tabs;
			}

			return retVal;
		}

		public Component getComponentBefore(
		final Container focusCycleRoot,
		final Component aComponent) {
			Component retVal = null;

			// Mirrors getComponentAfter: each tab's order is walked backwards, and going back from
			// the tab strip wraps to cancelButton.
			if(tabs.getSelectedComponent() == studentMain) {
				if(aComponent == tabs) {
					retVal = cancelButton;
				} else if(aComponent == enableProgLog) {
					retVal = tabs;
				} else if(aComponent == progViewerButton) {
					retVal = enableProgLog;
				} else if(aComponent == addStudentText) {
					retVal = progViewerButton;
				} else if(aComponent == addStudentButton) {
					retVal = addStudentText;
				} else if(aComponent == viewReportButton) {
					retVal = addStudentButton;
				} else if(aComponent == resetStudentButton) {
					retVal = viewReportButton;
				} else if(aComponent == studentList) {
					retVal = resetStudentButton;
				} else if(aComponent == studentDelButton) {
					retVal = studentList;
				}
			} else if(tabs.getSelectedComponent() == adminPanel) {
				if(aComponent == tabs) {
					retVal = cancelButton;
				} else if(aComponent == addTeacherField) {
					retVal = tabs;
				} else if(aComponent == addTeacherButton) {
					retVal = addTeacherField;
				} else if(aComponent == viewStatsButton) {
					retVal = addTeacherButton;
				} else if(aComponent == teacherList) {
					retVal = viewStatsButton;
				} else if(aComponent == removeTeacherButton) {
					retVal = teacherList;
				} else if(aComponent == resetPasswordButton) {
					retVal = removeTeacherButton;
				}
			} else if(tabs.getSelectedComponent() == problemConfigPanel) {
				if(aComponent == tabs) {
					retVal = cancelButton;
				} else if(aComponent == easyRadio) {
					retVal = tabs;
				} else if(aComponent == mediumRadio) {
					retVal = easyRadio;
				} else if(aComponent == hardRadio) {
					retVal = mediumRadio;
				} else if(aComponent == additionCheck) {
					retVal = hardRadio;
				} else if(aComponent == subtractionCheck) {
					retVal = additionCheck;
				} else if(aComponent == digitCheck) {
					retVal = subtractionCheck;
				} else if(aComponent == teacherSpecCheck) {
					retVal = digitCheck;
				} else if(aComponent == plusText1) {
					retVal = teacherSpecCheck;
				} else if(aComponent == plusText2) {
					retVal = plusText1;
				} else if(aComponent == addAddButton) {
					retVal = plusText2;
				} else if(aComponent == subText1) {
					retVal = addAddButton;
				} else if(aComponent == subText2) {
					retVal = subText1;
				} else if(aComponent == addSubButton) {
					retVal = subText2;
				} else if(aComponent == digitText) {
					retVal = addSubButton;
				} else if(aComponent == oneRadio) {
					retVal = digitText;
				} else if(aComponent == tenRadio) {
					retVal = oneRadio;
				} else if(aComponent == hundredRadio) {
					retVal = tenRadio;
				} else if(aComponent == randomRadio) {
					retVal = hundredRadio;
				} else if(aComponent == addDigitButton) {
					retVal = randomRadio;
				} else if(aComponent == loadButton) {
					retVal = addDigitButton;
				} else if(aComponent == saveButton) {
					retVal = loadButton;
				} else if(aComponent == problemList) {
					retVal = saveButton;
				} else if(aComponent == removeProblemButton) {
					retVal = problemList;
				}
			} else if(tabs.getSelectedComponent() == passwordPanel) {
				if(aComponent == tabs) {
					retVal = cancelButton;
				} else if(aComponent == oldPassField) {
					retVal = tabs;
				} else if(aComponent == newPassField) {
					retVal = oldPassField;
				} else if(aComponent == verifyPassField) {
					retVal = newPassField;
				} else if(aComponent == changePassButton) {
					retVal = verifyPassField;
				}
			}

			// Going back from OK lands on the shown tab's last control, and the problem tab
			// applies the same teacher-problems skip as the forward order.
			if(aComponent == okButton) {
				if(tabs.getSelectedComponent() == studentMain) {
					retVal = studentDelButton;
				} else if(tabs.getSelectedComponent() == problemConfigPanel) {
					if(teacherSpecCheck.isSelected()) {
						retVal = removeProblemButton;
					} else {
						retVal = teacherSpecCheck;
					}
				} else if(tabs.getSelectedComponent() == passwordPanel) {
					retVal = changePassButton;
				} else if(tabs.getSelectedComponent() == adminPanel) {
					retVal = resetPasswordButton;
				}
			} else if(aComponent == applyButton) {
				retVal = okButton;
			} else if(aComponent == cancelButton) {
				retVal = applyButton;
			}

			return retVal;
		}
	}
}
