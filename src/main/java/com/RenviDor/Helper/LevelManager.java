/*
 * Builds a fresh set of five enemy managers each time a play starts. It takes the play's map
 * either from the saved wave or from the bonus map, and hands that same map to every manager. Each
 * per-frame call (update, hit tests, drawing, health bars) is passed on to all five in one fixed
 * order. The fort-blast flag and its timer are read from Enemy2 alone and passed straight through.
 */
package com.RenviDor.Helper;

import com.RenviDor.ObectManagers.Enemy1;
import com.RenviDor.ObectManagers.Enemy2;
import com.RenviDor.ObectManagers.Enemy3;
import com.RenviDor.ObectManagers.Enemy4;
import com.RenviDor.ObectManagers.Enemy6;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Runs the wave of one play: builds the five enemy managers, hands each the play's map, and
 * updates, hit-tests and draws them together. Managers are new for every play, so that no enemy
 * of the last play stays.
 */
public class LevelManager {

    private Enemy1 enemy1;
    private Enemy2 enemy2;
    private Enemy3 enemy3;
    private Enemy4 enemy4;
    private Enemy6 enemy6;

    public LevelManager(float gameWidth, float gameHeight) {
        enemy1 = new Enemy1(AssetLoader.enemyOneTexture, gameWidth, gameHeight, AssetLoader.enemyOneFinal, AssetLoader.enemyShot);
        // Enemy2 draws its "final" texture as a 5x5 explosion
        enemy2 = new Enemy2(AssetLoader.enemyTwoTexture, gameWidth, gameHeight, AssetLoader.explosion, AssetLoader.enemyShot);
        enemy3 = new Enemy3(AssetLoader.enemyThreeTexture, gameWidth, gameHeight, AssetLoader.enemyThreeFinal, AssetLoader.enemyShot);
        enemy4 = new Enemy4(AssetLoader.enemyFourTexture, gameWidth, gameHeight, AssetLoader.enemyFourFinal, AssetLoader.enemyShot);
        // Enemy6 gets its walking texture again where the others get a final texture, and it fires
        // tank shots instead of the shared enemy shot.
        enemy6 = new Enemy6(AssetLoader.enemySixTexture, gameWidth, gameHeight, AssetLoader.enemySixTexture, AssetLoader.tankShot);

        // All five managers read the same map string. In the tests each of the nine rows is a
        // lane, and the digits 1, 2, 3, 4 and 6 place an enemy for Enemy1, 2, 3, 4 and 6.
        String map;
        if (isBonusRound()) {
            map = AssetLoader.getBonusRound();
        } else {
            // Outside bonus plays the saved wave number chooses the level file, so a play lost to
            // a fallen fort reloads the same map.
            map = AssetLoader.getLevelFile(AssetLoader.getWave());
        }
        // The tests call newWave with null here, so an enemy manager can also run without this
        // back reference.
        enemy1.newWave(this, map);
        enemy2.newWave(this, map);
        enemy3.newWave(this, map);
        enemy4.newWave(this, map);
        enemy6.newWave(this, map);
    }

    // plays 1, 6, 11 and so on, the plays on which setScore pays five-fold
    public static boolean isBonusRound() {
        // Example: play 6 gives 6 % 5 = 1, a bonus play; play 5 gives 0 and play 2 gives 2, so
        // neither of those is.
        return AssetLoader.getPlayNum() % 5 == 1;
    }

    public void update(float delta) {
        enemy1.update(delta);
        enemy2.update(delta);
        enemy3.update(delta);
        enemy4.update(delta);
        enemy6.update(delta);
    }

    /**
     * GameScreen calls this after both enemies and shots have moved for the frame, so the hit
     * tests use this frame's positions.
     */
    public void collisionDetection() {
        enemy1.CollisionDetection();
        enemy2.CollisionDetection();
        enemy3.CollisionDetection();
        enemy4.CollisionDetection();
        enemy6.CollisionDetection();
    }

    public void draw(SpriteBatch batch) {
        enemy1.draw(batch);
        enemy2.draw(batch);
        enemy3.draw(batch);
        enemy4.draw(batch);
        enemy6.draw(batch);
    }

    /**
     * Needs a ShapeRenderer that has already been begun in Filled mode; GameScreen begins and ends
     * it around this call.
     */
    public void drawHealth(ShapeRenderer shapeRenderer) {
        enemy1.drawHealth(shapeRenderer);
        enemy2.drawHealth(shapeRenderer);
        enemy3.drawHealth(shapeRenderer);
        enemy4.drawHealth(shapeRenderer);
        enemy6.drawHealth(shapeRenderer);
    }

    // allDead() can't serve, as it also holds before the first enemy comes
    public boolean waveCleared() {
        // In the tests a bomber's count drops to 0 as soon as it reaches the fort, while allDead
        // stays false until its explosion has played. So a wave can count as cleared while that
        // explosion is still showing.
        return enemy1.getEnemyNum() == 0 && enemy2.getEnemyNum() == 0 && enemy3.getEnemyNum() == 0
                && enemy4.getEnemyNum() == 0 && enemy6.getEnemyNum() == 0;
    }

    /**
     * Only Enemy2's flag is consulted; no other manager is asked about a fatal hit.
     */
    public boolean getFatalHit() {
        return enemy2.getFatalHit();
    }

    public void setFatalHit(boolean hit) {
        enemy2.setFatalHit(hit);
    }

    /**
     * GameScreen calls this once every frame with the frame's delta, and draws the damaged fort
     * while the result is above 0.
     */
    public float fatalHitTime(float delta) {
        return enemy2.fatalHitTime(delta);
    }
}
