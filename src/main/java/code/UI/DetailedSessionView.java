package code.UI;

import code.framework.GameState;
import code.framework.GradedMathQ;
import code.framework.StudentSession;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A small panel used to display the detailed session information.
 */
public class DetailedSessionView extends JPanel{

    /**
     * Checkbox to show correctly answered problems.
     */
    private static JCheckBox correctCheck ;
    
    
    /**
     * Checkbox to show incorrectly answered problems.
     */
    private static JCheckBox wrongCheck ;
    
    
    
    /**
     * Flag for wrong checkbox
     */
    private static boolean wrong = true ;
    
    /**
     * Flag for correct checkbox
     */
    private static boolean correct = true ;
    
    
    

    /**
     * ScrollPane for the JList
     */
    private JScrollPane scrollPane;
    
    
    /**
     * Button to delete selected session(s)
     */
    private JButton delSessionButton;
    
    /**
     * Text for percentage of correct answers
     */
    private JLabel percentLabel;
    
    /**
     * Header for percentage label
     */
    private JLabel percentLabelHeader;
    
    /**
     * Text for most missed problem type
     */
    private JLabel missedLabel;
    
    /**
     * Header for most missed label
     */
    private JLabel missedLabelHeader;
    
    /**
     * Header for statistics label
     */
    private JLabel statsLabelHeader;
    /**
     * Text for statistics of numerator/denominator of right/total.
     */
    private JLabel statsLabel;
    
    /**
     * Text for display of date and time
     */
    private JLabel dateTimeLabel;
    
    /**
     * JList for the JScrollPane
     */
    private JList problemList;
    
    
    /**
     * Session to be displayed
     */
    private StudentSession session;
    
    /**
     * Reference to parent progressreport frame
     */
    private ProgressReport report;
    
    /**
     * Constructs a new detail view of this session
     * @param mySession - a session to display
     * @param reportView - Reference for data manipulation
     */
    public DetailedSessionView(StudentSession mySession , ProgressReport reportView){
	    report = reportView;
	    
	    session = mySession;
	    // With no session, only a label is shown and the checkboxes and list are never created.
	    if (session != null) {
		initComponents();
	    } else {
		JLabel label = new JLabel("No Session Data Found");
		add(label);
	    }
    }

    
    /**
     * Initialize and prepare all the components.
     */
	private void initComponents() {
		// The checkboxes and flags are static, so the filter choice carries over to the next view.
		// Each new view replaces the shared checkbox references, so fillList of any view reads the
		// most recently built ones.
		correctCheck = new JCheckBox("Display Correct", correct);
		correctCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The flag is toggled, not read from the box. It stays in step because each click
				// flips both once.
				correct = !correct;
				fillList();
			}
		});
		add(correctCheck);
		correctCheck.setBounds(20, 0, 105, 20);
		wrongCheck = new JCheckBox("Display Incorrect", wrong);
		wrongCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				wrong = !wrong;
				fillList();
			}
		});
		add(wrongCheck);
		wrongCheck.setBounds(130, 0, 110, 20);

		scrollPane = new JScrollPane();
		problemList = new JList<>();
		dateTimeLabel = new JLabel();
		delSessionButton = new JButton();
		missedLabelHeader = new JLabel();
		missedLabel = new JLabel();
		statsLabelHeader = new JLabel();
		statsLabel = new JLabel();
		percentLabelHeader = new JLabel();
		percentLabel = new JLabel();

		problemList.setFont(new Font(GameState.FONT_FACE, Font.PLAIN, 11));

		// ======== this ========
		setLayout(null);

		// ---- dateTimeLabel ----
		dateTimeLabel.setText("Date/Time: " + session.getTime());
		add(dateTimeLabel);
		dateTimeLabel.setBounds(260, 10, 210, 16);

		// ---- delSessionButton ----
		delSessionButton.setText("Delete Session(s)");
		delSessionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Deletion is delegated to the parent report.
				report.deleteSelected();
			}
		});
		add(delSessionButton);
		delSessionButton.setBounds(260, 280, 140, 26);
		
		JButton printCertButton = new JButton("Print Certificate");
		printCertButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
			    // printCertificate runs on its own thread, while printTable below runs in the
			    // listener.
			    new Thread(){
				@Override
				public void run(){
				    report.printCertificate();
				}
			    }.start();
			}
		});
		add(printCertButton);
		printCertButton.setBounds(260, 240, 140, 26);
		
		JButton printTableButton = new JButton("Print Table");
		printTableButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				report.printTable();
			}
		});
		add(printTableButton);
		printTableButton.setBounds(420, 240, 120, 26);

		// ---- missedLabelHeader ----
		missedLabelHeader.setText("Problem Type Most Often Missed:");
		add(missedLabelHeader);
		missedLabelHeader.setBounds(260, 50, 200, 16);

		// ---- missedLabel ----
		missedLabel.setText(session.getMostMissed());
		add(missedLabel);
		missedLabel.setBounds(260, 70, 130, 16);

		// ---- statsLabelHeader ----
		statsLabelHeader.setText("Statistics:");
		add(statsLabelHeader);
		statsLabelHeader.setBounds(260, 120, 60, 16);

		// ---- statsLabel ----
		statsLabel.setText(session.numRight() + "/" + session.getTotal());
		add(statsLabel);
		statsLabel.setBounds(260, 140, 130, 16);

		// ---- percentLabelHeader ----
		percentLabelHeader.setText("Percent:");
		add(percentLabelHeader);
		percentLabelHeader.setBounds(260, 190, 70, 16);

		// ---- percentLabel ----
		percentLabel.setText(session.getPercent() + "%");
		add(percentLabel);
		percentLabel.setBounds(260, 210, 70, 16);

		// ======== scrollPane ========
		scrollPane.setViewportView(problemList);

		add(scrollPane);
		scrollPane.setBounds(20, 25, 220, 265);
		
		// Must come after the checkboxes and list exist, since fillList reads both.
		fillList();

	}

    /**
     * Fill the problem list with this session's problems, filtered by the checkboxes.
     */
	public void fillList() {

		// A view built without a session has no list to fill.
		if (session != null) {
			List newProblemList = new LinkedList();
			Iterator i = session.getProblems().iterator();
			GradedMathQ mathQ = null;
			while (i.hasNext()) {
				mathQ = (GradedMathQ) i.next();
				// With both boxes checked all problems show, and with neither none do. isCorrect
				// splits problems into two disjoint sets, so none is added twice.
				if(correctCheck.isSelected() && mathQ.isCorrect()) {
					newProblemList.add(mathQ);
				}
				if(wrongCheck.isSelected() && !mathQ.isCorrect()) {
					newProblemList.add(mathQ);
				}
			}

			// Replaces the list contents entirely, in the session's problem order.
			problemList.setListData(newProblemList.toArray());

		} else {
			repaint();
		}
	}
}
