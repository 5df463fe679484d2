/*
 * Opens a separate window that shows the README text file in a read-only, scrollable text area.
 * The constructor does all the work: it reads the file line by line into the area and reports a
 * missing or unreadable file in an error dialog. It then places this panel in a new frame and
 * shows it. A failed read still opens the window, holding whatever lines were read before the
 * failure.
 */
package code.UI;

import code.framework.GameState;

import java.awt.Font;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InstructionReader extends JPanel {

	private static final String INSTRUCTIONS = "resources/README.txt";
	private static final String FILE_NOT_FOUND = "The specified file could not be found.";
	private static final String IO = "An unspecified error has occured.\tPlease restart and try again.";

	public InstructionReader() {
		JFrame reader = new JFrame("MathAttack -- README.txt");

		BufferedReader in = null;
		JTextArea instructions = new JTextArea();
		instructions.setFont(new Font(GameState.FONT_FACE, Font.PLAIN, 12));
		JScrollPane scrollPane = new JScrollPane(instructions);
		instructions.setEditable(false);
		String line;

		try {
			in = new BufferedReader(new FileReader(INSTRUCTIONS));
			// readLine strips line terminators, so each line is appended with its own newline to
			// keep the file's layout.
			while ((line = in.readLine()) != null) {
				instructions.setText(instructions.getText() + line + "\n");
			}
		}
		catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(null, FILE_NOT_FOUND, "File not found", JOptionPane.ERROR_MESSAGE);
		}
		catch (IOException e) {
			JOptionPane.showMessageDialog(null, IO, "Unknown Error", JOptionPane.ERROR_MESSAGE);
		}
		finally {
			try {
				// in stays null if opening the file failed, so close is only tried on a reader
				// that was actually created.
				if (in != null) in.close();
			}
			catch (IOException ex) {
				JOptionPane.showMessageDialog(null, IO, "Unknown Error", JOptionPane.ERROR_MESSAGE);
			}
		}

		// A one-cell GridLayout stretches the scroll pane to fill the whole panel.
		setLayout(new GridLayout()); 
		add(scrollPane);
		setVisible(true); 

		reader.getContentPane().add(this);
		reader.setVisible(true);
		reader.setSize(815, 580);
		reader.repaint();
		reader.validate();
	}
}
