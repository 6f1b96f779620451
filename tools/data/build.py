#!/usr/bin/env python3
"""Writes src/main/assets/data/{levels,data,strings}.bin from listing.py. Run from anywhere."""
import os
import struct
import sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from listing import LEVELS, DATA, STRINGS  # noqa: E402

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '../../src/main/assets/data')


def element(value, leaf):
    """One readArray element: a list is an int16 length then its elements; a number a leaf."""
    if isinstance(value, list):
        return struct.pack('>h', len(value)) + b''.join(element(v, leaf) for v in value)
    return struct.pack('>' + leaf, value)


def section(rows, leaf):
    return struct.pack('>h', len(rows)) + b''.join(element(r, leaf) for r in rows)


def write(name, data):
    with open(os.path.join(OUT, name), 'wb') as f:
        f.write(data)


os.makedirs(OUT, exist_ok=True)
write('levels.bin', section(LEVELS, 'h'))
write('data.bin', b''.join(section([table.get(i, ('', []))[1] for i in range(count)], leaf)
                           for table, count, leaf in DATA))
# Header: keys t1 = t2 = 0, shift 0, seed 0, so the key stream is 0 and the body is plain.
body = [struct.pack('>h', len(s)) + s.encode('UTF-8') for s in STRINGS]
write('strings.bin', bytes(25) + struct.pack('>hh', len(STRINGS), 5) + b'UTF-8' + b''.join(body))
