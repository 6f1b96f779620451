package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.Geometry;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.IntList;
import app.core.IntList2;
import app.core.IntMap;
import app.core.SpriteObject;
import app.core.Updatable;
import app.core.pool.Effect;

import platforms.media.GameResources;

/**
 * Pairwise interaction rules between object groups. Each rule walks the members
 * of one group against the members of another group (or against a member's linked
 * ids) and, depending on what {@code resolveState} returns for the pair
 * (TWO, THREE or FOUR), applies its effect.
 */
public final class TileScheduler implements Updatable {

    private static IntList2 spareGroup;
    private static IntMap pendingSet;
    /**
     * The loop indices, group references and saved ids are shared static fields, not locals. Every
     * rule in this class reuses them, so a rule must finish before another one starts. Running one
     * rule from inside another's loop would overwrite i, j, k or slot mid-walk.
     */
    private static int i;
    private static IntList2 groupOuter;
    private static int j;
    private static IntList2 groupInner;
    private static IntList links;
    private static int savedPartner;
    private static int slot;
    private static IntList2 groupNested;
    private static int held;
    private static int heldSource;
    private static int k;
    private static IntList editList;
    private static IntList spareList;
    private static IntMap actionCache;
    /**
     * This object is never read for its contents. It only fills the value slot of pendingSet
     * entries.
     */
    private static Object lock = new Object(); // marker value stored in pendingSet
    private static int tickCounter = 0;
    /**
     * These are created with new Integer, so each is a distinct object. Code that compares against
     * them with == depends on that identity.
     */
    public static final Integer TWO = new Integer(2);
    public static final Integer THREE = new Integer(3);
    public static final Integer FOUR = new Integer(4);
    /**
     * This instance field is not read by any of the static rules shown.
     */
    private GameScreen world;

    /* ==================================================================
       Per-pair behaviours.
       Pattern for each: for (a in groups[outer]): for (b in groups[inner]
       or a's linked ids): resolveState(a, b, ...) decides which effect
       is applied to the pair.
       ================================================================== */

    /**
     * Group 583 × 520.
     */
    public static final void relaxPairwiseDistances() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[583];
        // The group's counter is raised before the walk and lowered after it. The lowering is
        // clamped, so the counter never goes below zero even if it was already zero.
        SpriteManager.groupCounters[583]++;
        i = 0;
        while (i < groupOuter.size) {
            // -1 marks an empty slot. Members in activeSet and hidden sprites are also skipped.
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                groupInner = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                j = 0;
                while (j < groupInner.size) {
                    if (groupInner.values[j] != -1 && !SpriteManager.activeSet.contains(groupInner.values[j])
                        && !wm.getSprite(groupInner.values[j]).isHidden()) {
                        GameProgress.spare1 = groupInner.values[j];
                        // Self-pairs are never processed. While wm.updating is set, a pair is
                        // processed only if at least one of its two sprites is inactive.
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, true, false);
                            // resolveState's result is compared by reference, not by value. It
                            // must return the exact TWO, THREE or FOUR instances declared in this
                            // class. A separately boxed 2, for example from Integer.valueOf(2), is
                            // a different object and would match no branch.
                            if (_ps == TWO) {
                                if ((long) Geometry.getY(wm,GameProgress.spare0) < ((Effect) GameProgress.thresholds.get(GameProgress.spare0)).value) {
                                    // This is the subject's horizontal centre, because 2880 * w /
                                    // 5760 equals w / 2 with truncation. For example, x = 100 and
                                    // width = 40 gives 100 + 2880 * 40 / 5760 = 120.
                                    long d1 = (long) Geometry.getX(wm,GameProgress.spare0) + 2880L * (long) Geometry.getWidth(wm,GameProgress.spare0) / 5760L;
                                    long d2 = Geometry.getX(wm,GameProgress.spare1) + 2880L * (long) Geometry.getWidth(wm,GameProgress.spare1) / 5760L;
                                    // The pair's centres decide the branch: a subject strictly
                                    // right of the partner goes to updateState, otherwise to
                                    // startSequence. Equal centres take the else branch.
                                    if (d1 > d2) {
                                        // The group 118 walk runs once for every matching pair, so
                                        // one call can update the same targets several times.
                                        // Unlike the outer loops, this walk does not skip members
                                        // that are in activeSet.
                                        groupNested = SpriteManager.groups[118];
                                        SpriteManager.groupCounters[118]++;
                                        k = 0;
                                        while (k < groupNested.size) {
                                            if (groupNested.values[k] != -1 && !wm.getSprite(groupNested.values[k]).isHidden()) {
                                                GameProgress.spare2 = groupNested.values[k];
                                                ScheduleUpdater.updateState(GameProgress.spare2, 2880L, 1440L, 0L);
                                            }
                                            k++;
                                        }
                                        SpriteManager.groupCounters[118]--;
                                        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
                                    } else {
                                        groupNested = SpriteManager.groups[118];
                                        SpriteManager.groupCounters[118]++;
                                        k = 0;
                                        while (k < groupNested.size) {
                                            if (groupNested.values[k] != -1 && !wm.getSprite(groupNested.values[k]).isHidden()) {
                                                GameProgress.spare2 = groupNested.values[k];
                                                ScheduleUpdater.startSequence(GameProgress.spare2, 2880L, 1440L, 0L);
                                            }
                                            k++;
                                        }
                                        SpriteManager.groupCounters[118]--;
                                        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
                                    }
                                }
                            }
                        }
                    }
                    j++;
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) SpriteManager.groupCounters[520] = 0;
            }
            i++;
        }
        SpriteManager.groupCounters[583]--;
        if (SpriteManager.groupCounters[583] < 0) SpriteManager.groupCounters[583] = 0;
    }

    /**
     * Group 231 × 520.
     */
    public static final void advanceQueuedTargets() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[231];
        SpriteManager.groupCounters[231]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                groupInner = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                j = 0;
                while (j < groupInner.size) {
                    if (groupInner.values[j] != -1 && !SpriteManager.activeSet.contains(groupInner.values[j])
                        && !wm.getSprite(groupInner.values[j]).isHidden()) {
                        GameProgress.spare1 = groupInner.values[j];
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, true);
                            if (_ps == TWO) {
                                // count() * 2880 is zero only when count() is zero, barring int
                                // overflow. So the partner is added only when the subject has no
                                // linked ids yet, which leaves at most one id added here.
                                if (((IntList) GameProgress.linkedIds.get(GameProgress.spare0)).count() * 2880 == 0L) {
                                    editList = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                                    // The list may be shared with other holders, shown by
                                    // shareCount > 0. In that case a clone is stored and edited
                                    // instead, so the other holders do not see the added id.
                                    if (editList.refCount > 0) {
                                        GameProgress.linkedIds.put(GameProgress.spare0, editList.clone());
                                        editList = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                                    }
                                    editList.add(GameProgress.spare1);
                                }
                                // propagateEvents runs on every TWO result, even when the subject
                                // already had a linked id and nothing was added.
                                ScheduleUpdater.propagateEvents(GameProgress.spare0);
                            }
                            if (_ps == FOUR) {
                                // The cache key is built from the ordered pair with the flag set
                                // to false. It must match the key used wherever actionCache and
                                // pendingSet are read.
                                int sidKey = packPair(GameProgress.spare0, GameProgress.spare1, false);
                                if (actionCache.containsKey(sidKey) == false) {
                                    // On the first sighting, the current tickCounter is recorded
                                    // in a pooled Effect. put returns whatever it displaced, and
                                    // that goes back to the pool.
                                    GameResources.soundPool.release((Effect) actionCache.put(sidKey, GameResources.getSoundPool().obtain(tickCounter)));
                                } else if (tickCounter - ((Effect) actionCache.get(sidKey)).value >= 100) {
                                    if (pendingSet.containsKey(sidKey) == false) {
                                        // pendingSet is used as a set, so only the key's presence
                                        // matters. The stored value is always the shared lock
                                        // marker.
                                        pendingSet.put(sidKey, lock);
                                    }
                                    if (((IntList) GameProgress.linkedIds.get(GameProgress.spare0)).count() * 2880 == 0L) {
                                        editList = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                                        if (editList.refCount > 0) {
                                            GameProgress.linkedIds.put(GameProgress.spare0, editList.clone());
                                            editList = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                                        }
                                        editList.add(GameProgress.spare1);
                                    }
                                    // This runs only once the 100-tick wait has passed. The
                                    // recorded tick is not refreshed here, so every later call
                                    // also qualifies.
                                    ScheduleUpdater.propagateEvents(GameProgress.spare0);
                                }
                            }
                        }
                    }
                    j++;
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) SpriteManager.groupCounters[520] = 0;
            }
            i++;
        }
        SpriteManager.groupCounters[231]--;
        if (SpriteManager.groupCounters[231] < 0) SpriteManager.groupCounters[231] = 0;
    }

    /**
     * Group 589 × 515.
     */
    public static final void shiftTargetPositions() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[589];
        SpriteManager.groupCounters[589]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                groupInner = SpriteManager.groups[515];
                SpriteManager.groupCounters[515]++;
                j = 0;
                while (j < groupInner.size) {
                    if (groupInner.values[j] != -1 && !SpriteManager.activeSet.contains(groupInner.values[j])
                        && !wm.getSprite(groupInner.values[j]).isHidden()) {
                        GameProgress.spare1 = groupInner.values[j];
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                // attachedIds is copy-on-write. A shared list is cloned into the
                                // map before it is cleared, so other holders keep their ids.
                                editList = (IntList) GameProgress.attachedIds.get(GameProgress.spare1);
                                if (editList.refCount > 0) {
                                    GameProgress.attachedIds.put(GameProgress.spare1, editList.clone());
                                    editList = (IntList) GameProgress.attachedIds.get(GameProgress.spare1);
                                }
                                editList.clear();
                                // The list is re-read and checked again before add. This keeps the
                                // edit on the map's own unshared list, whichever list the first
                                // check left in place.
                                editList = (IntList) GameProgress.attachedIds.get(GameProgress.spare1);
                                if (editList.refCount > 0) {
                                    GameProgress.attachedIds.put(GameProgress.spare1, editList.clone());
                                    editList = (IntList) GameProgress.attachedIds.get(GameProgress.spare1);
                                }
                                // After this, the partner's attachedIds holds exactly one id, the
                                // subject's.
                                editList.add(GameProgress.spare0);
                                ScheduleUpdater.copyNestedFlags(GameProgress.spare1);
                                int cidTmp = GameProgress.spare0;
                                // The old level is saved in slot, so event 9 is raised only when
                                // the stored level actually changed.
                                slot = ((Effect) GameProgress.levels.get(GameProgress.spare0)).value;
                                held = ((Effect) GameProgress.levels.get(GameProgress.spare0)).value + 2880;
                                // put returns the replaced Effect, which is released back to the
                                // pool so pooled levels are not lost.
                                GameResources.soundPool.release((Effect) GameProgress.levels.put(GameProgress.spare0, GameResources.getSoundPool().obtain(held)));
                                if (slot != held) GameScreen.instance.handleEvent(9, cidTmp);
                            }
                            if (_ps == THREE) {
                                // The level is lowered only when the subject's lockStates value is
                                // zero.
                                if (((Effect) GameProgress.lockStates.get(GameProgress.spare0)).value == 0L) {
                                    int cidTmp = GameProgress.spare0;
                                    slot = ((Effect) GameProgress.levels.get(GameProgress.spare0)).value;
                                    held = ((Effect) GameProgress.levels.get(GameProgress.spare0)).value - 2880;
                                    GameResources.soundPool.release((Effect) GameProgress.levels.put(GameProgress.spare0, GameResources.getSoundPool().obtain(held)));
                                    if (slot != held) GameScreen.instance.handleEvent(9, cidTmp);
                                }
                            }
                        }
                    }
                    j++;
                }
                SpriteManager.groupCounters[515]--;
                if (SpriteManager.groupCounters[515] < 0) SpriteManager.groupCounters[515] = 0;
            }
            i++;
        }
        SpriteManager.groupCounters[589]--;
        if (SpriteManager.groupCounters[589] < 0) SpriteManager.groupCounters[589] = 0;
    }

    /**
     * Group 589 × each member's contacts.
     */
    public static final void removeSelectedEntries() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[589];
        SpriteManager.groupCounters[589]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                // partnerId is global state that the walk overwrites. It is saved here and
                // restored after the walk, so the caller's partner survives.
                savedPartner = GameProgress.spare1;
                links = (IntList) GameProgress.contacts.get(GameProgress.spare0);
                // beginIteration and endIteration bracket the slot walk. slotCount can exceed the
                // number of ids, and unset slots are skipped through isSet.
                links.beginIteration();
                j = 0;
                while (j < links.slotCount()) {
                    if (links.isSet(j)) {
                        GameProgress.spare1 = links.get(j);
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                ScheduleUpdater.addGroundCover(GameProgress.spare0);
                            }
                        }
                    }
                    j++;
                }
                links.endIteration();
                GameProgress.spare1 = savedPartner;
            }
            i++;
        }
        SpriteManager.groupCounters[589]--;
        // The counter for group 589 is clamped so it never goes below zero, the same as in the
        // other rules.
        if (SpriteManager.groupCounters[589] < 0) {
            SpriteManager.groupCounters[589] = 0;
        }
    }

    /**
     * Group 589 × 480.
     */
    public static final void clearDoubleMarked() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[589];
        SpriteManager.groupCounters[589]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                groupInner = SpriteManager.groups[480];
                SpriteManager.groupCounters[480]++;
                j = 0;
                while (j < groupInner.size) {
                    if (groupInner.values[j] != -1 && !SpriteManager.activeSet.contains(groupInner.values[j])
                        && !wm.getSprite(groupInner.values[j]).isHidden()) {
                        GameProgress.spare1 = groupInner.values[j];
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                ScheduleUpdater.addGroundCover(GameProgress.spare0);
                            }
                        }
                    }
                    j++;
                }
                SpriteManager.groupCounters[480]--;
                if (SpriteManager.groupCounters[480] < 0) SpriteManager.groupCounters[480] = 0;
            }
            i++;
        }
        SpriteManager.groupCounters[589]--;
        if (SpriteManager.groupCounters[589] < 0) SpriteManager.groupCounters[589] = 0;
    }

    /**
     * Group 590 × each member's linked ids.
     */
    public static final void swapCoordinatesPairwise() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[590];
        SpriteManager.groupCounters[590]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                savedPartner = GameProgress.spare1;
                links = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                links.beginIteration();
                j = 0;
                while (j < links.slotCount()) {
                    if (links.isSet(j)) {
                        GameProgress.spare1 = links.get(j);
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                // A new sprite is created for each matching link. The original
                                // subject is then reached through sourceId, and subjectId and
                                // targetId are pointed at the new sprite so that the helpers below
                                // act on it.
                                slot = wm.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[563], 591, 65, 44, 20, Geometry.getViewX(wm), Geometry.getViewY(wm), 2147483647, null, false));
                                held = GameProgress.spare0;
                                heldSource = GameProgress.spare4;
                                // Here k holds the saved targetId rather than a loop index. It is
                                // restored into targetId after the new sprite is placed.
                                k = GameProgress.spare2;
                                GameProgress.spare4 = GameProgress.spare0;
                                GameProgress.spare0 = slot;
                                GameProgress.spare2 = slot;
                                GameProgress.store = wm.getSprite(GameProgress.spare0);
                                // The new sprite's depth is the source's depth plus 2880.
                                GameFacade.drawObjectIfChanged(wm,GameProgress.store, (int) (Geometry.getDepth(wm,GameProgress.spare4) + 2880L), false);
                                // The placement depends on the source's direction value: 0, -2880,
                                // 2880, or anything else, each with its own mode and anchor.
                                if (((Effect) GameProgress.directions.get(GameProgress.spare4)).value == 0L) {
                                    GameProgress.store = wm.getSprite(GameProgress.spare0);
                                    long _hLeftRef = (long) Geometry.getX(wm,GameProgress.spare4);
                                    int _hRightRef = Geometry.getWidth(wm,GameProgress.spare4);
                                    int _hRightNew = Geometry.getWidth(wm,GameProgress.spare0);
                                    // This centres the new sprite horizontally over the source:
                                    // left = srcX + (srcW - newW) / 2. For example, srcX 1000,
                                    // srcW 400 and newW 200 give 1000 + 2880 * 200 / 5760 = 1100.
                                    // The long division truncates toward zero.
                                    long _hLeftNew = 2880L * ((long) _hRightRef - _hRightNew) / 5760L + (long) _hLeftRef;
                                    // The new sprite's bottom is placed at the first linked
                                    // sprite's top plus 20160. When there is no linked id, first()
                                    // returns -1 and the top is taken as 0.
                                    GameFacade.setPosition(GameProgress.store, (int) _hLeftNew, (int) ((long) (((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first() == -1 ? 0 : Geometry.getY(wm,((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first())) - (long) Geometry.getHeight(wm,GameProgress.spare0) + 20160L));
                                } else if (((Effect) GameProgress.directions.get(GameProgress.spare4)).value == -2880L) {
                                    GameProgress.store = wm.getSprite(GameProgress.spare0);
                                    GameFacade.setMode(GameProgress.store, 5, false);
                                    // In this branch, -1 from first() means there is no linked
                                    // sprite, and its x and width are then taken as 0.
                                    int _rightA = (((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first() == -1 ? 0 : Geometry.getX(wm,((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first()));
                                    // The new sprite's right edge goes 20160 inside the linked
                                    // sprite's right edge, and it is centred vertically on the
                                    // source. For example, linked x 0 and width 30000 give x =
                                    // 9840.
                                    GameFacade.setPosition(GameProgress.store, (int) (_rightA + (long) (((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first() == -1 ? 0 : Geometry.getWidth(wm,((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first())) - 20160L), (int) ((long) Geometry.getY(wm,GameProgress.spare4) + 2880L * ((long) Geometry.getHeight(wm,GameProgress.spare4) - Geometry.getHeight(wm,GameProgress.spare0)) / 5760L));
                                } else if (((Effect) GameProgress.directions.get(GameProgress.spare4)).value == 2880L) {
                                    GameProgress.store = wm.getSprite(GameProgress.spare0);
                                    GameFacade.setMode(GameProgress.store, 6, false);
                                    int _rightA = (((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first() == -1 ? 0 : Geometry.getX(wm,((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first()));
                                    // The new sprite's right edge sits 20160 past the linked
                                    // sprite's left edge, and it is centred vertically on the
                                    // source.
                                    GameFacade.setPosition(GameProgress.store, (int) (_rightA + 20160L - (long) Geometry.getWidth(wm,GameProgress.spare0)), (int) ((long) Geometry.getY(wm,GameProgress.spare4) + 2880L * ((long) Geometry.getHeight(wm,GameProgress.spare4) - Geometry.getHeight(wm,GameProgress.spare0)) / 5760L));
                                } else {
                                    GameProgress.store = wm.getSprite(GameProgress.spare0);
                                    GameFacade.setMode(GameProgress.store, 3, false);
                                    long _hLeftRef = (long) Geometry.getX(wm,GameProgress.spare4);
                                    int _hRightRef = Geometry.getWidth(wm,GameProgress.spare4);
                                    int _hRightNew = Geometry.getWidth(wm,GameProgress.spare0);
                                    long _hLeftNew = 2880L * ((long) _hRightRef - _hRightNew) / 5760L + (long) _hLeftRef;
                                    // Despite the name, _rightA holds the linked sprite's y here.
                                    // It falls back to 0 when there is no linked id.
                                    int _rightA = (((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first() == -1 ? 0 : Geometry.getY(wm,((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first()));
                                    // The new sprite's top goes 20160 above the linked sprite's
                                    // bottom.
                                    GameFacade.setPosition(GameProgress.store, (int) _hLeftNew, (int) (_rightA + (long) (((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first() == -1 ? 0 : Geometry.getHeight(wm,((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first())) - 20160L));
                                }
                                GameProgress.store = wm.getSprite(GameProgress.spare0);
                                GameFacade.drawFlagged(wm,GameProgress.store, 65, true);
                                // The saved ids are restored before showFrame, so the frame is
                                // shown for the original subject and not the new sprite.
                                GameProgress.spare0 = held;
                                GameProgress.spare4 = heldSource;
                                GameProgress.spare2 = k;
                                GameFacade.showFrame(wm,GameProgress.spare0, true);
                            }
                        }
                    }
                    j++;
                }
                links.endIteration();
                GameProgress.spare1 = savedPartner;
            }
            i++;
        }
        SpriteManager.groupCounters[590]--;
        if (SpriteManager.groupCounters[590] < 0) SpriteManager.groupCounters[590] = 0;
    }

    /**
     * Group 594 × each member's linked ids.
     */
    public static final void mirrorPositionsInRange() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[594];
        SpriteManager.groupCounters[594]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                savedPartner = GameProgress.spare1;
                links = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                links.beginIteration();
                j = 0;
                while (j < links.slotCount()) {
                    if (links.isSet(j)) {
                        GameProgress.spare1 = links.get(j);
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                GameProgress.store = wm.getSprite(GameProgress.spare0);
                                // The subject's flag is cleared before the new sprite is created.
                                GameFacade.setFlag(GameProgress.store, false);
                                slot = wm.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[564], 595, 24, 36, 24, Geometry.getViewX(wm), Geometry.getViewY(wm), 2147483647, null, false));
                                held = GameProgress.spare0;
                                heldSource = GameProgress.spare4;
                                k = GameProgress.spare2;
                                GameProgress.spare4 = GameProgress.spare0;
                                GameProgress.spare0 = slot;
                                GameProgress.spare2 = slot;
                                // runEvents is called after subjectId and targetId already point
                                // at the new sprite.
                                LevelBuilder.runEvents(slot);
                                GameProgress.store = wm.getSprite(GameProgress.spare0);
                                GameFacade.drawObjectIfChanged(wm,GameProgress.store, (int) (Geometry.getDepth(wm,GameProgress.spare4) + 2880L), false);
                                long _hLeftRef = (long) Geometry.getX(wm,GameProgress.spare4);
                                int _hRightRef = Geometry.getWidth(wm,GameProgress.spare4);
                                int _hRightNew = Geometry.getWidth(wm,GameProgress.spare0);
                                long _hLeftNew = ((long) _hRightRef - _hRightNew) * 2880L / 5760L + (long) _hLeftRef;
                                // The new sprite is centred horizontally on the source and
                                // bottom-aligned with it: y = srcY + srcH - newH. For example,
                                // srcY 500, srcH 300 and newH 100 give 700.
                                GameFacade.setPosition(GameProgress.store, (int) _hLeftNew, (int) ((long) Geometry.getY(wm,GameProgress.spare4) + Geometry.getHeight(wm,GameProgress.spare4) - Geometry.getHeight(wm,GameProgress.spare0)));
                                GameProgress.spare0 = held;
                                GameProgress.spare4 = heldSource;
                                GameProgress.spare2 = k;
                                GameFacade.showFrame(wm,GameProgress.spare0, true);
                            }
                        }
                    }
                    j++;
                }
                // The iteration over the linked ids is closed, and the caller's partnerId is
                // restored.
                links.endIteration();
                GameProgress.spare1 = savedPartner;
            }
            i++;
        }
        SpriteManager.groupCounters[594]--;
        if (SpriteManager.groupCounters[594] < 0) {
            SpriteManager.groupCounters[594] = 0;
        }
    }

    /**
     * Group 127 × 118.
     */
    public static final void scheduleTimedEvents() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[127];
        SpriteManager.groupCounters[127]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                groupInner = SpriteManager.groups[118];
                SpriteManager.groupCounters[118]++;
                j = 0;
                while (j < groupInner.size) {
                    if (groupInner.values[j] != -1 && !SpriteManager.activeSet.contains(groupInner.values[j])
                        && !wm.getSprite(groupInner.values[j]).isHidden()) {
                        GameProgress.spare1 = groupInner.values[j];
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                groupNested = SpriteManager.groups[128];
                                SpriteManager.groupCounters[128]++;
                                // slot serves as the index of the nested walk here. This is safe
                                // only because nothing in this branch uses slot as a saved level.
                                slot = 0;
                                while (slot < groupNested.size) {
                                    if (groupNested.values[slot] != -1 && !wm.getSprite(groupNested.values[slot]).isHidden()) {
                                        GameProgress.spare2 = groupNested.values[slot];
                                        // The subject's threshold value is truncated to int for
                                        // setSunTime.
                                        ScheduleUpdater.setSunTime(GameProgress.spare2, (int) ((Effect) GameProgress.thresholds.get(GameProgress.spare0)).value);
                                    }
                                    slot++;
                                }
                                SpriteManager.groupCounters[128]--;
                                if (SpriteManager.groupCounters[128] < 0) SpriteManager.groupCounters[128] = 0;
                            }
                            if (_ps == THREE) {
                                groupNested = SpriteManager.groups[128];
                                SpriteManager.groupCounters[128]++;
                                slot = 0;
                                while (slot < groupNested.size) {
                                    if (groupNested.values[slot] != -1 && !wm.getSprite(groupNested.values[slot]).isHidden()) {
                                        GameProgress.spare2 = groupNested.values[slot];
                                        // THREE hides every visible member of group 128. The walk
                                        // skips members that are already hidden.
                                        ScheduleUpdater.hideAll(GameProgress.spare2);
                                    }
                                    slot++;
                                }
                                SpriteManager.groupCounters[128]--;
                                if (SpriteManager.groupCounters[128] < 0) SpriteManager.groupCounters[128] = 0;
                            }
                        }
                    }
                    j++;
                }
                SpriteManager.groupCounters[118]--;
                if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
            }
            i++;
        }
        SpriteManager.groupCounters[127]--;
        if (SpriteManager.groupCounters[127] < 0) SpriteManager.groupCounters[127] = 0;
    }

    /**
     * Group 131 × 118.
     */
    public static final void scheduleLongEvents() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[131];
        SpriteManager.groupCounters[131]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                groupInner = SpriteManager.groups[118];
                SpriteManager.groupCounters[118]++;
                j = 0;
                while (j < groupInner.size) {
                    if (groupInner.values[j] != -1 && !SpriteManager.activeSet.contains(groupInner.values[j])
                        && !wm.getSprite(groupInner.values[j]).isHidden()) {
                        GameProgress.spare1 = groupInner.values[j];
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                groupNested = SpriteManager.groups[128];
                                SpriteManager.groupCounters[128]++;
                                slot = 0;
                                while (slot < groupNested.size) {
                                    if (groupNested.values[slot] != -1 && !wm.getSprite(groupNested.values[slot]).isHidden()) {
                                        GameProgress.spare2 = groupNested.values[slot];
                                        // Unlike scheduleTimedEvents, this passes a fixed 14400
                                        // and does not use the subject's threshold.
                                        ScheduleUpdater.setSunTime(GameProgress.spare2, 14400L);
                                    }
                                    slot++;
                                }
                                SpriteManager.groupCounters[128]--;
                                if (SpriteManager.groupCounters[128] < 0) SpriteManager.groupCounters[128] = 0;
                            }
                            if (_ps == THREE) {
                                groupNested = SpriteManager.groups[128];
                                SpriteManager.groupCounters[128]++;
                                slot = 0;
                                while (slot < groupNested.size) {
                                    if (groupNested.values[slot] != -1 && !wm.getSprite(groupNested.values[slot]).isHidden()) {
                                        GameProgress.spare2 = groupNested.values[slot];
                                        ScheduleUpdater.hideAll(GameProgress.spare2);
                                    }
                                    slot++;
                                }
                                SpriteManager.groupCounters[128]--;
                                if (SpriteManager.groupCounters[128] < 0) SpriteManager.groupCounters[128] = 0;
                            }
                        }
                    }
                    j++;
                }
                SpriteManager.groupCounters[118]--;
                if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
            }
            i++;
        }
        SpriteManager.groupCounters[131]--;
        if (SpriteManager.groupCounters[131] < 0) SpriteManager.groupCounters[131] = 0;
    }

    /**
     * Group 155 × 118.
     */
    public static final void finalizeMarkedEntries() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[155];
        SpriteManager.groupCounters[155]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                groupInner = SpriteManager.groups[118];
                SpriteManager.groupCounters[118]++;
                j = 0;
                while (j < groupInner.size) {
                    if (groupInner.values[j] != -1 && !SpriteManager.activeSet.contains(groupInner.values[j])
                        && !wm.getSprite(groupInner.values[j]).isHidden()) {
                        GameProgress.spare1 = groupInner.values[j];
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                // The subject's frame is shown before the counter changes and the
                                // switches toggle.
                                GameFacade.showFrame(wm,GameProgress.spare0, true);
                                // counters[43] grows by 2880 once per matching pair. A subject
                                // that matches two members of group 118 adds 5760.
                                GameProgress.counters[43] = GameProgress.counters[43] + 2880;
                                groupNested = SpriteManager.groups[156];
                                SpriteManager.groupCounters[156]++;
                                slot = 0;
                                while (slot < groupNested.size) {
                                    if (groupNested.values[slot] != -1 && !wm.getSprite(groupNested.values[slot]).isHidden()) {
                                        GameProgress.spare2 = groupNested.values[slot];
                                        // Every visible member of group 156 is toggled once per
                                        // matching pair. An even number of matches in one call
                                        // therefore leaves a switch in its starting state.
                                        ScheduleUpdater.toggleSwitch(GameProgress.spare2);
                                    }
                                    slot++;
                                }
                                SpriteManager.groupCounters[156]--;
                                if (SpriteManager.groupCounters[156] < 0) SpriteManager.groupCounters[156] = 0;
                            }
                        }
                    }
                    j++;
                }
                SpriteManager.groupCounters[118]--;
                if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
            }
            i++;
        }
        SpriteManager.groupCounters[155]--;
        if (SpriteManager.groupCounters[155] < 0) SpriteManager.groupCounters[155] = 0;
    }

}
