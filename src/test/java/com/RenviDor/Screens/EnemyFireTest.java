/*
 * Checks the two ways enemies cost the fort. A stopped infantry fires after a set delay, and its
 * shot costs 25 once on arrival. A bomber that reaches the fort during a full play costs 200 once.
 * A bomber counts as dead only after its explosion has been drawn through.
 */
package com.RenviDor.Screens;

import com.RenviDor.BTD.TowerDefense;
import com.RenviDor.Helper.AssetLoader;
import com.RenviDor.ObectManagers.Enemy1;
import com.RenviDor.ObectManagers.Enemy2;
import com.RenviDor.ObectManagers.EnemyBullet;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EnemyFireTest extends GameTestBase {

    @Test
    public void aStoppedInfantryFiresAndItsShotCostsTheFort25Once() {
        Enemy1 infantry = new Enemy1(AssetLoader.enemyOneTexture, GameScreen.GAME_WIDTH, GameScreen.GAME_HEIGHT, AssetLoader.enemyOneFinal, AssetLoader.enemyShot);
        infantry.newWave(null, "0\n0\n0\n0\n1\n0\n0\n0\n0\n");
        // fortHealth is static and was last set by whichever GameScreen was built last, so it is
        // reset here.
        GameScreen.fortHealth = 1000;
        Recorder drawn = new Recorder();
        // Stops at the first frame in which the infantry is drawn with its stance texture, that
        // is, once it has stopped.
        for (int i = 0; i < 2000 && drawn.drawn(AssetLoader.enemyOneFinal).isEmpty(); i++) {
            infantry.update(DELTA);
            infantry.draw(drawn);
        }

        // its shot timer starts at 0.5 and fires at 1.25
        for (int i = 0; i < 30; i++) infantry.update(DELTA);
        // 30 updates after stopping bring the timer to 0.5 + 0.6 = 1.1, still under 1.25, so no
        // shot has been fired yet.
        EnemyBullet.draw(drawn);
        assertTrue(drawn.drawn(AssetLoader.enemyShot).isEmpty());
        // Ten more updates reach 1.3, past 1.25, so exactly one shot is out.
        for (int i = 0; i < 10; i++) infantry.update(DELTA);
        drawn = new Recorder();
        EnemyBullet.draw(drawn);
        assertEquals(1, drawn.drawn(AssetLoader.enemyShot).size());

        // Fort health must hold until the shot disappears, which happens when update removes it at
        // the fort's edge.
        for (int i = 0; i < 100 && !drawn.drawn(AssetLoader.enemyShot).isEmpty(); i++) {
            assertEquals(1000, GameScreen.fortHealth);
            EnemyBullet.update();
            drawn = new Recorder();
            EnemyBullet.draw(drawn);
        }
        assertEquals(975, GameScreen.fortHealth);
        // Nothing is left in flight, so further updates cost the fort nothing.
        for (int i = 0; i < 10; i++) EnemyBullet.update();
        assertEquals(975, GameScreen.fortHealth);
    }

    @Test
    public void aBomberAtTheFortExplodesAndCostsIt200Once() {
        // Wave 2's level file is relied on to send a bomber to the fort.
        AssetLoader.setWave(2);
        AssetLoader.incrementGamePlays(); // so that the play below, the second, is no bonus play
        TowerDefense game = new TowerDefense();
        game.setScreen(new GameScreen(game));

        for (int i = 0; i < 3000 && frames(game, 1, AssetLoader.explosion).isEmpty(); i++) {
            assertEquals(1000, GameScreen.fortHealth);
        }
        // 1000 - 200 = 800 on the frame the explosion first shows.
        assertEquals(800, GameScreen.fortHealth);
        // Another 25 frames, the explosion's half second, must not cost the fort again.
        frames(game, 25, AssetLoader.explosion);
        assertEquals(800, GameScreen.fortHealth);
    }

    @Test
    public void aBomberIsGoneOnceItsExplosionEnds() {
        Enemy2 bomber = new Enemy2(AssetLoader.enemyTwoTexture, GameScreen.GAME_WIDTH, GameScreen.GAME_HEIGHT, AssetLoader.explosion, AssetLoader.enemyShot);
        // A single bomber, digit 2, in row 0, column 1.
        bomber.newWave(null, "02\n00\n00\n00\n00\n00\n00\n00\n00\n");
        // The loop ends when getEnemyNum reaches 0, which is when the bomber has reached the fort.
        for (int i = 0; i < 3000 && bomber.getEnemyNum() > 0; i++) bomber.update(DELTA);
        assertFalse(bomber.allDead());
        for (int i = 0; i < 30; i++) {
            // Drawing advances the explosion's clock; the Recorder keeps these draws away from GL.
            bomber.draw(new Recorder());
            bomber.update(DELTA);
        }
        assertTrue(bomber.allDead());
    }
}
