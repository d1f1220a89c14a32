// Stand-in for Minecraft's built-in registries, filled by the stand-in host and the mods' registration.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(null, null);

    public static final Registry<Block> BLOCK = registry("block", ResourceLocation.withDefaultNamespace("air"));
    /**
     * Not defaulted here; Minecraft's item registry answers unknown ids with air.
     */
    public static final Registry<Item> ITEM = registry("item", null);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = registry("block_entity_type", null);
    public static final Registry<MenuType<?>> MENU = registry("menu", null);
    /**
     * Not defaulted here; Minecraft's entity type registry answers unknown ids with pig.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = registry("entity_type", null);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = registry("data_component_type", null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = registry("creative_mode_tab", null);

    private BuiltInRegistries() {}

    private static <T> Registry<T> registry(String name, ResourceLocation defaultId) {
        ResourceKey<Registry<T>> key = Registries.key(name);
        return REGISTRY.register(key.location(), new Registry<>(key, defaultId));
    }
}
