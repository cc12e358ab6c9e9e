// Stand-in for Minecraft's net.minecraft.client.KeyMapping (not the game's code): a named key binding (Forge's form with context and modifier) that counts presses until consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping {
    /** Every mapping ever made, by name (the game tracks them all for key dispatch). */
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    /** Mappings registered through RegisterKeyMappingsEvent, i.e. those on the controls screen. */
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final IKeyConflictContext conflictContext;
    private final KeyModifier modifier;
    private final InputConstants.Type type;
    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext conflictContext, KeyModifier modifier, InputConstants.Type type,
            int keyCode, String category) {
        this.conflictContext = conflictContext;
        this.modifier = modifier;
        this.type = type;
        this.keyCode = keyCode;
        ALL.put(name, this);
    }

    /** A key went down: each mapping on that key whose modifier is held and whose context is active counts a click. */
    public static void click(InputConstants.Type type, int keyCode) {
        for (KeyMapping mapping : ALL.values()) {
            if (mapping.type == type && mapping.keyCode == keyCode && mapping.modifier.isActive()
                    && mapping.conflictContext.isActive()) {
                mapping.clickCount++;
            }
        }
    }

    /** True once per press not yet consumed. */
    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
