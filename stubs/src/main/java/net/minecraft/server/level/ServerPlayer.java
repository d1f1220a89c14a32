// Stand-in for Minecraft's ServerPlayer: teleports between levels and opens menus (server and, in this JVM, client side).
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(EntityType.PLAYER, level);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public void teleportTo(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        if (target != level()) {
            stopRiding();
            level().removeEntity(this);
            target.addFreshEntity(this);
        }
        moveTo(x, y, z, yRot, xRot);
    }

    /**
     * Opens the provider's menu on the server; this player's client, if it is this JVM's, builds its own
     * menu from the extra data through the menu type's factory and opens the screen registered for that type.
     */
    public void openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return;
        containerMenu = menu;
        if (this != Minecraft.getInstance().player) return;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        MenuScreens.open(menu.getType(), containerCounter, buf, provider.getDisplayName());
    }

    /** The per-tick check of the open menu, as the server does it. */
    public void doTick() {
        if (containerMenu != null && !containerMenu.stillValid(this)) {
            containerMenu = null;
            if (this == Minecraft.getInstance().player) Minecraft.getInstance().setScreen(null);
        }
    }
}
