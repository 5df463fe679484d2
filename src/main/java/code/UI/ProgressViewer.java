/*
 * Modal dialog listing every student of one teacher with their session count, right and total
 * counts, overall percentage and recent improvement, each row read from its own student file
 * reader. Class and school averages are shown above the table. Buttons open a student's
 * ProgressReport, remove the selected students with their files, or print the table. fillTable
 * rebuilds the table from the files after a removal and after a report closes.
 */
package code.UI;

import code.framework.GlobalSettings;
import code.util.FileIO;
import code.util.PrintUtilities;
import code.util.StudentFileReader;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class ProgressViewer extends JDialog {
	private String	teacherName;
	private JTable	studentTable;
	private JScrollPane	scrollPane;
	private JPanel	main;
	private JButton	removeStudentButton, viewReportButton;

	public ProgressViewer(String teacher) {
		// A null owner and modal true make setVisible in initComponents block, so the constructor
		// returns only when the dialog closes.
		super((Frame) null, true);
		teacherName = teacher;
		initComponents();
	}

	private void initComponents() {
		main = new JPanel();
		scrollPane = new JScrollPane();
		studentTable = new JTable();
		viewReportButton = new JButton();
		removeStudentButton = new JButton();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitForm(evt);
			}
		});
		main.setLayout(null);
		main.setBorder(new TitledBorder("Student Progress Viewer"));
		fillTable();
		scrollPane.setViewportView(studentTable);
		main.add(scrollPane);
		scrollPane.setBounds(50, 40, 530, 250);
		// Both averages are computed once when the dialog opens; fillTable does not update them.
		JLabel classAverage = new JLabel("Class Average: " + StudentFileReader.getClassAverage(teacherName) + "%");
		main.add(classAverage);
		classAverage.setBounds(50, 20, 265, 20);
		JLabel schoolAverage = new JLabel("School Average: " + StudentFileReader.getSchoolAverage() + "%");
		main.add(schoolAverage);
		schoolAverage.setBounds(315, 20, 265, 20);
		viewReportButton.setText("View Student Report");
		viewReportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				viewReportPressed();
			}
		});
		main.add(viewReportButton);
		viewReportButton.setBounds(50, 310, 160, 26);
		removeStudentButton.setText("Remove Student");
		removeStudentButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				removeStudentPressed();
			}
		});
		main.add(removeStudentButton);
		removeStudentButton.setBounds(260, 310, 140, 26);
		JButton printButton = new JButton("Print Table");
		printButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){PrintUtilities.printJTable(studentTable, "Student Reports");}
		});
		main.add(printButton);
		printButton.setBounds(440, 310, 140, 26);
		
		getContentPane().add(main, java.awt.BorderLayout.CENTER);
		setSize(640, 390);
		setResizable(false);
		setLocationRelativeTo(null);
		setTitle("Student Progress Viewer");
		setVisible(true);
	}

	private void removeStudentPressed() {
		// Selected view indices are used directly with getValueAt, which reads through the table's
		// view.
		int rows[] = studentTable.getSelectedRows();
		if (rows.length != 0) {
			int i = JOptionPane.showConfirmDialog(getContentPane(),
					"Are you sure you want to Delete the selected student(s)?  All session data will be lost.", "Delete Student?",
					JOptionPane.YES_NO_OPTION);
			if (i == JOptionPane.YES_OPTION) {
				// Reuses i, the dialog result, as the loop index. The table is refilled only after
				// the loop, so the selected row indices stay valid for every pass. FileIO acts on the
				// current teacher, which is none when the administrator views a class.
				String current = GlobalSettings.getCurrentTeacher();
				GlobalSettings.setCurrentTeacher(teacherName);
				for (i = 0; i < rows.length; i++) {
					// Column 0 holds the student name, used both to delete the files and to remove
					// the name from the set.
					FileIO.deleteUserFiles((String) studentTable.getValueAt(rows[i], 0));
					// The set is read, changed and saved again on each pass, so every removal is
					// stored before the next one.
					Set<String> students = FileIO.getStudentSet(teacherName);
					students.remove(studentTable.getValueAt(rows[i], 0));
					FileIO.saveStudents(students);
				}
				// Restores whatever teacher was current before, including none.
				GlobalSettings.setCurrentTeacher(current);
				fillTable();
			}
		}
	}

	private void viewReportPressed() {
		if (studentTable.getSelectedRow() != -1) {
			// Captured as final so the deferred Runnable can use the row chosen now.
			final int row = studentTable.getSelectedRow();
			// ProgressReport blocks in its constructor until closed. Opened later on the event
			// thread, it lets this method return, and fillTable runs after the report closes.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					new ProgressReport((String) studentTable.getValueAt(row, 0), teacherName);
					fillTable();
				}
			});
		} else
			JOptionPane.showMessageDialog(null, "Please Select A Student To Review The Report Of", "Invalid Selection Error",
					JOptionPane.ERROR_MESSAGE);
	}

	private void fillTable() {
		// A null set gives an empty table with the same five columns.
		Set<String> students = FileIO.getStudentSet(teacherName);
		Object tableArray[][];
		if (students != null) {
			tableArray = new Object[students.size()][5];
			StudentFileReader reader = null;
			Iterator i = students.iterator();
			int j = 0;
			while (i.hasNext()) {
				String name = (String) i.next();
				reader = new StudentFileReader(teacherName, name);
				tableArray[j][0] = name;
				tableArray[j][1] = reader.numSession();
				// Shown as text such as "12/20", so this column sorts and prints as a string.
				tableArray[j][2] = reader.getTotalRight() + "/" + reader.getTotal();
				tableArray[j][3] = reader.getPercent() + "%";
				tableArray[j][4] = reader.getImprovement() + "%";
				j++;
			}
		} else
			tableArray = new Object[0][5];
		// A new model replaces the old one, so any earlier selection is dropped.
		studentTable.setModel(new TableModel(tableArray));
	}

	private void exitForm(WindowEvent evt) {
		dispose();
	}

	private final class TableModel extends DefaultTableModel {
		/**
		 * Left all false, so no table cell is editable.
		 */
		boolean	canEdit[] = new boolean[5];

		TableModel(Object tableArray[][]) {
			super(tableArray, new String[] { "Student Name", "# Sessions", "Correct/Total", "Total Percentage", "Recent Improvement" });
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return canEdit[columnIndex];
		}
	}
}
