#!/usr/bin/env python3
"""Writes the placeholder art and sounds the listing names into src/main/assets. Run from anywhere.

images/<id>.png: a solid block per frame of listing.FRAMES (its size), a colour per kind, and a word
on the buttons and switches. fonts/<id>.png: the 16-column atlas of 8x12 cells (chars 32..127) that
listing.GLYPHS cuts, simple block glyphs drawn from a 3x5 pattern. sounds/<n>.bin: per sound row a
0.1 s tone as raw 16-bit little-endian stereo PCM at 22050 Hz (what SampleMixer plays).
"""
import math
import os
import struct
import sys
import zlib

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from listing import FRAMES, MAP  # noqa: E402

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '../../src/main/assets')

# type: (colour, word)
KINDS = {652: ((30, 40, 90), 'LOADING'), 651: ((80, 200, 80), ''), 658: ((110, 50, 140), 'SPLASH'),
         650: ((240, 150, 30), 'PROMO'), 659: ((200, 60, 60), 'PLAY'), 578: ((200, 60, 60), 'BACK'),
         570: ((60, 120, 200), 'SOUND'), 571: ((60, 160, 200), 'MUSIC')}
# Level select: levels button, level select, help, help page, world row, level cell, stars marker
KINDS.update({574: ((200, 60, 60), 'LEVELS'), 561: ((20, 60, 40), ''), 557: ((40, 40, 60), 'HELP'),
              540: ((70, 70, 110), 'PAGE'), 560: ((30, 90, 60), 'WORLD'), 572: ((220, 200, 80), 'LEVEL'),
              623: ((250, 230, 40), 'STARS')})
KINDS.update({118: ((230, 200, 60), 'P'), 313: ((120, 40, 40), 'E')})  # player, enemy
# the results buttons Menu, Retry and Next, then the same pressed
KINDS.update({700 + i: (colour, word) for i, (colour, word) in enumerate(
    [((200, 60, 60), w) for w in ('MENU', 'RETRY', 'NEXT')] + [((110, 30, 30), w) for w in ('MENU', 'RETRY', 'NEXT')])})

# 3x5 glyphs, rows top down; lower case draws as upper case, any other char as a full block.
GLYPH = dict(zip('ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,:!?-+/%\'()=', '''
010101111101101 110101110101110 011100100100011 110101101101110 111100110100111 111100110100100
011100101101011 101101111101101 111010010010111 001001001101010 101101110101101 100100100100111
101111111101101 110101101101101 010101101101010 110101110100100 010101101110011 110101110101101
011100010001110 111010010010010 101101101101111 101101101101010 101101111111101 101101010101101
101101010010010 111001010100111 111101101101111 010110010010111 110001010100111 110001010001110
101101111001001 111100110001110 011100111101111 111001010010010 111101111101111 111101111001110
000000000000010 000000000010100 000010000010000 010010010000010 110001010000010 000000111000000
000010111010000 001001010100100 101001010100101 010010000000000 010100100100010 010001001001010
000111000111000'''.split()))


def pattern(c):
    c = c.upper()
    return GLYPH.get(c, '' if c == ' ' else '1' * 15)


def png(path, w, h, pixels):
    """pixels: a list of h rows of w (r, g, b, a) tuples."""
    raw = b''.join(b'\0' + bytes(v for p in row for v in p) for row in pixels)

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


def text(pixels, word, x, y, scale, colour):
    for i, c in enumerate(word):
        for bit, on in enumerate(pattern(c)):
            for dy in range(scale):
                for dx in range(scale):
                    if on == '1':
                        pixels[y + bit // 3 * scale + dy][x + (i * 4 + bit % 3) * scale + dx] = colour


for image, tx, ty, w, h, ox, oy in FRAMES:
    colour, word = KINDS[image]
    dark = tuple(v // 2 for v in colour) + (255,)
    pixels = [[dark if min(x, y, w - 1 - x, h - 1 - y) < 2 else colour + (255,) for x in range(w)]
              for y in range(h)]
    scale = min((w - 8) // max(1, 4 * len(word) - 1), (h - 8) // 5)
    if word and scale > 0:
        text(pixels, word, (w - (4 * len(word) - 1) * scale) // 2, (h - 5 * scale) // 2, scale,
             (255, 255, 255, 255))
    png(os.path.join(OUT, 'images/%d.png' % image), w, h, pixels)

atlas = [[(0, 0, 0, 0)] * 128 for y in range(72)]
for c in range(32, 127):
    text(atlas, chr(c), (c - 32) % 16 * 8 + 1, (c - 32) // 16 * 12 + 1, 2, (255, 255, 255, 255))
for font in sorted({row[0] for row in MAP[94][1]}):
    png(os.path.join(OUT, 'fonts/%d.png' % font), 128, 72, atlas)

for kind, n, size in MAP[101][1]:
    hz, frames = 220 * 2 ** (n / 12), 2205
    wave = (int(8000 * (1 - i / frames) * math.sin(2 * math.pi * hz * i / 22050)) for i in range(frames))
    pcm = b''.join(struct.pack('<hh', s, s) for s in wave)
    os.makedirs(os.path.join(OUT, 'sounds'), exist_ok=True)
    with open(os.path.join(OUT, 'sounds/%d.bin' % n), 'wb') as f:
        f.write(pcm)
