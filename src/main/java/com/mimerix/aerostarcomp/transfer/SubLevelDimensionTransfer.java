package com.mimerix.aerostarcomp.transfer;

import com.mimerix.aerostarcomp.AeroStarComp;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

/**
 * Handles the full "schematic" transfer of a Sable sub-level from one dimension
 * to another.
 *
 * <h3>Background</h3>
 * Each Sable sub-level's physical geometry (block data + block entities) lives in
 * a "plot" level.  To send that data to the target dimension we:
 * <ol>
 *   <li>Save the plot's {@link CompoundTag} (all block states and BEs).</li>
 *   <li>Allocate a fresh sub-level in the target dimension and load the plot data
 *       into its own plot.</li>
 *   <li>Remove the sub-level from the source dimension's physics system.</li>
 *   <li>Reset the new body's velocity and give it a gentle downward push.</li>
 *   <li>Move all passenger entities to the matching world position.</li>
 * </ol>
 */
public final class SubLevelDimensionTransfer {

    /** Y altitude the sub-level is placed at on arrival. */
    public static final double ARRIVAL_ALTITUDE = 300.0;

    private SubLevelDimensionTransfer() {}

    // ── Block-entity re-apply (delayed) ──────────────────────────────────────
    // After the transfer, each transferred BE's saved NBT is re-applied once per
    // tick for a number of ticks, but only to a BE it was not yet applied to, so
    // that later changes (e.g. items taken out) are kept.
    private static final ConcurrentLinkedQueue<PendingReapply> PENDING =
            new ConcurrentLinkedQueue<>();
    private static final int REAPPLY_TICKS = 60; // ~3 seconds of passes

    private static final class PendingReapply {
        final CompoundTag plotData;
        final ServerSubLevel newSubLevel;
        final BlockPos sourcePlotCenter;
        final int sourceMinBuildHeight;
        final Set<BlockEntity> applied;
        int ticksLeft;

        PendingReapply(
                final CompoundTag plotData,
                final ServerSubLevel newSubLevel,
                final BlockPos sourcePlotCenter,
                final int sourceMinBuildHeight,
                final Set<BlockEntity> applied
        ) {
            this.plotData = plotData;
            this.newSubLevel = newSubLevel;
            this.sourcePlotCenter = sourcePlotCenter;
            this.sourceMinBuildHeight = sourceMinBuildHeight;
            this.applied = applied;
            this.ticksLeft = REAPPLY_TICKS;
        }
    }

    public static void scheduleReapply(
            final CompoundTag plotData,
            final ServerSubLevel newSubLevel,
            final BlockPos sourcePlotCenter,
            final int sourceMinBuildHeight,
            final Set<BlockEntity> applied
    ) {
        PENDING.add(new PendingReapply(plotData, newSubLevel, sourcePlotCenter, sourceMinBuildHeight, applied));
    }

    // ── Delayed passenger re-seat ────────────────────────────────────────────
    // Players are dismounted before the cross-dimension teleport. A few ticks
    // later the captured seat is recreated in the new plot and the player is
    // put back on it.
    private static final ConcurrentLinkedQueue<PendingRemount> PENDING_REMOUNT =
            new ConcurrentLinkedQueue<>();
    private static final int REMOUNT_DELAY_TICKS = 10;

    private static final class PendingRemount {
        final ServerLevel newPlotLevel;
        final BlockPos newPlotCenter;
        final UUID playerUuid;
        final CompoundTag seatNbt;
        final Vec3 seatLocalOffset;
        /**
         * Extra Y correction added to the seat position, accounting for the
         * difference in build-height bottom and centre between source and
         * target plots.
         */
        final double seatYCorrection;
        int ticksLeft;

        PendingRemount(
                final ServerLevel newPlotLevel,
                final BlockPos newPlotCenter,
                final UUID playerUuid,
                final CompoundTag seatNbt,
                final Vec3 seatLocalOffset,
                final double seatYCorrection
        ) {
            this.newPlotLevel = newPlotLevel;
            this.newPlotCenter = newPlotCenter;
            this.playerUuid = playerUuid;
            this.seatNbt = seatNbt;
            this.seatLocalOffset = seatLocalOffset;
            this.seatYCorrection = seatYCorrection;
            this.ticksLeft = REMOUNT_DELAY_TICKS;
        }
    }

    /**
     * Call once per server tick.
     * Runs the delayed block-entity re-applies and the delayed passenger re-seats.
     */
    public static void tick() {
        if (!PENDING.isEmpty()) {
            // A job is removed when the predicate returns true: after its last pass, or at once if
            // a pass throws.
            PENDING.removeIf(job -> {
                try {
                    reapplyBlockEntities(job.plotData, job.newSubLevel, job.sourcePlotCenter, job.sourceMinBuildHeight, job.applied, false);
                } catch (final Exception ignored) {
                    // stop retrying on failure
                    return true;
                }
                // The counter drops only after a completed pass. A job therefore runs
                // REAPPLY_TICKS passes from tick(), on top of the immediate pass made in
                // doTransfer.
                job.ticksLeft--;
                return job.ticksLeft <= 0;
            });
        }

        if (!PENDING_REMOUNT.isEmpty()) {
            PENDING_REMOUNT.removeIf(job -> {
                // The count goes down before the check. The re-seat therefore fires on the
                // REMOUNT_DELAY_TICKS-th call to tick() after scheduling, and each job fires
                // exactly once whatever its outcome.
                job.ticksLeft--;
                if (job.ticksLeft > 0) return false;
                remountSeated(job);
                return true;
            });
        }
    }

    private static void remountSeated(final PendingRemount job) {
        try {
            final ServerPlayer player =
                    job.newPlotLevel.getServer().getPlayerList().getPlayer(job.playerUuid);
            // The player may have left during the delay. The job is dropped either way.
            if (player == null) {
                AeroStarComp.LOGGER.info("[REMOUNT] player {} gone before delayed re-seat", job.playerUuid);
                return;
            }
            // A player already riding something gets no new seat, and nothing is spawned for them.
            if (player.getVehicle() != null) return; // already riding something

            // place a fresh seat at the same offset from the new plot's centre
            final double sx = job.newPlotCenter.getX() + job.seatLocalOffset.x;
            // The seat goes to the new plot centre plus the offset captured from the source plot
            // centre, plus the Y correction computed in teleportPassengers.
            final double sy = job.newPlotCenter.getY() + job.seatLocalOffset.y + job.seatYCorrection;
            final double sz = job.newPlotCenter.getZ() + job.seatLocalOffset.z;

            final Optional<Entity> recreated = EntityType.create(job.seatNbt, job.newPlotLevel);
            if (recreated.isEmpty()) {
                AeroStarComp.LOGGER.warn("[REMOUNT] EntityType.create returned empty for captured seat of player {}", job.playerUuid);
                return;
            }
            final Entity seat = recreated.get();
            // moveTo replaces the position loaded from the seat NBT and keeps its saved rotation.
            seat.moveTo(sx, sy, sz, seat.getYRot(), seat.getXRot());
            job.newPlotLevel.addFreshEntity(seat);

            // Riding is forced. The result is only logged, and a seat that could not be mounted
            // stays in the plot level.
            final boolean ok = player.startRiding(seat, true);
            AeroStarComp.LOGGER.info(
                    "[REMOUNT] (delayed) recreated seat for player {} at plot-level ({}, {}, {}) startRiding={}",
                    job.playerUuid, sx, sy, sz, ok
            );
        } catch (final Exception e) {
            AeroStarComp.LOGGER.warn("Failed delayed re-seat of player after transfer", e);
        }
    }

    // ── Public entry point ───────────────────────────────────────────────────

    /**
     * Transfers {@code subLevel} from {@code source} to {@code target}.
     *
     * @return {@code true} if the transfer succeeded.
     */
    public static boolean transfer(
            final ServerSubLevel subLevel,
            final ServerLevel source,
            final ServerLevel target
    ) {
        try {
            // Any exception below ends in false. Once step 7d has run, the source sub-level is
            // already gone, even when false is returned.
            return doTransfer(subLevel, source, target);
        } catch (final Exception e) {
            AeroStarComp.LOGGER.error("SubLevel dimension transfer threw an exception", e);
            return false;
        }
    }

    // ── Internal ─────────────────────────────────────────────────────────────

    private static boolean doTransfer(
            final ServerSubLevel subLevel,
            final ServerLevel source,
            final ServerLevel target
    ) {
        final double worldX = subLevel.logicalPose().position().x();
        final double worldY = subLevel.logicalPose().position().y();
        final double worldZ = subLevel.logicalPose().position().z();

        // The velocities are copied before the source sub-level is removed. resetArrivalVelocity
        // only logs them and does not reapply them.
        final Vector3d linearVelocity = new Vector3d(subLevel.latestLinearVelocity);
        final Vector3d angularVelocity = new Vector3d(subLevel.latestAngularVelocity);

        // Capture the source plot's centre BEFORE it is removed; block entities
        // and glue are later shifted by the difference to the new plot's centre.
        final BlockPos sourcePlotCenter = subLevel.getPlot().getCenterBlock();

        AeroStarComp.LOGGER.info(
                "Transfer: {} -> {} | pos=({:.1f}, {:.1f}, {:.1f})",
                source.dimension().location(),
                target.dimension().location(),
                worldX, worldY, worldZ
        );

        // 1. Collect passengers and their world-relative positions
        final List<PassengerRecord> passengers = collectPassengers(subLevel, source, worldX, worldY, worldZ);

        // 2. Save the plot's full NBT (blocks + BEs) — this is the "schematic"
        final ServerLevelPlot sourcePlot = subLevel.getPlot();
        final CompoundTag plotData;
        try {
            // A save failure returns before anything has changed in either dimension.
            plotData = sourcePlot.save();
        } catch (final Exception e) {
            AeroStarComp.LOGGER.error("Failed to save plot data", e);
            return false;
        }

        // 3. Get source SubLevelContainer so we can remove the sub-level
        final ServerSubLevelContainer sourceContainer = SubLevelContainer.getContainer(source);
        // Nothing has been allocated or removed yet, so returning here leaves both dimensions as
        // they were.
        if (sourceContainer == null) {
            AeroStarComp.LOGGER.error("Source has no SubLevelContainer");
            return false;
        }

        // 4. Capture super-glue joints while the source plot is still alive.
        final List<CompoundTag> glueJoints = collectSuperGlue(subLevel, sourcePlotCenter);

        // 5. Get target SubLevelContainer
        final ServerSubLevelContainer targetContainer = SubLevelContainer.getContainer(target);
        if (targetContainer == null) {
            AeroStarComp.LOGGER.error("Target has no SubLevelContainer");
            return false;
        }

        // 6. Allocate a new sub-level in the target dimension at the arrival altitude
        final Pose3d arrivalPose = new Pose3d();
        // Only X and Z carry over. Y is always ARRIVAL_ALTITUDE whatever the departure height, and
        // the orientation is copied.
        arrivalPose.position().set(worldX, ARRIVAL_ALTITUDE, worldZ);
        arrivalPose.orientation().set(subLevel.logicalPose().orientation());

        final ServerSubLevel newSubLevel = (ServerSubLevel) targetContainer.allocateNewSubLevel(arrivalPose);

        // 7a. Remap stale block/block-entity ids to their current names.
        sanitizeStalePlotIds(plotData);

        // 7b. Load the schematic into the new plot — restores all block data + BEs
        try {
            // Loading uses the ids already remapped by sanitizeStalePlotIds, which edits plotData
            // in place. The later block-entity passes read the same remapped tag.
            newSubLevel.getPlot().load(plotData);
        } catch (final Exception e) {
            AeroStarComp.LOGGER.error("Failed to load plot data into new sub-level", e);
            // On load failure the new sub-level is removed again and the source is untouched, so
            // the ship stays where it was.
            targetContainer.removeSubLevel(newSubLevel, SubLevelRemovalReason.REMOVED);
            return false;
        }

        // 7c. Kick entities out of the plot before removing the sub-level.
        subLevel.getPlot().kickAllEntities();

        // 7d. Remove from source dimension, now that the ship stands in the target
        sourceContainer.removeSubLevel(subLevel, SubLevelRemovalReason.REMOVED);

        // 8. Sync the last pose with the new logical pose.
        newSubLevel.updateLastPose();

        // 9. Reset velocity on the new body
        resetArrivalVelocity(newSubLevel, targetContainer, linearVelocity, angularVelocity, source.dimension(), target.dimension());

        // 10. Re-apply block-entity NBT now, then schedule further passes over
        //     the next ticks.
        final int sourceMinBuildHeight = source.getMinBuildHeight();
        // The immediate pass and all scheduled passes share this set, and it grows with each one.
        // It is what limits every block entity to a single apply.
        final Set<BlockEntity> applied = new HashSet<>();
        reapplyBlockEntities(plotData, newSubLevel, sourcePlotCenter, sourceMinBuildHeight, applied, true);
        scheduleReapply(plotData, newSubLevel, sourcePlotCenter, sourceMinBuildHeight, applied);

        // 10b. Restore super-glue joints into the new plot.
        recreateSuperGlue(glueJoints, newSubLevel, sourcePlotCenter, sourceMinBuildHeight);

        // 11. Place passengers in the new dimension
        teleportPassengers(passengers, newSubLevel, source, target, worldX, worldZ);

        AeroStarComp.LOGGER.info("Transfer complete. New sub-level: {}", newSubLevel.getUniqueId());
        return true;
    }

    // ── Passenger handling ───────────────────────────────────────────────────

    private record PassengerRecord(
            UUID uuid,
            Entity entity,
            CompoundTag nbt,
            Vec3 offset,            // position relative to sub-level centre
            boolean isPlayer,
            UUID vehicleUuid,       // UUID of the vehicle this player was riding (null = none)
            CompoundTag seatNbt,    // captured seat vehicle NBT (null = none captured)
            Vec3 seatLocalOffset    // seat offset from PLOT CENTER (null = none captured)
    ) {}

    private static List<PassengerRecord> collectPassengers(
            final ServerSubLevel subLevel,
            final ServerLevel source,
            final double cx, final double cy, final double cz
    ) {
        final ArrayList<PassengerRecord> records = new ArrayList<>();
        final ServerLevel plotLevel = subLevel.getLevel();
        final BlockPos plotCenter = subLevel.getPlot().getCenterBlock();

        for (final Entity entity : source.getAllEntities()) {
            final SubLevel tracking =
                    Sable.HELPER.getTrackingSubLevel(entity);
            // This pass collects only entities that Sable reports as tracking this exact
            // sub-level, compared by unique id.
            if (tracking == null || !tracking.getUniqueId().equals(subLevel.getUniqueId())) continue;
            // Super glue is captured and recreated separately by collectSuperGlue()/recreateSuperGlue().
            if (SUPER_GLUE_ID.equals(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString())) continue;

            final Vec3 offset = new Vec3(
                    entity.getX() - cx,
                    entity.getY() - cy,
                    entity.getZ() - cz
            );
            final CompoundTag nbt = new CompoundTag();
            // No "id" is written, so pass 1 of teleportPassengers rebuilds the entity from the
            // live entity's type, not from this tag.
            entity.saveWithoutId(nbt);

            // If this is a player riding a vehicle, capture the seat.
            UUID trackedVehicleUuid = null;
            CompoundTag seatNbt = null;
            Vec3 seatLocalOffset = null;
            // Only players get a seat captured and a later re-seat.
            if (entity instanceof ServerPlayer && entity.getVehicle() != null) {
                final Entity vehicle = entity.getVehicle();
                trackedVehicleUuid = vehicle.getUUID();
                final SeatCapture cap = captureSeat(vehicle, plotLevel, plotCenter);
                if (cap != null) {
                    seatNbt = cap.nbt();
                    seatLocalOffset = cap.offset();
                }
            }

            records.add(new PassengerRecord(entity.getUUID(), entity, nbt, offset, entity instanceof ServerPlayer, trackedVehicleUuid, seatNbt, seatLocalOffset));
        }

        // Also capture players riding a vehicle that lives in the plot level but
        // was not picked up by the tracking pass above.
        for (final Entity entity : source.getAllEntities()) {
            // This pass picks up players whose vehicle sits inside this plot's bounds in the plot
            // level, even though Sable does not report the player as tracking this sub-level.
            if (!(entity instanceof ServerPlayer player)) continue;
            // skip players already collected by the Sable-tracking pass above
            final boolean alreadyCollected = records.stream().anyMatch(r -> r.uuid().equals(player.getUUID()));
            if (alreadyCollected) continue;
            final Entity vehicle = player.getVehicle();
            if (vehicle == null) continue;
            // only vehicles in this ship's plot are on the ship
            if (vehicle.level() != plotLevel || !subLevel.getPlot().contains(BlockPos.containing(vehicle.getX(), vehicle.getY(), vehicle.getZ()))) continue;

            // world offset of the vehicle relative to the sub-level position
            final Vec3 worldVehiclePos = subLevel.logicalPose().transformPosition(vehicle.position());
            final Vec3 offset = new Vec3(
                    worldVehiclePos.x - cx,
                    worldVehiclePos.y - cy,
                    worldVehiclePos.z - cz
            );
            final CompoundTag nbt = new CompoundTag();
            player.saveWithoutId(nbt);
            final SeatCapture cap = captureSeat(vehicle, plotLevel, plotCenter);
            final CompoundTag seatNbt = cap != null ? cap.nbt() : null;
            final Vec3 seatLocalOffset = cap != null ? cap.offset() : null;
            records.add(new PassengerRecord(player.getUUID(), player, nbt, offset, true, vehicle.getUUID(), seatNbt, seatLocalOffset));
        }

        AeroStarComp.LOGGER.info("Collected {} passengers.", records.size());
        for (final PassengerRecord r : records) {
            AeroStarComp.LOGGER.info("[PASSENGER] uuid={} isPlayer={} vehicleUuid={} seatCaptured={}",
                    r.uuid(), r.isPlayer(), r.vehicleUuid(), r.seatNbt() != null);
        }
        return records;
    }

    /** A captured seat: its full NBT and offset relative to the plot CENTER. */
    private record SeatCapture(CompoundTag nbt, Vec3 offset) {}

    /**
     * Captures a seat vehicle's full NBT and plot-level offset so it can be
     * recreated later. Returns {@code null} if the vehicle isn't in the plot
     * level or can't be saved with an id.
     */
    private static SeatCapture captureSeat(final Entity seat, final ServerLevel plotLevel, final BlockPos plotCenter) {
        // The offset below is measured from the plot centre in plot-level coordinates. It only has
        // meaning for a vehicle in that level.
        if (seat.level() != plotLevel) {
            AeroStarComp.LOGGER.info("[SEAT] vehicle {} is not in the plot level; cannot capture for re-seating", seat.getUUID());
            return null;
        }
        final CompoundTag tag = new CompoundTag();
        final boolean saved = seat.save(tag);
        // The "id" key is what lets EntityType.create rebuild the seat later in remountSeated, so
        // a save without it counts as a failure.
        if (saved && tag.contains("id")) {
            final Vec3 offset = new Vec3(
                seat.getX() - plotCenter.getX(),
                seat.getY() - plotCenter.getY(),
                seat.getZ() - plotCenter.getZ()
            );
            AeroStarComp.LOGGER.info("[SEAT] captured seat {} ({}) offsetFromCenter={}",
                seat.getUUID(), seat.getType(), offset);
            return new SeatCapture(tag, offset);
        }
        AeroStarComp.LOGGER.warn("[SEAT] vehicle {} ({}) is not serializable (saved={}, hasId={}); cannot recreate it",
            seat.getUUID(), seat.getType(), saved, tag.contains("id"));
        return null;
    }

    private static void teleportPassengers(
            final List<PassengerRecord> passengers,
            final ServerSubLevel newSubLevel,
            final ServerLevel source,
            final ServerLevel target,
            final double arrivalX, final double arrivalZ
    ) {
        // Y correction for seat recreation:
        //   seatYCorrection = (target minBuild − source minBuild)
        //                   − (new plot centre Y − source mid-build-height Y)
        final ServerLevel newPlotLevel = newSubLevel.getLevel();
        final BlockPos newPlotCenter = newSubLevel.getPlot().getCenterBlock();
        final int sourceCenterY =
                (source.getMinBuildHeight() + source.getMaxBuildHeight()) / 2;
        final int centerYDelta = newPlotCenter.getY() - sourceCenterY;
        // Bottom-Y delta between target and source build heights.
        final int yShift = newPlotLevel.getMinBuildHeight() - source.getMinBuildHeight();
        // Worked example: a source build height of -64..320 gives sourceCenterY 128, since the sum
        // is halved with integer division. A new plot centre at Y 64 in a level whose bottom is 0
        // gives yShift 64 and centerYDelta -64, so seatYCorrection is 128.
        final double seatYCorrection = yShift - centerYDelta;

        // ── Pass 1: recreate non-player entities in the target dimension ──
        for (final PassengerRecord r : passengers) {
            if (r.isPlayer()) continue;
            // The arrival position mirrors the new sub-level's pose. X and Z keep their offset
            // from the old world position, and Y is measured from ARRIVAL_ALTITUDE.
            final double tx = arrivalX + r.offset().x;
            final double ty = ARRIVAL_ALTITUDE + r.offset().y;
            final double tz = arrivalZ + r.offset().z;
            final Entity entity = source.getEntity(r.uuid());
            if (entity == null) continue;
            // The saved NBT includes the entity's UUID, so the original is removed before a copy
            // carrying the same UUID is added. If create returns null below, the entity stays
            // removed and is not recreated.
            entity.remove(Entity.RemovalReason.CHANGED_DIMENSION);
            final Entity newEntity = entity.getType().create(target);
            if (newEntity == null) continue;
            newEntity.load(r.nbt());
            // moveTo after load replaces the saved position with the arrival position and keeps
            // the loaded rotation.
            newEntity.moveTo(tx, ty, tz, newEntity.getYRot(), newEntity.getXRot());
            target.addFreshEntity(newEntity);
        }

        // ── Pass 2: teleport players and schedule a re-seat ──
        for (final PassengerRecord r : passengers) {
            if (!r.isPlayer()) continue;
            final double tx = arrivalX + r.offset().x;
            final double ty = ARRIVAL_ALTITUDE + r.offset().y;
            final double tz = arrivalZ + r.offset().z;
            final ServerPlayer player = source.getServer().getPlayerList().getPlayer(r.uuid());
            if (player == null) continue;

            // Dismount FIRST, then teleport.
            player.stopRiding();
            player.teleportTo(target, tx, ty, tz, player.getYRot(), player.getXRot());

            // The re-seat is deferred by a few ticks (processed in tick()).
            // If no seat was captured the player stays standing.
            if (r.seatNbt() != null && r.seatLocalOffset() != null) {
                PENDING_REMOUNT.add(new PendingRemount(
                        newPlotLevel, newPlotCenter, r.uuid(), r.seatNbt(), r.seatLocalOffset(), seatYCorrection));
                AeroStarComp.LOGGER.info("[REMOUNT] scheduled delayed re-seat for player {} ({} ticks)", r.uuid(), REMOUNT_DELAY_TICKS);
            } else {
                AeroStarComp.LOGGER.info("[REMOUNT] no seat captured for player {}; staying unseated", r.uuid());
            }
        }
    }

    // ── Velocity helpers ─────────────────────────────────────────────────────

    private static void resetArrivalVelocity(
            final ServerSubLevel newSubLevel,
            final ServerSubLevelContainer targetContainer,
            final Vector3d linearVelocity,
            final Vector3d angularVelocity,
            final ResourceKey<Level> sourceDim,
            final ResourceKey<Level> targetDim
    ) {
        final SubLevelPhysicsSystem physicsSystem = targetContainer.physicsSystem();
        final PhysicsPipeline pipeline = physicsSystem.getPipeline();

        // Move the physics body to the new sub-level's logical pose.
        pipeline.teleport(newSubLevel, newSubLevel.logicalPose().position(), newSubLevel.logicalPose().orientation());

        // diagnostic: body velocity on the NEW sub-level right after teleport, and the
        // captured (pre-transfer) velocity that the reset discards.
        final Vector3d beforeLin = pipeline.getLinearVelocity(newSubLevel, new Vector3d());
        final Vector3d beforeAng = pipeline.getAngularVelocity(newSubLevel, new Vector3d());
        AeroStarComp.LOGGER.info("[ARRIVAL] captured(old) lin={} ang={} | body-before-reset lin={} ang={}",
                linearVelocity, angularVelocity, beforeLin, beforeAng);

        // The fixed start velocity below replaces whatever the body had, so the pre-transfer
        // motion is not carried over.
        pipeline.resetVelocity(newSubLevel);

        // diagnostic: velocity after the reset
        final Vector3d afterLin = pipeline.getLinearVelocity(newSubLevel, new Vector3d());
        final Vector3d afterAng = pipeline.getAngularVelocity(newSubLevel, new Vector3d());
        AeroStarComp.LOGGER.info("[ARRIVAL] body-after-reset lin={} ang={}", afterLin, afterAng);

        // Start the body with a gentle downward velocity and no spin.
        pipeline.addLinearAndAngularVelocity(
                newSubLevel,
                new Vector3d(0.0, -2.0, 0.0),
                new Vector3d(0.0, 0.0, 0.0)
        );
    }

    // ── Block entity re-apply ────────────────────────────────────────────────

    /**
     * Shifts the x/y/z of every block entity in the saved plot data to the
     * matching position inside the new plot, then applies that NBT to the
     * block entity there (or creates one from it if the block has none).
     *
     * <p>X and Z are shifted by the difference between the plot centres; Y by the
     * difference between the levels' min build heights.
     *
     * @param plotData            the plot data as saved before the transfer
     * @param newSubLevel         the freshly-allocated sub-level whose plot was loaded from {@code plotData}
     * @param sourcePlotCenter    the source plot's centre block, captured before removal
     * @param sourceMinBuildHeight the source dimension's min build height
     * @param applied             the block entities already given their NBT; skipped, then added to
     * @param verbose             whether to log diagnostics (only the first pass)
     */
    private static void reapplyBlockEntities(
            final CompoundTag plotData,
            final ServerSubLevel newSubLevel,
            final BlockPos sourcePlotCenter,
            final int sourceMinBuildHeight,
            final Set<BlockEntity> applied,
            final boolean verbose
    ) {
        try {
            final ServerLevel newPlotLevel = newSubLevel.getLevel();
            final BlockPos newPlotCenter = newSubLevel.getPlot().getCenterBlock();
            final RegistryAccess access = newPlotLevel.registryAccess();

            // Worked example: a source centre at X 1000 and a new centre at X 5000 give xShift
            // 4000. Min build heights of -64 and 0 give yShift 64. A block entity saved at (1010,
            // 10, z) then lands at (5010, 74, z + zShift). The centres' Y values play no part.
            final int xShift = newPlotCenter.getX() - sourcePlotCenter.getX();
            final int zShift = newPlotCenter.getZ() - sourcePlotCenter.getZ();
            final int yShift = newPlotLevel.getMinBuildHeight() - sourceMinBuildHeight;

            // A plot tag without "chunks" yields an empty compound, so the loop does nothing.
            final CompoundTag chunks = plotData.getCompound("chunks");
            int reapplied = 0;
            int missing = 0;
            int diagLogged = 0;

            if (verbose) {
                AeroStarComp.LOGGER.info(
                        "[BE-DIAG] sourceCenter={} newCenter={} shift=({}, {}, {}) [Y from minBuild {} -> {}]",
                        sourcePlotCenter, newPlotCenter, xShift, yShift, zShift,
                        sourceMinBuildHeight, newPlotLevel.getMinBuildHeight()
                );
            }

            for (final String key : chunks.getAllKeys()) {
                final CompoundTag chunkTag = chunks.getCompound(key);
                final ListTag bes = chunkTag.getList("block_entities", Tag.TAG_COMPOUND);
                for (int i = 0; i < bes.size(); i++) {
                    final CompoundTag beTag = bes.getCompound(i);
                    // Entries flagged keepPacked are left to the plot load and never re-applied
                    // here.
                    if (beTag.getBoolean("keepPacked")) continue;
                    // Entries without a full x/y/z cannot be placed, so they are skipped.
                    if (!beTag.contains("x") || !beTag.contains("y") || !beTag.contains("z")) continue;

                    final int tx = beTag.getInt("x") + xShift;
                    final int ty = beTag.getInt("y") + yShift;
                    final int tz = beTag.getInt("z") + zShift;
                    final BlockPos targetPos = new BlockPos(tx, ty, tz);
                    // The copy leaves plotData untouched. The same tag is read again on every
                    // scheduled pass, so writing the shifted coordinates back into it would shift
                    // them once more on each tick.
                    final CompoundTag fixed = beTag.copy();
                    fixed.putInt("x", tx);
                    fixed.putInt("y", ty);
                    fixed.putInt("z", tz);

                    final BlockEntity be =
                            newPlotLevel.getBlockEntity(targetPos);
                    if (be == null) {
                        // No block entity at the target; recreate it from the fixed NBT.
                        final BlockState st =
                                newPlotLevel.getBlockState(targetPos);
                        // An air block cannot hold a block entity, so the entry counts as missing
                        // and nothing is created.
                        if (st.isAir()) {
                            missing++;
                            // Miss diagnostics are capped at five per verbose pass.
                            if (verbose && diagLogged < 5) {
                                diagLogged++;
                                final BlockPos savedPos = new BlockPos(beTag.getInt("x"), beTag.getInt("y"), beTag.getInt("z"));
                                AeroStarComp.LOGGER.info(
                                        "[BE-DIAG] miss {} | savedPos={} state@saved={} | targetPos={} state@target={}",
                                        beTag.getString("id"),
                                        savedPos, newPlotLevel.getBlockState(savedPos),
                                        targetPos, st
                                );
                            }
                            continue;
                        }
                        try {
                            final BlockEntity created =
                                    BlockEntity.loadStatic(
                                            targetPos,
                                            st,
                                            fixed,
                                            access
                                    );
                            // loadStatic can return null, and that counts as missing.
                            if (created == null) {
                                missing++;
                                continue;
                            }
                            newPlotLevel.setBlockEntity(created);
                            created.setChanged();
                            applied.add(created);
                            reapplied++;
                        } catch (final Exception ex) {
                            missing++;
                            AeroStarComp.LOGGER.warn(
                                    "[BE-REAPPLY] recreate failed for {} at {}", beTag.getString("id"), targetPos, ex
                            );
                        }
                        continue;
                    }

                    // Each block entity instance gets the saved NBT only once, so contents changed
                    // after the first apply are not reset by later passes.
                    if (applied.contains(be)) continue;
                    try {
                        be.loadWithComponents(fixed, access);
                        be.setChanged();
                        applied.add(be);
                        reapplied++;
                    } catch (final Exception ex) {
                        AeroStarComp.LOGGER.warn(
                                "[BE-REAPPLY] failed for {} at {}", beTag.getString("id"), targetPos, ex
                        );
                    }
                }
            }

            AeroStarComp.LOGGER.info("[BE-REAPPLY] reapplied={} missing={}", reapplied, missing);
        } catch (final Exception e) {
            AeroStarComp.LOGGER.error("Failed to re-apply block entity NBT after transfer", e);
        }
    }

    // ── Super Glue (Create) ──────────────────────────────────────────────────

    private static final String SUPER_GLUE_ID = "create:super_glue";

    /**
     * Captures the full NBT of every super-glue entity in the plot level within
     * 1024 blocks (horizontally) of the source plot's centre.
     */
    private static List<CompoundTag> collectSuperGlue(final ServerSubLevel subLevel, final BlockPos center) {
        final ArrayList<CompoundTag> out = new ArrayList<>();
        try {
            final ServerLevel plotLevel = subLevel.getLevel();
            // The box spans 1024 blocks each way horizontally and the plot level's full build
            // height. Apart from the entity type it is the only filter, so every super-glue entity
            // inside it is captured.
            final AABB area = new AABB(
                    center.getX() - 1024, plotLevel.getMinBuildHeight(), center.getZ() - 1024,
                    center.getX() + 1024, plotLevel.getMaxBuildHeight(), center.getZ() + 1024);
            for (final Entity e : plotLevel.getEntitiesOfClass(Entity.class, area)) {
                if (!SUPER_GLUE_ID.equals(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString())) continue;
                final CompoundTag tag = new CompoundTag();
                // Entities whose save returns false are skipped.
                if (e.save(tag)) out.add(tag);
            }
            if (!out.isEmpty()) {
                AeroStarComp.LOGGER.info("[GLUE] captured {} super glue joint(s)", out.size());
            }
        } catch (final Exception ex) {
            AeroStarComp.LOGGER.warn("Failed to capture super glue before transfer", ex);
        }
        return out;
    }

    private static void recreateSuperGlue(
            final List<CompoundTag> glue,
            final ServerSubLevel newSubLevel,
            final BlockPos sourceCenter,
            final int sourceMinBuildHeight
    ) {
        if (glue.isEmpty()) return;
        try {
            final ServerLevel newPlotLevel = newSubLevel.getLevel();
            final BlockPos newCenter = newSubLevel.getPlot().getCenterBlock();
            final int xShift = newCenter.getX() - sourceCenter.getX();
            final int zShift = newCenter.getZ() - sourceCenter.getZ();
            // Same shift as reapplyBlockEntities.
            final int yShift = newPlotLevel.getMinBuildHeight() - sourceMinBuildHeight;
            int restored = 0;
            for (final CompoundTag tag : glue) {
                final ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
                // A Pos list that is not exactly three doubles is skipped.
                if (pos.size() != 3) continue;
                final double nx = pos.getDouble(0) + xShift;
                final double ny = pos.getDouble(1) + yShift;
                final double nz = pos.getDouble(2) + zShift;
                final Optional<Entity> created = EntityType.create(tag, newPlotLevel);
                if (created.isEmpty()) continue;
                final Entity glueEntity = created.get();
                // setPos after create replaces the saved position with the shifted one. The shift
                // matches the block-entity shift: for example, Y 10 becomes 74 when the min build
                // height goes from -64 to 0.
                glueEntity.setPos(nx, ny, nz);
                newPlotLevel.addFreshEntity(glueEntity);
                restored++;
            }
            AeroStarComp.LOGGER.info("[GLUE] restored {}/{} super glue joint(s)", restored, glue.size());
        } catch (final Exception ex) {
            AeroStarComp.LOGGER.warn("Failed to restore super glue after transfer", ex);
        }
    }

    // ── Stale-id remapping (backwards compatibility) ─────────────────────────

    /**
     * Remaps a known namespace rename: the old Dimensional Drive id maps to the
     * current one. Returns {@code null} if {@code id} needs no remapping.
     */
    private static String remapStaleId(final String id) {
        // Only this exact id is remapped. Any other id returns null and is left as is.
        if ("cnbridge:dimensional_drive".equals(id)) {
            return "aerostarcomp:dimensional_drive";
        }
        return null;
    }

    /**
     * Sanitizes a freshly-saved plot in place before it is loaded: remaps stale
     * ids in (1) each section's block-state palette and (2) the block entity list.
     */
    private static void sanitizeStalePlotIds(final CompoundTag plotData) {
        try {
            int blocks = 0;
            int bes = 0;
            // Edits happen in place, on the tag that is then loaded and reused by every
            // block-entity pass.
            final CompoundTag chunks = plotData.getCompound("chunks");
            for (final String key : chunks.getAllKeys()) {
                final CompoundTag chunkTag = chunks.getCompound(key);
                // 1. block states via section palettes
                final CompoundTag sections = chunkTag.getCompound("sections");
                for (final String sk : sections.getAllKeys()) {
                    final ListTag palette =
                            sections.getCompound(sk).getCompound("block_states").getList("palette", Tag.TAG_COMPOUND);
                    for (int i = 0; i < palette.size(); i++) {
                        final CompoundTag entry = palette.getCompound(i);
                        final String remap = remapStaleId(entry.getString("Name"));
                        if (remap != null) {
                            entry.putString("Name", remap);
                            blocks++;
                        }
                    }
                }
                // 2. block entities
                final ListTag beList = chunkTag.getList("block_entities", Tag.TAG_COMPOUND);
                for (int i = 0; i < beList.size(); i++) {
                    final CompoundTag beTag = beList.getCompound(i);
                    final String remap = remapStaleId(beTag.getString("id"));
                    if (remap != null) {
                        beTag.putString("id", remap);
                        bes++;
                    }
                }
            }
            if (blocks > 0 || bes > 0) {
                AeroStarComp.LOGGER.info(
                        "[SANITIZE] remapped stale ids: blocks={} blockEntities={}", blocks, bes);
            }
        } catch (final Exception e) {
            // A failure part-way keeps the ids remapped so far, and the transfer continues.
            AeroStarComp.LOGGER.warn("Failed to sanitize stale plot ids", e);
        }
    }
}
