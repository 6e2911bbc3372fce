/*
 * Each enemy manager owns an EnemyBullet carrying its own shot texture. Every shot fired goes into
 * one shared static map from shot to damage. GameScreen advances and draws that map once per
 * frame, and update takes the fort's damage from it.
 */
package com.RenviDor.ObectManagers;

import com.RenviDor.Helper.AssetLoader;
import com.RenviDor.Screens.GameScreen;
import com.RenviDor.gameworld.GameRenderer;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Enemy shots, flying left at a steady speed. The managers only fire them, so every shot in
 * flight, with its damage, is kept in one static list that GameScreen moves and draws. A shot that
 * reaches the fort costs it its damage and is gone.
 */
public class EnemyBullet {

    /**
     * The map keeps the order shots were fired in for drawing. Keys are distinct objects, so two
     * shots with equal damage never overwrite each other.
     */
    private static Map<GameRenderer, Integer> shots = new LinkedHashMap<GameRenderer, Integer>();

    /**
     * Example: a shot fired at x 100 reaches the edge at 20 after 80 / 200 = 0.4 s, which is 20
     * frames at 0.02 s.
     */
    private static float speed = 200;
    // the fort's right edge, where Enemy2 stops
    private static int fortEdge = 20;

    private Texture shotTexture;

    public EnemyBullet(Texture shotTexture) {
        this.shotTexture = shotTexture;
    }

    public void fire(float x, float y, int damage) {
        GameRenderer shot = new GameRenderer(new Sprite(shotTexture), 1, 1, 0);
        shot.setPosition(x, y);
        shot.setVelocity(new Vector2(-speed, 0));
        shots.put(shot, damage);
        if (!AssetLoader.getMute()) {AssetLoader.enemyGunShot.play();}
    }

    public static void update() {
        for (Iterator<Map.Entry<GameRenderer, Integer>> i = shots.entrySet().iterator(); i.hasNext();) {
            Map.Entry<GameRenderer, Integer> shot = i.next();
            shot.getKey().move();
            // Only the shot's x is tested, never its row, so every shot that gets this far reaches
            // the fort.
            if (shot.getKey().getX() <= fortEdge) {
                // A damage of 25 takes the fort from 1000 to 975, as EnemyFireTest checks. The
                // entry is removed straight away, so each shot costs the fort only once.
                GameScreen.setFortHealth(shot.getValue());
                i.remove();
            }
        }
    }

    public static void draw(SpriteBatch batch) {
        for (GameRenderer shot : shots.keySet()) {
            shot.draw(batch);
        }
    }

    public static void clear() {
        shots.clear();
    }
}
