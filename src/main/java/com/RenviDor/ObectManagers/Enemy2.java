/*
 * Manages one wave of type-2 enemies, spawned one map column per second from the '2' cells of a
 * 9-row level map. Instead of stopping to shoot, a walker that reaches stopLocation is removed,
 * becomes an explosion in enemyFinal and sets a fatal-hit flag with a 1.5-second countdown.
 * Killing a walker with Bullet hits also leaves an explosion. Explosions are drawn through
 * drawExplosion and dropped once exploded() reports true. Callers read the flag through
 * getFatalHit, which also applies fort damage, and count it down with fatalHitTime.
 */
package com.RenviDor.ObectManagers;

import com.RenviDor.Helper.AssetLoader;
import com.RenviDor.Helper.LevelManager;
import com.RenviDor.Screens.GameScreen;
import com.RenviDor.gameworld.GameRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Enemy2 {

    float time;
    /**
     * Walking enemies; none of them stop, each one explodes at stopLocation instead.
     */
    private List<GameRenderer> enemy1List = new ArrayList<GameRenderer>();
    /**
     * Explosion animations only; they take no hits but keep allDead() false until update drops
     * them.
     */
    private List<GameRenderer> enemyFinal = new ArrayList<GameRenderer>();
    private int health = 300;
    private String enemyMap;
    private String [] enemyLine;
    int length;
    private EnemyBullet enemyBullet;

    private int enemyNum;
    int enNumMinus;

    private int money = 20;


    private Texture enemyTexture;
    private float gameWidth;
    private float gameHeight;
    private Texture enemyShot;
    private Texture enemyFinalTexture;
    /**
     * x at or below which a walker explodes against the fort.
     */
    private int stopLocation = 20;
    /**
     * Fort damage passed to GameScreen.setFortHealth on each getFatalHit call while the flag is
     * set.
     */
    private int enemyBulletDamage = 200;
    private boolean allDead = false;
    /**
     * Fatal-hit flag, set when a walker reaches stopLocation and read through getFatalHit.
     */
    private boolean hit;
    /**
     * Seconds left in the fatal-hit window, reset to 1.5 on each arrival and lowered by
     * fatalHitTime.
     */
    float hitTime = 0;


    public Enemy2(Texture enemyTexture, float gameWidth, float gameHeight, Texture enemyFinalTexture, Texture enemyShot) {
        this.enemyTexture = enemyTexture;
        this.gameWidth = gameWidth;
        this.gameHeight = gameHeight;
        this.enemyShot = enemyShot;
        this.enemyFinalTexture = enemyFinalTexture;
    }

    // Splits the map into 9 rows and counts the enemies of this type.
    public void newWave(LevelManager level1ManagerIn, String enemyLevelMap)
    {
        enemyLine = new String[9];
        enemyBullet = new EnemyBullet(enemyShot);


        // With a 90-character map each row i holds characters 10i to 10i+8; the last character of
        // every ninth is left out, and only those 9 columns are scanned below.
        int length = enemyLevelMap.length();
        enemyNum = 0;
        guy = 0;
        for(int i =0; i<9; i++) {

            enemyLine[i] = enemyLevelMap.substring(
                    (i*length)/9, ((i+1)*length)/9-1);

        }
        for (int i =0; i < 9; i++) {
            for (int j = 0; j< (length/9-1); j++) {
                char Enemy = enemyLine[i].charAt(j);
                // enNumMinus follows the count as it grows and keeps its previous value when no
                // '2' appears.
                if( Character.toString(Enemy).matches("2")) {

                    enemyNum++;
                    enNumMinus = enemyNum;
                }
            }
        }
    }
    public void Dispose() {
        enemy1List.removeAll(enemy1List);
        enemyFinal.removeAll(enemyFinal);
    }

    /**
     * Returns 20 to 1009 inclusive, using a new Random on each call.
     */
    private int randomX(){
        Random random = new Random();
        return random.nextInt(990)+20;
    }

    /**
     * Returns 0 to gameHeight-1; the parameter shadows the field, and a height below 1 makes
     * nextInt throw.
     */
    private int randomY(float gameHeight){
        Random random = new Random();
        return random.nextInt((int)gameHeight);
    }

    float timePrev = 0;
    float nextGuyTime = 1;
    int guy = 0;
    private float delta;
    public void update(float delta) {
        this.delta = delta;

        time += delta;

        // At most one column spawns per call, once more than nextGuyTime seconds have passed since
        // the last spawn.
        if ((time > timePrev + nextGuyTime) && enNumMinus >= 1) {
            timePrev = time;
            newEnemy();
        }


        for (Iterator<GameRenderer> i = enemy1List.iterator(); i.hasNext(); ){
            GameRenderer enemy=i.next();
            if(enemy.getX() > stopLocation) {
                enemy.move();
            } else {
                // Reached the fort: explodes and damages it.
                defineExplosion(enemy);
                // hitTime restarts at 1.5 for every arrival, so two walkers arriving in one frame
                // give a single 1.5-second window.
                setFatalHit(true);
                hitTime = 1.5f;
                i.remove();
            }
        }
        // An explosion is dropped once it has been drawn through.
        enemyFinal.removeIf(GameRenderer::exploded);
    }

    /**
     * Spawns every '2' in column guy across the 9 rows and advances guy even when the column is
     * empty.
     */
    private void newEnemy() {
        Gdx.app.log("update enemy 1", Integer.toString(guy));
        for (int i =0; i < 9; i++) {
            for (int j = guy; j < (guy + 1); j++) {
                char Enemy = enemyLine[i].charAt(j);
                if (Character.toString(Enemy).matches("2")) {
                    Sprite newEnemy = new Sprite(AssetLoader.enemyTwoTexture);
                    GameRenderer enemyRender = new GameRenderer(newEnemy, 5, 1,0);

                    // Same layout as the other types: with gameWidth 800 and column 3, x is 800+90
                    // = 890, and y is (gameHeight/10)*row + 20 + column%5 - 3.
                    enemyRender.setPosition((int)gameWidth +j*30,
                            ((int)gameHeight/10)*(i)+20+((j)%5)-3);
                    enemyRender.setVelocity(new Vector2(-1f*getSpeed(), 0));
                    enemyRender.setHealth(health);


                    enemy1List.add(enemyRender);
                    enNumMinus--;
                    Gdx.app.log("update enemy 1", "go");
                }
            }
        }
        guy++;
    }

    /**
     * The explosion sits one sprite width left of the enemy, starts at frame 0 and time 0, and
     * takes over its health. It also lowers enemyNum and plays the explosion sound, so this is
     * where the count drops whether an enemy reaches the fort or is shot.
     */
    private void defineExplosion(GameRenderer enemy){
        Sprite newEnemy = new Sprite(enemyFinalTexture);
        GameRenderer enemyRender = new GameRenderer(newEnemy,5,5,0);
        enemyRender.setPosition((int)(enemy.getX()-enemy.getSpriteWidth()), enemy.getY());
        enemyRender.setVelocity(new Vector2(0, 0));
        enemyRender.setHealth(enemy.getHealth());
        enemyRender.setTime(0);
        enemyRender.setFrames(0);


        enemyFinal.add(enemyRender);
        enemyNum--;
        if (!AssetLoader.getMute()) {AssetLoader.explode.play(3);}
    }

    public void draw(SpriteBatch batch) {
        for(GameRenderer enemy:enemy1List){
            enemy.draw(batch);
        }
        for(GameRenderer enemy:enemyFinal){
            // Explosions use drawExplosion rather than draw.
            enemy.drawExplosion(batch);
        }
    }

    public  void CollisionDetection() {
        // Only walkers can be hit; explosions in enemyFinal are never checked.
        Collide(enemy1List.iterator());
    }

    private void Collide(Iterator<GameRenderer> i) {
        while (i.hasNext()) {
            GameRenderer enemy=i.next();
            if (Bullet.inBlastRadius(enemy.getBoundingBox()) == true) {
                enemy.hit(1);
            }
            if (Bullet.hitsEnemy(enemy.getBoundingBox()) == true) {
                enemy.hit(Bullet.getPower());
            }

            // The walker is removed from enemy1List, then defineExplosion adds to enemyFinal,
            // which is not the list being iterated. A kill plays both the splat here and the
            // explosion sound.
            if (enemy.dead()) {
                i.remove();
                defineExplosion(enemy);

                if (!AssetLoader.getMute()) {AssetLoader.splat.play (3.0f);}
                AssetLoader.setScore(money);
                // enemyFinal has just gained an explosion, so this condition cannot hold right
                // after a kill.
                if (enemy1List.size() == 0 && enemyFinal.size() == 0){
                    allDead = true;
                }
            }
        }
    }

    public void drawHealth(ShapeRenderer shapeRenderer) {
        for(GameRenderer enemy:enemy1List){
            enemy.displayHealth(shapeRenderer, health);
        }
    }

    /**
     * Stays false until the last explosion has finished and update has removed it.
     */
    public boolean allDead() {
        return (enemy1List.size() == 0 && enemyFinal.size() ==0);
    }

    public void endDead() {
        allDead = false;
    }

    /**
     * Applies fort damage on every call while the flag is set, not once per arrival, and then
     * returns the flag.
     */
    public boolean getFatalHit() {
        if (hit) {
            GameScreen.setFortHealth(enemyBulletDamage);
        }
        return hit;
    }

    public void setFatalHit(boolean Hit) {
        this.hit = Hit;
    }

    /**
     * Lowers hitTime by delta and returns what is left; the value keeps falling below zero until
     * an arrival resets it. It also overwrites the delta stored by update.
     */
    public float fatalHitTime(float delta) {
        this.delta = delta;
        hitTime -= delta;
        return hitTime;
    }

    public int getEnemyNum() {
        return enemyNum;
    }

    /**
     * Thresholds are strict: wave 21 gives 36, wave 20 gives 34, and anything over 200 gives 60.
     */
    private float getSpeed() {
        int wave = AssetLoader.getWave();
        if(wave > 200) {return 60;}
        else if(wave > 180) {return 54;}
        else if(wave > 160) {return 52;}
        else if(wave > 140) {return 50;}
        else if(wave > 120) {return 48;}
        else if(wave > 100) {return 46;}
        else if(wave > 80)  {return 44;}
        else if(wave > 60)  {return 42;}
        else if(wave > 40)  {return 40;}
        else if(wave > 20)  {return 36;}
        else if(wave > 10)  {return 34;}
        else if(wave > 5)  {return 32;}
        else {return 30;}
    }
}
