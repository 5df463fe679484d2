package code.UI;

import code.util.MediaLoader;
import code.util.StudentFileReader;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is a JFrame that displays progress about the current student.
 *
 */
public class StudentProgressViewer extends JFrame {
	private static final Font font = new Font("Arial", Font.PLAIN, 24);
	private StudentFileReader reader;
	
	/**
	 * Creates a new StudentProgressViewer JFrame. A StudentFileReader object will
	 * be opened with the teacher and student's name. init will then
	 * be run to display the window.
	 * 
	 * @param teacherName
	 * @param studentName
	 */
	public StudentProgressViewer(String teacherName, String studentName) {
		// The title is built from the student's name, so the name "Ann" gives the title "Ann's
		// Profile".
		super(studentName + "'s Profile");
		// The reader must exist before init runs, because init and getGrade both read from it.
		reader = new StudentFileReader(teacherName, studentName);
		this.setResizable(false);
		// init finishes with setVisible(true), so constructing this frame also shows it.
		init();
	}
	
	/**
	 * Shows the student's progress, percent grade and the total questions they have answered correctly.
	 * 
	 */
	private void init() {
		JLabel timesPlayed = new JLabel("You have played MathAttack " + reader.numSession() + " times.");
		timesPlayed.setForeground(InGameDialog.FOREGROUND);
		timesPlayed.setFont(font);
		
		JLabel totalRight = new JLabel("Correct answers: " + reader.getTotalRight());
		totalRight.setForeground(InGameDialog.FOREGROUND);
		totalRight.setFont(font);
		
		JLabel totalProbs = new JLabel("Total problems: " + reader.getTotal() + "");
		totalProbs.setForeground(InGameDialog.FOREGROUND);
		totalProbs.setFont(font);
		
		JLabel percentage = new JLabel("Total percentage: " + reader.getPercent() + "%");
		percentage.setForeground(InGameDialog.FOREGROUND);
		percentage.setFont(font);
		
		// getGrade asks the reader for the percent again rather than reusing the value shown on
		// the label above.
		JLabel grade = new JLabel("Letter grade: " + getGrade());
		grade.setForeground(InGameDialog.FOREGROUND);
		grade.setFont(font);
		
		this.getContentPane().setLayout(new BorderLayout());
		
		//North
		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		topPanel.setBackground(InGameDialog.BACKGROUND);
		topPanel.add(timesPlayed);
		this.getContentPane().add(topPanel, BorderLayout.NORTH);
		
		//Center
		JPanel centerPanel = new JPanel(new GridLayout(1, 2));
		// Three rows, one for each statistic label added below, in this order.
		JPanel centerLeft = new JPanel(new GridLayout(3, 1));
		centerLeft.setBackground(InGameDialog.BACKGROUND);
		centerLeft.add(totalRight);
		centerLeft.add(totalProbs);
		centerLeft.add(percentage);
		centerPanel.add(centerLeft);
		
		JPanel imagePanel = new JPanel(new BorderLayout());
		imagePanel.setBackground(InGameDialog.BACKGROUND);
		JLabel imageLabel = new JLabel(MediaLoader.getImageIcon("reosinthumbs.PNG"));
		imagePanel.add(imageLabel, BorderLayout.CENTER);
		centerPanel.add(imagePanel);
		
		this.getContentPane().add(centerPanel, BorderLayout.CENTER);
		
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		bottomPanel.setBackground(InGameDialog.BACKGROUND);
		bottomPanel.add(grade);
		this.getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		
		JPanel spacer = new JPanel();
		spacer.setBackground(InGameDialog.BACKGROUND);
		// Only WEST gets a spacer, so the statistics are padded from the left edge and EAST stays
		// empty.
		this.getContentPane().add(spacer, BorderLayout.WEST);
		
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setSize(640, 480);
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}
	
	/**
	 * Gets the student's percent grade and, using that grade,
	 * gets a letter grade from the percent.
	 * 
	 * @return The string equivalent of the student's letter grade.
	 */
	private String getGrade() {
		
		// F is the fallback for any percent under 60, negative values included.
		String grade = "F";
		int percent = reader.getPercent();
		
		// The thresholds are checked from highest to lowest and each bound is inclusive, so 90
		// gives A, 89 gives B and 60 gives D.
		if(percent >= 90)
			grade = "A";
		else if(percent >= 80)
			grade = "B";
		else if(percent >= 70)
			grade = "C";
		else if(percent >= 60)
			grade = "D";
		
		return grade;
	}
	
}
