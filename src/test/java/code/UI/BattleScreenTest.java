package code.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import code.framework.BadGuy;
import code.framework.DisplayState;
import code.framework.GameState;
import code.framework.GlobalSettings;
import code.framework.MathQ;
import code.framework.TileMap;
import code.util.MediaLoader;

import java.util.Arrays;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

/**
 * A battle's answers, typed on the keypad, count in the session and hurt the enemy or the
 * hero. GameState.initialize opens the game window, so this test needs a display.
 */
public class BattleScreenTest
{
    @After
    public void tearDown()
    {
        GlobalSettings.setTeacherProbs(false);
    }

    /**
     * Asks one question, as startBattle does, and keys in the answer once the keypad shows. A digit
     * and C pressed after Enter, before the battle reads the answer, must not change it.
     */
    private static void answer(BattleScreen battle, int answer) throws InterruptedException
    {
        Thread question = new Thread(battle::problemScreen);
        question.start();
        while (!(DisplayState.getCurrentPanel() instanceof ProblemScreen))
            Thread.sleep(20);
        ProblemScreen.process(answer);
        ProblemScreen.doAnswerQ();
        ProblemScreen.process(answer);
        ProblemScreen.clear();
        question.join();
    }

    @Test
    public void answersCountAndHurt() throws InterruptedException
    {
        MediaLoader.loadImages(GlobalSettings.IMAGE_DIR);
        MathQ.loadProblems(Arrays.asList(new MathQ(2, 2, 4, MathQ.ADDITION)));
        GlobalSettings.setTeacherProbs(true);
        BadGuy hard = new TileMap("map1.map").getBadGuy(2);
        assertEquals(BadGuy.DIFFICULTY_HARD, hard.getDifficulty());
        GameState.initialize("Ann", new JPanel());
        BattleScreen battle = new BattleScreen(hard);
        DisplayState.swapPanel(battle);

        answer(battle, 5);
        assertEquals(GameState.getMaxPlayerHP() - 1, GameState.getPlayerHP());
        assertEquals(hard.getMaxHP(), hard.getHP());

        answer(battle, 4);
        int damage = hard.getMaxHP() - hard.getHP();
        assertTrue(damage >= 75 && damage <= 125);
        assertEquals(2, GameState.getSession().getTotal());
        assertEquals(1, GameState.getSession().numRight());
    }
}
