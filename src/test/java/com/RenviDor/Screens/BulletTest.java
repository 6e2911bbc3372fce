/*
 * Checks player shots against infantry walking in row 4. A bullet hurts it by the gun's power, a
 * strong enough one kills it and pays, and a bonus play pays five-fold. A rocket's blast reaches
 * infantry in the next row, and a miss does nothing. Health is read from the drawn bar length, and
 * shots in flight from what Bullet draws.
 */
package com.RenviDor.Screens;

import com.RenviDor.Helper.AssetLoader;
import com.RenviDor.ObectManagers.Bullet;
import com.RenviDor.ObectManagers.Enemy1;
import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class BulletTest extends GameTestBase {

    @Test
    public void aShotHitsAWalkingEnemyOnceAndTheKillPays() {
        // Of the nine rows, only row 4 has infantry, in column 0.
        Enemy1 infantry = walkingInfantry("0\n0\n0\n0\n1\n0\n0\n0\n0\n");
        Vector2 enemy = drawn(infantry).get(0);
        Bullet.fire(enemy.x, enemy.y + 16);
        stepUntilShotsAreGone(infantry);
        // The bar is 24 long at full health, and the expected length implies a starting health of
        // 201. Gun 1 at level 1 takes off 50, leaving 151.
        assertEquals(24f * (201 - Bullet.getPower()) / 201, healthBars(infantry).get(0), 0.01f);

        // A first upgrade of 10 on gun 1 makes the power 500, more than the 151 left.
        AssetLoader.setGunUps(1, 10, 1, 1, 1);
        Bullet.fire(enemy.x, enemy.y + 16);
        stepUntilShotsAreGone(infantry);
        assertEquals(0, infantry.getEnemyNum());
        // The kill pays 11 on top of the starting 100, on a play that is no bonus play.
        assertEquals(100 + 11, AssetLoader.getScore());

        AssetLoader.incrementGamePlays(); // play 1, a bonus play
        infantry = walkingInfantry("0\n0\n0\n0\n1\n0\n0\n0\n0\n");
        // enemy still holds the first infantry's position. The new one has walked the same 55
        // updates, so it stands there too.
        Bullet.fire(enemy.x, enemy.y + 16);
        stepUntilShotsAreGone(infantry);
        // The same kill now pays 55, five times 11.
        assertEquals(111 + 55, AssetLoader.getScore());
    }

    @Test
    public void aRocketsBlastHurtsANeighbourItDidNotTouch() {
        AssetLoader.setGameGun(6);
        // Infantry in rows 4 and 5, one above the other.
        Enemy1 infantry = walkingInfantry("0\n0\n0\n0\n1\n1\n0\n0\n0\n");
        Vector2 lower = drawn(infantry).get(0);
        Bullet.fire(lower.x, lower.y + 16);
        stepUntilShotsAreGone(infantry);
        // The blast lasts 0.5 s, which is 25 of these steps, so 30 more steps outlast it.
        for (int i = 0; i < 30; i++) step(infantry);

        List<Float> bars = healthBars(infantry);
        // The RPG's power of 50 x 6 = 300 kills the infantry it hit outright, so the one bar left
        // belongs to the neighbour, hurt but alive.
        assertEquals(1, bars.size());
        assertTrue(bars.get(0) > 0 && bars.get(0) < 24);
    }

    @Test
    public void aShotThatMissesHurtsNothing() {
        Enemy1 infantry = walkingInfantry("0\n0\n0\n0\n1\n0\n0\n0\n0\n");
        // Aimed at the top-right corner, far from the infantry, so the shot leaves the screen and
        // is dropped.
        Bullet.fire(800, 470);
        stepUntilShotsAreGone(infantry);
        assertEquals(24f, healthBars(infantry).get(0), 0.01f);
    }

    private static Enemy1 walkingInfantry(String map) {
        Enemy1 infantry = new Enemy1(AssetLoader.enemyOneTexture, GameScreen.GAME_WIDTH, GameScreen.GAME_HEIGHT, AssetLoader.enemyOneFinal, AssetLoader.enemyShot);
        infantry.newWave(null, map);
        // 55 updates of 0.02 s make 1.1 s, just past the one second at which column 0 appears.
        for (int i = 0; i < 55; i++) infantry.update(DELTA);
        return infantry;
    }

    private static void step(Enemy1 infantry) {
        infantry.update(DELTA);
        Bullet.update(DELTA);
        infantry.CollisionDetection();
    }

    private static void stepUntilShotsAreGone(Enemy1 infantry) {
        for (int i = 0; i < 500; i++) {
            step(infantry);
            Recorder shots = new Recorder();
            // Drawing into a Recorder shows whether any shot is still in the list. Blasts draw
            // with the explosion texture, so they don't count.
            Bullet.draw(shots);
            if (shots.drawn(AssetLoader.bulletTexture).isEmpty() && shots.drawn(AssetLoader.rocketTexture).isEmpty()) return;
        }
        fail("a shot is still in flight");
    }

    private static List<Vector2> drawn(Enemy1 infantry) {
        Recorder recorder = new Recorder();
        infantry.draw(recorder);
        return recorder.drawn(AssetLoader.enemyOneTexture);
    }

    private static List<Float> healthBars(Enemy1 infantry) {
        HealthBars bars = new HealthBars();
        infantry.drawHealth(bars);
        return bars.lengths;
    }
}
