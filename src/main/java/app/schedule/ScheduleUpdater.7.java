package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Обработчики событий экземпляров. Каждый метод сохраняет текущий контекст
 * (текущий экземпляр, текущий элемент и сохранённый список), работает с
 * экземпляром index и восстанавливает контекст перед выходом.
 * Значения хранятся в фиксированной точке: 2880 соответствует единице.
 */
public final class ScheduleUpdater {

    /**
     * Sets up instance index. It resets its effects, zeroes effectOnItem on every live type-520
     * instance and sets jump speed and gravity. Then it spawns a type-545 instance above it and
     * dispatches the phase, restoring the caller's context at the end.
     */
    public static final void updateSunPosition(int index) {
        SpriteManager currentSprMgr = GameScreen.instance.spriteManager;

        // Сохранить текущий контекст
        int oldIdx = GameProgress.spare0;
        int oldItem = GameProgress.spare1;
        IntList2 oldIds = GameProgress.scratchA;

        GameProgress.spare0 = index;

        // put hands back the Effect it replaces, and that Effect is returned to valuePool. The
        // same recycle(put(...)) pattern is used for every effect write below.
        GameResources.soundPool.recycle((Effect) GameProgress.sunEffectA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
        GameResources.soundPool.recycle((Effect) GameProgress.sunEffectB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));

        // Все живые экземпляры типа 520
        IntList2 allowIds = SpriteManager.groups[520];
        // The depth counter for type 520 is raised for the whole walk. Slots holding -1 and
        // destroyed sprites are skipped. Afterwards the counter is lowered and clamped so it never
        // stays below zero.
        SpriteManager.groupCounters[520]++;
        for (int i = 0; i < allowIds.size; i++) {
            if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                GameProgress.spare1 = allowIds.values[i];
                GameResources.soundPool.recycle((Effect) GameProgress.effectOnItem.put(GameProgress.spare1, GameResources.getSoundPool().obtain(0)));
            }
        }
        SpriteManager.groupCounters[520]--;
        if (SpriteManager.groupCounters[520] < 0) {
            SpriteManager.groupCounters[520] = 0;
        }

        GameResources.soundPool.recycle((Effect) GameProgress.effect24Slot.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        // -403200 is -140 units and 1152000 is 400 units.
        setJumpSpeed(GameProgress.spare0, -403200L);
        setGravity(GameProgress.spare0, 1152000L);
        // dayPhase starts at 8640, three units.
        GameResources.soundPool.recycle((Effect) GameProgress.dayPhase.put(GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
        GameResources.soundPool.recycle((Effect) GameProgress.timelineEffect.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        GameResources.soundPool.recycle((Effect) GameProgress.initialPosEffect.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));

        // Создать экземпляр типа 545 и поставить его по центру над текущим
        LevelBuilder builder = LevelBuilder.instance;
        // The instance is created at the current instance's coordinates, then moved once its
        // events have run.
        int created = LevelBuilder.dispatchCommand(545, Geometry.currentX(currentSprMgr), Geometry.currentY(currentSprMgr), Integer.MAX_VALUE, false, 13, true);
        // The new instance becomes currentIndex and the caller becomes previousIndex, so runEvents
        // and the geometry calls address the right instances. Both are restored before
        // dispatchPhase.
        int savedIndex = GameProgress.spare0;
        int savedPrevious = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = created;
        // Events run before positioning, so the width and height used below are the ones the new
        // instance has after its events.
        LevelBuilder.runEvents(created);
        GameProgress.store = currentSprMgr.getSprite(GameProgress.spare0);
        // The new instance is centred horizontally on the one at previousIndex and placed above it
        // with a gap of 11520, four units. The x term is 2880 * (parentWidth - childWidth) / 5760,
        // half the width difference. For widths 28800 and 11520 it adds 8640, three units. The sum
        // is done in long because 2880 times a width overflows int once the width passes about
        // 745654.
        GameFacade.setPosition(GameProgress.store,
                (int) (Geometry.getX(currentSprMgr, GameProgress.spare3) + 2880L * ((long) Geometry.getWidth(currentSprMgr, GameProgress.spare3) - Geometry.getWidth(currentSprMgr, GameProgress.spare0)) / 5760L),
                (int) (Geometry.getY(currentSprMgr, GameProgress.spare3) - 11520L - Geometry.getHeight(currentSprMgr, GameProgress.spare0)));
        GameProgress.spare0 = savedIndex;
        GameProgress.spare3 = savedPrevious;

        // dispatchPhase runs with index current again, after all effects above are set.
        dispatchPhase(GameProgress.spare0);

        // Восстановить контекст
        GameProgress.spare0 = oldIdx;
        GameProgress.spare1 = oldItem;
        GameProgress.scratchA = oldIds;
    }

    /**
     * Обрабатывает элементы listMain и listSlotC экземпляра index для
     * отрицательного направления.
     */
    public static final void updateSunriseState(int index) {
        SpriteManager currentSprMgr = GameScreen.instance.spriteManager;
        int oldIdx = GameProgress.spare0;
        int oldItem = GameProgress.spare1;
        IntList2 oldIds = GameProgress.scratchA;
        GameProgress.spare0 = index;

        // Сохраняем текущий элемент
        int savedItem = GameProgress.spare1;
        IntList mainList = (IntList) GameProgress.listMain.get(GameProgress.spare0);
        // beginIteration and endIteration bracket every pass and must stay paired on every path
        // out of the loop.
        mainList.beginIteration();
        for (int i = 0; i < mainList.size(); i++) {
            if (mainList.has(i)) {
                GameProgress.spare1 = mainList.get(i);
                IntList target = (IntList) GameProgress.listCooldown.get(GameProgress.spare1);
                // список сейчас обходится: изменяем копию
                if (target.refCount > 0) {
                    GameProgress.listCooldown.put(GameProgress.spare1, target.clone());
                    target = (IntList) GameProgress.listCooldown.get(GameProgress.spare1);
                }
                // Here the current instance is added to each element's own listCooldown, keyed by
                // the element. The later passes key their target list by the instance instead.
                target.add(GameProgress.spare0);
            }
        }
        mainList.endIteration();
        GameProgress.spare1 = savedItem;

        int savedItem2 = GameProgress.spare1;
        // listMain is looked up again for each pass. If a list was stored in its place during the
        // previous pass, that newer list is the one walked.
        IntList mainList2 = (IntList) GameProgress.listMain.get(GameProgress.spare0);
        mainList2.beginIteration();
        for (int i = 0; i < mainList2.size(); i++) {
            if (mainList2.has(i)) {
                GameProgress.spare1 = mainList2.get(i);
                expandLevel(GameProgress.spare1);
            }
        }
        mainList2.endIteration();
        GameProgress.spare1 = savedItem2;

        int savedItem3 = GameProgress.spare1;
        IntList slotList = (IntList) GameProgress.listSlotC.get(GameProgress.spare0);
        slotList.beginIteration();
        for (int i = 0; i < slotList.size(); i++) {
            if (slotList.has(i)) {
                GameProgress.spare1 = slotList.get(i);
                // Every listSlotC element gets soundTimeEffect set to 1 unit.
                GameResources.soundPool.recycle((Effect) GameProgress.soundTimeEffect.put(GameProgress.spare1, GameResources.getSoundPool().obtain(2880)));
            }
        }
        slotList.endIteration();
        GameProgress.spare1 = savedItem3;

        int savedItem4 = GameProgress.spare1;
        IntList slotList2 = (IntList) GameProgress.listSlotC.get(GameProgress.spare0);
        slotList2.beginIteration();
        for (int i = 0; i < slotList2.size(); i++) {
            if (slotList2.has(i)) {
                GameProgress.spare1 = slotList2.get(i);
                IntList target = (IntList) GameProgress.listSlotA.get(GameProgress.spare0);
                if (target.refCount > 0) {
                    GameProgress.listSlotA.put(GameProgress.spare0, target.clone());
                    target = (IntList) GameProgress.listSlotA.get(GameProgress.spare0);
                }
                target.add(GameProgress.spare1);
            }
        }
        slotList2.endIteration();
        GameProgress.spare1 = savedItem4;

        int savedItem5 = GameProgress.spare1;
        IntList mainList3 = (IntList) GameProgress.listMain.get(GameProgress.spare0);
        mainList3.beginIteration();
        for (int i = 0; i < mainList3.size(); i++) {
            if (mainList3.has(i)) {
                GameProgress.spare1 = mainList3.get(i);
                IntList target = (IntList) GameProgress.listSlotB.get(GameProgress.spare0);
                if (target.refCount > 0) {
                    GameProgress.listSlotB.put(GameProgress.spare0, target.clone());
                    target = (IntList) GameProgress.listSlotB.get(GameProgress.spare0);
                }
                target.add(GameProgress.spare1);
            }
        }
        mainList3.endIteration();
        GameProgress.spare1 = savedItem5;

        int savedItem6 = GameProgress.spare1;
        IntList mainList4 = (IntList) GameProgress.listMain.get(GameProgress.spare0);
        mainList4.beginIteration();
        for (int i = 0; i < mainList4.size(); i++) {
            if (mainList4.has(i)) {
                GameProgress.spare1 = mainList4.get(i);
                IntList target = (IntList) GameProgress.listSlotD.get(GameProgress.spare0);
                if (target.refCount > 0) {
                    GameProgress.listSlotD.put(GameProgress.spare0, target.clone());
                    target = (IntList) GameProgress.listSlotD.get(GameProgress.spare0);
                }
                target.add(GameProgress.spare1);
            }
        }
        mainList4.endIteration();
        GameProgress.spare1 = savedItem6;

        int savedItem7 = GameProgress.spare1;
        IntList mainList5 = (IntList) GameProgress.listMain.get(GameProgress.spare0);
        mainList5.beginIteration();
        for (int i = 0; i < mainList5.size(); i++) {
            if (mainList5.has(i)) {
                GameProgress.spare1 = mainList5.get(i);
                // The offset x is 1 unit minus the width of the first listMain entry, or plain 1
                // unit when first() is -1. A first entry 14400 wide gives -11520, four units to
                // the left. Every entry gets the same offset.
                setOffset(GameProgress.spare1, (int) (0L
                        - (((IntList) GameProgress.listMain.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.getWidth(currentSprMgr, ((IntList) GameProgress.listMain.get(GameProgress.spare0)).first())) + 2880L),
                        0L);
            }
        }
        mainList5.endIteration();
        GameProgress.spare1 = savedItem7;

        // This runs only when either direction is -1 unit, listSlotG is empty, and the first
        // listSlotC entry has refreshSlotEffect at 1 unit. If the test fails, start X, speed and
        // acceleration are left as they were.
        if ((((Effect) GameProgress.primaryDirection.get(GameProgress.spare0)).value == -2880L || ((Effect) GameProgress.secondaryDirection.get(GameProgress.spare0)).value == -2880L)
                && ((IntList) GameProgress.listSlotG.get(GameProgress.spare0)).count() * 2880 == 0L
                && (((IntList) GameProgress.listSlotC.get(GameProgress.spare0)).first() == -1 ? 0L : ((Effect) GameProgress.refreshSlotEffect.get(((IntList) GameProgress.listSlotC.get(GameProgress.spare0)).first())).value) == 2880L) {
            setStartX(GameProgress.spare0, Geometry.getX(currentSprMgr, GameProgress.spare0));
            if (((Effect) GameProgress.primaryDirection.get(GameProgress.spare0)).value == -2880L) {
                // The speed is 829440000 / slotRate, which is 100 units divided by the rate in
                // fixed point, negated for this direction. A rate of 2880 gives -288000 (-100
                // units) and a rate of 5760 gives -144000. The enclosing test already needs a
                // non-empty listSlotC, because an empty list makes the refresh check compare 0
                // with 2880. So the 0 divisor of the -1 branch is not reached here.
                setSpeedX(GameProgress.spare0, (int) (0L - 829440000L
                        / (((IntList) GameProgress.listSlotC.get(GameProgress.spare0)).first() == -1 ? 0L : ((Effect) GameProgress.slotRate.get(((IntList) GameProgress.listSlotC.get(GameProgress.spare0)).first())).value)));
            } else {
                // When only secondaryDirection matches, the current speed and acceleration are
                // written back through the setters. No new speed is computed.
                setSpeedX(GameProgress.spare0, Geometry.getSpeedX(currentSprMgr, GameProgress.spare0));
                setAcceleration(GameProgress.spare0, Geometry.getAcceleration(currentSprMgr, GameProgress.spare0));
            }
        }
        GameProgress.spare0 = oldIdx;
        GameProgress.spare1 = oldItem;
        GameProgress.scratchA = oldIds;
    }

    /**
     * Обрабатывает элементы listMain и listSlotC экземпляра index для
     * положительного направления.
     */
    public static final void updateSunsetState(int index) {
        SpriteManager currentSprMgr = GameScreen.instance.spriteManager;
        int oldIdx = GameProgress.spare0;
        int oldItem = GameProgress.spare1;
        IntList2 oldIds = GameProgress.scratchA;
        GameProgress.spare0 = index;

        // Сохраняем текущий элемент
        int savedItem = GameProgress.spare1;
        IntList mainList = (IntList) GameProgress.listMain.get(GameProgress.spare0);
        mainList.beginIteration();
        for (int i = 0; i < mainList.size(); i++) {
            if (mainList.has(i)) {
                GameProgress.spare1 = mainList.get(i);
                IntList target = (IntList) GameProgress.listCooldown.get(GameProgress.spare1);
                // список сейчас обходится: изменяем копию
                if (target.refCount > 0) {
                    GameProgress.listCooldown.put(GameProgress.spare1, target.clone());
                    target = (IntList) GameProgress.listCooldown.get(GameProgress.spare1);
                }
                target.add(GameProgress.spare0);
            }
        }
        mainList.endIteration();
        GameProgress.spare1 = savedItem;

        int savedItem2 = GameProgress.spare1;
        IntList mainList2 = (IntList) GameProgress.listMain.get(GameProgress.spare0);
        mainList2.beginIteration();
        for (int i = 0; i < mainList2.size(); i++) {
            if (mainList2.has(i)) {
                GameProgress.spare1 = mainList2.get(i);
                expandLevel(GameProgress.spare1);
            }
        }
        mainList2.endIteration();
        GameProgress.spare1 = savedItem2;

        int savedItem3 = GameProgress.spare1;
        IntList slotList = (IntList) GameProgress.listSlotC.get(GameProgress.spare0);
        slotList.beginIteration();
        for (int i = 0; i < slotList.size(); i++) {
            if (slotList.has(i)) {
                GameProgress.spare1 = slotList.get(i);
                GameResources.soundPool.recycle((Effect) GameProgress.soundTimeEffect.put(GameProgress.spare1, GameResources.getSoundPool().obtain(2880)));
            }
        }
        slotList.endIteration();
        GameProgress.spare1 = savedItem3;

        int savedItem4 = GameProgress.spare1;
        IntList slotList2 = (IntList) GameProgress.listSlotC.get(GameProgress.spare0);
        slotList2.beginIteration();
        for (int i = 0; i < slotList2.size(); i++) {
            if (slotList2.has(i)) {
                GameProgress.spare1 = slotList2.get(i);
                IntList target = (IntList) GameProgress.listSlotE.get(GameProgress.spare0);
                if (target.refCount > 0) {
                    GameProgress.listSlotE.put(GameProgress.spare0, target.clone());
                    target = (IntList) GameProgress.listSlotE.get(GameProgress.spare0);
                }
                target.add(GameProgress.spare1);
            }
        }
        slotList2.endIteration();
        GameProgress.spare1 = savedItem4;

        int savedItem5 = GameProgress.spare1;
        IntList mainList3 = (IntList) GameProgress.listMain.get(GameProgress.spare0);
        mainList3.beginIteration();
        for (int i = 0; i < mainList3.size(); i++) {
            if (mainList3.has(i)) {
                GameProgress.spare1 = mainList3.get(i);
                IntList target = (IntList) GameProgress.listSlotF.get(GameProgress.spare0);
                if (target.refCount > 0) {
                    GameProgress.listSlotF.put(GameProgress.spare0, target.clone());
                    target = (IntList) GameProgress.listSlotF.get(GameProgress.spare0);
                }
                target.add(GameProgress.spare1);
            }
        }
        mainList3.endIteration();
        GameProgress.spare1 = savedItem5;

        int savedItem6 = GameProgress.spare1;
        IntList mainList4 = (IntList) GameProgress.listMain.get(GameProgress.spare0);
        mainList4.beginIteration();
        for (int i = 0; i < mainList4.size(); i++) {
            if (mainList4.has(i)) {
                GameProgress.spare1 = mainList4.get(i);
                IntList target = (IntList) GameProgress.listSlotD.get(GameProgress.spare0);
                if (target.refCount > 0) {
                    GameProgress.listSlotD.put(GameProgress.spare0, target.clone());
                    target = (IntList) GameProgress.listSlotD.get(GameProgress.spare0);
                }
                target.add(GameProgress.spare1);
            }
        }
        mainList4.endIteration();
        GameProgress.spare1 = savedItem6;

        int savedItem7 = GameProgress.spare1;
        IntList mainList5 = (IntList) GameProgress.listMain.get(GameProgress.spare0);
        mainList5.beginIteration();
        for (int i = 0; i < mainList5.size(); i++) {
            if (mainList5.has(i)) {
                GameProgress.spare1 = mainList5.get(i);
                // The offset x is this instance's own width minus 1 unit, so a width of 14400
                // gives 11520. Unlike the sunrise case, it uses the current instance's width, not
                // the first entry's.
                setOffset(GameProgress.spare1, (int) (Geometry.getWidth(currentSprMgr, GameProgress.spare0) - 2880L), 0L);
            }
        }
        mainList5.endIteration();
        GameProgress.spare1 = savedItem7;

        // This mirrors the sunrise test with +1 unit, listSlotH and refreshSlotEffectB.
        if ((((Effect) GameProgress.primaryDirection.get(GameProgress.spare0)).value == 2880L || ((Effect) GameProgress.secondaryDirection.get(GameProgress.spare0)).value == 2880L)
                && ((IntList) GameProgress.listSlotH.get(GameProgress.spare0)).count() * 2880 == 0L
                && (((IntList) GameProgress.listSlotC.get(GameProgress.spare0)).first() == -1 ? 0L : ((Effect) GameProgress.refreshSlotEffectB.get(((IntList) GameProgress.listSlotC.get(GameProgress.spare0)).first())).value) == 2880L) {
            setStartX(GameProgress.spare0, Geometry.getX(currentSprMgr, GameProgress.spare0));
            if (((Effect) GameProgress.primaryDirection.get(GameProgress.spare0)).value == 2880L) {
                // This mirrors the sunrise case with a positive sign: 829440000 / slotRate, so a
                // rate of 2880 gives 288000 (100 units). The enclosing test again guarantees
                // listSlotC is non-empty, so the 0 divisor is not reached.
                setSpeedX(GameProgress.spare0, (int) (829440000L
                        / (((IntList) GameProgress.listSlotC.get(GameProgress.spare0)).first() == -1 ? 0L : ((Effect) GameProgress.slotRate.get(((IntList) GameProgress.listSlotC.get(GameProgress.spare0)).first())).value)));
            } else {
                setSpeedX(GameProgress.spare0, Geometry.getSpeedX(currentSprMgr, GameProgress.spare0));
                setAcceleration(GameProgress.spare0, Geometry.getAcceleration(currentSprMgr, GameProgress.spare0));
            }
        }
        GameProgress.spare0 = oldIdx;
        GameProgress.spare1 = oldItem;
        GameProgress.scratchA = oldIds;
    }

    /**
     * Выбирает обработчик для всех экземпляров типа 520 по скорости и фазе
     * экземпляра index, затем выставляет их режим и запоминает направление.
     */
    public static final void updateDayCycle(int index) {
        SpriteManager currentSprMgr = GameScreen.instance.spriteManager;
        int oldIdx = GameProgress.spare0;
        int oldItem = GameProgress.spare1;
        IntList2 oldIds = GameProgress.scratchA;

        GameProgress.spare0 = index;

        // The grounded test needs both zero vertical speed and posY exactly equal to thresholdLow.
        // The getters are compared as long against the Effect values.
        if (Geometry.getSpeedY(currentSprMgr, GameProgress.spare0) == 0L && (long) Geometry.getPosY(currentSprMgr, GameProgress.spare0) == ((Effect) GameProgress.thresholdLow.get(GameProgress.spare0)).value) {
            // Speed above and below thresholdHigh lead to the same three-way choice. dayPhase
            // 17280 (6 units) wins first, then the case where listSlotA and listSlotE are both
            // empty. Only the mode step further down treats the two directions differently.
            if ((long) Geometry.getSpeedX(currentSprMgr, GameProgress.spare0) > ((Effect) GameProgress.thresholdHigh.get(GameProgress.spare0)).value) {
                if (((Effect) GameProgress.dayPhase.get(GameProgress.spare0)).value == 17280L) {
                    IntList2 allowIds = SpriteManager.groups[520];
                    SpriteManager.groupCounters[520]++;
                    for (int i = 0; i < allowIds.size; i++) {
                        if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                            GameProgress.spare1 = allowIds.values[i];
                            setSlotTo17280(GameProgress.spare1);
                        }
                    }
                    SpriteManager.groupCounters[520]--;
                    if (SpriteManager.groupCounters[520] < 0) {
                        SpriteManager.groupCounters[520] = 0;
                    }
                } else if (((IntList) GameProgress.listSlotA.get(GameProgress.spare0)).count() * 2880 == 0L && ((IntList) GameProgress.listSlotE.get(GameProgress.spare0)).count() * 2880 == 0L) {
                    IntList2 allowIds = SpriteManager.groups[520];
                    SpriteManager.groupCounters[520]++;
                    for (int i = 0; i < allowIds.size; i++) {
                        if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                            GameProgress.spare1 = allowIds.values[i];
                            setSlotTo5760(GameProgress.spare1);
                        }
                    }
                    SpriteManager.groupCounters[520]--;
                    if (SpriteManager.groupCounters[520] < 0) {
                        SpriteManager.groupCounters[520] = 0;
                    }
                } else {
                    IntList2 allowIds = SpriteManager.groups[520];
                    SpriteManager.groupCounters[520]++;
                    for (int i = 0; i < allowIds.size; i++) {
                        if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                            GameProgress.spare1 = allowIds.values[i];
                            setSlotTo14400(GameProgress.spare1);
                        }
                    }
                    SpriteManager.groupCounters[520]--;
                    if (SpriteManager.groupCounters[520] < 0) {
                        SpriteManager.groupCounters[520] = 0;
                    }
                }
            } else if ((long) Geometry.getSpeedX(currentSprMgr, GameProgress.spare0) < ((Effect) GameProgress.thresholdHigh.get(GameProgress.spare0)).value) {
                if (((Effect) GameProgress.dayPhase.get(GameProgress.spare0)).value == 17280L) {
                    IntList2 allowIds = SpriteManager.groups[520];
                    SpriteManager.groupCounters[520]++;
                    for (int i = 0; i < allowIds.size; i++) {
                        if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                            GameProgress.spare1 = allowIds.values[i];
                            setSlotTo17280(GameProgress.spare1);
                        }
                    }
                    SpriteManager.groupCounters[520]--;
                    if (SpriteManager.groupCounters[520] < 0) {
                        SpriteManager.groupCounters[520] = 0;
                    }
                } else if (((IntList) GameProgress.listSlotA.get(GameProgress.spare0)).count() * 2880 == 0L && ((IntList) GameProgress.listSlotE.get(GameProgress.spare0)).count() * 2880 == 0L) {
                    IntList2 allowIds = SpriteManager.groups[520];
                    SpriteManager.groupCounters[520]++;
                    for (int i = 0; i < allowIds.size; i++) {
                        if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                            GameProgress.spare1 = allowIds.values[i];
                            setSlotTo5760(GameProgress.spare1);
                        }
                    }
                    SpriteManager.groupCounters[520]--;
                    if (SpriteManager.groupCounters[520] < 0) {
                        SpriteManager.groupCounters[520] = 0;
                    }
                } else {
                    IntList2 allowIds = SpriteManager.groups[520];
                    SpriteManager.groupCounters[520]++;
                    for (int i = 0; i < allowIds.size; i++) {
                        if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                            GameProgress.spare1 = allowIds.values[i];
                            setSlotTo14400(GameProgress.spare1);
                        }
                    }
                    SpriteManager.groupCounters[520]--;
                    if (SpriteManager.groupCounters[520] < 0) {
                        SpriteManager.groupCounters[520] = 0;
                    }
                }
            } else if (((Effect) GameProgress.dayPhase.get(GameProgress.spare0)).value == 31680L) {
                IntList2 allowIds = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                for (int i = 0; i < allowIds.size; i++) {
                    if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                        GameProgress.spare1 = allowIds.values[i];
                        applyRewardTierB(GameProgress.spare1);
                    }
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) {
                    SpriteManager.groupCounters[520] = 0;
                }
            } else if (((IntList) GameProgress.listSlotA.get(GameProgress.spare0)).count() * 2880 != 0L && ((Effect) GameProgress.modeEffect.get(GameProgress.spare0)).value == 2880L
                    || ((IntList) GameProgress.listSlotE.get(GameProgress.spare0)).count() * 2880 != 0L && ((Effect) GameProgress.modeEffect.get(GameProgress.spare0)).value == 0L) {
                IntList2 allowIds = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                for (int i = 0; i < allowIds.size; i++) {
                    if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                        GameProgress.spare1 = allowIds.values[i];
                        setSlotTo20160(GameProgress.spare1);
                    }
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) {
                    SpriteManager.groupCounters[520] = 0;
                }
            } else {
                IntList2 allowIds = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                for (int i = 0; i < allowIds.size; i++) {
                    if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                        GameProgress.spare1 = allowIds.values[i];
                        setSlotTo2880(GameProgress.spare1);
                    }
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) {
                    SpriteManager.groupCounters[520] = 0;
                }
            }
        } else if ((long) Geometry.getPosY(currentSprMgr, GameProgress.spare0) > ((Effect) GameProgress.thresholdLow.get(GameProgress.spare0)).value) {
            if (((Effect) GameProgress.dayPhase.get(GameProgress.spare0)).value == 20160L) {
                IntList2 allowIds = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                for (int i = 0; i < allowIds.size; i++) {
                    if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                        GameProgress.spare1 = allowIds.values[i];
                        applyRewardTierA(GameProgress.spare1);
                    }
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) {
                    SpriteManager.groupCounters[520] = 0;
                }
            } else {
                IntList2 allowIds = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                for (int i = 0; i < allowIds.size; i++) {
                    if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                        GameProgress.spare1 = allowIds.values[i];
                        setSlotTo11520(GameProgress.spare1);
                    }
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) {
                    SpriteManager.groupCounters[520] = 0;
                }
            }
        } else {
            IntList2 allowIds = SpriteManager.groups[520];
            SpriteManager.groupCounters[520]++;
            for (int i = 0; i < allowIds.size; i++) {
                if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                    GameProgress.spare1 = allowIds.values[i];
                    setSlotTo8640(GameProgress.spare1);
                }
            }
            SpriteManager.groupCounters[520]--;
            if (SpriteManager.groupCounters[520] < 0) {
                SpriteManager.groupCounters[520] = 0;
            }
        }

        // Режим отображения и запомненное направление
        if ((long) Geometry.getSpeedX(currentSprMgr, GameProgress.spare0) > ((Effect) GameProgress.thresholdHigh.get(GameProgress.spare0)).value) {
            if (((Effect) GameProgress.dayPhase.get(GameProgress.spare0)).value != 23040L && ((Effect) GameProgress.dayPhase.get(GameProgress.spare0)).value != 17280L) {
                IntList2 allowIds = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                for (int i = 0; i < allowIds.size; i++) {
                    if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                        GameProgress.spare1 = allowIds.values[i];
                        GameProgress.store = currentSprMgr.getSprite(GameProgress.spare1);
                        GameFacade.setMode(GameProgress.store, 0, false);
                    }
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) {
                    SpriteManager.groupCounters[520] = 0;
                }
                // This value is what the next call reads in the listSlotA/listSlotE test.
                GameResources.soundPool.recycle((Effect) GameProgress.modeEffect.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            } else {
                IntList2 allowIds = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                for (int i = 0; i < allowIds.size; i++) {
                    if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                        GameProgress.spare1 = allowIds.values[i];
                        GameProgress.store = currentSprMgr.getSprite(GameProgress.spare1);
                        GameFacade.setMode(GameProgress.store, 2, false);
                    }
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) {
                    SpriteManager.groupCounters[520] = 0;
                }
                GameResources.soundPool.recycle((Effect) GameProgress.modeEffect.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            }
        } else if ((long) Geometry.getSpeedX(currentSprMgr, GameProgress.spare0) < ((Effect) GameProgress.thresholdHigh.get(GameProgress.spare0)).value) {
            if (((Effect) GameProgress.dayPhase.get(GameProgress.spare0)).value != 23040L && ((Effect) GameProgress.dayPhase.get(GameProgress.spare0)).value != 17280L) {
                IntList2 allowIds = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                for (int i = 0; i < allowIds.size; i++) {
                    if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                        GameProgress.spare1 = allowIds.values[i];
                        GameProgress.store = currentSprMgr.getSprite(GameProgress.spare1);
                        GameFacade.setMode(GameProgress.store, 2, false);
                    }
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) {
                    SpriteManager.groupCounters[520] = 0;
                }
                GameResources.soundPool.recycle((Effect) GameProgress.modeEffect.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            } else {
                IntList2 allowIds = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                for (int i = 0; i < allowIds.size; i++) {
                    if (allowIds.values[i] != -1 && !currentSprMgr.getSprite(allowIds.values[i]).isHidden()) {
                        GameProgress.spare1 = allowIds.values[i];
                        GameProgress.store = currentSprMgr.getSprite(GameProgress.spare1);
                        GameFacade.setMode(GameProgress.store, 0, false);
                    }
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) {
                    SpriteManager.groupCounters[520] = 0;
                }
                GameResources.soundPool.recycle((Effect) GameProgress.modeEffect.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            }
        }
        GameProgress.spare0 = oldIdx;
        GameProgress.spare1 = oldItem;
        GameProgress.scratchA = oldIds;
    }
}
