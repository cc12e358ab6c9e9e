package com.cyvira.world.structure;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Cell plan for a crest-shaped structure. Every cell is decided once, at
 * construction; callers only read the result.
 */
public final class CrestPlan {

    public record Params(int length, int height, int overhang, double bend,
                         double collapse, boolean rubbleRight, int seed) {

        public static Params roll(Random r) {
            // Rolled ranges are length 56–84, height 26–36, overhang 12–18, bend [0, 30) degrees,
            // collapse [0.15, 0.40) and seed below 2^20. The draw order fixes the result for a
            // given Random.
            return new Params(56 + r.nextInt(29), 26 + r.nextInt(11), 12 + r.nextInt(7),
                r.nextDouble() * 30.0, 0.15 + r.nextDouble() * 0.25,
                r.nextBoolean(), r.nextInt(1 << 20));
        }

        /** Fraction of the run, as measured by {@code along}, that has fallen. */
        double fallen() { return collapse * RUBBLE_BASE / length; }
    }

    // ---- materials --------------------------------------------------------

    public static final byte AIR = 1;
    public static final byte BLUE = 2;
    public static final byte PACKED = 3;
    public static final byte RIVEN = 4;
    public static final byte BRICKS = 5;
    public static final byte CARVED = 6;
    public static final byte CRYSTAL = 7;
    public static final byte LIGHT = 8;
    public static final byte SEA = 9;
    public static final byte SHUTTER = 10;
    public static final byte RELIQUARY = 11;
    public static final byte CHEST = 12;
    // structural kinds, resolved to final materials once the shape is known
    private static final byte CURL = 20;
    private static final byte MASS = 21;
    private static final byte RUBBLE = 22;

    // ---- cross-sections ------------------------------------------------------
    //
    //  TIER_RISE  blocks between the floors of the room rows

    public static final int FACE = 0;
    public static final int TIER_RISE = 5;

    public final Params params;
    private final Map<Long, Byte> cells = new HashMap<>();
    public final Map<String, List<int[]>> landmarks = new LinkedHashMap<>();
    /** Room cells, one per room, with the tier they stand on. */
    public final List<Cell> homes = new ArrayList<>();

    public final int minX, maxX, minY, maxY, minZ, maxZ;

    /** Fraction of the run that eases in at the mouth. */
    private static final double SHOULDER = 0.14;
    private static final double RUBBLE_BASE = 40;

    /** Per-column z offset of the bend. */
    private final Map<Integer, Integer> offsets = new HashMap<>();
    /** Outermost curl z per column. */
    private final Map<Integer, Integer> lip = new LinkedHashMap<>();
    private final Map<Integer, Double> crestLine = new HashMap<>();
    private final Set<Long> spray = new HashSet<>();
    private int bodyLo, bodyHi;

    private CrestPlan(Params p) {
        this(p, true, 0);
    }

    public static CrestPlan build(Params p) { return new CrestPlan(p); }

    /** Builds the plan without the extra pocket lamps. */
    public static CrestPlan buildWithoutPocketLampsForTest(Params p) { return new CrestPlan(p, false, 0); }
    private final boolean pockets;

    private CrestPlan(Params p, boolean pockets, int unused) {
        this.params = p; this.pockets = pockets; build();
        int[] lo = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE};
        int[] hi = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        // Bounds include stored AIR and SEA cells, not only solid ones.
        for (var k : cells.keySet()) {
            int[] c = unpack(k);
            for (int i = 0; i < 3; i++) { lo[i] = Math.min(lo[i], c[i]); hi[i] = Math.max(hi[i], c[i]); }
        }
        minX = lo[0]; minY = lo[1]; minZ = lo[2];
        maxX = hi[0]; maxY = hi[1]; maxZ = hi[2];
    }

    /**
     * This is the live map, so writes through it change the plan.
     */
    public Map<Long, Byte> cells() { return cells; }

    public record Cell(int x, int y, int z, int tier) {}

    public int bodyLo() { return bodyLo; }
    public int bodyHi() { return bodyHi; }
    /** Bend offset of column x along z. */
    public int offset(int x) { return offsets.getOrDefault(x, 0); }

    /**
     * Counts tiers; it is 0 when no room fits.
     */
    public int rows() { return rowFloors.size(); }

    private final List<Integer> rowFloors = new ArrayList<>();
    private int watchX;

    /** Parameter along the run, 0 at the mouth, 1 at the fallen end. */
    public double along(int x) {
        // max(1, ...) keeps length 1 from dividing by zero. When rubbleRight, x = 0 is the mouth;
        // otherwise x = length - 1 is.
        double s = x / (double) Math.max(1, params.length - 1);
        return params.rubbleRight ? s : 1 - s;
    }

    public boolean isShoulder(int x) {
        return along(x) < SHOULDER;
    }

    public boolean isRubble(int x) {
        // fallen() is collapse * 40 / length. Example: 0.3 and 70 give 0.171, so the last 17% of
        // the run is rubble. Rolled params give 0.071 to 0.286, so with the 0.14 shoulder some
        // body remains between mouth and rubble.
        return along(x) >= 1 - params.fallen();
    }

    // ---- cell store --------------------------------------------------------

    public static long pack(int x, int y, int z) {
        // Each axis gets 11 bits offset by 1024, so x, y and z must lie in [-1024, 1023]; a value
        // outside spills into the next field and two cells can share a key. Example: pack(0, 0, 0)
        // stores 1024 in all three fields.
        return ((long)(x + 1024) << 22) | ((long)(y + 1024) << 11) | (z + 1024);
    }

    public static int[] unpack(long k) {
        return new int[]{(int)(k >> 22 & 0x7ff) - 1024, (int)(k >> 11 & 0x7ff) - 1024, (int)(k & 0x7ff) - 1024};
    }

    private Byte raw(int x, int y, int z) { return cells.get(pack(x, y, z)); }
    private boolean present(int x, int y, int z) { Byte m = raw(x, y, z); return m != null && m != AIR; }
    private Byte get(int x, int y, int z) { Byte m = raw(x, y, z); return m == null || m == AIR ? null : m; }
    private void set(int x, int y, int z, byte m) { cells.put(pack(x, y, z), m); }

    private void carve(int x0, int x1, int y0, int y1, int z0, int z1) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++)
                    set(x, y, z, AIR);
    }

    private void fill(int x0, int x1, int y0, int y1, int z0, int z1, byte m) {
        fill(x0, x1, y0, y1, z0, z1, m, true);
    }

    /** Fill a box; without {@code over}, only empty or air cells are set. */
    private void fill(int x0, int x1, int y0, int y1, int z0, int z1, byte m, boolean over) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++)
                    if (over || !present(x, y, z))
                        set(x, y, z, m);
    }

    /** Lowest solid cell in this column from y = 3 up, or null if there is none. */
    private Integer lowest(int x, int z) {
        for (int y = 3; y <= 80; y++) if (present(x, y, z)) return y;
        return null;
    }

    private int surface(int x, int z) {
        for (int y = 80; y >= 0; y--) if (present(x, y, z)) return y;
        return -1;
    }

    // ---- noise ---------------------------------------------------------------

    private static double hash(long ix, long iy, long iz, long seed) {
        // The mix is masked to 32 unsigned bits after each step, and long overflow only wraps.
        long h = (ix * 374761393L + iy * 668265263L + iz * 2246822519L + seed * 3266489917L) & 0xffffffffL;
        h = ((h ^ (h >> 13)) * 1274126177L) & 0xffffffffL;
        return ((h ^ (h >> 16)) & 0xffffL) / 65535.0;
    }

    /**
     * Trilinear value noise on a lattice of spacing scale with smoothstep weights. hash lies in
     * [0, 1], so the result lies in [-1, 1].
     */
    static double noise(double x, double y, double z, long seed, double scale) {
        x /= scale; y /= scale; z /= scale;
        long ix = (long) Math.floor(x), iy = (long) Math.floor(y), iz = (long) Math.floor(z);
        double fx = smoothstep(x - ix), fy = smoothstep(y - iy), fz = smoothstep(z - iz);
        double sum = 0;
        for (int dx = 0; dx <= 1; dx++)
            for (int dy = 0; dy <= 1; dy++)
                for (int dz = 0; dz <= 1; dz++) {
                    double w = (dx == 1 ? fx : 1 - fx) * (dy == 1 ? fy : 1 - fy) * (dz == 1 ? fz : 1 - fz);
                    sum += w * hash(ix + dx, iy + dy, iz + dz, seed);
                }
        return sum * 2 - 1;
    }

    private static double smoothstep(double f) { return f * f * (3 - 2 * f); }

    /** Hermite ease, clamped to [0, 1]. */
    static double smooth(double t) {
        t = Math.max(0, Math.min(1, t));
        return t * t * (3 - 2 * t);
    }

    /**
     * rint rounds halves to even: 2.5 gives 2 and 3.5 gives 4.
     */
    private static int round(double v) { return (int) Math.rint(v); }

    // ---- the profile ---------------------------------------------------------

    public record Profile(double zt, double yt, double a, double b,
                          double band, double crest, double backFoot,
                          double phiEnd, double scale) {}

    /** Cross-section for one column: a hollow ellipse, a band around it that
        ends at {@code phiEnd}, and a back slope rising to the crest. */
    Profile profile(double curl, double squash, double dOver, double dHeight) {
        Params p = params;
        double height = p.height + dHeight;
        double band = Math.max(3, Math.rint(0.12 * p.height));
        double lipY = Math.max(9, 0.38 * p.height);
        double yt = lipY - 0.5;

        // Worked example with height 30, overhang 15 and no wander: band = 4, lipY = 11.4, yt =
        // 10.9, b = 15.1, k ≈ 0.69, a ≈ 8.87, zt ≈ 6.13, phiLip ≈ 0.033 rad, backFoot ≈ -32.2. The
        // crest top yt + b + band equals the height.
        double b = height - band - yt;
        double v = yt / b;
        double k = Math.sqrt(Math.max(0, 1 - v * v));
        // a(1 + k) equals overhang + dOver, so zt + a, the hollow's front extreme, sits at the
        // overhang.
        double a = (p.overhang + dOver) / (1 + k);
        // With zt = a*k the hollow meets the ground (y = 0) at z = 0 and z = 2*zt.
        double zt = a * k;
        double phiLip = Math.asin(Math.max(-1, Math.min(1, (lipY - yt) / b)));

        // curl 1 ends the band at the lip angle and curl 0 at 90 degrees. Since lipY - yt is 0.5,
        // phiEnd lies in (0, 90 degrees], so the band runs from phiEnd over the top to the back
        // and never reaches below the centre height.
        double phiEnd = Math.toRadians(90) + (phiLip - Math.toRadians(90)) * curl;

        double backFoot = zt - a - band - 0.85 * p.height;
        return new Profile(zt, yt, a, b, band, height, backFoot, phiEnd, squash);
    }

    /** Per-column noise added to the overhang and the height. */
    private double[] wander(int x) {
        Params p = params;
        return new double[]{1.6 * noise(x, 0, 0, p.seed + 101, 9), 1.5 * noise(x, 0, 0, p.seed + 202, 11)};
    }

    /** Kind of a profile-frame cell: 0 nothing, 1 hollow inside the curl,
        2 the curl band, 3 the back mass. */
    static int classify(Profile p, double z, double y, double rough) {
        // Kind codes 0 and 1 reuse FACE and AIR, so here FACE means nothing and AIR means hollow.
        // Kinds 2, 3 and 4 (from rubble) are plain numbers, not the materials with those values.
        if (y < 0) return FACE;
        // Dividing by squash lowers the shape: squash 0.62 at the mouth scales heights to 62%.
        double yy = y / p.scale();

        double ein = sq((z - p.zt()) / p.a()) + sq((yy - p.yt()) / p.b());
        if (ein <= 1 + 0.05 * rough) return AIR;

        double eout = sq((z - p.zt()) / (p.a() + p.band()))
                + sq((yy - p.yt()) / (p.b() + p.band()));
        double angle = Math.atan2(yy - p.yt(), z - p.zt());
        if (eout <= 1 + 0.04 * rough && angle >= p.phiEnd()) return 2;

        if (z <= p.zt()) {
            double crestTop = p.yt() + p.b() + p.band();
            double top = crestTop * smooth((z - p.backFoot()) / (p.zt() - p.backFoot()))
                    + 1.2 * rough;
            // The back slope rises by smoothstep from 0 at backFoot to the crest top at zt.
            if (yy <= top) return 3;
        }

        return FACE;
    }

    private static double sq(double v) { return v * v; }

    /** Rewrites a cell kind for the fallen run: the curl is dropped, the
        hollow and the space in front of it fill with rubble (kind 4), and the
        back mass is lowered by {@code drop}. */
    private int rubble(Profile p, int z, int y, double drop, int x, int seed, int kind) {
        if (kind == 2) kind = FACE;
        double tubeTop = p.yt() + p.b();
        // drop runs from 0 at the first fallen column to 1 at the far end. Rubble height falls
        // from 0.78 to 0.28 of the tube top, plus noise, and reach shrinks from zt + a + 3 to zt +
        // 0.75a.
        double height = tubeTop * (0.78 - 0.5 * drop) + 2.6 * noise(x, 0, z, seed + 11, 3.5);
        double reach = p.zt() + p.a() * (1 - 0.25 * drop) + 3 * (1 - drop);
        if (kind == AIR || kind == FACE
                && p.zt() - p.a() - 1 <= z && z <= reach) {
            // The rubble front leans back 0.4 blocks in z per block of height.
            return y <= height && z <= reach - 0.4 * y ? 4 : FACE;
        }
        if (kind == 3) {
            double top = p.crest() * (1 - 0.22 * drop);
            return y <= top ? 3 : FACE;
        }
        return kind;
    }

    // ---- build ---------------------------------------------------------------

    private void build() {
        Params p = params;
        Random rng = new Random(p.seed);

        bendOffsets();

        Profile full = profile(1, 1, 0, 0);
        int ymax = p.height + 4;
        int zmin = (int) Math.floor(full.backFoot()) - 2;
        int zmax = (int) Math.ceil(full.zt() + full.a() + full.band()) + 8;

        // ---- the run, one cross-section per column ----

        double collapseStart = 1 - p.fallen();

        for (int x = 0; x < p.length; x++) {
            double u = along(x);
            double[] w = wander(x);
            Profile pr;
            if (u < SHOULDER) {
                // the mouth eases in: less curl and a squashed height
                double t = u / SHOULDER;
                double e = smooth(t);
                // Across the shoulder, squash eases from 0.62 to 1 and curl from 0 to 1.
                double squash = 0.62 + 0.38 * e;
                double over = w[0];
                double height = w[1];
                pr = profile(e, squash, over, height);
            } else {
                pr = profile(1, 1, w[0], w[1]);
            }

            boolean broken = u >= collapseStart;
            double drop = broken ? (u - collapseStart) / p.fallen() : 0;

            Integer lipZ = null;
            for (int z = zmin; z <= zmax; z++)
                for (int y = 0; y <= ymax; y++) {
                    double rough = noise(x, y, z, p.seed, 5);
                    int kind = classify(pr, z, y, rough);
                    if (broken) kind = rubble(pr, z, y, drop, x, p.seed, kind);

                    if (kind == 2) {
                        set(x, y, z, CURL);
                        lipZ = lipZ == null ? z : Math.max(lipZ, z);
                    } else if (kind == 3) {
                        set(x, y, z, MASS);
                    } else if (kind == 4) {
                        set(x, y, z, RUBBLE);
                    } else if (kind == AIR) {
                        set(x, y, z, AIR);
                    }
                }

            if (lipZ != null) lip.put(x, lipZ);
            crestLine.put(x, pr.zt());
        }

        // ---- materials from exposure ----

        Map<Long, Byte> done = new HashMap<>();
        int[][] six = {{1,0,0},{-1,0,0},{0,1,0},{0,-1,0},{0,0,1},{0,0,-1}};
        for (var e : cells.entrySet()) {
            byte kind = e.getValue();
            if (kind == AIR) continue;
            int[] c = unpack(e.getKey());
            int x = c[0], y = c[1], z = c[2];

            boolean exposedIn = false, exposedOut = false;
            for (int[] d : six) {
                int nx = x + d[0], ny = y + d[1], nz = z + d[2];
                // Only neighbours at y >= 0 count. A missing neighbour is inside if it lies in the
                // hollow of its column's unwandered, unsquashed profile or in front of that crest
                // line, and outside otherwise. Cells exposed only outside become BLUE.
                if (!present(nx, ny, nz) && ny >= 0) {
                    double u = along(nx);
                    Profile np = u >= SHOULDER ? full : profile(smooth(u / SHOULDER), 1, 0, 0);
                    if (classify(np, nz, ny, 0) == AIR || nz > np.zt()) exposedIn = true;
                    else exposedOut = true;
                }
            }

            byte m;
            if (kind == RUBBLE) {
                m = noise(x, y, z, p.seed + 7, 3) > -0.35 ? RIVEN : PACKED;
            } else if (exposedOut && !exposedIn) {
                m = BLUE;
            } else {
                m = PACKED;
            }

            double crack = noise(x * 0.35, y, z, p.seed + 3, 4);
            // The threshold is 0.62 up to along 0.5 and falls to 0.495 at along 1, so cracks
            // thicken toward the fallen end.
            double threshold = 0.62 - 0.25 * Math.max(0, along(x) - 0.5);
            if (kind != RUBBLE && (exposedIn || exposedOut) && crack > threshold) {
                m = RIVEN;
            }

            done.put(e.getKey(), m);
        }
        cells.putAll(done);

        // ---- bounds, facilities, then the lateral bend ----

        int body0 = -1, body1 = -1;
        for (int x = 0; x < p.length; x++)
            if (p.rubbleRight ? along(x) >= SHOULDER : along(x) < collapseStart) { body0 = x; break; }
        for (int x = 0; x < p.length; x++)
            if (p.rubbleRight ? along(x) >= collapseStart : along(x) < SHOULDER) { body1 = x; break; }
        // bodyLo is the first body column and bodyHi the first column past it: the first rubble
        // column when rubbleRight, the first mouth column otherwise. Example: length 70,
        // rubbleRight, fallen 0.171 give bodyLo = 10 and bodyHi = 58. If a scan finds no column,
        // -1 stays.
        bodyLo = Math.min(body0, body1);
        bodyHi = Math.max(body0, body1);

        // Ground slab under the structure, sea around it, and explicit air
        // above the slab wherever nothing was placed.
        int slabFront = (int) Math.ceil(full.zt() + full.a()) + 5;
        for (int x = -6; x < p.length + 6; x++)
            for (int z = zmin - 2; z < slabFront + 8; z++) {
                boolean inside = -2 <= x && x <= p.length + 1 && z <= slabFront;
                for (int y = -1; y >= -3; y--) {
                    if (!present(x, y, z))
                        if (inside) set(x, y, z, PACKED);
                        else if (y == -1) set(x, y, z, SEA);
                }
                // Unset cells here are stored as AIR because spread() passes light only through
                // stored cells.
                if (inside)
                    for (int y = 0; y <= ymax + 8; y++)
                        if (raw(x, y, z) == null) set(x, y, z, AIR);
            }

        // ---- facilities along the body ----

        double streetZ = p.overhang / 2.0 + 1;
        int lo = bodyLo;
        int hi = bodyHi;
        int span = hi - lo;
        int toward = p.rubbleRight ? 1 : -1;
        int start = p.rubbleRight ? lo : hi;

        // watchX must be set before cutCells, which leaves the ground-tier slot nearest it uncut.
        // Example: lo 10 and span 48 put the hearth at 26, the watch at 35 and the store at 44.
        watchX = start + toward * round(0.52 * span);

        int hearthX = start + toward * round(0.34 * span);
        int storeX = start + toward * round(0.70 * span);

        cutCells(full);
        // hearth, icicles and spray draw from one rng in this order. Reordering them or changing
        // their draw counts changes every later shape for the same seed.
        hearth(hearthX, round(streetZ), rng);
        store(storeX, round(streetZ) + 1);
        watch(full);
        shelf();
        lamps(full);
        icicles(rng);
        spray(full, rng);

        int mouthX = p.rubbleRight ? 2 : p.length - 3;
        landmarks.put("mouth", List.of(new int[]{mouthX, 0, round(p.overhang / 2.0)}));

        // ---- apply the bend offsets ----

        Map<Long, Byte> bent = new HashMap<>();
        // Offsets depend on x only, so each column shifts as a whole and no two cells land on one
        // key. Landmarks, homes and spray shift the same way and keep matching the cells.
        for (var e : cells.entrySet()) {
            int[] c = unpack(e.getKey());
            bent.put(pack(c[0], c[1], c[2] + offset(c[0])), e.getValue());
        }
        cells.clear();
        cells.putAll(bent);
        // Landmark arrays are shifted in place, so an int[] listed under two names would move
        // twice.
        for (var pts : landmarks.values())
            for (int[] c : pts) c[2] += offset(c[0]);
        List<Cell> shifted = new ArrayList<>();
        for (Cell h : homes) shifted.add(new Cell(h.x(), h.y(), h.z() + offset(h.x()), h.tier()));
        homes.clear(); homes.addAll(shifted);
        Set<Long> sprayBent = new HashSet<>();
        for (long k : spray) { int[] c = unpack(k); sprayBent.add(pack(c[0], c[1], c[2] + offset(c[0]))); }
        spray.clear(); spray.addAll(sprayBent);

        // Light every dark, roofed, walkable pocket of the body.
        if (pockets) lightPockets();
    }

    /** Number of lamps added by {@code lightPockets}. */
    public int pocketLamps;

    /**
     * Runs on bent keys, so roofed() must see the bent spray set.
     */
    private void lightPockets() {
        Map<Long, Integer> light = new HashMap<>();
        ArrayDeque<Long> queue = new ArrayDeque<>();
        for (var e : cells.entrySet()) {
            // LIGHT starts at 12 and RELIQUARY at 3. The level drops by one per step and stops
            // spreading at 1.
            int emit = e.getValue() == LIGHT ? 12 : e.getValue() == RELIQUARY ? 3 : 0;
            if (emit > 0) { light.put(e.getKey(), emit); queue.add(e.getKey()); }
        }
        spread(light, queue);

        // Every unlit walkable air cell under a roof.
        List<Long> dark = new ArrayList<>();
        for (var e : cells.entrySet()) {
            if (e.getValue() != AIR) continue;
            int[] c = unpack(e.getKey());
            if (c[1] < 0 || isRubble(c[0]) || c[0] < 0 || c[0] >= params.length())
                continue;   // body only
            Byte floor = get(c[0], c[1] - 1, c[2]);
            Byte ceil = raw(c[0], c[1] + 1, c[2]);
            boolean walkable = floor != null && floor != SHUTTER && floor != RELIQUARY;
            // A dark pocket needs a solid floor other than SHUTTER or RELIQUARY, no solid cell
            // directly above, and a non-spray solid cell within 59 blocks overhead.
            if (!walkable || ceil != null && ceil != AIR || !roofed(c[0], c[1], c[2])) continue;
            if (light.getOrDefault(e.getKey(), 0) == 0) dark.add(e.getKey());
        }
        // Sorted so that lamp placement does not depend on hash order.
        dark.sort(Long::compare);

        // Keys sort by x, then y, then z, so lamps go in from the lowest x. Each new lamp replaces
        // the floor cell and spreads at once, so later pockets it reaches are skipped.
        for (long key : dark) {
            if (light.getOrDefault(key, 0) > 0) continue;   // lit by lamps placed this pass
            int[] c = unpack(key);
            long floor = pack(c[0], c[1] - 1, c[2]);
            set(c[0], c[1] - 1, c[2], LIGHT);
            light.put(floor, 12);
            queue.add(floor);
            spread(light, queue);
            pocketLamps++;
        }
    }

    /** Count of unlit, roofed, walkable air cells in the body. */
    public int darkPocketsForTest() {
        // Mirrors the selection in lightPockets. Both must change together or this count stops
        // matching what lightPockets lights.
        Map<Long, Integer> light = new HashMap<>();
        ArrayDeque<Long> queue = new ArrayDeque<>();
        for (var e : cells.entrySet()) {
            int emit = e.getValue() == LIGHT ? 12 : e.getValue() == RELIQUARY ? 3 : 0;
            if (emit > 0) { light.put(e.getKey(), emit); queue.add(e.getKey()); }
        }
        spread(light, queue);
        int dark = 0;
        for (var e : cells.entrySet()) {
            if (e.getValue() != AIR) continue;
            int[] c = unpack(e.getKey());
            int x = c[0];
            if (c[1] < 0 || isRubble(x) || x < 0 || x >= params.length()) continue;
            Byte floor = get(x, c[1] - 1, c[2]);
            Byte ceil = raw(x, c[1] + 1, c[2]);
            boolean walkable = floor != null && floor != SHUTTER && floor != RELIQUARY;
            if (!walkable || ceil != null && ceil != AIR || !roofed(x, c[1], c[2])) continue;
            if (light.getOrDefault(e.getKey(), 0) == 0) dark++;
        }
        return dark;
    }

    public int watchXForTest() { return watchX; }

    /**
     * Breadth-first: a cell passes level - 1 to each stored AIR, SHUTTER or SEA neighbour holding
     * less, within y -8 to height + 24. The queue is empty on return, so callers can reuse it.
     */
    private void spread(Map<Long, Integer> light, ArrayDeque<Long> queue) {
        int[][] six = {{1,0,0},{-1,0,0},{0,1,0},{0,-1,0},{0,0,1},{0,0,-1}};
        while (!queue.isEmpty()) {
            long key = queue.poll();
            int here = light.get(key);
            if (here <= 1) continue;
            int[] c = unpack(key);
            for (int[] d : six) {
                int nx = c[0] + d[0], ny = c[1] + d[1], nz = c[2] + d[2];
                Byte m = raw(nx, ny, nz);
                boolean clear = m != null && (m == AIR || m == SHUTTER || m == SEA);
                if (!clear || ny < -8 || ny > params.height() + 24) continue;
                long n = pack(nx, ny, nz);
                if (light.getOrDefault(n, 0) < here - 1) {
                    light.put(n, here - 1);
                    queue.add(n);
                }
            }
        }
    }

    private boolean roofed(int x, int y, int z) {
        for (int yy = y + 1; yy < y + 60; yy++)
            if (present(x, yy, z) && !spray.contains(pack(x, yy, z))) return true;
        return false;
    }

    /** Per-column z offset of a circular arc bent by {@code params.bend} degrees. */
    private void bendOffsets() {
        Params p = params;
        for (int x = -8; x < p.length + 9; x++) {
            // Bends of 0.01 degrees or less stay flat instead of dividing by a near-zero angle.
            if (p.bend <= 0.01) { offsets.put(x, 0); continue; }
            // R makes an arc of the run's length turn through bend. The offset is the sagitta at
            // distance d from the centre, with d capped at 0.99 R to keep the root real. Example:
            // length 70 and 20 degrees give R ≈ 200.5, offset 3 at x = 0 and 0 at the centre.
            double R = p.length / Math.toRadians(p.bend);
            double c = p.length / 2.0;
            double d = Math.min(Math.abs(x - c), R * 0.99);
            offsets.put(x, round(R - Math.sqrt(R * R - d * d)));
        }
    }

    // ---- facilities ------------------------------------------------------------

    private void chest(int x, int y, int z, int facing) {
        set(x, y, z, CHEST);
        landmarks.computeIfAbsent("chests", k -> new ArrayList<>()).add(new int[]{x, y, z, facing});
    }

    /** Carves the rows of rooms into the street face of the body, one row per
        tier, with stair flights between tiers, lamps and two street chests. */
    private void cutCells(Profile p) {
        int lo = bodyLo;
        int hi = bodyHi;

        // Floors every 5 blocks, as many as fit under the curl.
        List<Integer> floors = new ArrayList<>();
        // lipY is at least 9, so yt >= 8.5 and floors 0 and 5 always fit; floors is never empty.
        // Floor 10 fits from height 31 up in rolled params.
        for (int f : new int[]{0, 5, 10}) if (f + 3 <= p.yt() + 2) floors.add(f);
        int top = floors.get(floors.size() - 1) + 4;

        // Pack solid the open cells behind the face, scanning back from z = 0.
        for (int x = lo; x <= hi; x++)
            for (int y = 0; y <= top; y++)
                for (int z = 0; z > -16 && !present(x, y, z); z--)
                    set(x, y, z, PACKED);

        // Rooms five wide on a pitch of seven.
        int pitch = 7;
        int room = 5;
        int first = lo + 3;
        int last = hi - 3 - room;
        List<Integer> xs = new ArrayList<>();
        // Example: lo 10, hi 58 give room starts 13, 20, … 48. Watch 35 picks slot 34 (centre 36);
        // ties keep the earlier slot.
        for (int x = first; x <= last; x += pitch) xs.add(x);
        // The slot nearest the watch is left free on the ground tier.
        if (xs.isEmpty()) return;   // body too narrow for a room
        int watchSlot = xs.get(0);
        for (int x : xs)
            if (Math.abs(x + room / 2 - watchX) < Math.abs(watchSlot + room / 2 - watchX))
                watchSlot = x;

        int rowStart = xs.get(0);
        int rowEnd = xs.get(xs.size() - 1) + room - 1;

        for (int tier = 0; tier < floors.size(); tier++) {
            int floor = floors.get(tier);
            for (int x0 : xs) {
                if (tier == 0 && x0 == watchSlot) continue;
                int x1 = x0 + room - 1;
                // Rooms are 5 wide, 4 high and run from z -5 to -1. The next line adds a one-high
                // packed ledge on the three inner columns of the back.
                carve(x0, x1, floor, floor + 3, -5, -1);
                fill(x0 + 1, x1 - 1, floor, floor, -5, -5, PACKED);
                set(x0 + room / 2, floor + 2, -6, LIGHT);
                // front wall with a shuttered doorway and a brick sill
                for (int x = x0; x <= x1; x++)
                    for (int y = floor; y <= floor + 3; y++)
                        set(x, y, 0, PACKED);
                // Shutters fill a doorway 3 wide and 3 high in the packed front wall at z = 0.
                for (int x = x0 + 1; x < x1; x++)
                    for (int y = floor; y <= floor + 2; y++)
                        set(x, y, 0, SHUTTER);
                fill(x0 + 1, x1 - 1, floor - 1, floor - 1, 0, 0, BRICKS);
                homes.add(new Cell(x0 + room / 2, floor, -3, tier));
            }
            rowFloors.add(floor);
        }

        // ---- flights between the tiers ----
        for (int tier = 1; tier < floors.size(); tier++) {
            int below = floors.get(tier - 1);
            int here = floors.get(tier);

            // walkway in front of the upper row
            int gridY = here - 1;
            fill(rowStart - 1, rowEnd + 1, gridY, gridY, 1, 2, PACKED);
            carve(rowStart - 1, rowEnd + 1, here, here + 3, 1, 2);

            // five steps, starting at alternate ends of the row
            boolean atStart = tier % 2 == 1;
            // topY reaches below + 4 = here - 1 = gridY, so the top step is flush with the walkway
            // because floors are 5 apart. Odd tiers start at rowStart and even tiers at rowEnd.
            for (int j = 0; j < 5; j++) {
                int sx = atStart ? rowStart + j : rowEnd - j;
                int topY = below + j;
                fill(sx, sx, -1, topY, 3, 4, PACKED);
                carve(sx, sx, topY + 1, topY + 3, 3, 4);
            }
            int foot = atStart ? rowStart - 1 : rowEnd + 1;
            set(foot, -1, 5, LIGHT);
            set(atStart ? rowStart + 2 : rowEnd - 2, -1, 6, LIGHT);
            for (int x0 : xs)
                set(x0 - 1, here + 2, 0, LIGHT);
            set(rowStart - 1, gridY - 1, 1, LIGHT);
            set(rowEnd + 1, gridY - 1, 1, LIGHT);
        }

        for (int x0 : xs) set(x0 - 1, 2, 0, LIGHT);
        var street = homes.stream().filter(h -> h.tier() == 0).toList();
        if (!street.isEmpty()) {
            Cell firstHome = street.get(0);
            // Home x is the room centre x0 + 2, so the chest sits in the room's first column.
            chest(firstHome.x() - 2, firstHome.y(), -4, 2);
            if (street.size() > 1) {
                Cell lastHome = street.get(street.size() - 1);
                chest(lastHome.x() - 2, lastHome.y(), -4, 2);
            }
        }

        // lamps over the top row, every 6 blocks
        for (int x = lo; x <= hi; x += 6) set(x, top, -1, LIGHT);
    }

    private void hearth(int cx, int cz, Random rng) {
        // crystal bed
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                set(cx + dx, -1, cz + dz, CRYSTAL);

        // carved ring with lamps at the corners
        for (int dx = -2; dx <= 2; dx++)
            for (int dz = -2; dz <= 2; dz++) {
                // Ring at Chebyshev distance 2: 16 cells, with lamps on the 4 corners.
                if (Math.max(Math.abs(dx), Math.abs(dz)) != 2) continue;
                boolean corner = Math.abs(dx) == 2 && Math.abs(dz) == 2;
                set(cx + dx, 0, cz + dz, corner ? LIGHT : CARVED);
            }

        // leaning shards around it
        int shards = 7;
        for (int i = 0; i < shards; i++) {
            // Seven evenly spaced shards, each jittered by up to 0.2 rad. The radius grows by lean
            // per level, so each shard tilts outward; heights are 2–5.
            double ang = 2 * Math.PI * i / shards + (-0.2 + 0.4 * rng.nextDouble());
            double r = 4.6;
            int tall = 2 + rng.nextInt(4);
            double lean = 0.18 + rng.nextDouble() * 0.12;
            for (int h = 0; h < tall; h++) {
                int sx = cx + round(Math.cos(ang) * (r + lean * h));
                int sz = cz + round(Math.sin(ang) * (r + lean * h));
                set(sx, h, sz, RIVEN);
            }
        }
        landmarks.put("hearth", List.of(new int[]{cx, 0, cz}));
    }

    /** A sunken store: a walled pit with a stair down and a chest inside. */
    private void store(int cx, int cz) {
        // The interior is cx ± 3 by y -4 to -1. The fill is one wider on every side and one
        // deeper, so carving it afterwards leaves a packed shell with its floor at y = -5.
        int half = 3;   // 7 wide inside
        int depth = 4;
        // walls around the pit
        fill(cx - half - 1, cx + half + 1, -depth - 1, -1, cz - half - 1,
                cz + half + 1, PACKED);
        // carve the pit interior
        carve(cx - half, cx + half, -depth, -1, cz - half, cz + half);
        // carved rim around the opening
        for (int dx = -half - 1; dx <= half + 1; dx++)
            for (int dz = -half - 1; dz <= half + 1; dz++)
                if (Math.max(Math.abs(dx), Math.abs(dz)) == half + 1) set(cx + dx, 0, cz + dz, CARVED);

        // 2-wide entrance with a stair down
        for (int dx : new int[]{-1, 0}) set(cx + dx, 0, cz - half - 1, AIR);
        // Step i sits at y = -1 - i and z = cz - 3 + i, descending one per block inward. Headroom
        // is cleared only below y = 0, so step 0 gets none.
        for (int i = 0; i < depth; i++)
            for (int dx : new int[]{-1, 0}) {
                set(cx + dx, -1 - i, cz - half + i, PACKED);
                for (int y = -i; y < -i + 3; y++) if (y < 0) set(cx + dx, y, cz - half + i, AIR);
            }

        // back row of blue with packed blocks on every other column above
        for (int dx = -half; dx <= half; dx++) {
            set(cx + dx, -depth, cz + half, BLUE);
            if (Math.floorMod(dx, 2) == 0) set(cx + dx, -depth + 1, cz + half, PACKED);
        }
        // lights on either side, a chest at the side wall
        set(cx - half - 1, -2, cz + 1, LIGHT);
        set(cx + half + 1, -2, cz + 1, LIGHT);
        chest(cx + half, -depth, cz, 3);
        landmarks.put("store", List.of(new int[]{cx, -depth, cz}));
    }

    /** Lookout: a door in the face, a climb around a shaft behind it, and a
        walkway from the shaft up to the crest. */
    private void watch(Profile p) {
        int x = watchX;
        int face = FACE;
        int sx0 = x - 3, sx1 = x + 3;
        // face is the street plane z = 0. The shaft is 7 by 7, x ± 3 and z -13 to -7.
        int sz0 = face - 13, sz1 = face - 7;

        // Read the surface heights before carving anything.
        Map<Integer, Integer> ground = new HashMap<>();
        // Heights are read before any carving and cover z from sz0 to floor(zt) + 1, which
        // includes crestZ, so the walkway follows the uncut surface.
        for (int zz = sz0; zz < (int) p.zt() + 2; zz++) ground.put(zz, surface(x, zz));
        int top = Integer.MAX_VALUE;
        for (int zz = sz0; zz <= sz1; zz++) top = Math.min(top, ground.get(zz));
        // If a shaft column has no surface, top falls below 0 and the climb loop does not run.
        top -= 1;

        // entrance passage from the face to the shaft
        carve(x - 1, x + 1, 0, 2, face - 8, face + 1);
        fill(x - 1, x + 1, -1, -1, face - 8, face + 1, PACKED, false);
        for (int lz : new int[]{face - 2, face - 6}) {
            set(x - 2, 1, lz, LIGHT);
            set(x + 2, 1, lz, LIGHT);
        }
        int maxGround = ground.values().stream().max(Integer::compare).orElse(0);
        carve(sx0, sx1, 0, maxGround + 3, sz0, sz1);

        // climb around the shaft edge, rising one block every two steps
        List<int[]> ring = new ArrayList<>();
        for (int xx = sx0; xx <= sx1; xx++) ring.add(new int[]{xx, sz0});
        for (int zz = sz0 + 1; zz <= sz1; zz++) ring.add(new int[]{sx1, zz});
        for (int xx = sx1 - 1; xx >= sx0; xx--) ring.add(new int[]{xx, sz1});
        for (int zz = sz1 - 1; zz > sz0; zz--) ring.add(new int[]{sx0, zz});
        int y = 0, i = 0;
        // The ring has 24 cells and y rises 1 every two steps, so one lap climbs 12; top 20 takes
        // 40 steps. Each step fills a column at the ring cell and the cell inward of it
        // (diagonally at corners).
        while (y < top) {
            int[] r = ring.get(i % ring.size());
            int rx = r[0], rz = r[1];
            // the neighbouring cell one step inward
            int mx = rx + (rx == sx0 ? 1 : rx == sx1 ? -1 : 0);
            int mz = rz + (rz == sz0 ? 1 : rz == sz1 ? -1 : 0);
            fill(rx, rx, 0, y, rz, rz, PACKED);
            fill(mx, mx, 0, y, mz, mz, PACKED);
            i++;
            if (i % 2 == 0) y += 1;
        }
        // floorDiv(-20, 2) = -10, the shaft's centre row.
        int coreZ = Math.floorDiv(sz0 + sz1, 2);
        set(x, -1, coreZ, LIGHT);
        for (int ly = 6; ly < top; ly += 6) set(x, ly, coreZ, LIGHT);

        // walkway from the shaft to the crest
        int crestZ = round(p.zt());
        int stand = top + 1;
        for (int zz = sz1; zz <= crestZ; zz++) {
            int natural = (ground.containsKey(zz) ? ground.get(zz) : surface(x, zz)) + 1;
            // rise at most one block per step
            if (zz > sz1) stand = Math.min(stand + 1, natural);
            if (natural > stand) carve(x - 1, x + 1, stand, natural + 2, zz, zz);
            fill(x - 1, x + 1, stand - 1, stand - 1, zz, zz, PACKED);
            carve(x - 1, x + 1, stand, stand + 2, zz, zz);
            // Lamps at steps 2, 7, 12 … from the shaft edge.
            if (Math.floorMod(zz - sz1, 5) == 2) set(x - 2, stand, zz, LIGHT);
        }

        // platform at the crest
        fill(x - 1, x + 1, stand - 1, stand - 1, crestZ, crestZ + 2, PACKED);
        carve(x - 1, x + 1, stand, stand + 2, crestZ, crestZ + 2);
        set(x, stand, crestZ + 3, LIGHT);
        set(x, stand + 1, crestZ + 3, LIGHT);

        landmarks.put("watch", List.of(new int[]{x, stand, crestZ + 1}));
    }

    /** A shelf alcove cut into the body's end on the rubble side, with
        reliquary panes, lamps and a chest. */
    private void shelf() {
        Params p = params;
        // into points toward the rubble, so d = 0..3 steps away from the body.
        int faceX = p.rubbleRight ? bodyHi : bodyLo;
        int into = p.rubbleRight ? 1 : -1;
        int z0 = 1;
        int z1 = p.overhang - 1;

        // solid block four deep, riven on the outer face
        int span = 4;
        for (int z = z0 - 1; z <= z1 + 1; z++)
            for (int y = 0; y < 7; y++)
                for (int d = 0; d < span; d++)
                    set(faceX + into * d, y, z, d == 0 ? RIVEN : PACKED);
        // two-deep alcove
        for (int d = 0; d <= 1; d++)
            carve(faceX + into * d, faceX + into * d, 0, 2, z0, z1);
        // back wall of alternating reliquary and packed, with lamps
        for (int z = z0; z <= z1; z++) {
            set(faceX + into * (span - 2), 1, z,
                    Math.floorMod(z, 2) == 0 ? RELIQUARY : PACKED);
            if (Math.floorMod(z, 4) == 1) set(faceX + into * (span - 2), 2, z, LIGHT);
        }
        // brick floor
        fill(Math.min(faceX, faceX + into), Math.max(faceX, faceX + into), -1, -1, z0, z1, BRICKS);
        int mid = Math.floorDiv(z0 + z1, 2);

        chest(faceX + into, 0, z1, p.rubbleRight ? 3 : 1);
        landmarks.put("shelf", List.of(new int[]{faceX, 0, mid}));
        landmarks.put("rubble", List.of(new int[]{faceX + into * 8, 4, mid}));
    }

    /** Lamps under the lip, at the mouth with two gate posts, down the
        middle of the street and along the front edge. */
    private void lamps(Profile p) {
        Params p2 = params;
        int lo = bodyLo;
        int hi = bodyHi;

        // lowest() scans from y = 3, so these lamps sit at y >= 2.
        for (int x = lo + 3; x < hi; x += 7) {
            Integer lipZ = lip.get(x);
            if (lipZ == null) continue;
            Integer low = lowest(x, lipZ);
            if (low != null) set(x, low - 1, lipZ, LIGHT);
        }

        // mouth lamps every fifth column, two per column
        List<Integer> mouth = new ArrayList<>();
        for (int x = 0; x < p2.length; x++) if (along(x) < SHOULDER) mouth.add(x);
        if (!mouth.isEmpty()) {
            for (int k = 0; k < mouth.size(); k += 5) {
                int x = mouth.get(k);
                set(x, -1, 3, LIGHT);
                set(x, -1, Math.max(4, p2.overhang - 3), LIGHT);
            }
            // gate posts with a lamp on top
            int postX = mouth.get(mouth.size() / 2);
            for (int pz : new int[]{1, p2.overhang - 1}) {
                fill(postX, postX, 0, 2, pz, pz, CARVED);
                set(postX, 3, pz, LIGHT);
            }
        }

        // down the middle of the street
        int middle = round(p2.overhang / 2.0);
        for (int x = lo + 4; x < hi - 2; x += 8) {
            Byte floor = get(x, -1, middle);
            // The lamp replaces the floor only where it is PACKED and the cell above is empty.
            if (floor != null && floor == PACKED && !present(x, 0, middle)) set(x, -1, middle, LIGHT);
        }

        // along the front edge
        int edge = (int) Math.ceil(p.zt() + p.a()) + 1;
        for (int x = lo + 1; x < hi; x += 6) set(x, -1, edge, LIGHT);
    }

    /** Riven icicles hanging under the lip. */
    private void icicles(Random rng) {
        int[] lengths = {1, 1, 2, 2, 3, 3, 4, 6};
        for (var e : lip.entrySet()) {
            int x = e.getKey();
            int lipZ = e.getValue();
            // lip is filled in ascending x and keeps insertion order, so these draws happen in a
            // fixed column order.
            if (rng.nextDouble() > 0.62) continue;
            Integer low = lowest(x, lipZ);
            if (low == null || present(x, low - 1, lipZ)) continue;
            int len = lengths[rng.nextInt(lengths.length)];
            // Lengths from the table favour short icicles, and growth stops above y = 3.
            for (int d = 1; d <= len && low - d > 2; d++)
                set(x, low - d, lipZ, RIVEN);
        }
    }

    /** Riven spikes rising from the top of the crest. Their cells are
        remembered so they do not count as a roof. */
    private void spray(Profile p, Random rng) {
        Params p2 = params;
        for (int x = 0; x < p2.length; x++) {
            double u = along(x);
            // These checks come before any draw, so how many draws a column uses depends on where
            // it lies.
            if (u >= 1 - p2.fallen() || u < 0.084) continue;
            if (rng.nextDouble() > 0.55) continue;
            if (Math.abs(x - watchX) <= 2) continue;   // keep clear of the watch
            int crestZ = round(crestLine.getOrDefault(x, p.zt()));
            // the highest solid cell near the crest line, the outermost on ties
            int topY = Integer.MIN_VALUE, topZ = Integer.MIN_VALUE;
            // Per z within ± 3 of the crest line, the first solid cell from y = 80 down is that
            // column's top. The highest wins, and the larger z wins ties.
            for (int z = crestZ - 3; z <= crestZ + 3; z++)
                for (int y = 80; y >= -8; y--)
                    if (present(x, y, z)) {
                        if (y > topY || y == topY && z > topZ) { topY = y; topZ = z; }
                        break;
                    }
            if (topY == Integer.MIN_VALUE) continue;
            int length = 2 + rng.nextInt(5);
            double lean = 0.45 + 0.5 * rng.nextDouble();
            for (int h = 1; h <= length; h++) {
                // Spikes step outward by lean (0.45–0.95) per block and are 2–6 long.
                int sz = topZ + round(h * lean);
                set(x, topY + h, sz, RIVEN);
                spray.add(pack(x, topY + h, sz));
                if (h == 1 && rng.nextDouble() < 0.5) {
                    set(x, topY + 1, topZ + 1, RIVEN);
                    spray.add(pack(x, topY + 1, topZ + 1));
                }
            }
        }
    }

    // ---- queries -------------------------------------------------------------

    /** Material at a cell, or 0 if the plan has nothing there. */
    public byte material(int x, int y, int z) {
        Byte m = raw(x, y, z);
        // AIR is 1, so stored air and an empty cell stay distinct.
        return m == null ? (byte) 0 : m;
    }

    public boolean isSpray(int x, int y, int z) {
        return spray.contains(pack(x, y, z));
    }

    /** Padded bounds for the given parameters, computed without building
        the cells: {minX, minY, minZ, maxX, maxY, maxZ}. */
    public static int[] boundsFor(Params params) {
        // The parameters-only plan builds no cells, and profile() reads only params.
        CrestPlan p = new CrestPlan(params, true);
        Profile full = p.profile(1, 1, 0, 0);
        int zmin = (int) Math.floor(full.backFoot()) - 6;
        int maxCross = (int) Math.ceil(full.zt() + full.a()) + 14;
        return new int[]{-8, -7, zmin, params.length + 8, params.height + 20, maxCross + 12};
    }

    /**
     * Only params and profile() are usable here. pockets is false and every bound is 0.
     */
    private CrestPlan(Params p, boolean slim) {
        // Parameters only: no cells are built and the bounds stay zero.
        this.params = p;
        this.pockets = false;
        maxZ = 0;
        minZ = 0;
        maxY = 0;
        minY = 0;
        maxX = 0;
        minX = 0;
    }
}
