package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList2;
import app.core.IntList;
import app.core.GameFacade;
import app.core.SpriteObject;
import app.core.Updatable;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * On each update, every process method pairs the visible sprites of one group that are not in
 * SpriteManager.activeSet with those of a second group, or with a set stored per sprite. It then
 * acts on each pair for which resolveState returns TWO or THREE. The pair is passed to callees
 * through GameProgress.currentTile and GameProgress.targetTile, not as arguments.
 */
public final class TileScheduler implements Updatable {
  private static IntList2 extraList;
  /**
   * These cursors and saved values are static and shared by every method in this class. None of
   * these methods may be entered again from a call made inside one of their loops, because the
   * outer walk would resume from the overwritten position.
   */
  private static int index;
  private static IntList2 currentList;
  private static int innerIndex;
  private static IntList2 innerList;
  private static IntList itemList;
  private static int savedTarget;
  private static int itemIndex;
  private static IntList2 altList;
  private static int savedValue;
  private static int newValue;
  private static int savedSlot;
  private static IntList cursorB;
  private static IntList buffer;
  private static IntList stagingList;
  // Compared by identity with the results of resolveState.
  public static final Integer TWO = new Integer(2);
  public static final Integer THREE = new Integer(3);
  public static final Integer FOUR = new Integer(4);
  private GameScreen world;

  /**
   * This pairs group 500 with group 480. On TWO, and only while the current tile's timeMap value
   * is 0, it sets stateMapA to 2880, then calls handleDayChange, adds 2880 to counters[78] and
   * calls afterDayChange, in that order.
   */
  public static final void processBuildings() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[500];
    // The counter is raised while the group is walked and lowered afterwards. Every increment in
    // this class has a matching decrement before its method returns.
    sm.groupCounters[500]++;
    // count is read again on every pass, so entries appended to the group during the walk are
    // visited in this same pass.
    for (index = 0; index < currentList.size; index++) {
      // A -1 entry is skipped before getSprite is called for it.
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        innerList = sm.groups[480];
        sm.groupCounters[480]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
          if (innerList.values[innerIndex] != -1
              && !SpriteManager.activeSet.contains(innerList.values[innerIndex])
              && !sm.getSprite(innerList.values[innerIndex]).isHidden()) {
            GameProgress.spare1 = innerList.values[innerIndex];
            // A sprite is never paired with itself.
            if (GameProgress.spare1 != GameProgress.spare0) {
              // The pair is skipped only when the manager is updating and both sprites are active.
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                if (resolveState(sm, GameProgress.spare0, GameProgress.spare1, false,
                    false) == TWO) {
                  if (((Effect) GameProgress.timeMap.get(GameProgress.spare0)).value == 0L) {
                    if (Geometry.tileDepth(sm, GameProgress.spare0) >= 0L) {
                      // The replaced value goes back to the pool.
                      GameResources.soundPool
                          .release((Effect) GameProgress.stateMapA.put(GameProgress.spare0,
                              GameResources.getSoundPool().obtain(2880)));
                      ScheduleUpdater.handleDayChange(GameProgress.spare0);
                      // handleDayChange runs before this increase and afterDayChange after it.
                      GameProgress.progress[78] = GameProgress.progress[78] + 2880;
                      ScheduleUpdater.afterDayChange(GameProgress.spare0);
                    } else {
                      GameResources.soundPool
                          .release((Effect) GameProgress.stateMapA.put(GameProgress.spare0,
                              GameResources.getSoundPool().obtain(2880)));
                      ScheduleUpdater.handleDayChange(GameProgress.spare0);
                      GameProgress.progress[78] = GameProgress.progress[78] + 2880;
                      ScheduleUpdater.afterDayChange(GameProgress.spare0);
                    }
                  }
                }
              }
            }
          }
        }
        sm.groupCounters[480]--;
        // The counter is floored at 0 so that an unmatched decrement cannot leave it negative.
        if (sm.groupCounters[480] < 0) {
          sm.groupCounters[480] = 0;
        }
      }
    }
    sm.groupCounters[500]--;
    if (sm.groupCounters[500] < 0) {
      sm.groupCounters[500] = 0;
    }
  }

  /**
   * This pairs group 111 with group 520 and passes true as resolveState's fourth argument. On TWO
   * it shows the frame and spawns a sprite placed relative to the current tile. It then adds 2880
   * to posMapA for each visible slot of group 118 and to counters[72], and finally calls
   * accumulateScore.
   */
  public static final void processFleets() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[111];
    sm.groupCounters[111]++;
    for (index = 0; index < currentList.size; index++) {
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        innerList = sm.groups[520];
        sm.groupCounters[520]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
          if (innerList.values[innerIndex] != -1
              && !SpriteManager.activeSet.contains(innerList.values[innerIndex])
              && !sm.getSprite(innerList.values[innerIndex]).isHidden()) {
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 != GameProgress.spare0) {
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                if (resolveState(sm, GameProgress.spare0, GameProgress.spare1, true,
                    false) == TWO) {
                  GameFacade.showFrame(sm, GameProgress.spare0, true);
                  ScheduleUpdater.showNotice(GameProgress.spare0);
                  // itemIndex holds the new sprite's id only until the group 118 loop below reuses
                  // it as a cursor.
                  itemIndex =
                      sm.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[543], 512, 16, 52, 20,
                          Geometry.originX(sm), Geometry.originY(sm),
                          Integer.MAX_VALUE, null, false));
                  // Run the new sprite's events as the current tile, then restore the context.
                  savedValue = GameProgress.spare0;
                  newValue = GameProgress.spare3;
                  savedSlot = GameProgress.spare4;
                  GameProgress.spare3 = GameProgress.spare0;
                  GameProgress.spare0 = itemIndex;
                  GameProgress.spare4 = itemIndex;
                  LevelBuilder.runEvents(itemIndex);
                  GameProgress.store = sm.getSprite(GameProgress.spare0);
                  GameFacade.setPosition(GameProgress.store,
                      (int) (Geometry.tileX(sm, GameProgress.spare3) + 2880L
                          * ((long) Geometry.tileWidth(sm, GameProgress.spare3)
                              - Geometry.tileWidth(sm, GameProgress.spare0)) / 5760L),
                      (int) (Geometry.tileY(sm, GameProgress.spare3) - 23040L));
                  // The context is restored before the group 118 loop, so accumulateScore below
                  // receives the original tile, not the new sprite.
                  GameProgress.spare0 = savedValue;
                  GameProgress.spare3 = newValue;
                  GameProgress.spare4 = savedSlot;
                  altList = sm.groups[118];
                  sm.groupCounters[118]++;
                  for (itemIndex = 0; itemIndex < altList.size; itemIndex++) {
                    if (altList.values[itemIndex] != -1
                        && !sm.getSprite(altList.values[itemIndex]).isHidden()) {
                      GameProgress.spare4 = altList.values[itemIndex];
                      int slot = GameProgress.spare4;
                      savedValue = ((Effect) GameProgress.posMapA.get(GameProgress.spare4)).value;
                      newValue = ((Effect) GameProgress.posMapA.get(GameProgress.spare4)).value
                          + 2880;
                      GameResources.soundPool
                          .release((Effect) GameProgress.posMapA.put(GameProgress.spare4,
                              GameResources.getSoundPool().obtain(newValue)));
                      // An int plus 2880 never equals the old value, so event 24 fires for every
                      // visited slot.
                      if (savedValue != newValue) {
                        GameScreen.instance.handleEvent(24, slot);
                      }
                    }
                  }
                  sm.groupCounters[118]--;
                  if (sm.groupCounters[118] < 0) {
                    sm.groupCounters[118] = 0;
                  }
                  GameProgress.progress[72] = GameProgress.progress[72] + 2880;
                  ScheduleUpdater.accumulateScore(GameProgress.spare0);
                }
              }
            }
          }
        }
        sm.groupCounters[520]--;
        if (sm.groupCounters[520] < 0) {
          sm.groupCounters[520] = 0;
        }
      }
    }
    sm.groupCounters[111]--;
    if (sm.groupCounters[111] < 0) {
      sm.groupCounters[111] = 0;
    }
  }

  /**
   * This pairs group 506 with group 500, with true as the fourth argument. On TWO it records the
   * target's level and horizontal centre for the current tile, negates the current tile's polarity
   * and calls handleDayChange for the target.
   */
  public static final void processColonies() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[506];
    sm.groupCounters[506]++;
    for (index = 0; index < currentList.size; index++) {
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        innerList = sm.groups[500];
        sm.groupCounters[500]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
          if (innerList.values[innerIndex] != -1
              && !SpriteManager.activeSet.contains(innerList.values[innerIndex])
              && !sm.getSprite(innerList.values[innerIndex]).isHidden()) {
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 != GameProgress.spare0) {
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                if (resolveState(sm, GameProgress.spare0, GameProgress.spare1, true,
                    false) == TWO) {
                  GameResources.soundPool
                      .release((Effect) GameProgress.columnMap.put(GameProgress.spare0,
                          GameResources.getSoundPool().obtain(
                              Geometry.tileLevel(sm, GameProgress.spare1))));
                  GameResources.soundPool
                      .release((Effect) GameProgress.anchorXMap.put(
                          GameProgress.spare0,
                          GameResources.getSoundPool().obtain(
                              (int) (Geometry.tileX(sm, GameProgress.spare1)
                                  + 2880L * Geometry.tileWidth(sm, GameProgress.spare1) / 5760L))));
                  int tile = GameProgress.spare0;
                  itemIndex = ((Effect) GameProgress.polarityMap.get(GameProgress.spare0)).value;
                  // The value is negated in long and then cast. 0 stays 0 and Integer.MIN_VALUE
                  // casts back to itself, so event 14 fires only when the value actually changed.
                  savedValue =
                      (int) (0L - ((Effect) GameProgress.polarityMap.get(GameProgress.spare0)).value);
                  GameResources.soundPool
                      .release((Effect) GameProgress.polarityMap.put(GameProgress.spare0,
                          GameResources.getSoundPool().obtain(savedValue)));
                  if (itemIndex != savedValue) {
                    GameScreen.instance.handleEvent(14, tile);
                  }
                  ScheduleUpdater.handleDayChange(GameProgress.spare1);
                }
              }
            }
          }
        }
        sm.groupCounters[500]--;
        if (sm.groupCounters[500] < 0) {
          sm.groupCounters[500] = 0;
        }
      }
    }
    sm.groupCounters[506]--;
    if (sm.groupCounters[506] < 0) {
      sm.groupCounters[506] = 0;
    }
  }

  /**
   * This pairs group 509 with group 515. On TWO the target's attachedMap set is emptied and given
   * the current tile, and invasionMap rises by 2880. On THREE, and only while timeMap is 0,
   * invasionMap falls by 2880. Event 9 follows each change.
   */
  public static final void processTransports() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[509];
    sm.groupCounters[509]++;
    for (index = 0; index < currentList.size; index++) {
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        innerList = sm.groups[515];
        sm.groupCounters[515]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
          if (innerList.values[innerIndex] != -1
              && !SpriteManager.activeSet.contains(innerList.values[innerIndex])
              && !sm.getSprite(innerList.values[innerIndex]).isHidden()) {
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 != GameProgress.spare0) {
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                // The result is held once so that the TWO and THREE tests see the same value and
                // resolveState runs only once per pair.
                Integer resolveState =
                    resolveState(sm, GameProgress.spare0, GameProgress.spare1, false, false);
                // == compares references. Only the TWO instance itself matches, so a result that
                // is an equal but separately boxed 2 takes neither branch.
                if (resolveState == TWO) {
                  cursorB = (IntList) GameProgress.attachedMap.get(GameProgress.spare1);
                  // A shared set is cloned before it is changed.
                  if (cursorB.refCount > 0) {
                    GameProgress.attachedMap.put(GameProgress.spare1,
                        cursorB.clone());
                    // The set is fetched again after the copy so that the changes land on the set
                    // the map now holds.
                    cursorB =
                        (IntList) GameProgress.attachedMap
                            .get(GameProgress.spare1);
                  }
                  cursorB.clear();
                  cursorB = (IntList) GameProgress.attachedMap.get(GameProgress.spare1);
                  if (cursorB.refCount > 0) {
                    GameProgress.attachedMap.put(GameProgress.spare1,
                        cursorB.clone());
                    cursorB =
                        (IntList) GameProgress.attachedMap
                            .get(GameProgress.spare1);
                  }
                  cursorB.add(GameProgress.spare0);
                  ScheduleUpdater.spawnIfEmpty(GameProgress.spare1);
                  int tile = GameProgress.spare0;
                  itemIndex = ((Effect) GameProgress.invasionMap.get(GameProgress.spare0)).value;
                  savedValue = ((Effect) GameProgress.invasionMap.get(GameProgress.spare0)).value + 2880;
                  GameResources.soundPool
                      .release((Effect) GameProgress.invasionMap.put(GameProgress.spare0,
                          GameResources.getSoundPool().obtain(savedValue)));
                  if (itemIndex != savedValue) {
                    GameScreen.instance.handleEvent(9, tile);
                  }
                }
                if (resolveState == THREE) {
                  if (((Effect) GameProgress.timeMap.get(GameProgress.spare0)).value == 0L) {
                    int tile = GameProgress.spare0;
                    itemIndex = ((Effect) GameProgress.invasionMap.get(GameProgress.spare0)).value;
                    savedValue = ((Effect) GameProgress.invasionMap.get(GameProgress.spare0)).value - 2880;
                    GameResources.soundPool
                        .release((Effect) GameProgress.invasionMap.put(GameProgress.spare0,
                            GameResources.getSoundPool().obtain(savedValue)));
                    if (itemIndex != savedValue) {
                      GameScreen.instance.handleEvent(9, tile);
                    }
                  }
                }
              }
            }
          }
        }
        sm.groupCounters[515]--;
        if (sm.groupCounters[515] < 0) {
          sm.groupCounters[515] = 0;
        }
      }
    }
    sm.groupCounters[509]--;
    if (sm.groupCounters[509] < 0) {
      sm.groupCounters[509] = 0;
    }
  }

  /**
   * This pairs each sprite of group 509 with the members of its own contactMap set and calls
   * onContact on TWO.
   */
  public static final void processMilitary() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[509];
    sm.groupCounters[509]++;
    for (index = 0; index < currentList.size; index++) {
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        // The walk below overwrites targetTile, so it is restored once the walk is done.
        savedTarget =
            GameProgress.spare1;
        itemList =
            (IntList) GameProgress.contactMap.get(GameProgress.spare0);
        // The set is locked for the walk and unlocked after it. The walk covers every index below
        // capacity() and reads only those that isSet reports.
        itemList.lock();
        for (innerIndex = 0; innerIndex < itemList.capacity(); innerIndex++) {
          if (itemList.isSet(innerIndex)) {
            GameProgress.spare1 = itemList.get(innerIndex);
            if (GameProgress.spare1 != GameProgress.spare0) {
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                if (resolveState(sm, GameProgress.spare0, GameProgress.spare1, false,
                    false) == TWO) {
                  ScheduleUpdater.onContact(GameProgress.spare0);
                }
              }
            }
          }
        }
        itemList.unlock();
        GameProgress.spare1 = savedTarget;
      }
    }
    sm.groupCounters[509]--;
    if (sm.groupCounters[509] < 0) {
      sm.groupCounters[509] = 0;
    }
  }

  /**
   * This takes the same action as processMilitary, but uses group 480 as the partner list instead
   * of a contactMap set.
   */
  public static final void processPlanets() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[509];
    sm.groupCounters[509]++;
    for (index = 0; index < currentList.size; index++) {
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        innerList = sm.groups[480];
        sm.groupCounters[480]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
          if (innerList.values[innerIndex] != -1
              && !SpriteManager.activeSet.contains(innerList.values[innerIndex])
              && !sm.getSprite(innerList.values[innerIndex]).isHidden()) {
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 != GameProgress.spare0) {
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                if (resolveState(sm, GameProgress.spare0, GameProgress.spare1, false,
                    false) == TWO) {
                  ScheduleUpdater.onContact(GameProgress.spare0);
                }
              }
            }
          }
        }
        sm.groupCounters[480]--;
        if (sm.groupCounters[480] < 0) {
          sm.groupCounters[480] = 0;
        }
      }
    }
    sm.groupCounters[509]--;
    if (sm.groupCounters[509] < 0) {
      sm.groupCounters[509] = 0;
    }
  }

  /**
   * This pairs group 118 with group 515. On TWO the target's links are cleared, and on THREE the
   * tables are refreshed. Both cases then clear the current tile's selection state.
   */
  public static final void processLinks() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[118];
    sm.groupCounters[118]++;
    for (index = 0; index < currentList.size; index++) {
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        innerList = sm.groups[515];
        sm.groupCounters[515]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
          if (innerList.values[innerIndex] != -1
              && !SpriteManager.activeSet.contains(innerList.values[innerIndex])
              && !sm.getSprite(innerList.values[innerIndex]).isHidden()) {
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 != GameProgress.spare0) {
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                Integer resolveState =
                    resolveState(sm, GameProgress.spare0, GameProgress.spare1, false, false);
                if (resolveState == TWO) {
                  ScheduleUpdater.clearLinks(GameProgress.spare1);
                  ScheduleUpdater.clearSelectionState(GameProgress.spare0);
                }
                if (resolveState == THREE) {
                  ScheduleUpdater.refreshTables(GameProgress.spare0);
                  ScheduleUpdater.clearSelectionState(GameProgress.spare0);
                }
              }
            }
          }
        }
        sm.groupCounters[515]--;
        if (sm.groupCounters[515] < 0) {
          sm.groupCounters[515] = 0;
        }
      }
    }
    sm.groupCounters[118]--;
    if (sm.groupCounters[118] < 0) {
      sm.groupCounters[118] = 0;
    }
  }

  /**
   * This walks each group 118 sprite's pendingMap set. On TWO with a nonzero modeMap value for the
   * target, the target leaves the pending set, the phase and slot offsets change according to the
   * mode, group 518 accumulates a bonus and activation finishes. With a modeMap value of 0, the
   * target becomes the only entry of targetListMap, its bounds are copied, and a battle either
   * begins or is resolved.
   */
  public static final void processActiveSlots() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[118];
    sm.groupCounters[118]++;
    for (index = 0; index < currentList.size; index++) {
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        savedTarget = GameProgress.spare1;
        itemList =
            (IntList) GameProgress.pendingMap.get(GameProgress.spare0);
        itemList.lock();
        for (innerIndex = 0; innerIndex < itemList.capacity(); innerIndex++) {
          if (itemList.isSet(innerIndex)) {
            GameProgress.spare1 = itemList.get(innerIndex);
            if (GameProgress.spare1 != GameProgress.spare0) {
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                if (resolveState(sm, GameProgress.spare0, GameProgress.spare1, false,
                    false) == TWO) {
                  if (((Effect) GameProgress.modeMap.get(GameProgress.spare1)).value != 0L) {
                    // itemList, the set being walked, came from pendingMap for this same tile. It
                    // holds targetTile, so it is not empty, and the first change here always
                    // stores a copy in the map. The locked itemList therefore stays unchanged for
                    // the rest of the walk.
                    cursorB = (IntList) GameProgress.pendingMap.get(GameProgress.spare0);
                    // A shared set is cloned before it is changed.
                    if (cursorB.refCount > 0) {
                      GameProgress.pendingMap.put(GameProgress.spare0,
                          cursorB.clone());
                      cursorB = (IntList) GameProgress.pendingMap
                          .get(GameProgress.spare0);
                    }
                    cursorB.remove(GameProgress.spare1);
                    // For mode 2880 the phase becomes 5760, members join the pending set, and the
                    // offsets of dependents and members drop by 288000. For any other nonzero mode
                    // the phase becomes 2880, dependents join, and the same offsets rise by
                    // 288000.
                    if (((Effect) GameProgress.modeMap.get(GameProgress.spare1)).value == 2880L) {
                      GameResources.soundPool
                          .release((Effect) GameProgress.phaseMap.put(GameProgress.spare0,
                              GameResources.getSoundPool().obtain(5760)));
                      // Each pass below borrows slotIndex as its cursor and puts it back
                      // afterwards.
                      savedValue = GameProgress.spare4;
                      cursorB = (IntList) GameProgress.memberMap
                          .get(GameProgress.spare0);
                      cursorB.lock();
                      for (itemIndex = 0; itemIndex < cursorB.capacity(); itemIndex++) {
                        if (cursorB.isSet(itemIndex)) {
                          GameProgress.spare4 = cursorB.get(itemIndex);
                          buffer = (IntList) GameProgress.pendingMap
                              .get(GameProgress.spare0);
                          if (buffer.refCount > 0) {
                            GameProgress.pendingMap.put(GameProgress.spare0,
                                buffer.clone());
                            buffer = (IntList) GameProgress.pendingMap
                                .get(GameProgress.spare0);
                          }
                          buffer.add(GameProgress.spare4);
                        }
                      }
                      cursorB.unlock();
                      GameProgress.spare4 = savedValue;
                      savedValue = GameProgress.spare4;
                      cursorB = (IntList) GameProgress.dependentMap
                          .get(GameProgress.spare0);
                      cursorB.lock();
                      for (itemIndex = 0; itemIndex < cursorB.capacity(); itemIndex++) {
                        if (cursorB.isSet(itemIndex)) {
                          GameProgress.spare4 = cursorB.get(itemIndex);
                          GameResources.soundPool
                              .release((Effect) GameProgress.offsetMap.put(GameProgress.spare4,
                                  GameResources.getSoundPool().obtain(
                                      ((Effect) GameProgress.offsetMap.get(GameProgress.spare4)).value
                                          - 288000)));
                        }
                      }
                      cursorB.unlock();
                      GameProgress.spare4 = savedValue;
                      savedValue = GameProgress.spare4;
                      // A slot present in both the dependentMap and memberMap sets is shifted
                      // twice, once in each pass.
                      cursorB = (IntList) GameProgress.memberMap
                          .get(GameProgress.spare0);
                      cursorB.lock();
                      for (itemIndex = 0; itemIndex < cursorB.capacity(); itemIndex++) {
                        if (cursorB.isSet(itemIndex)) {
                          GameProgress.spare4 = cursorB.get(itemIndex);
                          GameResources.soundPool
                              .release((Effect) GameProgress.offsetMap.put(GameProgress.spare4,
                                  GameResources.getSoundPool().obtain(
                                      ((Effect) GameProgress.offsetMap.get(GameProgress.spare4)).value
                                          - 288000)));
                        }
                      }
                      cursorB.unlock();
                      GameProgress.spare4 = savedValue;
                    } else {
                      GameResources.soundPool
                          .release((Effect) GameProgress.phaseMap.put(GameProgress.spare0,
                              GameResources.getSoundPool().obtain(2880)));
                      savedValue = GameProgress.spare4;
                      cursorB = (IntList) GameProgress.dependentMap
                          .get(GameProgress.spare0);
                      cursorB.lock();
                      for (itemIndex = 0; itemIndex < cursorB.capacity(); itemIndex++) {
                        if (cursorB.isSet(itemIndex)) {
                          GameProgress.spare4 = cursorB.get(itemIndex);
                          buffer = (IntList) GameProgress.pendingMap
                              .get(GameProgress.spare0);
                          if (buffer.refCount > 0) {
                            GameProgress.pendingMap.put(GameProgress.spare0,
                                buffer.clone());
                            buffer = (IntList) GameProgress.pendingMap
                                .get(GameProgress.spare0);
                          }
                          buffer.add(GameProgress.spare4);
                        }
                      }
                      cursorB.unlock();
                      GameProgress.spare4 = savedValue;
                      savedValue = GameProgress.spare4;
                      cursorB = (IntList) GameProgress.dependentMap
                          .get(GameProgress.spare0);
                      cursorB.lock();
                      for (itemIndex = 0; itemIndex < cursorB.capacity(); itemIndex++) {
                        if (cursorB.isSet(itemIndex)) {
                          GameProgress.spare4 = cursorB.get(itemIndex);
                          GameResources.soundPool
                              .release((Effect) GameProgress.offsetMap.put(GameProgress.spare4,
                                  GameResources.getSoundPool().obtain(
                                      ((Effect) GameProgress.offsetMap.get(GameProgress.spare4)).value
                                          + 288000)));
                        }
                      }
                      cursorB.unlock();
                      GameProgress.spare4 = savedValue;
                      savedValue = GameProgress.spare4;
                      cursorB = (IntList) GameProgress.memberMap
                          .get(GameProgress.spare0);
                      cursorB.lock();
                      for (itemIndex = 0; itemIndex < cursorB.capacity(); itemIndex++) {
                        if (cursorB.isSet(itemIndex)) {
                          GameProgress.spare4 = cursorB.get(itemIndex);
                          GameResources.soundPool
                              .release((Effect) GameProgress.offsetMap.put(GameProgress.spare4,
                                  GameResources.getSoundPool().obtain(
                                      ((Effect) GameProgress.offsetMap.get(GameProgress.spare4)).value
                                          + 288000)));
                        }
                      }
                      cursorB.unlock();
                      GameProgress.spare4 = savedValue;
                    }
                    altList = sm.groups[518];
                    sm.groupCounters[518]++;
                    // savedSlot serves only as this loop's cursor here.
                    for (savedSlot = 0; savedSlot < altList.size; savedSlot++) {
                      if (altList.values[savedSlot] != -1
                          && !sm.getSprite(altList.values[savedSlot]).isHidden()) {
                        GameProgress.spare4 = altList.values[savedSlot];
                        ScheduleUpdater.accumulateBonus(GameProgress.spare4,
                            Geometry.tileX(sm, GameProgress.spare0),
                            Geometry.tileY(sm, GameProgress.spare0));
                      }
                    }
                    sm.groupCounters[518]--;
                    if (sm.groupCounters[518] < 0) {
                      sm.groupCounters[518] = 0;
                    }
                    ScheduleUpdater.finishActivation(GameProgress.spare0);
                  } else {
                    // This branch runs when the target's modeMap value is 0.
                    ScheduleUpdater.clearStorage(GameProgress.spare1);
                    if (((Effect) GameProgress.flagMap.get(GameProgress.spare1)).value != 0L) {
                      stagingList = (IntList) GameProgress.queueMap.get(GameProgress.spare0);
                      if (stagingList.refCount > 0) {
                        GameProgress.queueMap.put(GameProgress.spare0,
                            stagingList.clone());
                        stagingList = (IntList) GameProgress.queueMap
                            .get(GameProgress.spare0);
                      }
                      stagingList.clear();
                      int tile = GameProgress.spare1;
                      itemIndex = ((Effect) GameProgress.directionMap.get(GameProgress.spare1)).value;
                      // This negates the value like the polarity in processColonies: 0 and
                      // Integer.MIN_VALUE are left unchanged and raise no event 20.
                      savedValue = (int) (0L
                          - ((Effect) GameProgress.directionMap.get(GameProgress.spare1)).value);
                      GameResources.soundPool
                          .release((Effect) GameProgress.directionMap.put(GameProgress.spare1,
                              GameResources.getSoundPool().obtain(savedValue)));
                      if (itemIndex != savedValue) {
                        GameScreen.instance.handleEvent(20, tile);
                      }
                    }
                    stagingList = (IntList) GameProgress.targetListMap.get(GameProgress.spare0);
                    if (stagingList.refCount > 0) {
                      GameProgress.targetListMap.put(GameProgress.spare0,
                          stagingList.clone());
                      stagingList = (IntList) GameProgress.targetListMap.get(GameProgress.spare0);
                    }
                    // The set is cleared and then given targetTile alone. The second fetch picks
                    // up whichever set the map holds after the clear.
                    stagingList.clear();
                    stagingList = (IntList) GameProgress.targetListMap.get(GameProgress.spare0);
                    if (stagingList.refCount > 0) {
                      GameProgress.targetListMap.put(GameProgress.spare0,
                          stagingList.clone());
                      stagingList = (IntList) GameProgress.targetListMap.get(GameProgress.spare0);
                    }
                    stagingList.add(GameProgress.spare1);
                    GameResources.soundPool
                        .release((Effect) GameProgress.startXMap.put(GameProgress.spare0,
                            GameResources.getSoundPool().obtain(Geometry.tileX(sm, GameProgress.spare1))));
                    GameResources.soundPool
                        .release((Effect) GameProgress.startYMap.put(GameProgress.spare0,
                            GameResources.getSoundPool().obtain(Geometry.tileY(sm, GameProgress.spare1))));
                    // This reads the startXMap entry written just above, so startX must be stored
                    // first. The sum is taken in long and then cast to int.
                    GameResources.soundPool
                        .release((Effect) GameProgress.endXMap.put(GameProgress.spare0,
                            GameResources.getSoundPool().obtain(
                                (int) ((long) ((Effect) GameProgress.startXMap.get(GameProgress.spare0)).value
                                    + Geometry.tileWidth(sm, GameProgress.spare1)))));
                    GameResources.soundPool
                        .release((Effect) GameProgress.endYMap.put(GameProgress.spare0,
                            GameResources.getSoundPool().obtain(
                                (int) ((long) ((Effect) GameProgress.startYMap.get(GameProgress.spare0)).value
                                    + Geometry.tileHeight(sm, GameProgress.spare1)))));
                    // The first TWO contact, while the flag is 0, sets the flag to 2880 and begins
                    // a battle. Later contacts resolve it.
                    if (((Effect) GameProgress.battleFlagMap.get(GameProgress.spare0)).value == 0L) {
                      GameResources.soundPool
                          .release((Effect) GameProgress.battleFlagMap.put(GameProgress.spare0,
                              GameResources.getSoundPool().obtain(2880)));
                      ScheduleUpdater.beginBattle(GameProgress.spare0);
                    } else {
                      ScheduleUpdater.resolveBattle(GameProgress.spare0);
                    }
                  }
                }
              }
            }
          }
        }
        // Unlocking and restoring targetTile happen once per outer sprite, after all of its
        // pending entries are done.
        itemList.unlock();
        GameProgress.spare1 = savedTarget;
      }
    }
    sm.groupCounters[118]--;
    if (sm.groupCounters[118] < 0) {
      sm.groupCounters[118] = 0;
    }
  }
}
