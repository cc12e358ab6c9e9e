// Stand-in for Minecraft's net.minecraft.client.Minecraft (not the game's code): the one client in this process: font, local player and level, current screen, renderers, client tick and input (keys, clicks, the use button on an entity).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.LocalClient;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public class Minecraft {
    /** The GUI size of an 854x480 window at GUI scale 2. */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    private static Minecraft instance;

    public final Font f_91062_ = new Font();
    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public ClientLevel level;
    @Nullable
    public Screen screen;
    @Nullable
    public LevelRenderer levelRenderer;

    private final EntityModelSet entityModels = new EntityModelSet();
    public final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    public final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(new EntityRendererProvider.Context(
            itemRenderer, blockRenderer, new ItemInHandRenderer(itemRenderer), entityModels));
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();

    public static synchronized Minecraft m_91087_() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /** Enters a level as the given local player (null, null leaves it). */
    public void setLevel(@Nullable ClientLevel level, @Nullable LocalPlayer player) {
        this.level = level;
        this.f_91074_ = player;
        this.levelRenderer = level == null ? null : new LevelRenderer(level);
    }

    /** Shows a screen (null closes the current one); the new screen lays itself out at the GUI size. */
    public void m_91152_(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /**
     * One client tick: the server's slot updates and its level's time and entities are taken in,
     * then Forge's ClientTickEvent around the level renderer's and the level's entity ticks.
     */
    public void tick() {
        ServerPlayer server = LocalClient.player();
        if (f_91074_ != null && server != null) {
            // The game's container slot packets: the local player's inventory shows the server's.
            Inventory from = server.m_150109_();
            for (int i = 0; i < from.m_6643_(); i++) {
                f_91074_.m_150109_().m_6836_(i, from.m_8020_(i).m_41777_());
            }
            // The game's time, spawn, move, entity-data and remove packets: the client level shows the server's.
            level.takeFrom(server.m_9236_());
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (levelRenderer != null) {
            levelRenderer.tick();
        }
        if (level != null) {
            level.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws the current screen into a fresh GuiGraphics (then Forge's Render.Post) and returns what was drawn. */
    public GuiGraphics renderScreen(int mouseX, int mouseY, float partialTick) {
        GuiGraphics graphics = new GuiGraphics();
        Screen current = screen;
        if (current != null) {
            current.m_88315_(graphics, mouseX, mouseY, partialTick);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(current, graphics, mouseX, mouseY, partialTick));
        }
        return graphics;
    }

    /** A mouse click on the current screen after Forge's cancellable pre event; true when something took it. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        Screen current = screen;
        if (current == null) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(current, mouseX, mouseY, button))) {
            return true;
        }
        return current.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * The use button on an entity (the game's MultiPlayerGameMode.interact): the entity's interact
     * runs on the client's copy with the local player, and the server runs it on its entity of the
     * same id with the server player and the same hand.
     */
    public InteractionResult interactEntity(Entity target, InteractionHand hand) {
        InteractionResult result = target.m_6096_(f_91074_, hand);
        ServerPlayer server = LocalClient.player();
        if (server != null) {
            server.f_8906_.handleInteract(target.m_19879_(), hand);
        }
        return result;
    }

    /** A key goes down: held-key state, key mappings, and Escape closes the screen. */
    public void keyPressed(int keyCode) {
        InputConstants.setKeyDown(keyCode, true);
        KeyMapping.click(InputConstants.Type.KEYSYM, keyCode);
        if (screen != null && keyCode == GLFW.GLFW_KEY_ESCAPE) {
            screen.m_7379_();
        }
    }

    public void keyReleased(int keyCode) {
        InputConstants.setKeyDown(keyCode, false);
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }
}
