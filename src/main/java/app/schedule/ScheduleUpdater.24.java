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
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        // put returns the Effect previously stored for this id, and it goes back to the pool. The
        // long arguments are cut to int by the casts.
        GameResources.soundPool.release((Effect) GameProgress.effectsA.put(GameProgress.currentId, GameResources.getSoundPool().obtain((int) first)));
        GameResources.soundPool.release((Effect) GameProgress.effectsB.put(GameProgress.currentId, GameResources.getSoundPool().obtain((int) second)));
        GameResources.soundPool.release((Effect) GameProgress.effectsC.put(GameProgress.currentId, GameResources.getSoundPool().obtain((int) third)));
        updateScore(GameProgress.currentId);
        // The child sprite is created only when the third argument equals exactly 2880. Otherwise
        // the method only stores the three values and updates the score.
        if (third == 2880L) {
            int spriteId = sprites.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[558], 565, 13, 40, 40,
                    Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, null, false));
            int innerId = GameProgress.currentId;
            int innerPrevious = GameProgress.previousId;
            int innerTarget = GameProgress.currentTarget;
            // The new sprite becomes current and the object itself becomes previousId, so
            // runEvents, setLayer and the geometry calls below refer to child and parent. The
            // three fields are put back after the child is set up.
            GameProgress.previousId = GameProgress.currentId;
            GameProgress.currentId = spriteId;
            GameProgress.currentTarget = spriteId;
            LevelBuilder.runEvents(spriteId);
            GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
            // Places the child 60480 layers from the parent, so the offset follows the parent's
            // layer rather than a fixed value.
            GameFacade.setLayer(sprites, GameProgress.currentSprite, (int) (Geometry.layer(sprites, GameProgress.previousId) + 60480L), false);
            // Shared child lists are copied before the new child is added.
            IntList children = (IntList) GameProgress.intLists.get(GameProgress.previousId);
            // A list with refCount above zero is shared with another holder. It is replaced by a
            // clone in the map so that adding the child does not change the other holder's list.
            if (children.refCount > 0) {
                GameProgress.intLists.put(GameProgress.previousId, children.clone());
                // Re-read from the map so the add below goes to the stored copy, not to the shared
                // original.
                children = (IntList) GameProgress.intLists.get(GameProgress.previousId);
            }
            children.add(GameProgress.currentId);
            // Horizontal motion is 24883200 * w / 14400 / 2880. The first division is exact
            // (24883200 = 14400 * 1728), so this is -(1728 * w / 2880), truncated toward zero. For
            // example, width 28800 gives -17280. Vertical motion is 2880 * h / 11520, a quarter of
            // the height; height 23040 gives 5760.
            setMotion(GameProgress.currentId, (int) (0L - 24883200L * Geometry.width(sprites, GameProgress.currentId) / 14400L / 2880L),
                    (int) (2880L * Geometry.height(sprites, GameProgress.currentId) / 11520L));
            // The child starts at the parent's x and y, after its motion has been set.
            placeAt(GameProgress.currentId, Geometry.x(sprites, GameProgress.previousId), Geometry.y(sprites, GameProgress.previousId));
            GameProgress.currentId = innerId;
            GameProgress.previousId = innerPrevious;
            GameProgress.currentTarget = innerTarget;
        }
        // Restored unconditionally, so the caller's current object, target and list buffer are the
        // same on return whatever the nested calls changed.
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void refreshAll(int id, long first, long second, long third, long fourth) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        // Members of group 118 react differently when the position lies right of this object's centre.
        if (first > Geometry.x(sprites, GameProgress.currentId) + 2880L * Geometry.width(sprites, GameProgress.currentId) / 5760L) {
            IntList2 group = SpriteManager.groups[118];
            // The group counter is raised for the whole loop and lowered afterwards. It is clamped
            // at zero so an unmatched decrement never leaves it negative. Slots holding -1 and
            // hidden members are skipped, and currentTarget is set to each member before its
            // handler runs.
            SpriteManager.groupCounters[118]++;
            for (int i = 0; i < group.count; i++) {
                if (group.items[i] != -1 && !sprites.getSprite(group.items[i]).isHidden()) {
                    GameProgress.currentTarget = group.items[i];
                    // second, third and fourth are passed on truncated to int.
                    updateState(GameProgress.currentTarget, (int) second, (int) third, (int) fourth);
                }
            }
            SpriteManager.groupCounters[118]--;
            if (SpriteManager.groupCounters[118] < 0) {
                SpriteManager.groupCounters[118] = 0;
            }
        } else {
            IntList2 group = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for (int i = 0; i < group.count; i++) {
                if (group.items[i] != -1 && !sprites.getSprite(group.items[i]).isHidden()) {
                    GameProgress.currentTarget = group.items[i];
                    startSequence(GameProgress.currentTarget, (int) second, (int) third, (int) fourth);
                }
            }
            SpriteManager.groupCounters[118]--;
            if (SpriteManager.groupCounters[118] < 0) {
                SpriteManager.groupCounters[118] = 0;
            }
        }
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void hideAll(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        IntList2 group = SpriteManager.groups[616];
        SpriteManager.groupCounters[616]++;
        for (int i = 0; i < group.count; i++) {
            if (group.items[i] != -1 && !sprites.getSprite(group.items[i]).isHidden()) {
                GameProgress.currentTarget = group.items[i];
                GameProgress.currentSprite = sprites.getSprite(GameProgress.currentTarget);
                // Members are moved far off screen to -2880000, -2880000; they are neither hidden
                // nor removed, so later group loops still visit them.
                GameFacade.setPosition(GameProgress.currentSprite, -2880000, -2880000);
            }
        }
        SpriteManager.groupCounters[616]--;
        if (SpriteManager.groupCounters[616] < 0) {
            SpriteManager.groupCounters[616] = 0;
        }
        // currentSprite was left pointing at the last group member, so it is fetched again for
        // this object before the flag is cleared.
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        GameFacade.setFlag(GameProgress.currentSprite, false);
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void applyFrame11(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        GameFacade.drawObject(sprites, GameProgress.currentSprite, 11);
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void applyFrame171(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        GameFacade.drawObject(sprites, GameProgress.currentSprite, 171);
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void checkCompleted(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        // The level ends only when this object's effectsA value equals exactly 2880.
        if (((Effect) GameProgress.effectsA.get(GameProgress.currentId)).value == 2880L) {
            GameScreen.instance.endLevel();
        }
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void toggleSound(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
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
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void handleBack(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        if (((Effect) GameProgress.effectsB.get(GameProgress.currentId)).value == 2880L) {
            IntList2 group = SpriteManager.groups[620];
            SpriteManager.groupCounters[620]++;
            for (int i = 0; i < group.count; i++) {
                if (group.items[i] != -1 && !sprites.getSprite(group.items[i]).isHidden()) {
                    GameProgress.currentTarget = group.items[i];
                    onRatingYes(GameProgress.currentTarget);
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
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void onRatingYes(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        // The checks for 2880 and 5760 are separate ifs that both read effectsC again. Only the
        // first sets progress[91] and sends a tracking event; both open a link and show the frame.
        if (((Effect) GameProgress.effectsC.get(GameProgress.currentId)).value == 2880L) {
            GameProgress.progress[91] = 2880;
            GameFacade.openLink(GameResources.getAnimationPool().append(GameResources.strings[368]));
            GameFacade.showFrame(sprites, GameProgress.currentId, true);
            GameFacade.trackEvent(GameResources.getAnimationPool().append("/custom/").append("Rating/Yes"));
        }
        if (((Effect) GameProgress.effectsC.get(GameProgress.currentId)).value == 5760L) {
            GameFacade.openLink(GameResources.getAnimationPool().append(GameResources.strings[369]));
            GameFacade.showFrame(sprites, GameProgress.currentId, true);
        }
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void onRatingNo(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        GameFacade.showFrame(sprites, GameProgress.currentId, true);
        GameFacade.trackEvent(GameResources.getAnimationPool().append("/custom/").append("Rating/No"));
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void layoutRows(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        // effectsA of this object is the running row index for the loop below, in steps of 2880.
        // It must start at 0, or every row shifts right. After the loop it holds 5 * 2880 = 14400.
        GameResources.soundPool.release((Effect) GameProgress.effectsA.put(GameProgress.currentId, GameResources.getSoundPool().obtain(0)));
        for (int row = 0; row < 5; row++) {
            int spriteId = sprites.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[23], 631, 17, 13, 13,
                    Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, null, false));
            int innerId = GameProgress.currentId;
            int innerPrevious = GameProgress.previousId;
            int innerTarget = GameProgress.currentTarget;
            GameProgress.previousId = GameProgress.currentId;
            GameProgress.currentId = spriteId;
            GameProgress.currentTarget = spriteId;
            GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
            // Rows are laid out in equal slots of the child width plus 11520. The first slot
            // starts 7200/2880 = 2.5 slots left of the parent's centre, and each row moves right
            // by effectsA(parent)/2880 slots. For example, with parent x 0, parent width 28800 and
            // child width 8640, the slot is 20160 and the first row lands at 14400 - 50400 =
            // -36000. The five slots then span -36000 to 64800, which is centred on 14400.
            GameFacade.setPosition(GameProgress.currentSprite,
                    (int) (Geometry.x(sprites, GameProgress.previousId) + 2880L * Geometry.width(sprites, GameProgress.previousId) / 5760L
                    - (Geometry.width(sprites, GameProgress.currentId) + 11520L) * 7200L / 2880L
                    + ((Effect) GameProgress.effectsA.get(GameProgress.previousId)).value
                    * (Geometry.width(sprites, GameProgress.currentId) + 11520L) / 2880L),
                    (int) (Geometry.y(sprites, GameProgress.previousId) + 244800L));
            // Advances the row index after the position is computed, so row k reads k * 2880. put
            // returns the replaced Effect, which goes back to the pool; a new pooled Effect holds
            // the larger value.
            GameResources.soundPool.release((Effect) GameProgress.effectsA.put(GameProgress.previousId,
                    GameResources.getSoundPool().obtain(((Effect) GameProgress.effectsA.get(GameProgress.previousId)).value + 2880)));
            // Shared child lists are copied before the new child is added.
            IntList children = (IntList) GameProgress.effectsC.get(GameProgress.previousId);
            // Same copy-before-add rule as for shared child lists: a list still referenced
            // elsewhere is cloned, stored, and then re-read before the child is added.
            if (children.refCount > 0) {
                GameProgress.effectsC.put(GameProgress.previousId, children.clone());
                children = (IntList) GameProgress.effectsC.get(GameProgress.previousId);
            }
            children.add(GameProgress.currentId);
            GameProgress.currentId = innerId;
            GameProgress.previousId = innerPrevious;
            GameProgress.currentTarget = innerTarget;
        }
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void onNextPressed(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        if (((Effect) GameProgress.effectsA.get(GameProgress.currentId)).value == 2880L) {
            IntList2 group = SpriteManager.groups[620];
            SpriteManager.groupCounters[620]++;
            for (int i = 0; i < group.count; i++) {
                if (group.items[i] != -1 && !sprites.getSprite(group.items[i]).isHidden()) {
                    GameProgress.currentTarget = group.items[i];
                    onRatingNo(GameProgress.currentTarget);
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
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void showScore(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        // Text slot 0 shows counters[40], converted with GameMath.toInt.
        sprites.getSpriteBody(GameProgress.currentId).setText(0,
                GameResources.getAnimationPool().appendNumber(ScreenState.tileIndex((long) GameProgress.counters[40])), true);
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void toggleSwitch(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        if (GameFacade.queryFlag(30, 0, true)) {
            // The stored value is kept; only the Effect instance is swapped for a fresh pooled
            // one, and the old one is released.
            GameResources.soundPool.release((Effect) GameProgress.effectsA.put(GameProgress.currentId,
                    GameResources.getSoundPool().obtain((int) (long) ((Effect) GameProgress.effectsA.get(GameProgress.currentId)).value)));
        } else {
            GameFacade.sendPackedFlag(30, 156, 0, false);
        }
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void applyFrame12(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        GameFacade.drawObject(sprites, GameProgress.currentSprite, 12);
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void applyFrame182(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        GameFacade.drawObject(sprites, GameProgress.currentSprite, 182);
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void onGameOver(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        if (((Effect) GameProgress.effectsA.get(GameProgress.currentId)).value == 2880L) {
            // Resumes directly only when both settings equal 2880. Otherwise each visible member
            // of group 12 builds the panel through layoutPanels.
            if (GameMath.firstSetting == 2880L && GameMath.secondSetting == 2880L) {
                GameFacade.resumeGame();
            } else {
                IntList2 group = SpriteManager.groups[12];
                SpriteManager.groupCounters[12]++;
                for (int i = 0; i < group.count; i++) {
                    if (group.items[i] != -1 && !sprites.getSprite(group.items[i]).isHidden()) {
                        GameProgress.currentTarget = group.items[i];
                        layoutPanels(GameProgress.currentTarget);
                    }
                }
                SpriteManager.groupCounters[12]--;
                if (SpriteManager.groupCounters[12] < 0) {
                    SpriteManager.groupCounters[12] = 0;
                }
            }
        }
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void layoutButtons(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        LevelBuilder builder = LevelBuilder.instance;
        int panelId = LevelBuilder.openWidget(632, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, true);
        int panelSavedId = GameProgress.currentId;
        int panelSavedPrevious = GameProgress.previousId;
        GameProgress.previousId = GameProgress.currentId;
        GameProgress.currentId = panelId;
        LevelBuilder.runEvents(panelId);
        // The panel is centred on the screen.
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        // x = viewX + (screen width - panel width) / 2, with the multiply done in long before the
        // divide. For example, screen width 460800 and panel width 288000 give viewX + 86400. The
        // width is read after runEvents, so any size change made by the panel's events is
        // included.
        GameFacade.setPosition(GameProgress.currentSprite,
                (int) (Geometry.viewX(sprites) + 2880L * ((long) Geometry.screenWidth(GameScreen.instance) - Geometry.width(sprites, GameProgress.currentId)) / 5760L),
                (int) (Geometry.viewY(sprites) + 2880L * ((long) Geometry.screenHeight(GameScreen.instance) - Geometry.height(sprites, GameProgress.currentId)) / 5760L));
        LevelBuilder secondBuilder = LevelBuilder.instance;
        int backgroundId = LevelBuilder.openWidget(639, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, true);
        int backgroundSavedId = GameProgress.currentId;
        int backgroundSavedPrevious = GameProgress.previousId;
        GameProgress.previousId = GameProgress.currentId;
        GameProgress.currentId = backgroundId;
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        // The background widget is placed at the panel's position, so the panel must be positioned
        // first.
        GameFacade.setPosition(GameProgress.currentSprite, Geometry.x(sprites, GameProgress.previousId), Geometry.y(sprites, GameProgress.previousId));
        GameProgress.currentId = backgroundSavedId;
        GameProgress.previousId = backgroundSavedPrevious;
        int rightButtonId = sprites.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[21], 635, 72, 88, 24,
                Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, GameProgress.spriteData[3], false));
        int rightSavedId = GameProgress.currentId;
        int rightSavedPrevious = GameProgress.previousId;
        int rightSavedTarget = GameProgress.currentTarget;
        GameProgress.previousId = GameProgress.currentId;
        GameProgress.currentId = rightButtonId;
        GameProgress.currentTarget = rightButtonId;
        // Data is attached before positioning; the position depends only on the widths of the
        // panel and the button.
        sprites.getSpriteBody(GameProgress.currentTarget).setData(GameProgress.mapData[10]);
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        // 2880 * w / 5760 is half the width. This button is centred in the right half of the
        // panel. For example, with panel width 288000 and button width 86400, x = panel x + 144000
        // + (144000 - 86400) / 2 = panel x + 172800.
        GameFacade.setPosition(GameProgress.currentSprite,
                (int) (Geometry.x(sprites, GameProgress.previousId) + 2880L * Geometry.width(sprites, GameProgress.previousId) / 5760L
                + 2880L * (2880L * Geometry.width(sprites, GameProgress.previousId) / 5760L - Geometry.width(sprites, GameProgress.currentId)) / 5760L),
                (int) (Geometry.y(sprites, GameProgress.previousId) + 426240L));
        GameProgress.currentId = rightSavedId;
        GameProgress.previousId = rightSavedPrevious;
        GameProgress.currentTarget = rightSavedTarget;
        int leftButtonId = sprites.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[22], 637, 72, 88, 24,
                Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, GameProgress.spriteData[3], false));
        int leftSavedId = GameProgress.currentId;
        int leftSavedPrevious = GameProgress.previousId;
        int leftSavedTarget = GameProgress.currentTarget;
        GameProgress.previousId = GameProgress.currentId;
        GameProgress.currentId = leftButtonId;
        GameProgress.currentTarget = leftButtonId;
        sprites.getSpriteBody(GameProgress.currentTarget).setData(GameProgress.mapData[11]);
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        // Centred in the left half of the panel. With the numbers above, x = panel x + 28800.
        GameFacade.setPosition(GameProgress.currentSprite,
                (int) (Geometry.x(sprites, GameProgress.previousId)
                + 2880L * (2880L * Geometry.width(sprites, GameProgress.previousId) / 5760L - Geometry.width(sprites, GameProgress.currentId)) / 5760L),
                (int) (Geometry.y(sprites, GameProgress.previousId) + 426240L));
        GameProgress.currentId = leftSavedId;
        GameProgress.previousId = leftSavedPrevious;
        GameProgress.currentTarget = leftSavedTarget;
        LevelBuilder thirdBuilder = LevelBuilder.instance;
        int firstDecorId = LevelBuilder.dispatchCommand(634, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, 72, true);
        int firstDecorSavedId = GameProgress.currentId;
        int firstDecorSavedPrevious = GameProgress.previousId;
        GameProgress.previousId = GameProgress.currentId;
        GameProgress.currentId = firstDecorId;
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        // The decorations sit at fixed offsets from the panel's top-left corner, not scaled to its
        // size.
        GameFacade.setPosition(GameProgress.currentSprite, (int) (Geometry.x(sprites, GameProgress.previousId) + 132480L),
                (int) (Geometry.y(sprites, GameProgress.previousId) + 25920L));
        GameProgress.currentId = firstDecorSavedId;
        GameProgress.previousId = firstDecorSavedPrevious;
        LevelBuilder fourthBuilder = LevelBuilder.instance;
        int secondDecorId = LevelBuilder.dispatchCommand(638, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, 72, true);
        int secondDecorSavedId = GameProgress.currentId;
        int secondDecorSavedPrevious = GameProgress.previousId;
        GameProgress.previousId = GameProgress.currentId;
        GameProgress.currentId = secondDecorId;
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        GameFacade.setPosition(GameProgress.currentSprite, (int) (Geometry.x(sprites, GameProgress.previousId) + 51840L),
                (int) (Geometry.y(sprites, GameProgress.previousId) + 126720L));
        GameProgress.currentId = secondDecorSavedId;
        GameProgress.previousId = secondDecorSavedPrevious;
        // Unwinds the panel context. The outer save does not hold previousId, so this restore is
        // what returns previousId to the caller's value. The next line then overwrites currentId
        // again with the outer saved value.
        GameProgress.currentId = panelSavedId;
        GameProgress.previousId = panelSavedPrevious;
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void layoutPanels(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        IntList2 group = SpriteManager.groups[646];
        SpriteManager.groupCounters[646]++;
        for (int i = 0; i < group.count; i++) {
            if (group.items[i] != -1 && !sprites.getSprite(group.items[i]).isHidden()) {
                GameProgress.currentTarget = group.items[i];
                // Clears effectsA to 0 for every visible member of group 646 before the panel is
                // built; resetCounters2 sets the same entries to 2880.
                GameResources.soundPool.release((Effect) GameProgress.effectsA.put(GameProgress.currentTarget, GameResources.getSoundPool().obtain(0)));
            }
        }
        SpriteManager.groupCounters[646]--;
        if (SpriteManager.groupCounters[646] < 0) {
            SpriteManager.groupCounters[646] = 0;
        }
        LevelBuilder builder = LevelBuilder.instance;
        int panelId = LevelBuilder.openWidget(632, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, true);
        int panelSavedId = GameProgress.currentId;
        int panelSavedPrevious = GameProgress.previousId;
        GameProgress.previousId = GameProgress.currentId;
        GameProgress.currentId = panelId;
        LevelBuilder.runEvents(panelId);
        // The panel is centred on the screen.
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        // Same centring as in layoutButtons: half the free screen space on each axis, measured
        // after the panel's events have run.
        GameFacade.setPosition(GameProgress.currentSprite,
                (int) (Geometry.viewX(sprites) + 2880L * ((long) Geometry.screenWidth(GameScreen.instance) - Geometry.width(sprites, GameProgress.currentId)) / 5760L),
                (int) (Geometry.viewY(sprites) + 2880L * ((long) Geometry.screenHeight(GameScreen.instance) - Geometry.height(sprites, GameProgress.currentId)) / 5760L));
        LevelBuilder secondBuilder = LevelBuilder.instance;
        int backgroundId = LevelBuilder.openWidget(641, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, true);
        int backgroundSavedId = GameProgress.currentId;
        int backgroundSavedPrevious = GameProgress.previousId;
        GameProgress.previousId = GameProgress.currentId;
        GameProgress.currentId = backgroundId;
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        GameFacade.setPosition(GameProgress.currentSprite, Geometry.x(sprites, GameProgress.previousId), Geometry.y(sprites, GameProgress.previousId));
        GameProgress.currentId = backgroundSavedId;
        GameProgress.previousId = backgroundSavedPrevious;
        // Three buttons, each centred in one third of the panel width.
        int rightButtonId = sprites.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[15], 640, 72, 58, 20,
                Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, GameProgress.spriteData[3], false));
        int rightSavedId = GameProgress.currentId;
        int rightSavedPrevious = GameProgress.previousId;
        int rightSavedTarget = GameProgress.currentTarget;
        GameProgress.previousId = GameProgress.currentId;
        GameProgress.currentId = rightButtonId;
        GameProgress.currentTarget = rightButtonId;
        sprites.getSpriteBody(GameProgress.currentTarget).setData(GameProgress.mapData[6]);
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        // 1920/2880 is two thirds of the panel width and 2880/8640 is one third. This button is
        // centred in the last third. For example, with panel width 259200 and button width 57600,
        // a third is 86400, the inset is (86400 - 57600) / 2 = 14400, and x = panel x + 172800 +
        // 14400.
        GameFacade.setPosition(GameProgress.currentSprite,
                (int) (Geometry.x(sprites, GameProgress.previousId) + Geometry.width(sprites, GameProgress.previousId) * 1920L / 2880L
                + 2880L * (2880L * Geometry.width(sprites, GameProgress.previousId) / 8640L - Geometry.width(sprites, GameProgress.currentId)) / 5760L),
                (int) (Geometry.y(sprites, GameProgress.previousId) + 426240L));
        GameProgress.currentId = rightSavedId;
        GameProgress.previousId = rightSavedPrevious;
        GameProgress.currentTarget = rightSavedTarget;
        int leftButtonId = sprites.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[16], 643, 72, 58, 20,
                Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, GameProgress.spriteData[3], false));
        int leftSavedId = GameProgress.currentId;
        int leftSavedPrevious = GameProgress.previousId;
        int leftSavedTarget = GameProgress.currentTarget;
        GameProgress.previousId = GameProgress.currentId;
        GameProgress.currentId = leftButtonId;
        GameProgress.currentTarget = leftButtonId;
        sprites.getSpriteBody(GameProgress.currentTarget).setData(GameProgress.mapData[7]);
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        // Centred in the first third of the panel. With the numbers above, x = panel x + 14400.
        GameFacade.setPosition(GameProgress.currentSprite,
                (int) (Geometry.x(sprites, GameProgress.previousId)
                + 2880L * (2880L * Geometry.width(sprites, GameProgress.previousId) / 8640L - Geometry.width(sprites, GameProgress.currentId)) / 5760L),
                (int) (Geometry.y(sprites, GameProgress.previousId) + 426240L));
        GameProgress.currentId = leftSavedId;
        GameProgress.previousId = leftSavedPrevious;
        GameProgress.currentTarget = leftSavedTarget;
        int middleButtonId = sprites.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[17], 644, 72, 58, 20,
                Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, GameProgress.spriteData[3], false));
        int middleSavedId = GameProgress.currentId;
        int middleSavedPrevious = GameProgress.previousId;
        int middleSavedTarget = GameProgress.currentTarget;
        GameProgress.previousId = GameProgress.currentId;
        GameProgress.currentId = middleButtonId;
        GameProgress.currentTarget = middleButtonId;
        sprites.getSpriteBody(GameProgress.currentTarget).setData(GameProgress.mapData[8]);
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        // Centred in the middle third, starting one third in. With the numbers above, x = panel x
        // + 86400 + 14400 = panel x + 100800.
        GameFacade.setPosition(GameProgress.currentSprite,
                (int) (Geometry.x(sprites, GameProgress.previousId) + 2880L * Geometry.width(sprites, GameProgress.previousId) / 8640L
                + 2880L * (2880L * Geometry.width(sprites, GameProgress.previousId) / 8640L - Geometry.width(sprites, GameProgress.currentId)) / 5760L),
                (int) (Geometry.y(sprites, GameProgress.previousId) + 426240L));
        GameProgress.currentId = middleSavedId;
        GameProgress.previousId = middleSavedPrevious;
        GameProgress.currentTarget = middleSavedTarget;
        LevelBuilder thirdBuilder = LevelBuilder.instance;
        int firstDecorId = LevelBuilder.dispatchCommand(634, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, 72, true);
        int firstDecorSavedId = GameProgress.currentId;
        int firstDecorSavedPrevious = GameProgress.previousId;
        GameProgress.previousId = GameProgress.currentId;
        GameProgress.currentId = firstDecorId;
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        GameFacade.setPosition(GameProgress.currentSprite, (int) (Geometry.x(sprites, GameProgress.previousId) + 132480L),
                (int) (Geometry.y(sprites, GameProgress.previousId) + 25920L));
        GameProgress.currentId = firstDecorSavedId;
        GameProgress.previousId = firstDecorSavedPrevious;
        LevelBuilder fourthBuilder = LevelBuilder.instance;
        int secondDecorId = LevelBuilder.dispatchCommand(638, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, 72, true);
        int secondDecorSavedId = GameProgress.currentId;
        int secondDecorSavedPrevious = GameProgress.previousId;
        GameProgress.previousId = GameProgress.currentId;
        GameProgress.currentId = secondDecorId;
        GameProgress.currentSprite = sprites.getSprite(GameProgress.currentId);
        GameFacade.setPosition(GameProgress.currentSprite, (int) (Geometry.x(sprites, GameProgress.previousId) + 51840L),
                (int) (Geometry.y(sprites, GameProgress.previousId) + 126720L));
        GameProgress.currentId = secondDecorSavedId;
        GameProgress.previousId = secondDecorSavedPrevious;
        // Same unwinding as in layoutButtons: previousId comes back only through the panel
        // restore.
        GameProgress.currentId = panelSavedId;
        GameProgress.previousId = panelSavedPrevious;
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }

    public static final void resetCounters2(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedId = GameProgress.currentId;
        int savedTarget = GameProgress.currentTarget;
        IntList2 savedList = GameProgress.listBuffer;
        GameProgress.currentId = id;
        IntList2 group = SpriteManager.groups[633];
        SpriteManager.groupCounters[633]++;
        for (int i = 0; i < group.count; i++) {
            if (group.items[i] != -1 && !sprites.getSprite(group.items[i]).isHidden()) {
                GameProgress.currentTarget = group.items[i];
                GameFacade.showFrame(sprites, GameProgress.currentTarget, true);
            }
        }
        SpriteManager.groupCounters[633]--;
        if (SpriteManager.groupCounters[633] < 0) {
            SpriteManager.groupCounters[633] = 0;
        }
        IntList2 secondGroup = SpriteManager.groups[646];
        SpriteManager.groupCounters[646]++;
        for (int i = 0; i < secondGroup.count; i++) {
            if (secondGroup.items[i] != -1 && !sprites.getSprite(secondGroup.items[i]).isHidden()) {
                GameProgress.currentTarget = secondGroup.items[i];
                // Sets effectsA to 2880 for visible members of group 646, after group 633 members
                // have shown their frame.
                GameResources.soundPool.release((Effect) GameProgress.effectsA.put(GameProgress.currentTarget, GameResources.getSoundPool().obtain(2880)));
            }
        }
        SpriteManager.groupCounters[646]--;
        if (SpriteManager.groupCounters[646] < 0) {
            SpriteManager.groupCounters[646] = 0;
        }
        GameProgress.currentId = savedId;
        GameProgress.currentTarget = savedTarget;
        GameProgress.listBuffer = savedList;
    }
}
