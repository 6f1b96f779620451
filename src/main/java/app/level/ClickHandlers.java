/*
 * Static input handlers that share one signature of five ints. Most return at once unless action
 * equals 2880; two group loops test it per member, and refreshAllUnits never tests it. Most take
 * the target sprite id from GameProgress.spare0 rather than a parameter, read its Effect values in
 * the stateV to stateZ maps, and write new values with replace, which is built by createEffect.
 * Drawing, flags, links and event logs go to GameFacade, and follow-up work goes to
 * ScheduleUpdater. The group handlers write each member id into spare0 or spare1, so the order of
 * calls decides which id a callee sees.
 */
package app.level;

import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.pool.Effect;
import app.schedule.ScheduleUpdater;
import app.schedule.SpriteManager;
import platforms.media.GameResources;

/**
 * The class has no fields, and every method is static. All state lives in GameProgress,
 * SpriteManager and GameResources statics, which every handler reads and writes.
 */
public class ClickHandlers {
    /**
     * Acts only when stateY and then stateZ of spare0 both equal 2880. counters[35] is cleared as
     * soon as stateY matches, even if stateZ does not. When both match, dispatchTriggers runs
     * while stateZ is still 2880, then frame 47 is drawn and stateZ becomes 0.
     */
    public static final void releaseCellSelection(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action == 2880) {
            int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
            int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
            if (((Effect)GameProgress.stateY.get(GameProgress.spare0)).value == 2880L){
                GameProgress.counters[35] = 0;
                if(((Effect)GameProgress.stateZ.get(GameProgress.spare0)).value == 2880L){
                    ScheduleUpdater.dispatchTriggers(GameProgress.spare0);
                    // GameProgress.store is a shared slot. The sprite is put there and then handed
                    // to drawObject, so store keeps pointing at this sprite after the call
                    // returns.
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                    GameFacade.drawObject(spriteManager, GameProgress.store, 47);
                    // The Effect returned by replace is passed to soundPool.addEffect, and the new
                    // one comes from createEffect with the target value. Every state write in this
                    // class uses this same pairing.
                    GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(0))));
                }
            }
        }
    }

    /**
     * Gated on stateY equal to 2880, it sets the look from whether (x, y) falls inside the
     * sprite's bounds. Inside draws frame 158 and sets stateZ and counters[35] to 2880. Outside
     * draws frame 47 and sets both to 0. Unlike handleRegionToggleA, it writes on every call, even
     * when stateZ already holds the target value.
     */
    public static final void tapCellToggle(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action == 2880) {
            int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
            int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
            if (((Effect)GameProgress.stateY.get(GameProgress.spare0)).value == 2880L ) {
                // The right and bottom edges are exclusive. The sums are taken as long, so a large
                // left plus width cannot wrap around int. With left 100 and width 50, x = 149 is
                // inside and x = 150 is outside.
                if (x >= Geometry.getLeft(spriteManager, GameProgress.spare0) && x < ((long)Geometry.getLeft(spriteManager, GameProgress.spare0)) + Geometry.getWidth(spriteManager, GameProgress.spare0) && y >= Geometry.getTop(spriteManager, GameProgress.spare0) && y < ((long)Geometry.getTop(spriteManager, GameProgress.spare0)) + Geometry.getHeight(spriteManager, GameProgress.spare0)) {
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                    GameFacade.drawObject(spriteManager, GameProgress.store, 158);
                    GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
                    GameProgress.counters[35] = 2880;
                }else{
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                    GameFacade.drawObject(spriteManager, GameProgress.store, 47);
                    GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(0))));
                    GameProgress.counters[35] = 0;
                }
            }
        }
    }

    /**
     * The inside half of tapCellToggle with no hit test: once stateY is 2880, any (x, y) draws
     * frame 158 and sets stateZ and counters[35] to 2880. Here counters[35] is written before the
     * draw, while tapCellToggle writes it after.
     */
    public static final void selectCellOnTap(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (((Effect)GameProgress.stateY.get(GameProgress.spare0)).value == 2880L) {
            GameProgress.counters[35] = 2880;
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 158);
            GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
        }
    }

    /**
     * Runs only when counters[42] is 0 and stateX of spare0 is 2880. It then sets stateX to 0 and
     * calls setFlag(false) on each sprite whose id is set in the pendingSet list for spare0.
     * Because stateX is 0 afterwards, a repeat call does nothing until stateX is written back to
     * 2880, as onPress572 does.
     */
    public static final void activateUnitsOnTap(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action == 2880) {
            int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
            int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
            if (GameProgress.counters[42] == 0L && ((Effect)GameProgress.stateX.get(GameProgress.spare0)).value == 2880L) {
                // startSelectedLevel runs while stateX is still 2880, before the replace below
                // sets it to 0.
                ScheduleUpdater.startSelectedLevel(GameProgress.spare0);
                // The replace comes before the pending loop, so setFlag and anything it reaches
                // see stateX already at 0.
                GameResources.soundPool.addEffect(((Effect) GameProgress.stateX.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(0))));
                // spare1 serves as the loop variable that callees can read. Its outer value is
                // saved here and put back after the loop, so the caller's spare1 survives the
                // walk.
                int saved = GameProgress.spare1;
                IntList indices = (IntList) GameProgress.pendingSet.get(GameProgress.spare0);
                // beginIteration and endIteration bracket the walk. isSet skips positions that are
                // not set, so only set positions pass their id to getSprite and setFlag.
                indices.beginIteration();
                int i = 0;
                while (i < indices.size()) {
                    if (indices.isSet(i)) {
                        GameProgress.spare1 = indices.get(i);
                        GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                        GameFacade.setFlag(GameProgress.store, false);
                    }
                    i++;
                }
                indices.endIteration();
                GameProgress.spare1 = saved;
            }
        }
    }

    /**
     * This is the same as activateUnitsOnTap, but it additionally requires counters[18] to be 0
     * and does not call startSelectedLevel.
     */
    public static final void activateUnitsIfIdle(int arg1, int arg2, int x, int y, int action) {

        // With counters[18] nonzero, the call does nothing even when stateX is 2880. In that case
        // stateX stays 2880 and the pending sprites keep their flags.
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (GameProgress.counters[42] == 0L && GameProgress.counters[18] == 0L && ((Effect)GameProgress.stateX.get(GameProgress.spare0)).value == 2880L) {
            GameResources.soundPool.addEffect(((Effect) GameProgress.stateX.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(0))));
            int saved = GameProgress.spare1;
            IntList indices = (IntList) GameProgress.pendingSet.get(GameProgress.spare0);
            indices.beginIteration();
            int i = 0;
            while (i < indices.size()) {
                if (indices.isSet(i)) {
                    GameProgress.spare1 = indices.get(i);
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                    GameFacade.setFlag(GameProgress.store, false);
                }
                i++;
            }
            indices.endIteration();
            GameProgress.spare1 = saved;
        }
    }

    /**
     * The reverse of activateUnitsOnTap. When counters[42] is 0, it writes 2880 to stateX of
     * spare0 without checking the old value. It then calls setFlag(true) on each set id in
     * pendingSet for spare0, saving and restoring spare1 around the loop, and calls playChannel25
     * with spare0 last.
     */
    public static final void onPress572(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action == 2880) {
            int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
            int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
            if (GameProgress.counters[42] == 0L) {
                GameResources.soundPool.addEffect(((Effect) GameProgress.stateX.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
                int saved = GameProgress.spare1;
                IntList indices = (IntList) GameProgress.pendingSet.get(GameProgress.spare0);
                indices.beginIteration();
                int i = 0;
                while (i < indices.size()) {
                    if (indices.isSet(i)) {
                        GameProgress.spare1 = indices.get(i);
                        GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                        GameFacade.setFlag(GameProgress.store, true);
                    }
                    i++;
                }
                indices.endIteration();
                GameProgress.spare1 = saved;
                // playChannel25 runs only after every pending sprite has been flagged and
                // tempIndex has been restored.
                ScheduleUpdater.playChannel25(GameProgress.spare0);
            }
        }
    }

    /**
     * Gated on stateY being 2880, it makes stateZ follow whether (x, y) is inside the sprite's
     * bounds and acts only on a change. Entering with stateZ not 2880 sets it to 2880 and calls
     * setAnimation138. Leaving with stateZ not 0 sets it to 0 and calls setAnimation10. Repeat
     * calls on the same side do nothing, so each animation fires once per crossing.
     */
    public static final void handleRegionToggleA(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (((Effect)GameProgress.stateY.get(GameProgress.spare0)).value == 2880L) {
            if (x >= Geometry.getLeft(spriteManager, GameProgress.spare0 ) && x < ((long)Geometry.getLeft(spriteManager, GameProgress.spare0)) + Geometry.getWidth(spriteManager, GameProgress.spare0) && y >= Geometry.getTop(spriteManager, GameProgress.spare0) && y < ((long)Geometry.getTop(spriteManager, GameProgress.spare0)) + Geometry.getHeight(spriteManager, GameProgress.spare0)) {
                if (((Effect)GameProgress.stateZ.get(GameProgress.spare0)).value != 2880L) {
                    // playChannel21 runs before stateZ changes, while setAnimation138 runs after. The
                    // first call sees the old value and the second sees the new one.
                    ScheduleUpdater.playChannel21(GameProgress.spare0);
                    GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
                    ScheduleUpdater.setAnimation138(GameProgress.spare0);
                }
            } else if (((Effect)GameProgress.stateZ.get(GameProgress.spare0)).value != 0L) {
                ScheduleUpdater.playChannel21(GameProgress.spare0);
                GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(0))));
                ScheduleUpdater.setAnimation10(GameProgress.spare0);
            }
        }
    }

    /**
     * The entering half of handleRegionToggleA without a hit test or change check. Once stateY is
     * 2880, playChannel21, the write of 2880 to stateZ and setAnimation138 run on every call, even
     * when stateZ is already 2880.
     */
    public static final void onPress15(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (((Effect)GameProgress.stateY.get(GameProgress.spare0)).value == 2880L) {
            ScheduleUpdater.playChannel21(GameProgress.spare0);
            GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
            ScheduleUpdater.setAnimation138(GameProgress.spare0);
        }
    }

    /**
     * This mirrors handleRegionToggleA, but it is gated on stateX and toggles stateY. On a change,
     * playChannel20 runs before the replace and the switch frame is drawn after it.
     */
    public static final void handleRegionToggleB(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (((Effect)GameProgress.stateX.get(GameProgress.spare0)).value == 2880L) {
            if (x >= Geometry.getLeft(spriteManager, GameProgress.spare0 ) && x < ((long)Geometry.getLeft(spriteManager, GameProgress.spare0)) + Geometry.getWidth(spriteManager, GameProgress.spare0) && y >= Geometry.getTop(spriteManager, GameProgress.spare0) && y < ((long)Geometry.getTop(spriteManager, GameProgress.spare0)) + Geometry.getHeight(spriteManager, GameProgress.spare0)) {
                // Same edge rules as handleRegionToggleA. Entering acts only when stateY is not
                // 2880 and leaving only when it is not 0, so updateSwitchSpriteVariant and
                // updateSwitchSprite each run once per crossing.
                if (((Effect)GameProgress.stateY.get(GameProgress.spare0)).value != 2880L) {
                    ScheduleUpdater.playChannel20(GameProgress.spare0);
                    GameResources.soundPool.addEffect(((Effect) GameProgress.stateY.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
                    ScheduleUpdater.updateSwitchSpriteVariant(GameProgress.spare0);
                }
            } else if (((Effect)GameProgress.stateY.get(GameProgress.spare0)).value != 0L) {
                ScheduleUpdater.playChannel20(GameProgress.spare0);
                GameResources.soundPool.addEffect(((Effect) GameProgress.stateY.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(0))));
                ScheduleUpdater.updateSwitchSprite(GameProgress.spare0);
            }
        }
    }

    /**
     * Chains append calls on the object from getAnimationPool: the level id for spare0, a fixed
     * referrer part, Geometry.getSource, a fixed content part and getCampaign for spare0. It opens
     * the result as a link, then logs an event path built from the same campaign. No state is
     * checked or written, so every qualifying call opens and logs again.
     */
    public static final void showLoadingScreenPromo(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        GameFacade.openLink(GameResources.getAnimationPool().append(Geometry.getLevelId(GameProgress.spare0)).append("&referrer=utm_source%3D").append(Geometry.getSource()).append("%26utm_medium%3DGameCrossPromotion%26utm_content%3DLoadingScreen%26utm_campaign%3D").append(Geometry.getCampaign(GameProgress.spare0)));
        GameFacade.logEvent(GameResources.getAnimationPool().append("/custom/").append("LoadingScreenPromotion/Selected/").append(Geometry.getCampaign(GameProgress.spare0)));
    }

    /**
     * Same flow as showLoadingScreenPromo. Only the fixed content tag inside the link and the log
     * path differ, so a change to the link layout must be made in both methods.
     */
    public static final void showSplashScreenPromo(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        GameFacade.openLink(GameResources.getAnimationPool().append(Geometry.getLevelId(GameProgress.spare0)).append("&referrer=utm_source%3D").append(Geometry.getSource()).append("%26utm_medium%3DGameCrossPromotion%26utm_content%3DSplashScreen%26utm_campaign%3D").append(Geometry.getCampaign(GameProgress.spare0)));
        GameFacade.logEvent(GameResources.getAnimationPool().append("/custom/").append("SplashScreenPromotion/Selected/").append(Geometry.getCampaign(GameProgress.spare0)));
    }

    /**
     * Calls processVisibleSlots for spare0 only when stateV and stateZ are both 2880, and writes
     * no state itself. Whether a repeat call repeats the work depends on what processVisibleSlots
     * changes.
     */
    public static final void finishMapSelection(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (((Effect)GameProgress.stateV.get(GameProgress.spare0)).value == 2880L && ((Effect)GameProgress.stateZ.get(GameProgress.spare0)).value == 2880L) {
            ScheduleUpdater.processVisibleSlots(GameProgress.spare0);
        }
    }

    /**
     * Walks group 646 and, for each member that is not -1, not in activeSet and not hidden, writes
     * its id into spare0. When action is 2880 and that member's stateZ is 2880, each set id in its
     * stateX list gets setEventState(id, 0), and then its stateV becomes 0. spare0 is not
     * restored, so afterwards it holds the last qualifying member, or its old value if none
     * qualified.
     */
    public static final void processSelectedUnits(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        // groupCounters[646] is raised before the loop and lowered after it, and clamped so it
        // never ends below 0. Both steps must stay paired around the loop, or the counter is left
        // changed.
        IntList2 ids = SpriteManager.groups[646];
        SpriteManager.groupCounters[646]++;
        int i = 0;
        while (i < ids.size) {
            if (ids.values[i] != -1 && !SpriteManager.activeSet.contains(ids.values[i]) && !spriteManager.getSprite(ids.values[i]).isHidden()) {
                GameProgress.spare0 = ids.values[i];
                // The action check sits inside the loop. With another action, the loop still runs
                // and still overwrites spare0 with every qualifying member.
                if (action == 2880 && ((Effect)GameProgress.stateZ.get(GameProgress.spare0)).value == 2880L) {
                    int saved = GameProgress.spare1;
                    // For this sprite, stateX is read as an IntList of ids, not as an Effect.
                    // spare1 is saved and restored around the inner walk, as in
                    // activateUnitsOnTap.
                    IntList indices = (IntList) GameProgress.stateX.get(GameProgress.spare0);
                    indices.beginIteration();
                    int j = 0;
                    while (j < indices.size()) {
                        if (indices.isSet(j)) {
                            GameProgress.spare1 = indices.get(j);
                            ScheduleUpdater.setEventState(GameProgress.spare1, 0L);
                        }
                        j++;
                    }
                    indices.endIteration();
                    GameProgress.spare1 = saved;
                    GameResources.soundPool.addEffect(((Effect) GameProgress.stateV.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(0))));
                }
            }
            i++;
        }
        SpriteManager.groupCounters[646]--;
        if (SpriteManager.groupCounters[646] < 0) {
            SpriteManager.groupCounters[646] = 0;
        }
    }

    /**
     * The single-sprite counterpart of processSelectedUnits with the opposite values. For spare0
     * with stateZ at 2880, each set id in its stateX list gets setEventState(id, 2880), and then
     * stateV becomes 2880. stateV changes only after every listed id has been updated.
     */
    public static final void assignSelectedUnits(int arg1, int arg2, int x, int y, int action) {

        int saved;
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (((Effect)GameProgress.stateZ.get(GameProgress.spare0)).value == 2880L) {
            saved = GameProgress.spare1;
            IntList indices = (IntList) GameProgress.stateX.get(GameProgress.spare0);
            indices.beginIteration();
            int j = 0;
            while (j < indices.size()) {
                if (indices.isSet(j)) {
                    GameProgress.spare1 = indices.get(j);
                    ScheduleUpdater.setEventState(GameProgress.spare1, 2880L);
                }
                j++;
            }
            indices.endIteration();
            GameProgress.spare1 = saved;
            GameResources.soundPool.addEffect(((Effect) GameProgress.stateV.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
        }
    }

    /**
     * Makes two separate passes over the present, visible members of group 12: first
     * resetCounters2 on each, then layoutButtons on each. Every member is reset before any is laid
     * out, and one event is logged at the end. The ids pass through spare1, which is not restored,
     * so it ends on the last visible member.
     */
    public static final void openHubInfo(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        IntList2 ids = SpriteManager.groups[12];
        SpriteManager.groupCounters[12]++;
        int i = 0;
        while (i < ids.size) {
            if (ids.values[i] != -1 && !spriteManager.getSprite(ids.values[i]).isHidden()) {
                GameProgress.spare1 = ids.values[i];
                ScheduleUpdater.resetCounters2(GameProgress.spare1);
            }
            i++;
        }
        SpriteManager.groupCounters[12]--;
        if (SpriteManager.groupCounters[12] < 0) {
            SpriteManager.groupCounters[12] = 0;
        }
        // groups[12] is read again here, so the second pass walks whatever that slot holds after
        // the first pass, not a copy taken before resetCounters2 ran.
        ids = SpriteManager.groups[12];
        SpriteManager.groupCounters[12]++;
        i = 0;
        while (i < ids.size) {
            if (ids.values[i] != -1 && !spriteManager.getSprite(ids.values[i]).isHidden()) {
                GameProgress.spare1 = ids.values[i];
                ScheduleUpdater.layoutButtons(GameProgress.spare1);
            }
            i++;
        }
        SpriteManager.groupCounters[12]--;
        if (SpriteManager.groupCounters[12] < 0) {
            SpriteManager.groupCounters[12] = 0;
        }
        GameFacade.logEvent(GameResources.getAnimationPool().append("/custom/").append("GamehubDownload/WhatsGamehub"));
    }

    /**
     * Runs the same reset pass over group 12 as openHubInfo but no layout pass. It then logs a
     * cancel event and opens no link.
     */
    public static final void cancelHubInfo(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        IntList2 ids = SpriteManager.groups[12];
        SpriteManager.groupCounters[12]++;
        int i = 0;
        while (i < ids.size) {
            if (ids.values[i] != -1 && !spriteManager.getSprite(ids.values[i]).isHidden()) {
                GameProgress.spare1 = ids.values[i];
                ScheduleUpdater.resetCounters2(GameProgress.spare1);
            }
            i++;
        }
        SpriteManager.groupCounters[12]--;
        if (SpriteManager.groupCounters[12] < 0) {
            SpriteManager.groupCounters[12] = 0;
        }
        GameFacade.logEvent(GameResources.getAnimationPool().append("/custom/").append("GamehubDownload/Cancel/WhatsGamehub"));
    }

    /**
     * Resets group 12 as cancelHubInfo does, then opens the link text in
     * GameResources.strings[366] and logs an install event. Because the reset comes first, the
     * link opens only after every visible member has been reset.
     */
    public static final void installHubFromInfo(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        IntList2 ids = SpriteManager.groups[12];
        SpriteManager.groupCounters[12]++;
        int i = 0;
        while (i < ids.size) {
            if (ids.values[i] != -1 && !spriteManager.getSprite(ids.values[i]).isHidden()) {
                GameProgress.spare1 = ids.values[i];
                ScheduleUpdater.resetCounters2(GameProgress.spare1);
            }
            i++;
        }
        SpriteManager.groupCounters[12]--;
        if (SpriteManager.groupCounters[12] < 0) {
            SpriteManager.groupCounters[12] = 0;
        }
        GameFacade.openLink(GameResources.getAnimationPool().append(GameResources.strings[366]));
        GameFacade.logEvent(GameResources.getAnimationPool().append("/custom/").append("GamehubDownload/Install/WhatsGamehub"));
    }

    /**
     * The same reset of group 12 followed by a log. It differs from cancelHubInfo only in the
     * event path.
     */
    public static final void cancelHubDownload(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        IntList2 ids = SpriteManager.groups[12];
        SpriteManager.groupCounters[12]++;
        int i = 0;
        while (i < ids.size) {
            if (ids.values[i] != -1 && !spriteManager.getSprite(ids.values[i]).isHidden()) {
                GameProgress.spare1 = ids.values[i];
                ScheduleUpdater.resetCounters2(GameProgress.spare1);
            }
            i++;
        }
        SpriteManager.groupCounters[12]--;
        if (SpriteManager.groupCounters[12] < 0) {
            SpriteManager.groupCounters[12] = 0;
        }
        GameFacade.logEvent(GameResources.getAnimationPool().append("/custom/").append("GamehubDownload/Cancel"));
    }

    /**
     * Like installHubFromInfo but opens strings[367] and logs a different path. The two methods
     * differ only in the string index and the log path.
     */
    public static final void installHubDownload(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        IntList2 ids = SpriteManager.groups[12];
        SpriteManager.groupCounters[12]++;
        int i = 0;
        while (i < ids.size) {
            if (ids.values[i] != -1 && !spriteManager.getSprite(ids.values[i]).isHidden()) {
                GameProgress.spare1 = ids.values[i];
                ScheduleUpdater.resetCounters2(GameProgress.spare1);
            }
            i++;
        }
        SpriteManager.groupCounters[12]--;
        if (SpriteManager.groupCounters[12] < 0) {
            SpriteManager.groupCounters[12] = 0;
        }
        GameFacade.openLink(GameResources.getAnimationPool().append(GameResources.strings[367]));
        GameFacade.logEvent(GameResources.getAnimationPool().append("/custom/").append("GamehubDownload/Install"));
    }

    /**
     * Acts only when stateW is 2880, with three outcomes. With stateV at 0, it draws frame 72 and
     * flips stateX. Otherwise it only redraws: frame 183 if stateX is 2880, and frame 72 if not.
     * stateX is written only on the first branch.
     */
    public static final void updateTrioButtonState(int arg1, int arg2, int x, int y, int action) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action == 2880) {
            int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
            int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
            if (((Effect) GameProgress.stateW.get(GameProgress.spare0)).value == 2880L) {
                if (((Effect) GameProgress.stateV.get(GameProgress.spare0)).value == 0) {
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                    GameFacade.drawObject(spriteManager, GameProgress.store, 72);
                    // flips the state between 0 and 2880
                    GameResources.soundPool.addEffect(((Effect) GameProgress.stateX.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect((int) ((((Effect) GameProgress.stateX.get(GameProgress.spare0)).value + 2880L) % 5760L)))));
                } else if (((Effect) GameProgress.stateX.get(GameProgress.spare0)).value == 2880L) {
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                    GameFacade.drawObject(spriteManager, GameProgress.store, 183);
                } else {
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                    GameFacade.drawObject(spriteManager, GameProgress.store, 72);
                }
            }
        }
    }

    /**
     * When stateW is 2880, it always draws frame 183 and flips stateX, without looking at stateV.
     * It never draws frame 72, unlike updateTrioButtonState.
     */
    public static final void updateButtonState(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (((Effect)GameProgress.stateW.get(GameProgress.spare0)).value == 2880L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 183);
            // The flip computes (old + 2880) % 5760 from the value read before the replace, then
            // narrows it to int. 0 gives 2880, and 2880 gives 5760 % 5760 = 0. A value outside
            // these two leaves the pair: 1000 gives 3880.
            GameResources.soundPool.addEffect(((Effect) GameProgress.stateX.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect((int) ((((Effect) GameProgress.stateX.get(GameProgress.spare0)).value + 2880L) % 5760L)))));
        }
    }

    /**
     * Walks group 636 with the same member filter as processSelectedUnits, writing each qualifying
     * id into spare0 and leaving the last one there. For members with stateW at 2880 and stateV at
     * 0, and only when action is 2880, it draws frame 183 if (x, y) is within bounds and frame 72
     * if not. No state map is written.
     */
    public static final void processUnitsHitTest(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        IntList2 ids = SpriteManager.groups[636];
        SpriteManager.groupCounters[636]++;
        int i = 0;
        while (i < ids.size) {
            if (ids.values[i] != -1 && !SpriteManager.activeSet.contains(ids.values[i]) && !spriteManager.getSprite(ids.values[i]).isHidden()) {
                GameProgress.spare0 = ids.values[i];
                if (action == 2880 && ((Effect)GameProgress.stateW.get(GameProgress.spare0)).value == 2880L && ((Effect)GameProgress.stateV.get(GameProgress.spare0)).value == 0L) {
                    // This test negates an inclusive range, so both edges count as inside. With
                    // left 100 and width 50, x = 150 still draws frame 183 here, while the
                    // exclusive tests elsewhere in this class treat 150 as outside.
                    if (x < Geometry.getLeft(spriteManager, GameProgress.spare0) || x > Geometry.getLeft(spriteManager, GameProgress.spare0) + ((long)Geometry.getWidth(spriteManager, GameProgress.spare0)) || y < Geometry.getTop(spriteManager, GameProgress.spare0) || y > Geometry.getTop(spriteManager, GameProgress.spare0) + ((long)Geometry.getHeight(spriteManager, GameProgress.spare0))) {
                        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                        GameFacade.drawObject(spriteManager, GameProgress.store, 72);
                    } else {
                        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                        GameFacade.drawObject(spriteManager, GameProgress.store, 183);
                    }
                }
            }
            i++;
        }
        SpriteManager.groupCounters[636]--;
        if (SpriteManager.groupCounters[636] < 0) {
            SpriteManager.groupCounters[636] = 0;
        }
    }

    /**
     * onGameOver runs only when both stateZ and stateY are 2880. Neither state is changed
     * here.
     */
    public static final void toggleEngineOn(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (((Effect)GameProgress.stateZ.get(GameProgress.spare0)).value == 2880L && ((Effect)GameProgress.stateY.get(GameProgress.spare0)).value == 2880L) {
            ScheduleUpdater.onGameOver(GameProgress.spare0);
        }
    }

    /**
     * Follows the edge rules of handleRegionToggleA, gated on stateY. stateZ goes to 2880 with
     * applyFrame182 on entering, and to 0 with applyFrame12 on leaving. Nothing runs before the
     * replace here, so both frame calls run with stateZ already changed.
     */
    public static final void toggleEngineRegion(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (((Effect)GameProgress.stateY.get(GameProgress.spare0)).value == 2880L) {
            if (x >= Geometry.getLeft(spriteManager, GameProgress.spare0) && x < ((long)Geometry.getLeft(spriteManager, GameProgress.spare0)) + Geometry.getWidth(spriteManager, GameProgress.spare0) && y >= Geometry.getTop(spriteManager, GameProgress.spare0) && y < ((long)Geometry.getTop(spriteManager, GameProgress.spare0)) + Geometry.getHeight(spriteManager, GameProgress.spare0)) {
                if (((Effect)GameProgress.stateZ.get(GameProgress.spare0)).value != 2880L) {
                    GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
                    ScheduleUpdater.applyFrame182(GameProgress.spare0);
                }
            } else if (((Effect)GameProgress.stateZ.get(GameProgress.spare0)).value != 0L) {
                GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(0))));
                ScheduleUpdater.applyFrame12(GameProgress.spare0);
            }
        }
    }

    /**
     * The entering half of toggleEngineRegion with no hit test or change check. Once stateY is
     * 2880, it writes 2880 to stateZ and calls applyFrame182 on every call.
     */
    public static final void setEngineOn(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (((Effect)GameProgress.stateY.get(GameProgress.spare0)).value == 2880L) {
            GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
            ScheduleUpdater.applyFrame182(GameProgress.spare0);
        }
    }

    /**
     * When stateY is 2880, onNextPressed runs while stateY still holds 2880, and only then is
     * stateY set to 0. The gate then stays closed until stateY is written back to 2880, for
     * example by pressEngineButtonA or clearEngineBoostA.
     */
    public static final void clearEngineSelection(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action == 2880) {
            int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
            int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
            if (((Effect)GameProgress.stateY.get(GameProgress.spare0)).value == 2880L) {
                ScheduleUpdater.onNextPressed(GameProgress.spare0);
                GameResources.soundPool.addEffect(((Effect) GameProgress.stateY.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(0))));
            }
        }
    }

    /**
     * Has no state gate. On every call it sets stateY from the hit test: 2880 with frame 172 when
     * (x, y) is inside, and 0 with frame 13 when outside. It rewrites stateY even when it already
     * holds that value, and the replace precedes the draw in both branches.
     */
    public static final void pressEngineButtonA(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (x >= Geometry.getLeft(spriteManager, GameProgress.spare0) && x < ((long)Geometry.getLeft(spriteManager, GameProgress.spare0)) + Geometry.getWidth(spriteManager, GameProgress.spare0) && y >= Geometry.getTop(spriteManager, GameProgress.spare0) && y < ((long)Geometry.getTop(spriteManager, GameProgress.spare0)) + Geometry.getHeight(spriteManager, GameProgress.spare0)) {
            GameResources.soundPool.addEffect(((Effect) GameProgress.stateY.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 172);
        } else {
            GameResources.soundPool.addEffect(((Effect) GameProgress.stateY.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(0))));
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 13);
        }
    }

    /**
     * The inside branch of pressEngineButtonA without the hit test. stateY becomes 2880 and frame
     * 172 is drawn wherever (x, y) is.
     */
    public static final void clearEngineBoostA(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        GameResources.soundPool.addEffect(((Effect) GameProgress.stateY.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.drawObject(spriteManager, GameProgress.store, 172);
    }

    /**
     * handleBack runs while stateZ is still 2880. stateZ is set to 0 after it.
     */
    public static final void tapEngineButtonB(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        // With stateZ not at 2880, neither handleBack nor the write runs, so a second call after a
        // successful one does nothing.
        if (((Effect)GameProgress.stateZ.get(GameProgress.spare0)).value == 2880L) {
            ScheduleUpdater.handleBack(GameProgress.spare0);
            GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(0))));
        }
    }

    /**
     * The same hit-driven write as pressEngineButtonA, with the same frames 172 and 13, but on
     * stateZ instead of stateY.
     */
    public static final void pressEngineButtonB(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (x >= Geometry.getLeft(spriteManager, GameProgress.spare0) && x < ((long)Geometry.getLeft(spriteManager, GameProgress.spare0)) + Geometry.getWidth(spriteManager, GameProgress.spare0) && y >= Geometry.getTop(spriteManager, GameProgress.spare0) && y < ((long)Geometry.getTop(spriteManager, GameProgress.spare0)) + Geometry.getHeight(spriteManager, GameProgress.spare0)) {
            GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 172);
        } else {
            GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(0))));
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 13);
        }
    }

    /**
     * The stateZ counterpart of clearEngineBoostA. It writes 2880 and draws frame 172 regardless
     * of position or prior state.
     */
    public static final void applyEngineDual(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.drawObject(spriteManager, GameProgress.store, 172);
    }

    /**
     * Like toggleEngineOn, it needs stateZ and stateY both at 2880 and writes no state, but it
     * calls checkCompleted instead of onGameOver.
     */
    public static final void toggleEngineRegionB(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (((Effect)GameProgress.stateZ.get(GameProgress.spare0)).value == 2880L && ((Effect)GameProgress.stateY.get(GameProgress.spare0)).value == 2880L) {
            ScheduleUpdater.checkCompleted(GameProgress.spare0);
        }
    }

    /**
     * Gated on stateY, stateZ follows whether the point is inside the bounds. On a change,
     * toggleSound runs before the replace. Frame 171 is applied on entering and frame 11
     * on leaving.
     */
    public static final void setEngineRegionB(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (((Effect)GameProgress.stateY.get(GameProgress.spare0)).value == 2880L) {
            if (x >= Geometry.getLeft(spriteManager, GameProgress.spare0) && x < ((long)Geometry.getLeft(spriteManager, GameProgress.spare0)) + Geometry.getWidth(spriteManager, GameProgress.spare0) && y >= Geometry.getTop(spriteManager, GameProgress.spare0) && y < ((long)Geometry.getTop(spriteManager, GameProgress.spare0)) + Geometry.getHeight(spriteManager, GameProgress.spare0)) {
                // toggleSound runs on both the entering and the leaving change. An enter followed
                // by a leave therefore calls it twice and leaves stateZ back at 0.
                if (((Effect)GameProgress.stateZ.get(GameProgress.spare0)).value != 2880L) {
                    ScheduleUpdater.toggleSound(GameProgress.spare0);
                    GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
                    ScheduleUpdater.applyFrame171(GameProgress.spare0);
                }
            } else if (((Effect)GameProgress.stateZ.get(GameProgress.spare0)).value != 0L) {
                ScheduleUpdater.toggleSound(GameProgress.spare0);
                GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(0))));
                ScheduleUpdater.applyFrame11(GameProgress.spare0);
            }
        }
    }

    /**
     * The entering half of setEngineRegionB without the hit test or change check. Each call with
     * stateY at 2880 runs toggleSound again, even when stateZ is already 2880.
     */
    public static final void onPress16(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (action != 2880) {
            return;
        }
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        if (((Effect)GameProgress.stateY.get(GameProgress.spare0)).value == 2880L) {
            ScheduleUpdater.toggleSound(GameProgress.spare0);
            GameResources.soundPool.addEffect(((Effect) GameProgress.stateZ.replace(GameProgress.spare0, GameResources.getSoundPool().createEffect(2880))));
            ScheduleUpdater.applyFrame171(GameProgress.spare0);
        }
    }

    /**
     * The only handler with no action check: every call walks group 118 and calls showPanelGroupA
     * for each member that is not -1 and not hidden. The ids go through spare1, which is left
     * holding the last such id. Unlike the loops that write spare0, this one does not skip members
     * in activeSet.
     */
    public static final void refreshAllUnits(int arg1, int arg2, int x, int y, int action) {

        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int dx = x - Geometry.getLeft(spriteManager, GameProgress.spare0);
        int dy = y - Geometry.getTop(spriteManager, GameProgress.spare0);
        IntList2 ids = SpriteManager.groups[118];
        SpriteManager.groupCounters[118]++;
        int i = 0;
        while (i < ids.size) {
            if (ids.values[i] != -1 && !spriteManager.getSprite(ids.values[i]).isHidden()) {
                GameProgress.spare1 = ids.values[i];
                ScheduleUpdater.showPanelGroupA(GameProgress.spare1);
            }
            i++;
        }
        SpriteManager.groupCounters[118]--;
        if (SpriteManager.groupCounters[118] < 0) {
            SpriteManager.groupCounters[118] = 0;
        }
    }
}
