# Readable listing of the bundled data; build.py writes src/main/assets/data/*.bin from it.
#
# Format (Settings.readArray): every (sub)array is a signed 16-bit length, then its elements;
# leaves are int16 (short tables) or int32 (int tables), big-endian. levels.bin is one section,
# data.bin six (map, tile, sprite, anim, path, script), each an int16 count then its elements.
# An index not listed in a section is written as an empty array. Units: 2880 = 1 logical pixel.
import math

# levels.bin: levelData[screen], screens 0..24 (2 after loading, 4 main menu, 6 help, 8 game
# complete, 10 + (world-1)*3 + (level-1) the 15 levels). The level builder reads a level as
#   [world width px, world height px, then per object: type, x px, y px]
# objects in order of depth (first is lowest). No screen lists an object yet.
LEVELS = [[400, 240] for screen in range(25)]

# data.bin section 1, mapData (int[][] each, count 102): {index: (word, rows)}
MAP = {
    6: ('body', []), 7: ('body', []), 8: ('body', []),      # Body.setData of SU.24's buttons
    10: ('body', []), 11: ('body', []),
    90: ('strids', []),                                   # GameResources.getString id table
    # touch box layouts {id, x, y, w, h}: ViewportManager takes the one nearest 690/2880 inch
    92: ('touch', [[k, 0, 0, s * 2880, s * 2880] for k, s in enumerate([8, 12, 16, 20, 24, 32, 40])]),
    94: ('fonts', [[0, 8, 32, 12] for font in range(33)]),  # {image id, space, tab, line height}
    95: ('frames', []), 96: ('effects', []), 97: ('animtimes', []), 98: ('animparts', []),
    99: ('anims', []),
    100: ('res', [[800, 480, 2]]),                        # {width, height, scale}
    101: ('sounds', [[5, n, 0] for n in range(31)]),      # {kind 5 = mixer, file sounds/<n>.bin, size}
}

# Font glyphs: chars 33..126 in a 16-column atlas of 8x12 cells starting at char 32 (fonts/0.png,
# 128x72). Row: {char, yOffset, texX, xOffset, advance, texY, crop left, top, right, bottom}.
# Space and tab have no glyph (their widths come from the fonts row).
GLYPHS = [[c, 0, (c - 32) % 16 * 8, 0, 8, (c - 32) // 16 * 12, 0, 0, 8, 12] for c in range(33, 127)]

# section 2, tileData (short[] each, count 587): templates, the type ids of a new sprite,
# {index: type} as the scripts create them; 586 the sine table.
TEMPLATES = {0: 666, 1: 664, 2: 662, 6: 654, 15: 640, 16: 643, 17: 644, 21: 635, 22: 637,
             23: 631, 34: 589, 35: 569, 36: 623, 37: 601, 521: 550, 523: 551, 526: 555,
             529: 554, 543: 512, 544: 588, 545: 536, 546: 537, 549: 535, 551: 544, 554: 508,
             556: 559, 558: 565, 563: 591, 564: 595}
TILE = {i: ('template', [t]) for i, t in TEMPLATES.items()}
TILE[586] = ('sin', [round(1000 * math.sin(math.radians(d))) for d in range(360)])  # x1000

# section 3, spriteData (int[] each, count 73)
HANDLERS = [18, 45, 54, 55, 56, 118, 478, 572, 620, 621, 626, 632, 646, 647, 660]
TABLES = [317, 455, 498, 500]
# touch phases per first type id (1 press, 4 release, 8 click), from TouchTracker's cases
TOUCH = {13: 13, 14: 13, 15: 13, 16: 13, 17: 13, 114: 1, 132: 1, 558: 13, 572: 13, 580: 13,
         618: 13, 622: 13, 635: 4, 636: 5, 637: 4, 640: 4, 643: 4, 644: 4, 646: 5, 650: 1, 657: 1}
SPRITE = {
    3: ('params', []), 6: ('style', []), 22: ('style', []), 23: ('style', []),  # Body data
    68: ('atan', [round(1000 * math.degrees(math.atan(i / 100))) for i in range(101)]),  # x1000
    69: ('height', []),
    71: ('touch', [TOUCH.get(t, 0) for t in range(13, 658)]),  # indexed by type - 13
    # group flags per type 0..666: 1 init, 2 group list, 0x10 scheduler (all types),
    # 8 SpriteManager handler, 0x20 index tables
    72: ('groups', [0x13 | (8 if t in HANDLERS else 0) | (0x20 if t in TABLES else 0)
                    for t in range(667)]),
}

# section 4, animData (int[][][] each, count 3): layouts, glyphs per font (33), anim frames
ANIM = {0: ('layouts', []), 1: ('glyphs', [GLYPHS] * 33), 2: ('animframes', [])}
# section 5, pathData (short[][] each, count 3): effect parts, frame rows, sprite sets
PATH = {0: ('effparts', []), 1: ('frames', []), 2: ('sets', [])}
# section 6, scriptData (short[][][] each, count 2): frame sprites, anim part maps
SCRIPT = {0: ('framesprites', []), 1: ('partmaps', [])}

DATA = [(MAP, 102, 'i'), (TILE, 587, 'h'), (SPRITE, 73, 'i'), (ANIM, 3, 'i'), (PATH, 3, 'h'),
        (SCRIPT, 2, 'h')]

# strings.bin: GameResources.strings; the code reads indices up to 369. Own labels "s<index>".
STRINGS = ['s%d' % i for i in range(370)]
