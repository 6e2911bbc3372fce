/*
 * Keeps every player shot and rocket blast in two static lists that outlive any one screen.
 * GameScreen fires and moves them, while each enemy manager hit-tests its enemies against the same
 * lists. fire adds a shot aimed at a world point, update moves shots and ages blasts, hitsEnemy
 * uses up a shot and may leave a blast, and inBlastRadius tests against the live blasts. Because
 * the lists are static, clear must run at the start of each play, as GameScreen and the tests do.
 */
package com.RenviDor.ObectManagers;

import com.RenviDor.Helper.AssetLoader;
import com.RenviDor.Screens.GameScreen;
import com.RenviDor.gameworld.GameRenderer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The player's shots, fired from the fort toward a clicked point. With the RPG (game gun 6) each
 * shot is a rocket, and a rocket that hits leaves a blast that hurts all it touches for a short
 * time. Every enemy manager tests its enemies against these static lists.
 */
public class Bullet {

    private static List<GameRenderer> shots = new ArrayList<GameRenderer>();
    private static List<GameRenderer> blasts = new ArrayList<GameRenderer>();

    /**
     * In world units per second, the same for bullets and rockets.
     */
    private static float speed = 400;
    /**
     * Measured from the centre of the blast frame, whatever the explosion sprite's size.
     */
    private static float blastRadius = 50;
    /**
     * Seconds a blast keeps hurting; update drops it once its timer reaches this value.
     */
    private static float blastTime = 0.5f;
    /**
     * The game-gun number that turns shots into rockets and hits into blasts.
     */
    private static int rpg = 6;
    // the middle of the fort's right edge
    private static float gunX = 20;
    private static float gunY = 240;

    public static void fire(float x, float y) {
        boolean rocket = AssetLoader.getGameGun() == rpg;
        Sprite newShot = new Sprite(rocket ? AssetLoader.rocketTexture : AssetLoader.bulletTexture);
        GameRenderer shot = new GameRenderer(newShot, 1, 1, 0);
        shot.setPosition(gunX, gunY);
        // The aim vector is normalised and then scaled, so every shot flies at the same speed
        // however far away the click was. Example: a click at (420, 540) gives (400, 300), which
        // normalises to (0.8, 0.6) and becomes a velocity of (320, 240).
        shot.setVelocity(new Vector2(x - gunX, y - gunY).nor().scl(speed));
        shots.add(shot);

        if (!AssetLoader.getMute()) {
            if (rocket) {AssetLoader.missile.play();}
            else {AssetLoader.gunShot.play();}
        }
    }

    public static void update(float delta) {
        // A shot is dropped only once its box no longer overlaps the 800 x 480 world at all, so a
        // shot partly past an edge still flies and can still hit.
        Rectangle screen = new Rectangle(0, 0, GameScreen.GAME_WIDTH, GameScreen.GAME_HEIGHT);
        for (Iterator<GameRenderer> i = shots.iterator(); i.hasNext();) {
            GameRenderer shot = i.next();
            shot.move();
            if (!screen.overlaps(shot.getBoundingBox())) {
                // Removing through the iterator lets a shot leave the list mid-loop without a
                // ConcurrentModificationException.
                i.remove();
            }
        }
        for (Iterator<GameRenderer> i = blasts.iterator(); i.hasNext();) {
            GameRenderer blast = i.next();
            // A blast uses GameRenderer's shot timer as its age. Its age advances here, not in
            // draw.
            blast.setTime(blast.getTime() + delta);
            // At 0.02 s a frame this is about 25 updates.
            if (blast.canShoot(blastTime)) {
                i.remove();
            }
        }
    }

    // The first shot that overlaps box is used up; a rocket leaves a blast centred where it hit.
    public static boolean hitsEnemy(Rectangle box) {
        for (Iterator<GameRenderer> i = shots.iterator(); i.hasNext();) {
            GameRenderer shot = i.next();
            // Shots are checked oldest first, so one call uses up at most one shot; a second shot
            // over the same box waits for the next call.
            if (shot.getBoundingBox().overlaps(box)) {
                i.remove();
                // The current game gun decides whether a blast is left, not the texture the shot
                // was fired with.
                if (AssetLoader.getGameGun() == rpg) {
                    GameRenderer blast = new GameRenderer(new Sprite(AssetLoader.explosion), 5, 5, 0);
                    Rectangle area = blast.getBoundingBox();
                    // The blast frame is one cell of the explosion cut 5 x 5. It is centred on the
                    // shot's lower-left corner, which is where getX and getY point.
                    blast.setPosition(shot.getX() - area.width / 2, shot.getY() - area.height / 2);
                    blasts.add(blast);
                }
                return true;
            }
        }
        return false;
    }

    public static boolean inBlastRadius(Rectangle box) {
        for (GameRenderer blast : blasts) {
            // Because the blast frame was centred on the hit point, this circle is centred there
            // too. Touching any part of box counts.
            Circle area = new Circle(blast.getBoundingBox().getCenter(new Vector2()), blastRadius);
            if (Intersector.overlaps(area, box)) {
                // Overlapping blasts don't add up within one call: the first blast in reach
                // returns true.
                return true;
            }
        }
        return false;
    }

    // rises with the game gun's number and with that gun's first upgrade
    public static int getPower() {
        int gun = AssetLoader.getGameGun();
        // Example: gun 1 at upgrade level 1 gives 50; gun 6, the RPG, at level 2 gives 50 x 6 x 2
        // = 600. The tests show upgrade levels read 1 until they are stored.
        return 50 * gun * AssetLoader.getUp1(gun);
    }

    public static void draw(SpriteBatch batch) {
        for (GameRenderer shot : shots) {
            shot.draw(batch);
        }
        for (GameRenderer blast : blasts) {
            // A blast's animation takes half a second, the same as blastTime, so its picture and
            // its damage end at about the same time.
            blast.drawExplosion(batch);
        }
    }

    /**
     * Both lists outlive a GameScreen, so without this a new play would inherit the last play's
     * shots and blasts.
     */
    public static void clear() {
        shots.clear();
        blasts.clear();
    }
}
