// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation (not the game's code): finds a block path (A*) and feeds its nodes to the move control; stalls and gives up where the mob cannot go.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    protected Route path;
    @Nullable
    private BlockPos targetPos;
    protected double speedModifier;
    private int tick;
    private int lastStuckCheck;
    private Vec3 lastStuckCheckPos = Vec3.f_82478_;

    /** A found path: block nodes to stand in, the next one to reach, and whether it ends at the target. */
    public static final class Route {
        private final List<BlockPos> nodes;
        private final boolean reachesTarget;
        private int next;

        Route(List<BlockPos> nodes, boolean reachesTarget) {
            this.nodes = nodes;
            this.reachesTarget = reachesTarget;
        }

        public boolean isDone() {
            return next >= nodes.size();
        }

        public boolean reachesTarget() {
            return reachesTarget;
        }

        @Nullable
        public BlockPos nextNode() {
            return isDone() ? null : nodes.get(next);
        }

    }

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /** moveTo(x, y, z, speed): true when a path (possibly ending short of the spot) was found. */
    public boolean m_26519_(double x, double y, double z, double speed) {
        return this.moveToBlock(BlockPos.m_274446_(new Vec3(x, y, z)), speed);
    }

    /** moveTo(entity, speed) */
    public boolean m_5624_(Entity entity, double speed) {
        return this.moveToBlock(entity.m_20183_(), speed);
    }

    /** As in the game, a path still being followed to the same block is kept rather than searched again. */
    private boolean moveToBlock(BlockPos target, double speed) {
        if (path != null && !path.isDone() && target.equals(targetPos)) {
            this.speedModifier = speed;
            return true;
        }
        boolean found = this.moveTo(this.createPath(target), speed);
        this.targetPos = found ? target : null;
        return found;
    }

    /** Whether a path leads all the way to the entity (melee goals check this before starting). */
    public boolean canReach(Entity entity) {
        Route route = createPath(entity.m_20183_());
        return route != null && route.reachesTarget();
    }

    public boolean moveTo(@Nullable Route route, double speed) {
        if (route == null || route.nodes.isEmpty()) {
            this.path = null;
            return false;
        }
        this.path = route;
        this.speedModifier = speed;
        this.lastStuckCheck = tick;
        this.lastStuckCheckPos = mob.m_20182_();
        return true;
    }

    /** isDone */
    public boolean m_26571_() {
        return path == null || path.isDone();
    }

    /** stop */
    public void m_26573_() {
        this.path = null;
    }

    /** setCanFloat: FloatGoal keeps mobs afloat here, so the flag is not kept. */
    public void m_7008_(boolean canFloat) {
    }

    public void tick() {
        tick++;
        if (m_26571_()) {
            return;
        }
        followThePath();
        if (m_26571_()) {
            return;
        }
        BlockPos node = path.nextNode();
        mob.getMoveControl().setWantedPosition(node.m_123341_() + 0.5, node.m_123342_(), node.m_123343_() + 0.5,
                speedModifier);
    }

    /** Skips every node the mob already stands at (within 0.6 block or half its width, one block vertically). */
    protected void followThePath() {
        double maxDist = Math.max(0.6, mob.getBbWidth() / 2.0);
        while (!path.isDone()) {
            BlockPos node = path.nextNode();
            if (Math.abs(mob.m_20185_() - (node.m_123341_() + 0.5)) < maxDist
                    && Math.abs(mob.m_20189_() - (node.m_123343_() + 0.5)) < maxDist
                    && Math.abs(mob.m_20186_() - node.m_123342_()) < 1.0) {
                path.next++;
            } else {
                break;
            }
        }
        doStuckDetection();
    }

    /** Every 80 ticks: a mob that has not moved a block since the last check gives the path up. */
    private void doStuckDetection() {
        if (tick - lastStuckCheck >= 80) {
            if (mob.m_20182_().m_82546_(lastStuckCheckPos).m_82556_() < 1.0) {
                this.m_26573_();
            }
            this.lastStuckCheck = tick;
            this.lastStuckCheckPos = mob.m_20182_();
        }
    }

    // ---------------------------------------------------------------- path finding

    /** The blocks reachable in one step from a node. */
    protected abstract List<BlockPos> neighbours(BlockPos from);

    /** Where the search starts: the block the mob is in, settled onto the ground for walkers. */
    protected BlockPos startNode() {
        return mob.m_20183_();
    }

    /** The mob's height of open blocks; water only when the mob's water malus is not negative. */
    protected boolean fits(BlockPos pos) {
        if (mob.getPathfindingMalus(BlockPathTypes.WATER) < 0.0F && !level.m_8055_(pos).m_60819_().m_76178_()) {
            return false;
        }
        int height = Math.max(1, (int) Math.ceil(mob.m_20206_()));
        for (int h = 0; h < height; h++) {
            if (mob.isSolidAt(pos.m_6630_(h))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A* over blocks within twice the follow range of the start, at most 1000 visited nodes. When the
     * target cannot be reached the path leads to the visited node closest to it.
     */
    @Nullable
    public Route createPath(BlockPos target) {
        BlockPos start = startNode();
        double range = mob.m_21051_(Attributes.f_22277_) == null ? 16.0 : mob.m_21133_(Attributes.f_22277_);
        int maxVisited = 1000;
        Map<BlockPos, BlockPos> cameFrom = new HashMap<>();
        Map<BlockPos, Double> cost = new HashMap<>();
        PriorityQueue<Object[]> open = new PriorityQueue<>((a, b) -> Double.compare((double) a[1], (double) b[1]));
        cost.put(start, 0.0);
        open.add(new Object[]{start, dist(start, target)});
        BlockPos closest = start;
        double closestDist = dist(start, target);
        int visited = 0;
        BlockPos found = null;
        while (!open.isEmpty() && visited < maxVisited) {
            Object[] entry = open.poll();
            BlockPos current = (BlockPos) entry[0];
            double g = cost.get(current);
            if ((double) entry[1] > g + dist(current, target) + 1.0E-9) {
                continue;
            }
            visited++;
            double h = dist(current, target);
            if (h < closestDist) {
                closestDist = h;
                closest = current;
            }
            if (h <= 1.0) {
                found = current;
                break;
            }
            for (BlockPos next : neighbours(current)) {
                if (dist(next, start) > range * 2.0) {
                    continue;
                }
                double stepCost = g + dist(current, next);
                Double known = cost.get(next);
                if (known == null || stepCost < known) {
                    cost.put(next, stepCost);
                    cameFrom.put(next, current);
                    open.add(new Object[]{next, stepCost + dist(next, target)});
                }
            }
        }
        BlockPos end = found != null ? found : closest;
        List<BlockPos> nodes = new ArrayList<>();
        for (BlockPos p = end; p != null; p = cameFrom.get(p)) {
            nodes.add(p);
        }
        Collections.reverse(nodes);
        return new Route(nodes, found != null);
    }

    protected static double dist(BlockPos a, BlockPos b) {
        double dx = a.m_123341_() - b.m_123341_();
        double dy = a.m_123342_() - b.m_123342_();
        double dz = a.m_123343_() - b.m_123343_();
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
