/*
 * Each play is a new GameScreen. The constructor counts the play, resets the fort to 1000 and
 * empties both shared shot lists, then builds the level. render runs one frame in a fixed order: a
 * click fires, enemies and shots move, hits are tested, and only then is the frame drawn and the
 * end of the play checked. Ending a play swaps in a fresh GameScreen, which repeats the whole
 * setup.
 */
package com.RenviDor.Screens;

import com.RenviDor.Helper.AssetLoader;
import com.RenviDor.Helper.LevelManager;
import com.RenviDor.ObectManagers.Bullet;
import com.RenviDor.ObectManagers.EnemyBullet;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ScreenUtils;

/**
 * One play: the fort at the left edge and one wave coming from the right. A cleared wave moves
 * on to the next one (a bonus play keeps the wave); a fallen fort plays the same wave again.
 */
public class GameScreen extends ScreenAdapter {

    /**
     * World size in units, used by the camera, the desktop window and Bullet's off-screen test.
     */
    public static final int GAME_WIDTH = 800;
    public static final int GAME_HEIGHT = 480;

    /**
     * Static, so that EnemyBullet can cost the fort without a reference to the screen.
     * Package-visible, so the tests can set and read it.
     */
    static int fortHealth;

    private Game game;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private ShapeRenderer shapeRenderer;
    /**
     * Package-visible so that the tests can draw the level into a Recorder.
     */
    LevelManager levelManager;

    public GameScreen(Game game) {
        this.game = game;
        // The play is counted before the LevelManager is built, because the bonus check reads this
        // count.
        AssetLoader.incrementGamePlays();
        fortHealth = 1000;
        // The shot lists are static and survive from screen to screen, so they are emptied here
        // for each play.
        Bullet.clear();
        EnemyBullet.clear();

        camera = new OrthographicCamera();
        camera.setToOrtho(false, GAME_WIDTH, GAME_HEIGHT);
        batch = new SpriteBatch();
        batch.setProjectionMatrix(camera.combined);
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(camera.combined);
        levelManager = new LevelManager(GAME_WIDTH, GAME_HEIGHT);
    }

    // takes the damage off the fort's health
    public static void setFortHealth(int damage) {
        fortHealth -= damage;
    }

    @Override
    public void render(float delta) {
        if (Gdx.input.justTouched()) {
            // unproject turns the window's pixel position, whose y runs downward, into world units
            // whose y runs upward, which is what Bullet.fire aims at.
            Vector3 touch = camera.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));
            Bullet.fire(touch.x, touch.y);
        }

        levelManager.update(delta);
        Bullet.update(delta);
        EnemyBullet.update();
        // Runs after every mover, so hits are tested against this frame's positions.
        levelManager.collisionDetection();
        // each blast at the fort costs it once
        if (levelManager.getFatalHit()) {
            levelManager.setFatalHit(false);
        }

        ScreenUtils.clear(0, 0, 0, 1);
        batch.begin();
        batch.draw(AssetLoader.background, 0, 0);
        // Called every frame with delta, whether or not a blast has happened.
        if (levelManager.fatalHitTime(delta) > 0) {
            batch.draw(AssetLoader.shooterBoxDamaged, 0, 0);
        } else {
            batch.draw(AssetLoader.shooterBox, 0, 0);
        }
        levelManager.draw(batch);
        Bullet.draw(batch);
        EnemyBullet.draw(batch);
        // Money and wave are read from saved progress every frame, so the text includes kills
        // scored this frame.
        AssetLoader.font.draw(batch, "Money " + AssetLoader.getScore() + "  Wave " + AssetLoader.getWave()
                + "  Fort " + fortHealth, 30, 470);
        batch.end();

        // The health bars are drawn after batch.end, because a SpriteBatch and a ShapeRenderer
        // can't both be drawing at once.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.RED);
        levelManager.drawHealth(shapeRenderer);
        shapeRenderer.end();

        // A cleared wave is checked before the fort's health, so the wave advances even if the
        // fort fell on the same frame. On a bonus play the wave stays, so the next play loads the
        // level the bonus interrupted.
        if (levelManager.waveCleared()) {
            if (!LevelManager.isBonusRound()) {
                AssetLoader.setWave(AssetLoader.getWave() + 1);
            }
            newPlay();
        } else if (fortHealth <= 0) {
            newPlay();
        }
    }

    /**
     * The new screen is built and shown before this one's renderers are freed. The shared assets
     * stay loaded.
     */
    private void newPlay() {
        game.setScreen(new GameScreen(game));
        dispose();
    }

    @Override
    public void dispose() {
        batch.dispose();
        shapeRenderer.dispose();
    }
}
