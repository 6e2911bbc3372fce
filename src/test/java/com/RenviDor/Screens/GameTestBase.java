/*
 * Sets up one headless libGDX application for every test in the JVM. A fake GL and a fixed-delta
 * graphics let the game's code run as if on screen, and the real assets are loaded once. Before
 * each test, saved progress and both shot lists are wiped. Recorder and HealthBars subclass
 * SpriteBatch and ShapeRenderer so tests can read what the game draws: positions by texture, and
 * the lengths of health bars.
 */
package com.RenviDor.Screens;

import com.RenviDor.Helper.AssetLoader;
import com.RenviDor.ObectManagers.Bullet;
import com.RenviDor.ObectManagers.EnemyBullet;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the game's code under the headless backend: a GL that draws nothing, a fixed frame time of
 * DELTA, and the "Tower Defense" preferences cleared before each test.
 */
public abstract class GameTestBase {

    /**
     * Both the graphics delta and the delta the tests pass to update, so movement and timers
     * advance alike: 50 frames make one second.
     */
    static final float DELTA = 0.02f;

    @BeforeClass
    public static void startHeadless() {
        // The application, the GL proxy and the assets are set up once per JVM, and later test
        // classes reuse them.
        if (Gdx.app != null) return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1; // no render loop of its own: the tests step every frame
        // An empty listener: tests build their own TowerDefense when they need one.
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        // 1 from int calls and into every IntBuffer, so that shaders count as compiled and linked
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    // put(0, 1) writes without moving the buffer's position.
                    if (args != null) for (Object arg : args) if (arg instanceof IntBuffer) ((IntBuffer) arg).put(0, 1);
                    Class<?> type = method.getReturnType();
                    // Boolean calls return false and String calls an empty string, so shader logs
                    // read as empty.
                    return type == int.class ? 1 : type == boolean.class ? false : type == String.class ? "" : null;
                });
        // Only getDeltaTime is changed, so GameRenderer's moves and animations step by DELTA.
        Gdx.graphics = new MockGraphics() {
            @Override
            public float getDeltaTime() {
                return DELTA;
            }
        };
        // Loaded after the fake GL is in place, because loading textures goes through GL calls.
        AssetLoader.load();
    }

    @Before
    public void clearProgress() {
        // flush writes out the emptied preferences, so each test starts from default progress.
        Gdx.app.getPreferences("Tower Defense").clear();
        Gdx.app.getPreferences("Tower Defense").flush();
        // The shot lists are static and would otherwise carry shots from one test into the next.
        Bullet.clear();
        EnemyBullet.clear();
    }

    /** Renders the game's screen for the given frames, then says where the level draws a texture. */
    static List<Vector2> frames(Game game, int frames, Texture texture) {
        // Each game.render calls the current screen's render with Gdx.graphics' delta, which is
        // DELTA here. A screen swapped in mid-loop renders the remaining frames.
        for (int i = 0; i < frames; i++) game.render();
        // The level is drawn once more into this Recorder, which also advances every animation
        // clock by one more step.
        Recorder recorder = new Recorder();
        ((GameScreen) game.getScreen()).levelManager.draw(recorder);
        return recorder.drawn(texture);
    }

    /** Remembers where each frame is drawn, with which texture. */
    static class Recorder extends SpriteBatch {
        private List<Texture> textures = new ArrayList<Texture>();
        private List<Vector2> positions = new ArrayList<Vector2>();

        /**
         * Records instead of drawing; GameRenderer draws its frames through this overload.
         */
        @Override
        public void draw(TextureRegion region, float x, float y) {
            textures.add(region.getTexture());
            positions.add(new Vector2(x, y));
        }

        List<Vector2> drawn(Texture texture) {
            List<Vector2> found = new ArrayList<Vector2>();
            // Textures are compared by identity, so the loaded objects the game draws with must be
            // passed in.
            for (int i = 0; i < textures.size(); i++) if (textures.get(i) == texture) found.add(positions.get(i));
            return found;
        }
    }

    /** Remembers the length of each health bar. */
    static class HealthBars extends ShapeRenderer {
        List<Float> lengths = new ArrayList<Float>();

        @Override
        public void rect(float x, float y, float width, float height) {
            // Only the width is kept, since displayHealth makes the width the health share.
            lengths.add(width);
        }
    }
}
