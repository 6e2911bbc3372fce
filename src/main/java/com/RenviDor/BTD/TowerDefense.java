/*
 * Starts the game by loading every asset, looping the music unless the saved mute setting is on,
 * and opening the first play. On exit it frees the screen first, then the assets.
 */
package com.RenviDor.BTD;

import com.RenviDor.Helper.AssetLoader;
import com.RenviDor.Screens.GameScreen;
import com.badlogic.gdx.Game;

public class TowerDefense extends Game {

    @Override
    public void create() {
        AssetLoader.load();
        if (!AssetLoader.getMute()) {
            AssetLoader.music.setLooping(true);
            AssetLoader.music.play();
        }
        setScreen(new GameScreen(this));
    }

    @Override
    public void dispose() {
        super.dispose();
        AssetLoader.dispose();
    }
}
