/*
 * Shows a modal dialog that reads a password and compares it with GlobalSettings.getAdminPass().
 * On a match it closes and starts TeacherControl with the stored login on a new thread. On a
 * mismatch it shows a message, closes, and opens a fresh dialog for the same frame and login. The
 * constructor blocks until the dialog is disposed.
 */
package code.UI;

import code.framework.GlobalSettings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * A small login dialog to ask the user for administrative login
 */
public class AdminPassField extends JDialog {
	private JFrame parent;
	private LogInGUI login;
	private JPasswordField field;

	public AdminPassField(JFrame frame, LogInGUI loginGUI) {
		// set this dialog as modal
		super(frame, true);
		parent = frame;
		login = loginGUI;

		init();
	}
	
	private void init() {
		setSize(300, 110);
		// Passing null centers the dialog on the screen rather than on the parent frame.
		setLocationRelativeTo(null);
		setResizable(false);
		getContentPane().setLayout(new BorderLayout());
		
		final JButton okButton = new JButton("OK");
		field = new JPasswordField();
		field.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent evt) {
				// Enter typed in the field clicks OK, so both paths run loginAttempt.
				if (evt.getKeyChar() == '\n') {
					okButton.doClick();
				}
			}

			
		});
		field.setColumns(30);
		
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
			    loginAttempt();
			}
			
		});

		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				dispose();
			}
		});
		
		JPanel mainPane = new JPanel(new BorderLayout());

		mainPane.add(new JLabel("  Enter the Administrator password:"), 
				BorderLayout.NORTH);
		
		JPanel textFieldPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		textFieldPane.add(field);
		mainPane.add(textFieldPane, BorderLayout.CENTER);
		
		JPanel buttonPane = new JPanel(new FlowLayout());
		buttonPane.add(okButton);
		buttonPane.add(cancelButton);
		mainPane.add(buttonPane, BorderLayout.SOUTH);
		
		getContentPane().add(mainPane);
		
		// Must stay last: on a modal dialog this call blocks until dispose, so code placed after
		// it would run only once the dialog closes.
		setVisible(true);
	}

	
	private void loginAttempt() {
	    String tempPass = new String(field.getPassword());

	    if (tempPass.equals(GlobalSettings.getAdminPass())) {
		//login success
		dispose();
		// TeacherControl is built on its own thread, so this listener returns without waiting for
		// it.
		Thread t = new Thread() {

			@Override
			public void run() {
				new TeacherControl(login);
				
			}
			
		};
		t.start();
	    } else {
		//login fail
		JOptionPane.showMessageDialog(this, "Incorrect Password");
		dispose();
		// The retry dialog is modal too, so its constructor blocks inside this handler until it
		// closes.
		new AdminPassField(parent, login);
	    }

	}

}
