package com.cyvira.client;

import com.cyvira.client.screen.FlintDialogueScreen;
import com.cyvira.entity.FlintEntity;

import net.minecraft.client.Minecraft;

/**
 * Opens the Flint dialogue screen on the client.
 */
public final class ClientDialogue {

    private ClientDialogue() {
    }

    /**
     * Each call builds a new screen for the given entity.
     */
    public static void open(FlintEntity flint) {
        Minecraft.m_91087_().m_91152_(new FlintDialogueScreen(flint));
    }
}
