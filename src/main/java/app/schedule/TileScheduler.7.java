package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList2;
import app.core.IntList;
import app.core.IntMap;
import app.core.Updatable;
import app.core.pool.Effect;
import platforms.media.GameResources;

// Per-frame interaction passes between sprite groups.
public final class TileScheduler implements Updatable {
    private static IntMap pairStates;
    private static IntList2 extraGroup;
    private static IntMap pendingSet;
    /**
     * Loop indices, cursors and saved ids are static fields shared by every pass. No pass may run
     * while another is inside its loops. A nested call would overwrite sourceIndex,
     * candidateIndex, staged and the saved ids of the outer walk.
     */
    private static int sourceIndex;
    private static IntList2 gateGroup;
    private static int candidateIndex;
    private static IntList2 cachedPeers;
    private static IntList reactors;
    private static int savedCandidate;
    private static int scratch;
    private static IntList2 cachedHazards;
    private static int savedSource;
    private static int savedLink;
    private static int peerIndex;
    private static IntList staged;
    private static IntList targetLinks;
    private static IntList sourceLinks;
    /**
     * Maps a packed pair key to a LongValue holding the tick at which the eighth pass first saw
     * the pair.
     */
    private static IntMap actionCache;
    private static Object lock = new Object();
    private static TileScheduler instance = null;
    private static int tickCounter = 0;
    /**
     * Each constant is a distinct boxed object made with new Integer, and the passes compare
     * resolveState results with == and !=. A match therefore needs resolveState to return these
     * very objects. An equal value boxed elsewhere, such as Integer.valueOf(3), never matches
     * THREE.
     */
    public static final Integer ONE = new Integer(1);
    public static final Integer TWO = new Integer(2);
    public static final Integer THREE = new Integer(3);
    public static final Integer FOUR = new Integer(4);
    private SpriteManager world;
    private GameScreen screen;

    /**
     * Walks each live gate of group 118 through its fromActiveGroup list. A candidate related by
     * THREE has its portal tile reset and is removed from the list. Once the list is emptied, the
     * gate's timers are handled as below.
     */
    public static final void applyFirstPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[118];
        SpriteManager.groupCounters[118]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            // Slots holding -1 are empty. Ids in activeSet and dead sprites are skipped as well,
            // and these three filters open every group walk in this class.
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            // candidateId is a shared static. It is saved before the walk and restored after, so
            // code that runs after the pass sees its earlier value.
            savedCandidate = GameProgress.spare1;
            reactors = (IntList) GameProgress.fromActiveGroup.get(GameProgress.spare0);
            reactors.beginIteration();
            for (candidateIndex = 0; candidateIndex < reactors.size(); ++candidateIndex) {
                if (!reactors.isSet(candidateIndex)) continue;
                GameProgress.spare1 = reactors.valueAt(candidateIndex);
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                // While the world is updating, a pair in which both sprites are flagged is passed
                // over.
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                if (resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, false) != THREE) continue;

                ScheduleUpdater.resetPortalTile(GameProgress.spare1);
                // The list fetched here is the same map entry that reactors is walking. When its
                // count is above zero, it is replaced in the map by a clone and fetched again. The
                // removal is then made on the list now stored in the map, not on the one held in
                // reactors.
                staged = (IntList) GameProgress.fromActiveGroup.get(GameProgress.spare0);
                if (staged.refCount > 0) {
                    GameProgress.fromActiveGroup.put(GameProgress.spare0, staged.clone());
                    staged = (IntList) GameProgress.fromActiveGroup.get(GameProgress.spare0);
                }
                staged.remove(GameProgress.spare1);
                // A nonzero product means entries remain, and the candidate loop simply goes on.
                // The timer handling below runs only for the removal that leaves the gate's list
                // with a zero total.
                if (((IntList) GameProgress.fromActiveGroup.get(GameProgress.spare0)).total() * 2880 != 0L) continue;

                ScheduleUpdater.resetFieldTimer(GameProgress.spare0);
                // A timerA of 2880 only resets timerA to 0. A timerB of 11520 or 23040 leaves the
                // gate unchanged. Every other case offsets timerA, reloads timerB to 8640 and
                // timerC to 0, and rebuilds the connector tiles.
                if (((Effect) GameProgress.timerA.get(GameProgress.spare0)).value == 2880L) {
                    // put returns the LongValue it displaces, and that value goes straight back to
                    // the pool. Nothing may keep a reference to the old value after this line; the
                    // same holds for every put-and-recycle in this class.
                    GameResources.soundPool.recycle(
                            (Effect) GameProgress.timerA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                }
                else if (((Effect) GameProgress.timerB.get(GameProgress.spare0)).value != 11520L
                        && ((Effect) GameProgress.timerB.get(GameProgress.spare0)).value != 23040L) {
                    // At 17280, the gate is first scored against the candidate's right edge, e.g.
                    // x 500 and width 60 give 560. timerB is zeroed here before the reload below
                    // sets it to 8640.
                    if (((Effect) GameProgress.timerB.get(GameProgress.spare0)).value == 17280L) {
                        ScheduleUpdater.scoreTarget(GameProgress.spare0,
                                (int) ((long) Geometry.positionX(cm, GameProgress.spare1) + Geometry.width(cm, GameProgress.spare1)));
                        ScheduleUpdater.applyTimerFrame(GameProgress.spare0, Geometry.positionX(cm, GameProgress.spare1));
                        ScheduleUpdater.setTimerB(GameProgress.spare0, 0L);
                    }
                    ScheduleUpdater.offsetTimerA(GameProgress.spare0, 1152000L);
                    GameResources.soundPool.recycle(
                            (Effect) GameProgress.timerB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
                    GameResources.soundPool.recycle(
                            (Effect) GameProgress.timerC.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                    ScheduleUpdater.rebuildConnectorTiles(GameProgress.spare0);
                }
            }
            // Reached on every path, because the loop body leaves only through continue.
            reactors.endIteration();
            GameProgress.spare1 = savedCandidate;
        }
        // Lowered after the walk and clamped at zero. The raise before the loop and this lowering
        // must stay paired; an exception thrown inside the loop would leave the counter raised.
        SpriteManager.groupCounters[118]--;
        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
    }

    /**
     * The same walk over fromChainGroup. When the last THREE candidate is removed, statusA is set
     * to -288000, timerA is applied and the connector tiles are rebuilt.
     */
    public static final void applySecondPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[118];
        SpriteManager.groupCounters[118]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            savedCandidate = GameProgress.spare1;
            reactors = (IntList) GameProgress.fromChainGroup.get(GameProgress.spare0);
            reactors.beginIteration();
            for (candidateIndex = 0; candidateIndex < reactors.size(); ++candidateIndex) {
                if (!reactors.isSet(candidateIndex)) continue;
                GameProgress.spare1 = reactors.valueAt(candidateIndex);
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                if (resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, false) != THREE) continue;

                ScheduleUpdater.resetPortalTile(GameProgress.spare1);
                staged = (IntList) GameProgress.fromChainGroup.get(GameProgress.spare0);
                if (staged.refCount > 0) {
                    GameProgress.fromChainGroup.put(GameProgress.spare0, staged.clone());
                    staged = (IntList) GameProgress.fromChainGroup.get(GameProgress.spare0);
                }
                staged.remove(GameProgress.spare1);
                if (((IntList) GameProgress.fromChainGroup.get(GameProgress.spare0)).total() * 2880 != 0L) continue;

                GameResources.soundPool.recycle(
                        (Effect) GameProgress.statusA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(-288000)));
                ScheduleUpdater.applyTimerA(GameProgress.spare0);
                ScheduleUpdater.rebuildConnectorTiles(GameProgress.spare0);
            }
            reactors.endIteration();
            GameProgress.spare1 = savedCandidate;
        }
        SpriteManager.groupCounters[118]--;
        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
    }

    /**
     * The same walk over fromLinkGroup. On emptying, statusA is set to 288000, the opposite sign
     * of the second pass, and the field timer is cleared before the rebuild.
     */
    public static final void applyThirdPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[118];
        SpriteManager.groupCounters[118]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            savedCandidate = GameProgress.spare1;
            reactors = (IntList) GameProgress.fromLinkGroup.get(GameProgress.spare0);
            reactors.beginIteration();
            for (candidateIndex = 0; candidateIndex < reactors.size(); ++candidateIndex) {
                if (!reactors.isSet(candidateIndex)) continue;
                GameProgress.spare1 = reactors.valueAt(candidateIndex);
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                if (resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, false) != THREE) continue;

                ScheduleUpdater.resetPortalTile(GameProgress.spare1);
                staged = (IntList) GameProgress.fromLinkGroup.get(GameProgress.spare0);
                if (staged.refCount > 0) {
                    GameProgress.fromLinkGroup.put(GameProgress.spare0, staged.clone());
                    staged = (IntList) GameProgress.fromLinkGroup.get(GameProgress.spare0);
                }
                staged.remove(GameProgress.spare1);
                if (((IntList) GameProgress.fromLinkGroup.get(GameProgress.spare0)).total() * 2880 != 0L) continue;

                GameResources.soundPool.recycle(
                        (Effect) GameProgress.statusA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(288000)));
                ScheduleUpdater.clearFieldTimer(GameProgress.spare0);
                ScheduleUpdater.rebuildConnectorTiles(GameProgress.spare0);
            }
            reactors.endIteration();
            GameProgress.spare1 = savedCandidate;
        }
        SpriteManager.groupCounters[118]--;
        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
    }

    /**
     * The same walk over fromChainGroupB; emptying the list only clears the gate's connector
     * links.
     */
    public static final void applyFourthPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[118];
        SpriteManager.groupCounters[118]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            savedCandidate = GameProgress.spare1;
            reactors = (IntList) GameProgress.fromChainGroupB.get(GameProgress.spare0);
            reactors.beginIteration();
            for (candidateIndex = 0; candidateIndex < reactors.size(); ++candidateIndex) {
                if (!reactors.isSet(candidateIndex)) continue;
                GameProgress.spare1 = reactors.valueAt(candidateIndex);
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                if (resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, false) != THREE) continue;

                ScheduleUpdater.resetPortalTile(GameProgress.spare1);
                staged = (IntList) GameProgress.fromChainGroupB.get(GameProgress.spare0);
                if (staged.refCount > 0) {
                    GameProgress.fromChainGroupB.put(GameProgress.spare0, staged.clone());
                    staged = (IntList) GameProgress.fromChainGroupB.get(GameProgress.spare0);
                }
                staged.remove(GameProgress.spare1);
                if (((IntList) GameProgress.fromChainGroupB.get(GameProgress.spare0)).total() * 2880 != 0L) continue;

                ScheduleUpdater.clearConnectorLinks(GameProgress.spare0);
            }
            reactors.endIteration();
            GameProgress.spare1 = savedCandidate;
        }
        SpriteManager.groupCounters[118]--;
        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
    }

    /**
     * Pairs each live gate of 118 with each live member of group 106 rather than with a stored
     * list. candidateId is not restored here, so after this pass it holds the last peer assigned.
     */
    public static final void applyFifthPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[118];
        SpriteManager.groupCounters[118]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            cachedPeers    = SpriteManager.groups[106];
            SpriteManager.groupCounters[106]++;
            for (candidateIndex = 0; candidateIndex < cachedPeers.size; ++candidateIndex) {
                if (cachedPeers.values[candidateIndex] == -1) continue;
                if (SpriteManager.activeSet.contains(cachedPeers.values[candidateIndex])) continue;
                if (cm.getSprite(cachedPeers.values[candidateIndex]).isHidden()) continue;
                GameProgress.spare1 = cachedPeers.values[candidateIndex];
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                Integer relation = resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, false);
                // For relation TWO, queueF is emptied and then holds only this candidate. After
                // the walk it names at most the latest TWO peer, unless a later THREE peer emptied
                // it.
                if (relation == TWO) {
                    staged = (IntList) GameProgress.queueF.get(GameProgress.spare0);
                    if (staged.refCount > 0) {
                        GameProgress.queueF.put(
                            GameProgress.spare0, staged.clone()); staged = (IntList) GameProgress.queueF.get(GameProgress.spare0);
                    }
                    staged.clear();
                    // The list is fetched again and the copy check is repeated before the add, as
                    // before every change in this class.
                    staged = (IntList) GameProgress.queueF.get(GameProgress.spare0);
                    if (staged.refCount > 0) {
                        GameProgress.queueF.put(
                            GameProgress.spare0, staged.clone()); staged = (IntList) GameProgress.queueF.get(GameProgress.spare0);
                    }
                    staged.add(GameProgress.spare1);
                }
                if (relation != THREE) continue;

                staged = (IntList) GameProgress.queueF.get(GameProgress.spare0);
                if (staged.refCount > 0) {
                    GameProgress.queueF.put(
                        GameProgress.spare0, staged.clone()); staged = (IntList) GameProgress.queueF.get(GameProgress.spare0);
                }
                staged.clear();
            }
            SpriteManager.groupCounters[106]--;
            if (SpriteManager.groupCounters[106] < 0) SpriteManager.groupCounters[106] = 0;
        }
        SpriteManager.groupCounters[118]--;
        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
    }

    /**
     * Pairs each live gate of 118 with each live member of group 228. candidateId is left as the
     * last peer assigned.
     */
    public static final void applySixthPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[118];
        SpriteManager.groupCounters[118]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            cachedPeers    = SpriteManager.groups[228];
            SpriteManager.groupCounters[228]++;
            for (candidateIndex = 0; candidateIndex < cachedPeers.size; ++candidateIndex) {
                if (cachedPeers.values[candidateIndex] == -1) continue;
                if (SpriteManager.activeSet.contains(cachedPeers.values[candidateIndex])) continue;
                if (cm.getSprite(cachedPeers.values[candidateIndex]).isHidden()) continue;
                GameProgress.spare1 = cachedPeers.values[candidateIndex];
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                Integer relation = resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, false);
                // Acts only on relation TWO, and only when the candidate's lookupA is 0.
                if (relation == TWO && ((Effect) GameProgress.lookupA.get(GameProgress.spare1)).value == 0L) {
                    // Zeroed before the hazard loop, so the test after the loop cannot act on a
                    // value left from an earlier candidate.
                    GameProgress.counters[13] = 0;
                    cachedHazards    = SpriteManager.groups[119];
                    SpriteManager.groupCounters[119]++;
                    // Unlike the other walks, this one skips only empty and dead ids, not those in
                    // activeSet.
                    for (peerIndex = 0; peerIndex < cachedHazards.size; ++peerIndex) {
                        if (cachedHazards.values[peerIndex] == -1) continue;
                        if (cm.getSprite(cachedHazards.values[peerIndex]).isHidden())
                            continue;
                        GameProgress.spare2 = cachedHazards.values[peerIndex];
                        // Every live hazard of group 119 is rotated by the candidate's timerE,
                        // narrowed to int.
                        ScheduleUpdater.rotateCandidate(GameProgress.spare2,
                                (int) (long) ((Effect) GameProgress.timerE.get(GameProgress.spare1)).value);
                    }
                    SpriteManager.groupCounters[119]--;
                    if (SpriteManager.groupCounters[119] < 0) SpriteManager.groupCounters[119] = 0;
                    if (GameProgress.counters[13] == 2880L) {
                        ScheduleUpdater.normalizeBranchAngle(GameProgress.spare1);
                    }
                    else if (((IntList) GameProgress.queueE.get(GameProgress.spare0)).total() * 2880 == 0L) {
                        LevelBuilder builder = LevelBuilder.instance;
                        // The returned value is used as the new sprite's id from here on.
                        scratch =
                            LevelBuilder.dispatchCommand(
                                    587,
                                    Geometry.originX(cm), Geometry.originY(cm),
                                    Integer.MAX_VALUE, false, 60, true);
                        // During the spawn steps, the new id becomes sourceId and the gate becomes
                        // anchorId. Both are put back at the end of the block, because the THREE
                        // check below and the rest of the outer walk read sourceId as the gate.
                        savedSource = GameProgress.spare0;
                        savedLink      = GameProgress.spare3;
                        GameProgress.spare3 = GameProgress.spare0;
                        GameProgress.spare0 = scratch;
                        LevelBuilder.runEvents(scratch);
                        ScheduleUpdater.preBuildBranch(GameProgress.spare0,
                                (int) (long) ((Effect) GameProgress.timerE.get(GameProgress.spare1)).value);
                        GameProgress.store = cm.getSprite(GameProgress.spare0);
                        // The new sprite's x is the gate's horizontal centre, e.g. gate x 1000 and
                        // width 200 give 1100. Its y is the gate's y minus the new sprite's height
                        // minus 5760.
                        GameFacade.setPosition(
                            GameProgress.store,
                            (int) (Geometry.positionX(cm, GameProgress.spare3)
                                    + 2880L * Geometry.width(cm, GameProgress.spare3) / 5760L),
                            (int) ((long) Geometry.positionY(cm, GameProgress.spare3)
                                    - Geometry.sizeY(cm, GameProgress.spare0)
                                    - 5760L));
                        ScheduleUpdater.applyAchievementFrame(
                            GameProgress.spare0, Geometry.positionX(cm, GameProgress.spare3),
                            Geometry.positionY(cm, GameProgress.spare3));
                        ScheduleUpdater.setAchievementData(
                            GameProgress.spare0, Geometry.offsetX(cm, GameProgress.spare3),
                            Geometry.offsetY(cm, GameProgress.spare3));
                        ScheduleUpdater.relinkActor(GameProgress.spare0,
                                Geometry.spanX(cm, GameProgress.spare3),
                                Geometry.spanY(cm, GameProgress.spare3));
                        // The new id is recorded in both queueD and queueE of the gate, which is
                        // anchorId at this point.
                        staged = (IntList) GameProgress.queueD.get(GameProgress.spare3);
                        if (staged.refCount > 0) {
                            GameProgress.queueD.put(
                                GameProgress.spare3, staged.clone()); staged = (IntList) GameProgress.queueD.get(GameProgress.spare3);
                        }
                        staged.add(GameProgress.spare0);
                        staged = (IntList) GameProgress.queueE.get(GameProgress.spare3);
                        if (staged.refCount > 0) {
                            GameProgress.queueE.put(
                                GameProgress.spare3, staged.clone()); staged = (IntList) GameProgress.queueE.get(GameProgress.spare3);
                        }
                        staged.add(GameProgress.spare0);
                        GameProgress.spare0 = savedSource;
                        GameProgress.spare3 = savedLink;
                    }
                }
                if (relation != THREE) continue;

                // On relation THREE, every entry in the gate's queueE is played with 2880.
                if (((IntList) GameProgress.queueE.get(GameProgress.spare0)).total() * 2880 > 0L) {
                    // savedSource is reused here to hold peerId across this loop. The gate id it
                    // carried during the spawn was already restored above.
                    savedSource = GameProgress.spare2;
                    staged       = (IntList) GameProgress.queueE.get(GameProgress.spare0);
                    staged.beginIteration();
                    // scratch is reused as the loop index; the spawned id it held earlier is no
                    // longer read.
                    for (scratch = 0; scratch < staged.size(); ++scratch) {
                        if (!staged.isSet(scratch)) continue;
                        GameProgress.spare2 = staged.valueAt(scratch);
                        ScheduleUpdater.onPlayBranch(GameProgress.spare2, 2880L);
                    }
                    staged.endIteration();
                    GameProgress.spare2 = savedSource;
                }
            }
            SpriteManager.groupCounters[228]--;
            if (SpriteManager.groupCounters[228] < 0) SpriteManager.groupCounters[228] = 0;
        }
        SpriteManager.groupCounters[118]--;
        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
    }

    /**
     * Walks each live member of group 369 through its routes list. Relation TWO aligns the sprite
     * once and, once it is aligned, shifts its branch beside the candidate. Relation THREE sets
     * effectA or effectB depending on side.
     */
    public static final void applySeventhPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[369];
        SpriteManager.groupCounters[369]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            savedCandidate = GameProgress.spare1;
            reactors = (IntList) GameProgress.routes.get(GameProgress.spare0);
            reactors.beginIteration();
            for (candidateIndex = 0; candidateIndex < reactors.size(); ++candidateIndex) {
                if (!reactors.isSet(candidateIndex)) continue;
                GameProgress.spare1 = reactors.valueAt(candidateIndex);
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                Integer relation = resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, false);
                if (relation == TWO) {
                    // 144000000 marks an alignValue that has already been applied. The else branch
                    // below applies the stored alignment and then stores 144000000, so the next
                    // TWO relation takes this branch instead.
                    if (((Effect) GameProgress.alignValue.get(GameProgress.spare0)).value == 144000000L) {
                        // Because the test is <=, a candidate at the same x counts as the effectA
                        // side; the THREE branch below uses the same rule.
                        if (Geometry.positionX(cm, GameProgress.spare1)
                                <= Geometry.positionX(cm, GameProgress.spare0)) {
                            GameResources.soundPool.recycle(
                                    (Effect) GameProgress.effectA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                            ScheduleUpdater.setTimerB(GameProgress.spare0, 0L);
                            // Candidate on the left: the branch moves to the candidate's right
                            // edge less 2880, e.g. x 10000 and width 5760 give 12880.
                            ScheduleUpdater.shiftBranch(
                                    GameProgress.spare0,
                                    (int)
                                            (Geometry.positionX(cm, GameProgress.spare1)
                                                    + Geometry.width(cm, GameProgress.spare1)
                                                    - 2880L));
                        }
                        else {
                            GameResources.soundPool.recycle(
                                    (Effect) GameProgress.effectB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                            // Candidate on the right: the branch moves to the candidate's x less
                            // the source's width plus 2880, e.g. x 20000 and width 5760 give
                            // 17120.
                            ScheduleUpdater.shiftBranch(
                                    GameProgress.spare0,
                                    (int)
                                            ((long) Geometry.positionX(cm, GameProgress.spare1)
                                                    - Geometry.width(cm, GameProgress.spare0)
                                                    + 2880L));
                            ScheduleUpdater.setTimerB(GameProgress.spare0, 0L);
                        }
                    }
                    else {
                        GameProgress.store = cm.getSprite(GameProgress.spare0);
                        GameFacade.setAlignment(
                            GameProgress.store,
                            (int) (long) ((Effect) GameProgress.alignValue.get(GameProgress.spare0)).value);
                        GameFacade.setScale(GameProgress.store, 0, 0);
                        GameFacade.setOffset(GameProgress.store, 0, 0);
                        GameResources.soundPool.recycle(
                                (Effect) GameProgress.alignValue.put(
                                        GameProgress.spare0, GameResources.getSoundPool().obtain(144000000)));
                    }
                }
                if (relation == THREE) {
                    if (Geometry.positionX(cm, GameProgress.spare1)
                            <= Geometry.positionX(cm, GameProgress.spare0)) {
                        GameResources.soundPool.recycle(
                                (Effect) GameProgress.effectA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                    }
                    else {
                        GameResources.soundPool.recycle(
                                (Effect) GameProgress.effectB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                    }
                }
            }
            reactors.endIteration();
            GameProgress.spare1 = savedCandidate;
        }
        SpriteManager.groupCounters[369]--;
        if (SpriteManager.groupCounters[369] < 0) SpriteManager.groupCounters[369] = 0;
    }

    /**
     * Walks each live member of group 369 through routeFlags. It calls resolveState with its last
     * argument true and acts only on FOUR. After 100 ticks, a pair attaches the candidate by its
     * right or left edge, depending on statusB. If the centre is past that edge by less than
     * 23040, the candidate is queued in queueB instead.
     */
    public static final void applyEighthPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[369];
        SpriteManager.groupCounters[369]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            savedCandidate = GameProgress.spare1;
            reactors = (IntList) GameProgress.routeFlags.get(GameProgress.spare0);
            reactors.beginIteration();
            for (candidateIndex = 0; candidateIndex < reactors.size(); ++candidateIndex) {
                if (!reactors.isSet(candidateIndex)) continue;
                GameProgress.spare1 = reactors.valueAt(candidateIndex);
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                if (resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, true) != FOUR) continue;

                // Key for the pair in actionCache and pendingSet; the boolean is always false in
                // this class.
                int pairKey = packPair(GameProgress.spare0, GameProgress.spare1, false);
                // On first sighting, the current tickCounter is stored. For example, a pair stored
                // at 40 acts from tick 140 on. The entry stays in the map, so the pair acts on
                // every later pass while its relation remains FOUR.
                if (!actionCache.containsKey(pairKey)) {
                    GameResources.soundPool.recycle(
                            (Effect) actionCache.put(
                                    pairKey, GameResources.getSoundPool().obtain(tickCounter)));
                }
                // acts only once the pair has been cached for at least 100 ticks
                else if (tickCounter - ((Effect) actionCache.get(pairKey)).value >= 100) {
                    if (!pendingSet.containsKey(pairKey)) {
                        // Only the key's presence is tested; the shared lock object is stored as a
                        // placeholder value.
                        pendingSet.put(pairKey, lock);
                    }
                    // Attachment runs only while the candidate's attachState is 0. Attaching sets
                    // it to 2880, which stops further attachment of that candidate.
                    if (((Effect) GameProgress.attachState.get(GameProgress.spare1)).value == 0L) {
                        staged = (IntList) GameProgress.queueB.get(GameProgress.spare0);
                        if (staged.refCount > 0) {
                            GameProgress.queueB.put(
                                    GameProgress.spare0, staged.clone()); staged = (IntList) GameProgress.queueB.get(GameProgress.spare0);
                        }
                        // The source's queueB is emptied for each qualifying candidate, so
                        // afterwards it holds at most the one candidate added below.
                        staged.clear();
                        if (((Effect) GameProgress.statusB.get(GameProgress.spare1)).value == 2880L) {
                            // Compares the source's horizontal centre with the candidate's right
                            // edge. The centre is x plus 2880/5760 of the width, using integer
                            // division, so a width of 45 adds 22. For example, a source at x 100
                            // with width 40 has centre 120, and a candidate at x 110 with width 20
                            // has right edge 130, so it attaches.
                            if (Geometry.positionX(cm, GameProgress.spare0)
                                            + Geometry.width(cm, GameProgress.spare0) * 2880L / 5760L
                                    < (long) Geometry.positionX(cm, GameProgress.spare1)
                                            + Geometry.width(cm, GameProgress.spare1)) {
                                GameResources.soundPool.recycle(
                                        (Effect) GameProgress.attachState.put(GameProgress.spare1, GameResources.getSoundPool().obtain(2880)));
                                sourceLinks = (IntList) GameProgress.queueC.get(GameProgress.spare0);
                                if (sourceLinks.refCount > 0) {
                                    GameProgress.queueC.put(
                                        GameProgress.spare0, sourceLinks.clone()); sourceLinks = (IntList) GameProgress.queueC.get(GameProgress.spare0);
                                }
                                sourceLinks.clear();
                                sourceLinks = (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                                if (sourceLinks.refCount > 0) {
                                    GameProgress.peerQueue.put(
                                        GameProgress.spare1, sourceLinks.clone()); sourceLinks = (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                                }
                                sourceLinks.clear();
                                GameProgress.store = cm.getSprite(GameProgress.spare0);
                                // Passes the candidate's right edge less half the source width;
                                // with the numbers above, 130 - 20 = 110.
                                GameFacade.setColor(
                                        GameProgress.store,
                                        (int)
                                                (Geometry.positionX(cm, GameProgress.spare1)
                                                        + Geometry.width(cm, GameProgress.spare1)
                                                        - Geometry.width(cm, GameProgress.spare0)
                                                                * 2880L / 5760L));
                                // Half the source width is passed, with 2880 for a right-edge
                                // attachment and 0 for a left-edge one.
                                ScheduleUpdater.setTimeWindow(GameProgress.spare0,
                                        (int)
                                                (Geometry.width(cm, GameProgress.spare0)
                                                        * 2880L / 5760L),
                                        2880L);
                                savedLink       = GameProgress.spare2;
                                sourceLinks = (IntList) GameProgress.queueC.get(GameProgress.spare0);
                                sourceLinks.beginIteration();
                                for (peerIndex = 0; peerIndex < sourceLinks.size(); ++peerIndex) {
                                    if (!sourceLinks.isSet(peerIndex)) continue;
                                    GameProgress.spare2 =
                                        sourceLinks.valueAt(peerIndex);
                                    targetLinks =
                                        (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                                    if (targetLinks.refCount > 0) {
                                        GameProgress.peerQueue.put(
                                            GameProgress.spare1, targetLinks.clone()); targetLinks = (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                                    }
                                    targetLinks.add(GameProgress.spare2);
                                }
                                sourceLinks.endIteration();
                                GameProgress.spare2 = savedLink;
                                ScheduleUpdater.buildGraphAroundHub(GameProgress.spare1);
                            }
                            else if (Geometry.positionX(cm, GameProgress.spare0)
                                            + Geometry.width(cm, GameProgress.spare0) * 2880L / 5760L
                                    < (long) Geometry.positionX(cm, GameProgress.spare1)
                                            + Geometry.width(cm, GameProgress.spare1)
                                            + 23040L) {
                                // The centre is at or beyond the right edge, but by less than
                                // 23040, so the candidate is only queued.
                                sourceLinks = (IntList) GameProgress.queueB.get(GameProgress.spare0);
                                if (sourceLinks.refCount > 0) {
                                    GameProgress.queueB.put(
                                        GameProgress.spare0, sourceLinks.clone()); sourceLinks = (IntList) GameProgress.queueB.get(GameProgress.spare0);
                                }
                                sourceLinks.add(GameProgress.spare1);
                            }
                        }
                        else if (Geometry.positionX(cm, GameProgress.spare0)
                                        + Geometry.width(cm, GameProgress.spare0) * 2880L / 5760L
                                > Geometry.positionX(cm, GameProgress.spare1)) {
                            // When statusB is not 2880, the left edge decides: a centre past the
                            // candidate's x attaches.
                            GameResources.soundPool.recycle(
                                    (Effect) GameProgress.attachState.put(GameProgress.spare1, GameResources.getSoundPool().obtain(2880)));
                            sourceLinks = (IntList) GameProgress.queueC.get(GameProgress.spare0);
                            if (sourceLinks.refCount > 0) {
                                GameProgress.queueC.put(
                                    GameProgress.spare0, sourceLinks.clone()); sourceLinks = (IntList) GameProgress.queueC.get(GameProgress.spare0);
                            }
                            sourceLinks.clear();
                            sourceLinks = (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                            if (sourceLinks.refCount > 0) {
                                GameProgress.peerQueue.put(
                                    GameProgress.spare1, sourceLinks.clone()); sourceLinks = (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                            }
                            sourceLinks.clear();
                            GameProgress.store = cm.getSprite(GameProgress.spare0);
                            // Passes the candidate's x less half the source width, e.g. x 110 and
                            // source width 40 give 90.
                            GameFacade.setColor(
                                GameProgress.store,
                                (int)
                                    (Geometry.positionX(cm, GameProgress.spare1)
                                            - Geometry.width(cm, GameProgress.spare0)
                                                    * 2880L / 5760L));
                            ScheduleUpdater.setTimeWindow(GameProgress.spare0,
                                    (int)
                                            (Geometry.width(cm, GameProgress.spare0)
                                                    * 2880L / 5760L),
                                    0L);
                            savedLink       = GameProgress.spare2;
                            sourceLinks = (IntList) GameProgress.queueC.get(GameProgress.spare0);
                            sourceLinks.beginIteration();
                            for (peerIndex = 0; peerIndex < sourceLinks.size(); ++peerIndex) {
                                if (!sourceLinks.isSet(peerIndex)) continue;
                                GameProgress.spare2 =
                                    sourceLinks.valueAt(peerIndex);
                                targetLinks =
                                    (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                                if (targetLinks.refCount > 0) {
                                    GameProgress.peerQueue.put(GameProgress.spare1, targetLinks.clone()); targetLinks = (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                                }
                                targetLinks.add(GameProgress.spare2);
                            }
                            sourceLinks.endIteration();
                            GameProgress.spare2 = savedLink;
                            ScheduleUpdater.buildGraphAroundHub(GameProgress.spare1);
                        }
                        else if (Geometry.positionX(cm, GameProgress.spare0)
                                        + Geometry.width(cm, GameProgress.spare0) * 2880L / 5760L
                                > Geometry.positionX(cm, GameProgress.spare1)
                                        - 23040L) {
                            // The centre is at or before the left edge, but within 23040 of it, so
                            // the candidate is only queued.
                            sourceLinks = (IntList) GameProgress.queueB.get(GameProgress.spare0);
                            if (sourceLinks.refCount > 0) {
                                GameProgress.queueB.put(
                                    GameProgress.spare0, sourceLinks.clone()); sourceLinks = (IntList) GameProgress.queueB.get(GameProgress.spare0);
                            }
                            sourceLinks.add(GameProgress.spare1);
                        }
                    }
                }
            }
            reactors.endIteration();
            GameProgress.spare1 = savedCandidate;
        }
        SpriteManager.groupCounters[369]--;
        if (SpriteManager.groupCounters[369] < 0) SpriteManager.groupCounters[369] = 0;
    }

}
