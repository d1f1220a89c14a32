// The stand-in host's example: boots the server, loads the mod, builds the scene and runs a player's lines from standard input.
package standin;

import com.lightning.northstar.world.dimension.NorthstarDimensions;
import com.mimerix.aerostarcomp.block.AeroStarCompBlocks;
import com.mimerix.aerostarcomp.block.entity.DimensionalDriveBlockEntity;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

public final class Example {
    public final MinecraftServer server;
    public final ServerPlayer player;

    /**
     * The server (overworld and Northstar's dimensions) with the mod loaded, and the scene: a ship at Y 100 in the
     * overworld carrying the Dimensional Drive, a Create seat with the player on it, and a super glue.
     */
    public Example() throws Exception {
        ModLoader.load();
        server = new MinecraftServer();
        NorthstarDimensions.ALL.forEach(dimension -> server.addLevel(dimension, 0, 256));
        ServerLevel overworld = server.overworld();
        Pose3d pose = new Pose3d();
        pose.position().set(0, 100, 0);
        BlockPos drive = SubLevelContainer.getContainer(overworld).allocateNewSubLevel(pose).getPlot().getCenterBlock();
        overworld.setBlock(drive, AeroStarCompBlocks.DIMENSIONAL_DRIVE.get().defaultBlockState(), Block.UPDATE_ALL);
        Entity seat = spawn(overworld, "create:seat", new Vec3(drive.getX() + 0.5, drive.getY() + 1, drive.getZ() + 0.5));
        spawn(overworld, "create:super_glue", new Vec3(drive.getX() + 0.5, drive.getY() + 0.5, drive.getZ() + 0.5));
        player = join(overworld, pose.transformPosition(seat.position()));
        player.startRiding(seat, true);
    }

    /** A player (this JVM's client player) joins the level at that position. */
    public ServerPlayer join(ServerLevel level, Vec3 at) {
        ServerPlayer joined = new ServerPlayer(server, level);
        joined.setPos(at.x, at.y, at.z);
        level.addFreshEntity(joined);
        server.getPlayerList().getPlayers().add(joined);
        Minecraft.getInstance().player = joined;
        return joined;
    }

    public static Entity spawn(ServerLevel level, String type, Vec3 at) {
        Entity entity = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(type)).create(level);
        entity.setPos(at.x, at.y, at.z);
        level.addFreshEntity(entity);
        return entity;
    }

    /** The scene's ship, wherever it now is. */
    public ServerSubLevel ship() {
        for (ServerLevel level : server.getAllLevels()) {
            for (ServerSubLevel ship : SubLevelContainer.getContainer(level).getAllSubLevels()) return ship;
        }
        return null;
    }

    /** The Dimensional Drive on the ship. */
    public DimensionalDriveBlockEntity drive() {
        for (var holder : ship().getPlot().getLoadedChunks()) {
            for (BlockEntity be : holder.getChunk().getBlockEntities().values()) {
                if (be instanceof DimensionalDriveBlockEntity drive) return drive;
            }
        }
        return null;
    }

    /** Runs one line as the player would and returns what came back. */
    @SuppressWarnings("unchecked")
    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        String[] words = line.trim().split(" +", 2);
        String arg = words.length > 1 ? words[1] : "";
        ServerSubLevel ship = ship();
        Level level = ship == null ? null : ship.getLevel();
        AbstractContainerScreen<?> screen = Minecraft.getInstance().screen;
        switch (words[0]) {
            case "use" -> {
                BlockPos pos = drive().getBlockPos();
                level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos));
                out.addAll(screenText());
            }
            case "map" -> {
                ItemStack map = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("northstar:star_map")));
                map.set((DataComponentType<String>) BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse("northstar:planet")), arg);
                drive().getStarMapHandler().setStackInSlot(0, map);
                out.add("star map of " + arg + " in the drive");
            }
            case "arm" -> {
                if (screen == null) run("use");
                screen = Minecraft.getInstance().screen;
                screen.mouseClicked(screen.getGuiLeft() + 170, screen.getGuiTop() + 86, 0);
                out.addAll(screenText());
            }
            case "place" -> {
                Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(arg));
                if (block == Blocks.AIR) return List.of("unknown block " + arg);
                BlockPos pos = drive().getBlockPos().offset(1, 0, 0);
                while (!level.getBlockState(pos).isAir()) pos = pos.offset(1, 0, 0);
                level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
                BlockEntity be = level.getBlockEntity(pos);
                out.add("placed " + arg + " at " + pos + " on the ship, block entity: "
                        + (be == null ? "none" : BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(be.getType())));
            }
            case "climb" -> {
                PhysicsPipeline pipeline = SubLevelContainer.getContainer(ship.getLevel()).physicsSystem().getPipeline();
                Vector3d to = new Vector3d(ship.logicalPose().position()).setComponent(1, Double.parseDouble(arg));
                pipeline.teleport(ship, to, ship.logicalPose().orientation());
                pipeline.resetVelocity(ship);
                out.addAll(run("where"));
            }
            case "tick" -> {
                for (int i = 0; i < Integer.parseInt(arg); i++) server.tick();
                out.add(arg + " ticks");
            }
            case "goggles" -> {
                List<Component> tooltip = new ArrayList<>();
                drive().addToGoggleTooltip(tooltip, false);
                tooltip.forEach(c -> out.add(c.getString()));
            }
            case "where" -> {
                for (ServerLevel each : server.getAllLevels()) {
                    for (ServerSubLevel shown : SubLevelContainer.getContainer(each).getAllSubLevels()) {
                        Vector3d p = shown.logicalPose().position();
                        out.add("ship in " + each.dimension().location() + " at " + new Vec3(p.x, p.y, p.z)
                                + ", vertical speed " + String.format("%.2f", shown.latestLinearVelocity.y));
                    }
                }
                out.add("player in " + player.level().dimension().location() + " at " + player.position()
                        + (player.getVehicle() == null ? ", standing" : ", seated on " + player.getVehicle().getType()));
            }
            default -> {
                if (!line.startsWith("/")) return List.of("say /<command>, use, map <planet>, arm, place <block id>, climb <y>, tick <n>, goggles or where");
                server.getCommands().performPrefixedCommand(new CommandSourceStack(server, player, 2, m -> out.add(m.getString())), line);
            }
        }
        return out;
    }

    private static List<String> screenText() {
        AbstractContainerScreen<?> screen = Minecraft.getInstance().screen;
        if (screen == null) return List.of("no panel open");
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0f);
        return graphics.getDrawnText();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Loaded mod " + ModLoader.load().getModId() + "; the scene:");
        Example example = new Example();
        example.run("where").forEach(System.out::println);
        List<String> aboard = new ArrayList<>(List.of("the Dimensional Drive at " + example.drive().getBlockPos()));
        for (Entity e : example.ship().getLevel().getAllEntities()) {
            if (example.ship().getPlot().contains(BlockPos.containing(e.getX(), e.getY(), e.getZ()))) aboard.add(e.getType().toString());
        }
        System.out.println("on the ship: " + String.join(", ", aboard));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            example.run(line).forEach(System.out::println);
        }
    }
}
