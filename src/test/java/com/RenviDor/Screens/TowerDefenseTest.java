/*
 * Checks that start-up loads every asset and shows a GameScreen, and that AssetLoader's saved
 * money, guns and upgrades follow their rules.
 */
package com.RenviDor.Screens;

import com.RenviDor.BTD.TowerDefense;
import com.RenviDor.Helper.AssetLoader;
import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class TowerDefenseTest extends GameTestBase {

    @Test
    public void theStartLoadsEveryAssetAndShowsAGameScreen() throws Exception {
        // Every public static asset field is set to null first, so a non-null value afterwards
        // shows that create loaded it.
        for (Field asset : AssetLoader.class.getFields()) asset.set(null, null);

        TowerDefense game = new TowerDefense();
        // Besides loading, create starts the music unless muted.
        game.create();

        for (Field asset : AssetLoader.class.getFields()) {
            // shtBox is declared, but nothing loads or reads it
            if (!asset.getName().equals("shtBox")) assertNotNull(asset.getName(), asset.get(null));
        }
        assertTrue(game.getScreen() instanceof GameScreen);
    }

    @Test
    public void savedProgressFollowsItsRules() {
        // setScore adds, five-fold on plays 1, 6, 11 ...; resetScore overwrites
        AssetLoader.setScore(20);
        // Money starts at 100, so adding 20 on a play that is not a bonus play gives 120.
        assertEquals(120, AssetLoader.getScore());
        AssetLoader.incrementGamePlays();
        AssetLoader.setScore(20);
        // Play 1 is a bonus play, so 20 x 5 = 100 is added.
        assertEquals(220, AssetLoader.getScore());
        AssetLoader.incrementGamePlays();
        AssetLoader.setScore(20);
        // Play 2 adds at the plain rate again.
        assertEquals(240, AssetLoader.getScore());
        AssetLoader.resetScore(5);
        assertEquals(5, AssetLoader.getScore());

        // gun 1 is always owned; resetGuns keeps it and drops the others
        assertTrue(AssetLoader.getGunBought(1));
        AssetLoader.setGunBought(3);
        assertTrue(AssetLoader.getGunBought(3));
        AssetLoader.resetGuns();
        assertTrue(AssetLoader.getGunBought(1));
        assertFalse(AssetLoader.getGunBought(3));

        // upgrade levels read 1 until they are stored
        assertEquals(1, AssetLoader.getUp1(2));
        assertEquals(1, AssetLoader.getUp4(2));
        // After the gun number come its four upgrade levels, in order.
        AssetLoader.setGunUps(2, 4, 3, 2, 5);
        assertEquals(4, AssetLoader.getUp1(2));
        assertEquals(3, AssetLoader.getUp2(2));
        assertEquals(2, AssetLoader.getUp3(2));
        assertEquals(5, AssetLoader.getUp4(2));
    }
}
