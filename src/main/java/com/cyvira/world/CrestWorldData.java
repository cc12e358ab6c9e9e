package com.cyvira.world;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

/**
 * Per-level persistent crest bookkeeping.
 *
 * <ul>
 *   <li><b>greeted</b> — which players have been welcomed into each crest;</li>
 *   <li><b>banned</b> — which players are barred from which crest;</li>
 *   <li><b>visited</b> — distinct crests each player has been welcomed to;</li>
 *   <li><b>iceGiven</b> / <b>savedGift</b> — players who have already received each one-time gift;</li>
 *   <li><b>pebble crest</b> — the single crest holding the pebble;</li>
 *   <li><b>flintHome</b> — the single position reserved for the flint, plus whether it was placed.</li>
 * </ul>
 *
 * <p>Crests are referenced by their {@code long} key.</p>
 */
public class CrestWorldData extends SavedData {

    /**
     * Existing bookkeeping is found under this name, so it has to stay the same for saved worlds
     * to keep their data.
     */
    private static final String NAME = "cyvira_crests";

    // crest key -> {player uuid}
    private final Map<Long, Set<UUID>> banned = new HashMap<>();
    private final Map<Long, Set<UUID>> greeted = new HashMap<>();
    // player uuid -> {crest keys}
    private final Map<UUID, Set<Long>> visited = new HashMap<>();
    private final Set<UUID> iceGiven = new HashSet<>();
    private final Set<UUID> savedGift = new HashSet<>();
    /**
     * Long.MIN_VALUE marks "unset" for pebbleCrest and flintHome. A crest key or position that
     * packs to exactly that value reads back as not set.
     */
    private long pebbleCrest = Long.MIN_VALUE;
    private long flintHome = Long.MIN_VALUE;
    private boolean flintPlaced = false;

    /** Record the flint's home position and mark it as not yet placed. */
    public void sendFlintHome(BlockPos cairn) {
        // Giving the flint a new home clears flintPlaced, so a flint placed at the old home does
        // not count for the new one.
        this.flintHome = cairn.m_121878_();
        this.flintPlaced = false;
        m_77762_();
    }

    /** The flint's home position, or {@code null} if none is set. */
    @Nullable
    public BlockPos flintHome() {
        return flintHome == Long.MIN_VALUE ? null : BlockPos.m_122022_(flintHome);
    }

    public boolean flintPlaced() {
        return flintPlaced;
    }

    /** Record that the flint was placed. */
    public void markFlintPlaced() {
        this.flintPlaced = true;
        m_77762_();
    }

    public static CrestWorldData get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(CrestWorldData::load, CrestWorldData::new, NAME);
    }

    // --- banning ---

    public boolean isBanned(long crestKey, UUID player) {
        // Lookups use an empty default rather than computeIfAbsent, so querying an unknown crest
        // never adds an entry that would then be saved.
        return banned.getOrDefault(crestKey, Set.of()).contains(player);
    }

    public void ban(long crestKey, UUID player) {
        // Banning twice leaves the set unchanged. Nothing in this class removes a ban.
        banned.computeIfAbsent(crestKey, k -> new HashSet<>()).add(player);
        m_77762_();
    }

    // --- greeting ---

    /** Whether this player has ever been welcomed in this crest before. */
    public boolean isGreeted(long crestKey, UUID player) {
        return greeted.getOrDefault(crestKey, Set.of()).contains(player);
    }

    /**
     * Record this crest as visited. Returns whether the player has <em>previously</em> been
     * greeted in a <em>different</em> crest (i.e. this is not their very first crest).
     */
    public boolean greet(long crestKey, UUID player) {
        greeted.computeIfAbsent(crestKey, k -> new HashSet<>()).add(player);
        Set<Long> seen = visited.computeIfAbsent(player, k -> new HashSet<>());
        // This must be worked out before the add below. Examples: seen {} -> false (first crest);
        // {A} greeted in A -> false; {A} greeted in B -> true; {A,B} greeted in A -> true.
        boolean visitedOther = !seen.isEmpty() && !(seen.size() == 1 && seen.contains(crestKey));
        seen.add(crestKey);
        m_77762_();
        return visitedOther;
    }

    // --- one-time gifts ---

    /** @return {@code true} if this was the player's first claim (they hadn't received one yet). */
    public boolean takeIceGift(UUID player) {
        // Set.add returns false for a repeat claim, so only the first claim changes state. Taking
        // the gift is itself the check; there is no separate query.
        boolean first = iceGiven.add(player);
        if (first) m_77762_();
        return first;
    }

    /** One-time gift, tracked separately from the ice gift. */
    public boolean takeSavedGift(UUID player) {
        boolean first = savedGift.add(player);
        if (first) m_77762_();
        return first;
    }

    // --- the pebble crest (at most one per world) ---

    public boolean pebblePlaced() {
        return pebbleCrest != Long.MIN_VALUE;
    }

    public long pebbleCrest() {
        return pebbleCrest;
    }

    /**
     * This overwrites any earlier crest without checking pebblePlaced(). The single field is what
     * keeps the pebble to one crest.
     */
    public void placePebble(long crestKey) {
        this.pebbleCrest = crestKey;
        m_77762_();
    }

    /** Clear all crest bookkeeping — for integration tests only. */
    public void resetForTest() {
        banned.clear();
        greeted.clear();
        visited.clear();
        iceGiven.clear();
        savedGift.clear();
        pebbleCrest = Long.MIN_VALUE;
        flintHome = Long.MIN_VALUE;
        flintPlaced = false;
        m_77762_();
    }

    // --- persistence ---

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Banned and Greeted are compounds keyed by the crest key as a decimal string, each
        // holding a list of UUID strings. load() reads the same names.
        tag.m_128365_("Banned", writeMap(banned));
        tag.m_128365_("Greeted", writeMap(greeted));

        CompoundTag visitedTag = new CompoundTag();
        visited.forEach((player, crests) -> {
            ListTag list = new ListTag();
            crests.forEach(c -> list.add(LongTag.m_128882_(c)));
            visitedTag.m_128365_(player.toString(), list);
        });
        tag.m_128365_("Visited", visitedTag);

        tag.m_128365_("IceGiven", writeSet(iceGiven));
        tag.m_128365_("SavedGift", writeSet(savedGift));
        // The sentinel is written as it is, so an unset value is still unset after a save and
        // load.
        tag.m_128356_("PebbleCrest", pebbleCrest);
        tag.m_128356_("FlintHome", flintHome);
        tag.m_128379_("FlintPlaced", flintPlaced);
        return tag;
    }

    /**
     * Map keys are parsed with UUID.fromString and Long.parseLong, which throw on a malformed key
     * and abort the whole load.
     */
    private static CrestWorldData load(CompoundTag tag) {
        CrestWorldData data = new CrestWorldData();

        readMap(tag.m_128469_("Banned"), data.banned);
        readMap(tag.m_128469_("Greeted"), data.greeted);

        CompoundTag visitedTag = tag.m_128469_("Visited");
        for (String key : visitedTag.m_128431_()) {
            Set<Long> crests = new HashSet<>();
            // 4 = long tag type
            for (Tag t : visitedTag.m_128437_(key, 4)) {
                crests.add(((LongTag) t).m_7046_());
            }
            data.visited.put(UUID.fromString(key), crests);
        }

        // 8 = string tag type
        readSet(tag.m_128437_("IceGiven", 8), data.iceGiven);
        readSet(tag.m_128437_("SavedGift", 8), data.savedGift);
        // A missing key falls back to the unset sentinel rather than 0, because 0 could be a real
        // crest key.
        data.pebbleCrest = tag.m_128441_("PebbleCrest") ? tag.m_128454_("PebbleCrest") : Long.MIN_VALUE;
        data.flintHome = tag.m_128441_("FlintHome") ? tag.m_128454_("FlintHome") : Long.MIN_VALUE;
        data.flintPlaced = tag.m_128471_("FlintPlaced");
        return data;
    }

    /** Map&lt;crestKey, Set&lt;uuid&gt;&gt; -&gt; CompoundTag keyed by the crest key as string. */
    private static CompoundTag writeMap(Map<Long, Set<UUID>> map) {
        CompoundTag out = new CompoundTag();
        // Example: crest key -42 is stored under "-42", and readMap turns it back with
        // Long.parseLong.
        map.forEach((crest, players) -> out.m_128365_(Long.toString(crest), writeSet(players)));
        return out;
    }

    private static void readMap(CompoundTag tag, Map<Long, Set<UUID>> into) {
        for (String key : tag.m_128431_()) {
            Set<UUID> players = new HashSet<>();
            readSet(tag.m_128437_(key, 8), players);
            into.put(Long.parseLong(key), players);
        }
    }

    private static ListTag writeSet(Set<UUID> set) {
        ListTag list = new ListTag();
        set.forEach(id -> list.add(StringTag.m_129297_(id.toString())));
        return list;
    }

    private static void readSet(ListTag list, Set<UUID> into) {
        for (Tag t : list) into.add(UUID.fromString(t.m_7916_()));
    }
}
