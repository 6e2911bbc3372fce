/*
 * Runs the enemies marked '6' in a level string for one wave. newWave splits the level into nine
 * lines and counts the '6' cells, and update then spawns one column of them at a time, about once
 * a second. Spawned enemies move left until their x reaches 160. There each is swapped for a still
 * second-phase enemy that keeps its health and fires bullets on a timer. CollisionDetection
 * damages the members of both lists through Bullet's static checks and removes dead ones, adding
 * money to the score. newWave must run before update, because update needs enemyLine and
 * enemyBullet, which newWave creates.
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

public class Enemy6 {

    private Sprite en1;
    private Texture enemyFinalTexture;
    private Texture enemyShot;

    private String enemyMap;
    private float gameWidth;
    private float gameHeight;
    private int speed;
    private String[] enemyLine;

    int length;
    float time;

    private int enemyNum;
    int enNumMinus;

    //the list for the enemies to move in
    private List<GameRenderer> enemy1List = new ArrayList<GameRenderer>();
    private List<GameRenderer> enemyFinal = new ArrayList<GameRenderer>();

    private int health = 1000;
    private int money = 110;
    private int stopLocation = 160;

    //final enemy things
    private float enemyShotClock = 2f;
    private float delta;
    private int enemyBulletDamage = 300;


    private EnemyBullet enemyBullet;

    private boolean allDead = false;

    private Texture enemyTexture;

    float timePrev = 0;
    float nextGuyTime = 1.0f;
    int guy = 0;

    public Enemy6(Texture enemyTexture, float gameWidth, float gameHeight, Texture enemyFinalTexture, Texture enemyShot){
        this.enemyTexture = enemyTexture;
        this.gameWidth = gameWidth;
        this. gameHeight = gameHeight;
        this.enemyFinalTexture = enemyFinalTexture;
        this.enemyShot = enemyShot;
    }

    public void newWave(LevelManager levelManager, String enemyMap) {
        enemyLine = new String[9];
        enemyBullet = new EnemyBullet(enemyShot);

        int length = enemyMap.length();  // get the length of the level
        enemyNum = 0;
        guy = 0;
        for (int i = 0; i < 9; i++) {
            enemyLine[i] = enemyMap.substring(i * length / 9, ((i + 1) * length / 9 - 1)); //split the level into different lines
        }

        //search through the level and count the enemies of this type
        for (int i = 0; i < 9; i++) {
            // The bound length/9 - 1 matches the shortened lines, so charAt never reads past a
            // line's end.
            for (int j = 0; j < (length / 9 - 1); j++) {
                char Enemy = enemyLine[i].charAt(j);
                if (Character.toString(Enemy).matches("6")) {
                    enemyNum++;
                    // enNumMinus follows the running count, so after the scan it holds the wave's
                    // total, and newEnemy counts it down.
                    enNumMinus = enemyNum;
                }
            }
        }
    }

    //integrated wave with speed
    private float getSpeed(){
        int wave = AssetLoader.getWave();
        // Speed rises with the wave: 30 up to wave 5, then 32, 34, 36 and 40 at the 5, 10, 20 and
        // 40 marks. From there it climbs by two every twenty waves, reaching 54 past 180. Anything
        // above 200 returns 60.
        if (wave > 200) {
            return 60;
        } else if (wave > 180) {
            return 54;
        } else if (wave > 160) {
            return 52;
        } else if (wave > 140) {
            return 50;
        } else if (wave > 120) {
            return 48;
        } else if (wave > 100) {
            return 46;
        } else if (wave > 80) {
            return 44;
        } else if (wave > 60) {
            return 42;
        } else if (wave > 40) {
            return 40;
        } else if (wave > 20) {
            return 36;
        } else if (wave > 10) {
            return 34;
        } else if (wave > 5) {
            return 32;
        }
        return 30;
    }

    public void update(float delta){
        this.delta = delta;


        time = time + delta;


        // A spawn happens only when more than nextGuyTime seconds have passed since the last one
        // and '6' enemies remain to place. A column with no '6' still uses up a spawn tick.
        if (time > timePrev + nextGuyTime && enNumMinus>=1) {
            timePrev = time;
            newEnemy();

        }

        //the list for the enemies to move in - phase 1
        for(Iterator<GameRenderer> i = enemy1List.iterator(); i.hasNext();) {
            GameRenderer enemy = i.next();

            // Enemies move until x is at or below stopLocation. Then they switch to phase two at
            // the same place, with the health they have left.
            if(enemy.getX() > stopLocation) {
                enemy.move();
            }else{
                //phase 2
                Sprite newEnemy = new Sprite(enemyFinalTexture);
                GameRenderer enemyRender = new GameRenderer(newEnemy, 1, 1, 0);
                enemyRender.setPosition(enemy.getX(), enemy.getY());
                enemyRender.setVelocity(new Vector2(0,0));
                enemyRender.setHealth(enemy.getHealth());
                // The shot timer starts at 0.5 rather than 0, so it is already part way toward
                // enemyShotClock.
                enemyRender.setTime(0.5f);
                enemyFinal.add(enemyRender);

                // Removing through the iterator lets the list change during the loop without a
                // ConcurrentModificationException.
                i.remove();
            }
        }
        updateEnemyFire();
    }



    //Create the new enemy
    private void newEnemy(){

            Gdx.app.log("update enemy 1", Integer.toString(guy));
            for (int i = 0; i < 9; i++) {
                // This inner loop runs only once, for column guy, so each call checks one column
                // across all nine lines.
                for (int j = guy; j < guy + 1; j++) {

                    char Enemy = enemyLine[i].charAt(j);
                    if (Character.toString(Enemy).matches("6")) {
                        Sprite newEnemy = new Sprite(AssetLoader.enemySixTexture);
                        GameRenderer enemyRender = new GameRenderer(newEnemy, 1, 1, 0);
                        enemyRender.setPosition((int)gameWidth + (j*30), (int)gameHeight / 10 * i + 20 + (j%5)-3);
                        // The negative x speed moves the enemy left, and it gets faster in later
                        // waves through getSpeed.
                        enemyRender.setVelocity(new Vector2(-1 * getSpeed(), 0));
                        enemyRender.setHealth(health);
                        enemy1List.add(enemyRender);
                        enNumMinus--;
                        Gdx.app.log("update enemy 1", "go");
                    }
                }
            }
            // guy moves on to the next column even when nothing spawned, which keeps spawn timing
            // tied to column position.
            guy++;
    }

    //Enemy firing system
    private void updateEnemyFire() {
        for (Iterator<GameRenderer> i = enemyFinal.iterator(); i.hasNext(); ) {
            GameRenderer enemy = i.next();
            // delta is the value stored by update, so this timer counts real elapsed time between
            // shots.
            enemy.setTime(enemy.getTime() + delta);
            if (enemy.canShoot(enemyShotClock)) {
                // The bullet starts just left of the enemy and 13 units above its y.
                enemyBullet.fire(enemy.getX() - 1, enemy.getY() + 13, enemyBulletDamage);
                enemy.setTime(0);
            }

        }
    }


    //draws the enemies to the screen
    public void draw(SpriteBatch batch) {

        for(GameRenderer enemy:enemy1List) {
            enemy.draw(batch);
        }
        for(GameRenderer enemy:enemyFinal) {
            enemy.draw(batch);
        }
    }

    //Scan for collisions
    public void CollisionDetection(){

        Collide(enemy1List.iterator());
        Collide(enemyFinal.iterator());

    }
    private void Collide(Iterator<GameRenderer> i){
        while(i.hasNext()) {
            GameRenderer enemy = i.next();

            //Testing for enemy collision
            if (Bullet.inBlastRadius(enemy.getBoundingBox())) {
                // Each check inside the blast radius takes off 1 health. A direct hit takes off
                // Bullet.getPower().
                enemy.hit(1);
            }

            if (Bullet.hitsEnemy(enemy.getBoundingBox())) {
                enemy.hit(Bullet.getPower());
            }
            //Enemy death
            if (enemy.dead()) {
                // enemyNum is the count of enemies still alive, and getEnemyNum returns it.
                enemyNum--;
                i.remove();
                if (!AssetLoader.getMute()) {
                    AssetLoader.splat.play(3);
                }
                AssetLoader.setScore(money);
                // This flag is set here, but allDead() works out its answer from the two lists and
                // does not read it.
                if(enemy1List.size() == 0 && enemyFinal.size() == 0){
                    allDead = true;
                }
            }
        }
    }

    //display the enemy's health
    public void drawHealth(ShapeRenderer shapeRenderer){
        Iterator<GameRenderer> i = enemy1List.iterator();
        while(i.hasNext()) {
            GameRenderer enemy = i.next();
            // Each bar gets the type's starting health of 1000 as its reference value, along with
            // the enemy's own state.
            enemy.displayHealth(shapeRenderer, health);
        }

        i = enemyFinal.iterator();
        while(i.hasNext()) {
            GameRenderer enemy = i.next();
            enemy.displayHealth(shapeRenderer, health);
        }

    }

    public boolean allDead(){
        if(enemy1List.size() == 0 && enemyFinal.size() == 0){
            return true;
        }else{
            return false;
        }
    }
    public void endDead(){
        allDead = false;
    }

    public int getEnemyNum(){
        return enemyNum;
    }

    public void Dispose(){
        // Calling removeAll on a list with itself empties it.
        enemy1List.removeAll(enemy1List);
        enemyFinal.removeAll(enemyFinal);
    }
}
