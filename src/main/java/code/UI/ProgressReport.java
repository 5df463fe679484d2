/*
 * Modal dialog for one student of one teacher, listing each stored session with its right, wrong
 * and total counts and its percentage, sorted by session ID. A detail panel below the table shows
 * the selected session and is rebuilt on every selection change. The dialog is made visible at the
 * end of construction, so being modal, the constructor returns only when it is closed. Deleting
 * sessions disposes this dialog and opens a new one that reloads from the files.
 */
package code.UI;

import code.framework.StudentSession;
import code.util.PrintUtilities;
import code.util.StudentFileReader;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class ProgressReport extends JDialog {
	private String					teacherName, studName;
	private StudentFileReader		reader;
	
	private JScrollPane				tableScroll;
	private JPanel					tablePanel, detailedPanel;
	private JTable					sessionTable;
	
	public ProgressReport(String student, String teacher) {
		// A null owner and modal true make setVisible, the last step of initComponents, block
		// until the dialog closes.
		super((Frame) null, true);
		studName = student;
		teacherName = teacher;
		setTitle(student + "'s Progress Report");
		initComponents();
	}

	private void fillTable() {
		reader = new StudentFileReader(teacherName, studName);
		Object tableArray[][];
		Map sessions = reader.getSessionMap();
		if (sessions != null && sessions.size() != 0) {
			tableArray = new Object[sessions.size()][5];
			StudentSession nextSession = reader.getSession(1); // get 1st session for
												// detailed view
			detailedPanel = new DetailedSessionView(nextSession, this);
			Iterator i = sessions.values().iterator();
			int row = 0;
			while (i.hasNext()) {
				nextSession = (StudentSession) i.next();
				// Column 0 holds the session object itself: the table shows its toString,
				// sortTableRows parses that text as an integer, and refreshDisplay and
				// printCertificate cast it back.
				tableArray[row][0] = nextSession;
				tableArray[row][1] = nextSession.numRight();
				tableArray[row][2] = nextSession.numWrong();
				tableArray[row][3] = nextSession.getTotal();
				tableArray[row][4] = nextSession.getPercent() + "%";
				row++;
			}
		} else {
			tableArray = new Object[0][5];
			detailedPanel = new DetailedSessionView(null, this);
		}
		sessionTable.setModel(new TableModel(tableArray));
		// Sorting runs after the model is set, because it reorders the model's own row data.
		sortTableRows((DefaultTableModel) sessionTable.getModel());
		
		sessionTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) {
				refreshDisplay();
			}
		});
	}

	private void sortTableRows(DefaultTableModel model) {
		// Sorts the model's row vectors in place by the integer in column 0, so IDs 10 and 2 order
		// as 2, 10 rather than as text; the structure event then makes the table redraw.
		List data = model.getDataVector();
		Collections.sort(data, new Comparator() {
			public int compare(Object first, Object second) {
				List userA = (List) first;
				List userB = (List) second;
				Integer a = Integer.valueOf(userA.get(0).toString());
				Integer b = Integer.valueOf(userB.get(0).toString());
				return a.compareTo(b);
			}
		});
		model.fireTableStructureChanged();
	}

	public void deleteSelected() {
		if (sessionTable.getSelectedRow() != -1) {
			int i = JOptionPane.showConfirmDialog(getContentPane(), "Are you sure you want to Delete the selected student session?",
					"Delete Session?", JOptionPane.YES_NO_OPTION);
			if (i == JOptionPane.YES_OPTION) {
				// The selected view rows are passed straight to the reader; after a sort on load
				// these match the model order.
				reader.deleteSessions(sessionTable.getSelectedRows());
				dispose();
				// The new dialog reloads the sessions from the files and, being modal, blocks here
				// until closed.
				new ProgressReport(studName, teacherName);
			}
		}
	}

	public void printTable() {
		PrintUtilities.printJTable(sessionTable, studName + "'s Progress Report");
	}

	private void refreshDisplay() {
		// The old detail panel is removed before a new one replaces it at the same bounds.
		getContentPane().remove(detailedPanel);
		repaint();
		if (sessionTable.getSelectedRow() == -1)
			sessionTable.changeSelection(0, 0, false, false);
		// With no sessions, an empty detail view is shown instead of reading a table row.
		if (reader.numSession() != 0)
			detailedPanel = new DetailedSessionView((StudentSession) sessionTable.getValueAt(
					sessionTable.getSelectedRow(), 0), this);
		else
			detailedPanel = new DetailedSessionView(null, this);
		detailedPanel.setBounds(0, 140, 560, 320);
		getContentPane().add(detailedPanel);
		((DetailedSessionView)detailedPanel).fillList();
		// Lays out the newly added detail panel, since the content pane has no layout manager.
		validate();
	}

	private void initComponents() {
		tablePanel = new JPanel();
		tableScroll = new JScrollPane();
		sessionTable = new JTable();
		getContentPane().setLayout(null);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitForm(evt);
			}
		});
		tablePanel.setLayout(new BorderLayout());
		tablePanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		// fillTable must run before the content pane is filled, because it creates detailedPanel,
		// which is added below.
		fillTable();
		tableScroll.setViewportView(sessionTable);
		tablePanel.add(tableScroll, BorderLayout.CENTER);
		getContentPane().add(tablePanel);
		tablePanel.setBounds(0, 0, 560, 140);
		getContentPane().add(detailedPanel);
		detailedPanel.setBounds(0, 140, 560, 320);
		setSize(570, 480);
		setLocationRelativeTo(null);
		setResizable(false);
		setVisible(true);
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
			super(tableArray, new String[] { "Session ID", "Number Correct", "Number Wrong", "Total Problems", "Percentage" });
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return canEdit[columnIndex];
		}
	}

	/**
	 * A certificate is built from the session in the selected row; with no selection an error
	 * dialog is shown instead.
	 */
	public void printCertificate() {
		if(sessionTable.getSelectedRow()!=-1)
		{
			Certificate cert = 
				new Certificate((StudentSession) sessionTable.getValueAt(sessionTable.getSelectedRow(), 0));
			PrintUtilities.printCertificate(cert,true,true);
		}else
			JOptionPane.showMessageDialog(null, "Please Select a Session to Print From", "Invalid Selection", 
					JOptionPane.ERROR_MESSAGE);
	}
}
