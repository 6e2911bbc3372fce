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

/**
 * Manages the enemies marked '4' in the level map. Each one walks in from the right, and at
 * stopLocation it is swapped for a stationary phase that fires.
 */
public class Enemy4 {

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

    private int health = 100;
    private int money = 50;
    private int stopLocation = 400;

    //final enemy things
    private float enemyShotClock = 2f;
    private float delta;
    private int enemyBulletDamage = 150;


    private EnemyBullet enemyBullet;

    private boolean allDead = false;

    private Texture enemyTexture;

    float timePrev = 0;
    float nextGuyTime = 1.0f;
    int guy = 0;

    public Enemy4(Texture enemyTexture, float gameWidth, float gameHeight, Texture enemyFinalTexture, Texture enemyShot){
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
            // The map is cut into nine equal lines, and the "- 1" drops the last character of
            // each. For example, a 90-character map gives line i as characters 10i to 10i+8.
            enemyLine[i] = enemyMap.substring(i * length / 9, ((i + 1) * length / 9 - 1)); //split the level into different lines
        }

        //search through the level and count the enemies of this type
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < (length / 9 - 1); j++) {
                char Enemy = enemyLine[i].charAt(j);
                if (Character.toString(Enemy).matches("4")) {
                    enemyNum++;
                    // enNumMinus is only reassigned on a match, so a map with no '4' leaves the
                    // previous value in place.
                    enNumMinus = enemyNum;
                }
            }
        }
    }

    private float getSpeed(){
        int wave = AssetLoader.getWave();
        // Waves up to 5 get speed 30, waves 6 to 10 get 32, and waves 11 to 20 get 34. After that
        // the speed rises by two per band of twenty, up to 54 above wave 180, and 60 above 200.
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


        // At most one column spawns per nextGuyTime seconds, and only while counted enemies remain
        // unspawned.
        if (time > timePrev + nextGuyTime && enNumMinus>=1) {
            timePrev = time;
            newEnemy();

        }

       //Set up the enemy movement for the first phase enemy
        for(Iterator<GameRenderer> i = enemy1List.iterator(); i.hasNext();) {
            GameRenderer enemy = i.next();

            if(enemy.getX() > stopLocation) {
                enemy.move();
            }else{
                //Set up the enemy movement for the second phase of the enemy
                Sprite newEnemy = new Sprite(enemyFinalTexture);
                GameRenderer enemyRender = new GameRenderer(newEnemy, 1, 1, 0);
                enemyRender.setPosition(enemy.getX(), enemy.getY());
                enemyRender.setVelocity(new Vector2(0,0));
                enemyRender.setHealth(enemy.getHealth());
                enemyRender.setTime(0.5f);
                enemyFinal.add(enemyRender);

                // Removing through the iterator avoids a ConcurrentModificationException. The
                // replacement goes into the other list.
                i.remove();
            }
        }
        updateEnemyFire();
    }
    private void newEnemy(){

            Gdx.app.log("update enemy 1", Integer.toString(guy));
            //Spawn the enemies of the next column on every line
            for (int i = 0; i < 9; i++) {
                for (int j = guy; j < guy + 1; j++) {

                    char Enemy = enemyLine[i].charAt(j);
                    if (Character.toString(Enemy).matches("4")) {
                        Sprite newEnemy = new Sprite(AssetLoader.enemyFourTexture);
                        GameRenderer enemyRender = new GameRenderer(newEnemy, 6, 1, 0);
                        enemyRender.setPosition((int)gameWidth + (j*30), (int)gameHeight / 10 * i + 20 + (j%5)-3);
                        enemyRender.setVelocity(new Vector2(-1 * getSpeed(), 0));
                        enemyRender.setHealth(health);
                        enemy1List.add(enemyRender);
                        enNumMinus--;
                        Gdx.app.log("update enemy 1", "go");
                    }
                }
            }
            // Incremented after reading, so the first spawn uses column 0.
            guy++;
    }

    //Enemy firing system
    private void updateEnemyFire() {
        for (Iterator<GameRenderer> i = enemyFinal.iterator(); i.hasNext(); ) {
            GameRenderer enemy = i.next();
            // This adds time between the last bullet and a new one to prevent a constant stream of bullets
            enemy.setTime(enemy.getTime() + delta);
            if (enemy.canShoot(enemyShotClock)) {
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

    //Scan for enemy collision with a bullet for both lists (to account for phase two of enemy)
    public void CollisionDetection(){

        Collide(enemy1List.iterator());
        Collide(enemyFinal.iterator());

    }
    //Test for collisions
    private void Collide(Iterator<GameRenderer> i){
        while(i.hasNext()) {
            GameRenderer enemy = i.next();

            //Testing for enemy collision
            if (Bullet.inBlastRadius(enemy.getBoundingBox())) {
                // Standing in a blast radius costs 1 health on every call.
                enemy.hit(1);
            }

            if (Bullet.hitsEnemy(enemy.getBoundingBox())) {
                enemy.hit(Bullet.getPower());
            }
            //Enemy death
            if (enemy.dead()) {
                // enemyNum counts this wave's enemies not yet killed, whether spawned or not.
                enemyNum--;
                i.remove();
                if (!AssetLoader.getMute()) {
                    AssetLoader.splat.play(3);
                }
                AssetLoader.setScore(money);
                if(enemy1List.size() == 0 && enemyFinal.size() == 0){
                    allDead = true;
                }
            }
        }
    }

    //Display the enemy health
    public void drawHealth(ShapeRenderer shapeRenderer){


        for(GameRenderer enemy:enemy1List) {
            // Health bars are scaled against the full starting health.
            enemy.displayHealth(shapeRenderer, health);
        }
        for(GameRenderer enemy:enemyFinal) {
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
        enemy1List.removeAll(enemy1List);
        enemyFinal.removeAll(enemyFinal);
    }
}
