package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameMath;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.ScreenState;
import app.core.SpriteObject;
import app.core.pool.Effect;

import platforms.Android.SolonGame;
import platforms.media.GameResources;

/**
 * Script handlers for level and menu objects. Each handler makes the given object current,
 * does its work and then restores the previous object context in GameProgress.
 */
public final class ScheduleUpdater {
    private SpriteManager world;

    public static final void setupLayout(int id, long first, long second, long third) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // put returns the Effect previously stored for this id, and it goes back to the pool. The
        // long arguments are cut to int by the casts.
        GameResources.soundPool.release((Effect) GameProgress.effectsA.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) first)));
        GameResources.soundPool.release((Effect) GameProgress.effectsB.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) second)));
        GameResources.soundPool.release((Effect) GameProgress.effectsC.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) third)));
        updateScore(GameProgress.spare0);
        // The child sprite is created only when the third argument equals exactly 2880. Otherwise
        // the method only stores the three values and updates the score.
        if (third == 2880L) {
            int spriteId = sprites.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[558], 565, 13, 40, 40,
                    Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, null, false));
            int innerId = GameProgress.spare0;
            int innerPrevious = GameProgress.spare3;
            int innerTarget = GameProgress.spare1;
            // The new sprite becomes current and the object itself becomes previousId, so
            // runEvents, setLayer and the geometry calls below refer to child and parent. The
            // three fields are put back after the child is set up.
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spriteId;
            GameProgress.spare1 = spriteId;
            LevelBuilder.runEvents(spriteId);
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            // Places the child 60480 layers from the parent, so the offset follows the parent's
            // layer rather than a fixed value.
            GameFacade.setLayer(sprites, GameProgress.store, (int) (Geometry.layer(sprites, GameProgress.spare3) + 60480L), false);
            // Shared child lists are copied before the new child is added.
            IntList children = (IntList) GameProgress.intLists.get(GameProgress.spare3);
            // A list with refCount above zero is shared with another holder. It is replaced by a
            // clone in the map so that adding the child does not change the other holder's list.
            if (children.refCount > 0) {
                GameProgress.intLists.put(GameProgress.spare3, children.clone());
                // Re-read from the map so the add below goes to the stored copy, not to the shared
                // original.
                children = (IntList) GameProgress.intLists.get(GameProgress.spare3);
            }
            children.add(GameProgress.spare0);
            // Horizontal motion is 24883200 * w / 14400 / 2880. The first division is exact
            // (24883200 = 14400 * 1728), so this is -(1728 * w / 2880), truncated toward zero. For
            // example, width 28800 gives -17280. Vertical motion is 2880 * h / 11520, a quarter of
            // the height; height 23040 gives 5760.
            setMotion(GameProgress.spare0, (int) (0L - 24883200L * Geometry.width(sprites, GameProgress.spare0) / 14400L / 2880L),
                    (int) (2880L * Geometry.height(sprites, GameProgress.spare0) / 11520L));
            // The child starts at the parent's x and y, after its motion has been set.
            placeAt(GameProgress.spare0, Geometry.x(sprites, GameProgress.spare3), Geometry.y(sprites, GameProgress.spare3));
            GameProgress.spare0 = innerId;
            GameProgress.spare3 = innerPrevious;
            GameProgress.spare1 = innerTarget;
        }
        // Restored unconditionally, so the caller's current object, target and list buffer are the
        // same on return whatever the nested calls changed.
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void refreshAll(int id, long first, long second, long third, long fourth) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // Members of group 118 react differently when the position lies right of this object's centre.
        if (first > Geometry.x(sprites, GameProgress.spare0) + 2880L * Geometry.width(sprites, GameProgress.spare0) / 5760L) {
            IntList2 group = SpriteManager.groups[118];
            // The group counter is raised for the whole loop and lowered afterwards. It is clamped
            // at zero so an unmatched decrement never leaves it negative. Slots holding -1 and
            // hidden members are skipped, and currentTarget is set to each member before its
            // handler runs.
            SpriteManager.groupCounters[118]++;
            for (int i = 0; i < group.size; i++) {
                if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                    GameProgress.spare1 = group.values[i];
                    // second, third and fourth are passed on truncated to int.
                    updateState(GameProgress.spare1, (int) second, (int) third, (int) fourth);
                }
            }
            SpriteManager.groupCounters[118]--;
            if (SpriteManager.groupCounters[118] < 0) {
                SpriteManager.groupCounters[118] = 0;
            }
        } else {
            IntList2 group = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for (int i = 0; i < group.size; i++) {
                if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                    GameProgress.spare1 = group.values[i];
                    startSequence(GameProgress.spare1, (int) second, (int) third, (int) fourth);
                }
            }
            SpriteManager.groupCounters[118]--;
            if (SpriteManager.groupCounters[118] < 0) {
                SpriteManager.groupCounters[118] = 0;
            }
        }
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void hideAll(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        IntList2 group = SpriteManager.groups[616];
        SpriteManager.groupCounters[616]++;
        for (int i = 0; i < group.size; i++) {
            if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                GameProgress.spare1 = group.values[i];
                GameProgress.store = sprites.getSprite(GameProgress.spare1);
                // Members are moved far off screen to -2880000, -2880000; they are neither hidden
                // nor removed, so later group loops still visit them.
                GameFacade.setPosition(GameProgress.store, -2880000, -2880000);
            }
        }
        SpriteManager.groupCounters[616]--;
        if (SpriteManager.groupCounters[616] < 0) {
            SpriteManager.groupCounters[616] = 0;
        }
        // currentSprite was left pointing at the last group member, so it is fetched again for
        // this object before the flag is cleared.
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setFlag(GameProgress.store, false);
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void applyFrame11(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.drawObject(sprites, GameProgress.store, 11);
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void applyFrame171(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.drawObject(sprites, GameProgress.store, 171);
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void checkCompleted(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // The level ends only when this object's effectsA value equals exactly 2880.
        if (((Effect) GameProgress.effectsA.get(GameProgress.spare0)).value == 2880L) {
            GameScreen.instance.endLevel();
        }
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void toggleSound(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // Nothing is sent unless progress[83] equals 2880. When the flag query is false, sendLayer
        // runs first, then the same packed flag as in the other branch.
        if (GameProgress.progress[83] == 2880L) {
            if (GameFacade.queryFlag(29, 0, false)) {
                GameFacade.sendPackedFlag(29, 16, 0, false);
            } else {
                GameFacade.sendLayer(29, 0);
                GameFacade.sendPackedFlag(29, 16, 0, false);
            }
        }
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void handleBack(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        if (((Effect) GameProgress.effectsB.get(GameProgress.spare0)).value == 2880L) {
            IntList2 group = SpriteManager.groups[620];
            SpriteManager.groupCounters[620]++;
            for (int i = 0; i < group.size; i++) {
                if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                    GameProgress.spare1 = group.values[i];
                    onRatingYes(GameProgress.spare1);
                }
            }
            SpriteManager.groupCounters[620]--;
            if (SpriteManager.groupCounters[620] < 0) {
                SpriteManager.groupCounters[620] = 0;
            }
        } else if (GameProgress.counters[36] == 2880L) {
            GameProgress.counters[36] = 0;
            GameProgress.counters[37] = 0;
            GameScreen.instance.showScreen(GameScreen.instance.lastScreen, false, false);
        } else {
            GameProgress.counters[36] = 0;
            GameProgress.counters[37] = 0;
            // Only this branch stops all audio before showing the fixed screen; the branch above
            // returns to lastScreen with audio left running.
            SolonGame.audio.stopAll();
            GameScreen.instance.showScreen(ScreenState.tileIndex(11520L), false, false);
        }
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void onRatingYes(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // The checks for 2880 and 5760 are separate ifs that both read effectsC again. Only the
        // first sets progress[91] and sends a tracking event; both open a link and show the frame.
        if (((Effect) GameProgress.effectsC.get(GameProgress.spare0)).value == 2880L) {
            GameProgress.progress[91] = 2880;
            GameFacade.openLink(GameResources.getAnimationPool().append(GameResources.strings[368]));
            GameFacade.showFrame(sprites, GameProgress.spare0, true);
            GameFacade.trackEvent(GameResources.getAnimationPool().append("/custom/").append("Rating/Yes"));
        }
        if (((Effect) GameProgress.effectsC.get(GameProgress.spare0)).value == 5760L) {
            GameFacade.openLink(GameResources.getAnimationPool().append(GameResources.strings[369]));
            GameFacade.showFrame(sprites, GameProgress.spare0, true);
        }
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void onRatingNo(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        GameFacade.showFrame(sprites, GameProgress.spare0, true);
        GameFacade.trackEvent(GameResources.getAnimationPool().append("/custom/").append("Rating/No"));
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void layoutRows(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // effectsA of this object is the running row index for the loop below, in steps of 2880.
        // It must start at 0, or every row shifts right. After the loop it holds 5 * 2880 = 14400.
        GameResources.soundPool.release((Effect) GameProgress.effectsA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        for (int row = 0; row < 5; row++) {
            int spriteId = sprites.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[23], 631, 17, 13, 13,
                    Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, null, false));
            int innerId = GameProgress.spare0;
            int innerPrevious = GameProgress.spare3;
            int innerTarget = GameProgress.spare1;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spriteId;
            GameProgress.spare1 = spriteId;
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            // Rows are laid out in equal slots of the child width plus 11520. The first slot
            // starts 7200/2880 = 2.5 slots left of the parent's centre, and each row moves right
            // by effectsA(parent)/2880 slots. For example, with parent x 0, parent width 28800 and
            // child width 8640, the slot is 20160 and the first row lands at 14400 - 50400 =
            // -36000. The five slots then span -36000 to 64800, which is centred on 14400.
            GameFacade.setPosition(GameProgress.store,
                    (int) (Geometry.x(sprites, GameProgress.spare3) + 2880L * Geometry.width(sprites, GameProgress.spare3) / 5760L
                    - (Geometry.width(sprites, GameProgress.spare0) + 11520L) * 7200L / 2880L
                    + ((Effect) GameProgress.effectsA.get(GameProgress.spare3)).value
                    * (Geometry.width(sprites, GameProgress.spare0) + 11520L) / 2880L),
                    (int) (Geometry.y(sprites, GameProgress.spare3) + 244800L));
            // Advances the row index after the position is computed, so row k reads k * 2880. put
            // returns the replaced Effect, which goes back to the pool; a new pooled Effect holds
            // the larger value.
            GameResources.soundPool.release((Effect) GameProgress.effectsA.put(GameProgress.spare3,
                    GameResources.getSoundPool().obtain(((Effect) GameProgress.effectsA.get(GameProgress.spare3)).value + 2880)));
            // Shared child lists are copied before the new child is added.
            IntList children = (IntList) GameProgress.effectsC.get(GameProgress.spare3);
            // Same copy-before-add rule as for shared child lists: a list still referenced
            // elsewhere is cloned, stored, and then re-read before the child is added.
            if (children.refCount > 0) {
                GameProgress.effectsC.put(GameProgress.spare3, children.clone());
                children = (IntList) GameProgress.effectsC.get(GameProgress.spare3);
            }
            children.add(GameProgress.spare0);
            GameProgress.spare0 = innerId;
            GameProgress.spare3 = innerPrevious;
            GameProgress.spare1 = innerTarget;
        }
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void onNextPressed(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        if (((Effect) GameProgress.effectsA.get(GameProgress.spare0)).value == 2880L) {
            IntList2 group = SpriteManager.groups[620];
            SpriteManager.groupCounters[620]++;
            for (int i = 0; i < group.size; i++) {
                if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                    GameProgress.spare1 = group.values[i];
                    onRatingNo(GameProgress.spare1);
                }
            }
            SpriteManager.groupCounters[620]--;
            if (SpriteManager.groupCounters[620] < 0) {
                SpriteManager.groupCounters[620] = 0;
            }
        } else if (GameProgress.counters[36] == 2880L) {
            GameProgress.counters[36] = 0;
        } else {
            GameProgress.counters[36] = 0;
        }
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void showScore(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // Text slot 0 shows counters[40], converted with GameMath.toInt.
        sprites.getSpriteBody(GameProgress.spare0).setText(0,
                GameResources.getAnimationPool().appendNumber(ScreenState.tileIndex((long) GameProgress.counters[40])), true);
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void toggleSwitch(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        if (GameFacade.queryFlag(30, 0, true)) {
            // The stored value is kept; only the Effect instance is swapped for a fresh pooled
            // one, and the old one is released.
            GameResources.soundPool.release((Effect) GameProgress.effectsA.put(GameProgress.spare0,
                    GameResources.getSoundPool().obtain((int) (long) ((Effect) GameProgress.effectsA.get(GameProgress.spare0)).value)));
        } else {
            GameFacade.sendPackedFlag(30, 156, 0, false);
        }
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void applyFrame12(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.drawObject(sprites, GameProgress.store, 12);
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void applyFrame182(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.drawObject(sprites, GameProgress.store, 182);
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void onGameOver(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        if (((Effect) GameProgress.effectsA.get(GameProgress.spare0)).value == 2880L) {
            // Resumes directly only when both settings equal 2880. Otherwise each visible member
            // of group 12 builds the panel through layoutPanels.
            if (GameMath.firstSetting == 2880L && GameMath.secondSetting == 2880L) {
                GameFacade.resumeGame();
            } else {
                IntList2 group = SpriteManager.groups[12];
                SpriteManager.groupCounters[12]++;
                for (int i = 0; i < group.size; i++) {
                    if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                        GameProgress.spare1 = group.values[i];
                        layoutPanels(GameProgress.spare1);
                    }
                }
                SpriteManager.groupCounters[12]--;
                if (SpriteManager.groupCounters[12] < 0) {
                    SpriteManager.groupCounters[12] = 0;
                }
            }
        }
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void layoutButtons(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        LevelBuilder builder = LevelBuilder.instance;
        int panelId = LevelBuilder.openWidget(632, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, true);
        int panelSavedId = GameProgress.spare0;
        int panelSavedPrevious = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = panelId;
        LevelBuilder.runEvents(panelId);
        // The panel is centred on the screen.
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        // x = viewX + (screen width - panel width) / 2, with the multiply done in long before the
        // divide. For example, screen width 460800 and panel width 288000 give viewX + 86400. The
        // width is read after runEvents, so any size change made by the panel's events is
        // included.
        GameFacade.setPosition(GameProgress.store,
                (int) (Geometry.viewX(sprites) + 2880L * ((long) Geometry.screenWidth(GameScreen.instance) - Geometry.width(sprites, GameProgress.spare0)) / 5760L),
                (int) (Geometry.viewY(sprites) + 2880L * ((long) Geometry.screenHeight(GameScreen.instance) - Geometry.height(sprites, GameProgress.spare0)) / 5760L));
        LevelBuilder secondBuilder = LevelBuilder.instance;
        int backgroundId = LevelBuilder.openWidget(639, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, true);
        int backgroundSavedId = GameProgress.spare0;
        int backgroundSavedPrevious = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = backgroundId;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        // The background widget is placed at the panel's position, so the panel must be positioned
        // first.
        GameFacade.setPosition(GameProgress.store, Geometry.x(sprites, GameProgress.spare3), Geometry.y(sprites, GameProgress.spare3));
        GameProgress.spare0 = backgroundSavedId;
        GameProgress.spare3 = backgroundSavedPrevious;
        int rightButtonId = sprites.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[21], 635, 72, 88, 24,
                Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, GameProgress.spriteData[3], false));
        int rightSavedId = GameProgress.spare0;
        int rightSavedPrevious = GameProgress.spare3;
        int rightSavedTarget = GameProgress.spare1;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = rightButtonId;
        GameProgress.spare1 = rightButtonId;
        // Data is attached before positioning; the position depends only on the widths of the
        // panel and the button.
        sprites.getSpriteBody(GameProgress.spare1).setData(GameProgress.mapData[10]);
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        // 2880 * w / 5760 is half the width. This button is centred in the right half of the
        // panel. For example, with panel width 288000 and button width 86400, x = panel x + 144000
        // + (144000 - 86400) / 2 = panel x + 172800.
        GameFacade.setPosition(GameProgress.store,
                (int) (Geometry.x(sprites, GameProgress.spare3) + 2880L * Geometry.width(sprites, GameProgress.spare3) / 5760L
                + 2880L * (2880L * Geometry.width(sprites, GameProgress.spare3) / 5760L - Geometry.width(sprites, GameProgress.spare0)) / 5760L),
                (int) (Geometry.y(sprites, GameProgress.spare3) + 426240L));
        GameProgress.spare0 = rightSavedId;
        GameProgress.spare3 = rightSavedPrevious;
        GameProgress.spare1 = rightSavedTarget;
        int leftButtonId = sprites.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[22], 637, 72, 88, 24,
                Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, GameProgress.spriteData[3], false));
        int leftSavedId = GameProgress.spare0;
        int leftSavedPrevious = GameProgress.spare3;
        int leftSavedTarget = GameProgress.spare1;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = leftButtonId;
        GameProgress.spare1 = leftButtonId;
        sprites.getSpriteBody(GameProgress.spare1).setData(GameProgress.mapData[11]);
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        // Centred in the left half of the panel. With the numbers above, x = panel x + 28800.
        GameFacade.setPosition(GameProgress.store,
                (int) (Geometry.x(sprites, GameProgress.spare3)
                + 2880L * (2880L * Geometry.width(sprites, GameProgress.spare3) / 5760L - Geometry.width(sprites, GameProgress.spare0)) / 5760L),
                (int) (Geometry.y(sprites, GameProgress.spare3) + 426240L));
        GameProgress.spare0 = leftSavedId;
        GameProgress.spare3 = leftSavedPrevious;
        GameProgress.spare1 = leftSavedTarget;
        LevelBuilder thirdBuilder = LevelBuilder.instance;
        int firstDecorId = LevelBuilder.dispatchCommand(634, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, 72, true);
        int firstDecorSavedId = GameProgress.spare0;
        int firstDecorSavedPrevious = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = firstDecorId;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        // The decorations sit at fixed offsets from the panel's top-left corner, not scaled to its
        // size.
        GameFacade.setPosition(GameProgress.store, (int) (Geometry.x(sprites, GameProgress.spare3) + 132480L),
                (int) (Geometry.y(sprites, GameProgress.spare3) + 25920L));
        GameProgress.spare0 = firstDecorSavedId;
        GameProgress.spare3 = firstDecorSavedPrevious;
        LevelBuilder fourthBuilder = LevelBuilder.instance;
        int secondDecorId = LevelBuilder.dispatchCommand(638, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, 72, true);
        int secondDecorSavedId = GameProgress.spare0;
        int secondDecorSavedPrevious = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = secondDecorId;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store, (int) (Geometry.x(sprites, GameProgress.spare3) + 51840L),
                (int) (Geometry.y(sprites, GameProgress.spare3) + 126720L));
        GameProgress.spare0 = secondDecorSavedId;
        GameProgress.spare3 = secondDecorSavedPrevious;
        // Unwinds the panel context. The outer save does not hold previousId, so this restore is
        // what returns previousId to the caller's value. The next line then overwrites currentId
        // again with the outer saved value.
        GameProgress.spare0 = panelSavedId;
        GameProgress.spare3 = panelSavedPrevious;
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void layoutPanels(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        IntList2 group = SpriteManager.groups[646];
        SpriteManager.groupCounters[646]++;
        for (int i = 0; i < group.size; i++) {
            if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                GameProgress.spare1 = group.values[i];
                // Clears effectsA to 0 for every visible member of group 646 before the panel is
                // built; resetCounters2 sets the same entries to 2880.
                GameResources.soundPool.release((Effect) GameProgress.effectsA.put(GameProgress.spare1, GameResources.getSoundPool().obtain(0)));
            }
        }
        SpriteManager.groupCounters[646]--;
        if (SpriteManager.groupCounters[646] < 0) {
            SpriteManager.groupCounters[646] = 0;
        }
        LevelBuilder builder = LevelBuilder.instance;
        int panelId = LevelBuilder.openWidget(632, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, true);
        int panelSavedId = GameProgress.spare0;
        int panelSavedPrevious = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = panelId;
        LevelBuilder.runEvents(panelId);
        // The panel is centred on the screen.
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        // Same centring as in layoutButtons: half the free screen space on each axis, measured
        // after the panel's events have run.
        GameFacade.setPosition(GameProgress.store,
                (int) (Geometry.viewX(sprites) + 2880L * ((long) Geometry.screenWidth(GameScreen.instance) - Geometry.width(sprites, GameProgress.spare0)) / 5760L),
                (int) (Geometry.viewY(sprites) + 2880L * ((long) Geometry.screenHeight(GameScreen.instance) - Geometry.height(sprites, GameProgress.spare0)) / 5760L));
        LevelBuilder secondBuilder = LevelBuilder.instance;
        int backgroundId = LevelBuilder.openWidget(641, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, true);
        int backgroundSavedId = GameProgress.spare0;
        int backgroundSavedPrevious = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = backgroundId;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store, Geometry.x(sprites, GameProgress.spare3), Geometry.y(sprites, GameProgress.spare3));
        GameProgress.spare0 = backgroundSavedId;
        GameProgress.spare3 = backgroundSavedPrevious;
        // Three buttons, each centred in one third of the panel width.
        int rightButtonId = sprites.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[15], 640, 72, 58, 20,
                Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, GameProgress.spriteData[3], false));
        int rightSavedId = GameProgress.spare0;
        int rightSavedPrevious = GameProgress.spare3;
        int rightSavedTarget = GameProgress.spare1;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = rightButtonId;
        GameProgress.spare1 = rightButtonId;
        sprites.getSpriteBody(GameProgress.spare1).setData(GameProgress.mapData[6]);
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        // 1920/2880 is two thirds of the panel width and 2880/8640 is one third. This button is
        // centred in the last third. For example, with panel width 259200 and button width 57600,
        // a third is 86400, the inset is (86400 - 57600) / 2 = 14400, and x = panel x + 172800 +
        // 14400.
        GameFacade.setPosition(GameProgress.store,
                (int) (Geometry.x(sprites, GameProgress.spare3) + Geometry.width(sprites, GameProgress.spare3) * 1920L / 2880L
                + 2880L * (2880L * Geometry.width(sprites, GameProgress.spare3) / 8640L - Geometry.width(sprites, GameProgress.spare0)) / 5760L),
                (int) (Geometry.y(sprites, GameProgress.spare3) + 426240L));
        GameProgress.spare0 = rightSavedId;
        GameProgress.spare3 = rightSavedPrevious;
        GameProgress.spare1 = rightSavedTarget;
        int leftButtonId = sprites.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[16], 643, 72, 58, 20,
                Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, GameProgress.spriteData[3], false));
        int leftSavedId = GameProgress.spare0;
        int leftSavedPrevious = GameProgress.spare3;
        int leftSavedTarget = GameProgress.spare1;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = leftButtonId;
        GameProgress.spare1 = leftButtonId;
        sprites.getSpriteBody(GameProgress.spare1).setData(GameProgress.mapData[7]);
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        // Centred in the first third of the panel. With the numbers above, x = panel x + 14400.
        GameFacade.setPosition(GameProgress.store,
                (int) (Geometry.x(sprites, GameProgress.spare3)
                + 2880L * (2880L * Geometry.width(sprites, GameProgress.spare3) / 8640L - Geometry.width(sprites, GameProgress.spare0)) / 5760L),
                (int) (Geometry.y(sprites, GameProgress.spare3) + 426240L));
        GameProgress.spare0 = leftSavedId;
        GameProgress.spare3 = leftSavedPrevious;
        GameProgress.spare1 = leftSavedTarget;
        int middleButtonId = sprites.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[17], 644, 72, 58, 20,
                Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, GameProgress.spriteData[3], false));
        int middleSavedId = GameProgress.spare0;
        int middleSavedPrevious = GameProgress.spare3;
        int middleSavedTarget = GameProgress.spare1;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = middleButtonId;
        GameProgress.spare1 = middleButtonId;
        sprites.getSpriteBody(GameProgress.spare1).setData(GameProgress.mapData[8]);
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        // Centred in the middle third, starting one third in. With the numbers above, x = panel x
        // + 86400 + 14400 = panel x + 100800.
        GameFacade.setPosition(GameProgress.store,
                (int) (Geometry.x(sprites, GameProgress.spare3) + 2880L * Geometry.width(sprites, GameProgress.spare3) / 8640L
                + 2880L * (2880L * Geometry.width(sprites, GameProgress.spare3) / 8640L - Geometry.width(sprites, GameProgress.spare0)) / 5760L),
                (int) (Geometry.y(sprites, GameProgress.spare3) + 426240L));
        GameProgress.spare0 = middleSavedId;
        GameProgress.spare3 = middleSavedPrevious;
        GameProgress.spare1 = middleSavedTarget;
        LevelBuilder thirdBuilder = LevelBuilder.instance;
        int firstDecorId = LevelBuilder.dispatchCommand(634, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, 72, true);
        int firstDecorSavedId = GameProgress.spare0;
        int firstDecorSavedPrevious = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = firstDecorId;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store, (int) (Geometry.x(sprites, GameProgress.spare3) + 132480L),
                (int) (Geometry.y(sprites, GameProgress.spare3) + 25920L));
        GameProgress.spare0 = firstDecorSavedId;
        GameProgress.spare3 = firstDecorSavedPrevious;
        LevelBuilder fourthBuilder = LevelBuilder.instance;
        int secondDecorId = LevelBuilder.dispatchCommand(638, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, 72, true);
        int secondDecorSavedId = GameProgress.spare0;
        int secondDecorSavedPrevious = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = secondDecorId;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store, (int) (Geometry.x(sprites, GameProgress.spare3) + 51840L),
                (int) (Geometry.y(sprites, GameProgress.spare3) + 126720L));
        GameProgress.spare0 = secondDecorSavedId;
        GameProgress.spare3 = secondDecorSavedPrevious;
        // Same unwinding as in layoutButtons: previousId comes back only through the panel
        // restore.
        GameProgress.spare0 = panelSavedId;
        GameProgress.spare3 = panelSavedPrevious;
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }

    public static final void resetCounters2(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.spare0;
        int savedTarget = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = id;
        IntList2 group = SpriteManager.groups[633];
        SpriteManager.groupCounters[633]++;
        for (int i = 0; i < group.size; i++) {
            if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                GameProgress.spare1 = group.values[i];
                GameFacade.showFrame(sprites, GameProgress.spare1, true);
            }
        }
        SpriteManager.groupCounters[633]--;
        if (SpriteManager.groupCounters[633] < 0) {
            SpriteManager.groupCounters[633] = 0;
        }
        IntList2 secondGroup = SpriteManager.groups[646];
        SpriteManager.groupCounters[646]++;
        for (int i = 0; i < secondGroup.size; i++) {
            if (secondGroup.values[i] != -1 && !sprites.getSprite(secondGroup.values[i]).isHidden()) {
                GameProgress.spare1 = secondGroup.values[i];
                // Sets effectsA to 2880 for visible members of group 646, after group 633 members
                // have shown their frame.
                GameResources.soundPool.release((Effect) GameProgress.effectsA.put(GameProgress.spare1, GameResources.getSoundPool().obtain(2880)));
            }
        }
        SpriteManager.groupCounters[646]--;
        if (SpriteManager.groupCounters[646] < 0) {
            SpriteManager.groupCounters[646] = 0;
        }
        GameProgress.spare0 = savedId;
        GameProgress.spare1 = savedTarget;
        GameProgress.scratchA = savedList;
    }
}
