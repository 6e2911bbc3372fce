/*
 * Manages one wave of type-1 enemies. newWave reads a level map string as 9 rows and counts the
 * '1' cells. Each later update then spawns one map column per second of accumulated time until
 * that count is used up. Spawned enemies walk left in enemy1List until their x reaches
 * stopLocation, where update swaps each one for a stationary shooter in enemyFinal that keeps its
 * health and fires an EnemyBullet on a timer. CollisionDetection applies Bullet hits to both
 * lists, removing and scoring dead enemies, and newWave must run before update because it creates
 * enemyLine and enemyBullet.
 */
package com.RenviDor.ObectManagers;

import com.RenviDor.Helper.AssetLoader;
import com.RenviDor.Helper.LevelManager;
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

public class Enemy1{

    private Sprite en1;
    private int speed;
    float time;
    /**
     * Enemies still walking left; update moves each one to enemyFinal once its x is at or below
     * stopLocation.
     */
    private List<GameRenderer> enemy1List = new ArrayList<GameRenderer>();
    /**
     * Stopped enemies that stay in place and shoot; they keep allDead() false until killed.
     */
    private List<GameRenderer> enemyFinal = new ArrayList<GameRenderer>();
    /**
     * Spawn health for every enemy of this type, also passed to displayHealth as the reference
     * value.
     */
    private int health = 201;
    private String enemyMap;
    private String [] enemyLine;
    int length;
    private EnemyBullet enemyBullet;

    /**
     * Enemies of this type left in the wave: set by newWave and lowered only when Collide removes
     * a dead one.
     */
    private int enemyNum;
    /**
     * Enemies still to spawn; update stops calling newEnemy once this drops below 1.
     */
    int enNumMinus;

    private int money = 11;


    private Texture enemyTexture;
    private float gameWidth;
    private float gameHeight;
    private Texture enemyFinalTexture;
    /**
     * x coordinate at or below which a walking enemy stops and becomes a shooter.
     */
    private int stopLocation = 100;
    private float delta;
    private Texture enemyShot;
    /**
     * Seconds a stopped enemy waits between shots, passed to canShoot.
     */
    private float enemyShotClock = 1.25f;
    private int enemyBulletDamage = 25;
    private boolean allDead = false;


    public Enemy1(Texture enemyTexture, float gameWidth, float gameHeight, Texture enemyFinalTexture, Texture enemyShot) {
        this.enemyTexture = enemyTexture;
        this.gameWidth = gameWidth;
        this.gameHeight = gameHeight;
        this.enemyFinalTexture = enemyFinalTexture;
        this.enemyShot = enemyShot;

    }

    // Splits the map into 9 rows and counts the enemies of this type.
    public void newWave(LevelManager level1ManagerIn, String enemyLevelMap)
    {
        enemyLine = new String[9];
        enemyBullet = new EnemyBullet(enemyShot);


        // The local length shadows the field, which stays unchanged. With a 90-character map, row
        // i is characters 10i to 10i+8, because the exclusive end ((i+1)*length)/9-1 leaves out
        // the last character of every ninth.
        int length = enemyLevelMap.length();
        enemyNum = 0;
        // guy is the map column newEnemy spawns next, so a new wave starts again at column 0.
        guy = 0;
        for(int i =0; i<9; i++) {

            enemyLine[i] = enemyLevelMap.substring(
                    (i*length)/9, ((i+1)*length)/9-1);

        }
        for (int i =0; i < 9; i++) {
            // Only the first length/9-1 columns of each row are scanned, 9 in the 90-character
            // example; enNumMinus is assigned only when a '1' is found, so it keeps its old value
            // on a map with none.
            for (int j = 0; j< (length/9-1); j++) {
                char Enemy = enemyLine[i].charAt(j);
                if( Character.toString(Enemy).matches("1")) {

                    enemyNum++;
                    enNumMinus = enemyNum;
                }
            }
        }
    }

    /**
     * Picks the first threshold the current wave is strictly above: wave 15 gives 34, wave 5 gives
     * 30, and anything over 200 gives 60.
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

    /**
     * Spawn clock: a column spawns once time exceeds timePrev by more than nextGuyTime seconds.
     */
    float timePrev = 0;
    float nextGuyTime = 1;
    int guy = 0;
    public void update(float delta) {
        this.delta = delta;

        time += delta;

        // At most one column spawns per call; with 0.016-second frames and nextGuyTime 1, that is
        // about one column every 63 frames.
        if ((time > timePrev + nextGuyTime) && enNumMinus >= 1) {
            timePrev = time;
            newEnemy();
        }

        for (Iterator<GameRenderer> i = enemy1List.iterator(); i.hasNext();){
            GameRenderer enemy=i.next();
            // An enemy moves only while it is right of stopLocation; removal goes through the
            // iterator so the list can shrink while it is walked.
            if(enemy.getX() > stopLocation) {
                enemy.move();
            } else {
                // The replacement shooter takes the walker's position and remaining health, so
                // damage already taken carries over, and its shot timer starts at 0.5 instead of
                // 0.
                Sprite newEnemy = new Sprite(enemyFinalTexture);
                GameRenderer enemyRender = new GameRenderer(newEnemy,1,1,0);

                enemyRender.setPosition(enemy.getX(), enemy.getY());
                enemyRender.setVelocity(new Vector2(0, 0));
                enemyRender.setHealth(enemy.getHealth());
                enemyRender.setTime(0.5f);


                enemyFinal.add(enemyRender);
                i.remove();

            }
        }
        // Runs after the swap, so a shooter added this frame already advances its timer.
        updateEnemyFire();
    }

    /**
     * Spawns every '1' found in column guy across the 9 rows, then advances guy by one even if the
     * column had none.
     */
    private void newEnemy() {
        Gdx.app.log("update enemy 1", Integer.toString(guy));
        for (int i =0; i < 9; i++) {
            for (int j = guy; j < (guy+1); j++) {
                char Enemy = enemyLine[i].charAt(j);
                if( Character.toString(Enemy).matches("1")) {
                    Sprite newEnemy = new Sprite(AssetLoader.enemyOneTexture);
                    GameRenderer enemyRender = new GameRenderer(newEnemy,6,1,0);

                    // x starts past the right edge, 30 further per column; y is
                    // (gameHeight/10)*row + 20 + column%5 - 3. With gameHeight 500, row 2 and
                    // column 7, that is 50*2+20+2-3 = 119.
                    enemyRender.setPosition((int)gameWidth+j*30,
                            ((int)gameHeight/10)*(i)+20+((j)%5)-3);
                    // Speed is read once at spawn, so a walker keeps it even if the wave changes.
                    enemyRender.setVelocity(new Vector2(-1f*getSpeed(), 0));
                    enemyRender.setHealth(health);


                    enemy1List.add(enemyRender);
                    enNumMinus--;
                }
            }

        }
        guy++;
    }

    private void updateEnemyFire(){
        for (Iterator<GameRenderer> i = enemyFinal.iterator(); i.hasNext(); ) {
            GameRenderer enemy = i.next();
            // delta is the value stored by the latest update call.
            enemy.setTime(enemy.getTime()+delta);
            if (enemy.canShoot(enemyShotClock)) {
                // The bullet starts 1 left of the shooter and 13 above its y, then the timer
                // restarts at 0.
                enemyBullet.fire(enemy.getX()-1,enemy.getY()+13,enemyBulletDamage);
                enemy.setTime(0);
            }
        }
    }

    public void draw(SpriteBatch batch) {
        for(GameRenderer enemy:enemy1List){
            enemy.draw(batch);

        }
        for(GameRenderer enemy:enemyFinal){
            enemy.draw(batch);
        }
    }

    /**
     * Walkers are checked first, then shooters, against the current Bullet state.
     */
    public  void CollisionDetection() {
        Collide(enemy1List.iterator());
        Collide(enemyFinal.iterator());
    }

    private void Collide(Iterator<GameRenderer> i) {
        while (i.hasNext()) {
            GameRenderer enemy=i.next();
            // A blast-radius overlap costs 1 health and a direct hit costs Bullet.getPower(); both
            // can apply in the same call.
            if (Bullet.inBlastRadius(enemy.getBoundingBox()) == true) {
                enemy.hit(1);
            }
            if (Bullet.hitsEnemy(enemy.getBoundingBox()) == true) {
                enemy.hit(Bullet.getPower());
            }

            // A dead enemy is removed through the iterator, lowers enemyNum and adds money through
            // setScore.
            if (enemy.dead()) {
                enemyNum--;
                i.remove();
                if (!AssetLoader.getMute()) {AssetLoader.splat.play (3.0f);}
                AssetLoader.setScore(money);
                // Sets the allDead field only; the allDead() method below computes its answer from
                // the lists instead.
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
        for(GameRenderer enemy:enemyFinal){
            enemy.displayHealth(shapeRenderer, health);
        }
    }

    /**
     * Looks only at the two lists, not enNumMinus, so it is also true before the first enemy
     * spawns.
     */
    public boolean allDead() {
        return (enemy1List.size() == 0 && enemyFinal.size() ==0);
    }

    public void endDead() {
        allDead = false;
    }

    public int getEnemyNum() {
        return enemyNum;
    }
    /**
     * removeAll given the list itself leaves it empty.
     */
    public void Dispose() {
        enemy1List.removeAll(enemy1List);
        enemyFinal.removeAll(enemyFinal);
    }

}
