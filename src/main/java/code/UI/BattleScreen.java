package code.UI;

import code.framework.BadGuy;
import code.framework.DisplayState;
import code.framework.Entity;
import code.framework.GameState;
import code.framework.GradedMathQ;
import code.framework.Hero;
import code.framework.MathQ;
import code.util.MediaLoader;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Custom panel for the battle screen gameplay.
 * 
 */
public class BattleScreen extends JPanel {

    /**
     * Damage dealt per correct answer, in the inclusive range 75 to 125.
     */
    private static final int BASE_DAMAGE = 75 , MAX_DAMAGE = 125 ;
    
    /**
     * Used both as the hero HP lost per wrong answer and as the enemy HP removed per animation
     * step.
     */
    private static final int PLAYER_DAMAGE = 1 ;
    
    private static final int PERCENTAGE = 10 ;
    
    /**
     * Hero bar units per hero HP point. Hero HP 5 of 8 shows as 50 on a 0..80 bar.
     */
    private static final int HERO_HPMULTIPLIER = 10 ;
    
    private static final int PAUSE = 2000 ;
    
    private static final int HERO_PAUSE = 100 ;
    
    private static final int BOSS_PAUSE = 10 ;
    
    /**
     * Divisors of max HP: red at a quarter or below, yellow at half or below.
     */
    private static final int CRITICAL_PERCENT = 4 ;
    
    private static final int DANGER_PERCENT = 2 ;
    
    /**
     * Color for critical hp
     */
    private static final Color CRITICAL_HEALTH = Color.RED ;
    
    /**
     * Color for background of hp bar.
     */
    private static final Color BACKGROUND_BAR = Color.BLACK ;
    
    /**
     * Color for danger health
     */
    private static final Color DANGER_HEALTH = Color.YELLOW ;
    
    /**
     * Color for "Good" health
     */
    private static final Color GOOD_HEALTH = Color.GREEN ;
    
    /**
     * The different background for the battlescreen
     */
    private static final String[] BATTLESCREEN_BACKGROUND = {
	    "battleblue1.png",
	    "battlegreen1.png",
	    "battlered1.png",
	    "finalbattlescreen.png"
    };
    
    /**
     * Incorrect messages for when player gets problem wrong.
     */
    private static final String[] INCORRECT_MESSAGE = {
	    "You can do it.  Try again!" ,
	    "Almost, but try again." ,
	    "I thought you had that." ,
	    "Try harder!" ,
	    "Close.  You can do it!" ,
	    "Don't give up now!"
    };
    
    /**
     * Correct messages for player to feel good about themselves.
     * 
     */
    private static final String[] CORRECT_MESSAGE = {
	    "Good job!" ,
	    "Correct!" ,
	    "Yes!" ,
	    "That's exactly right." ,
	    "Well done." ,
	    "Excellent!" ,
	    "You got it."
    };
    
    /**
     * Name of fight music file.
     */
    private static final String FIGHT_MUSIC = "Fight.wav";
    
    /**
     * The font to use for the display.
     */
    private static final Font DISPLAY_FONT = new Font(GameState.FONT_FACE , Font.BOLD , 24);
    
    
    
    /**
     * Bad guy for this battle.
     */
    private BadGuy badGuy;
    
    /**
     * The background image
     */
    private ImageIcon bg;
    
    /**
     * Input screen JPanel that contains keyboard.
     */
    private JPanel inputScreen;
    
    /**
     * Progress bar for enemy hp
     */
    private JProgressBar enemyHP;
    
    /**
     * Progress bar for player hp
     */
    private JProgressBar heroBar;
    
    /**
     * Text for player's hp
     */
    private JLabel heroHP;
    
    /**
     * Text for enemy hp.
     */
    private JLabel enemy;
    
    /**
     * Text for answer of problem
     */
    private JLabel answer;
    
    /**
     * Pause in milliseconds between steps of the enemy hp bar animation
     */
    private int progressPause = 50;
    
    
    /**
     * Stores the student's answer to the current question
     */
    private int studentAnswer;
    
    /**
     * A question to be asked
     */
    private MathQ question;
    
    

    /**
     * Create a new Battle Screen for the given BadGuy.
     * @param myBadGuy - BGuy in this battle
     */
    public BattleScreen(BadGuy myBadGuy) {
	badGuy = myBadGuy;
	// The pause is set before setup and depends only on the bad guy's max HP and difficulty.
	determinePause();
	battleSetup();
    }
    

    /**
     * Generate a screen obscuring problem panel,
     * do problem and get answer, reset panel to battle screen,
     * and allow complete to process the answer
     * 
     */
    public void problemScreen() {
	answer.setText("");
	question = MathQ.random();
	inputScreen = ProblemScreen.build(question , badGuy.getDifficulty());
	DisplayState.swapPanel(inputScreen);
	studentAnswer = ProblemScreen.engage();
	DisplayState.swapPanel(this);
	complete(studentAnswer);
    }

    
    /**
     * Run on completion of problem; either answer is correct or wrong.  For program flow.
     * 
     * @param answer
     *            the submitted answer
     */
    private void complete(int answer) {
	GradedMathQ gradedMathQ = new GradedMathQ(question, answer);
	Hero hero = GameState.getPlayer();
	if (gradedMathQ.isCorrect()) {
	    badGuy = correct(badGuy);
	    int hp = GameState.getPlayerHP();
	    int maxhp = GameState.getMaxPlayerHP();
	    // The && short-circuits, so killBadguy runs only for a dead bad guy. hp and maxhp were
	    // read before that call, so the message reflects the power held when the enemy fell.
	    if (badGuy.isDead() && hero.killBadguy()) {
		String message = null;
		if (maxhp != hp) {
		    message = "You defeated 8 enemies.  Your power has gone up 1 unit.";
		} else {
		    message = "You defeated 8 enemies.  You are already at full power.  Cannot increase power";
		}
		InGameDialog.showPowerupDialog(DisplayState.getFrame(), message);
	    }
	} else {
	    inCorrect();
	    heroHP.setText("Your Battery Power: " + GameState.getPlayerHP());
	}
    }

    
    /**
     * Run on correct problem.
     * 
     * @param badGuy
     * @return BadGuy badGuy
     */
    private BadGuy correct(BadGuy badGuy) {

	Random randomn = new Random();
	// nextInt(51) gives 0..50, so damage runs from 125 down to 75.
	int damage = MAX_DAMAGE
		- randomn.nextInt(MAX_DAMAGE - BASE_DAMAGE + 1);
	answer.setText(CORRECT_MESSAGE[randomn.nextInt(CORRECT_MESSAGE.length)]);

	int length = badGuy.getHP() - damage;
	// Clamped to 0 so the bar can reach the target and the loop ends.
	if (length < 0) {
	    length = 0;
	}

	// Steps one unit per pass and removes one bad guy HP each time, so HP and bar stay equal. This
	// relies on the bar starting at the bad guy's HP. 100 damage at a 30 ms pause takes about 3 s.
	while (enemyHP.getValue() != length) {
	    badGuy.decreaseHP(PLAYER_DAMAGE);
	    enemyHP.setValue((enemyHP.getValue() - 1));
	    enemy.setText("Robot Power Left:" + enemyHP.getValue());
	    enemyHP.setForeground(determineColor(badGuy));
	    try {
		Thread.sleep(progressPause);
	    } catch (InterruptedException e) {
	    }
	}

	return badGuy;
    }

    
    /**
     * Run on incorrect problem: the hero loses power and the hp bar drains.
     */
    private void inCorrect() {

	Hero hero = GameState.getPlayer();
	Random randomn = new Random();
	// Bar value for the HP held before the hit. HP 5 gives 50.
	int HP = PLAYER_DAMAGE * HERO_HPMULTIPLIER
		* GameState.getPlayerHP();
	boolean dead = hero.decreaseHP(PLAYER_DAMAGE);
	answer.setText(INCORRECT_MESSAGE[randomn.nextInt(INCORRECT_MESSAGE
		.length)]);

	// The color uses the HP after decreaseHP, so it shows the new health.
	heroBar.setForeground(determineColor(GameState.getPlayer()));
	// Counts down one bar unit per 100 ms until the bar matches the lowered HP. Going from 50 to
	// 40 takes eleven setValue calls.
	while (heroBar.getValue() != PLAYER_DAMAGE * HERO_HPMULTIPLIER
			* GameState.getPlayerHP()) {
	    heroBar.setValue(HP--);
	    try {
		Thread.sleep(HERO_PAUSE);
	    } catch (InterruptedException e) {
	    }
	}

	// The hero's end is triggered only after the drain animation has finished.
	if (dead) {
	    hero.end(Hero.DEATH_ENDING);
	}

    }
    
    
    /**
     * Sets the hp bar animation pause from the bad guy's max hp; bosses get a fixed pause.
     */
    private void determinePause() {
	if (badGuy.getDifficulty() != BadGuy.DIFFICULTY_FINAL) {
	    int HP = badGuy.getMaxHP();
	    // Bigger enemies step faster. Max HP 200 gives 50 - 20 = 30 ms per unit. A final bad guy
	    // uses the fixed BOSS_PAUSE.
	    progressPause -= HP / PERCENTAGE;
	} else {
	    progressPause = BOSS_PAUSE;
	}
    }
    
    
    
    
    //////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////
    /////                                                      /////
    /////                  PUBLIC  ACCESSORS                   /////
    /////                                                      /////
    /////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////
    
    
    /**
     * @return  the question stored as field
     */
    public MathQ getProblem(){
        return question;
    }

    
    
    /**
     * Runs the battle screen.
     * 
     * @param badGuy
     *            the bad guy
     * @param tilePanel
     *            a TilePanel
     * @return True for victory
     */
	public static boolean startBattle(BadGuy badGuy, TilePanel tilePanel) {
		boolean victory = true;
		MediaLoader.playLoopedSound(FIGHT_MUSIC);
		BattleScreen battleScreen = new BattleScreen(badGuy);
		DisplayState.swapPanel(battleScreen);

		// Ends only when one side's HP is exactly 0. Enemy HP is clamped to 0 in correct().
		while (!(badGuy.getHP() == 0 || GameState.getPlayerHP() == 0)) {
			try {
				// A 2 s pause comes before each problem and once more after the battle ends.
				Thread.sleep(PAUSE);
			} catch (InterruptedException e) {
			}
			battleScreen.problemScreen();
			DisplayState.swapPanel(battleScreen);
		}
		try {
			Thread.sleep(PAUSE);
		} catch (InterruptedException e) {
		}

		// Player HP 0 means a loss. Otherwise the enemy reached 0 and the battle counts as won.
		if (GameState.getPlayerHP() == 0) {
			victory = false;
		}
		DisplayState.swapPanel(tilePanel);
		MediaLoader.stopSound(FIGHT_MUSIC);

		return victory;
	}

	
	/**
	 * Instantiate the objects on the screen; setup the look of the screen.
	 */
    private void battleSetup(){
	// Difficulty 1 to 4 selects the background. Other values throw ArrayIndexOutOfBoundsException.
	bg = MediaLoader.getImageIcon(BATTLESCREEN_BACKGROUND[badGuy.getDifficulty() - 1]);
	setLayout(null);
	
	
	//HERO SETUP
	playerSetup();
	add(heroHP);
	add(heroBar);
	
	//ENEMY SETUP
	enemySetup();
	add(enemyHP);
	add(enemy);
	
	answer = new JLabel();
	answer.setFont(DISPLAY_FONT);
	answer.setForeground(Color.CYAN);
	answer.setBounds(125, 150, 500, 60);
	
	add(answer);

	repaint();
	
    }
    
    
    
    /**
     * Set up the player's text and hp bar
     */
    private void playerSetup(){
	heroHP = new JLabel("Your Battery Power: " + GameState.getPlayerHP());
	heroHP.setFont(DISPLAY_FONT);
	heroHP.setBounds(125, 450, 500, 60);

	// The hero bar spans 0 to max HP times 10, matching the scaling in inCorrect.
	heroBar = new JProgressBar(0, GameState.getMaxPlayerHP()
		* HERO_HPMULTIPLIER);
	heroBar.setBounds(125, 500, 200, 50);
	heroBar.setForeground(determineColor(GameState.getPlayer()));
	heroBar.setBackground(BACKGROUND_BAR);

	heroBar.setValue(GameState.getPlayerHP() * HERO_HPMULTIPLIER);
    }
    
    
    /**
     * Set the enemy's text and hp bar
     */
    private void enemySetup(){
	enemy = new JLabel("Robot Power Left:" + badGuy.getHP());
	enemy.setFont(DISPLAY_FONT);
	enemy.setBounds(450, 280, 500, 60);

	// The bar maximum is the bad guy's HP at construction, so the bar starts full even if HP is
	// below max.
	enemyHP = new JProgressBar(0, badGuy.getHP());
	enemyHP.setBounds(450, 330, 200, 50);
	enemyHP.setForeground(GOOD_HEALTH);
	enemyHP.setBackground(BACKGROUND_BAR);
	enemyHP.setValue(badGuy.getHP());
    }
    
    
    /**
     * @param entity
     * @return color corresponding to given entity health %.
     */
    private Color determineColor(Entity entity) {
	Color retVal = GOOD_HEALTH;
	// Integer division: max HP 10 gives yellow at 5 or less and red at 2 or less. The red check
	// comes second so it overrides yellow.
	if (entity.getHP() <= entity.getMaxHP() / DANGER_PERCENT) {
	    retVal = DANGER_HEALTH;
	}
	if (entity.getHP() <= entity.getMaxHP() / CRITICAL_PERCENT) {
	    retVal = CRITICAL_HEALTH;
	}
	return retVal;
    }

    
    
    /**
     * Paint component
     */
    @Override
    public void paintComponent(Graphics g){
	setOpaque(false);
	// Draws the background at the panel origin, unscaled.
	g.drawImage(bg.getImage(), 0, 0, this);
    }
}
