/*
 * Declares the index tables as static final IntMaps shared across the program. The class holds no
 * logic, and each map keeps its entries until SpriteManager.removeSprite or the code that fills it
 * takes them out. Fields that share a type id are that type's tables, listed together: group118i
 * to group118q are type 118's nine, and group455e to group455g are type 455's three.
 */
package app.schedule;

import app.core.IntMap;

/**
 * Index tables of the sprite types whose groupFlags have bit 0x20. Each table holds one entry per
 * instance, keyed by its slot, and a type may own several: the name is the type id followed by a
 * running letter. SpriteManager.removeSprite frees the removed sprite's entry in every table of
 * each of its types.
 */
public final class GroupTables
{
    /**
     * The running letter continues across the whole class (a, b, then c for type 498) instead of
     * restarting per type, so the letter alone never tells which type a table belongs to. After z
     * it goes on with capital letters and then with two-letter suffixes.
     */
    public static final IntMap group317a = new IntMap();
    public static final IntMap group317b = new IntMap();
    public static final IntMap group498c = new IntMap();
    public static final IntMap group500d = new IntMap();
    public static final IntMap group455e = new IntMap();
    public static final IntMap group455f = new IntMap();
    public static final IntMap group455g = new IntMap();
    public static final IntMap group509h = new IntMap();
    /**
     * Nine tables for type 118, more than any other type here.
     */
    public static final IntMap group118i = new IntMap();
    public static final IntMap group118j = new IntMap();
    public static final IntMap group118k = new IntMap();
    public static final IntMap group118l = new IntMap();
    public static final IntMap group118m = new IntMap();
    public static final IntMap group118n = new IntMap();
    public static final IntMap group118o = new IntMap();
    public static final IntMap group118p = new IntMap();
    public static final IntMap group118q = new IntMap();
    public static final IntMap group369r = new IntMap();
    public static final IntMap group369s = new IntMap();
    public static final IntMap group369t = new IntMap();
    public static final IntMap group524u = new IntMap();
    public static final IntMap group532v = new IntMap();
    public static final IntMap group533w = new IntMap();
    public static final IntMap group537x = new IntMap();
    public static final IntMap group449y = new IntMap();
    public static final IntMap group378z = new IntMap();
    public static final IntMap group378A = new IntMap();
    public static final IntMap group378B = new IntMap();
    public static final IntMap group120C = new IntMap();
    public static final IntMap group120D = new IntMap();
    public static final IntMap group556E = new IntMap();
    public static final IntMap group556F = new IntMap();
    public static final IntMap group121G = new IntMap();
    public static final IntMap group121H = new IntMap();
    public static final IntMap group121I = new IntMap();
    /**
     * Types 563 and 564 follow with five and six tables, the next largest sets.
     */
    public static final IntMap group563J = new IntMap();
    public static final IntMap group563K = new IntMap();
    public static final IntMap group563L = new IntMap();
    public static final IntMap group563M = new IntMap();
    public static final IntMap group563N = new IntMap();
    public static final IntMap group564O = new IntMap();
    public static final IntMap group564P = new IntMap();
    public static final IntMap group564Q = new IntMap();
    public static final IntMap group564R = new IntMap();
    public static final IntMap group564S = new IntMap();
    public static final IntMap group564T = new IntMap();
    public static final IntMap group566U = new IntMap();
    public static final IntMap group568V = new IntMap();
    public static final IntMap group117W = new IntMap();
    public static final IntMap group117X = new IntMap();
    public static final IntMap group573Y = new IntMap();
    public static final IntMap group573Z = new IntMap();
    public static final IntMap group573aa = new IntMap();
    public static final IntMap group573ab = new IntMap();
    public static final IntMap group447ac = new IntMap();
    public static final IntMap group447ad = new IntMap();
    public static final IntMap group447ae = new IntMap();
    public static final IntMap group575af = new IntMap();
    public static final IntMap group575ag = new IntMap();
    public static final IntMap group575ah = new IntMap();
    public static final IntMap group444ai = new IntMap();
    public static final IntMap group444aj = new IntMap();
    public static final IntMap group444ak = new IntMap();
    /**
     * Type 235 owns five tables, al to ap.
     */
    public static final IntMap group235al = new IntMap();
    public static final IntMap group235am = new IntMap();
    public static final IntMap group235an = new IntMap();
    public static final IntMap group235ao = new IntMap();
    public static final IntMap group235ap = new IntMap();
    public static final IntMap group583aq = new IntMap();
    public static final IntMap group589ar = new IntMap();
    public static final IntMap group594as = new IntMap();
    public static final IntMap group594at = new IntMap();
    /**
     * Type 660's single table, the last of the running letters. final fixes which map each field
     * names, while the map's contents still change as sprites come and go.
     */
    public static final IntMap group660au = new IntMap();
}
