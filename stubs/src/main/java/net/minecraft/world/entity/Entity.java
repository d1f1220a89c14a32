// Stand-in for Minecraft's Entity: position, rotation, riding, no-gravity flag, and NBT save/load.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private boolean noGravity;
    private boolean removed;
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID getUUID() { return uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isRemoved() { return removed; }
    public Entity getVehicle() { return vehicle; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public boolean startRiding(Entity vehicle, boolean force) {
        // Refuses while already riding, where Minecraft's dismounts from the old vehicle and
        // mounts the new one.
        if (vehicle == this || this.vehicle != null) return false;
        this.vehicle = vehicle;
        return true;
    }

    public void stopRiding() { vehicle = null; }

    public void remove(RemovalReason reason) {
        removed = true;
        stopRiding();
        level.removeEntity(this);
    }

    /** No sound device here. */
    public void playSound(SoundEvent sound, float volume, float pitch) {}

    /** Saves with the type's id; false for an unregistered type and for a player, whom the player list keeps. */
    public boolean save(CompoundTag tag) {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        // Minecraft also refuses a passenger and an entity that was killed or discarded; here
        // those still save.
        if (id == null || type == EntityType.PLAYER) return false;
        tag.putString("id", id.toString());
        saveWithoutId(tag);
        return true;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag pos = new ListTag();
        pos.add(x);
        pos.add(y);
        pos.add(z);
        tag.put("Pos", pos);
        // Minecraft stores the UUID as an int array, not as a string.
        tag.putString("UUID", uuid.toString());
        tag.putBoolean("NoGravity", noGravity);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
        if (pos.size() == 3) setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        if (tag.contains("UUID")) uuid = UUID.fromString(tag.getString("UUID"));
        noGravity = tag.getBoolean("NoGravity");
    }

    public enum RemovalReason { KILLED, DISCARDED, CHANGED_DIMENSION }
}
