/*
 * AssetLoader is a static holder that loads every texture, font, sound and music track into public
 * fields and keeps the game's saved state in a libGDX Preferences store. load() must run first: it
 * fills the asset fields and is the only place prefs is assigned, so every getter and setter below
 * fails with a null prefs until it has run. The save accessors read and write keys for wave,
 * money, play count, owned guns, the chosen gun, per-gun upgrade levels and the mute and vibrate
 * switches. Most setters flush immediately. getLevelFile and getBonusRound read level text from
 * files bundled with the game.
 */
package com.RenviDor.Helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {

    // sound
	public static Sound gunShot,
						enemyGunShot,
						explode,
						splat,
						missile;
	
	/**
	 * A streamed track rather than a Sound, and the only asset that dispose() releases.
	 */
	public static Music music;

    // game assets
    public static Texture logoTexture,
            					tankShot,
            					enemyOneTexture, enemyOneFinal, enemyTwoTexture,
                                enemyThreeTexture, enemyThreeFinal, enemyFourTexture,
                                enemyFourFinal, enemyFiveTexture, enemySixTexture,
                                enemySevenTexture, enemyEightTexture, enemyShot,
                                explosion,
                                shooterBox, shooterBoxDamaged,
                                background, background2, background3,
                                upgradeWindow, upgradeHighlighter,
                                bulletTexture,
            					rocketTexture,
                                buyBtnClick, buyBtn, playBtnClick, playBtn,
                                menu, menu_menu, menu_play,
                                muteOn, muteOff, vibeOn, vibeOff,
                                gun1, gun2, gun3, gun4, gun5, gun6, gunBox, gunCase;

    /**
     * logo is a cropped view of logoTexture, while shtBox is never assigned in this class.
     */
    public static TextureRegion logo, shtBox;
    public static BitmapFont font;

    /**
     * Assigned only in load(), after all textures are created, and every save accessor reads or
     * writes through it.
     */
    private static Preferences prefs;

    /**
     * These hold the last values passed to setGunUps, but the getUp methods read from prefs rather
     * than from these fields.
     */
    private static int up1, up2, up3, up4;
    
    /**
     * The GUI, enemy, weapon and game textures are loaded before the font, prefs and audio.
     * Because of this order, a failure to load any texture leaves prefs unset.
     */
    public static void load() {
    	
        logoTexture = new Texture(Gdx.files.internal("logo.png"));
        logoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Takes the 512 by 114 pixel area at the top-left corner of logo.png.
        logo = new TextureRegion(logoTexture, 0, 0, 512, 114);

        loadGUI();
        loadEnemies();
        loadWeapons();
        loadGameAssests();

        font = new BitmapFont(Gdx.files.internal("text.fnt"));
        // Shrinks the font's glyphs to 30 percent of their size in text.fnt.
        font.getData().setScale(0.3f, 0.3f);

        prefs = Gdx.app.getPreferences("Tower Defense");
        gunShot = Gdx.audio.newSound(Gdx.files.internal("gun short.mp3"));
        enemyGunShot = Gdx.audio.newSound(Gdx.files.internal("enemy gun short.mp3"));
        explode = Gdx.audio.newSound(Gdx.files.internal("explosion.mp3"));
        splat = Gdx.audio.newSound(Gdx.files.internal("decapitation.mp3"));
        music = Gdx.audio.newMusic(Gdx.files.internal("music.mp3"));
        missile = Gdx.audio.newSound(Gdx.files.internal("missile launch.mp3"));
    }

    private static void loadWeapons() {
        gun1 = new Texture(Gdx.files.internal("handgun.png"));
        gun1.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        gun2 = new Texture(Gdx.files.internal("sub_machine.png"));
        gun2.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        gun3 = new Texture(Gdx.files.internal("rifle.png"));
        gun3.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        gun4 = new Texture(Gdx.files.internal("shotgun.png"));
        gun4.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        gun5 = new Texture(Gdx.files.internal("machine_gun.png"));
        gun5.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        gun6 = new Texture(Gdx.files.internal("RPG.png"));
        gun6.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        gunBox = new Texture(Gdx.files.internal("gun box select.png"));
        gunBox.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        gunCase = new Texture(Gdx.files.internal("gun case.png"));
        gunCase.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }

    private static void loadGUI() {
        playBtn = new Texture(Gdx.files.internal("play_button1.png"));
        playBtn.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        playBtnClick = new Texture(Gdx.files.internal("play_button_clicked1.png"));
        playBtnClick.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        buyBtn = new Texture(Gdx.files.internal("buy button nay.png"));
        buyBtn.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        buyBtnClick = new Texture(Gdx.files.internal("buy button yay.png"));
        buyBtnClick.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        menu = new Texture(Gdx.files.internal("pause_menu.png"));
        menu.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        menu_play = new Texture(Gdx.files.internal("pause_menu_play.png"));
        menu_play.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        menu_menu = new Texture(Gdx.files.internal("pause_menu_menu.png"));
        menu_menu.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        upgradeWindow = new Texture(Gdx.files.internal("upgrade window.png"));
        upgradeWindow.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        upgradeHighlighter = new Texture(Gdx.files.internal("upgrade highlighter.png"));
        upgradeHighlighter.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        muteOn = new Texture(Gdx.files.internal("Mute_on.png"));
        muteOn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        
        muteOff = new Texture(Gdx.files.internal("Mute_off.png"));
        muteOff.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        
        vibeOn = new Texture(Gdx.files.internal("vib_on.png"));
        vibeOn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        
        vibeOff = new Texture(Gdx.files.internal("vib_off.png"));
        vibeOff.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }

    private static void loadGameAssests() {
        enemyShot = new Texture(Gdx.files.internal("enemy_shot.png"));
        enemyShot.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        explosion = new Texture(Gdx.files.internal("explosion.png"));
        explosion.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        shooterBox = new Texture(Gdx.files.internal("shooterboxfull.png"));
        shooterBox.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        shooterBoxDamaged = new Texture(Gdx.files.internal("shooterboxdamaged.png"));
        shooterBoxDamaged.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        background = new Texture(Gdx.files.internal("background.png"));
        background.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        background2 = new Texture(Gdx.files.internal("background2.png"));
        background2.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        background3 = new Texture(Gdx.files.internal("background3.png"));
        background3.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        bulletTexture = new Texture(Gdx.files.internal("bullet1.png"));
        bulletTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        tankShot = new Texture(Gdx.files.internal("tankShot.png"));
        tankShot.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        rocketTexture = new Texture(Gdx.files.internal("rocketSmall.png"));
        rocketTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }

    private static void loadEnemies() {
        // enemyOne
        enemyOneTexture = new Texture(Gdx.files.internal("infantry.png"));
        enemyOneTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        enemyOneFinal = new Texture(Gdx.files.internal("infantry_stance.png"));
        enemyOneFinal.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // enemyTwo
        enemyTwoTexture = new Texture(Gdx.files.internal("suicide_bomber.png"));
        enemyTwoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // enemyThree
        enemyThreeTexture = new Texture(Gdx.files.internal("support.png"));
        enemyThreeTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        enemyThreeFinal = new Texture(Gdx.files.internal("support_stance.png"));
        enemyThreeFinal.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // enemyFour
        enemyFourTexture = new Texture(Gdx.files.internal("sniper.png"));
        enemyFourTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        enemyFourFinal = new Texture(Gdx.files.internal("sniper_stance.png"));
        enemyFourFinal.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // enemyFive
        enemyFiveTexture = new Texture(Gdx.files.internal("swordsman.png"));
        enemyFiveTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // enemySix
        enemySixTexture = new Texture(Gdx.files.internal("light_tank.png"));
        enemySixTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // enemySeven
        enemySevenTexture = new Texture(Gdx.files.internal("heavy_tank.png"));
        enemySevenTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // enemyEight
        enemyEightTexture = new Texture(Gdx.files.internal("bomber.png"));
        enemyEightTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

    }

    /**
     * Only the music is released here.
     */
    public static void dispose() {
        music.dispose();
    }

    public static int getWave() {
        // Returns wave 1 when no wave has been saved yet.
        return prefs.getInteger("waveNum", 1);
    }

    public static void setWave(int wave) {
        prefs.putInteger("waveNum", wave);
        prefs.flush();
    }

    public static int getScore() {
        // A new save starts with 100 money.
        return prefs.getInteger("money", 100);
    }

    /**
     * Adds to the stored money rather than replacing it, so callers pass the amount earned, not a
     * total.
     */
    public static void setScore(int money) {
    	//Determine if bonus round
    	boolean bonus = prefs.getInteger("plays", 0) % 5 - 1 == 0;
    	if (bonus) money *= 5;
    	
    	prefs.putInteger("money", getScore() + money);
        prefs.flush();
    }

    public static int getGun() {
        return prefs.getInteger("gun", 1);
    }

    public static void setGun(int gun) {
        prefs.putInteger("gun", gun);
        prefs.flush();
    }

    /**
     * Marks gun 1 as bought and flushes on every call, so the starter gun always reports owned.
     * For a gun that has never been bought the key is missing, and getBoolean returns false.
     */
    public static boolean getGunBought(int gunSelect) {
        prefs.putBoolean("gunBought1", true);
        prefs.flush();
        return prefs.getBoolean("gunBought" + Integer.toString(gunSelect));
    }

    /**
     * Keys take the form gun3up2 for gun 3, upgrade 2. Unlike the other setters this does not
     * flush, so the values reach storage only when a later flush by another setter runs.
     */
    public static void setGunUps(int gunSelect, int up1, int up2, int up3, int up4) {
        AssetLoader.up1 = up1;
        AssetLoader.up2 = up2;
        AssetLoader.up3 = up3;
        AssetLoader.up4 = up4;
        prefs.putInteger("gun" + Integer.toString(gunSelect) + "up1", up1);
        prefs.putInteger("gun" + Integer.toString(gunSelect) + "up2", up2);
        prefs.putInteger("gun" + Integer.toString(gunSelect) + "up3", up3);
        prefs.putInteger("gun" + Integer.toString(gunSelect) + "up4", up4);
    }

    /**
     * Overwrites the money with i directly, skipping the adding and the bonus multiplier in
     * setScore.
     */
    public static void resetScore(int i) {
        prefs.putInteger("money", i);
        prefs.flush();
    }

    public static void setGunBought(int gunSelect) {
        prefs.putBoolean("gunBought" + Integer.toString(gunSelect), true);
        prefs.flush();
    }

    /**
     * Clears ownership of guns 2 to 6 only. Gun 1 is left alone, and getGunBought sets it true
     * again in any case.
     */
    public static void resetGuns() {
        for (int i = 2; i <= 6; i++) {
            prefs.putBoolean("gunBought" + Integer.toString(i), false);
            prefs.flush();
        }
    }

    /**
     * Kept under a separate key from getGun's "gun", so the two selections can differ. Both
     * default to 1.
     */
    public static int getGameGun() {
        return prefs.getInteger("Game Gun", 1);
    }

    public static void setGameGun(int gunSelect) {
        prefs.putInteger("Game Gun", gunSelect);
        prefs.flush();
    }

    /**
     * An upgrade that has never been set reads as level 1, and getUp2 to getUp4 follow the same
     * pattern.
     */
    public static int getUp1(int gameGun) {
        return prefs.getInteger("gun" + Integer.toString(gameGun) + "up1", 1);
    }

    public static int getUp2(int gameGun) {
        return prefs.getInteger("gun" + Integer.toString(gameGun) + "up2", 1);
    }

    public static int getUp3(int gameGun) {
        return prefs.getInteger("gun" + Integer.toString(gameGun) + "up3", 1);
    }

    public static int getUp4(int gameGun) {
        return prefs.getInteger("gun" + Integer.toString(gameGun) + "up4", 1);
    }

    /**
     * Returns the text of level number wave, counted from 1, out of a single shared sheet. Every
     * 'b' and 'a' character in the file counts as a marker, including any that appear inside level
     * text.
     */
    public static String getLevelFile(int wave) {
        FileHandle handle = Gdx.files.internal("levels/levels sheet.txt");
        String filestring = handle.readString();
        int length = filestring.length(), startN = 0, endN = 0, countB = 0, countA = 0;

        // a level starts after its "b" marker and ends before the next level's "a" marker
        for (int i = 0; i < length; i++) {
            char c = filestring.charAt(i);

            // A one-character regex, so this matches exactly the character 'b'.
            if (Character.toString(c).matches("b")) {
                countB++;
                if (countB == wave) {
                    // Skips the marker and the one character after it. If the second 'b' is at
                    // index 20, wave 2 starts at index 22.
                    startN = i + 2;
                }
            }

            if (Character.toString(c).matches("a")) {
                countA++;
                if (countA == wave+1) {
                    // Drops the 'a' and the three characters before it. If the third 'a' is at
                    // index 50, wave 2's text ends before index 47.
                    endN = i - 3;
                    break;
                }
            }
        }

        // If fewer than wave+1 'a' markers exist, endN stays 0, and substring throws whenever
        // startN is greater than 0.
        return filestring.substring(startN, endN);
    }

    public static void setMute(boolean b) {
        prefs.putBoolean("Mute", b);
        prefs.flush();
    }

    public static boolean getMute() {
        // An unset Mute reads as false, so sound is on by default.
        return prefs.getBoolean("Mute", false);
    }

    public static boolean getVibe() {
        return prefs.getBoolean("Vibe", false);
    }

    public static void setVibe(boolean b) {
        prefs.putBoolean("Vibe", b);
        prefs.flush();
    }

    /**
     * Reads the same Mute key as getMute, so true here means muted, not that music should play.
     */
    public static boolean playMusic() {
        return prefs.getBoolean("Mute", false);
    }

    public static int getPlayNum() {
        // Defaults to 1, whereas setScore and incrementGamePlays read a missing plays key as 0.
        return prefs.getInteger("plays", 1);
    }

    public static String getBonusRound() {
        // Returns the whole bonus file unparsed, unlike getLevelFile, which slices one level out
        // of its sheet.
        FileHandle handle = Gdx.files.internal("levels/bonus.txt");
        return handle.readString();
    }
    
    public static void incrementGamePlays() {
    	// A missing plays key reads as 0, so the first call stores 1, a count that setScore treats
    	// as a bonus round.
    	prefs.putInteger("plays", prefs.getInteger("plays")+1);
    	prefs.flush();
    }
}
