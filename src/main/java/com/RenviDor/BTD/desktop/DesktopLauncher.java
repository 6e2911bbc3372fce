/*
 * Desktop entry point that opens one titled window sized to GameScreen's 800 by 480 world and runs
 * the game in it. The same world size is used by the camera and by the shot bounds.
 */
package com.RenviDor.BTD.desktop;

import com.RenviDor.BTD.TowerDefense;
import com.RenviDor.Screens.GameScreen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Tower Defense");
        config.setWindowedMode(GameScreen.GAME_WIDTH, GameScreen.GAME_HEIGHT);
        new Lwjgl3Application(new TowerDefense(), config);
    }
}
