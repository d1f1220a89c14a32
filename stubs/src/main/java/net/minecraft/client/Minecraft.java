// Stand-in for Minecraft's client: its player (the same object as the server's, in this one JVM), font and screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    public AbstractContainerScreen<?> screen;
    public final Font font = new Font();

    public static Minecraft getInstance() { return INSTANCE; }

    /** Opens a screen on a 427x240 (GUI-scaled) window, or closes it with null. */
    public void setScreen(AbstractContainerScreen<?> screen) {
        // The old screen gets no removed() call here, unlike Minecraft.
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }
}
