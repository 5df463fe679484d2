package code.UI;

import code.framework.StudentSession;
import code.util.MediaLoader;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * class designed to display a student certificate of completion
 */
public class Certificate extends JPanel{

    
    /**
     * ImageIcon loaded to always be the respective background.
     */
    private static ImageIcon bg = MediaLoader.getImageIcon("Certificate_Background.PNG");
    
    /**
     * Session to use data from
     */
    private StudentSession session;
    
    
    
    /**
     * Construct a new certificate with the given session.
     * @param session - subject of this cert
     */
    public Certificate(StudentSession session){
	super();
	// With a null layout, the labels sit at fixed pixel positions over the background image.
	setLayout(null);
	this.session = session;
	
	JLabel name = new JLabel();
	// The session and its name must be non-null.
	name.setText(session.getName().toUpperCase());
	name.setBounds(230, 163, 300, 65);
	name.setFont(new Font("Courier" , Font.BOLD , 26));
	add(name);
	
	JLabel percent = new JLabel();
	//Percentage
	percent.setBounds(245, 300, 300 ,60);
	// A percent of 85 with 17 right of 20 gives "85% [ 17 / 20 ]".
	percent.setText(session.getPercent() + "% [ " + session.numRight() + " / " + session.getTotal() + " ]");
	percent.setFont(new Font("Courier" , Font.BOLD , 26));
	add(percent);
    }
    
    
    
    
    
    
    
    /**
     * Overridden to render the background graphic beneath the labels.
     */
    @Override
    public void paintComponent(Graphics g){
	
	setOpaque(false);
	// The static background is loaded once and shared by all certificates. It is painted here, and
	// the labels are drawn on top afterwards.
	g.drawImage(bg.getImage(), 0, 0, this);
	
    }
}
