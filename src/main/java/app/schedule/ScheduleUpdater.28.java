package app.schedule;

import app.level.GameScreen;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.pool.Effect;
import platforms.media.GameResources;

/*
 * Members of this class declared in its other parts and used here:
 *   public static final void applyStoredInterval(int id)
 *   public static final void updateViewMode(int id)
 *   public static final void setFrameOffsets(int id)
 *   public static final void clearSprites(int id)
 *   public static final void shiftChildren(int id, long color, long alignment)
 *   public static final void processRecords(int id, long value)
 *   public static final void sendWakeUpdate(int id, long value)
 *   public static final void applyToChildrenC(int id, long value)
 *   public static final void applyToChildrenD(int id, long value)
 *   public static final void recordDay(int id, long value)
 *   public static final void planDay(int id, long value)
 *   applyCounterValue, applyInitialValue
 */
public final class ScheduleUpdater {

    /**
     * Applies a color to one entity and everything tied to it. For a group, this passes the color
     * on to each member after taking off the group's color offset. For a single entity, it sets
     * the color and then updates attached children and color followers.
     */
    public final static void shiftBranch(int id, long color) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        // selfId, otherId and scratchList are shared state, and every recursive call below
        // overwrites them. They are saved here and restored at the end so a caller that is partway
        // through its own loop still sees its own ids afterwards.
        int savedSelf = GameProgress.spare0;
        int savedOther = GameProgress.spare1;
        IntList2 savedScratch = GameProgress.scratchA;

        GameProgress.spare0 = id;

        // Only an entity without group members is changed itself; a group passes the change on.
        if((((IntList)GameProgress.groupMembers.get(GameProgress.spare0)).count() * 2880) == 0) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            // The long argument is cast to int, so only its low 32 bits reach the sprite.
            GameFacade.setColor(GameProgress.store, (int)color);

            savedOther = GameProgress.spare1;
            IntList keys = (IntList)GameProgress.attachedChildren.get(GameProgress.spare0);
            keys.beginIteration();

            // Loop over slotCount rather than count, because slots can be unused and isUsed skips
            // them.
            for (int index = 0; index<keys.slotCount(); index++) {
                if(keys.isUsed(index)) {
                    GameProgress.spare1 = keys.get(index);
                    // Children get the color and alignment read back from this sprite after
                    // setColor, not the raw argument, so they follow whatever the sprite actually
                    // holds.
                    shiftChildren(GameProgress.spare1, Geometry.colorOf(sprites, GameProgress.spare0), Geometry.alignmentOf(sprites, GameProgress.spare0));
                }
            }

            keys.endIteration();
            GameProgress.spare1 = savedOther;


            savedOther = GameProgress.spare1;
            keys = (IntList)GameProgress.colorFollowers.get(GameProgress.spare0);
            keys.beginIteration();

            for (int index = 0; index<keys.slotCount(); index++) {
                if(keys.isUsed(index)) {
                    GameProgress.spare1 = keys.get(index);
                    // Each follower adds its own colorOffset to this sprite's color in
                    // shiftBranchDown. The chain has to be acyclic, because nothing here stops the
                    // recursion from revisiting an entity.
                    shiftBranchDown(GameProgress.spare1, Geometry.colorOf(sprites, GameProgress.spare0));
                }
            }

            keys.endIteration();
            GameProgress.spare1 = savedOther;

        } else {
            savedOther = GameProgress.spare1;
            IntList members = (IntList)GameProgress.groupMembers.get(GameProgress.spare0);
            members.beginIteration();

            for (int index = 0; index<members.slotCount(); index++) {
                if(members.isUsed(index)) {
                    GameProgress.spare1 = members.get(index);
                    // Members receive the color minus the group's offset. For example, a color of
                    // 100 with a group offset of 30 passes 70 to every member. A member that is
                    // itself a group subtracts its own offset again.
                    shiftBranch(GameProgress.spare1, (int)(color - ((Effect)GameProgress.colorOffset.get(GameProgress.spare0)).value));
                }
            }

            members.endIteration();
            GameProgress.spare1 = savedOther;
        }

        // The restore runs on both branches, so nothing the recursion changed leaks back to the
        // caller.
        GameProgress.spare0 = savedSelf;
        GameProgress.spare1 = savedOther;
        GameProgress.scratchA = savedScratch;
    }

    /**
     * Sets the scale on this entity and, through recursion, on every attached child with the same
     * two values. Color followers then receive only the first value and alignment followers only
     * the second. Unlike shiftBranch, group members are not looked at here.
     */
    public final static void setBranchBounds(int id, long first, long second) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedSelf = GameProgress.spare0;
        int savedOther = GameProgress.spare1;
        IntList2 savedScratch = GameProgress.scratchA;

        GameProgress.spare0 = id;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setScale(GameProgress.store, (int)first + 0, (int)second + 0);

        savedOther = GameProgress.spare1;
        IntList keys = (IntList)GameProgress.attachedChildren.get(GameProgress.spare0);
        keys.beginIteration();

        for (int index = 0; index<keys.slotCount(); index++) {
            if(keys.isUsed(index)) {
                GameProgress.spare1 = keys.get(index);
                // Children get the arguments unchanged, not values read back from this sprite.
                setBranchBounds(GameProgress.spare1, (int)first, (int)second);
            }
        }

        keys.endIteration();
        GameProgress.spare1 = savedOther;


        savedOther = GameProgress.spare1;
        keys = (IntList)GameProgress.colorFollowers.get(GameProgress.spare0);
        keys.beginIteration();

        for (int index = 0; index<keys.slotCount(); index++) {
            if(keys.isUsed(index)) {
                GameProgress.spare1 = keys.get(index);
                // Color followers are driven by the first component alone.
                applyToChildrenC(GameProgress.spare1, (int)first);
            }
        }

        keys.endIteration();
        GameProgress.spare1 = savedOther;


        savedOther = GameProgress.spare1;
        keys = (IntList)GameProgress.alignmentFollowers.get(GameProgress.spare0);
        keys.beginIteration();

        for (int index = 0; index<keys.slotCount(); index++) {
            if(keys.isUsed(index)) {
                GameProgress.spare1 = keys.get(index);
                // Alignment followers are driven by the second component alone.
                applyToChildrenD(GameProgress.spare1, (int)second);
            }
        }

        keys.endIteration();
        GameProgress.spare1 = savedOther;

        GameProgress.spare0 = savedSelf;
        GameProgress.spare1 = savedOther;
        GameProgress.scratchA = savedScratch;
    }

    /**
     * Resets the time limit, sizes the sprite, sets the time target relative to the entity's
     * stored time base, and sets alpha and rate. The width argument is passed to setSize but no
     * timing value depends on it.
     */
    public final static void setTimeWindow(int id, long alpha, long delay, long width, long height) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedSelf = GameProgress.spare0;
        int savedOther = GameProgress.spare1;
        IntList2 savedScratch = GameProgress.scratchA;

        GameProgress.spare0 = id;
        // The replaced values go back to the pool.
        GameResources.soundPool.release((Effect)GameProgress.timeLimit.put(GameProgress.spare0, GameResources.getSoundPool().obtain(144000000)));
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setSize(GameProgress.store, (int)width, (int)height);
        // The target is the stored base plus the delay, cast to int. For example, a timeBase of
        // 1000 with a delay of 250 stores 1250. The previous target goes back to the pool, as with
        // the time limit.
        GameResources.soundPool.release((Effect)GameProgress.timeTarget.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((int)(((Effect)GameProgress.timeBase.get(GameProgress.spare0)).value + delay)))));
        // Alpha is passed negated, so an argument of 40 reaches setAlpha as -40.
        GameFacade.setAlpha(GameProgress.store, (int)(((long)(0) - alpha)) + 0);

        GameFacade.setRate(GameProgress.store, 2304000);

        GameProgress.spare0 = savedSelf;
        GameProgress.spare1 = savedOther;
        GameProgress.scratchA = savedScratch;
    }

    /**
     * Runs a fixed series of passes over sprite groups. Each pass finishes the whole group before
     * the next begins, so each step sees the results of the one before it across every member.
     * Group 112 is updated four times and only then flagged, and group 113 likewise gets its two
     * updates before its flag.
     */
    public final static void refreshAll(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedOther;
        IntList2 savedScratch;
        int savedSelf;
        IntList2 group;
        int index;
        {
            savedSelf = GameProgress.spare0;
            savedOther = GameProgress.spare1;
            savedScratch = GameProgress.scratchA;
            GameProgress.spare0 = id;

            // The group array is read once per pass. If groups[112] is replaced during the pass,
            // the old array is still the one being walked.
            group = (SpriteManager.groups[112]);
            // The group's counter is raised for the length of the pass and lowered again
            // afterwards.
            SpriteManager.groupCounters[112]++;
            index = 0;
            // group.size is read on every turn, so entries appended during the pass are also
            // visited.
            while (index<group.size) {
                // A slot holding -1 is empty, and a disabled sprite is skipped. Only enabled,
                // present members are updated.
                if(group.values[index] != -1) {
                    if(!sprites.getSprite(group.values[index]).isHidden()) {
                        GameProgress.spare1 = group.values[index];
                        applyCounterValue(GameProgress.spare1, GameProgress.counters[11]);
                    }
                }
                index++;
            }
            SpriteManager.groupCounters[112]--;
            // The counter is floored at zero, so it never stays negative even if it was lowered
            // elsewhere while the pass ran.
            if (SpriteManager.groupCounters[112] < 0) {
                SpriteManager.groupCounters[112] = 0;
            }
        }
        {
            group = (SpriteManager.groups[112]);
            SpriteManager.groupCounters[112]++;
            index = 0;
            while (index<group.size) {
                if(group.values[index] != -1) {
                    if(!sprites.getSprite(group.values[index]).isHidden()) {
                        GameProgress.spare1 = group.values[index];
                        applyInitialValue(GameProgress.spare1, 0L);
                    }
                }
                index++;
            }
            SpriteManager.groupCounters[112]--;
            if (SpriteManager.groupCounters[112] < 0) {
                SpriteManager.groupCounters[112] = 0;
            }
        }
        {
            group = (SpriteManager.groups[112]);
            SpriteManager.groupCounters[112]++;
            index = 0;
            while (index<group.size) {
                if(group.values[index] != -1) {
                    if(!sprites.getSprite(group.values[index]).isHidden()) {
                        GameProgress.spare1 = group.values[index];
                        sendWakeUpdate(GameProgress.spare1, GameProgress.counters[31]);
                    }
                }
                index++;
            }
            SpriteManager.groupCounters[112]--;
            if (SpriteManager.groupCounters[112] < 0) {
                SpriteManager.groupCounters[112] = 0;
            }
        }
        {
            group = (SpriteManager.groups[112]);
            SpriteManager.groupCounters[112]++;
            index = 0;
            while (index<group.size) {
                if(group.values[index] != -1) {
                    if(!sprites.getSprite(group.values[index]).isHidden()) {
                        GameProgress.spare1 = group.values[index];
                        processRecords(GameProgress.spare1, 0L);
                    }
                }
                index++;
            }
            SpriteManager.groupCounters[112]--;
            if (SpriteManager.groupCounters[112] < 0) {
                SpriteManager.groupCounters[112] = 0;
            }
        }
        {
            // Setting the flag comes after the four value passes over group 112, so every member
            // has its counter, initial value, wake update and records in place before it is
            // flagged.
            group = (SpriteManager.groups[112]);
            SpriteManager.groupCounters[112]++;
            index = 0;
            while (index<group.size) {
                if(group.values[index] != -1) {
                    if(!sprites.getSprite(group.values[index]).isHidden()) {
                        GameProgress.spare1 = group.values[index];
                        GameProgress.store = sprites.getSprite(GameProgress.spare1);
                        GameFacade.setFlag(GameProgress.store, true);
                    }
                }
                index++;
            }
            SpriteManager.groupCounters[112]--;
            if (SpriteManager.groupCounters[112] < 0) {
                SpriteManager.groupCounters[112] = 0;
            }
        }
        {
            group = (SpriteManager.groups[113]);
            SpriteManager.groupCounters[113]++;
            index = 0;
            while (index<group.size) {
                if(group.values[index] != -1) {
                    if(!sprites.getSprite(group.values[index]).isHidden()) {
                        GameProgress.spare1 = group.values[index];
                        applyStoredInterval(GameProgress.spare1);
                    }
                }
                index++;
            }
            SpriteManager.groupCounters[113]--;
            if (SpriteManager.groupCounters[113] < 0) {
                SpriteManager.groupCounters[113] = 0;
            }
        }
        {
            group = (SpriteManager.groups[113]);
            SpriteManager.groupCounters[113]++;
            index = 0;
            while (index<group.size) {
                if(group.values[index] != -1) {
                    if(!sprites.getSprite(group.values[index]).isHidden()) {
                        GameProgress.spare1 = group.values[index];
                        updateViewMode(GameProgress.spare1);
                    }
                }
                index++;
            }
            SpriteManager.groupCounters[113]--;
            if (SpriteManager.groupCounters[113] < 0) {
                SpriteManager.groupCounters[113] = 0;
            }
        }
        {
            // Group 125 gets its frame offsets here, before its flag pass further down.
            group = (SpriteManager.groups[125]);
            SpriteManager.groupCounters[125]++;
            index = 0;
            while (index<group.size) {
                if(group.values[index] != -1) {
                    if(!sprites.getSprite(group.values[index]).isHidden()) {
                        GameProgress.spare1 = group.values[index];
                        setFrameOffsets(GameProgress.spare1);
                    }
                }
                index++;
            }
            SpriteManager.groupCounters[125]--;
            if (SpriteManager.groupCounters[125] < 0) {
                SpriteManager.groupCounters[125] = 0;
            }
        }
        {
            group = (SpriteManager.groups[113]);
            SpriteManager.groupCounters[113]++;
            index = 0;
            while (index<group.size) {
                if(group.values[index] != -1) {
                    if(!sprites.getSprite(group.values[index]).isHidden()) {
                        GameProgress.spare1 = group.values[index];
                        GameProgress.store = sprites.getSprite(GameProgress.spare1);
                        GameFacade.setFlag(GameProgress.store, true);
                    }
                }
                index++;
            }
            SpriteManager.groupCounters[113]--;
            if (SpriteManager.groupCounters[113] < 0) {
                SpriteManager.groupCounters[113] = 0;
            }
        }
        {
            group = (SpriteManager.groups[115]);
            SpriteManager.groupCounters[115]++;
            index = 0;
            while (index<group.size) {
                if(group.values[index] != -1) {
                    if(!sprites.getSprite(group.values[index]).isHidden()) {
                        GameProgress.spare1 = group.values[index];
                        GameProgress.store = sprites.getSprite(GameProgress.spare1);
                        GameFacade.setFlag(GameProgress.store, true);
                    }
                }
                index++;
            }
            SpriteManager.groupCounters[115]--;
            if (SpriteManager.groupCounters[115] < 0) {
                SpriteManager.groupCounters[115] = 0;
            }
        }
        {
            group = (SpriteManager.groups[125]);
            SpriteManager.groupCounters[125]++;
            index = 0;
            while (index<group.size) {
                if(group.values[index] != -1) {
                    if(!sprites.getSprite(group.values[index]).isHidden()) {
                        GameProgress.spare1 = group.values[index];
                        GameProgress.store = sprites.getSprite(GameProgress.spare1);
                        GameFacade.setFlag(GameProgress.store, true);
                    }
                }
                index++;
            }
            SpriteManager.groupCounters[125]--;
            if (SpriteManager.groupCounters[125] < 0) {
                SpriteManager.groupCounters[125] = 0;
            }
        }
        {
            group = (SpriteManager.groups[120]);
            SpriteManager.groupCounters[120]++;
            index = 0;
            while (index<group.size) {
                if(group.values[index] != -1) {
                    if(!sprites.getSprite(group.values[index]).isHidden()) {
                        GameProgress.spare1 = group.values[index];
                        GameProgress.store = sprites.getSprite(GameProgress.spare1);
                        GameFacade.setFlag(GameProgress.store, true);
                    }
                }
                index++;
            }
            SpriteManager.groupCounters[120]--;
            if (SpriteManager.groupCounters[120] < 0) {
                SpriteManager.groupCounters[120] = 0;
            }
        }
        {
            group = (SpriteManager.groups[116]);
            SpriteManager.groupCounters[116]++;
            index = 0;
            while (index<group.size) {
                if(group.values[index] != -1) {
                    if(!sprites.getSprite(group.values[index]).isHidden()) {
                        GameProgress.spare1 = group.values[index];
                        GameProgress.store = sprites.getSprite(GameProgress.spare1);
                        GameFacade.setFlag(GameProgress.store, true);
                    }
                }
                index++;
            }
            SpriteManager.groupCounters[116]--;
            if (SpriteManager.groupCounters[116] < 0) {
                SpriteManager.groupCounters[116] = 0;
            }
        }
        {
            group = (SpriteManager.groups[114]);
            SpriteManager.groupCounters[114]++;
            index = 0;
            while (index<group.size) {
                if(group.values[index] != -1) {
                    if(!sprites.getSprite(group.values[index]).isHidden()) {
                        GameProgress.spare1 = group.values[index];
                        GameProgress.store = sprites.getSprite(GameProgress.spare1);
                        GameFacade.setFlag(GameProgress.store, true);
                    }
                }
                index++;
            }
            SpriteManager.groupCounters[114]--;
            if (SpriteManager.groupCounters[114] < 0) {
                SpriteManager.groupCounters[114] = 0;
            }
        }

        // selfId was set to id for the whole method, although every pass works through otherId.
        GameProgress.spare0 = savedSelf;
        GameProgress.spare1 = savedOther;
        GameProgress.scratchA = savedScratch;
    }

    /**
     * Alignment counterpart of shiftBranch. A group subtracts its alignment offset before passing
     * the value to members, and a single entity sets its own alignment and then updates children
     * and alignment followers.
     */
    public final static void adjustBranch(int id, long alignment) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedSelf = GameProgress.spare0;
        int savedOther = GameProgress.spare1;
        IntList2 savedScratch = GameProgress.scratchA;

        GameProgress.spare0 = id;

        // Only an entity without group members is changed itself; a group passes the change on.
        if((((IntList)GameProgress.groupMembers.get(GameProgress.spare0)).count() * 2880) == 0) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.setAlignment(GameProgress.store, (int)alignment);

            savedOther = GameProgress.spare1;
            IntList keys = (IntList)GameProgress.attachedChildren.get(GameProgress.spare0);
            keys.beginIteration();

            for (int index = 0; index<keys.slotCount(); index++) {
                if(keys.isUsed(index)) {
                    GameProgress.spare1 = keys.get(index);
                    shiftChildren(GameProgress.spare1, Geometry.colorOf(sprites, GameProgress.spare0), Geometry.alignmentOf(sprites, GameProgress.spare0));
                }
            }

            keys.endIteration();
            GameProgress.spare1 = savedOther;


            savedOther = GameProgress.spare1;
            keys = (IntList)GameProgress.alignmentFollowers.get(GameProgress.spare0);
            keys.beginIteration();

            for (int index = 0; index<keys.slotCount(); index++) {
                if(keys.isUsed(index)) {
                    GameProgress.spare1 = keys.get(index);
                    // Alignment followers get this sprite's alignment as read back after
                    // setAlignment and add their own offset in shiftLeaves.
                    shiftLeaves(GameProgress.spare1, Geometry.alignmentOf(sprites, GameProgress.spare0));
                }
            }

            keys.endIteration();
            GameProgress.spare1 = savedOther;

        } else {
            savedOther = GameProgress.spare1;
            IntList members = (IntList)GameProgress.groupMembers.get(GameProgress.spare0);
            members.beginIteration();

            for (int index = 0; index<members.slotCount(); index++) {
                if(members.isUsed(index)) {
                    GameProgress.spare1 = members.get(index);
                    // For example, an alignment of 50 with a group offset of 10 passes 40 to each
                    // member.
                    adjustBranch(GameProgress.spare1, (int)(alignment - ((Effect)GameProgress.alignmentOffset.get(GameProgress.spare0)).value));
                }
            }

            members.endIteration();
            GameProgress.spare1 = savedOther;
        }

        GameProgress.spare0 = savedSelf;
        GameProgress.spare1 = savedOther;
        GameProgress.scratchA = savedScratch;
    }

    /**
     * Sends a span down to the single entities under a group and sets it on each one through
     * setSpan.
     */
    public final static void syncBranchRange(int id, long first, long second) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedSelf = GameProgress.spare0;
        int savedOther = GameProgress.spare1;
        IntList2 savedScratch = GameProgress.scratchA;

        GameProgress.spare0 = id;

        if((((IntList)GameProgress.groupMembers.get(GameProgress.spare0)).count() * 2880) == 0) {
            setSpan(GameProgress.spare0, (int)first, (int)second);
        } else {
            savedOther = GameProgress.spare1;
            IntList members = (IntList)GameProgress.groupMembers.get(GameProgress.spare0);
            members.beginIteration();

            for (int index = 0; index<members.slotCount(); index++) {
                if(members.isUsed(index)) {
                    GameProgress.spare1 = members.get(index);
                    // Unlike shiftBranch and adjustBranch, no offset is taken off, so every member
                    // receives the same pair.
                    syncBranchRange(GameProgress.spare1, (int)first, (int)second);
                }
            }

            members.endIteration();
            GameProgress.spare1 = savedOther;
        }

        GameProgress.spare0 = savedSelf;
        GameProgress.spare1 = savedOther;
        GameProgress.scratchA = savedScratch;
    }

    /**
     * Places the sprite only when its stored window start equals start, and logs a display message
     * in that case. The message path is built from the entity's label.
     */
    public final static void reportPromotionDisplay(int id, long left, long top, long start, long anchor) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedSelf = GameProgress.spare0;
        int savedOther = GameProgress.spare1;
        IntList2 savedScratch = GameProgress.scratchA;

        GameProgress.spare0 = id;

        // If the start does not match, the sprite is neither logged nor moved.
        if(((Effect)GameProgress.windowStart.get(GameProgress.spare0)).value == start) {
            GameFacade.logMessage((GameResources.getAnimationPool().append("/custom/").append("SplashScreenPromotion/Displayed/").append(Geometry.labelOf(GameProgress.spare0))));
            // Any other anchor value places the sprite directly at left and top.
            if(anchor == (2880)) {
                // Measured from the right edge of the screen.
                GameProgress.store = sprites.getSprite(GameProgress.spare0);
                // The x position is the screen width, less the sprite width, less left. For
                // example, a screen width of 800, a sprite 100 wide and a left of 20 give x = 680.
                GameFacade.setPosition(GameProgress.store, (int)(((long)Geometry.screenWidth(GameScreen.instance) - Geometry.spriteWidth(sprites, GameProgress.spare0) - left)), (int)top);

            } else {
                GameProgress.store = sprites.getSprite(GameProgress.spare0);
                GameFacade.setPosition(GameProgress.store, (int)left, (int)top);
            }
        }

        GameProgress.spare0 = savedSelf;
        GameProgress.spare1 = savedOther;
        GameProgress.scratchA = savedScratch;
    }

    /**
     * Adds this entity's link source to the link-target list of each of its link targets.
     */
    public final static void linkDependents(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedSelf = GameProgress.spare0;
        int savedOther = GameProgress.spare1;
        IntList2 savedScratch = GameProgress.scratchA;

        GameProgress.spare0 = id;

        // Runs when there is exactly one link source and at least one link target. With no
        // targets, or with more than one source, nothing changes.
        if((((IntList)GameProgress.linkSources.get(GameProgress.spare0)).count() * 2880) == 2880 && (((IntList)GameProgress.linkTargets.get(GameProgress.spare0)).count() * 2880) > 0) {
            savedOther = GameProgress.spare1;
            IntList keys = (IntList)GameProgress.linkTargets.get(GameProgress.spare0);
            keys.beginIteration();

            for (int index = 0; index<keys.slotCount(); index++) {
                if(keys.isUsed(index)) {
                    GameProgress.spare1 = keys.get(index);
                    // innerId is shared like the other ids, so it is saved before the inner loop
                    // and restored after it.
                    int savedInner = GameProgress.spare2;IntList sources = (IntList)GameProgress.linkSources.get(GameProgress.spare0);
                    sources.beginIteration();

                    for (int innerIndex = 0; innerIndex<sources.slotCount(); innerIndex++) {
                        if(sources.isUsed(innerIndex)) {
                            GameProgress.spare2 = sources.get(innerIndex);
                            // A shared list is copied before it is changed.
                            IntList targets = (IntList)GameProgress.linkTargets.get(GameProgress.spare1);if(targets.refCount > 0) {
                                GameProgress.linkTargets.put(GameProgress.spare1, targets.clone());
                                // The list is read again after put so the add lands on the stored
                                // copy, not on the shared original.
                                targets = (IntList)GameProgress.linkTargets.get(GameProgress.spare1);
                            }

                            // No check is made for an id that is already present; what a duplicate
                            // does is up to IntList.add.
                            targets.add(GameProgress.spare2);
                        }
                    }

                    sources.endIteration();
                    GameProgress.spare2 = savedInner;
                }
            }

            keys.endIteration();
            GameProgress.spare1 = savedOther;
        }

        GameProgress.spare0 = savedSelf;
        GameProgress.spare1 = savedOther;
        GameProgress.scratchA = savedScratch;
    }

    /**
     * Sets this sprite's color to its own colorOffset plus the given color, then passes the result
     * on. For example, an offset of 5 and a color of 70 give 75. Unlike shiftBranch, group members
     * are not looked at here.
     */
    public final static void shiftBranchDown(int id, long color) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedSelf = GameProgress.spare0;
        int savedOther = GameProgress.spare1;
        IntList2 savedScratch = GameProgress.scratchA;

        GameProgress.spare0 = id;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setColor(GameProgress.store, (int)((((Effect)GameProgress.colorOffset.get(GameProgress.spare0)).value + color)));

        savedOther = GameProgress.spare1;
        IntList keys = (IntList)GameProgress.attachedChildren.get(GameProgress.spare0);
        keys.beginIteration();

        for (int index = 0; index<keys.slotCount(); index++) {
            if(keys.isUsed(index)) {
                GameProgress.spare1 = keys.get(index);
                shiftChildren(GameProgress.spare1, Geometry.colorOf(sprites, GameProgress.spare0), Geometry.alignmentOf(sprites, GameProgress.spare0));
            }
        }

        keys.endIteration();
        GameProgress.spare1 = savedOther;


        savedOther = GameProgress.spare1;
        keys = (IntList)GameProgress.colorFollowers.get(GameProgress.spare0);
        keys.beginIteration();

        for (int index = 0; index<keys.slotCount(); index++) {
            if(keys.isUsed(index)) {
                GameProgress.spare1 = keys.get(index);
                shiftBranchDown(GameProgress.spare1, Geometry.colorOf(sprites, GameProgress.spare0));
            }
        }

        keys.endIteration();
        GameProgress.spare1 = savedOther;

        GameProgress.spare0 = savedSelf;
        GameProgress.spare1 = savedOther;
        GameProgress.scratchA = savedScratch;
    }

    /**
     * Sets the offset on this entity and every attached child. Color followers then receive first
     * through recordDay, and alignment followers receive second through planDay.
     */
    public final static void setSpan(int id, long first, long second) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedSelf = GameProgress.spare0;
        int savedOther = GameProgress.spare1;
        IntList2 savedScratch = GameProgress.scratchA;

        GameProgress.spare0 = id;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setOffset(GameProgress.store, (int)first + 0, (int)second + 0);

        savedOther = GameProgress.spare1;
        IntList keys = (IntList)GameProgress.attachedChildren.get(GameProgress.spare0);
        keys.beginIteration();

        for (int index = 0; index<keys.slotCount(); index++) {
            if(keys.isUsed(index)) {
                GameProgress.spare1 = keys.get(index);
                setSpan(GameProgress.spare1, (int)first, (int)second);
            }
        }

        keys.endIteration();
        GameProgress.spare1 = savedOther;


        savedOther = GameProgress.spare1;
        keys = (IntList)GameProgress.colorFollowers.get(GameProgress.spare0);
        keys.beginIteration();

        for (int index = 0; index<keys.slotCount(); index++) {
            if(keys.isUsed(index)) {
                GameProgress.spare1 = keys.get(index);
                recordDay(GameProgress.spare1, (int)first);
            }
        }

        keys.endIteration();
        GameProgress.spare1 = savedOther;


        savedOther = GameProgress.spare1;
        keys = (IntList)GameProgress.alignmentFollowers.get(GameProgress.spare0);
        keys.beginIteration();

        for (int index = 0; index<keys.slotCount(); index++) {
            if(keys.isUsed(index)) {
                GameProgress.spare1 = keys.get(index);
                planDay(GameProgress.spare1, (int)second);
            }
        }

        keys.endIteration();
        GameProgress.spare1 = savedOther;

        GameProgress.spare0 = savedSelf;
        GameProgress.spare1 = savedOther;
        GameProgress.scratchA = savedScratch;
    }

    /**
     * Removes every pending-removal id from the owned-items list of each link owner, calls
     * clearSprites on each pending id, and then empties the pending list.
     */
    public final static void clearLinks(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedSelf = GameProgress.spare0;
        int savedOther = GameProgress.spare1;
        IntList2 savedScratch = GameProgress.scratchA;

        GameProgress.spare0 = id;
        savedOther = GameProgress.spare1;
        IntList owners = (IntList)GameProgress.linkOwners.get(GameProgress.spare0);
        owners.beginIteration();

        for (int index = 0; index<owners.slotCount(); index++) {
            if(owners.isUsed(index)) {
                GameProgress.spare1 = owners.get(index);
                // The pending list is walked once per owner, so each owner loses every pending id.
                int savedInner = GameProgress.spare2;IntList removals = (IntList)GameProgress.pendingRemovals.get(GameProgress.spare0);
                removals.beginIteration();

                for (int innerIndex = 0; innerIndex<removals.slotCount(); innerIndex++) {
                    if(removals.isUsed(innerIndex)) {
                        GameProgress.spare2 = removals.get(innerIndex);
                        // A shared list is copied before it is changed.
                        IntList owned = (IntList)GameProgress.ownedItems.get(GameProgress.spare1);if(owned.refCount > 0) {
                            GameProgress.ownedItems.put(GameProgress.spare1, owned.clone());
                            owned = (IntList)GameProgress.ownedItems.get(GameProgress.spare1);
                        }

                        owned.remove(GameProgress.spare2);
                    }
                }

                removals.endIteration();
                GameProgress.spare2 = savedInner;
            }
        }

        owners.endIteration();
        GameProgress.spare1 = savedOther;

        savedOther = GameProgress.spare1;
        // The second pass reads the pending list again, so it has to run before the list is
        // cleared below.
        owners = (IntList)GameProgress.pendingRemovals.get(GameProgress.spare0);
        owners.beginIteration();

        for (int index = 0; index<owners.slotCount(); index++) {
            if(owners.isUsed(index)) {
                GameProgress.spare1 = owners.get(index);
                clearSprites(GameProgress.spare1);
            }
        }

        owners.endIteration();
        GameProgress.spare1 = savedOther;
        // Clearing comes last because both passes above read this list. The shared-copy check
        // keeps other holders of the same list from being emptied.
        IntList removals = (IntList)GameProgress.pendingRemovals.get(GameProgress.spare0);if(removals.refCount > 0) {
            GameProgress.pendingRemovals.put(GameProgress.spare0, removals.clone());
            removals = (IntList)GameProgress.pendingRemovals.get(GameProgress.spare0);
        }

        removals.clear();
        GameProgress.spare0 = savedSelf;
        GameProgress.spare1 = savedOther;
        GameProgress.scratchA = savedScratch;
    }

    /**
     * Alignment counterpart of shiftBranchDown. It sets this sprite to its own alignmentOffset
     * plus the given alignment and passes the result on to children and alignment followers.
     */
    public final static void shiftLeaves(int id, long alignment) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedSelf = GameProgress.spare0;
        int savedOther = GameProgress.spare1;
        IntList2 savedScratch = GameProgress.scratchA;

        GameProgress.spare0 = id;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setAlignment(GameProgress.store, (int)((((Effect)GameProgress.alignmentOffset.get(GameProgress.spare0)).value + alignment)));

        savedOther = GameProgress.spare1;
        IntList keys = (IntList)GameProgress.attachedChildren.get(GameProgress.spare0);
        keys.beginIteration();

        for (int index = 0; index<keys.slotCount(); index++) {
            if(keys.isUsed(index)) {
                GameProgress.spare1 = keys.get(index);
                shiftChildren(GameProgress.spare1, Geometry.colorOf(sprites, GameProgress.spare0), Geometry.alignmentOf(sprites, GameProgress.spare0));
            }
        }

        keys.endIteration();
        GameProgress.spare1 = savedOther;


        savedOther = GameProgress.spare1;
        keys = (IntList)GameProgress.alignmentFollowers.get(GameProgress.spare0);
        keys.beginIteration();

        for (int index = 0; index<keys.slotCount(); index++) {
            if(keys.isUsed(index)) {
                GameProgress.spare1 = keys.get(index);
                shiftLeaves(GameProgress.spare1, Geometry.alignmentOf(sprites, GameProgress.spare0));
            }
        }

        keys.endIteration();
        GameProgress.spare1 = savedOther;

        GameProgress.spare0 = savedSelf;
        GameProgress.spare1 = savedOther;
        GameProgress.scratchA = savedScratch;
    }

    /**
     * Only ever widens the stored window: start is lowered and end is raised, never the reverse.
     * Every pending entry is then appended to the window entries.
     */
    public final static void widenWindow(int id, long start, long end) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedSelf = GameProgress.spare0;
        int savedOther = GameProgress.spare1;
        IntList2 savedScratch = GameProgress.scratchA;

        GameProgress.spare0 = id;

        // For example, a stored window of 100 to 200 widened with 150 and 250 becomes 100 to 250.
        if(start < ((Effect)GameProgress.windowStart.get(GameProgress.spare0)).value) {
            GameResources.soundPool.release((Effect)GameProgress.windowStart.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((int)(start)))));
        }

        if(end > ((Effect)GameProgress.windowEnd.get(GameProgress.spare0)).value) {
            GameResources.soundPool.release((Effect)GameProgress.windowEnd.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((int)(end)))));
        }

        savedOther = GameProgress.spare1;
        // pendingEntries is read but not cleared here, so calling this again appends the same ids
        // again.
        IntList keys = (IntList)GameProgress.pendingEntries.get(GameProgress.spare0);
        keys.beginIteration();

        for (int index = 0; index<keys.slotCount(); index++) {
            if(keys.isUsed(index)) {
                GameProgress.spare1 = keys.get(index);
                // A shared list is copied before it is changed.
                IntList entries = (IntList)GameProgress.windowEntries.get(GameProgress.spare0);if(entries.refCount > 0) {
                    GameProgress.windowEntries.put(GameProgress.spare0, entries.clone());
                    entries = (IntList)GameProgress.windowEntries.get(GameProgress.spare0);
                }

                entries.add(GameProgress.spare1);
            }
        }

        keys.endIteration();
        GameProgress.spare1 = savedOther;

        GameProgress.spare0 = savedSelf;
        GameProgress.spare1 = savedOther;
        GameProgress.scratchA = savedScratch;
    }

    /**
     * Removes every pending-removal id from the held items of each holder, then clears both the
     * pending list and the holder list.
     */
    public final static void clearGroups(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedSelf = GameProgress.spare0;
        int savedOther = GameProgress.spare1;
        IntList2 savedScratch = GameProgress.scratchA;

        GameProgress.spare0 = id;
        savedOther = GameProgress.spare1;
        IntList keys = (IntList)GameProgress.holders.get(GameProgress.spare0);
        keys.beginIteration();

        for (int index = 0; index<keys.slotCount(); index++) {
            if(keys.isUsed(index)) {
                GameProgress.spare1 = keys.get(index);
                // The pending list is walked once per holder, so it has to stay intact until every
                // holder has been visited.
                int savedInner = GameProgress.spare2;IntList removals = (IntList)GameProgress.pendingRemovals.get(GameProgress.spare0);
                removals.beginIteration();

                for (int innerIndex = 0; innerIndex<removals.slotCount(); innerIndex++) {
                    if(removals.isUsed(innerIndex)) {
                        GameProgress.spare2 = removals.get(innerIndex);
                        // A shared list is copied before it is changed.
                        IntList held = (IntList)GameProgress.heldItems.get(GameProgress.spare1);if(held.refCount > 0) {
                            GameProgress.heldItems.put(GameProgress.spare1, held.clone());
                            held = (IntList)GameProgress.heldItems.get(GameProgress.spare1);
                        }

                        held.remove(GameProgress.spare2);
                    }
                }

                removals.endIteration();
                GameProgress.spare2 = savedInner;
            }
        }

        keys.endIteration();
        GameProgress.spare1 = savedOther;
        IntList removals = (IntList)GameProgress.pendingRemovals.get(GameProgress.spare0);if(removals.refCount > 0) {
            GameProgress.pendingRemovals.put(GameProgress.spare0, removals.clone());
            removals = (IntList)GameProgress.pendingRemovals.get(GameProgress.spare0);
        }

        removals.clear();
        // The holder list is cleared only after the loop above has finished using it. The
        // shared-copy check keeps other users of the same list unchanged.
        IntList holderList = (IntList)GameProgress.holders.get(GameProgress.spare0);if(holderList.refCount > 0) {
            GameProgress.holders.put(GameProgress.spare0, holderList.clone());
            holderList = (IntList)GameProgress.holders.get(GameProgress.spare0);
        }

        holderList.clear();
        GameProgress.spare0 = savedSelf;
        GameProgress.spare1 = savedOther;
        GameProgress.scratchA = savedScratch;
    }
}
