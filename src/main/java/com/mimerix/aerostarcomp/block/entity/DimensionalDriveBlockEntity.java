/*
 * Server-side logic and client display for the drive block, built around a one-slot star map
 * inventory, a persisted armed flag, a retry cooldown, a one-tick skip flag and cached ship
 * telemetry. A player arms the drive through tryArm, which checks the destination, the ship, the
 * current dimension and the Navigator before setting armed. serverTick then re-resolves the
 * destination every tick, locates the ship's sub-level and hands it to
 * SubLevelDimensionTransfer.transfer once the ship's y reaches requiredAltitude. Telemetry is
 * refreshed every five game ticks and only reaches clients through getUpdateTag, where
 * addToGoggleTooltip reads it.
 */
package com.mimerix.aerostarcomp.block.entity;

import com.mimerix.aerostarcomp.AeroStarComp;
import com.mimerix.aerostarcomp.command.DriveTransferCommand;
import com.mimerix.aerostarcomp.menu.DimensionalDriveMenu;
import com.mimerix.aerostarcomp.network.DriveFeedbackPacket;
import com.mimerix.aerostarcomp.transfer.SubLevelDimensionTransfer;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.PlotChunkHolder;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3dc;

/**
 * Northstar Dimensional Drive.
 *
 * Once armed, the drive fires when its ship reaches the required altitude
 * for the destination taken from the inserted star map. The actual
 * sub-level shuttle is done by {@link SubLevelDimensionTransfer}.
 *
 * The server tick also caches the ship's speed and altitude for the
 * goggle tooltip, and arming checks the ship for an Interplanetary
 * Navigator where the destination requires one.
 */
public class DimensionalDriveBlockEntity extends BlockEntity implements IHaveGoggleInformation {

    /**
     * Threshold for every launch outside the overworld, and for overworld launches to earth_orbit,
     * moon or any unlisted token.
     */
    public static final int TRIGGER_ALTITUDE = 1750;

    /**
     * onContentsChanged marks the block entity dirty so the map is saved; isItemValid limits
     * inserts to star maps, and the slot limit of 1 keeps at most one map.
     */
    private final ItemStackHandler starMap = new ItemStackHandler(1) {
        @Override protected void onContentsChanged(int slot) { setChanged(); }
        @Override public boolean isItemValid(int slot, ItemStack stack) { return isStarMap(stack); }
        @Override public int getSlotLimit(int slot) { return 1; }
    };

    /**
     * Saved to NBT; cleared after a successful transfer, or in serverTick when the destination
     * becomes unsupported, the ship is already in the target dimension, or the Navigator check
     * fails.
     */
    private boolean armed = false;
    /**
     * Counts down one per tick; set to 100 (five seconds at 20 ticks per second) after a missing
     * target level or a failed transfer. Not written to NBT.
     */
    private int cooldownTicks = 0;

    // Set after a successful transfer so the next tick is skipped.
    private boolean transferred = false;

    // Telemetry - written by updateTelemetry() on server, synced to
    // clients via getUpdateTag for goggle tooltips.
    private double teleSpeed = 0.0;
    /**
     * Y of the ship's logical pose at the last telemetry pulse; zero when no ship was found.
     */
    private double teleAltitude = 0.0;
    /**
     * When false, the tooltip shows the no-ship line instead of speed and altitude.
     */
    private boolean teleHasShip = false;

    /**
     * Requires the drive block entity type to be registered already, because its holder is
     * resolved on every construction.
     */
    public DimensionalDriveBlockEntity(BlockPos pos, BlockState state) {
        super(AeroStarCompBlockEntityTypes.DIMENSIONAL_DRIVE.get(), pos, state);
    }

    /**
     * Returns the live handler, so the menu and callers read and write the same slot.
     */
    public ItemStackHandler getStarMapHandler() { return starMap; }
    public boolean isArmed() { return armed; }

    // ---- Destination resolution ------------------------------------

    // Northstar's planet data component on star map items
    private static final ResourceLocation PLANET_COMPONENT_ID =
            ResourceLocation.fromNamespaceAndPath("northstar", "planet");

    /**
     * Accepts any item in the northstar namespace whose path starts with "star_map":
     * northstar:star_map_mars passes, northstar:map fails. Null or empty stacks fail.
     */
    public static boolean isStarMap(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id != null && id.getNamespace().equals("northstar")
                && id.getPath().startsWith("star_map");
    }

    /**
     * Returns null if the stack isn't a star map, the northstar planet component type isn't
     * registered, or the stored value isn't a String. Otherwise it matches lowercase substrings in
     * order, so "Mars" gives mars and a value containing both moon and earth gives moon.
     */
    public static String planetFromStarMap(ItemStack stack) {
        if (!isStarMap(stack)) return null;
        DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(PLANET_COMPONENT_ID);
        if (type == null) return null;
        Object value = stack.get(type);
        if (!(value instanceof String)) return null;
        String p = ((String) value).toLowerCase(Locale.ROOT);
        if (p.contains("moon"))    return "moon";
        if (p.contains("mars"))    return "mars";
        if (p.contains("venus"))   return "venus";
        if (p.contains("mercury")) return "mercury";
        if (p.contains("earth"))   return "earth";
        return null;
    }

    // Planet token from the inserted star map; an empty slot means
    // Earth orbit. Null if the star map's planet is unsupported.
    public String resolveDestination() {
        // Slot 0 is the handler's only slot.
        ItemStack map = starMap.getStackInSlot(0);
        // A stack that isn't a star map also falls through to earth_orbit. Only an unrecognised
        // star-map planet yields null.
        if (!map.isEmpty() && isStarMap(map)) {
            return planetFromStarMap(map);
        }
        return "earth_orbit";
    }

    /**
     * Builds the key from the token, e.g. mars gives gui.aerostarcomp.planet.mars.
     */
    public static Component planetName(String planet) {
        return Component.translatable("gui.aerostarcomp.planet." + planet);
    }

    // Planets that don't need the Interplanetary Navigator
    private static boolean navigatorRequired(String planet) {
        // Exact token comparison; planet must be non-null, as callers guarantee by checking first.
        // Example: mars gives true, moon gives false.
        return !planet.equals("moon") && !planet.equals("earth") && !planet.equals("earth_orbit");
    }

    // Required altitude keyed by source dimension + destination planet.
    // Only launches from the overworld use per-planet thresholds.
    public static int requiredAltitude(String planet, ResourceKey<Level> sourceDim) {
        // Trace: overworld to venus gives 2600, overworld to moon gives 1750, and any launch from
        // a non-overworld or null dimension gives 1750 whatever the planet.
        if (sourceDim == null || !sourceDim.equals(Level.OVERWORLD)) return TRIGGER_ALTITUDE;
        return switch (planet) {
            case "earth_orbit"    -> TRIGGER_ALTITUDE;
            case "moon"           -> TRIGGER_ALTITUDE;
            case "mars"           -> 2200;
            case "venus"          -> 2600;
            case "mercury"        -> 3000;
            default               -> TRIGGER_ALTITUDE;
        };
    }

    // ---- Arming ----------------------------------------------------

    public void openMenu(ServerPlayer player) {
        // The second argument writes this block's position into the extra data sent to the client
        // along with the menu.
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() {
                return Component.translatable("block.aerostarcomp.dimensional_drive");
            }
            @Override public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                // The server-side menu is built directly on this block entity, sharing its star
                // map handler.
                return new DimensionalDriveMenu(id, inv, DimensionalDriveBlockEntity.this);
            }
        }, buf -> buf.writeBlockPos(getBlockPos()));
    }

    // Send the result of an arming attempt to the clicking player
    // via DriveFeedbackPacket.
    private static void feedback(ServerPlayer player, Component message) {
        PacketDistributor.sendToPlayer(player, new DriveFeedbackPacket(message));
    }

    /**
     * Red message for each failing check in tryArm.
     */
    private static void err(ServerPlayer player, String key) {
        feedback(player, Component.translatable(key).withStyle(ChatFormatting.RED));
    }

    /**
     * The checks run in order and each stops at its own message: unsupported map, no dimension for
     * the token, no ship, already in the target dimension, Navigator missing. Altitude is not
     * checked here.
     */
    public void tryArm(ServerPlayer player) {
        String planet = resolveDestination();
        if (planet == null) {
            err(player, "message.aerostarcomp.unsupported");
            return;
        }
        // DriveTransferCommand maps the planet token to a dimension key; null means no dimension
        // is known for it.
        ResourceKey<Level> targetDimKey = DriveTransferCommand.resolveDimension(planet);
        if (targetDimKey == null) {
            err(player, "message.aerostarcomp.unknown");
            return;
        }

        // Searches every server level's sub-levels; see findSubLevel for the two ways a match is
        // made.
        ServerSubLevel subLevel = findSubLevel(this.level, this.worldPosition);
        if (subLevel == null) {
            err(player, "message.aerostarcomp.not_on_ship");
            return;
        }

        // Compared against the dimension this block entity sits in; serverTick compares the parent
        // level's dimension instead.
        if (this.level.dimension().equals(targetDimKey)) {
            feedback(player, Component.translatable("message.aerostarcomp.already_there")
                    .withStyle(ChatFormatting.YELLOW));
            return;
        }

        // Moon, Earth and Earth orbit work without the Navigator;
        // other destinations require it on the ship.
        if (navigatorRequired(planet) && !shipHasNavigator(subLevel)) {
            err(player, "message.aerostarcomp.need_navigator");
            return;
        }

        // The altitude check happens in serverTick via
        // requiredAltitude(planet, currentDim), re-resolving the
        // destination every tick.
        this.armed = true;
        this.setChanged();
        // Computed only for the message; serverTick recomputes it each tick from the parent
        // level's dimension.
        int alt = requiredAltitude(planet, this.level.dimension());
        feedback(player, Component.translatable("message.aerostarcomp.armed",
                planetName(planet), alt).withStyle(ChatFormatting.GREEN));
        AeroStarComp.LOGGER.info("Dimensional Drive armed -> {}", planet);
    }

    // True if any block in the ship's loaded plot chunks is the
    // Interplanetary Navigator (northstar:interplanetary_navigator).
    // If that block isn't registered, the check is skipped.
    private static boolean shipHasNavigator(ServerSubLevel subLevel) {
        // BLOCK is a defaulted registry, so an unknown id returns air rather than null, and both
        // cases skip the scan.
        Block navBlock = BuiltInRegistries.BLOCK.get(NAVIGATOR_ID);
        if (navBlock == null || navBlock == Blocks.AIR) return true;     // safety bypass
        try {
            // Only chunks the plot currently has loaded are scanned.
            for (PlotChunkHolder holder : subLevel.getPlot().getLoadedChunks()) {
                LevelChunk chunk = holder.getChunk();
                if (chunk == null) continue;
                LevelChunkSection[] sections = chunk.getSections();
                for (LevelChunkSection section : sections) {
                    // Skipping null and all-air sections avoids 16×16×16 = 4096 state lookups
                    // each; the scan returns on the first Navigator found.
                    if (section == null || section.hasOnlyAir()) continue;
                    for (int x = 0; x < 16; x++)
                        for (int y = 0; y < 16; y++)
                            for (int z = 0; z < 16; z++) {
                                if (section.getBlockState(x, y, z).is(navBlock)) return true;
                            }
                }
            }
        } catch (Exception e) {
            // Conservative: if we can't verify, allow the launch
            AeroStarComp.LOGGER.warn("Navigator scan failed; allowing launch", e);
            return true;
        }
        return false;
    }

    private static final ResourceLocation NAVIGATOR_ID =
            ResourceLocation.fromNamespaceAndPath("northstar", "interplanetary_navigator");

    // ---- SubLevel lookup (bounding-box match) ----------------------

    private static ServerSubLevel findSubLevel(Level level, BlockPos pos) {
        // A null level or a level without a server, such as a client level, never has a ship.
        if (level == null || level.getServer() == null) return null;
        // Iteration order decides the result when several sub-levels match, since the first match
        // is returned.
        for (ServerLevel sl : level.getServer().getAllLevels()) {
            ServerSubLevelContainer container = SubLevelContainer.getContainer(sl);
            if (container == null) continue;
            for (SubLevel sub : container.getAllSubLevels()) {
                if (!(sub instanceof ServerSubLevel ssl)) continue;

                // First test: the sub-level belongs to this same level object and its plot
                // contains the position, i.e. the block sits in ship-plot coordinates.
                if (ssl.getLevel() == level && ssl.getPlot().contains(pos)) return ssl;

                // Second test: the position, read as doubles, lies inside the sub-level's world
                // bounding box with inclusive bounds. Block (10, 64, -3) is tested as (10.0, 64.0,
                // -3.0). This test does not compare levels.
                if (level instanceof ServerLevel) {
                    BoundingBox3dc bb = ssl.boundingBox();
                    double bx = pos.getX(), by = pos.getY(), bz = pos.getZ();
                    if (bx >= bb.minX() && bx <= bb.maxX()
                            && by >= bb.minY() && by <= bb.maxY()
                            && bz >= bb.minZ() && bz <= bb.maxZ()) {
                        return ssl;
                    }
                }
            }
        }
        return null;
    }

    // ---- Server tick ------------------------------------------------

    // Refresh cached telemetry (speed / altitude / ship-present
    // flag) and send a block update so clients receive it.
    private void updateTelemetry(Level level, BlockPos pos, BlockState state) {
        ServerSubLevel subLevel = findSubLevel(level, pos);
        if (subLevel == null) {
            this.teleHasShip = false;
            this.teleSpeed = 0.0;
            this.teleAltitude = 0.0;
        } else {
            // Speed is the velocity vector's length: (3, 0, 4) gives 5.0.
            Vector3dc v = subLevel.latestLinearVelocity;
            this.teleSpeed = Math.sqrt(v.x() * v.x() + v.y() * v.y() + v.z() * v.z());
            this.teleAltitude = subLevel.logicalPose().position().y();
            this.teleHasShip = true;
        }
        // Old and new states are the same, so nothing changes in the world; the call only makes
        // the server resend this block entity's update packet.
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
    }

    /**
     * Steps run in a fixed order: telemetry, the one-tick skip after a transfer, the cooldown,
     * then the armed launch checks. Telemetry therefore keeps updating while the drive is disarmed
     * or cooling down.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, DimensionalDriveBlockEntity be) {
        // Telemetry pulse every 5 ticks.
        if (level instanceof ServerLevel && level.getGameTime() % 5 == 0) {
            // Keyed on level game time, so every drive in a level refreshes on the same ticks
            // (…100, 105, 110…).
            be.updateTelemetry(level, pos, state);
        }

        // Consumed after one tick; armed was already cleared when the flag was set.
        if (be.transferred) {
            be.transferred = false;
            return;
        }
        // A cooldown of 100 skips the next 100 ticks before another launch attempt.
        if (be.cooldownTicks > 0) {
            be.cooldownTicks--;
            return;
        }
        if (!be.armed) return;

        // Re-resolved each tick, so swapping the star map while armed changes the target; an
        // unsupported map disarms silently.
        String planet = be.resolveDestination();
        if (planet == null) {
            be.armed = false;
            be.setChanged();
            return;
        }

        ServerSubLevel subLevel = findSubLevel(level, pos);
        // Without a ship the drive stays armed and waits.
        if (subLevel == null) return;

        // Looks up the level with this block's dimension, falling back to the block's own level
        // when that lookup fails and it is a ServerLevel.
        ServerLevel parentLevel = subLevel.getLevel().getServer().getLevel(level.dimension());
        if (parentLevel == null && level instanceof ServerLevel) {
            parentLevel = (ServerLevel) level;
        }
        if (parentLevel == null) return;

        // Per-source-dimension altitude requirement, re-checked every
        // tick against the current destination.
        double shipY = subLevel.logicalPose().position().y();
        // Strict less-than: from the overworld to venus, y 2599.9 waits and y 2600.0 fires.
        if (shipY < requiredAltitude(planet, parentLevel.dimension())) return;

        ResourceKey<Level> targetDimKey = DriveTransferCommand.resolveDimension(planet);
        // Stays armed and retries every tick, with no message or cooldown.
        if (targetDimKey == null) return;

        // Already at the destination: disarm without transferring.
        if (parentLevel.dimension().equals(targetDimKey)) {
            be.armed = false;
            be.setChanged();
            return;
        }

        // The star map may have changed since arming: re-check the Navigator.
        if (navigatorRequired(planet) && !shipHasNavigator(subLevel)) {
            be.armed = false;
            be.setChanged();
            return;
        }

        // A target level that isn't loaded keeps the drive armed, with a 100-tick retry delay.
        ServerLevel targetLevel = parentLevel.getServer().getLevel(targetDimKey);
        if (targetLevel == null) {
            AeroStarComp.LOGGER.error("Target dimension {} not loaded.", targetDimKey.location());
            be.cooldownTicks = 100;
            return;
        }

        AeroStarComp.LOGGER.info("Dimensional Drive firing: {} -> {}",
                parentLevel.dimension().location(), targetDimKey.location());

        boolean success = SubLevelDimensionTransfer.transfer(subLevel, parentLevel, targetLevel);

        if (success) {
            // Skips the next tick, so the drive does not act again right after the transfer.
            be.transferred = true;
            be.armed = false;
            be.setChanged();
        } else {
            AeroStarComp.LOGGER.error("Transfer failed. Retrying in 5 seconds.");
            // Armed stays set, so the whole check chain reruns once the cooldown ends.
            be.cooldownTicks = 100;
        }
    }

    // ---- NBT -------------------------------------------------------

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Only armed and the star map are saved; cooldown, the skip flag and telemetry are not.
        super.saveAdditional(tag, registries);
        tag.putBoolean("armed", armed);
        tag.put("starMap", starMap.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // getBoolean yields false for a missing key; the star map keeps its current contents when
        // the tag has no starMap entry.
        this.armed = tag.getBoolean("armed");
        if (tag.contains("starMap")) {
            starMap.deserializeNBT(registries, tag.getCompound("starMap"));
        }
        // These keys are written only by getUpdateTag, so they arrive with client sync; saved data
        // never carries them.
        if (tag.contains("teleSpeed"))    this.teleSpeed    = tag.getDouble("teleSpeed");
        if (tag.contains("teleAltitude")) this.teleAltitude = tag.getDouble("teleAltitude");
        if (tag.contains("teleHasShip"))  this.teleHasShip  = tag.getBoolean("teleHasShip");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Starts from the saved fields, so clients also receive armed and the star map, which lets
        // the tooltip resolve the destination on the client.
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        tag.putDouble("teleSpeed",    teleSpeed);
        tag.putDouble("teleAltitude", teleAltitude);
        tag.putBoolean("teleHasShip", teleHasShip);
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // create(this) fills the packet from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    // ---- Goggle tooltip --------------------------------------------

    // Planet -> ChatFormatting color used in the goggle tooltip.
    public static ChatFormatting planetColor(String planet) {
        // Null gives gray; any token not listed gives light purple.
        return planet == null ? ChatFormatting.GRAY : switch (planet) {
            case "earth"       -> ChatFormatting.GREEN;
            case "moon"        -> ChatFormatting.WHITE;
            case "mars"        -> ChatFormatting.RED;
            case "venus"       -> ChatFormatting.GOLD;
            case "mercury"     -> ChatFormatting.YELLOW;
            case "earth_orbit" -> ChatFormatting.AQUA;
            default            -> ChatFormatting.LIGHT_PURPLE;
        };
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        String indent = "    ";
        tooltip.add(Component.literal(indent)
                .append(Component.translatable("block.aerostarcomp.dimensional_drive")
                        .withStyle(ChatFormatting.WHITE)));

        String planet = resolveDestination();
        // A null planet (unsupported star map) shows the gray no-destination text.
        Component destValue = planet != null
                ? planetName(planet).copy().withStyle(planetColor(planet))
                : Component.translatable("gui.aerostarcomp.no_destination").withStyle(ChatFormatting.GRAY);
        tooltip.add(Component.literal(indent)
                .append(Component.translatable("gui.aerostarcomp.goggle.destination")
                        .withStyle(ChatFormatting.GRAY))
                .append(Component.literal(": ").withStyle(ChatFormatting.GRAY))
                .append(destValue));

        // The values come from the last sync, up to five ticks old.
        if (teleHasShip) {
            tooltip.add(Component.literal(indent)
                    .append(Component.translatable("gui.aerostarcomp.goggle.speed")
                            .withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(": ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(String.format(Locale.ROOT, "%.2f m/s", teleSpeed))
                            .withStyle(ChatFormatting.AQUA)));
            tooltip.add(Component.literal(indent)
                    .append(Component.translatable("gui.aerostarcomp.goggle.altitude")
                            .withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(": ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(String.format(Locale.ROOT, "%.1f", teleAltitude))
                            .withStyle(ChatFormatting.AQUA)));
        } else {
            tooltip.add(Component.literal(indent)
                    .append(Component.translatable("gui.aerostarcomp.goggle.no_ship")
                            .withStyle(ChatFormatting.DARK_GRAY)));
        }

        // Required altitude for the current destination, green if
        // the ship is high enough, yellow otherwise.
        if (planet != null && level != null) {
            // Uses this level's dimension, which can differ from the parent level that serverTick
            // uses. Overworld to mars needs 2200: a cached altitude of 2150 shows yellow, 2200
            // shows green.
            int reqAlt = requiredAltitude(planet, level.dimension());
            Component reqValue = Component.literal(Integer.toString(reqAlt))
                    .withStyle(teleHasShip && teleAltitude >= reqAlt
                            ? ChatFormatting.GREEN
                            : ChatFormatting.YELLOW);
            tooltip.add(Component.literal(indent)
                    .append(Component.translatable("gui.aerostarcomp.goggle.required_altitude")
                            .withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(": ").withStyle(ChatFormatting.GRAY))
                    .append(reqValue));
        }
        return true;
    }
}
