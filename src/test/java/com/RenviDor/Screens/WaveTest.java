/*
 * Follows a wave through a real GameScreen. The bonus map's and wave 1's column-0 infantry arrive
 * in their rows, walk left at 30 a second, and are joined by column 1 a second later. They stop at
 * x 100, and once they are shot the next wave is saved and a new play begins. Also checks that
 * every manager places its enemies on each new wave, and that the level sheet gives nine equal
 * rows of valid digits for every wave.
 */
package com.RenviDor.Screens;

import com.RenviDor.BTD.TowerDefense;
import com.RenviDor.Helper.AssetLoader;
import com.RenviDor.ObectManagers.Bullet;
import com.RenviDor.ObectManagers.Enemy1;
import com.RenviDor.ObectManagers.Enemy2;
import com.RenviDor.ObectManagers.Enemy3;
import com.RenviDor.ObectManagers.Enemy4;
import com.RenviDor.ObectManagers.Enemy6;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class WaveTest extends GameTestBase {

    @Test
    public void aWaveArrivesMarchesStopsAndIsCleared() {
        TowerDefense game = new TowerDefense();
        // Progress was cleared, so this first screen makes play 1.
        game.setScreen(new GameScreen(game)); // play 1, a bonus play
        // 55 frames pass the one second at which column 0 enters, but not column 1's entry.
        List<Vector2> arrived = frames(game, 55, AssetLoader.enemyOneTexture);
        assertEquals(rowsWithInfantry(AssetLoader.getBonusRound(), 0), heights(arrived));

        // Wave 1 is expected because progress was cleared and the bonus play kept the wave.
        GameScreen screen = new GameScreen(game); // play 2: wave 1
        game.setScreen(screen);
        String map = AssetLoader.getLevelFile(1);

        // at one second, column 0 comes in at the right edge, in its rows
        arrived = frames(game, 55, AssetLoader.enemyOneTexture);
        assertEquals(rowsWithInfantry(map, 0), heights(arrived));
        // Just entered at the right edge, within 10 units of 800.
        for (Vector2 enemy : arrived) assertTrue(enemy.x > 790 && enemy.x <= GameScreen.GAME_WIDTH);

        // and walks left at 30 a second
        List<Vector2> walked = frames(game, 1, AssetLoader.enemyOneTexture);
        // One frame of 0.02 s is 0.6 units of walking.
        assertEquals(arrived.get(0).x - 30 * DELTA, walked.get(0).x, 0.01f);

        // a second later column 1 follows
        List<Vector2> more = frames(game, 50, AssetLoader.enemyOneTexture);
        // At about 2.1 s column 1 has entered too, while column 0 is still walking.
        assertEquals(arrived.size() + rowsWithInfantry(map, 1).size(), more.size());

        // each stops at x 100 and takes its stance
        for (int i = 0; i < 3000 && !frames(game, 1, AssetLoader.enemyOneTexture).isEmpty(); i++) {
        }
        // The empty loop above does all its work in its condition, rendering one frame per test
        // until no enemy is drawn walking. Here zero frames means only the recording draw.
        List<Vector2> stances = frames(game, 0, AssetLoader.enemyOneFinal);
        assertEquals(more.size(), stances.size());
        // A stance may stand up to one unit short of 100.
        for (Vector2 enemy : stances) assertTrue(enemy.x > 99 && enemy.x <= 100);

        // once all are shot, the next wave is saved and a new play begins
        AssetLoader.setGunUps(1, 1000, 1, 1, 1);
        for (int i = 0; i < 50 && game.getScreen() == screen; i++) {
            // Aimed near the middle of each stance, and re-aimed every 10 frames at the positions
            // last drawn.
            for (Vector2 enemy : stances) Bullet.fire(enemy.x + 12, enemy.y + 16);
            stances = frames(game, 10, AssetLoader.enemyOneFinal);
        }
        assertNotSame(screen, game.getScreen());
        // Wave 1 was cleared on play 2, which is no bonus play, so the saved wave rises to 2.
        assertEquals(2, AssetLoader.getWave());
    }

    @Test
    public void everyManagerBringsInColumnZeroWaveAfterWave() {
        Enemy1 infantry = new Enemy1(AssetLoader.enemyOneTexture, GameScreen.GAME_WIDTH, GameScreen.GAME_HEIGHT, AssetLoader.enemyOneFinal, AssetLoader.enemyShot);
        Enemy2 bombers = new Enemy2(AssetLoader.enemyTwoTexture, GameScreen.GAME_WIDTH, GameScreen.GAME_HEIGHT, AssetLoader.explosion, AssetLoader.enemyShot);
        Enemy3 support = new Enemy3(AssetLoader.enemyThreeTexture, GameScreen.GAME_WIDTH, GameScreen.GAME_HEIGHT, AssetLoader.enemyThreeFinal, AssetLoader.enemyShot);
        Enemy4 snipers = new Enemy4(AssetLoader.enemyFourTexture, GameScreen.GAME_WIDTH, GameScreen.GAME_HEIGHT, AssetLoader.enemyFourFinal, AssetLoader.enemyShot);
        Enemy6 tanks = new Enemy6(AssetLoader.enemySixTexture, GameScreen.GAME_WIDTH, GameScreen.GAME_HEIGHT, AssetLoader.enemySixTexture, AssetLoader.tankShot);
        // Row digits 1, 2, 3, 4 and 6 each give one manager one enemy in column 0; the other
        // columns are empty.
        String map = "10000\n20000\n30000\n40000\n60000\n00000\n00000\n00000\n00000\n";
        for (int wave = 1; wave <= 2; wave++) {
            infantry.newWave(null, map);
            bombers.newWave(null, map);
            support.newWave(null, map);
            snipers.newWave(null, map);
            tanks.newWave(null, map);
            // The second newWave keeps the first wave's enemy, so each manager draws two walking
            // enemies at the end.
            for (int i = 0; i < 300; i++) {
                infantry.update(DELTA);
                bombers.update(DELTA);
                support.update(DELTA);
                snipers.update(DELTA);
                tanks.update(DELTA);
            }
        }
        Recorder drawn = new Recorder();
        infantry.draw(drawn);
        bombers.draw(drawn);
        support.draw(drawn);
        snipers.draw(drawn);
        tanks.draw(drawn);
        for (Texture walking : new Texture[] {AssetLoader.enemyOneTexture, AssetLoader.enemyTwoTexture,
                AssetLoader.enemyThreeTexture, AssetLoader.enemyFourTexture, AssetLoader.enemySixTexture}) {
            assertEquals(2, drawn.drawn(walking).size());
        }
    }

    @Test
    public void theSheetGivesNineEqualRowsForEachWave() {
        String sheet = Gdx.files.internal("levels/levels sheet.txt").readString();
        // Counts the letter b in the sheet, one per wave; the -1 limit keeps trailing empty parts
        // so the count is exact.
        int waves = sheet.split("b", -1).length - 1;
        assertTrue(waves >= 10);
        for (int wave = 1; wave <= waves; wave++) {
            String level = AssetLoader.getLevelFile(wave);
            // The first row's length sets the width every row must match.
            int width = level.indexOf('\n');
            // Only the digits 0 to 4 and 6 are allowed, in exactly nine rows, each ending in a
            // newline.
            assertTrue(level, level.matches("([0-46]{" + width + "}\n){9}"));
        }
    }

    private static List<Float> rowsWithInfantry(String map, int column) {
        List<Float> heights = new ArrayList<Float>();
        String[] rows = map.split("\n");
        for (int i = 0; i < 9; i++) {
            // Expected y of infantry in row i of this column: 48 per row from 20, plus column % 5
            // - 3. Example: row 4, column 0 gives 192 + 20 + 0 - 3 = 209.
            if (rows[i].charAt(column) == '1') heights.add(48f * i + 20 + column % 5 - 3);
        }
        return heights;
    }

    private static List<Float> heights(List<Vector2> enemies) {
        List<Float> heights = new ArrayList<Float>();
        for (Vector2 enemy : enemies) heights.add(enemy.y);
        return heights;
    }
}
