package com.cyvira.world.structure;

import com.cyvira.entity.CrestRole;
import com.cyvira.entity.CrestVillagerEntity;
import com.cyvira.entity.ModEntities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * Who lives in a camp.
 *
 * <p>Roles, names and placement are derived from the plan's seed, so the same
 * {@link Spot}s can be recomputed at any time. The piece turns them into
 * entities when the box that holds a spot's post is decorated.</p>
 */
public final class CrestVillagers {

    /** Name pools for the four duties; one shared pick from the seed rotates through them. */
    private static final String[] KEEPERS = {"Базальт", "Габбро", "Диорит", "Порфир"};
    private static final String[] CELLARS = {"Слюда", "Кальцит", "Гипс", "Селенит"};
    private static final String[] SMITHS = {"Кварц", "Пирит", "Магнетит", "Корунд"};
    private static final String[] WATCHES = {"Сланец", "Обсидиан", "Кремнезём", "Роговик"};

    private static final String[] RESIDENTS = {"Яшма", "Агат", "Опал", "Гранат", "Сердолик", "Малахит",
            "Доломит", "Шпат", "Родонит", "Халцедон", "Аргиллит", "Туф"};

    /**
     * One person with a fixed place in the camp.
     *
     * @param skin   index into the role's texture family
     * @param post   where the person stands or lives
     * @param gather a resident's seat around the hearth; {@code null} for the duties
     */
    public record Spot(CrestRole role, int skin, BlockPos post, BlockPos gather, String name) {}

    /**
     * Everyone in the camp: the four duties first, then the residents.
     */
    public static List<Spot> spots(CrestPiece piece) {
        CrestPlan plan = piece.plan();
        // spots() is recomputed on every populate call, so every draw must come from this seeded
        // generator. Reordering the shuffles or the nextInt changes who lives where in camps that
        // already exist.
        Random rng = new Random(plan.params.seed() * 31L + 7L);
        List<Spot> out = new ArrayList<>();

        // The plan must hold at least one hearth, shelf, store and watch landmark, or this lookup
        // fails.
        int[] hearth = plan.landmarks.get("hearth").get(0);
        BlockPos firepit = piece.world(hearth[0], 0, hearth[2]);
        int[] shelf = plan.landmarks.get("shelf").get(0);
        int[] store = plan.landmarks.get("store").get(0);
        int[] watch = plan.landmarks.get("watch").get(0);
        // & 3 gives 0 to 3 even for negative seeds (-5 & 3 = 3). The +1, +2 and +3 offsets give
        // each duty a different pool index.
        int pick = plan.params.seed() & 3;
        out.add(new Spot(CrestRole.KEEPER, 0,
                piece.world(shelf[0], shelf[1], shelf[2]), null, KEEPERS[pick]));
        out.add(new Spot(CrestRole.CELLAR, 0,
                piece.world(store[0], store[1], store[2]), null, CELLARS[(pick + 1) & 3]));
        // The smith stands one block further along x from the hearth in plan space, at plan height
        // 0.
        out.add(new Spot(CrestRole.SMITH, 0,
                piece.world(hearth[0] + 1, 0, hearth[2]), null, SMITHS[(pick + 2) & 3]));
        out.add(new Spot(CrestRole.WATCH, 0,
                piece.world(watch[0], watch[1], watch[2]), null, WATCHES[(pick + 3) & 3]));

        // Homes and names are shuffled with the seeded generator, so a seed
        // always gives the same assignment.
        List<CrestPlan.Cell> homes = new ArrayList<>(plan.homes);
        Collections.shuffle(homes, rng);
        // Between 4 and 6 residents, never more than there are homes. The 12 names always cover
        // them.
        int count = Math.min(homes.size(), 4 + rng.nextInt(3));
        List<String> names = new ArrayList<>(List.of(RESIDENTS));
        Collections.shuffle(names, rng);
        // Seats lie evenly on a circle of radius 3.2 around the hearth.
        for (int i = 0; i < count; i++) {
            CrestPlan.Cell home = homes.get(i);
            // Example: with count 6, seat 1 sits at 60°, where 3.2·cos = 1.6 rounds to 2 and
            // 3.2·sin ≈ 2.77 rounds to 3.
            double angle = i * 2 * Math.PI / count;
            int sx = (int) Math.rint(3.2 * Math.cos(angle));
            int sz = (int) Math.rint(3.2 * Math.sin(angle));
            BlockPos seat = piece.world(hearth[0] + sx, 0, hearth[2] + sz);
            // Skins cycle 0, 1, 2. The post's z comes from plan.offset of the home's x, not from
            // the home's own z.
            out.add(new Spot(CrestRole.RESIDENT, i % 3,
                    piece.world(home.x(), home.y(), 1 + plan.offset(home.x())),
                    seat, names.get(i)));
        }
        return out;
    }

    /**
     * Spawns everyone whose post lies inside {@code box}. Called by the piece
     * after its blocks are placed.
     */
    static void populate(CrestPiece piece, WorldGenLevel level, BoundingBox box) {
        // Every villager is given the camp origin packed as a long.
        long home = piece.origin().m_121878_();
        for (Spot spot : spots(piece)) {
            // Calls over non-overlapping boxes therefore spawn each spot at most once.
            if (!box.m_71051_(spot.post())) continue; // this piece is not the owner
            CrestVillagerEntity villager = ModEntities.CREST_VILLAGER.get().m_20615_(level.m_6018_());
            // If the entity cannot be created, that spot is skipped.
            if (villager == null) continue;
            villager.setup(spot.role(), spot.skin(), home, spot.post(),
                    spot.gather(), spot.name());
            // Adding 0.5 centres the villager on its post block.
            villager.m_7678_(spot.post().m_123341_() + 0.5, spot.post().m_123342_(),
                    spot.post().m_123343_() + 0.5, 0.0F, 0.0F);
            level.m_47205_(villager);
        }
    }
}
