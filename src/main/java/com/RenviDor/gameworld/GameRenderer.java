/*
 * Holds one object's position, velocity, health, timer and animation. The texture is split into
 * equal frames read row by row, and frameTime is set so that one full pass takes half a second.
 * draw and drawExplosion each advance the animation clock by Gdx.graphics' frame time. move uses
 * that same delta rather than a passed-in one, so the delta handed to the managers does not drive
 * movement.
 */
package com.RenviDor.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * One object on the screen: a walking or stopped enemy, a shot or an explosion. The sprite's
 * texture is cut into cols x rows equal frames, and one pass through all of them takes half a
 * second.
 */
public class GameRenderer {

    /**
     * Frames in reading order: row 0 from left to right, then row 1, and so on.
     */
    private TextureRegion[] frames;
    private float frameTime;
    /**
     * Seconds into the animation; the current frame is stateTime / frameTime.
     */
    private float stateTime;

    private Vector2 position = new Vector2();
    private Vector2 velocity = new Vector2();
    private int health;
    // the shot timer, read against a clock by canShoot
    private float time;

    public GameRenderer(Sprite sprite, int cols, int rows, int frame) {
        // Integer division: a region 100 wide cut into 3 columns gives frames 33 wide and drops
        // the last unit.
        TextureRegion[][] grid = sprite.split(sprite.getRegionWidth() / cols, sprite.getRegionHeight() / rows);
        frames = new TextureRegion[cols * rows];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // Example: with 5 columns, the grid cell at row 2, column 3 lands at index 2 * 5 +
                // 3 = 13.
                frames[i * cols + j] = grid[i][j];
            }
        }
        // Example: a 5 x 5 explosion gives 25 frames of 0.02 s each, while a single-frame sprite
        // gets one frame of 0.5 s.
        frameTime = 0.5f / frames.length;
        // Starts the animation at the given frame instead of frame 0.
        setFrames(frame);
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    // in world units per second
    public void setVelocity(Vector2 velocity) {
        this.velocity.set(velocity);
    }

    public void move() {
        // Uses the graphics delta directly, so calling move twice in one frame moves the object
        // twice as far.
        position.mulAdd(velocity, Gdx.graphics.getDeltaTime());
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getHealth() {
        return health;
    }

    /**
     * Health may go below zero; dead treats zero and anything lower alike.
     */
    public void hit(int damage) {
        health -= damage;
    }

    public boolean dead() {
        return health <= 0;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public float getTime() {
        return time;
    }

    /**
     * True once the timer has reached clock. Callers reset or advance the timer themselves.
     */
    public boolean canShoot(float clock) {
        return time >= clock;
    }

    public void setFrames(int frame) {
        stateTime = frame * frameTime;
    }

    public float getSpriteWidth() {
        return frames[0].getRegionWidth();
    }

    public Rectangle getBoundingBox() {
        // A new Rectangle on every call, sized to one frame rather than the whole texture, so
        // callers may change it freely.
        return new Rectangle(position.x, position.y, frames[0].getRegionWidth(), frames[0].getRegionHeight());
    }

    // steps through the frames in a loop
    public void draw(SpriteBatch batch) {
        stateTime += Gdx.graphics.getDeltaTime();
        // Example: with 4 frames, frameTime is 0.125. A stateTime of 0.6 gives 4.8, which
        // truncates to 4, and 4 mod 4 is frame 0.
        batch.draw(frames[(int) (stateTime / frameTime) % frames.length], position.x, position.y);
    }

    // steps through the frames once, then draws nothing
    public void drawExplosion(SpriteBatch batch) {
        stateTime += Gdx.graphics.getDeltaTime();
        int frame = (int) (stateTime / frameTime);
        // Once past the last frame nothing is drawn, but the object stays wherever its holder
        // keeps it.
        if (frame < frames.length) {
            batch.draw(frames[frame], position.x, position.y);
        }
    }

    // true once drawExplosion has stepped through all the frames
    public boolean exploded() {
        // Uses the clock that only draw and drawExplosion advance, so this turns true only if the
        // object keeps being drawn.
        return stateTime >= frames.length * frameTime;
    }

    // a bar above the object, as long as its share of fullHealth
    public void displayHealth(ShapeRenderer shapeRenderer, int fullHealth) {
        // Example: a frame 24 wide at health 100 of 201 gives a bar 24 * 100 / 201, about 11.9
        // long. The float divisor keeps the fraction.
        shapeRenderer.rect(position.x, position.y + frames[0].getRegionHeight() + 2,
                frames[0].getRegionWidth() * health / (float) fullHealth, 3);
    }
}
