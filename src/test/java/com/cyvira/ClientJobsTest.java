/*
 * Drives an in-process client the way a player would, through key presses, mouse clicks, client
 * ticks and direct render calls, then checks both the server player's state and what the client
 * drew. The helpers layer on each other: keys holds a chord across one tick, widget and click find
 * buttons by label prefix, and draw turns one rendering into "texture [x, y, z]" strings that
 * height and shipped read back. Every test shares the one player from TestHost.player(), so tests
 * that change the quest state, artifact slot, inventory or world put them back, or remove their
 * entities, before returning.
 */
package com.cyvira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvira.capability.ArtifactSlotUtil;
import com.cyvira.capability.QuestLogUtil;
import com.cyvira.capability.QuestState;
import com.cyvira.client.render.AuroraGeometry;
import com.cyvira.client.screen.DestinationSelectScreen;
import com.cyvira.client.screen.FlintDialogueScreen;
import com.cyvira.entity.FloeSovereignEntity;
import com.cyvira.entity.FlintEntity;
import com.cyvira.entity.FrostShardEntity;
import com.cyvira.entity.ModEntities;
import com.cyvira.registry.ModBlocks;
import com.cyvira.registry.ModDimensions;
import com.cyvira.registry.ModItems;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The in-process client played by keys, clicks and frames: its panel, screens, sky and renderers. */
class ClientJobsTest {
    private static final int CTRL = GLFW.GLFW_KEY_LEFT_CONTROL;
    private static final int M = GLFW.GLFW_KEY_M;
    /**
     * Passed as the packed light value to every render call in these tests, so all drawings are
     * compared under the same lighting.
     */
    private static final int LIGHT = 0xF000F0;

    private static Minecraft mc() {
        TestHost.player();
        return Minecraft.m_91087_();
    }

    /**
     * The rule tests below show that an open screen changes what keys do, so each test starts by
     * passing null to m_91152_ rather than inheriting a screen left by the test before it.
     */
    @BeforeEach
    void closeScreen() {
        mc().m_91152_(null);
    }

    /**
     * Presses every key, runs one client tick while all of them are held, then releases them, so a
     * chord such as CTRL, M is seen as held together during that tick.
     */
    private static void keys(int... keys) {
        Arrays.stream(keys).forEach(mc()::keyPressed);
        mc().tick();
        Arrays.stream(keys).forEach(mc()::keyReleased);
    }

    /**
     * Casts every child of the open screen to AbstractWidget, so a screen with a non-widget child
     * throws here. Matching is by prefix and returns the first hit; "Refuse" still finds the
     * button after its label grows into the longer confirmation text. Throws when no label
     * matches.
     */
    private static AbstractWidget widget(String label) {
        return mc().screen.children().stream().map(AbstractWidget.class::cast)
                .filter(w -> w.m_6035_().getString().startsWith(label)).findFirst().orElseThrow();
    }

    private static void click(String label) {
        // Clicks with button 0 two pixels right of and below the corner the widget reports, which
        // lands inside it; the widget is looked up afresh for each coordinate.
        mc().mouseClicked(widget(label).m_252754_() + 2, widget(label).m_252907_() + 2, 0);
    }

    private static List<String> texts() {
        // Renders the open screen once with the mouse at 0, 0 and keeps the text of every recorded
        // draw operation, in drawing order.
        return mc().renderScreen(0, 0, 0).ops.stream().map(GuiGraphics.Op::text).toList();
    }

    /**
     * Builds a Flint in the player's level two blocks along x from the player, at the player's
     * height, with both rotation arguments zero, and returns the server-side instance.
     */
    private static FlintEntity flintBeside(ServerPlayer player) {
        FlintEntity flint = ModEntities.FLINT.get().m_20615_(player.m_9236_());
        flint.m_7678_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_(), 0, 0);
        player.m_9236_().m_7967_(flint);
        return flint;
    }

    /** Once the client has taken in the server's entities, a right-click on its copy of a server Flint. */
    private static void talk(FlintEntity flint) {
        mc().tick();
        // Uses the server entity's m_19879_ value as the key into the client level, so the lookup
        // depends on both sides sharing that number.
        mc().interactEntity(mc().level.m_6815_(flint.m_19879_()), InteractionHand.MAIN_HAND);
    }

    /** The mean height of a drawing's vertices. */
    private static double height(List<String> drawn) {
        // Reads the middle coordinate out of each string that draw builds. For
        // "cyvira:textures/entity/flint.png [1.0, 2.5, 0.0]" it cuts out "1.0, 2.5, 0.0", splits
        // on ", " and takes 2.5. An empty drawing throws from orElseThrow.
        return drawn.stream().mapToDouble(v -> Double.parseDouble(v.substring(v.indexOf('[') + 1, v.length() - 1).split(", ")[1]))
                .average().orElseThrow();
    }

    private static void carryIce(ServerPlayer player, int count) {
        // Overwrites inventory slot 20 rather than adding to it, so carryIce(7) followed by
        // carryIce(8) leaves 8, not 15, and a count of 0 leaves an empty stack. The tick lets the
        // client see the change.
        player.m_150109_().m_6836_(20, new ItemStack(Items.f_41980_, count));
        mc().tick();
    }

    /** What one drawing put into fresh buffers: texture, then each vertex's position. */
    private static List<String> draw(Consumer<MultiBufferSource> drawing) {
        // A fresh source per call means only this drawing's vertices are collected; each vertex is
        // tagged with the texture of the render type it was buffered under.
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        drawing.accept(buffers);
        return buffers.finish().entrySet().stream().flatMap(e -> e.getValue().vertices().stream()
                .map(v -> e.getKey().texture() + " " + Arrays.toString(v.pos))).toList();
    }

    /** Whether the mod ships a texture its renderers draw with: a full path, or a material name under textures/. */
    private static boolean shipped(String texture) {
        // The trim strips the trailing space the entity test appends to its texture.
        // "cyvira:entity/chest/frozen" is checked as "textures/entity/chest/frozen.png", while
        // "cyvira:textures/entity/flint_thawed.png" is checked as written. A texture outside the
        // cyvira namespace counts as shipped without a lookup; a cyvira one must exist on the test
        // classpath.
        ResourceLocation id = new ResourceLocation(texture.trim());
        String path = id.m_135815_().startsWith("textures/") ? id.m_135815_() : "textures/" + id.m_135815_() + ".png";
        return !id.m_135827_().equals("cyvira") || ClientJobsTest.class.getResource("/assets/cyvira/" + path) != null;
    }

    private static List<String> draw(Entity entity) {
        // Renders with all five numeric arguments zero and a fresh PoseStack, so two draws of the
        // same entity in the same state give identical strings.
        return draw(b -> mc().entityRenderDispatcher.render(entity, 0, 0, 0, 0, 0, new PoseStack(), b, LIGHT));
    }

    /** Opens the inventory; returns the top-left corner of the artifact panel's well beside it. */
    private static int[] openInventory() {
        mc().m_91152_(new InventoryScreen(mc().f_91074_));
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) mc().screen;
        // The well sits 8 pixels right of the container's right edge and 12 below its top; the
        // tests click at well + 9 to land inside it and expect its item drawn at well + 1.
        return new int[] {screen.getGuiLeft() + screen.getXSize() + 8, screen.getGuiTop() + 12};
    }

    // ---- the jobs

    @Test
    void ctrlMOpensTheDestinationsWhereACardNeedsAShardAndReturnBringsHimBack() {
        ServerPlayer player = TestHost.player();
        ResourceKey<Level> home = player.m_9236_().m_46472_();
        // Empties the slot first so the first destination click meets the refusal, whatever an
        // earlier test left behind.
        ArtifactSlotUtil.setItem(player, ItemStack.f_41583_);
        keys(CTRL, M);
        assertInstanceOf(DestinationSelectScreen.class, mc().screen);
        click("The Icy Depths");
        assertEquals("You need a Path Shard in your artifact slot", player.messages.get(player.messages.size() - 1).getString());
        assertEquals(home, player.m_9236_().m_46472_());

        ArtifactSlotUtil.setItem(player, new ItemStack(ModItems.PATH_SHARD.get()));
        keys(CTRL, M);
        click("The Icy Depths");
        assertEquals(ModDimensions.ICY_DEPTHS, player.m_9236_().m_46472_());
        // Checks the client's level too, not only the server player, so the client must have
        // followed the move.
        assertEquals(ModDimensions.ICY_DEPTHS, mc().level.m_46472_());
        keys(CTRL, M);
        click("Return");
        assertEquals(home, player.m_9236_().m_46472_());
        // Clears the shard so it does not satisfy the slot check in later tests.
        ArtifactSlotUtil.setItem(player, ItemStack.f_41583_);
    }

    @Test
    void theClientFollowsTheServersFlintAndSovereignAndOneRightClickAsksFlintOnBothSides() {
        ServerPlayer player = TestHost.player();
        FlintEntity flint = flintBeside(player);
        FloeSovereignEntity boss = ModEntities.FLOE_SOVEREIGN.get().m_20615_(player.m_9236_());
        boss.m_7678_(player.m_20185_() - 8, player.m_20186_(), player.m_20189_(), 0, 0);
        player.m_9236_().m_7967_(boss);
        talk(flint);
        assertInstanceOf(FlintDialogueScreen.class, mc().screen);
        // One right-click on the client copy both opens the dialogue on the client and moves the
        // quest to ASKED on the server.
        assertEquals(QuestState.ASKED, QuestLogUtil.state(player));
        Entity seenFlint = mc().level.m_6815_(flint.m_19879_());
        Entity seenBoss = mc().level.m_6815_(boss.m_19879_());
        // Compares m_20148_ of both copies as well, so the copy found by number is the same entity
        // and not just one sharing that number.
        assertEquals(flint.m_20148_(), seenFlint.m_20148_());
        // The boss's mean vertex height before its state changes is the baseline the RIFT pose is
        // measured against.
        double standing = height(draw(seenBoss));

        flint.beginShattering();
        boss.setState(FloeSovereignEntity.State.RIFT);
        // Only client ticks run here, THAW_TICKS of them, so the thawed texture and raised arms
        // must reach the client and finish within that count.
        for (int i = 0; i < FlintEntity.THAW_TICKS; i++) {
            mc().tick();
        }
        assertTrue(draw(seenFlint).stream().allMatch(v -> v.startsWith("cyvira:textures/entity/flint_thawed.png ")));
        assertTrue(height(draw(seenBoss)) > standing, "his arms rise overhead");

        flint.m_146870_();
        boss.m_146870_();
        // One server tick, then one client tick, is enough for the removal to reach the client
        // level.
        player.f_8924_.tickServer();
        mc().tick();
        assertNull(mc().level.m_6815_(flint.m_19879_()));
        assertEquals(player.m_9236_().m_46468_(), mc().level.m_46468_());
        mc().m_91152_(null);
        // Puts the quest back to UNMET so later tests start from the same state.
        QuestLogUtil.setState(player, QuestState.UNMET);
    }

    @Test
    void flintsHelpIsLockedUnderEightIceAndHelpingRestoresHimOnTheQuestsTab() {
        ServerPlayer player = TestHost.player();
        QuestLogUtil.setState(player, QuestState.ASKED);
        FlintEntity flint = flintBeside(player);
        // Seven is one short of the eight the dialogue asks for before the epilogue, so the button
        // must be inactive.
        carryIce(player, 7);
        talk(flint);
        assertInstanceOf(FlintDialogueScreen.class, mc().screen);
        assertFalse(widget("Help him").f_93623_);

        carryIce(player, 8);
        talk(flint);
        click("Help him");
        assertEquals(QuestState.HELPED, QuestLogUtil.state(player));
        // Helping takes all eight, leaving the inventory with none.
        assertEquals(0, FlintEntity.countIce(player));
        keys(CTRL, M);
        click("Quests");
        assertTrue(texts().contains("Flint is restored. Follow him to the throne."));
        flint.m_146870_();
        QuestLogUtil.setState(player, QuestState.UNMET);
    }

    @Test
    void theArtifactPanelShowsTheSlotAndItsClicksTakeStowAndSwapOnTheServer() {
        ServerPlayer player = TestHost.player();
        Item shard = ModItems.PATH_SHARD.get();
        ArtifactSlotUtil.setItem(player, new ItemStack(shard));
        int[] well = openInventory();
        // The well's item must be drawn one pixel inside its corner and named cyvira:path_shard.
        assertTrue(mc().renderScreen(0, 0, 0).ops.stream().anyMatch(op -> op.kind().equals("item")
                && op.x1() == well[0] + 1 && op.y1() == well[1] + 1 && op.text().startsWith("cyvira:path_shard")));

        // Shift stays held across both clicks below, so each is a shift-click.
        mc().keyPressed(GLFW.GLFW_KEY_LEFT_SHIFT);
        mc().mouseClicked(well[0] + 9, well[1] + 9, 0);
        // Checked before any tick: the click has already emptied the server's slot.
        assertTrue(ArtifactSlotUtil.isEmpty(player));
        mc().tick();
        // The tick has brought the shard into the client's menu, so its slot can be found by item.
        Slot slot = mc().f_91074_.f_36095_.slots.stream()
                .filter(s -> s.m_7993_().m_150930_(shard)).findFirst().orElseThrow();
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) mc().screen;
        // Renders with the mouse over the slot before clicking it, so the screen has that slot
        // under the cursor when the click arrives.
        mc().renderScreen(screen.getGuiLeft() + slot.x + 8, screen.getGuiTop() + slot.y + 8, 0);
        mc().mouseClicked(screen.getGuiLeft() + slot.x + 8, screen.getGuiTop() + slot.y + 8, 0);
        mc().keyReleased(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertTrue(ArtifactSlotUtil.getItem(player).m_150930_(shard));
        // The shift-click moved the shard back into the artifact slot and left the inventory slot
        // it came from empty.
        assertTrue(player.m_150109_().m_8020_(slot.m_150661_()).m_41619_());

        // Without shift, a click on the well puts the shard on the player's cursor instead of into
        // the inventory.
        mc().mouseClicked(well[0] + 9, well[1] + 9, 0);
        assertTrue(ArtifactSlotUtil.isEmpty(player));
        assertTrue(player.f_36096_.m_142621_().m_150930_(shard));
        // Clears the cursor so the shard does not carry into other tests.
        player.f_36096_.m_142503_(ItemStack.f_41583_);
    }

    /** Hovering the well shows the item's tooltip: its name, then the item's own lines. */
    @Test
    void theWellsTooltipShowsTheScythesOwnLines() {
        ServerPlayer player = TestHost.player();
        // The slot refuses the scythe, so it goes into the capability and syncs as a stored slot would.
        ArtifactSlotUtil.get(player).orElseThrow().setItem(new ItemStack(ModItems.ECLIPSE_SCYTHE.get()));
        ArtifactSlotUtil.sync(player);
        int[] well = openInventory();
        // Renders with the mouse inside the well so the tooltip is drawn; its lines come back as
        // one text joined with " | ".
        List<String> tooltips = mc().renderScreen(well[0] + 9, well[1] + 9, 0).ops.stream()
                .filter(op -> op.kind().equals("tooltip")).map(GuiGraphics.Op::text).toList();
        assertEquals(List.of("Eclipse Scythe | Reaps a foe below half health for a second, lighter blow"
                + " | Hold use to charge, release to throw | Where it passes, the light goes out for a moment."), tooltips);
        ArtifactSlotUtil.setItem(player, ItemStack.f_41583_);
    }

    @Test
    void oneFrameOfTheDepthsSkyDrawsDomeStarsGlowAndAurora() {
        // The finally block returns the world even when an assertion fails, so later tests do not
        // run in the depths.
        TestHost.run("/cyvira testworld icy_depths");
        try {
            Camera camera = new Camera();
            camera.setup(mc().f_91074_, new Vec3(0, 100, 0), FogType.NONE);
            // Counts uploads made before this call so that only this frame's buffers are checked.
            int before = BufferUploader.BUFFERS.size();
            assertTrue(mc().levelRenderer.renderSky(new PoseStack(), new Matrix4f(), 0.0f, camera, () -> { }));
            List<Integer> drawn = BufferUploader.BUFFERS.subList(before, BufferUploader.BUFFERS.size()).stream()
                    .map(b -> b.vertices().size()).toList();
            // Dome, (twilight), stars, (sun), glow, aurora: the bracketed ones come with time and weather.
            assertEquals(2048, drawn.get(0), drawn.toString());
            // Searched with contains because the optional twilight buffer before the stars can
            // shift their position in the list.
            assertTrue(drawn.contains(4440), drawn.toString());
            assertEquals(List.of(384, 1920), drawn.subList(drawn.size() - 2, drawn.size()), drawn.toString());
            // The frame's fog and light map go through the same effects: both come out cold.
            Vec3 fog = FogRenderer.setupColor(mc().level, 0.0f, new Vec3(1.0, 1.0, 1.0), 1.0f);
            assertTrue(fog.f_82481_ > fog.f_82480_ && fog.f_82481_ > fog.f_82479_, fog.toString());
            LightTexture light = new LightTexture();
            light.updateLightTexture(mc().level, 0.0f, 0.0f);
            // The same comparison is made on pixel 255 of the light map.
            assertTrue(light.pixels[255].z > light.pixels[255].x, light.pixels[255].toString());
        } finally {
            TestHost.run("/cyvira testworld back");
        }
    }

    @Test
    void everyEntityTypeAndTheFrozenChestRenderWithTheirTextures() {
        for (EntityType<?> type : List.<EntityType<?>>of(ModEntities.RIMEBOUND.get(), ModEntities.RIME_MITE.get(),
                ModEntities.AURORA_WISP.get(), ModEntities.FLOE_SOVEREIGN.get(), ModEntities.FLINT.get(),
                ModEntities.CREST_VILLAGER.get(), ModEntities.FROST_SHARD.get(), ModEntities.ECLIPSE_SCYTHE_PROJECTILE.get())) {
            Entity entity = type.m_20615_(mc().level);
            if (entity instanceof FrostShardEntity shard) {
                // The shard is given maw before its renderer picks a texture, so that state is
                // what gets checked.
                shard.setMaw(true);
            }
            // The trailing space stops the prefix check from accepting a longer texture path that
            // starts with the same text.
            String texture = mc().entityRenderDispatcher.getRenderer(type).m_5478_(entity) + " ";
            // Records how many item draws came before, so draws.get(items) is the first one this
            // entity made.
            int items = mc().itemRenderer.draws.size();
            List<String> drawn = draw(entity);
            // The projectile is drawn as an item, so its check reads the item renderer instead of
            // textured vertices.
            if (type == ModEntities.ECLIPSE_SCYTHE_PROJECTILE.get()) {
                assertEquals("cyvira:eclipse_scythe", mc().itemRenderer.draws.get(items).item());
            } else {
                assertTrue(!drawn.isEmpty() && drawn.stream().allMatch(v -> v.startsWith(texture)), type + " " + texture);
                assertTrue(shipped(texture), texture);
            }
        }
        ServerPlayer player = TestHost.player();
        BlockPos pos = player.m_20183_().m_7918_(3, 0, 3);
        player.m_9236_().m_7731_(pos, ModBlocks.FROZEN_CHEST.get().m_49966_(), 3);
        BlockEntity chest = player.m_9236_().m_7702_(pos);
        List<String> inWorld = draw(b -> mc().m_167982_().getRenderer(chest).render(chest, 0.0f, new PoseStack(), b, LIGHT, 0));
        // The chest drawing is pinned at 72 vertices, the first under cyvira:entity/chest/frozen.
        assertEquals(72, inWorld.size());
        assertTrue(inWorld.get(0).startsWith("cyvira:entity/chest/frozen "), inWorld.get(0));
        assertTrue(inWorld.stream().allMatch(v -> shipped(v.split(" ")[0])), inWorld.get(0));
        // The chest's item form at GROUND must buffer exactly the same vertices, textures and
        // order as the placed chest.
        assertEquals(inWorld, draw(b -> mc().itemRenderer.renderStatic(new ItemStack(ModItems.FROZEN_CHEST_ITEM.get()),
                ItemDisplayContext.GROUND, LIGHT, 0, new PoseStack(), b)));
        player.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    // ---- the rules these rest on

    @Test
    void theDestinationsKeyWantsCtrlAndNoScreenOpen() {
        // M alone opens nothing without the modifier.
        keys(M);
        assertNull(mc().screen);
        openInventory();
        keys(CTRL, M);
        assertInstanceOf(InventoryScreen.class, mc().screen);
        mc().m_91152_(null);
        // The tick after closing checks that the chord pressed while the inventory was open did
        // not open the destinations later.
        mc().tick();
        assertNull(mc().screen, "no press was queued while the inventory was open");
    }

    @Test
    void flintTalksOnlyWhileTheQuestIsOpenAndWantsSixtyFourIceInTheEpilogue() {
        ServerPlayer player = TestHost.player();
        FlintEntity flint = flintBeside(player);
        // With no ice carried, the counter text reads 0 against the state's target.
        carryIce(player, 0);
        // Walks every quest state; only states whose open() is true may bring up the dialogue, and
        // epilogue states ask for 64 instead of 8.
        for (QuestState state : QuestState.values()) {
            QuestLogUtil.setState(player, state);
            talk(flint);
            assertEquals(state.open(), mc().screen instanceof FlintDialogueScreen, state.name());
            if (state.open()) {
                assertTrue(texts().contains("Ice carried: 0 / " + (state.epilogue() ? 64 : 8)), state.name());
            }
            mc().m_91152_(null);
        }
        flint.m_146870_();
        QuestLogUtil.setState(player, QuestState.UNMET);
    }

    // ---- slips once in the mod's client

    @Test
    void oneModelServesEveryFlintAndSovereignSoAPoseMustNotStayOnIt() {
        FlintEntity standing = ModEntities.FLINT.get().m_20615_(mc().level);
        FlintEntity sitting = ModEntities.FLINT.get().m_20615_(mc().level);
        sitting.m_20124_(Pose.SITTING);
        FloeSovereignEntity rifting = ModEntities.FLOE_SOVEREIGN.get().m_20615_(mc().level);
        FloeSovereignEntity swinging = ModEntities.FLOE_SOVEREIGN.get().m_20615_(mc().level);
        rifting.setState(FloeSovereignEntity.State.RIFT);
        swinging.setState(FloeSovereignEntity.State.SCYTHE_SWING);
        // For each pair, draws the first entity, then the second in a different pose, then the
        // first again; if the shared model kept the second's pose, the third drawing would differ
        // from the first.
        for (Entity[] pair : new Entity[][] {{standing, sitting}, {rifting, swinging}}) {
            List<String> fresh = draw(pair[0]);
            draw(pair[1]);
            assertTrue(fresh.equals(draw(pair[0])), pair[0] + " drawn after " + pair[1] + " keeps its pose");
        }
    }

    @Test
    void theAuroraKeepsItsShapeWhereItsDriftWraps() {
        for (int band = 0; band < AuroraGeometry.BAND_COUNT; band++) {
            int t = 0;
            // Advances t until drift stops rising, which finds the first tick where the band wraps
            // back.
            while (AuroraGeometry.drift(band, t + 1) > AuroraGeometry.drift(band, t)) {
                t++;
            }
            // At the wrap the ribbon moves back by whole columns; the same curtain must come out,
            // as bright at each place, and unseen where only one side of the wrap reaches.
            float back = AuroraGeometry.drift(band, t) - AuroraGeometry.drift(band, t + 1);
            // Turns the backward jump into whole columns: a drop of 3 segment lengths gives 3, so
            // column i before the wrap must match column i + 3 after it.
            int columns = Math.round(back / AuroraGeometry.SEGMENT_LENGTH);
            for (int i = 0; i < AuroraGeometry.vertexColumns(); i++) {
                String at = "band " + band + " column " + i;
                boolean both = i + columns < AuroraGeometry.vertexColumns();
                float after = both ? AuroraGeometry.alpha(band, i + columns, t + 1, 1.0f) : 0.0f;
                assertEquals(after, AuroraGeometry.alpha(band, i, t, 1.0f), 0.01f, at);
                // The first columns after the wrap have no matching column before it, so they must
                // be invisible.
                if (i < columns) assertEquals(0.0f, AuroraGeometry.alpha(band, i, t + 1, 1.0f), 0.01f, at);
                if (!both) continue;
                assertEquals(AuroraGeometry.y(band, i + columns), AuroraGeometry.y(band, i), 0.01f, at);
                assertEquals(AuroraGeometry.z(band, i + columns), AuroraGeometry.z(band, i), 0.01f, at);
            }
        }
    }

    @Test
    void anArmedRefusalStillSaysSoAfterAResizeAndTheNextPressRefuses() {
        ServerPlayer player = TestHost.player();
        QuestLogUtil.setState(player, QuestState.ASKED);
        FlintEntity flint = flintBeside(player);
        talk(flint);
        // The first click only arms the refusal: the label changes and the quest stays ASKED.
        click("Refuse");
        String confirm = "Refuse? He will not survive it. Click again";
        assertEquals(confirm, widget("Refuse").m_6035_().getString());
        assertEquals(QuestState.ASKED, QuestLogUtil.state(player));
        // Re-running init at 320 by 200 rebuilds the widgets, and the armed label must survive it.
        mc().screen.init(mc(), 320, 200);
        assertEquals(confirm, widget("Refuse").m_6035_().getString());
        // The second click, after the resize, is the one that sets REFUSED.
        click("Refuse");
        assertEquals(QuestState.REFUSED, QuestLogUtil.state(player));
        flint.m_146870_();
        QuestLogUtil.setState(player, QuestState.UNMET);
    }
}
