/*
 * Turns type ids into live game objects and turns a screen's packed level record into a filled
 * world. create reads the type's row, builds a drawn or group-only SpriteObject from it, registers
 * it with the current GameScreen's SpriteManager and caches its group in RegionManager. build sets
 * the world size and then, record by record, calls create followed by runEvents. Per-object
 * variables are kept in GameProgress maps keyed by slot rather than on the sprite:
 * applyTypeSettings fills them when SpriteManager adds a sprite, dispatch empties them when it
 * removes one, and changed reacts when GameScreen reports a change. GameScreen.instance and its
 * spriteManager must exist before any of these methods run.
 */
package app.level;

import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntMap;
import app.core.SpriteObject;
import app.core.pool.Effect;
import app.schedule.RegionManager;
import app.schedule.ScheduleUpdater;
import app.schedule.SpriteManager;
import platforms.media.GameResources;

/**
 * Creates game objects from their type and builds a screen's level from GameProgress.levelData.
 *
 * A type's row in GameProgress.mapData[TYPES] is { template, image, width, height, params, anim }:
 * the index of its group list in tileData, its image id, its size in logical pixels, the index of
 * its body parameters in spriteData (-1 for none) and the animation used when the caller names
 * none.
 *
 * A level, levelData[screen], is { world width, world height } in logical pixels followed by one
 * record per object: { type, x, y, anim, mirrored }, x and y in logical pixels, anim -1 for the
 * type's own, mirrored 0 or 1. Objects are made in file order, each on top of the ones before.
 *
 * Handler tables: runEvents and changed below name, per type, the ScheduleUpdater handlers run when
 * an object of that type is created and when one of its watched values changes; applyTypeSettings
 * gives a new object the variables its types' handlers read. No file names a handler's type: each
 * entry says what ties it to its type. Types 570, 571, 578, 652, 658 and 659 are named by no code;
 * they are the objects the start screens in levels.bin place (tools/data/listing.py).
 */
public final class LevelBuilder {

    public static LevelBuilder instance;
    public static LevelBuilder current;

    /**
     * Index in GameProgress.mapData of the per-type rows that create reads. Each row's six columns
     * are read by position (row[0] to row[5]), so their order must match the layout given above.
     */
    private static final int TYPES = 0;

    /**
     * Shared empty result of numbers and lists for types with no variables, so the loops in
     * applyTypeSettings and dispatch run zero times without allocating an array.
     */
    private static final IntMap[] NONE = {};

    /**
     * Makes an object of the type at x, y (units) with the given depth (Integer.MAX_VALUE puts it
     * on top) and returns its slot. Without a renderer (drawn false) only the group list is used.
     */
    public static int create(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        // type indexes the row table directly, so an id beyond the table throws
        // ArrayIndexOutOfBoundsException before any object is made.
        int[] row = GameProgress.mapData[TYPES][type];
        short[] template = GameProgress.tileData[row[0]];
        // In the drawn branch row[1] is the image id, row[2] and row[3] the size, and row[4] picks
        // body parameters from spriteData, with a negative value passing null. The undrawn branch
        // ignores x, y, depth, mirrored and anim.
        SpriteObject sprite = drawn
                ? SpriteObject.obtainPositioned(template, row[1], anim, row[2], row[3], x, y, depth,
                        row[4] < 0 ? null : GameProgress.spriteData[row[4]], mirrored)
                : SpriteObject.obtain(template);
        // addSprite hands back the slot that every later call keys by. The applyTypeSettings
        // comment places the per-type variable set-up inside addSprite, so those variables exist
        // by the time create returns and before build runs the create handlers.
        int slot = GameScreen.instance.spriteManager.addSprite(sprite);
        // cacheGroup takes the slot, so it can only run once addSprite has assigned one.
        RegionManager.getInstance().cacheGroup(slot);
        return slot;
    }

    /**
     * Fills in the type's own animation from row[5]; build uses this overload for records whose
     * anim is negative.
     */
    public static int create(int type, int x, int y, int depth, boolean mirrored, boolean drawn) {
        return create(type, x, y, depth, mirrored, GameProgress.mapData[TYPES][type][5], drawn);
    }

    /**
     * Places the new object at the view position that Geometry.viewX and viewY give for the
     * current SpriteManager, on top, unmirrored and with the type's own animation.
     */
    public static int create(int type, boolean drawn) {
        SpriteManager sm = GameScreen.instance.spriteManager;
        return create(type, Geometry.viewX(sm), Geometry.viewY(sm), Integer.MAX_VALUE, false, drawn);
    }

    /**
     * This method and the seven-argument methods below it only forward to create with the same
     * arguments, so they behave exactly like it and any change to create reaches all of them.
     */
    public static int dispatchCommand(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int queueEvent(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int addLink(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int spawnLayered(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int openWidgetAtDepth(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int openWidget(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int spawn(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int publishEvent(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    /**
     * The six-argument forms here and below forward to the overload that takes the animation from
     * row[5].
     */
    public static int openWidget(int type, int x, int y, int depth, boolean mirrored, boolean drawn) {
        return create(type, x, y, depth, mirrored, drawn);
    }

    public static int dispatchCommandDefault(int type, int x, int y, int depth, boolean mirrored, boolean drawn) {
        return create(type, x, y, depth, mirrored, drawn);
    }

    public static int spawn(int type, int x, int y, int depth, boolean mirrored, boolean drawn) {
        return create(type, x, y, depth, mirrored, drawn);
    }

    public static int dispatchPlainCommand(int type, int x, int y, int depth, boolean mirrored, boolean drawn) {
        return create(type, x, y, depth, mirrored, drawn);
    }

    /**
     * Forwards to the form that places the object at the view position.
     */
    public static int openWidgetByCode(int type, boolean drawn) {
        return create(type, drawn);
    }

    /**
     * Runs the create handlers of every type of the object in slot, last type first, as
     * SpriteManager runs its per-type handlers.
     */
    public static void runEvents(int slot) {
        // data is the object's list of types. Walking it from the end runs the last type's handler
        // first, and a type listed twice runs its handler twice.
        short[] types = GameScreen.instance.spriteManager.getSprite(slot).data;
        for (int i = types.length - 1; i >= 0; i--) {
            // types[i] is a short matched against int case labels; any type without a case below
            // has no create handler and falls to default.
            switch (types[i]) {
                // Button: applyStatusIcon draws the normal frame of its kind (currentTime), the frame
                // TouchTracker case 13 puts back when a press leaves it, so the button shows it from the start.
                case 13:
                    ScheduleUpdater.applyStatusIcon(slot);
                    break;
                // Audio switch: updateSwitchSprite draws the frame of the stored setting it toggles
                // (progress[83] sfx_on, [84] music_on, chosen by option), which the switch shows from the start.
                case 14:
                    ScheduleUpdater.updateSwitchSprite(slot);
                    break;
                // Loading screen: handleTimer88 queues itself again every 300 up to 288000 and no
                // code queues it first; its value reaches 288000, which refreshTimers waits for.
                case 652:
                    GameFacade.queueEvent(88, slot, GameScreen.instance.spriteManager.getSprite(slot), 300, false);
                    break;
                // Splash screen: scheduleEvents makes the splash promotion 650 (TouchTracker case
                // 650, SplashScreenPromotion) and queues timer 86, which shows the next screen.
                case 658:
                    ScheduleUpdater.scheduleEvents(slot);
                    break;
                // Level select (screen 9): buildRounds, which no code calls, makes the world rows 560
                // (their one create site), one per page of progress[70], each with its level cells 572.
                case 561:
                    ScheduleUpdater.buildRounds(slot);
                    break;
                // Help (screen 6): resolveDayEvents, which no code calls, opens the first page 540
                // for phaseTime 0 and sets progress[87] (g_help_shown), which Play and a level cell
                // test before they show the help.
                case 557:
                    ScheduleUpdater.resolveDayEvents(slot);
                    break;
                // Results (screen 7, shown by timer 48 after a lost level): scheduleFrame, which no
                // code calls, makes the Menu, Retry and Next buttons; it walks group 479, the one
                // code naming the type.
                case 479:
                    ScheduleUpdater.scheduleFrame(slot);
                    break;
                // The player's fall at its last life (loseLife): thrown up and falling as the scripts
                // throw a body (setupInitialPosition), held at ActionScheduler's cap (onFallCap537)
                // until RegionManager sees it below the view and queues timer 48.
                case 537:
                    // Both figures are multiples of the 2880 units per logical pixel that build
                    // uses: -345600 is -120 × 2880 and 1152000 is 400 × 2880. Each call fetches
                    // the sprite again from the SpriteManager by slot.
                    GameFacade.setVelocity(GameScreen.instance.spriteManager.getSprite(slot), 0, -345600);
                    GameFacade.setAcceleration(GameScreen.instance.spriteManager.getSprite(slot), 0, 1152000);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This method and the five below only call runEvents. Calling one on an object that build
     * already made runs its create handlers a second time, for example queueing a second timer 88
     * for type 652.
     */
    public static void getItemLabel(int slot) {
        runEvents(slot);
    }

    public static void runEventQueue(int slot) {
        runEvents(slot);
    }

    public static void activate(int slot) {
        runEvents(slot);
    }

    public static void init(int slot) {
        runEvents(slot);
    }

    public static void setup(int slot) {
        runEvents(slot);
    }

    public static void executeSlotPass(int slot) {
        runEvents(slot);
    }

    /**
     * The change handlers of one type for eventId (GameScreen.handleEvent calls this for each type
     * of the changed object).
     */
    static void changed(short type, int eventId, int slot) {
        // Only type 660 reacts here, and only to eventId 1; every other type and event leaves all
        // state untouched.
        switch (type) {
            // Achievement popup: every handleEvent(1, ...) follows a 660 spawn that sets its first
            // variable (stage in AchievementTracker); showTimeStatus shows the line and score of that
            // stage, and the spawn sets phase and score after it ("handleEvent has already run").
            case 660:
                if (eventId == 1) {
                    // showTimeStatus takes no slot, so the popup's slot is handed over in
                    // GameProgress.spare0 for the call and the earlier value is put back
                    // afterwards, leaving spare0 as other readers had it. The local name current
                    // hides the static field of the same name.
                    int current = GameProgress.spare0;
                    GameProgress.spare0 = slot;
                    AchievementTracker.showTimeStatus();
                    GameProgress.spare0 = current;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The number variables of a type: the maps its handlers read as an Effect of the object.
     */
    private static IntMap[] numbers(short type) {
        // Each call builds a new array, and applyTypeSettings and dispatch treat every map in it
        // alike, so the order within it does not matter. A map named by several types (durationVar
        // for 660, 117 and 560; baseX and baseY for 559 and 572) holds one entry per slot. An
        // object with two of those types therefore shares one value, which each type's
        // applyTypeSettings zeroes again and the first dispatch removes.
        switch (type) {
            // Button: TouchTracker case 13 (progressB enabled, anchorY pressed), launchMission
            // (startTime, currentTime, nextTime, prevTime) and applyStatusIcon (currentTime).
            case 13:
                return new IntMap[] {GameProgress.progressB, GameProgress.anchorY, GameProgress.startTime,
                        GameProgress.currentTime, GameProgress.nextTime, GameProgress.prevTime};
            // Audio switch: TouchTracker case 14 (progressA, rateA), toggleAudioSetting (state, option).
            case 14:
                return new IntMap[] {GameProgress.progressA, GameProgress.rateA, GameProgress.state, GameProgress.option};
            // Loading bar piece: refreshTimers shows it through showIfReached once timerEffects is reached.
            case 651:
                return new IntMap[] {GameProgress.timerEffects};
            // Loading screen: handleTimer88 steps stateVar; refreshTimers reads the entry time slotEntries.
            case 652:
                return new IntMap[] {GameProgress.stateVar, GameProgress.slotEntries};
            // Achievement popup: each spawn reads the old value of its first variable before the
            // handleEvent(1) test, under the name its file gives it; showTimeStatus reads stage.
            case 660:
                return new IntMap[] {GameProgress.stage, GameProgress.durationVar, GameProgress.deltaX,
                        GameProgress.offsetXs, GameProgress.effectsZ, GameProgress.range1MinX,
                        GameProgress.startTimes, GameProgress.endTimes, GameProgress.durations};
            // Progress bar of the popup: planTwilight places it with setOffset (baseX,
            // baseY) and shiftChildren.
            case 559:
                return new IntMap[] {GameProgress.baseX, GameProgress.baseY};
            // Rate-us dialog: onRatingYes reads its kind, effectsC (2880 rate, 5760 the
            // other link); its Yes button (622) is read by handleBack (effectsB 2880 answers yes) and
            // its No button (618) by onNextPressed (effectsA 2880 answers no), each pressed state
            // in stateZ / stateY (ClickHandlers, TouchTracker cases 622 and 618).
            case 620:
                return new IntMap[] {GameProgress.effectsC};
            case 622:
                return new IntMap[] {GameProgress.effectsB, GameProgress.stateZ};
            case 618:
                return new IntMap[] {GameProgress.effectsA, GameProgress.stateY};
            // Wallet counter: addCounter, setCounterValue and enforceLimit walk group 19
            // and read spanY, 2880 for the local wallet (progress[94]) and other for the services'.
            case 19:
                return new IntMap[] {GameProgress.spanY};
            // Reward: resetToTime sets its durationVar and stageVar, and refreshSchedule
            // reads them and its bonusVar, the amount it adds to the wallet (addCounter).
            case 117:
                return new IntMap[] {GameProgress.durationVar, GameProgress.stageVar, GameProgress.bonusVar};
            // Splash promotion: scheduleEvents sets its phase, and reportPromotionDisplay places it
            // when its windowStart is the start it is given.
            case 650:
                return new IntMap[] {GameProgress.phase, GameProgress.windowStart};
            // Splash screen: scheduleEvents counts its promotions in totalTime.
            case 658:
                return new IntMap[] {GameProgress.totalTime};
            // Player: ActionScheduler's passes over group 118 (moveKind, moveDirection, targetX), a
            // contact's hit (updateState and startSequence: the hit count, state, air, hurt, push,
            // counter and timer; loseLife: combo), the timers the hit queues (23 and 25: mealTimers,
            // fuelTimers) and the state's handlers timer 25 runs (dispatchPhase's steps and bounds;
            // updateStationary: baseTime, dayFlag, flagValue).
            case 118:
                // Adding a map to this list is enough for it to be zeroed on creation and freed on
                // removal, since both applyTypeSettings and dispatch loop over whatever numbers
                // returns.
                return new IntMap[] {GameProgress.moveKind, GameProgress.moveDirection, GameProgress.targetX,
                        GameProgress.hitCountTable, GameProgress.effectSlots, GameProgress.airTable, GameProgress.hurtTable,
                        GameProgress.pushTable, GameProgress.pickupTimers, GameProgress.timerTable, GameProgress.comboTable,
                        GameProgress.mealTimers, GameProgress.fuelTimers, GameProgress.timeStep, GameProgress.rangeStep,
                        GameProgress.upperA, GameProgress.lowerA, GameProgress.upperB, GameProgress.lowerB,
                        GameProgress.baseTime, GameProgress.dayFlag, GameProgress.flagValue};
            // Pager (group 18): TouchTracker's press, drag and release of group 18 (and scrollObjects'
            // lengthTime).
            case 18:
                return new IntMap[] {GameProgress.rangeA, GameProgress.stateEffects, GameProgress.anchorX,
                        GameProgress.anchorY, GameProgress.progressA, GameProgress.speedEffects, GameProgress.lengthTime,
                        GameProgress.ratioEffects, GameProgress.offsetEffects};
            // Level select: buildRounds counts its rounds in sequenceVar and places them spacingVar apart.
            case 561:
                return new IntMap[] {GameProgress.sequenceVar, GameProgress.spacingVar};
            // World row: setScheduleTime (durationVar, stageVar, lowVar, highVar), fillTimeline
            // (cursorTime) and updateTimeSlots (phaseTime, offsetTable).
            case 560:
                return new IntMap[] {GameProgress.durationVar, GameProgress.cursorTime, GameProgress.stageVar,
                        GameProgress.lowVar, GameProgress.highVar, GameProgress.phaseTime, GameProgress.offsetTable};
            // Level cell: assignIndex (row, column, its offset baseX, baseY on the row), loadLevelStats
            // (score rangeBonus, time stateBonus, stars powerBonus) and its touch (stateX).
            case 572:
                return new IntMap[] {GameProgress.row, GameProgress.column, GameProgress.baseX, GameProgress.baseY,
                        GameProgress.rangeBonus, GameProgress.stateBonus, GameProgress.powerBonus, GameProgress.stateX};
            // Help: resolveDayEvents picks the page by phaseTime.
            case 557:
                return new IntMap[] {GameProgress.phaseTime};
            default:
                return NONE;
        }
    }

    /**
     * The list variables of a type: the maps its handlers read as an IntList of the object.
     */
    private static IntMap[] lists(short type) {
        // Same contract as numbers, for maps holding IntList values. childList, attachedChildren,
        // groupMembers, colorFollowers and the x, y and zChildren lists are named by more than one
        // type, so they are shared per slot in the same way.
        switch (type) {
            // Splash screen: scheduleEvents keeps its promotions in children.
            case 658:
                return new IntMap[] {GameProgress.children};
            // Player: ActionScheduler's area passes over group 118 (primaryArea, secondaryArea),
            // TileScheduler's shiftDependentAll and applyFirstPass to applyFourthPass (pendingMap and
            // the from-lists), a hit's updateState and startSequence (childList, flagLists) with the
            // lists their callees walk (clearNightCells, propagateOffsets, syncBranchRange and its
            // setBranchBounds), loseLife's disableWithAttached (attachedList), and what a hit player
            // walks while it moves (applyToChildrenB, applyToChildrenD, planDay) and when timer 25
            // stops it (applyToChildrenC: leafSlots; recordDay: linkLists; routeIndexes).
            case 118:
                return new IntMap[] {GameProgress.primaryArea, GameProgress.secondaryArea, GameProgress.pendingMap,
                        GameProgress.fromActiveGroup, GameProgress.fromChainGroup, GameProgress.fromChainGroupB,
                        GameProgress.fromLinkGroup, GameProgress.childList, GameProgress.flagLists, GameProgress.nightLists,
                        GameProgress.groupLists, GameProgress.attachedChildren, GameProgress.colorFollowers,
                        GameProgress.alignmentFollowers, GameProgress.groupMembers, GameProgress.attachedList,
                        GameProgress.childLists, GameProgress.branchSlots, GameProgress.rootSlots, GameProgress.parentLists,
                        GameProgress.leafSlots, GameProgress.routeIndexes, GameProgress.linkLists};
            // Player body: TileScheduler.processLinks walks the linkData of each member of group 520.
            case 520:
                return new IntMap[] {GameProgress.linkData};
            // Pager: the rows it moves (linkedIds) and scrollObjects' childList.
            case 18:
                return new IntMap[] {GameProgress.linkedIds, GameProgress.childList};
            // Level select: buildRounds keeps its rows in spawnedVar; scrollObjects' recalculateSlots
            // reads childrenVar.
            case 561:
                return new IntMap[] {GameProgress.spawnedVar, GameProgress.childrenVar};
            // World row: setScheduleTime (sequenceVar, membersVar), fillTimeline (slotIndex) and
            // shiftBranch (groupMembers, attachedChildren, colorFollowers).
            case 560:
                return new IntMap[] {GameProgress.sequenceVar, GameProgress.membersVar, GameProgress.slotIndex,
                        GameProgress.groupMembers, GameProgress.attachedChildren, GameProgress.colorFollowers};
            // Level cell: startSelectedLevel (power), its touch (pendingSet), fillTimeline (phaseTime),
            // spawnMarker (childListB, childListC), its removal (SpriteManager, listMapC) and
            // shiftChildren (xChildren, yChildren, zChildren).
            case 572:
                return new IntMap[] {GameProgress.power, GameProgress.pendingSet, GameProgress.phaseTime,
                        GameProgress.childListB, GameProgress.childListC, GameProgress.listMapC,
                        GameProgress.xChildren, GameProgress.yChildren, GameProgress.zChildren};
            // Help: resolveDayEvents keeps its open page in childListA.
            case 557:
                return new IntMap[] {GameProgress.childListA};
            // Rate-us dialog: its removal (SpriteManager case 620) shows the frames of listMapD.
            case 620:
                return new IntMap[] {GameProgress.listMapD};
            // Achievement popup: showTimeStatus's planTwilight adds its progress bar
            // to childLists.
            case 660:
                return new IntMap[] {GameProgress.childLists};
            // Progress bar of the popup: shiftChildren walks its three child lists.
            case 559:
                return new IntMap[] {GameProgress.xChildren, GameProgress.yChildren, GameProgress.zChildren};
            default:
                return NONE;
        }
    }

    /**
     * Per-type variables of a new object (SpriteManager.addSprite, types with flag bit 1): each of
     * the type's variables starts at 0 or empty, then the type's own values. A sprite's types are
     * applied last first, so a template lists a type before the type whose variables it sets.
     */
    public static void applyTypeSettings(short type, int slot, SpriteObject sprite) {
        // Each number variable gets a pooled Effect holding 0. put's return value, the entry it
        // replaces, is cast to Effect and released to the pool, so a value still in place from an
        // earlier object in the slot goes back rather than being dropped.
        IntMap[] maps = numbers(type);
        for (int i = 0; i < maps.length; i++)
            GameResources.soundPool.release((Effect) maps[i].put(slot, GameResources.getSoundPool().obtain(0)));
        maps = lists(type);
        // Each list variable gets a fresh empty IntList; unlike the Effects, nothing is handed
        // back for a list being replaced.
        for (int i = 0; i < maps.length; i++)
            maps[i].put(slot, new IntList());
        // The switch runs after the defaults, so its values overwrite the zeros just stored. Types
        // 570, 571, 574, 578 and 659 name no variables of their own and write into maps that type
        // 13 or 14 gave the slot. Traced for a template { 578, 13 }: 13 is applied first and
        // zeroes progressB, startTime and nextTime, then 578 sets them to 2880, 2880 and 5760. In
        // the other order, 13 would zero them again.
        switch (type) {
            // Sound switch: option 0 ties it to progress[83] sfx_on and the effects volume (toggleAudioSetting,
            // updateSwitchSprite). TouchTracker case 14 takes a press and a release only while rateA is 2880, and
            // toggleAudioSetting flips only while state is 2880 (it clears state; nothing sets it again).
            case 570:
                set(GameProgress.option, slot, 0);
                set(GameProgress.rateA, slot, 2880);
                set(GameProgress.state, slot, 2880);
                break;
            // Music switch: any other option ties it to progress[84] music_on and the music volume.
            case 571:
                set(GameProgress.option, slot, 2880);
                set(GameProgress.rateA, slot, 2880);
                set(GameProgress.state, slot, 2880);
                break;
            // Back button: launchMission loads screen nextTime / 2880 + 2, 4 (the main menu) for 5760.
            case 578:
                set(GameProgress.progressB, slot, 2880);
                set(GameProgress.startTime, slot, 2880);
                set(GameProgress.nextTime, slot, 5760);
                break;
            // Levels button: launchMission loads screen nextTime / 2880 + 2, 9 (the level select) for 20160.
            case 574:
                set(GameProgress.progressB, slot, 2880);
                set(GameProgress.startTime, slot, 2880);
                set(GameProgress.nextTime, slot, 20160);
                break;
            // World row: the cells fillTimeline links to it (slotIndex) are the attached children
            // shiftBranch moves with it: one list under each file's name.
            case 560:
                // Relies on the lists loop above having just put a new IntList under slotIndex.
                // attachedChildren now holds that same list object, replacing the empty one it
                // got, so an entry added through either map is seen through both. Since lists(560)
                // names both maps, dispatch later removes the slot from both.
                GameProgress.attachedChildren.put(slot, GameProgress.slotIndex.get(slot));
                break;
            // Level select: its rows are a screen (400 logical px) apart, one per page.
            case 561:
                set(GameProgress.spacingVar, slot, 1152000);
                break;
            // Play button: launchMission's currentTime 17280 starts the next level (help screen 6 first).
            case 659:
                set(GameProgress.progressB, slot, 2880);
                set(GameProgress.startTime, slot, 2880);
                set(GameProgress.currentTime, slot, 17280);
                break;
            default:
                break;
        }
    }

    /**
     * Exchanges the slot's entry for a pooled Effect holding value and returns the replaced one to
     * the pool, the same exchange that applyTypeSettings makes with 0.
     */
    private static void set(IntMap map, int slot, int value) {
        GameResources.soundPool.release((Effect) map.put(slot, GameResources.getSoundPool().obtain(value)));
    }

    /**
     * Releases what applyTypeSettings set (SpriteManager.removeSprite, types with flag bit 1).
     */
    public static void dispatch(short type, int slot, SpriteObject sprite) {
        // Walks exactly the maps that numbers and lists name for the type, so a map added to
        // either switch is freed here with no further change. Effects go back to the pool; lists
        // are simply removed.
        IntMap[] maps = numbers(type);
        for (int i = 0; i < maps.length; i++)
            GameResources.soundPool.release((Effect) maps[i].remove(slot));
        maps = lists(type);
        for (int i = 0; i < maps.length; i++)
            maps[i].remove(slot);
    }

    /**
     * Builds levelData[screen]: sets the world size, then makes each object and runs its create
     * handlers in file order.
     */
    static void build(int screen) {
        // level[0] and level[1] are in logical pixels, and multiplying by 2880 turns them into
        // units. A 400 × 240 level gives mapWidth and timeEnd 1152000, and mapHeight, dayEnd and
        // viewHeight 691200. All of these are set before any object exists.
        short[] level = GameProgress.levelData[screen];
        GameScreen gs = GameScreen.instance;
        gs.mapWidth = gs.timeEnd = level[0] * 2880;
        gs.mapHeight = gs.dayEnd = gs.viewHeight = level[1] * 2880;
        // A level (screens 10..24) starts with all the lives updateViewMode shows (1 to 5, 14400);
        // loseLife takes 2880 a hit, and clearCounters zeroed them at the start.
        if (screen >= 10 && screen <= 24)
            GameProgress.counters[44] = 14400;
        // The test i + 4 < level.length admits only whole five-value records, so a partial record
        // at the end is skipped. With level.length 12, i takes 2 and 7, making two objects from
        // entries 2 to 11.
        for (int i = 2; i + 4 < level.length; i += 5) {
            // A negative anim takes the overload that uses the type's own animation. x and y are
            // scaled like the world size, any nonzero mirrored value means mirrored, and a depth
            // of Integer.MAX_VALUE stacks each object over those before it.
            int slot = level[i + 3] < 0
                    ? create(level[i], level[i + 1] * 2880, level[i + 2] * 2880, Integer.MAX_VALUE, level[i + 4] != 0, true)
                    : create(level[i], level[i + 1] * 2880, level[i + 2] * 2880, Integer.MAX_VALUE, level[i + 4] != 0, level[i + 3], true);
            // The create handlers run right after each object is made, so they run before the next
            // record's object exists.
            runEvents(slot);
        }
    }
}
