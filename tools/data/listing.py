# Readable listing of the bundled data; build.py writes src/main/assets/data/*.bin from it.
#
# Format (Settings.readArray): every (sub)array is a signed 16-bit length, then its elements;
# leaves are int16 (short tables) or int32 (int tables), big-endian. levels.bin is one section,
# data.bin six (map, tile, sprite, anim, path, script), each an int16 count then its elements.
# An index not listed in a section is written as an empty array. Units: 2880 = 1 logical pixel.
import math

# levels.bin: levelData[screen], screens 0..24, as LevelBuilder.build reads them:
#   [world width px, world height px, then per object: type, x px, y px, anim (-1 the type's), mirrored 0/1]
# objects in file order, each on top of the ones before. The start (GameScreen) shows 0, the loading
# screen; its timer 88 / refreshTimers or timer 87 show 2; the splash screens' timer 86 shows the next
# index, 2 -> 3 -> 4, the main menu (showScreen(4, ..., true)). From the menu launchMission shows 6
# (help, while progress[87] is 0) or 10 + counters[12] / 2880, the 15 levels 10..24 (startSelectedLevel:
# 10 + (world-1)*3 + (level-1)); 7 after a lost day (timer 48), 8 game complete. Types 570, 571, 578,
# 652, 658 and 659 are named by no code (LevelBuilder's tables give them their handlers and variables).
def obj(kind, x, y):
    return [kind, x, y, -1, 0]

SCREENS = {
    0: obj(651, 192, 200) + obj(652, 0, 0),             # loading: bar piece, loading screen (timer 88)
    2: obj(658, 0, 0),                                  # splash: promotion 650, timer 86 -> 3
    3: obj(658, 0, 0),                                  # second splash: timer 86 -> 4
    4: obj(659, 156, 108) + obj(570, 10, 210) + obj(571, 332, 210),  # menu: play, sound, music (570 sfx_on, 571 music_on)
    6: obj(578, 156, 200),                              # help: back to the menu
    # The first level (cell 1-1, startSelectedLevel's 10 + counters[12] / 2880 with
    # counters[12] 0): the player, an enemy, and the back button to the menu (as on the help screen).
    10: obj(118, 60, 150) + obj(313, 250, 150) + obj(578, 300, 10),
}
WORLDS = {10: [800, 240]}                               # the level is two views wide
LEVELS = [WORLDS.get(screen, [400, 240]) + SCREENS.get(screen, []) for screen in range(25)]

# mapData[0], the types: {type: (tileData template, image, width px, height px, spriteData or -1,
# default anim)}. From the code's direct SpriteObject.obtainPositioned(tileData[t], image, anim, w, h,
# ..., spriteData[p]) calls, whose image is the type; the types only LevelBuilder creates get the
# next free templates, the anim their create calls pass (0 when they pass none) and 32x32 (no size
# in the code); the start screens' types (no code names them) sizes of their kind.
DIRECT = {508: (554, 44, 20, -1, 16), 512: (543, 52, 20, -1, 16), 535: (549, 36, 18, -1, 13),
          536: (545, 38, 18, -1, 13), 537: (546, 30, 46, -1, 58), 544: (551, 38, 18, -1, 13),
          550: (521, 26, 25, -1, 46), 551: (523, 74, 28, -1, 13), 554: (529, 74, 28, -1, 13),
          555: (526, 74, 28, -1, 13), 559: (556, 274, 50, -1, 13), 565: (558, 40, 40, -1, 13),
          569: (35, 36, 10, -1, 57), 588: (544, 30, 28, -1, 57), 589: (34, 16, 18, -1, 56),
          591: (563, 44, 20, -1, 65), 595: (564, 36, 24, -1, 24), 598: (552, 18, 14, -1, 69),
          601: (37, 80, 76, -1, 13), 623: (36, 47, 18, -1, 70), 631: (23, 13, 13, -1, 17),
          635: (21, 88, 24, 3, 72), 637: (22, 88, 24, 3, 72), 640: (15, 58, 20, 3, 72),
          643: (16, 58, 20, 3, 72), 644: (17, 58, 20, 3, 72), 654: (6, 21, 9, -1, 2),  # 635-644 hub dialogs
          662: (2, 138, 32, -1, 2), 664: (1, 72, 72, -1, 2), 666: (0, 196, 46, -1, 2)}
# 13 button, 117 reward, 478 level widget, 560 world row, 572 level cell, 650 splash promotion, 660
# achievement popup
CREATED = {13: 10, 117: 20, 478: 0, 500: 23, 505: 54, 533: 64, 539: 65, 540: 0, 542: 0, 543: 24,
           545: 13, 546: 13, 549: 0, 552: 0, 553: 0, 560: 41, 572: 61, 587: 60, 590: 56, 594: 13,
           599: 0, 610: 0, 611: 0, 612: 0, 615: 0, 617: 17, 618: 13, 619: 71, 621: 0, 622: 13,
           624: 68, 626: 0, 627: 0, 632: 0, 634: 72, 638: 72, 639: 0, 641: 0, 642: 2, 645: 2,
           646: 50, 647: 0, 649: 0, 650: 2, 653: 73, 655: 2, 656: 2, 660: 41, 661: 0, 663: 0}
# start screens' types: (template types, width, height, spriteData or -1); a type before its parent
# (13 button, 14 audio switch), since applyTypeSettings runs last type first. Buttons and switches
# have a body (spriteData 3, as the hub dialogs), which the frames they draw are shown on.
START = {570: ([570, 14], 58, 20, 3), 571: ([571, 14], 58, 20, 3),   # sound / music switch
         578: ([578, 13], 88, 24, 3), 659: ([659, 13], 88, 24, 3),   # back / play button
         651: ([651], 16, 16, -1), 652: ([652], 400, 240, -1),       # loading bar piece, loading screen
         658: ([658], 400, 240, -1)}                                 # splash screen
# The level's types: the player (118: the group TileScheduler's hits act on; 520 its body,
# which group-313 enemies touch in processMoves; 116 the group a press or drag centres on the touch)
# and an enemy (313).
START.update({118: ([118, 520, 116], 32, 32, -1), 313: ([313], 32, 32, -1)})
TEMPLATES = {row[0]: [t] for t, row in DIRECT.items()}
free = (i for i in range(586) if i not in TEMPLATES)
TYPES = {t: (row[0], t) + row[1:] for t, row in DIRECT.items()}
for t, (kinds, w, h, params, anim) in [(t, ([t], 32, 32, -1, a)) for t, a in CREATED.items()] + \
        [(t, row + (0,)) for t, row in START.items()]:
    index = next(free)
    TEMPLATES[index] = kinds
    TYPES[t] = (index, t, w, h, params, anim)
# Achievements and rate-us: the reward 117 and the achievement popup 660 draw frames
# (drawObject), which are shown on a body (spriteData 3, as the buttons).
for t in (117, 660):
    TYPES[t] = TYPES[t][:4] + (3,) + TYPES[t][5:]
# The wallet: type 19, the wallet counter (the group addCounter and setCounterValue walk).
index = next(free)
TEMPLATES[index] = [19]
TYPES[19] = (index, 19, 32, 32, -1, 0)
# Rate-us: type 620, the rate-us dialog (handleBack and onNextPressed walk its group).
index = next(free)
TEMPLATES[index] = [620]
TYPES[620] = (index, 620, 32, 32, -1, 0)

# World and level select, help on first play. Types named by no
# code: 574 the menu's levels button (launchMission nextTime 20160 loads screen 9), 561 the level
# select (buildRounds), 557 the help screen (resolveDayEvents). The world rows 560 and level cells 572
# have a body (updateAppearance and updateTimeSlots set its parts): a row is a page (shiftBranch moves
# it by the controller's spacing), fillTimeline sets three cells 44 px above its bottom.
SELECT = {574: ([574, 13], 88, 24, 3), 561: ([561, 18], 400, 240, -1), 557: ([557], 400, 240, -1)}
for t, row in SELECT.items():
    index = next(free)
    TEMPLATES[index] = row[0]
    TYPES[t] = (index, t) + row[1:] + (0,)
TYPES[560] = TYPES[560][:2] + (400, 240, 3) + TYPES[560][5:]
TYPES[572] = TYPES[572][:2] + (64, 48, 3) + TYPES[572][5:]
TYPES[540] = TYPES[540][:2] + (400, 190) + TYPES[540][4:]        # help page, above the back button
SCREENS[4] = SCREENS[4] + obj(574, 156, 150)                    # menu: levels
SCREENS[9] = obj(561, 0, 0) + obj(578, 156, 8)                  # level select: grid, back
SCREENS[6] = obj(557, 0, 0) + SCREENS[6]                        # help: first page, back
SCREENS[8] = obj(578, 156, 200)                                 # game complete: back to the menu
LEVELS[4], LEVELS[9], LEVELS[6], LEVELS[8] = ([400, 240] + SCREENS[k] for k in (4, 9, 6, 8))

# Screen 7 (the results after a lost level, timer 48): 479, whose create handler is
# scheduleFrame (the one code naming 479, whose group it walks); the buttons it makes are type 13,
# given a body and the size of the other buttons, so that their frames show.
index = next(free)
TEMPLATES[index] = [479]
TYPES[479] = (index, 479, 400, 240, -1, 0)
TYPES[13] = TYPES[13][:2] + (88, 24, 3) + TYPES[13][5:]
SCREENS[7] = obj(479, 0, 0)
LEVELS[7] = [400, 240] + SCREENS[7]

# Pictures of the types the start screens draw (and the splash promotion 650 they make): one frame
# each, the whole image images/<type>.png at 2 design pixels per logical pixel. pathData[1] rows
# {image, texX, texY, width, height, offsetX, offsetY}; mapData[95] and scriptData[0] an empty row
# per frame. Effects {anim << 16 | image, width, height} (mapData[96]) with their frame (pathData[0])
# for the anims these objects show: their type's own, and those applyStatusIcon (play 137, back 10)
# and updateSwitchSprite (sound 6/7, music 8/9) draw. Bounds.draw shows the type's own for the rest.
DRAWN = [652, 651, 658, 650, 659, 570, 571, 578]
DRAWN += [574, 561, 557, 540, 560, 572, 623]  # levels button, select, help, grid
DRAWN += [118, 313]  # the player and the enemy
FRAMES = [[t, 0, 0, 2 * TYPES[t][2], 2 * TYPES[t][3], 0, 0] for t in DRAWN]
SHOWN = {652: [], 651: [], 658: [], 650: [], 659: [137], 570: [6, 7], 571: [8, 9], 578: [10]}
# Level select: the levels button's applyStatusIcon frame 10; a row's world (notifyPhaseChange 49,
# 131-134); a cell open (61) or locked (157, updateAppearance); its stars marker (applyStatusIcon 70 ...)
SHOWN.update({574: [10], 561: [], 557: [], 540: [], 560: [49, 131, 132, 133, 134], 572: [157],
              623: [2, 175, 176, 177, 178]})
SHOWN.update({118: [], 313: []})  # the player and the enemy
EFFECTS = [(anim << 16 | t, frame) for frame, t in enumerate(DRAWN) for anim in [TYPES[t][5]] + SHOWN[t]]
# The results buttons (type 13) show a picture per frame applyStatusIcon (Menu 135, Retry
# 136, Next 137) and applyAltStatusIcon (pressed: 142, 143, 144) draw, images 700 to 705.
for anim, image in zip([135, 136, 137, 142, 143, 144], range(700, 706)):
    EFFECTS.append((anim << 16 | 13, len(FRAMES)))
    FRAMES.append([image, 0, 0, 2 * TYPES[13][2], 2 * TYPES[13][3], 0, 0])

# data.bin section 1, mapData (int[][] each, count 102): {index: (word, rows)}
MAP = {
    0: ('types', [list(TYPES.get(t, ())) for t in range(667)]),
    6: ('body', []), 7: ('body', []), 8: ('body', []),      # Body.setData of SU.24's buttons
    10: ('body', []), 11: ('body', []),
    90: ('strids', []),                                   # GameResources.getString id table
    # touch box layouts {id, x, y, w, h}: ViewportManager takes the one nearest 690/2880 inch
    92: ('touch', [[k, 0, 0, s * 2880, s * 2880] for k, s in enumerate([8, 12, 16, 20, 24, 32, 40])]),
    94: ('fonts', [[0, 8, 32, 12] for font in range(33)]),  # {image id, space, tab, line height}
    95: ('frames', [[] for f in FRAMES]), 96: ('effects', [[key] + FRAMES[f][3:5] for key, f in EFFECTS]),
    97: ('animtimes', []), 98: ('animparts', []),
    99: ('anims', []),
    100: ('res', [[800, 480, 2]]),                        # {width, height, scale}
    101: ('sounds', [[5, n, 0] for n in range(31)]),      # {kind 5 = mixer, file sounds/<n>.bin, size}
}

# Font glyphs: chars 33..126 in a 16-column atlas of 8x12 cells starting at char 32 (fonts/0.png,
# 128x72). Row: {char, yOffset, texX, xOffset, advance, texY, crop left, top, right, bottom}.
# Space and tab have no glyph (their widths come from the fonts row).
GLYPHS = [[c, 0, (c - 32) % 16 * 8, 0, 8, (c - 32) // 16 * 12, 0, 0, 8, 12] for c in range(33, 127)]

# section 2, tileData (short[] each, count 587): the templates above, each the type ids of a new
# sprite; 586 the sine table.
TILE = {i: ('template', kinds) for i, kinds in TEMPLATES.items()}
TILE[586] = ('sin', [round(1000 * math.sin(math.radians(d))) for d in range(360)])  # x1000

# section 3, spriteData (int[] each, count 73)
HANDLERS = [18, 45, 54, 55, 56, 118, 478, 572, 620, 621, 626, 632, 646, 647, 660]
TABLES = [317, 455, 498, 500]
# touch phases per first type id (1 press, 4 release, 8 click), from TouchTracker's cases
TOUCH = {13: 13, 14: 13, 15: 13, 16: 13, 17: 13, 114: 1, 132: 1, 558: 13, 572: 13, 580: 13,
         618: 13, 622: 13, 635: 4, 636: 5, 637: 4, 640: 4, 643: 4, 644: 4, 646: 5, 650: 1, 657: 1,
         570: 13, 571: 13, 578: 13, 659: 13}  # start screens' buttons and switches (first type)
TOUCH[574] = 13  # the levels button
SPRITE = {
    3: ('params', []), 6: ('style', []), 22: ('style', []), 23: ('style', []),  # Body data
    68: ('atan', [round(1000 * math.degrees(math.atan(i / 100))) for i in range(101)]),  # x1000
    69: ('height', []),
    71: ('touch', [TOUCH.get(t, 0) for t in range(13, 667)]),  # indexed by type - 13
    # group flags per type 0..666: 1 init, 2 group list, 0x10 scheduler (all types),
    # 8 SpriteManager handler, 0x20 index tables
    72: ('groups', [0x13 | (8 if t in HANDLERS else 0) | (0x20 if t in TABLES else 0)
                    for t in range(667)]),
}

# section 4, animData (int[][][] each, count 3): layouts, glyphs per font (33), anim frames
ANIM = {0: ('layouts', []), 1: ('glyphs', [GLYPHS] * 33), 2: ('animframes', [])}
# section 5, pathData (short[][] each, count 3): effect parts, frame rows, sprite sets
PATH = {0: ('effparts', [[f] for key, f in EFFECTS]), 1: ('frames', FRAMES), 2: ('sets', [])}
# section 6, scriptData (short[][][] each, count 2): frame sprites, anim part maps
SCRIPT = {0: ('framesprites', [[] for f in FRAMES]), 1: ('partmaps', [])}

DATA = [(MAP, 102, 'i'), (TILE, 587, 'h'), (SPRITE, 73, 'i'), (ANIM, 3, 'i'), (PATH, 3, 'h'),
        (SCRIPT, 2, 'h')]

# strings.bin: GameResources.strings; the code reads indices up to 369. Own labels "s<index>".
STRINGS = ['s%d' % i for i in range(370)]
