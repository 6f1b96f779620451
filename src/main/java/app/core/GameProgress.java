/*
 * Keeps the game's global state in static fields and moves it between memory, two bundled binary
 * resources and one persistent record. initAll runs start-up in a fixed order. loadLevelData reads
 * the resources once into the data arrays and creates the maps and the progress and counters
 * arrays. clearCounters and setDefaults then fill those arrays, and loadPersisted overwrites
 * progress entries with whatever the stored record holds. saveState writes the same 100 progress
 * values back under the same keys, which toBytes packs into a versioned, seed-masked byte layout
 * that parseSave reverses, both drawing key bytes from the one shared rngState through
 * nextKeyByte.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import platforms.Android.PlatformService;
import platforms.Android.SolonGame;

/**
 * Every member is static, so all callers share the single copy of each array, map and flag, and a
 * value one method sets is exactly what the next one reads; nothing is tied to an instance.
 */
public final class GameProgress
{
    /**
     * Becomes true only at the very end of a load that finished without an exception. When loading
     * throws it stays false, so a later call retries the whole load from scratch and assigns new
     * maps and arrays again.
     */
    public static boolean loaded;
    
    /**
     * Filled from /data/levels.bin, one element per readArray call. The length set in
     * loadLevelData is 25, so the count stored at the start of that resource must not exceed 25,
     * or the store at index 25 throws and the load fails.
     */
    public static short[][]     levelData;
    /**
     * This array and the next five are filled in turn from /data/data.bin, each section opened by
     * its own short count. Their lengths, fixed in loadLevelData as 102, 587, 73, 3, 3 and 2, cap
     * how many entries each section may hold.
     */
    public static int[][][]     mapData;
    public static short[][]     tileData;
    public static int[][]       spriteData;
    /**
     * Four-dimensional int data: the outer array has room for 3 entries, each an int[][][]
     * returned by readArray.
     */
    public static int[][][][]   animData;
    public static short[][][]   pathData;
    /**
     * Filled by the last section of /data/data.bin, so it is reached only when every earlier
     * section parsed and consumed exactly its own bytes.
     */
    public static short[][][][] scriptData;
    
    /**
     * slot0 through slot309 are 310 separate maps created together in loadLevelData. A retry after
     * a failed load assigns new maps to all of them, so a reference taken before the retry points
     * at a map that is no longer the current one.
     */
    public static IntMap slot0;
    public static IntMap slot1;
    public static IntMap slot2;
    public static IntMap slot3;
    public static IntMap slot4;
    public static IntMap slot5;
    public static IntMap slot6;
    public static IntMap slot7;
    public static IntMap slot8;
    public static IntMap slot9;
    public static IntMap slot10;
    public static IntMap slot11;
    public static IntMap slot12;
    public static IntMap slot13;
    public static IntMap slot14;
    public static IntMap slot15;
    public static IntMap slot16;
    public static IntMap slot17;
    public static IntMap slot18;
    public static IntMap slot19;
    public static IntMap slot20;
    public static IntMap slot21;
    public static IntMap slot22;
    public static IntMap slot23;
    public static IntMap slot24;
    public static IntMap slot25;
    public static IntMap slot26;
    public static IntMap slot27;
    public static IntMap slot28;
    public static IntMap slot29;
    public static IntMap slot30;
    public static IntMap slot31;
    public static IntMap slot32;
    public static IntMap slot33;
    public static IntMap slot34;
    public static IntMap slot35;
    public static IntMap slot36;
    public static IntMap slot37;
    public static IntMap slot38;
    public static IntMap slot39;
    public static IntMap slot40;
    public static IntMap slot41;
    public static IntMap slot42;
    public static IntMap slot43;
    public static IntMap slot44;
    public static IntMap slot45;
    public static IntMap slot46;
    public static IntMap slot47;
    public static IntMap slot48;
    public static IntMap slot49;
    public static IntMap slot50;
    public static IntMap slot51;
    public static IntMap slot52;
    public static IntMap slot53;
    public static IntMap slot54;
    public static IntMap slot55;
    public static IntMap slot56;
    public static IntMap slot57;
    public static IntMap slot58;
    public static IntMap slot59;
    public static IntMap slot60;
    public static IntMap slot61;
    public static IntMap slot62;
    public static IntMap slot63;
    public static IntMap slot64;
    public static IntMap slot65;
    public static IntMap slot66;
    public static IntMap slot67;
    public static IntMap slot68;
    public static IntMap slot69;
    public static IntMap slot70;
    public static IntMap slot71;
    public static IntMap slot72;
    public static IntMap slot73;
    public static IntMap slot74;
    public static IntMap slot75;
    public static IntMap slot76;
    public static IntMap slot77;
    public static IntMap slot78;
    public static IntMap slot79;
    public static IntMap slot80;
    public static IntMap slot81;
    public static IntMap slot82;
    public static IntMap slot83;
    public static IntMap slot84;
    public static IntMap slot85;
    public static IntMap slot86;
    public static IntMap slot87;
    public static IntMap slot88;
    public static IntMap slot89;
    public static IntMap slot90;
    public static IntMap slot91;
    public static IntMap slot92;
    public static IntMap slot93;
    public static IntMap slot94;
    public static IntMap slot95;
    public static IntMap slot96;
    public static IntMap slot97;
    public static IntMap slot98;
    public static IntMap slot99;
    public static IntMap slot100;
    public static IntMap slot101;
    public static IntMap slot102;
    public static IntMap slot103;
    public static IntMap slot104;
    public static IntMap slot105;
    public static IntMap slot106;
    public static IntMap slot107;
    public static IntMap slot108;
    public static IntMap slot109;
    public static IntMap slot110;
    public static IntMap slot111;
    public static IntMap slot112;
    public static IntMap slot113;
    public static IntMap slot114;
    public static IntMap slot115;
    public static IntMap slot116;
    public static IntMap slot117;
    public static IntMap slot118;
    public static IntMap slot119;
    public static IntMap slot120;
    public static IntMap slot121;
    public static IntMap slot122;
    public static IntMap slot123;
    public static IntMap slot124;
    public static IntMap slot125;
    public static IntMap slot126;
    public static IntMap slot127;
    public static IntMap slot128;
    public static IntMap slot129;
    public static IntMap slot130;
    public static IntMap slot131;
    public static IntMap slot132;
    public static IntMap slot133;
    public static IntMap slot134;
    public static IntMap slot135;
    public static IntMap slot136;
    public static IntMap slot137;
    public static IntMap slot138;
    public static IntMap slot139;
    public static IntMap slot140;
    public static IntMap slot141;
    public static IntMap slot142;
    public static IntMap slot143;
    public static IntMap slot144;
    public static IntMap slot145;
    public static IntMap slot146;
    public static IntMap slot147;
    public static IntMap slot148;
    public static IntMap slot149;
    public static IntMap slot150;
    public static IntMap slot151;
    public static IntMap slot152;
    public static IntMap slot153;
    public static IntMap slot154;
    public static IntMap slot155;
    public static IntMap slot156;
    public static IntMap slot157;
    public static IntMap slot158;
    public static IntMap slot159;
    public static IntMap slot160;
    public static IntMap slot161;
    public static IntMap slot162;
    public static IntMap slot163;
    public static IntMap slot164;
    public static IntMap slot165;
    public static IntMap slot166;
    public static IntMap slot167;
    public static IntMap slot168;
    public static IntMap slot169;
    public static IntMap slot170;
    public static IntMap slot171;
    public static IntMap slot172;
    public static IntMap slot173;
    public static IntMap slot174;
    public static IntMap slot175;
    public static IntMap slot176;
    public static IntMap slot177;
    public static IntMap slot178;
    public static IntMap slot179;
    public static IntMap slot180;
    public static IntMap slot181;
    public static IntMap slot182;
    public static IntMap slot183;
    public static IntMap slot184;
    public static IntMap slot185;
    public static IntMap slot186;
    public static IntMap slot187;
    public static IntMap slot188;
    public static IntMap slot189;
    public static IntMap slot190;
    public static IntMap slot191;
    public static IntMap slot192;
    public static IntMap slot193;
    public static IntMap slot194;
    public static IntMap slot195;
    public static IntMap slot196;
    public static IntMap slot197;
    public static IntMap slot198;
    public static IntMap slot199;
    public static IntMap slot200;
    public static IntMap slot201;
    public static IntMap slot202;
    public static IntMap slot203;
    public static IntMap slot204;
    public static IntMap slot205;
    public static IntMap slot206;
    public static IntMap slot207;
    public static IntMap slot208;
    public static IntMap slot209;
    public static IntMap slot210;
    public static IntMap slot211;
    public static IntMap slot212;
    public static IntMap slot213;
    public static IntMap slot214;
    public static IntMap slot215;
    public static IntMap slot216;
    public static IntMap slot217;
    public static IntMap slot218;
    public static IntMap slot219;
    public static IntMap slot220;
    public static IntMap slot221;
    public static IntMap slot222;
    public static IntMap slot223;
    public static IntMap slot224;
    public static IntMap slot225;
    public static IntMap slot226;
    public static IntMap slot227;
    public static IntMap slot228;
    public static IntMap slot229;
    public static IntMap slot230;
    public static IntMap slot231;
    public static IntMap slot232;
    public static IntMap slot233;
    public static IntMap slot234;
    public static IntMap slot235;
    public static IntMap slot236;
    public static IntMap slot237;
    public static IntMap slot238;
    public static IntMap slot239;
    public static IntMap slot240;
    public static IntMap slot241;
    public static IntMap slot242;
    public static IntMap slot243;
    public static IntMap slot244;
    public static IntMap slot245;
    public static IntMap slot246;
    public static IntMap slot247;
    public static IntMap slot248;
    public static IntMap slot249;
    public static IntMap slot250;
    public static IntMap slot251;
    public static IntMap slot252;
    public static IntMap slot253;
    public static IntMap slot254;
    public static IntMap slot255;
    public static IntMap slot256;
    public static IntMap slot257;
    public static IntMap slot258;
    public static IntMap slot259;
    public static IntMap slot260;
    public static IntMap slot261;
    public static IntMap slot262;
    public static IntMap slot263;
    public static IntMap slot264;
    public static IntMap slot265;
    public static IntMap slot266;
    public static IntMap slot267;
    public static IntMap slot268;
    public static IntMap slot269;
    public static IntMap slot270;
    public static IntMap slot271;
    public static IntMap slot272;
    public static IntMap slot273;
    public static IntMap slot274;
    public static IntMap slot275;
    public static IntMap slot276;
    public static IntMap slot277;
    public static IntMap slot278;
    public static IntMap slot279;
    public static IntMap slot280;
    public static IntMap slot281;
    public static IntMap slot282;
    public static IntMap slot283;
    public static IntMap slot284;
    public static IntMap slot285;
    public static IntMap slot286;
    public static IntMap slot287;
    public static IntMap slot288;
    public static IntMap slot289;
    public static IntMap slot290;
    public static IntMap slot291;
    public static IntMap slot292;
    public static IntMap slot293;
    public static IntMap slot294;
    public static IntMap slot295;
    public static IntMap slot296;
    public static IntMap slot297;
    public static IntMap slot298;
    public static IntMap slot299;
    public static IntMap slot300;
    public static IntMap slot301;
    public static IntMap slot302;
    public static IntMap slot303;
    public static IntMap slot304;
    public static IntMap slot305;
    public static IntMap slot306;
    public static IntMap slot307;
    public static IntMap slot308;
    public static IntMap slot309;

    /**
     * The per-instance maps the scripts read by name, each keyed by an object's slot. They are
     * created in loadLevelData right after slot309, under the same rules.
     */
    public static IntMap accumulator;
    public static IntMap activatedVar;
    public static IntMap activeFlag;
    public static IntMap activeValues;
    public static IntMap advance;
    public static IntMap airTable;
    public static IntMap airborne;
    public static IntMap alarmEffects;
    public static IntMap alarmSlots;
    public static IntMap alignValue;
    public static IntMap alignmentFollowers;
    public static IntMap alignmentOffset;
    public static IntMap anchorTable;
    public static IntMap anchorTimes;
    public static IntMap anchorValue;
    public static IntMap anchorX;
    public static IntMap anchorXMap;
    public static IntMap anchorX_numbers;
    public static IntMap anchorY;
    public static IntMap attachEnd;
    public static IntMap attachOffset;
    public static IntMap attachState;
    public static IntMap attachY;
    public static IntMap attached;
    public static IntMap attachedChildren;
    public static IntMap attachedIds;
    public static IntMap attachedList;
    public static IntMap attachedLists;
    public static IntMap attachedMap;
    public static IntMap attachedSprites;
    public static IntMap attachments;
    public static IntMap axisMode;
    public static IntMap baseOffsetA;
    public static IntMap baseOffsetB;
    public static IntMap baseOffsets;
    public static IntMap baseTime;
    public static IntMap baseX;
    public static IntMap baseY;
    public static IntMap battleFlagMap;
    public static IntMap blockedVar;
    public static IntMap bonusFlag;
    public static IntMap bonusVar;
    public static IntMap boostFactor;
    public static IntMap boostedGravity;
    public static IntMap boostedVelocityX;
    public static IntMap boostedVelocityY;
    public static IntMap bounceCount;
    public static IntMap bounceSpeed;
    public static IntMap boundaryLists;
    public static IntMap boundaryX;
    public static IntMap boundaryY;
    public static IntMap branchSlots;
    public static IntMap buckets;
    public static IntMap busyHeights;
    public static IntMap busyVar;
    public static IntMap cargoOffsets;
    public static IntMap cellLists;
    public static IntMap cellsA;
    public static IntMap cellsB;
    public static IntMap centerTable;
    public static IntMap charge;
    public static IntMap childIndexes;
    public static IntMap childItems;
    public static IntMap childLinks;
    public static IntMap childList;
    public static IntMap childListA;
    public static IntMap childListB;
    public static IntMap childListC;
    public static IntMap childLists;
    public static IntMap childMap;
    public static IntMap childSet;
    public static IntMap childSetB;
    public static IntMap childSetC;
    public static IntMap childType;
    public static IntMap childValue;
    public static IntMap children;
    public static IntMap childrenA;
    public static IntMap childrenB;
    public static IntMap childrenVar;
    public static IntMap colorFollowers;
    public static IntMap colorOffset;
    public static IntMap column;
    public static IntMap columnMap;
    public static IntMap columns;
    public static IntMap comboTable;
    public static IntMap contactLists;
    public static IntMap contactMap;
    public static IntMap contactSpan;
    public static IntMap contactTotals;
    public static IntMap contacts;
    public static IntMap contentFlag;
    public static IntMap contentItems;
    public static IntMap cooldown;
    public static IntMap cooldownCount;
    public static IntMap cooldownEffects;
    public static IntMap countValues;
    public static IntMap countdownVar;
    public static IntMap counterA;
    public static IntMap counterB;
    public static IntMap counterC;
    public static IntMap counterD;
    public static IntMap counterValue;
    public static IntMap currentTime;
    public static IntMap currentValue;
    public static IntMap cursorTime;
    public static IntMap dataLists;
    public static IntMap dayEffects;
    public static IntMap dayFlag;
    public static IntMap dayLists;
    public static IntMap dayPhase;
    public static IntMap dayTicks;
    public static IntMap dayTime;
    public static IntMap delayMap;
    public static IntMap delayValues;
    public static IntMap delays;
    public static IntMap deliveryTimers;
    public static IntMap delta;
    public static IntMap deltaX;
    public static IntMap deltaY;
    public static IntMap dependentMap;
    public static IntMap depth;
    public static IntMap depths;
    public static IntMap diffEvent;
    public static IntMap digitShift;
    public static IntMap direction;
    public static IntMap directionMap;
    public static IntMap directionVar;
    public static IntMap directionX;
    public static IntMap directionY;
    public static IntMap directions;
    public static IntMap dirtyLists;
    public static IntMap disabledFlag;
    public static IntMap displayMode;
    public static IntMap distance;
    public static IntMap driftMap;
    public static IntMap durationA;
    public static IntMap durationActions;
    public static IntMap durationB;
    public static IntMap durationVar;
    public static IntMap durations;
    public static IntMap effect24Slot;
    public static IntMap effectA;
    public static IntMap effectB;
    public static IntMap effectC;
    public static IntMap effectMap;
    public static IntMap effectMapA;
    public static IntMap effectMapB;
    public static IntMap effectOnItem;
    public static IntMap effectSlots;
    public static IntMap effects;
    public static IntMap effectsA;
    public static IntMap effectsB;
    public static IntMap effectsById;
    public static IntMap effectsC;
    public static IntMap effectsE;
    public static IntMap effectsFlag;
    public static IntMap effectsH;
    public static IntMap effectsO;
    public static IntMap effectsQ;
    public static IntMap effectsS;
    public static IntMap effectsV;
    public static IntMap effectsW;
    public static IntMap effectsX;
    public static IntMap effectsY;
    public static IntMap effectsZ;
    public static IntMap elevations;
    public static IntMap enabledFlag;
    public static IntMap endEffects;
    public static IntMap endLimitA;
    public static IntMap endLimitB;
    public static IntMap endLimitC;
    public static IntMap endLimitD;
    public static IntMap endRange;
    public static IntMap endTime;
    public static IntMap endTimes;
    public static IntMap endXMap;
    public static IntMap endYMap;
    public static IntMap entryItems;
    public static IntMap entryLists;
    public static IntMap eventCounter;
    public static IntMap eventEffects;
    public static IntMap eventLengths;
    public static IntMap eventLists;
    public static IntMap eventQueue;
    public static IntMap extraOffsets;
    public static IntMap facing;
    public static IntMap fallDirection;
    public static IntMap ferryLists;
    public static IntMap fillEvent;
    public static IntMap finalEffects;
    public static IntMap finalTime;
    public static IntMap firstClearFlag;
    public static IntMap flag;
    public static IntMap flagA;
    public static IntMap flagB;
    public static IntMap flagC;
    public static IntMap flagD;
    public static IntMap flagLists;
    public static IntMap flagMap;
    public static IntMap flagSlots;
    public static IntMap flagTimers;
    public static IntMap flagValue;
    public static IntMap flagVar;
    public static IntMap flipSign;
    public static IntMap floorY;
    public static IntMap followers;
    public static IntMap frameA;
    public static IntMap frameB;
    public static IntMap frameC;
    public static IntMap frameD;
    public static IntMap frameEffects;
    public static IntMap frameLists;
    public static IntMap fromActiveGroup;
    public static IntMap fromChainGroup;
    public static IntMap fromChainGroupB;
    public static IntMap fromLinkGroup;
    public static IntMap fuelOffsets;
    public static IntMap fuelTimers;
    public static IntMap gateEffect;
    public static IntMap gateTable;
    public static IntMap gateValue;
    public static IntMap gravities;
    public static IntMap gravity;
    public static IntMap groundY;
    public static IntMap groupCenterX;
    public static IntMap groupFlag;
    public static IntMap groupFlagAlt;
    public static IntMap groupLinks;
    public static IntMap groupLists;
    public static IntMap groupMaxX;
    public static IntMap groupMembers;
    public static IntMap groupMinX;
    public static IntMap groupSet;
    public static IntMap groupSlotsA;
    public static IntMap groupSlotsB;
    public static IntMap groupSlotsC;
    public static IntMap groupSlotsD;
    public static IntMap groupSpan;
    public static IntMap haltFlag;
    public static IntMap harvestStarted;
    public static IntMap heightUnit;
    public static IntMap heldItems;
    public static IntMap hiddenFlag;
    public static IntMap highLimit;
    public static IntMap highVar;
    public static IntMap hintsFlag;
    public static IntMap hitCountTable;
    public static IntMap hitList;
    public static IntMap holdFlag;
    public static IntMap holdValue;
    public static IntMap holders;
    public static IntMap hourCounter;
    public static IntMap hours;
    public static IntMap hurtTable;
    public static IntMap inheritedVar;
    public static IntMap initialPosEffect;
    public static IntMap initialValue;
    public static IntMap intLists;
    public static IntMap intListsB;
    public static IntMap invasionMap;
    public static IntMap itemKinds;
    public static IntMap itemLists;
    public static IntMap itemSlots;
    public static IntMap itemsA;
    public static IntMap itemsB;
    public static IntMap itemsC;
    public static IntMap keyEffects;
    public static IntMap kindA;
    public static IntMap kindB;
    public static IntMap kindTable;
    public static IntMap landingKind;
    public static IntMap landingMode;
    public static IntMap landingY;
    public static IntMap laneEffects;
    public static IntMap lastA;
    public static IntMap lastB;
    public static IntMap launchAngle;
    public static IntMap launchMode;
    public static IntMap launchPower;
    public static IntMap launchVelocityX;
    public static IntMap launchVelocityY;
    public static IntMap launched;
    public static IntMap layerLists;
    public static IntMap layers;
    public static IntMap layoutEffect;
    public static IntMap layoutEffects;
    public static IntMap leafSlots;
    public static IntMap leftAttached;
    public static IntMap leftBound;
    public static IntMap leftEdge;
    public static IntMap leftEdgeExact;
    public static IntMap leftStopEnabled;
    public static IntMap leftStopX;
    public static IntMap lengthTime;
    public static IntMap levelLists;
    public static IntMap levelSpec;
    public static IntMap levelState;
    public static IntMap levels;
    public static IntMap limitA;
    public static IntMap limitY;
    public static IntMap linkData;
    public static IntMap linkEffects;
    public static IntMap linkLists;
    public static IntMap linkOwners;
    public static IntMap linkSources;
    public static IntMap linkState;
    public static IntMap linkTargets;
    public static IntMap linkTimer;
    public static IntMap linkValues;
    public static IntMap linkVar;
    public static IntMap linked;
    public static IntMap linkedIds;
    public static IntMap linkedIdsB;
    public static IntMap linkedList;
    public static IntMap linkedLists;
    public static IntMap linkedTargets;
    public static IntMap linkedVelocityX;
    public static IntMap linkedVelocityY;
    public static IntMap listA;
    public static IntMap listB;
    public static IntMap listC;
    public static IntMap listCooldown;
    public static IntMap listD;
    public static IntMap listMain;
    public static IntMap listMap;
    public static IntMap listMapA;
    public static IntMap listMapB;
    public static IntMap listMapC;
    public static IntMap listMapD;
    public static IntMap listMapE;
    public static IntMap listSlotA;
    public static IntMap listSlotB;
    public static IntMap listSlotC;
    public static IntMap listSlotD;
    public static IntMap listSlotE;
    public static IntMap listSlotF;
    public static IntMap listSlotG;
    public static IntMap listSlotH;
    public static IntMap listVar;
    public static IntMap listeners;
    public static IntMap lockLists;
    public static IntMap lockStates;
    public static IntMap lockTable;
    public static IntMap lockValues;
    public static IntMap lockVar;
    public static IntMap lockedSlots;
    public static IntMap lookupA;
    public static IntMap lowA;
    public static IntMap lowLimit;
    public static IntMap lowVar;
    public static IntMap lowerA;
    public static IntMap lowerB;
    public static IntMap lowerBound;
    public static IntMap marks;
    public static IntMap matchedCount;
    public static IntMap maxEnd;
    public static IntMap maxEndB;
    public static IntMap maxStart;
    public static IntMap maxStartB;
    public static IntMap maxX;
    public static IntMap maxY;
    public static IntMap mealOffsets;
    public static IntMap mealTimers;
    public static IntMap memberDelays;
    public static IntMap memberLinks;
    public static IntMap memberList;
    public static IntMap memberLists;
    public static IntMap memberMap;
    public static IntMap memberTimers;
    public static IntMap membersVar;
    public static IntMap mergeLists;
    public static IntMap minEnd;
    public static IntMap minEndB;
    public static IntMap minStart;
    public static IntMap minStartB;
    public static IntMap minX;
    public static IntMap minY;
    public static IntMap minuteCounter;
    public static IntMap minuteTens;
    public static IntMap minuteUnits;
    public static IntMap minutes;
    public static IntMap mirrored;
    public static IntMap mode;
    public static IntMap modeEffect;
    public static IntMap modeFlag;
    public static IntMap modeMap;
    public static IntMap modeState;
    public static IntMap modeValue;
    public static IntMap modeVar;
    public static IntMap moveDirection;
    public static IntMap moveEffects;
    public static IntMap moveKind;
    public static IntMap moveLists;
    public static IntMap moveTarget;
    public static IntMap musicFlag;
    public static IntMap neighbours;
    public static IntMap nextTime;
    public static IntMap nightCellLists;
    public static IntMap nightEffect;
    public static IntMap nightLists;
    public static IntMap nightTicks;
    public static IntMap offsetA;
    public static IntMap offsetB;
    public static IntMap offsetEffects;
    public static IntMap offsetMap;
    public static IntMap offsetSlots;
    public static IntMap offsetTable;
    public static IntMap offsetValues;
    public static IntMap offsetX;
    public static IntMap offsetXs;
    public static IntMap offsetY;
    public static IntMap offsetYs;
    public static IntMap offsetsX;
    public static IntMap offsetsY;
    public static IntMap option;
    public static IntMap originXTable;
    public static IntMap originYTable;
    public static IntMap ornamentStates;
    public static IntMap ornamentTypes;
    public static IntMap otherLists;
    public static IntMap ownedItems;
    public static IntMap ownerList;
    public static IntMap ownerTimeA;
    public static IntMap ownerTimeB;
    public static IntMap pairedBy;
    public static IntMap pairs;
    public static IntMap panelFlagPrimary;
    public static IntMap panelFlagSecondary;
    public static IntMap panelFlagShared;
    public static IntMap parentLinks;
    public static IntMap parentLists;
    public static IntMap parentMap;
    public static IntMap patrolCenterY;
    public static IntMap patrolLeft;
    public static IntMap patrolRangeY;
    public static IntMap patrolRight;
    public static IntMap pausedVar;
    public static IntMap peakA;
    public static IntMap peakEvent;
    public static IntMap peerQueue;
    public static IntMap pendingEntries;
    public static IntMap pendingList;
    public static IntMap pendingLists;
    public static IntMap pendingMap;
    public static IntMap pendingRemovals;
    public static IntMap pendingReverseList;
    public static IntMap pendingSet;
    public static IntMap pendingTable;
    public static IntMap phase;
    public static IntMap phaseCount;
    public static IntMap phaseCounter;
    public static IntMap phaseDelay;
    public static IntMap phaseEffects;
    public static IntMap phaseMap;
    public static IntMap phaseOffset;
    public static IntMap phaseState;
    public static IntMap phaseTable;
    public static IntMap phaseTime;
    public static IntMap phaseVar;
    public static IntMap pickupTimers;
    public static IntMap polarityMap;
    public static IntMap posMapA;
    public static IntMap posX_numbers;
    public static IntMap posY_numbers;
    public static IntMap positionEffects;
    public static IntMap positionSlots;
    public static IntMap power;
    public static IntMap powerBonus;
    public static IntMap prevTime;
    public static IntMap previousX;
    public static IntMap previousY;
    public static IntMap primaryArea;
    public static IntMap primaryDirection;
    public static IntMap primaryList;
    public static IntMap progressA;
    public static IntMap progressB;
    public static IntMap progressGain;
    public static IntMap progressRecordFlag;
    public static IntMap progressValue;
    public static IntMap pushTable;
    public static IntMap queueB;
    public static IntMap queueC;
    public static IntMap queueD;
    public static IntMap queueE;
    public static IntMap queueF;
    public static IntMap queueMap;
    public static IntMap queuedTable;
    public static IntMap range;
    public static IntMap range1MaxX;
    public static IntMap range1MaxY;
    public static IntMap range1Members;
    public static IntMap range1MinX;
    public static IntMap range1MinY;
    public static IntMap range2MaxX;
    public static IntMap range2MaxY;
    public static IntMap range2Members;
    public static IntMap range2MinX;
    public static IntMap range2MinY;
    public static IntMap range3MaxX;
    public static IntMap range3MaxY;
    public static IntMap range3Members;
    public static IntMap range3MinX;
    public static IntMap range3MinY;
    public static IntMap range4MaxX;
    public static IntMap range4MaxY;
    public static IntMap range4Members;
    public static IntMap range4MinX;
    public static IntMap range4MinY;
    public static IntMap rangeA;
    public static IntMap rangeB;
    public static IntMap rangeBonus;
    public static IntMap rangeBottom;
    public static IntMap rangeEndX;
    public static IntMap rangeEndY;
    public static IntMap rangeSlots;
    public static IntMap rangeStartX;
    public static IntMap rangeStartY;
    public static IntMap rangeStep;
    public static IntMap rangeTop;
    public static IntMap rateA;
    public static IntMap rateMap;
    public static IntMap ratingEffects;
    public static IntMap ratioEffects;
    public static IntMap readyFlag;
    public static IntMap recenter;
    public static IntMap refreshSlotEffect;
    public static IntMap refreshSlotEffectB;
    public static IntMap remainingTicks;
    public static IntMap resetEvent;
    public static IntMap resetVar;
    public static IntMap retryCount;
    public static IntMap reverseRouteList;
    public static IntMap rewardFlag57;
    public static IntMap rewardFlag59;
    public static IntMap rewardFlag60;
    public static IntMap rightAttached;
    public static IntMap rightBound;
    public static IntMap rightEdge;
    public static IntMap rightEdgeExact;
    public static IntMap rightStopEnabled;
    public static IntMap rightStopX;
    public static IntMap rollCount;
    public static IntMap rollValue;
    public static IntMap rootSlots;
    public static IntMap rotatedX;
    public static IntMap rotatedY;
    public static IntMap rotationCos;
    public static IntMap rotationSin;
    public static IntMap roundState;
    public static IntMap routeFlags;
    public static IntMap routeIndexes;
    public static IntMap routeList;
    public static IntMap routeTimers;
    public static IntMap routes;
    public static IntMap row;
    public static IntMap rowEffects;
    public static IntMap rowSlots;
    public static IntMap salePrices;
    public static IntMap savedX;
    public static IntMap savedY;
    public static IntMap scheduleEffect;
    public static IntMap scheduleMap;
    public static IntMap schedulesB;
    public static IntMap score;
    public static IntMap scoreRecordFlag;
    public static IntMap scoreSlots;
    public static IntMap scrollRange;
    public static IntMap scrollValue;
    public static IntMap seasonTile;
    public static IntMap secCounter;
    public static IntMap secondTens;
    public static IntMap secondUnits;
    public static IntMap secondaryArea;
    public static IntMap secondaryDirection;
    public static IntMap secondaryList;
    public static IntMap seconds;
    public static IntMap selection;
    public static IntMap selectionState;
    public static IntMap sequenceSlots;
    public static IntMap sequenceVar;
    public static IntMap shift;
    public static IntMap sideState;
    public static IntMap sides;
    public static IntMap signX;
    public static IntMap signY;
    public static IntMap slotA;
    public static IntMap slotB;
    public static IntMap slotC;
    public static IntMap slotD;
    public static IntMap slotE;
    public static IntMap slotEffects;
    public static IntMap slotEndTime;
    public static IntMap slotEntries;
    public static IntMap slotF;
    public static IntMap slotFlags;
    public static IntMap slotG;
    public static IntMap slotH;
    public static IntMap slotI;
    public static IntMap slotIndex;
    public static IntMap slotJ;
    public static IntMap slotK;
    public static IntMap slotL;
    public static IntMap slotLists;
    public static IntMap slotM;
    public static IntMap slotMap;
    public static IntMap slotN;
    public static IntMap slotO;
    public static IntMap slotP;
    public static IntMap slotQ;
    public static IntMap slotR;
    public static IntMap slotRate;
    public static IntMap slotS;
    public static IntMap slotStartTime;
    public static IntMap slotT;
    public static IntMap slotTimers;
    public static IntMap slotValues;
    public static IntMap someTime;
    public static IntMap soundFlag;
    public static IntMap soundTimeEffect;
    public static IntMap sourceEffects;
    public static IntMap sourceMaxX;
    public static IntMap sourceMaxY;
    public static IntMap sourceMembers;
    public static IntMap sourceMinX;
    public static IntMap sourceMinY;
    public static IntMap spacingVar;
    public static IntMap spanKindTable;
    public static IntMap spanList;
    public static IntMap spanSlots;
    public static IntMap spanSlotsB;
    public static IntMap spanX;
    public static IntMap spanY;
    public static IntMap spawnPoints;
    public static IntMap spawned;
    public static IntMap spawnedVar;
    public static IntMap speedEffects;
    public static IntMap speedLimit;
    public static IntMap speedThreshold;
    public static IntMap speedX;
    public static IntMap speedY;
    public static IntMap speeds;
    public static IntMap stage;
    public static IntMap stageCode;
    public static IntMap stageEffects;
    public static IntMap stageFlag;
    public static IntMap stageState;
    public static IntMap stageVar;
    public static IntMap stampEvent;
    public static IntMap startEffects;
    public static IntMap startLimitA;
    public static IntMap startLimitB;
    public static IntMap startLimitC;
    public static IntMap startLimitD;
    public static IntMap startRange;
    public static IntMap startTime;
    public static IntMap startTimes;
    public static IntMap startX;
    public static IntMap startXMap;
    public static IntMap startY;
    public static IntMap startYMap;
    public static IntMap started;
    public static IntMap state;
    public static IntMap stateA;
    public static IntMap stateB;
    public static IntMap stateBonus;
    public static IntMap stateC;
    public static IntMap stateEffects;
    public static IntMap stateFlag;
    public static IntMap stateLevel;
    public static IntMap stateMap;
    public static IntMap stateMapA;
    public static IntMap stateStepLeft;
    public static IntMap stateTable;
    public static IntMap stateV;
    public static IntMap stateVar;
    public static IntMap stateW;
    public static IntMap stateX;
    public static IntMap stateY;
    public static IntMap stateZ;
    public static IntMap statusA;
    public static IntMap statusB;
    public static IntMap statusEffects;
    public static IntMap statusIcon;
    public static IntMap statusList;
    public static IntMap statusMap;
    public static IntMap stayA;
    public static IntMap stepBound;
    public static IntMap stepEffect;
    public static IntMap stepVar;
    public static IntMap stopY;
    public static IntMap streak;
    public static IntMap subGroups;
    public static IntMap sunEffectA;
    public static IntMap sunEffectB;
    public static IntMap swingX;
    public static IntMap swingY;
    public static IntMap switchEffects;
    public static IntMap targetList;
    public static IntMap targetListMap;
    public static IntMap targetOffset;
    public static IntMap targetSpan;
    public static IntMap targetTable;
    public static IntMap targetTime;
    public static IntMap targetValue;
    public static IntMap targetX;
    public static IntMap targetY;
    public static IntMap threshold;
    public static IntMap thresholdEffects;
    public static IntMap thresholdFlag;
    public static IntMap thresholdHigh;
    public static IntMap thresholdLow;
    public static IntMap thresholdMap;
    public static IntMap thresholds;
    public static IntMap tickCounter;
    public static IntMap tickLength;
    public static IntMap tickMarker;
    public static IntMap ticksMap;
    public static IntMap tileLists;
    public static IntMap time;
    public static IntMap timeA;
    public static IntMap timeB;
    public static IntMap timeBase;
    public static IntMap timeC;
    public static IntMap timeD;
    public static IntMap timeE;
    public static IntMap timeF;
    public static IntMap timeG;
    public static IntMap timeH;
    public static IntMap timeIcon;
    public static IntMap timeLimit;
    public static IntMap timeMap;
    public static IntMap timeOfDay;
    public static IntMap timeRecordFlag;
    public static IntMap timeSlotU;
    public static IntMap timeSlotV;
    public static IntMap timeSlotW;
    public static IntMap timeSlotX;
    public static IntMap timeSlotsX;
    public static IntMap timeStep;
    public static IntMap timeTarget;
    public static IntMap timedEffects;
    public static IntMap timelineA;
    public static IntMap timelineB;
    public static IntMap timelineC;
    public static IntMap timelineD;
    public static IntMap timelineEffect;
    public static IntMap timelines;
    public static IntMap timerA;
    public static IntMap timerB;
    public static IntMap timerC;
    public static IntMap timerE;
    public static IntMap timerEffects;
    public static IntMap timerTable;
    public static IntMap timerTotal;
    public static IntMap timers;
    public static IntMap times;
    public static IntMap toggleFlag;
    public static IntMap toggleMode;
    public static IntMap toggleTable;
    public static IntMap toggleValue;
    public static IntMap totalTime;
    public static IntMap touchXs;
    public static IntMap touchYs;
    public static IntMap tracked;
    public static IntMap triggerLists;
    public static IntMap triggerValues;
    public static IntMap turnCount;
    public static IntMap turnFacing;
    public static IntMap turnSpeed;
    public static IntMap typeValues;
    public static IntMap typeVar;
    public static IntMap unlockEffect;
    public static IntMap upperA;
    public static IntMap upperB;
    public static IntMap upperBound;
    public static IntMap vibrationFlag;
    public static IntMap viewX;
    public static IntMap viewY;
    public static IntMap visibleFlag;
    public static IntMap visibleSlots;
    public static IntMap wakeLists;
    public static IntMap waterEffect;
    public static IntMap weekFlag;
    public static IntMap widgetTemplates;
    public static IntMap widthUnit;
    public static IntMap windowEnd;
    public static IntMap windowEntries;
    public static IntMap windowOffset;
    public static IntMap windowSpan;
    public static IntMap windowStart;
    public static IntMap xChildren;
    public static IntMap xOffsets;
    public static IntMap xTargets;
    public static IntMap yChildren;
    public static IntMap yOffsets;
    public static IntMap yTargets;
    public static IntMap zChildren;
    public static IntMap zOffsets;
    public static IntMap zone1MaxX;
    public static IntMap zone1MaxY;
    public static IntMap zone1MinX;
    public static IntMap zone1MinY;
    public static IntMap zone2MaxX;
    public static IntMap zone2MaxY;
    public static IntMap zone2MinX;
    public static IntMap zone2MinY;
    public static IntMap zone3MaxX;
    public static IntMap zone3MaxY;
    public static IntMap zone3MinX;
    public static IntMap zone3MinY;
    public static IntMap zone4MaxX;
    public static IntMap zone4MaxY;
    public static IntMap zone4MinX;
    public static IntMap zone4MinY;
    public static IntMap zone5MaxX;
    public static IntMap zone5MaxY;
    public static IntMap zone5MinX;
    public static IntMap zone5MinY;
    public static IntMap zone6MaxX;
    public static IntMap zone6MaxY;
    public static IntMap zone6MinX;
    public static IntMap zone6MinY;
    public static IntMap zoneState;
    
    public static SpriteObject store; 
    
    public static int spare0;
    public static int spare1; 
    public static int spare2; 
    public static int spare3; 
    public static int spare4; 
    
    /**
     * Runs start-up in the one order the other methods depend on. loadLevelData must come first
     * because it allocates progress and counters, which clearCounters and setDefaults write into
     * with no null check. setDefaults must precede loadPersisted so stored values replace defaults
     * rather than the reverse, and keys missing from the record keep their defaults. A resource
     * failure escapes loadLevelData as a RuntimeException and stops the later steps, while
     * loadPersisted swallows its own errors.
     */
    public static void initAll()
    {
        // On a second initAll this returns at once and keeps all maps and arrays, yet the steps
        // below still run, so counters are zeroed again and progress is reset and reloaded from
        // the record, dropping any change not yet saved by saveState.
        loadLevelData();
        // Neither loadPersisted nor saveState touches counters, so every entry restarts at zero on
        // each initAll and nothing from an earlier run carries over.
        clearCounters();
        stub();
        // Gives all 100 progress slots their starting values before the record is read; without it
        // a key missing from the record would leave either a 0 from the new array or a value left
        // in memory by an earlier initAll.
        setDefaults();
        // Overwrites only the slots whose key the record holds. Its errors are swallowed, so a
        // record that cannot be read or parsed leaves the defaults in place and initAll still
        // returns normally.
        loadPersisted();
    }
    
    public static IntList2 scratchA;
    public static IntList2 scratchB;
    
    public static void stub() {}
    
    
    
    /**
     * Builds the level data and maps once per process unless it fails. It sizes every array up
     * front, creates the maps, allocates progress and counters, then decodes the two resources
     * section by section. Any exception inside, such as a missing resource, a section count larger
     * than its array, or a stream that ends early, is replaced by a bare RuntimeException with no
     * message or cause, and loaded stays false.
     */
    public static final void loadLevelData()
    {
        // A plain static flag, so the once-only behavior holds for calls made one after another;
        // when it is already set, nothing below runs and every existing array, map and progress
        // value is kept.
        if (loaded)
            return;
        
        try
        {     
            // Array lengths are fixed here rather than taken from the resources. Each element is
            // stored by index, so a resource whose count exceeds the length fails with an index
            // error, which the catch block turns into a RuntimeException.
            levelData = new short[25][];

            mapData = new int[102][][];

            tileData = new short[587][];

            spriteData = new int[73][];

            // animData and pathData hold 3 entries each and scriptData 2, so the matching sections
            // of /data/data.bin may list at most that many items.
            animData = new int[3][][][];

            pathData = new short[3][][];
            
            scriptData = new short[2][][][];

            // New maps are assigned only on this path, which runs while loaded is false. Because
            // they are created before the resources are read, the maps exist even when reading
            // then throws, although loaded is not set and the next call creates them all again.
            slot0 = new IntMap();
            slot1 = new IntMap();
            slot2 = new IntMap();
            slot3 = new IntMap();
            slot4 = new IntMap();
            slot5 = new IntMap();
            slot6 = new IntMap();
            slot7 = new IntMap();
            slot8 = new IntMap();
            slot9 = new IntMap();
            slot10 = new IntMap();
            slot11 = new IntMap();
            slot12 = new IntMap();
            slot13 = new IntMap();
            slot14 = new IntMap();
            slot15 = new IntMap();
            slot16 = new IntMap();
            slot17 = new IntMap();
            slot18 = new IntMap();
            slot19 = new IntMap();
            slot20 = new IntMap();
            slot21 = new IntMap();
            slot22 = new IntMap();
            slot23 = new IntMap();
            slot24 = new IntMap();
            slot25 = new IntMap();
            slot26 = new IntMap();
            slot27 = new IntMap();
            slot28 = new IntMap();
            slot29 = new IntMap();
            slot30 = new IntMap();
            slot31 = new IntMap();
            slot32 = new IntMap();
            slot33 = new IntMap();
            slot34 = new IntMap();
            slot35 = new IntMap();
            slot36 = new IntMap();
            slot37 = new IntMap();
            slot38 = new IntMap();
            slot39 = new IntMap();
            slot40 = new IntMap();
            slot41 = new IntMap();
            slot42 = new IntMap();
            slot43 = new IntMap();
            slot44 = new IntMap();
            slot45 = new IntMap();
            slot46 = new IntMap();
            slot47 = new IntMap();
            slot48 = new IntMap();
            slot49 = new IntMap();
            slot50 = new IntMap();
            slot51 = new IntMap();
            slot52 = new IntMap();
            slot53 = new IntMap();
            slot54 = new IntMap();
            slot55 = new IntMap();
            slot56 = new IntMap();
            slot57 = new IntMap();
            slot58 = new IntMap();
            slot59 = new IntMap();
            slot60 = new IntMap();
            slot61 = new IntMap();
            slot62 = new IntMap();
            slot63 = new IntMap();
            slot64 = new IntMap();
            slot65 = new IntMap();
            slot66 = new IntMap();
            slot67 = new IntMap();
            slot68 = new IntMap();
            slot69 = new IntMap();
            slot70 = new IntMap();
            slot71 = new IntMap();
            slot72 = new IntMap();
            slot73 = new IntMap();
            slot74 = new IntMap();
            slot75 = new IntMap();
            slot76 = new IntMap();
            slot77 = new IntMap();
            slot78 = new IntMap();
            slot79 = new IntMap();
            slot80 = new IntMap();
            slot81 = new IntMap();
            slot82 = new IntMap();
            slot83 = new IntMap();
            slot84 = new IntMap();
            slot85 = new IntMap();
            slot86 = new IntMap();
            slot87 = new IntMap();
            slot88 = new IntMap();
            slot89 = new IntMap();
            slot90 = new IntMap();
            slot91 = new IntMap();
            slot92 = new IntMap();
            slot93 = new IntMap();
            slot94 = new IntMap();
            slot95 = new IntMap();
            slot96 = new IntMap();
            slot97 = new IntMap();
            slot98 = new IntMap();
            slot99 = new IntMap();
            slot100 = new IntMap();
            slot101 = new IntMap();
            slot102 = new IntMap();
            slot103 = new IntMap();
            slot104 = new IntMap();
            slot105 = new IntMap();
            slot106 = new IntMap();
            slot107 = new IntMap();
            slot108 = new IntMap();
            slot109 = new IntMap();
            slot110 = new IntMap();
            slot111 = new IntMap();
            slot112 = new IntMap();
            slot113 = new IntMap();
            slot114 = new IntMap();
            slot115 = new IntMap();
            slot116 = new IntMap();
            slot117 = new IntMap();
            slot118 = new IntMap();
            slot119 = new IntMap();
            slot120 = new IntMap();
            slot121 = new IntMap();
            slot122 = new IntMap();
            slot123 = new IntMap();
            slot124 = new IntMap();
            slot125 = new IntMap();
            slot126 = new IntMap();
            slot127 = new IntMap();
            slot128 = new IntMap();
            slot129 = new IntMap();
            slot130 = new IntMap();
            slot131 = new IntMap();
            slot132 = new IntMap();
            slot133 = new IntMap();
            slot134 = new IntMap();
            slot135 = new IntMap();
            slot136 = new IntMap();
            slot137 = new IntMap();
            slot138 = new IntMap();
            slot139 = new IntMap();
            slot140 = new IntMap();
            slot141 = new IntMap();
            slot142 = new IntMap();
            slot143 = new IntMap();
            slot144 = new IntMap();
            slot145 = new IntMap();
            slot146 = new IntMap();
            slot147 = new IntMap();
            slot148 = new IntMap();
            slot149 = new IntMap();
            slot150 = new IntMap();
            slot151 = new IntMap();
            slot152 = new IntMap();
            slot153 = new IntMap();
            slot154 = new IntMap();
            slot155 = new IntMap();
            slot156 = new IntMap();
            slot157 = new IntMap();
            slot158 = new IntMap();
            slot159 = new IntMap();
            slot160 = new IntMap();
            slot161 = new IntMap();
            slot162 = new IntMap();
            slot163 = new IntMap();
            slot164 = new IntMap();
            slot165 = new IntMap();
            slot166 = new IntMap();
            slot167 = new IntMap();
            slot168 = new IntMap();
            slot169 = new IntMap();
            slot170 = new IntMap();
            slot171 = new IntMap();
            slot172 = new IntMap();
            slot173 = new IntMap();
            slot174 = new IntMap();
            slot175 = new IntMap();
            slot176 = new IntMap();
            slot177 = new IntMap();
            slot178 = new IntMap();
            slot179 = new IntMap();
            slot180 = new IntMap();
            slot181 = new IntMap();
            slot182 = new IntMap();
            slot183 = new IntMap();
            slot184 = new IntMap();
            slot185 = new IntMap();
            slot186 = new IntMap();
            slot187 = new IntMap();
            slot188 = new IntMap();
            slot189 = new IntMap();
            slot190 = new IntMap();
            slot191 = new IntMap();
            slot192 = new IntMap();
            slot193 = new IntMap();
            slot194 = new IntMap();
            slot195 = new IntMap();
            slot196 = new IntMap();
            slot197 = new IntMap();
            slot198 = new IntMap();
            slot199 = new IntMap();
            slot200 = new IntMap();
            slot201 = new IntMap();
            slot202 = new IntMap();
            slot203 = new IntMap();
            slot204 = new IntMap();
            slot205 = new IntMap();
            slot206 = new IntMap();
            slot207 = new IntMap();
            slot208 = new IntMap();
            slot209 = new IntMap();
            slot210 = new IntMap();
            slot211 = new IntMap();
            slot212 = new IntMap();
            slot213 = new IntMap();
            slot214 = new IntMap();
            slot215 = new IntMap();
            slot216 = new IntMap();
            slot217 = new IntMap();
            slot218 = new IntMap();
            slot219 = new IntMap();
            slot220 = new IntMap();
            slot221 = new IntMap();
            slot222 = new IntMap();
            slot223 = new IntMap();
            slot224 = new IntMap();
            slot225 = new IntMap();
            slot226 = new IntMap();
            slot227 = new IntMap();
            slot228 = new IntMap();
            slot229 = new IntMap();
            slot230 = new IntMap();
            slot231 = new IntMap();
            slot232 = new IntMap();
            slot233 = new IntMap();
            slot234 = new IntMap();
            slot235 = new IntMap();
            slot236 = new IntMap();
            slot237 = new IntMap();
            slot238 = new IntMap();
            slot239 = new IntMap();
            slot240 = new IntMap();
            slot241 = new IntMap();
            slot242 = new IntMap();
            slot243 = new IntMap();
            slot244 = new IntMap();
            slot245 = new IntMap();
            slot246 = new IntMap();
            slot247 = new IntMap();
            slot248 = new IntMap();
            slot249 = new IntMap();
            slot250 = new IntMap();
            slot251 = new IntMap();
            slot252 = new IntMap();
            slot253 = new IntMap();
            slot254 = new IntMap();
            slot255 = new IntMap();
            slot256 = new IntMap();
            slot257 = new IntMap();
            slot258 = new IntMap();
            slot259 = new IntMap();
            slot260 = new IntMap();
            slot261 = new IntMap();
            slot262 = new IntMap();
            slot263 = new IntMap();
            slot264 = new IntMap();
            slot265 = new IntMap();
            slot266 = new IntMap();
            slot267 = new IntMap();
            slot268 = new IntMap();
            slot269 = new IntMap();
            slot270 = new IntMap();
            slot271 = new IntMap();
            slot272 = new IntMap();
            slot273 = new IntMap();
            slot274 = new IntMap();
            slot275 = new IntMap();
            slot276 = new IntMap();
            slot277 = new IntMap();
            slot278 = new IntMap();
            slot279 = new IntMap();
            slot280 = new IntMap();
            slot281 = new IntMap();
            slot282 = new IntMap();
            slot283 = new IntMap();
            slot284 = new IntMap();
            slot285 = new IntMap();
            slot286 = new IntMap();
            slot287 = new IntMap();
            slot288 = new IntMap();
            slot289 = new IntMap();
            slot290 = new IntMap();
            slot291 = new IntMap();
            slot292 = new IntMap();
            slot293 = new IntMap();
            slot294 = new IntMap();
            slot295 = new IntMap();
            slot296 = new IntMap();
            slot297 = new IntMap();
            slot298 = new IntMap();
            slot299 = new IntMap();
            slot300 = new IntMap();
            slot301 = new IntMap();
            slot302 = new IntMap();
            slot303 = new IntMap();
            slot304 = new IntMap();
            slot305 = new IntMap();
            slot306 = new IntMap();
            slot307 = new IntMap();
            slot308 = new IntMap();
            slot309 = new IntMap();
            accumulator = new IntMap();
            activatedVar = new IntMap();
            activeFlag = new IntMap();
            activeValues = new IntMap();
            advance = new IntMap();
            airTable = new IntMap();
            airborne = new IntMap();
            alarmEffects = new IntMap();
            alarmSlots = new IntMap();
            alignValue = new IntMap();
            alignmentFollowers = new IntMap();
            alignmentOffset = new IntMap();
            anchorTable = new IntMap();
            anchorTimes = new IntMap();
            anchorValue = new IntMap();
            anchorX = new IntMap();
            anchorXMap = new IntMap();
            anchorX_numbers = new IntMap();
            anchorY = new IntMap();
            attachEnd = new IntMap();
            attachOffset = new IntMap();
            attachState = new IntMap();
            attachY = new IntMap();
            attached = new IntMap();
            attachedChildren = new IntMap();
            attachedIds = new IntMap();
            attachedList = new IntMap();
            attachedLists = new IntMap();
            attachedMap = new IntMap();
            attachedSprites = new IntMap();
            attachments = new IntMap();
            axisMode = new IntMap();
            baseOffsetA = new IntMap();
            baseOffsetB = new IntMap();
            baseOffsets = new IntMap();
            baseTime = new IntMap();
            baseX = new IntMap();
            baseY = new IntMap();
            battleFlagMap = new IntMap();
            blockedVar = new IntMap();
            bonusFlag = new IntMap();
            bonusVar = new IntMap();
            boostFactor = new IntMap();
            boostedGravity = new IntMap();
            boostedVelocityX = new IntMap();
            boostedVelocityY = new IntMap();
            bounceCount = new IntMap();
            bounceSpeed = new IntMap();
            boundaryLists = new IntMap();
            boundaryX = new IntMap();
            boundaryY = new IntMap();
            branchSlots = new IntMap();
            buckets = new IntMap();
            busyHeights = new IntMap();
            busyVar = new IntMap();
            cargoOffsets = new IntMap();
            cellLists = new IntMap();
            cellsA = new IntMap();
            cellsB = new IntMap();
            centerTable = new IntMap();
            charge = new IntMap();
            childIndexes = new IntMap();
            childItems = new IntMap();
            childLinks = new IntMap();
            childList = new IntMap();
            childListA = new IntMap();
            childListB = new IntMap();
            childListC = new IntMap();
            childLists = new IntMap();
            childMap = new IntMap();
            childSet = new IntMap();
            childSetB = new IntMap();
            childSetC = new IntMap();
            childType = new IntMap();
            childValue = new IntMap();
            children = new IntMap();
            childrenA = new IntMap();
            childrenB = new IntMap();
            childrenVar = new IntMap();
            colorFollowers = new IntMap();
            colorOffset = new IntMap();
            column = new IntMap();
            columnMap = new IntMap();
            columns = new IntMap();
            comboTable = new IntMap();
            contactLists = new IntMap();
            contactMap = new IntMap();
            contactSpan = new IntMap();
            contactTotals = new IntMap();
            contacts = new IntMap();
            contentFlag = new IntMap();
            contentItems = new IntMap();
            cooldown = new IntMap();
            cooldownCount = new IntMap();
            cooldownEffects = new IntMap();
            countValues = new IntMap();
            countdownVar = new IntMap();
            counterA = new IntMap();
            counterB = new IntMap();
            counterC = new IntMap();
            counterD = new IntMap();
            counterValue = new IntMap();
            currentTime = new IntMap();
            currentValue = new IntMap();
            cursorTime = new IntMap();
            dataLists = new IntMap();
            dayEffects = new IntMap();
            dayFlag = new IntMap();
            dayLists = new IntMap();
            dayPhase = new IntMap();
            dayTicks = new IntMap();
            dayTime = new IntMap();
            delayMap = new IntMap();
            delayValues = new IntMap();
            delays = new IntMap();
            deliveryTimers = new IntMap();
            delta = new IntMap();
            deltaX = new IntMap();
            deltaY = new IntMap();
            dependentMap = new IntMap();
            depth = new IntMap();
            depths = new IntMap();
            diffEvent = new IntMap();
            digitShift = new IntMap();
            direction = new IntMap();
            directionMap = new IntMap();
            directionVar = new IntMap();
            directionX = new IntMap();
            directionY = new IntMap();
            directions = new IntMap();
            dirtyLists = new IntMap();
            disabledFlag = new IntMap();
            displayMode = new IntMap();
            distance = new IntMap();
            driftMap = new IntMap();
            durationA = new IntMap();
            durationActions = new IntMap();
            durationB = new IntMap();
            durationVar = new IntMap();
            durations = new IntMap();
            effect24Slot = new IntMap();
            effectA = new IntMap();
            effectB = new IntMap();
            effectC = new IntMap();
            effectMap = new IntMap();
            effectMapA = new IntMap();
            effectMapB = new IntMap();
            effectOnItem = new IntMap();
            effectSlots = new IntMap();
            effects = new IntMap();
            effectsA = new IntMap();
            effectsB = new IntMap();
            effectsById = new IntMap();
            effectsC = new IntMap();
            effectsE = new IntMap();
            effectsFlag = new IntMap();
            effectsH = new IntMap();
            effectsO = new IntMap();
            effectsQ = new IntMap();
            effectsS = new IntMap();
            effectsV = new IntMap();
            effectsW = new IntMap();
            effectsX = new IntMap();
            effectsY = new IntMap();
            effectsZ = new IntMap();
            elevations = new IntMap();
            enabledFlag = new IntMap();
            endEffects = new IntMap();
            endLimitA = new IntMap();
            endLimitB = new IntMap();
            endLimitC = new IntMap();
            endLimitD = new IntMap();
            endRange = new IntMap();
            endTime = new IntMap();
            endTimes = new IntMap();
            endXMap = new IntMap();
            endYMap = new IntMap();
            entryItems = new IntMap();
            entryLists = new IntMap();
            eventCounter = new IntMap();
            eventEffects = new IntMap();
            eventLengths = new IntMap();
            eventLists = new IntMap();
            eventQueue = new IntMap();
            extraOffsets = new IntMap();
            facing = new IntMap();
            fallDirection = new IntMap();
            ferryLists = new IntMap();
            fillEvent = new IntMap();
            finalEffects = new IntMap();
            finalTime = new IntMap();
            firstClearFlag = new IntMap();
            flag = new IntMap();
            flagA = new IntMap();
            flagB = new IntMap();
            flagC = new IntMap();
            flagD = new IntMap();
            flagLists = new IntMap();
            flagMap = new IntMap();
            flagSlots = new IntMap();
            flagTimers = new IntMap();
            flagValue = new IntMap();
            flagVar = new IntMap();
            flipSign = new IntMap();
            floorY = new IntMap();
            followers = new IntMap();
            frameA = new IntMap();
            frameB = new IntMap();
            frameC = new IntMap();
            frameD = new IntMap();
            frameEffects = new IntMap();
            frameLists = new IntMap();
            fromActiveGroup = new IntMap();
            fromChainGroup = new IntMap();
            fromChainGroupB = new IntMap();
            fromLinkGroup = new IntMap();
            fuelOffsets = new IntMap();
            fuelTimers = new IntMap();
            gateEffect = new IntMap();
            gateTable = new IntMap();
            gateValue = new IntMap();
            gravities = new IntMap();
            gravity = new IntMap();
            groundY = new IntMap();
            groupCenterX = new IntMap();
            groupFlag = new IntMap();
            groupFlagAlt = new IntMap();
            groupLinks = new IntMap();
            groupLists = new IntMap();
            groupMaxX = new IntMap();
            groupMembers = new IntMap();
            groupMinX = new IntMap();
            groupSet = new IntMap();
            groupSlotsA = new IntMap();
            groupSlotsB = new IntMap();
            groupSlotsC = new IntMap();
            groupSlotsD = new IntMap();
            groupSpan = new IntMap();
            haltFlag = new IntMap();
            harvestStarted = new IntMap();
            heightUnit = new IntMap();
            heldItems = new IntMap();
            hiddenFlag = new IntMap();
            highLimit = new IntMap();
            highVar = new IntMap();
            hintsFlag = new IntMap();
            hitCountTable = new IntMap();
            hitList = new IntMap();
            holdFlag = new IntMap();
            holdValue = new IntMap();
            holders = new IntMap();
            hourCounter = new IntMap();
            hours = new IntMap();
            hurtTable = new IntMap();
            inheritedVar = new IntMap();
            initialPosEffect = new IntMap();
            initialValue = new IntMap();
            intLists = new IntMap();
            intListsB = new IntMap();
            invasionMap = new IntMap();
            itemKinds = new IntMap();
            itemLists = new IntMap();
            itemSlots = new IntMap();
            itemsA = new IntMap();
            itemsB = new IntMap();
            itemsC = new IntMap();
            keyEffects = new IntMap();
            kindA = new IntMap();
            kindB = new IntMap();
            kindTable = new IntMap();
            landingKind = new IntMap();
            landingMode = new IntMap();
            landingY = new IntMap();
            laneEffects = new IntMap();
            lastA = new IntMap();
            lastB = new IntMap();
            launchAngle = new IntMap();
            launchMode = new IntMap();
            launchPower = new IntMap();
            launchVelocityX = new IntMap();
            launchVelocityY = new IntMap();
            launched = new IntMap();
            layerLists = new IntMap();
            layers = new IntMap();
            layoutEffect = new IntMap();
            layoutEffects = new IntMap();
            leafSlots = new IntMap();
            leftAttached = new IntMap();
            leftBound = new IntMap();
            leftEdge = new IntMap();
            leftEdgeExact = new IntMap();
            leftStopEnabled = new IntMap();
            leftStopX = new IntMap();
            lengthTime = new IntMap();
            levelLists = new IntMap();
            levelSpec = new IntMap();
            levelState = new IntMap();
            levels = new IntMap();
            limitA = new IntMap();
            limitY = new IntMap();
            linkData = new IntMap();
            linkEffects = new IntMap();
            linkLists = new IntMap();
            linkOwners = new IntMap();
            linkSources = new IntMap();
            linkState = new IntMap();
            linkTargets = new IntMap();
            linkTimer = new IntMap();
            linkValues = new IntMap();
            linkVar = new IntMap();
            linked = new IntMap();
            linkedIds = new IntMap();
            linkedIdsB = new IntMap();
            linkedList = new IntMap();
            linkedLists = new IntMap();
            linkedTargets = new IntMap();
            linkedVelocityX = new IntMap();
            linkedVelocityY = new IntMap();
            listA = new IntMap();
            listB = new IntMap();
            listC = new IntMap();
            listCooldown = new IntMap();
            listD = new IntMap();
            listMain = new IntMap();
            listMap = new IntMap();
            listMapA = new IntMap();
            listMapB = new IntMap();
            listMapC = new IntMap();
            listMapD = new IntMap();
            listMapE = new IntMap();
            listSlotA = new IntMap();
            listSlotB = new IntMap();
            listSlotC = new IntMap();
            listSlotD = new IntMap();
            listSlotE = new IntMap();
            listSlotF = new IntMap();
            listSlotG = new IntMap();
            listSlotH = new IntMap();
            listVar = new IntMap();
            listeners = new IntMap();
            lockLists = new IntMap();
            lockStates = new IntMap();
            lockTable = new IntMap();
            lockValues = new IntMap();
            lockVar = new IntMap();
            lockedSlots = new IntMap();
            lookupA = new IntMap();
            lowA = new IntMap();
            lowLimit = new IntMap();
            lowVar = new IntMap();
            lowerA = new IntMap();
            lowerB = new IntMap();
            lowerBound = new IntMap();
            marks = new IntMap();
            matchedCount = new IntMap();
            maxEnd = new IntMap();
            maxEndB = new IntMap();
            maxStart = new IntMap();
            maxStartB = new IntMap();
            maxX = new IntMap();
            maxY = new IntMap();
            mealOffsets = new IntMap();
            mealTimers = new IntMap();
            memberDelays = new IntMap();
            memberLinks = new IntMap();
            memberList = new IntMap();
            memberLists = new IntMap();
            memberMap = new IntMap();
            memberTimers = new IntMap();
            membersVar = new IntMap();
            mergeLists = new IntMap();
            minEnd = new IntMap();
            minEndB = new IntMap();
            minStart = new IntMap();
            minStartB = new IntMap();
            minX = new IntMap();
            minY = new IntMap();
            minuteCounter = new IntMap();
            minuteTens = new IntMap();
            minuteUnits = new IntMap();
            minutes = new IntMap();
            mirrored = new IntMap();
            mode = new IntMap();
            modeEffect = new IntMap();
            modeFlag = new IntMap();
            modeMap = new IntMap();
            modeState = new IntMap();
            modeValue = new IntMap();
            modeVar = new IntMap();
            moveDirection = new IntMap();
            moveEffects = new IntMap();
            moveKind = new IntMap();
            moveLists = new IntMap();
            moveTarget = new IntMap();
            musicFlag = new IntMap();
            neighbours = new IntMap();
            nextTime = new IntMap();
            nightCellLists = new IntMap();
            nightEffect = new IntMap();
            nightLists = new IntMap();
            nightTicks = new IntMap();
            offsetA = new IntMap();
            offsetB = new IntMap();
            offsetEffects = new IntMap();
            offsetMap = new IntMap();
            offsetSlots = new IntMap();
            offsetTable = new IntMap();
            offsetValues = new IntMap();
            offsetX = new IntMap();
            offsetXs = new IntMap();
            offsetY = new IntMap();
            offsetYs = new IntMap();
            offsetsX = new IntMap();
            offsetsY = new IntMap();
            option = new IntMap();
            originXTable = new IntMap();
            originYTable = new IntMap();
            ornamentStates = new IntMap();
            ornamentTypes = new IntMap();
            otherLists = new IntMap();
            ownedItems = new IntMap();
            ownerList = new IntMap();
            ownerTimeA = new IntMap();
            ownerTimeB = new IntMap();
            pairedBy = new IntMap();
            pairs = new IntMap();
            panelFlagPrimary = new IntMap();
            panelFlagSecondary = new IntMap();
            panelFlagShared = new IntMap();
            parentLinks = new IntMap();
            parentLists = new IntMap();
            parentMap = new IntMap();
            patrolCenterY = new IntMap();
            patrolLeft = new IntMap();
            patrolRangeY = new IntMap();
            patrolRight = new IntMap();
            pausedVar = new IntMap();
            peakA = new IntMap();
            peakEvent = new IntMap();
            peerQueue = new IntMap();
            pendingEntries = new IntMap();
            pendingList = new IntMap();
            pendingLists = new IntMap();
            pendingMap = new IntMap();
            pendingRemovals = new IntMap();
            pendingReverseList = new IntMap();
            pendingSet = new IntMap();
            pendingTable = new IntMap();
            phase = new IntMap();
            phaseCount = new IntMap();
            phaseCounter = new IntMap();
            phaseDelay = new IntMap();
            phaseEffects = new IntMap();
            phaseMap = new IntMap();
            phaseOffset = new IntMap();
            phaseState = new IntMap();
            phaseTable = new IntMap();
            phaseTime = new IntMap();
            phaseVar = new IntMap();
            pickupTimers = new IntMap();
            polarityMap = new IntMap();
            posMapA = new IntMap();
            posX_numbers = new IntMap();
            posY_numbers = new IntMap();
            positionEffects = new IntMap();
            positionSlots = new IntMap();
            power = new IntMap();
            powerBonus = new IntMap();
            prevTime = new IntMap();
            previousX = new IntMap();
            previousY = new IntMap();
            primaryArea = new IntMap();
            primaryDirection = new IntMap();
            primaryList = new IntMap();
            progressA = new IntMap();
            progressB = new IntMap();
            progressGain = new IntMap();
            progressRecordFlag = new IntMap();
            progressValue = new IntMap();
            pushTable = new IntMap();
            queueB = new IntMap();
            queueC = new IntMap();
            queueD = new IntMap();
            queueE = new IntMap();
            queueF = new IntMap();
            queueMap = new IntMap();
            queuedTable = new IntMap();
            range = new IntMap();
            range1MaxX = new IntMap();
            range1MaxY = new IntMap();
            range1Members = new IntMap();
            range1MinX = new IntMap();
            range1MinY = new IntMap();
            range2MaxX = new IntMap();
            range2MaxY = new IntMap();
            range2Members = new IntMap();
            range2MinX = new IntMap();
            range2MinY = new IntMap();
            range3MaxX = new IntMap();
            range3MaxY = new IntMap();
            range3Members = new IntMap();
            range3MinX = new IntMap();
            range3MinY = new IntMap();
            range4MaxX = new IntMap();
            range4MaxY = new IntMap();
            range4Members = new IntMap();
            range4MinX = new IntMap();
            range4MinY = new IntMap();
            rangeA = new IntMap();
            rangeB = new IntMap();
            rangeBonus = new IntMap();
            rangeBottom = new IntMap();
            rangeEndX = new IntMap();
            rangeEndY = new IntMap();
            rangeSlots = new IntMap();
            rangeStartX = new IntMap();
            rangeStartY = new IntMap();
            rangeStep = new IntMap();
            rangeTop = new IntMap();
            rateA = new IntMap();
            rateMap = new IntMap();
            ratingEffects = new IntMap();
            ratioEffects = new IntMap();
            readyFlag = new IntMap();
            recenter = new IntMap();
            refreshSlotEffect = new IntMap();
            refreshSlotEffectB = new IntMap();
            remainingTicks = new IntMap();
            resetEvent = new IntMap();
            resetVar = new IntMap();
            retryCount = new IntMap();
            reverseRouteList = new IntMap();
            rewardFlag57 = new IntMap();
            rewardFlag59 = new IntMap();
            rewardFlag60 = new IntMap();
            rightAttached = new IntMap();
            rightBound = new IntMap();
            rightEdge = new IntMap();
            rightEdgeExact = new IntMap();
            rightStopEnabled = new IntMap();
            rightStopX = new IntMap();
            rollCount = new IntMap();
            rollValue = new IntMap();
            rootSlots = new IntMap();
            rotatedX = new IntMap();
            rotatedY = new IntMap();
            rotationCos = new IntMap();
            rotationSin = new IntMap();
            roundState = new IntMap();
            routeFlags = new IntMap();
            routeIndexes = new IntMap();
            routeList = new IntMap();
            routeTimers = new IntMap();
            routes = new IntMap();
            row = new IntMap();
            rowEffects = new IntMap();
            rowSlots = new IntMap();
            salePrices = new IntMap();
            savedX = new IntMap();
            savedY = new IntMap();
            scheduleEffect = new IntMap();
            scheduleMap = new IntMap();
            schedulesB = new IntMap();
            score = new IntMap();
            scoreRecordFlag = new IntMap();
            scoreSlots = new IntMap();
            scrollRange = new IntMap();
            scrollValue = new IntMap();
            seasonTile = new IntMap();
            secCounter = new IntMap();
            secondTens = new IntMap();
            secondUnits = new IntMap();
            secondaryArea = new IntMap();
            secondaryDirection = new IntMap();
            secondaryList = new IntMap();
            seconds = new IntMap();
            selection = new IntMap();
            selectionState = new IntMap();
            sequenceSlots = new IntMap();
            sequenceVar = new IntMap();
            shift = new IntMap();
            sideState = new IntMap();
            sides = new IntMap();
            signX = new IntMap();
            signY = new IntMap();
            slotA = new IntMap();
            slotB = new IntMap();
            slotC = new IntMap();
            slotD = new IntMap();
            slotE = new IntMap();
            slotEffects = new IntMap();
            slotEndTime = new IntMap();
            slotEntries = new IntMap();
            slotF = new IntMap();
            slotFlags = new IntMap();
            slotG = new IntMap();
            slotH = new IntMap();
            slotI = new IntMap();
            slotIndex = new IntMap();
            slotJ = new IntMap();
            slotK = new IntMap();
            slotL = new IntMap();
            slotLists = new IntMap();
            slotM = new IntMap();
            slotMap = new IntMap();
            slotN = new IntMap();
            slotO = new IntMap();
            slotP = new IntMap();
            slotQ = new IntMap();
            slotR = new IntMap();
            slotRate = new IntMap();
            slotS = new IntMap();
            slotStartTime = new IntMap();
            slotT = new IntMap();
            slotTimers = new IntMap();
            slotValues = new IntMap();
            someTime = new IntMap();
            soundFlag = new IntMap();
            soundTimeEffect = new IntMap();
            sourceEffects = new IntMap();
            sourceMaxX = new IntMap();
            sourceMaxY = new IntMap();
            sourceMembers = new IntMap();
            sourceMinX = new IntMap();
            sourceMinY = new IntMap();
            spacingVar = new IntMap();
            spanKindTable = new IntMap();
            spanList = new IntMap();
            spanSlots = new IntMap();
            spanSlotsB = new IntMap();
            spanX = new IntMap();
            spanY = new IntMap();
            spawnPoints = new IntMap();
            spawned = new IntMap();
            spawnedVar = new IntMap();
            speedEffects = new IntMap();
            speedLimit = new IntMap();
            speedThreshold = new IntMap();
            speedX = new IntMap();
            speedY = new IntMap();
            speeds = new IntMap();
            stage = new IntMap();
            stageCode = new IntMap();
            stageEffects = new IntMap();
            stageFlag = new IntMap();
            stageState = new IntMap();
            stageVar = new IntMap();
            stampEvent = new IntMap();
            startEffects = new IntMap();
            startLimitA = new IntMap();
            startLimitB = new IntMap();
            startLimitC = new IntMap();
            startLimitD = new IntMap();
            startRange = new IntMap();
            startTime = new IntMap();
            startTimes = new IntMap();
            startX = new IntMap();
            startXMap = new IntMap();
            startY = new IntMap();
            startYMap = new IntMap();
            started = new IntMap();
            state = new IntMap();
            stateA = new IntMap();
            stateB = new IntMap();
            stateBonus = new IntMap();
            stateC = new IntMap();
            stateEffects = new IntMap();
            stateFlag = new IntMap();
            stateLevel = new IntMap();
            stateMap = new IntMap();
            stateMapA = new IntMap();
            stateStepLeft = new IntMap();
            stateTable = new IntMap();
            stateV = new IntMap();
            stateVar = new IntMap();
            stateW = new IntMap();
            stateX = new IntMap();
            stateY = new IntMap();
            stateZ = new IntMap();
            statusA = new IntMap();
            statusB = new IntMap();
            statusEffects = new IntMap();
            statusIcon = new IntMap();
            statusList = new IntMap();
            statusMap = new IntMap();
            stayA = new IntMap();
            stepBound = new IntMap();
            stepEffect = new IntMap();
            stepVar = new IntMap();
            stopY = new IntMap();
            streak = new IntMap();
            subGroups = new IntMap();
            sunEffectA = new IntMap();
            sunEffectB = new IntMap();
            swingX = new IntMap();
            swingY = new IntMap();
            switchEffects = new IntMap();
            targetList = new IntMap();
            targetListMap = new IntMap();
            targetOffset = new IntMap();
            targetSpan = new IntMap();
            targetTable = new IntMap();
            targetTime = new IntMap();
            targetValue = new IntMap();
            targetX = new IntMap();
            targetY = new IntMap();
            threshold = new IntMap();
            thresholdEffects = new IntMap();
            thresholdFlag = new IntMap();
            thresholdHigh = new IntMap();
            thresholdLow = new IntMap();
            thresholdMap = new IntMap();
            thresholds = new IntMap();
            tickCounter = new IntMap();
            tickLength = new IntMap();
            tickMarker = new IntMap();
            ticksMap = new IntMap();
            tileLists = new IntMap();
            time = new IntMap();
            timeA = new IntMap();
            timeB = new IntMap();
            timeBase = new IntMap();
            timeC = new IntMap();
            timeD = new IntMap();
            timeE = new IntMap();
            timeF = new IntMap();
            timeG = new IntMap();
            timeH = new IntMap();
            timeIcon = new IntMap();
            timeLimit = new IntMap();
            timeMap = new IntMap();
            timeOfDay = new IntMap();
            timeRecordFlag = new IntMap();
            timeSlotU = new IntMap();
            timeSlotV = new IntMap();
            timeSlotW = new IntMap();
            timeSlotX = new IntMap();
            timeSlotsX = new IntMap();
            timeStep = new IntMap();
            timeTarget = new IntMap();
            timedEffects = new IntMap();
            timelineA = new IntMap();
            timelineB = new IntMap();
            timelineC = new IntMap();
            timelineD = new IntMap();
            timelineEffect = new IntMap();
            timelines = new IntMap();
            timerA = new IntMap();
            timerB = new IntMap();
            timerC = new IntMap();
            timerE = new IntMap();
            timerEffects = new IntMap();
            timerTable = new IntMap();
            timerTotal = new IntMap();
            timers = new IntMap();
            times = new IntMap();
            toggleFlag = new IntMap();
            toggleMode = new IntMap();
            toggleTable = new IntMap();
            toggleValue = new IntMap();
            totalTime = new IntMap();
            touchXs = new IntMap();
            touchYs = new IntMap();
            tracked = new IntMap();
            triggerLists = new IntMap();
            triggerValues = new IntMap();
            turnCount = new IntMap();
            turnFacing = new IntMap();
            turnSpeed = new IntMap();
            typeValues = new IntMap();
            typeVar = new IntMap();
            unlockEffect = new IntMap();
            upperA = new IntMap();
            upperB = new IntMap();
            upperBound = new IntMap();
            vibrationFlag = new IntMap();
            viewX = new IntMap();
            viewY = new IntMap();
            visibleFlag = new IntMap();
            visibleSlots = new IntMap();
            wakeLists = new IntMap();
            waterEffect = new IntMap();
            weekFlag = new IntMap();
            widgetTemplates = new IntMap();
            widthUnit = new IntMap();
            windowEnd = new IntMap();
            windowEntries = new IntMap();
            windowOffset = new IntMap();
            windowSpan = new IntMap();
            windowStart = new IntMap();
            xChildren = new IntMap();
            xOffsets = new IntMap();
            xTargets = new IntMap();
            yChildren = new IntMap();
            yOffsets = new IntMap();
            yTargets = new IntMap();
            zChildren = new IntMap();
            zOffsets = new IntMap();
            zone1MaxX = new IntMap();
            zone1MaxY = new IntMap();
            zone1MinX = new IntMap();
            zone1MinY = new IntMap();
            zone2MaxX = new IntMap();
            zone2MaxY = new IntMap();
            zone2MinX = new IntMap();
            zone2MinY = new IntMap();
            zone3MaxX = new IntMap();
            zone3MaxY = new IntMap();
            zone3MinX = new IntMap();
            zone3MinY = new IntMap();
            zone4MaxX = new IntMap();
            zone4MaxY = new IntMap();
            zone4MinX = new IntMap();
            zone4MinY = new IntMap();
            zone5MaxX = new IntMap();
            zone5MaxY = new IntMap();
            zone5MinX = new IntMap();
            zone5MinY = new IntMap();
            zone6MaxX = new IntMap();
            zone6MaxY = new IntMap();
            zone6MinX = new IntMap();
            zone6MinY = new IntMap();
            zoneState = new IntMap();
            
            // progress gets its 100 slots only here. setDefaults, loadPersisted and saveState all
            // index it directly, so before this line has run setDefaults throws a
            // NullPointerException, saveState returns without writing and loadPersisted drops the
            // error silently.
            progress = new int[100];
            
            // counters has 45 slots, indexes 0 to 44, which clearCounters zeroes; like progress it
            // stays null until this line runs, and clearCounters would throw on it.
            counters = new int[45];

            // readResource returns null when the asset cannot be read, and the
            // ByteArrayInputStream constructor then fails on the null array; the catch below
            // reports that as the same bare RuntimeException as any other load error.
            DataInputStream ldIn = new DataInputStream( new ByteArrayInputStream( readResource("/data/levels.bin")));
            // DataInputStream reads every number big-endian, so the counts and values in both
            // resources must be stored in that byte order.
            DataInputStream dataIn = new DataInputStream( new ByteArrayInputStream( readResource("/data/data.bin")));

            // readShort returns a signed value: a count of zero or below skips the loop and leaves
            // levelData full of nulls, while a count of 26 fails at index 25 and aborts the whole
            // load.
            int count = ldIn.readShort();
            for (int idx = 0; idx < count; idx++)
            {
                // readArray gets the target array along with the stream, and the element it
                // returns is what lands at the current index; it must consume exactly one
                // element's bytes, because the next call starts where it stops.
                levelData[idx] = app.level.Settings.readArray(ldIn, levelData);            
            }
            
            // The sections of /data/data.bin follow one another with no separators, so each loop
            // must consume exactly its own entries before the next count is read; a section that
            // reads too few or too many bytes shifts every later count and corrupts the rest of
            // the load.
            count = dataIn.readShort();
            for (int idx = 0; idx < count; idx++)
            {
                mapData[idx] = app.level.Settings.readArray(dataIn, mapData);
            }
       
            // tileData's count is read only after mapData's section has been fully consumed; up to
            // 587 entries fit.
            count = dataIn.readShort();
            for (int idx = 0; idx < count; idx++)
            {
                tileData[idx] = app.level.Settings.readArray(dataIn, tileData);
            }
            
            // spriteData has room for 73 entries, so this count must not exceed 73.
            count = dataIn.readShort();
            for (int idx = 0; idx < count; idx++)
            {
                spriteData[idx] = app.level.Settings.readArray(dataIn, spriteData);
            }
            
            // animData has only 3 slots, each an int[][][], so this count must be 3 or less; a
            // fourth entry throws at index 3.
            count = dataIn.readShort();
            for (int idx = 0; idx < count; idx++)
            {
                animData[idx] = app.level.Settings.readArray(dataIn, animData);
            }
                        
            count = dataIn.readShort();
            for (int idx = 0; idx < count; idx++)
            {
                pathData[idx] = app.level.Settings.readArray(dataIn, pathData);
            }
            
            // The last section; any bytes after it are never read, and both streams are closed
            // right after.
            count = dataIn.readShort();
            for (int idx = 0; idx < count; idx++)
            {
                scriptData[idx] = app.level.Settings.readArray(dataIn, scriptData);
            }
            
            // close on a stream over a byte array has no effect, so the error path, which skips
            // these calls, leaves nothing open.
            ldIn.close();
            
            dataIn.close();
        }
        catch (Exception e)
        {
                // The caught exception is dropped here, so its type and message never reach the
                // caller; a null resource and an index error look the same from outside, and
                // loaded is not set because this always throws.
                throw new RuntimeException();
        }
    
        // Reached only when the try block finished without throwing, because the catch always
        // rethrows.
        loaded = true;
    }
    
    /**
     * Shared by parseSave and toBytes: each reseeds it and then advances it once per masked byte
     * through nextKeyByte. One masking pass must finish before another starts, or both passes draw
     * from one interleaved sequence and neither byte stream comes out right.
     */
    private static long rngState;
    
    /**
     * Sets the generator state directly, so equal seeds give equal key streams; parseSave relies
     * on this by reseeding with the same value toBytes wrote into the header.
     */
    private static final void setSeed(long seed) {
        rngState = seed;
    }

    /**
     * Returns null rather than throwing when SolonGame.readAsset fails, leaving the caller to
     * decide what a missing resource means; loadLevelData does not check for null and lets the
     * stream constructor fail instead.
     */
    private static byte[] readResource(String path) {
        byte[] data = null;

        try {
            data = SolonGame.readAsset(path);
        } catch (Exception e) {
            ;
        }

        return data;
    }

    // Layout: int version (1), long seed, then UTF key / int value pairs masked with the seeded key stream
    @SuppressWarnings("unchecked")
    public static final Hashtable parseSave( byte[] saveData) throws IOException {
           // A new table on every call, so the caller owns the result and nothing is kept between
           // parses.
           Hashtable table = new Hashtable();
           if (saveData != null) {
              // The header can be read from the still-masked array because masking never touches
              // the first 12 bytes.
              ByteArrayInputStream byteIn = new ByteArrayInputStream(saveData);
              DataInputStream in = new DataInputStream(byteIn);
              // Version 1 is the only layout understood; any other value yields the empty table
              // without reading further, so a record written in another layout loads as if it held
              // no keys.
              if (in.readInt() == 1) {
                 // Together with the four version bytes, these eight seed bytes make up the
                 // header, which is why unmasking and reading below both start at index 12.
                 long seed = in.readLong();
                 setSeed(seed);

                 // XOR undoes itself: toBytes produced each byte as plain ^ k with k taken from
                 // the same seeded sequence, so applying k again in the same order restores plain.
                 // For example a stored 0x3A with key byte 0x5F gives 0x3A ^ 0x5F = 0x65. The
                 // index must advance in step with nextKeyByte, since a skipped or repeated call
                 // would misalign every later key byte.
                 for (int idx = 12; idx < saveData.length; ++idx) {
                    // The byte is widened to a sign-extended int and so is the key byte, but the
                    // cast back keeps only the low 8 bits, where the result equals the plain byte
                    // XOR: -128 (0x80) ^ 1 gives -127, stored as 0x81.
                    int value = saveData[idx];
                    value ^= nextKeyByte();
                    saveData[idx] = (byte)value;
                 }

                 // Reading restarts on a new stream over the unmasked array; from here on only
                 // key/value pairs remain.
                 byteIn = new ByteArrayInputStream(saveData);
                 // A successful header read proves at least 12 bytes exist, and skip on a
                 // byte-array stream skips the full count when that many remain, so the reader
                 // lands on the first pair.
                 byteIn.skip(12L);
                 in = new DataInputStream(byteIn);

                 // available() on a byte-array stream is the number of unread bytes, so the loop
                 // stops exactly at the end; trailing bytes that do not form a whole pair make
                 // readUTF or readInt throw EOFException, and the partly built table is lost with
                 // it.
                 while (0 < in.available()) {
                    // Each key is a two-byte length followed by modified UTF-8, the format
                    // writeUTF produced; sfx_on@1, for example, takes 2 + 8 bytes and its value 4
                    // more.
                    String key = in.readUTF();
                    int value = in.readInt();
                    // A key that appears twice keeps the later value, since put replaces the
                    // earlier mapping.
                    table.put(key, new Integer(value));
                 }
              }
           }

           return table;
        }
    
    /**
     * Serializes a table of String keys and Integer values as the version 1, the current time as
     * seed, then each pair, masking every byte after the header. A null table yields just the 12
     * header bytes, unmasked and with no pairs, which parseSave reads back as an empty table. A
     * key that is not a String or a value that is not an Integer throws ClassCastException, which
     * is not an IOException.
     */
    public static final byte[] toBytes( Hashtable stateToSave) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        
        DataOutputStream out = new DataOutputStream(bytes);
        
        // Must equal the version parseSave checks for, or everything written reads back as an
        // empty table.
        out.writeInt(1);
        // The wall-clock time becomes the mask seed and is stored unmasked, so saves made at
        // different moments mask identical content differently while parseSave can still rebuild
        // the key stream from the header.
        long timestamp = System.currentTimeMillis();
        
        out.writeLong(timestamp);
        
        byte[] result;
        // With no table the header alone is returned and the generator is neither reseeded nor
        // advanced, so rngState keeps whatever value it had.
        if (stateToSave == null) {
           result = bytes.toByteArray();
        } else {
           // Hashtable enumeration order is not defined, so the order of pairs in the output may
           // differ between saves; parseSave builds a table and never depends on that order.
           Enumeration keys = stateToSave.keys();

           String key;
           while(keys.hasMoreElements()) {
              key = (String)keys.nextElement();
              // Each pair is written as writeUTF then writeInt, the shape parseSave's loop reads
              // back; writeUTF throws UTFDataFormatException for a key over 65535 encoded bytes,
              // far above the keys saveState uses.
              out.writeUTF(key);
              // A value that is not an Integer fails this cast; saveState only ever puts Integer
              // objects.
              out.writeInt(((Integer)stateToSave.get(key)).intValue());
           }

           // toByteArray returns a copy of the written bytes, and the masking below changes only
           // that copy.
           result = bytes.toByteArray();
           // Reseeding after all pairs are written and just before masking puts the generator in
           // the state parseSave reaches after its own setSeed, so byte 12 is masked with the
           // first key byte in both directions.
           setSeed(timestamp);

              // everything after the 12-byte header is masked
              for(int idx = 12; idx < result.length; ++idx) {
                // For a table holding only sfx_on@1 the array is 12 + 2 + 8 + 4 = 26 bytes long,
                // so indexes 12 to 25, fourteen bytes, are masked and nextKeyByte is called
                // fourteen times.
                int masked = result[idx];
                masked ^= nextKeyByte();
                result[idx] = (byte)masked;
            }
        }

        return result;
    }
    
    /**
     * One step of a 64-bit linear congruential generator: multiply, then add, both wrapping modulo
     * 2^64 as Java long arithmetic does, returning the top byte of the new state. The shift by 56
     * brings bits 56 to 63 into the low byte and & 255 drops the sign-extended upper bits; the
     * cast to byte then turns 128 to 255 into -128 to -1 without changing the bit pattern XORed
     * into the data.
     */
    private static final byte nextKeyByte()
    {
        rngState *= 6364136223846793005L;
        rngState += 1442695040888963407L;
        
        return (byte)((int)(rngState >> 56) & 255);
    }
    
  
    public static void loadPersisted()
    {     
    
        try
        {
            byte[] rawData = PlatformService.readRecord("PersistentVariablesRecord");
            
            Hashtable data;
            
            // A missing record (null) is handled like a record with no keys, so a first run keeps
            // every value setDefaults assigned.
            if (rawData != null)
            {
                // parseSave unmasks rawData in place; rawData is not used again, so nothing later
                // sees the changed bytes.
                data = parseSave(rawData);
            }
            else
            {
                data = new Hashtable();
            }

            // The checks run from progress[99] down to progress[0], the reverse of saveKeys order;
            // each key maps to its own slot, so the order has no effect on the result.
            if (data.containsKey("bonus_lvl_5_2@1"))
            {
                // The cast expects an Integer, which parseSave stores for every value it reads.
                progress[99] = ((Integer)data.get("bonus_lvl_5_2@1")).intValue();
            }
            
            if (data.containsKey("bonus_lvl_4_2@1"))
            {
                progress[98] = ((Integer)data.get("bonus_lvl_4_2@1")).intValue();
            }
            
            if (data.containsKey("bonus_lvl_1_2@1"))
            {
                progress[97] = ((Integer)data.get("bonus_lvl_1_2@1")).intValue();
            }
            
            if (data.containsKey("bonus_lvl_3_2@1"))
            {
                progress[96] = ((Integer)data.get("bonus_lvl_3_2@1")).intValue();
            }
            
            if (data.containsKey("bonus_lvl_2_2@1"))
            {
                progress[95] = ((Integer)data.get("bonus_lvl_2_2@1")).intValue();
            }
            
            if (data.containsKey("_LOCAL_WALLET@1"))
            {
                progress[94] = ((Integer)data.get("_LOCAL_WALLET@1")).intValue();
            }
            
            if (data.containsKey("main_menu_enters_cnt@1"))
            {
                progress[93] = ((Integer)data.get("main_menu_enters_cnt@1")).intValue();
            }
            
            if (data.containsKey("rate_us_displayed_cnt@1"))
            {
                progress[92] = ((Integer)data.get("rate_us_displayed_cnt@1")).intValue();
            }
            
            if (data.containsKey("has_rated@1"))
            {
                progress[91] = ((Integer)data.get("has_rated@1")).intValue();
            }
            
            // mus_vol and sfx_vol land in progress[90] and progress[89]; when the record lacks
            // them they keep the 288000 that setDefaults assigned, not 0.
            if (data.containsKey("mus_vol@1"))
            {
                progress[90] = ((Integer)data.get("mus_vol@1")).intValue();
            }
            
            if (data.containsKey("sfx_vol@1"))
            {
                progress[89] = ((Integer)data.get("sfx_vol@1")).intValue();
            }
            
            if (data.containsKey("g_num_achievements@1"))
            {
                progress[88] = ((Integer)data.get("g_num_achievements@1")).intValue();
            }
            
            if (data.containsKey("g_help_shown@1"))
            {
                progress[87] = ((Integer)data.get("g_help_shown@1")).intValue();
            }
            
            if (data.containsKey("g_auto_help_last@1"))
            {
                progress[86] = ((Integer)data.get("g_auto_help_last@1")).intValue();
            }
            
            if (data.containsKey("g_auto_help_first@1"))
            {
                progress[85] = ((Integer)data.get("g_auto_help_first@1")).intValue();
            }
            
            // music_on and sfx_on land in progress[84] and progress[83], which keep their default
            // of 2880 rather than 0 when the record lacks them.
            if (data.containsKey("music_on@1"))
            {
                progress[84] = ((Integer)data.get("music_on@1")).intValue();
            }
            
            if (data.containsKey("sfx_on@1"))
            {
                progress[83] = ((Integer)data.get("sfx_on@1")).intValue();
            }
            
            if (data.containsKey("g_dont_show_game_complete@1"))
            {
                progress[82] = ((Integer)data.get("g_dont_show_game_complete@1")).intValue();
            }
            
            // achievement_26, achievement_27 and achievement_28 sit at progress[71], [76] and
            // [81], outside the run of achievement_1 to achievement_25, matching their places in
            // saveKeys.
            if (data.containsKey("achievement_28@1"))
            {
                progress[81] = ((Integer)data.get("achievement_28@1")).intValue();
            }
            
            if (data.containsKey("g_total_wake_ups@1"))
            {
                progress[80] = ((Integer)data.get("g_total_wake_ups@1")).intValue();
            }
            
            if (data.containsKey("g_total_jelly_beans_lost@1"))
            {
                progress[79] = ((Integer)data.get("g_total_jelly_beans_lost@1")).intValue();
            }
            
            if (data.containsKey("g_total_flours_missed@1"))
            {
                progress[78] = ((Integer)data.get("g_total_flours_missed@1")).intValue();
            }
            
            if (data.containsKey("g_total_flours_thrown@1"))
            {
                progress[77] = ((Integer)data.get("g_total_flours_thrown@1")).intValue();
            }
            
            if (data.containsKey("achievement_27@1"))
            {
                progress[76] = ((Integer)data.get("achievement_27@1")).intValue();
            }
            
            if (data.containsKey("g_total_jelly_beans_collected@1"))
            {
                progress[75] = ((Integer)data.get("g_total_jelly_beans_collected@1")).intValue();
            }
            
            if (data.containsKey("g_total_thrown_out_enemies@1"))
            {
                progress[74] = ((Integer)data.get("g_total_thrown_out_enemies@1")).intValue();
            }
            
            if (data.containsKey("g_total_flour_hits@1"))
            {
                progress[73] = ((Integer)data.get("g_total_flour_hits@1")).intValue();
            }
            
            if (data.containsKey("g_total_alarm_clocks@1"))
            {
                progress[72] = ((Integer)data.get("g_total_alarm_clocks@1")).intValue();
            }
            
            if (data.containsKey("achievement_26@1"))
            {
                progress[71] = ((Integer)data.get("achievement_26@1")).intValue();
            }
            
            // g_current_world goes to progress[70], whose default is 2880, so a record without
            // this key leaves 2880 in place.
            if (data.containsKey("g_current_world@1"))
            {
                progress[70] = ((Integer)data.get("g_current_world@1")).intValue();
            }
            
            if (data.containsKey("achievement_25@1"))
            {
                progress[69] = ((Integer)data.get("achievement_25@1")).intValue();
            }
            
            if (data.containsKey("achievement_24@1"))
            {
                progress[68] = ((Integer)data.get("achievement_24@1")).intValue();
            }
            
            if (data.containsKey("achievement_23@1"))
            {
                progress[67] = ((Integer)data.get("achievement_23@1")).intValue();
            }
            
            if (data.containsKey("achievement_22@1"))
            {
                progress[66] = ((Integer)data.get("achievement_22@1")).intValue();
            }
            
            if (data.containsKey("achievement_21@1"))
            {
                progress[65] = ((Integer)data.get("achievement_21@1")).intValue();
            }
            
            if (data.containsKey("achievement_20@1"))
            {
                progress[64] = ((Integer)data.get("achievement_20@1")).intValue();
            }
            
            if (data.containsKey("achievement_19@1"))
            {
                progress[63] = ((Integer)data.get("achievement_19@1")).intValue();
            }
            
            if (data.containsKey("achievement_18@1"))
            {
                progress[62] = ((Integer)data.get("achievement_18@1")).intValue();
            }
            
            if (data.containsKey("achievement_17@1"))
            {
                progress[61] = ((Integer)data.get("achievement_17@1")).intValue();
            }
            
            if (data.containsKey("achievement_16@1"))
            {
                progress[60] = ((Integer)data.get("achievement_16@1")).intValue();
            }
            
            if (data.containsKey("achievement_15@1"))
            {
                progress[59] = ((Integer)data.get("achievement_15@1")).intValue();
            }
            
            if (data.containsKey("achievement_14@1"))
            {
                progress[58] = ((Integer)data.get("achievement_14@1")).intValue();
            }
            
            if (data.containsKey("achievement_13@1"))
            {
                progress[57] = ((Integer)data.get("achievement_13@1")).intValue();
            }
            
            if (data.containsKey("achievement_12@1"))
            {
                progress[56] = ((Integer)data.get("achievement_12@1")).intValue();
            }
            
            if (data.containsKey("achievement_11@1"))
            {
                progress[55] = ((Integer)data.get("achievement_11@1")).intValue();
            }
            
            if (data.containsKey("achievement_10@1"))
            {
                progress[54] = ((Integer)data.get("achievement_10@1")).intValue();
            }
            
            if (data.containsKey("achievement_9@1"))
            {
                progress[53] = ((Integer)data.get("achievement_9@1")).intValue();
            }
            
            if (data.containsKey("achievement_8@1"))
            {
                progress[52] = ((Integer)data.get("achievement_8@1")).intValue();
            }
            
            if (data.containsKey("achievement_7@1"))
            {
                progress[51] = ((Integer)data.get("achievement_7@1")).intValue();
            }
            
            if (data.containsKey("achievement_6@1"))
            {
                progress[50] = ((Integer)data.get("achievement_6@1")).intValue();
            }
            
            if (data.containsKey("achievement_5@1"))
            {
                progress[49] = ((Integer)data.get("achievement_5@1")).intValue();
            }
            
            if (data.containsKey("achievement_4@1"))
            {
                progress[48] = ((Integer)data.get("achievement_4@1")).intValue();
            }
            
            if (data.containsKey("achievement_3@1"))
            {
                progress[47] = ((Integer)data.get("achievement_3@1")).intValue();
            }
            
            if (data.containsKey("achievement_2@1"))
            {
                progress[46] = ((Integer)data.get("achievement_2@1")).intValue();
            }
            
            // achievement_1 lands in progress[45], the first slot after the 45 level entries; in
            // general achievement_n for n from 1 to 25 lands in progress[44 + n], so achievement_9
            // goes to progress[53].
            if (data.containsKey("achievement_1@1"))
            {
                progress[45] = ((Integer)data.get("achievement_1@1")).intValue();
            }
            
            // From here the level keys follow one rule: for world w and level l, with k = (w - 1)
            // * 3 + (l - 1), score goes to progress[3k], time to progress[3k + 1] and stars to
            // progress[3k + 2]. lev_5_3 gives k = 14, so its stars land in progress[44].
            if (data.containsKey("lev_5_3_stars@1"))
            {
                progress[44] = ((Integer)data.get("lev_5_3_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_5_3_time@1"))
            {
                progress[43] = ((Integer)data.get("lev_5_3_time@1")).intValue();
            }
            
            if (data.containsKey("lev_5_3_score@1"))
            {
                progress[42] = ((Integer)data.get("lev_5_3_score@1")).intValue();
            }
            
            if (data.containsKey("lev_5_2_stars@1"))
            {
                progress[41] = ((Integer)data.get("lev_5_2_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_5_2_time@1"))
            {
                progress[40] = ((Integer)data.get("lev_5_2_time@1")).intValue();
            }
            
            if (data.containsKey("lev_5_2_score@1"))
            {
                progress[39] = ((Integer)data.get("lev_5_2_score@1")).intValue();
            }
            
            if (data.containsKey("lev_5_1_stars@1"))
            {
                progress[38] = ((Integer)data.get("lev_5_1_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_5_1_time@1"))
            {
                progress[37] = ((Integer)data.get("lev_5_1_time@1")).intValue();
            }
            
            if (data.containsKey("lev_5_1_score@1"))
            {
                progress[36] = ((Integer)data.get("lev_5_1_score@1")).intValue();
            }
            
            if (data.containsKey("lev_4_3_stars@1"))
            {
                progress[35] = ((Integer)data.get("lev_4_3_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_4_3_time@1"))
            {
                progress[34] = ((Integer)data.get("lev_4_3_time@1")).intValue();
            }
            
            if (data.containsKey("lev_4_3_score@1"))
            {
                progress[33] = ((Integer)data.get("lev_4_3_score@1")).intValue();
            }
            
            if (data.containsKey("lev_4_2_stars@1"))
            {
                progress[32] = ((Integer)data.get("lev_4_2_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_4_2_time@1"))
            {
                progress[31] = ((Integer)data.get("lev_4_2_time@1")).intValue();
            }
            
            if (data.containsKey("lev_4_2_score@1"))
            {
                progress[30] = ((Integer)data.get("lev_4_2_score@1")).intValue();
            }
            
            if (data.containsKey("lev_4_1_stars@1"))
            {
                progress[29] = ((Integer)data.get("lev_4_1_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_4_1_time@1"))
            {
                progress[28] = ((Integer)data.get("lev_4_1_time@1")).intValue();
            }
            
            if (data.containsKey("lev_4_1_score@1"))
            {
                progress[27] = ((Integer)data.get("lev_4_1_score@1")).intValue();
            }
            
            if (data.containsKey("lev_3_3_stars@1"))
            {
                progress[26] = ((Integer)data.get("lev_3_3_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_3_3_time@1"))
            {
                progress[25] = ((Integer)data.get("lev_3_3_time@1")).intValue();
            }
            
            if (data.containsKey("lev_3_3_score@1"))
            {
                progress[24] = ((Integer)data.get("lev_3_3_score@1")).intValue();
            }
            
            if (data.containsKey("lev_3_2_stars@1"))
            {
                progress[23] = ((Integer)data.get("lev_3_2_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_3_2_time@1"))
            {
                progress[22] = ((Integer)data.get("lev_3_2_time@1")).intValue();
            }
            
            if (data.containsKey("lev_3_2_score@1"))
            {
                progress[21] = ((Integer)data.get("lev_3_2_score@1")).intValue();
            }
            
            if (data.containsKey("lev_3_1_stars@1"))
            {
                progress[20] = ((Integer)data.get("lev_3_1_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_3_1_time@1"))
            {
                progress[19] = ((Integer)data.get("lev_3_1_time@1")).intValue();
            }
            
            // lev_3_1 has k = 6, so its stars, time and score, checked here and in the two blocks
            // just above, go to progress[20], [19] and [18].
            if (data.containsKey("lev_3_1_score@1"))
            {
                progress[18] = ((Integer)data.get("lev_3_1_score@1")).intValue();
            }
            
            if (data.containsKey("lev_2_3_stars@1"))
            {
                progress[17] = ((Integer)data.get("lev_2_3_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_2_3_time@1"))
            {
                progress[16] = ((Integer)data.get("lev_2_3_time@1")).intValue();
            }
            
            if (data.containsKey("lev_2_3_score@1"))
            {
                progress[15] = ((Integer)data.get("lev_2_3_score@1")).intValue();
            }
            
            if (data.containsKey("lev_2_2_stars@1"))
            {
                progress[14] = ((Integer)data.get("lev_2_2_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_2_2_time@1"))
            {
                progress[13] = ((Integer)data.get("lev_2_2_time@1")).intValue();
            }
            
            if (data.containsKey("lev_2_2_score@1"))
            {
                progress[12] = ((Integer)data.get("lev_2_2_score@1")).intValue();
            }
            
            if (data.containsKey("lev_2_1_stars@1"))
            {
                progress[11] = ((Integer)data.get("lev_2_1_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_2_1_time@1"))
            {
                progress[10] = ((Integer)data.get("lev_2_1_time@1")).intValue();
            }
            
            if (data.containsKey("lev_2_1_score@1"))
            {
                progress[9] = ((Integer)data.get("lev_2_1_score@1")).intValue();
            }
            
            if (data.containsKey("lev_1_3_stars@1"))
            {
                progress[8] = ((Integer)data.get("lev_1_3_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_1_3_time@1"))
            {
                progress[7] = ((Integer)data.get("lev_1_3_time@1")).intValue();
            }
            
            if (data.containsKey("lev_1_3_score@1"))
            {
                progress[6] = ((Integer)data.get("lev_1_3_score@1")).intValue();
            }
            
            if (data.containsKey("lev_1_2_stars@1"))
            {
                progress[5] = ((Integer)data.get("lev_1_2_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_1_2_time@1"))
            {
                progress[4] = ((Integer)data.get("lev_1_2_time@1")).intValue();
            }
            
            if (data.containsKey("lev_1_2_score@1"))
            {
                progress[3] = ((Integer)data.get("lev_1_2_score@1")).intValue();
            }
            
            if (data.containsKey("lev_1_1_stars@1"))
            {
                progress[2] = ((Integer)data.get("lev_1_1_stars@1")).intValue();
            }
            
            if (data.containsKey("lev_1_1_time@1"))
            {
                progress[1] = ((Integer)data.get("lev_1_1_time@1")).intValue();
            }
            
            // The last check: by now progress[0] through progress[99] have each been offered
            // exactly one key.
            if (data.containsKey("lev_1_1_score@1"))
            {
                progress[0] = ((Integer)data.get("lev_1_1_score@1")).intValue();
            }
        }
        catch (Exception e) {
            // Errors are dropped without trace, so to the caller a record that fails to read or
            // parse looks the same as no record at all.
            ;
        }
    }
    
    /**
     * Calls GameFacade.updateValue with the value 1 for every index from 99 down to 0, then sets
     * allUnlocked. The flag is raised only if all 100 calls return normally; the first exception
     * skips the remaining lower indexes, leaves allUnlocked false and is not reported.
     */
    public static void unlockAll() {
        try {
           // The indexes span 99 down to 0, the same range and order as the progress slots
           // loadPersisted fills.
           GameFacade.updateValue(99, 1);
           GameFacade.updateValue(98, 1);
           GameFacade.updateValue(97, 1);
           GameFacade.updateValue(96, 1);
           GameFacade.updateValue(95, 1);
           GameFacade.updateValue(94, 1);
           GameFacade.updateValue(93, 1);
           GameFacade.updateValue(92, 1);
           GameFacade.updateValue(91, 1);
           GameFacade.updateValue(90, 1);
           GameFacade.updateValue(89, 1);
           GameFacade.updateValue(88, 1);
           GameFacade.updateValue(87, 1);
           GameFacade.updateValue(86, 1);
           GameFacade.updateValue(85, 1);
           GameFacade.updateValue(84, 1);
           GameFacade.updateValue(83, 1);
           GameFacade.updateValue(82, 1);
           GameFacade.updateValue(81, 1);
           GameFacade.updateValue(80, 1);
           GameFacade.updateValue(79, 1);
           GameFacade.updateValue(78, 1);
           GameFacade.updateValue(77, 1);
           GameFacade.updateValue(76, 1);
           GameFacade.updateValue(75, 1);
           GameFacade.updateValue(74, 1);
           GameFacade.updateValue(73, 1);
           GameFacade.updateValue(72, 1);
           GameFacade.updateValue(71, 1);
           GameFacade.updateValue(70, 1);
           GameFacade.updateValue(69, 1);
           GameFacade.updateValue(68, 1);
           GameFacade.updateValue(67, 1);
           GameFacade.updateValue(66, 1);
           GameFacade.updateValue(65, 1);
           GameFacade.updateValue(64, 1);
           GameFacade.updateValue(63, 1);
           GameFacade.updateValue(62, 1);
           GameFacade.updateValue(61, 1);
           GameFacade.updateValue(60, 1);
           GameFacade.updateValue(59, 1);
           GameFacade.updateValue(58, 1);
           GameFacade.updateValue(57, 1);
           GameFacade.updateValue(56, 1);
           GameFacade.updateValue(55, 1);
           GameFacade.updateValue(54, 1);
           GameFacade.updateValue(53, 1);
           GameFacade.updateValue(52, 1);
           GameFacade.updateValue(51, 1);
           GameFacade.updateValue(50, 1);
           GameFacade.updateValue(49, 1);
           GameFacade.updateValue(48, 1);
           GameFacade.updateValue(47, 1);
           GameFacade.updateValue(46, 1);
           GameFacade.updateValue(45, 1);
           GameFacade.updateValue(44, 1);
           GameFacade.updateValue(43, 1);
           GameFacade.updateValue(42, 1);
           GameFacade.updateValue(41, 1);
           GameFacade.updateValue(40, 1);
           GameFacade.updateValue(39, 1);
           GameFacade.updateValue(38, 1);
           GameFacade.updateValue(37, 1);
           GameFacade.updateValue(36, 1);
           GameFacade.updateValue(35, 1);
           GameFacade.updateValue(34, 1);
           GameFacade.updateValue(33, 1);
           GameFacade.updateValue(32, 1);
           GameFacade.updateValue(31, 1);
           GameFacade.updateValue(30, 1);
           GameFacade.updateValue(29, 1);
           GameFacade.updateValue(28, 1);
           GameFacade.updateValue(27, 1);
           GameFacade.updateValue(26, 1);
           GameFacade.updateValue(25, 1);
           GameFacade.updateValue(24, 1);
           GameFacade.updateValue(23, 1);
           GameFacade.updateValue(22, 1);
           GameFacade.updateValue(21, 1);
           GameFacade.updateValue(20, 1);
           GameFacade.updateValue(19, 1);
           GameFacade.updateValue(18, 1);
           GameFacade.updateValue(17, 1);
           GameFacade.updateValue(16, 1);
           GameFacade.updateValue(15, 1);
           GameFacade.updateValue(14, 1);
           GameFacade.updateValue(13, 1);
           GameFacade.updateValue(12, 1);
           GameFacade.updateValue(11, 1);
           GameFacade.updateValue(10, 1);
           GameFacade.updateValue(9, 1);
           GameFacade.updateValue(8, 1);
           GameFacade.updateValue(7, 1);
           GameFacade.updateValue(6, 1);
           GameFacade.updateValue(5, 1);
           GameFacade.updateValue(4, 1);
           GameFacade.updateValue(3, 1);
           GameFacade.updateValue(2, 1);
           GameFacade.updateValue(1, 1);
           GameFacade.updateValue(0, 1);
           // allUnlocked starts false at its declaration and nothing here clears it, so once set
           // it stays true for the rest of the process.
           allUnlocked = true;
        } catch (Exception e) {
           ;
        }
     }

    
    /**
     * Assigns a starting value to every one of the 100 progress slots; loadPersisted later
     * overwrites the slots whose keys the record holds, so these are the values a first run ends
     * up with. It writes with no null check, so progress must already exist, which initAll ensures
     * by calling loadLevelData first.
     */
    public static void setDefaults()
    {
        // The five bonus_lvl slots and the wallet, menu-entry, rating-display and has_rated slots,
        // progress[91] to [99], all start at 0.
        progress[99] = 0;
        progress[98] = 0;
        progress[97] = 0;
        progress[96] = 0;
        progress[95] = 0;
        progress[94] = 0;
        progress[93] = 0;
        progress[92] = 0;
        progress[91] = 0;
        // mus_vol and sfx_vol start at 288000; stored values, when present, replace them.
        progress[90] = 288000;
        progress[89] = 288000;
        progress[88] = 0;
        progress[87] = 0;
        progress[86] = 0;
        progress[85] = 0;
        // music_on and sfx_on start at 2880, not 0, unlike the achievement slots around them.
        progress[84] = 2880;
        progress[83] = 2880;
        progress[82] = 0;
        progress[81] = 0;
        progress[80] = 0;
        progress[79] = 0;
        progress[78] = 0;
        progress[77] = 0;
        progress[76] = 0;
        progress[75] = 0;
        progress[74] = 0;
        progress[73] = 0;
        progress[72] = 0;
        progress[71] = 0;
        // g_current_world starts at 2880, the same value as music_on and sfx_on.
        progress[70] = 2880;
        progress[69] = 0;
        progress[68] = 0;
        progress[67] = 0;
        progress[66] = 0;
        progress[65] = 0;
        progress[64] = 0;
        progress[63] = 0;
        progress[62] = 0;
        progress[61] = 0;
        progress[60] = 0;
        progress[59] = 0;
        progress[58] = 0;
        progress[57] = 0;
        progress[56] = 0;
        progress[55] = 0;
        progress[54] = 0;
        progress[53] = 0;
        progress[52] = 0;
        progress[51] = 0;
        progress[50] = 0;
        progress[49] = 0;
        progress[48] = 0;
        progress[47] = 0;
        progress[46] = 0;
        progress[45] = 0;
        // Level slots come in triples from here down: stars -2880, time 1440000000 and score 0,
        // for every level from lev_5_3 down to lev_1_2.
        progress[44] = -2880;
        progress[43] = 1440000000;
        progress[42] = 0;
        progress[41] = -2880;
        progress[40] = 1440000000;
        progress[39] = 0;
        progress[38] = -2880;
        progress[37] = 1440000000;
        progress[36] = 0;
        progress[35] = -2880;
        progress[34] = 1440000000;
        progress[33] = 0;
        progress[32] = -2880;
        progress[31] = 1440000000;
        progress[30] = 0;
        progress[29] = -2880;
        progress[28] = 1440000000;
        progress[27] = 0;
        progress[26] = -2880;
        progress[25] = 1440000000;
        progress[24] = 0;
        progress[23] = -2880;
        progress[22] = 1440000000;
        progress[21] = 0;
        progress[20] = -2880;
        progress[19] = 1440000000;
        progress[18] = 0;
        progress[17] = -2880;
        progress[16] = 1440000000;
        progress[15] = 0;
        progress[14] = -2880;
        progress[13] = 1440000000;
        progress[12] = 0;
        progress[11] = -2880;
        progress[10] = 1440000000;
        progress[9] = 0;
        progress[8] = -2880;
        progress[7] = 1440000000;
        progress[6] = 0;
        progress[5] = -2880;
        progress[4] = 1440000000;
        progress[3] = 0;
        // lev_1_1 is the one exception to the triple pattern: its stars slot starts at 0 instead
        // of -2880, while its time and score follow the same pattern as the other levels.
        progress[2] = 0;
        progress[1] = 1440000000;
        progress[0] = 0;
    }
    
    public static int[] progress;
    /**
     * 45 entries, cleared by clearCounters; unlike progress they have no save key and do not carry
     * over between runs.
     */
    public static int[] counters;
    /**
     * Set only by unlockAll, and only after all of its updates returned normally.
     */
    public static boolean allUnlocked = false;
    
    public final static String[] saveKeys = 
    {
        "lev_1_1_score", "lev_1_1_time", "lev_1_1_stars",
        "lev_1_2_score", "lev_1_2_time", "lev_1_2_stars",
        "lev_1_3_score", "lev_1_3_time", "lev_1_3_stars",
        "lev_2_1_score", "lev_2_1_time", "lev_2_1_stars", 
        "lev_2_2_score", "lev_2_2_time", "lev_2_2_stars",
        "lev_2_3_score", "lev_2_3_time", "lev_2_3_stars",
        "lev_3_1_score", "lev_3_1_time", "lev_3_1_stars", 
        "lev_3_2_score", "lev_3_2_time", "lev_3_2_stars",
        "lev_3_3_score", "lev_3_3_time", "lev_3_3_stars",
        "lev_4_1_score", "lev_4_1_time", "lev_4_1_stars",
        "lev_4_2_score", "lev_4_2_time", "lev_4_2_stars", 
        "lev_4_3_score", "lev_4_3_time", "lev_4_3_stars",
        "lev_5_1_score", "lev_5_1_time", "lev_5_1_stars",
        "lev_5_2_score", "lev_5_2_time", "lev_5_2_stars",
        "lev_5_3_score", "lev_5_3_time", "lev_5_3_stars",
        
        "achievement_1", "achievement_2", "achievement_3", "achievement_4",
        "achievement_5", "achievement_6", "achievement_7", "achievement_8",
        "achievement_9", "achievement_10", "achievement_11", "achievement_12",
        "achievement_13", "achievement_14", "achievement_15", "achievement_16",
        "achievement_17", "achievement_18", "achievement_19", "achievement_20",
        "achievement_21", "achievement_22", "achievement_23", "achievement_24",
        "achievement_25",
      
        "g_current_world",
        "achievement_26",
        "g_total_alarm_clocks",
        "g_total_flour_hits",
        "g_total_thrown_out_enemies",
        "g_total_jelly_beans_collected",
        "achievement_27",
        "g_total_flours_thrown",
        "g_total_flours_missed",
        "g_total_jelly_beans_lost",
        "g_total_wake_ups", 
        "achievement_28",
        "g_dont_show_game_complete",
        "sfx_on",
        "music_on",
        "g_auto_help_first",
        "g_auto_help_last",
        "g_help_shown",
        "g_num_achievements",
        "sfx_vol",
        "mus_vol",
        "has_rated",
        "rate_us_displayed_cnt",
        "main_menu_enters_cnt",
        "_LOCAL_WALLET",
        "bonus_lvl_2_2",
        "bonus_lvl_3_2",
        "bonus_lvl_1_2",
        "bonus_lvl_4_2",
        "bonus_lvl_5_2"
    };

    public static void saveState()
    {     
        // new Integer boxes each value separately for each table, so the two tables hold distinct
        // objects with equal values.
        Hashtable persistent = new Hashtable();
        Hashtable lastLevel = new Hashtable();
        Hashtable mappings = new Hashtable();
        
        try
        {
        // Writing from progress[99] down mirrors loadPersisted; Hashtable does not keep insertion
        // order, so this order never reaches the record.
        persistent.put("bonus_lvl_5_2@1", new Integer(progress[99]));
        lastLevel.put("bonus_lvl_5_2@1", new Integer(progress[99]));
        persistent.put("bonus_lvl_4_2@1", new Integer(progress[98]));
        lastLevel.put("bonus_lvl_4_2@1", new Integer(progress[98]));
        persistent.put("bonus_lvl_1_2@1", new Integer(progress[97]));
        lastLevel.put("bonus_lvl_1_2@1", new Integer(progress[97]));
        persistent.put("bonus_lvl_3_2@1", new Integer(progress[96]));
        lastLevel.put("bonus_lvl_3_2@1", new Integer(progress[96]));
        persistent.put("bonus_lvl_2_2@1", new Integer(progress[95]));
        lastLevel.put("bonus_lvl_2_2@1", new Integer(progress[95]));
        persistent.put("_LOCAL_WALLET@1", new Integer(progress[94]));
        lastLevel.put("_LOCAL_WALLET@1", new Integer(progress[94]));
        persistent.put("main_menu_enters_cnt@1", new Integer(progress[93]));
        lastLevel.put("main_menu_enters_cnt@1", new Integer(progress[93]));
        persistent.put("rate_us_displayed_cnt@1", new Integer(progress[92]));
        lastLevel.put("rate_us_displayed_cnt@1", new Integer(progress[92]));
        persistent.put("has_rated@1", new Integer(progress[91]));
        lastLevel.put("has_rated@1", new Integer(progress[91]));
        persistent.put("mus_vol@1", new Integer(progress[90]));
        lastLevel.put("mus_vol@1", new Integer(progress[90]));
        persistent.put("sfx_vol@1", new Integer(progress[89]));
        lastLevel.put("sfx_vol@1", new Integer(progress[89]));
        persistent.put("g_num_achievements@1", new Integer(progress[88]));
        lastLevel.put("g_num_achievements@1", new Integer(progress[88]));
        persistent.put("g_help_shown@1", new Integer(progress[87]));
        lastLevel.put("g_help_shown@1", new Integer(progress[87]));
        persistent.put("g_auto_help_last@1", new Integer(progress[86]));
        lastLevel.put("g_auto_help_last@1", new Integer(progress[86]));
        persistent.put("g_auto_help_first@1", new Integer(progress[85]));
        lastLevel.put("g_auto_help_first@1", new Integer(progress[85]));
        persistent.put("music_on@1", new Integer(progress[84]));
        lastLevel.put("music_on@1", new Integer(progress[84]));
        persistent.put("sfx_on@1", new Integer(progress[83]));
        lastLevel.put("sfx_on@1", new Integer(progress[83]));
        persistent.put("g_dont_show_game_complete@1", new Integer(progress[82]));
        lastLevel.put("g_dont_show_game_complete@1", new Integer(progress[82]));
        persistent.put("achievement_28@1", new Integer(progress[81]));
        lastLevel.put("achievement_28@1", new Integer(progress[81]));
        persistent.put("g_total_wake_ups@1", new Integer(progress[80]));
        lastLevel.put("g_total_wake_ups@1", new Integer(progress[80]));
        persistent.put("g_total_jelly_beans_lost@1", new Integer(progress[79]));
        lastLevel.put("g_total_jelly_beans_lost@1", new Integer(progress[79]));
        persistent.put("g_total_flours_missed@1", new Integer(progress[78]));
        lastLevel.put("g_total_flours_missed@1", new Integer(progress[78]));
        persistent.put("g_total_flours_thrown@1", new Integer(progress[77]));
        lastLevel.put("g_total_flours_thrown@1", new Integer(progress[77]));
        persistent.put("achievement_27@1", new Integer(progress[76]));
        lastLevel.put("achievement_27@1", new Integer(progress[76]));
        persistent.put("g_total_jelly_beans_collected@1", new Integer(progress[75]));
        lastLevel.put("g_total_jelly_beans_collected@1", new Integer(progress[75]));
        persistent.put("g_total_thrown_out_enemies@1", new Integer(progress[74]));
        lastLevel.put("g_total_thrown_out_enemies@1", new Integer(progress[74]));
        persistent.put("g_total_flour_hits@1", new Integer(progress[73]));
        lastLevel.put("g_total_flour_hits@1", new Integer(progress[73]));
        persistent.put("g_total_alarm_clocks@1", new Integer(progress[72]));
        lastLevel.put("g_total_alarm_clocks@1", new Integer(progress[72]));
        persistent.put("achievement_26@1", new Integer(progress[71]));
        lastLevel.put("achievement_26@1", new Integer(progress[71]));
        persistent.put("g_current_world@1", new Integer(progress[70]));
        lastLevel.put("g_current_world@1", new Integer(progress[70]));
        persistent.put("achievement_25@1", new Integer(progress[69]));
        lastLevel.put("achievement_25@1", new Integer(progress[69]));
        persistent.put("achievement_24@1", new Integer(progress[68]));
        lastLevel.put("achievement_24@1", new Integer(progress[68]));
        persistent.put("achievement_23@1", new Integer(progress[67]));
        lastLevel.put("achievement_23@1", new Integer(progress[67]));
        persistent.put("achievement_22@1", new Integer(progress[66]));
        lastLevel.put("achievement_22@1", new Integer(progress[66]));
        persistent.put("achievement_21@1", new Integer(progress[65]));
        lastLevel.put("achievement_21@1", new Integer(progress[65]));
        persistent.put("achievement_20@1", new Integer(progress[64]));
        lastLevel.put("achievement_20@1", new Integer(progress[64]));
        persistent.put("achievement_19@1", new Integer(progress[63]));
        lastLevel.put("achievement_19@1", new Integer(progress[63]));
        persistent.put("achievement_18@1", new Integer(progress[62]));
        lastLevel.put("achievement_18@1", new Integer(progress[62]));
        persistent.put("achievement_17@1", new Integer(progress[61]));
        lastLevel.put("achievement_17@1", new Integer(progress[61]));
        persistent.put("achievement_16@1", new Integer(progress[60]));
        lastLevel.put("achievement_16@1", new Integer(progress[60]));
        persistent.put("achievement_15@1", new Integer(progress[59]));
        lastLevel.put("achievement_15@1", new Integer(progress[59]));
        persistent.put("achievement_14@1", new Integer(progress[58]));
        lastLevel.put("achievement_14@1", new Integer(progress[58]));
        persistent.put("achievement_13@1", new Integer(progress[57]));
        lastLevel.put("achievement_13@1", new Integer(progress[57]));
        persistent.put("achievement_12@1", new Integer(progress[56]));
        lastLevel.put("achievement_12@1", new Integer(progress[56]));
        persistent.put("achievement_11@1", new Integer(progress[55]));
        lastLevel.put("achievement_11@1", new Integer(progress[55]));
        persistent.put("achievement_10@1", new Integer(progress[54]));
        lastLevel.put("achievement_10@1", new Integer(progress[54]));
        persistent.put("achievement_9@1", new Integer(progress[53]));
        lastLevel.put("achievement_9@1", new Integer(progress[53]));
        persistent.put("achievement_8@1", new Integer(progress[52]));
        lastLevel.put("achievement_8@1", new Integer(progress[52]));
        persistent.put("achievement_7@1", new Integer(progress[51]));
        lastLevel.put("achievement_7@1", new Integer(progress[51]));
        persistent.put("achievement_6@1", new Integer(progress[50]));
        lastLevel.put("achievement_6@1", new Integer(progress[50]));
        persistent.put("achievement_5@1", new Integer(progress[49]));
        lastLevel.put("achievement_5@1", new Integer(progress[49]));
        persistent.put("achievement_4@1", new Integer(progress[48]));
        lastLevel.put("achievement_4@1", new Integer(progress[48]));
        persistent.put("achievement_3@1", new Integer(progress[47]));
        lastLevel.put("achievement_3@1", new Integer(progress[47]));
        persistent.put("achievement_2@1", new Integer(progress[46]));
        lastLevel.put("achievement_2@1", new Integer(progress[46]));
        persistent.put("achievement_1@1", new Integer(progress[45]));
        lastLevel.put("achievement_1@1", new Integer(progress[45]));
        persistent.put("lev_5_3_stars@1", new Integer(progress[44]));
        lastLevel.put("lev_5_3_stars@1", new Integer(progress[44]));
        persistent.put("lev_5_3_time@1", new Integer(progress[43]));
        lastLevel.put("lev_5_3_time@1", new Integer(progress[43]));
        persistent.put("lev_5_3_score@1", new Integer(progress[42]));
        lastLevel.put("lev_5_3_score@1", new Integer(progress[42]));
        persistent.put("lev_5_2_stars@1", new Integer(progress[41]));
        lastLevel.put("lev_5_2_stars@1", new Integer(progress[41]));
        persistent.put("lev_5_2_time@1", new Integer(progress[40]));
        lastLevel.put("lev_5_2_time@1", new Integer(progress[40]));
        persistent.put("lev_5_2_score@1", new Integer(progress[39]));
        lastLevel.put("lev_5_2_score@1", new Integer(progress[39]));
        persistent.put("lev_5_1_stars@1", new Integer(progress[38]));
        lastLevel.put("lev_5_1_stars@1", new Integer(progress[38]));
        persistent.put("lev_5_1_time@1", new Integer(progress[37]));
        lastLevel.put("lev_5_1_time@1", new Integer(progress[37]));
        persistent.put("lev_5_1_score@1", new Integer(progress[36]));
        lastLevel.put("lev_5_1_score@1", new Integer(progress[36]));
        persistent.put("lev_4_3_stars@1", new Integer(progress[35]));
        lastLevel.put("lev_4_3_stars@1", new Integer(progress[35]));
        persistent.put("lev_4_3_time@1", new Integer(progress[34]));
        lastLevel.put("lev_4_3_time@1", new Integer(progress[34]));
        persistent.put("lev_4_3_score@1", new Integer(progress[33]));
        lastLevel.put("lev_4_3_score@1", new Integer(progress[33]));
        persistent.put("lev_4_2_stars@1", new Integer(progress[32]));
        lastLevel.put("lev_4_2_stars@1", new Integer(progress[32]));
        // Same index rule as in loadPersisted: lev_4_2 has k = 10, so its time is read from
        // progress[3 * 10 + 1] = progress[31].
        persistent.put("lev_4_2_time@1", new Integer(progress[31]));
        lastLevel.put("lev_4_2_time@1", new Integer(progress[31]));
        persistent.put("lev_4_2_score@1", new Integer(progress[30]));
        lastLevel.put("lev_4_2_score@1", new Integer(progress[30]));
        persistent.put("lev_4_1_stars@1", new Integer(progress[29]));
        lastLevel.put("lev_4_1_stars@1", new Integer(progress[29]));
        persistent.put("lev_4_1_time@1", new Integer(progress[28]));
        lastLevel.put("lev_4_1_time@1", new Integer(progress[28]));
        persistent.put("lev_4_1_score@1", new Integer(progress[27]));
        lastLevel.put("lev_4_1_score@1", new Integer(progress[27]));
        persistent.put("lev_3_3_stars@1", new Integer(progress[26]));
        lastLevel.put("lev_3_3_stars@1", new Integer(progress[26]));
        persistent.put("lev_3_3_time@1", new Integer(progress[25]));
        lastLevel.put("lev_3_3_time@1", new Integer(progress[25]));
        persistent.put("lev_3_3_score@1", new Integer(progress[24]));
        lastLevel.put("lev_3_3_score@1", new Integer(progress[24]));
        persistent.put("lev_3_2_stars@1", new Integer(progress[23]));
        lastLevel.put("lev_3_2_stars@1", new Integer(progress[23]));
        persistent.put("lev_3_2_time@1", new Integer(progress[22]));
        lastLevel.put("lev_3_2_time@1", new Integer(progress[22]));
        persistent.put("lev_3_2_score@1", new Integer(progress[21]));
        lastLevel.put("lev_3_2_score@1", new Integer(progress[21]));
        persistent.put("lev_3_1_stars@1", new Integer(progress[20]));
        lastLevel.put("lev_3_1_stars@1", new Integer(progress[20]));
        persistent.put("lev_3_1_time@1", new Integer(progress[19]));
        lastLevel.put("lev_3_1_time@1", new Integer(progress[19]));
        persistent.put("lev_3_1_score@1", new Integer(progress[18]));
        lastLevel.put("lev_3_1_score@1", new Integer(progress[18]));
        persistent.put("lev_2_3_stars@1", new Integer(progress[17]));
        lastLevel.put("lev_2_3_stars@1", new Integer(progress[17]));
        persistent.put("lev_2_3_time@1", new Integer(progress[16]));
        lastLevel.put("lev_2_3_time@1", new Integer(progress[16]));
        persistent.put("lev_2_3_score@1", new Integer(progress[15]));
        lastLevel.put("lev_2_3_score@1", new Integer(progress[15]));
        persistent.put("lev_2_2_stars@1", new Integer(progress[14]));
        lastLevel.put("lev_2_2_stars@1", new Integer(progress[14]));
        persistent.put("lev_2_2_time@1", new Integer(progress[13]));
        lastLevel.put("lev_2_2_time@1", new Integer(progress[13]));
        persistent.put("lev_2_2_score@1", new Integer(progress[12]));
        lastLevel.put("lev_2_2_score@1", new Integer(progress[12]));
        persistent.put("lev_2_1_stars@1", new Integer(progress[11]));
        lastLevel.put("lev_2_1_stars@1", new Integer(progress[11]));
        persistent.put("lev_2_1_time@1", new Integer(progress[10]));
        lastLevel.put("lev_2_1_time@1", new Integer(progress[10]));
        persistent.put("lev_2_1_score@1", new Integer(progress[9]));
        lastLevel.put("lev_2_1_score@1", new Integer(progress[9]));
        persistent.put("lev_1_3_stars@1", new Integer(progress[8]));
        lastLevel.put("lev_1_3_stars@1", new Integer(progress[8]));
        persistent.put("lev_1_3_time@1", new Integer(progress[7]));
        lastLevel.put("lev_1_3_time@1", new Integer(progress[7]));
        persistent.put("lev_1_3_score@1", new Integer(progress[6]));
        lastLevel.put("lev_1_3_score@1", new Integer(progress[6]));
        persistent.put("lev_1_2_stars@1", new Integer(progress[5]));
        lastLevel.put("lev_1_2_stars@1", new Integer(progress[5]));
        persistent.put("lev_1_2_time@1", new Integer(progress[4]));
        lastLevel.put("lev_1_2_time@1", new Integer(progress[4]));
        persistent.put("lev_1_2_score@1", new Integer(progress[3]));
        lastLevel.put("lev_1_2_score@1", new Integer(progress[3]));
        persistent.put("lev_1_1_stars@1", new Integer(progress[2]));
        lastLevel.put("lev_1_1_stars@1", new Integer(progress[2]));
        persistent.put("lev_1_1_time@1", new Integer(progress[1]));
        lastLevel.put("lev_1_1_time@1", new Integer(progress[1]));
        persistent.put("lev_1_1_score@1", new Integer(progress[0]));
        lastLevel.put("lev_1_1_score@1", new Integer(progress[0]));
        
        }
        catch (Exception e)
        {
                // If progress is null the first read above throws; returning here leaves the
                // existing record and store untouched instead of writing empty tables.
                return;
        }
        
        
        try
        {
            // An exception from this store is ignored, and the mappings store and the record write
            // below still run.
            SolonGame.variableStore.store(lastLevel, false);
        }
        catch (Exception e)
        {
                ;
        }
        
        try
        {
            SolonGame.variableStore.store(mappings, true);
        }
        catch (Exception e)
        {
                ;
        }
        
        try
        {
            // toBytes masks with a seed from the current time, so saving the same progress twice
            // writes different bytes that read back to the same table; this record is what
            // loadPersisted picks up on the next start.
            PlatformService.writeRecord("PersistentVariablesRecord", GameProgress.toBytes(persistent));
        }
        catch (Exception e)
        {
                ;
        }
    }
    
    /**
     * Deletes the stored record only; progress in memory keeps its values, so a later saveState
     * writes the record again with them. Resetting in-memory values too takes setDefaults or
     * initAll, whose loadPersisted then finds no record and keeps the defaults.
     */
    public static void clearSave()
    {     
        PlatformService.deleteRecord("PersistentVariablesRecord");
        stub();
    }

    /**
     * Writes 0 to each of the 45 counters from index 44 down. counters must already be allocated
     * by loadLevelData, since a null array throws a NullPointerException here that this method
     * does not catch.
     */
    public static final void clearCounters() {
        counters[44] = 0;
        counters[43] = 0;
        counters[42] = 0;
        counters[41] = 0;
        counters[40] = 0;
        counters[39] = 0;
        counters[38] = 0;
        counters[37] = 0;
        counters[36] = 0;
        counters[35] = 0;
        counters[34] = 0;
        counters[33] = 0;
        counters[32] = 0;
        counters[31] = 0;
        counters[30] = 0;
        counters[29] = 0;
        counters[28] = 0;
        counters[27] = 0;
        counters[26] = 0;
        counters[25] = 0;
        counters[24] = 0;
        counters[23] = 0;
        counters[22] = 0;
        counters[21] = 0;
        counters[20] = 0;
        counters[19] = 0;
        counters[18] = 0;
        counters[17] = 0;
        counters[16] = 0;
        counters[15] = 0;
        counters[14] = 0;
        counters[13] = 0;
        counters[12] = 0;
        counters[11] = 0;
        counters[10] = 0;
        counters[9] = 0;
        counters[8] = 0;
        counters[7] = 0;
        counters[6] = 0;
        counters[5] = 0;
        counters[4] = 0;
        counters[3] = 0;
        counters[2] = 0;
        counters[1] = 0;
        counters[0] = 0;
     }

}
