package com.mimerix.aerostarcomp.client;

import com.mimerix.aerostarcomp.block.entity.DimensionalDriveBlockEntity;
import com.mimerix.aerostarcomp.menu.DimensionalDriveMenu;
import com.mimerix.aerostarcomp.network.DriveSettingsPacket;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The Dimensional Drive Control Panel UI: shows the destination stored on the
 * installed Star Map, a single ARM button, and the status feedback line.
 */
public class DimensionalDriveScreen extends AbstractContainerScreen<DimensionalDriveMenu> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "aerostarcomp", "textures/gui/dimensional_drive.png");
    /** Vanilla inventory texture, blitted to dress up the player-inventory grid. */
    private static final ResourceLocation VANILLA_INV =
            ResourceLocation.withDefaultNamespace("textures/gui/container/inventory.png");

    // Panel source rect in dimensional_drive.png (top region, y<102).
    private static final int PANEL_W = 200;
    private static final int PANEL_H = 102;

    // ARM button hit area, drawn in-panel. Coordinates are relative to leftPos/topPos.
    private static final int ARM_X = 160;
    private static final int ARM_Y = 76;
    private static final int ARM_W = 40;
    private static final int ARM_H = 20;

    // Transient status feedback set via setFeedback and shown for a few seconds.
    private static Component feedback = null;
    /**
     * Static, so one message is shared by every instance of this screen. It still shows if the
     * screen is reopened before it expires.
     */
    private static long feedbackUntil = 0L;

    public static void setFeedback(Component message) {
        feedback = message;
        // Expiry uses wall-clock milliseconds: the message stays visible for 4.5 s from this call.
        feedbackUntil = System.currentTimeMillis() + 4500L;
    }

    public DimensionalDriveScreen(DimensionalDriveMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The panel is wider than the default 176, and imageWidth anchors centering, so set it.
        this.imageWidth = PANEL_W;
        // 196 covers the hotbar row at y=176 plus its 18 px frame (ends at 194). The inventory
        // backdrop's bottom edge is taken from this value.
        this.imageHeight = 196;
        this.inventoryLabelX = 19;
        this.inventoryLabelY = 106;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;

        // Draw the top PANEL_W x PANEL_H region of dimensional_drive.png.
        g.blit(TEXTURE, x, y, 0f, 0f, PANEL_W, PANEL_H, 256, 256);

        // Framed background behind the player inventory (grid top at y=118).
        int pTop = y + 118 - 12;
        // Backdrop margins: top 118-12=106 (the label row), left 19-6=13, right 19+162+6=187, so 6
        // px either side of the 162 px grid.
        int pLeft = x + 19 - 6;
        int pRight = x + 187;
        int pBottom = y + imageHeight;
        // The dark fill is 1 px larger on the top, left and right, so it shows as a border once
        // the light fill covers its middle.
        g.fill(pLeft - 1, pTop - 1, pRight + 1, pBottom, 0xFF373737);
        g.fill(pLeft, pTop, pRight, pBottom, 0xFFC6C6C6);

        // Frame each slot the way the vanilla inventory does.
        g.blit(VANILLA_INV, x + 19 - 1, y + 118 - 1, 7f, 83f, 162, 54, 256, 256);   // main 3x9
        g.blit(VANILLA_INV, x + 19 - 1, y + 176 - 1, 7f, 141f, 162, 18, 256, 256);  // hotbar

        // ARM button highlight on hover.
        if (isOverArm(mouseX, mouseY)) {
            // The highlight covers x+165..x+186, narrower than the 40 px hit area (x+160..x+199).
            g.fill(x + ARM_X + 5, y + ARM_Y, x + 186, y + ARM_Y + ARM_H, 0x28FFFFFF);
        }
    }

    private boolean isOverArm(double mouseX, double mouseY) {
        int x = leftPos + ARM_X;
        int y = topPos + ARM_Y;
        // Half-open bounds: a pixel on the right or bottom edge is outside the button.
        return mouseX >= x && mouseX < x + ARM_W && mouseY >= y && mouseY < y + ARM_H;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Left button only. Returning true stops super from handling the click, so it is never
        // treated as a slot click. The click sound plays locally whether or not the server accepts
        // the arm request.
        if (button == 0 && isOverArm(mouseX, mouseY)) {
            PacketDistributor.sendToServer(DriveSettingsPacket.arm());
            if (minecraft != null && minecraft.player != null) {
                minecraft.player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 1.0F, 1.0F);
            }
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // super draws the background and slots first, so the text below lands on top of them.
        super.render(g, mx, my, pt);

        int x = leftPos;
        int y = topPos;

        // --- Next Destination header ---
        ItemStack starMap = this.getMenu().getStarMapStack();
        String planet = DimensionalDriveBlockEntity.planetFromStarMap(starMap);
        // A null planet means the Star Map holds no destination.
        Component headerLabel = planet == null
                ? Component.translatable("gui.aerostarcomp.no_destination").withStyle(ChatFormatting.GRAY)
                : Component.translatable("gui.aerostarcomp.destination",
                        DimensionalDriveBlockEntity.planetName(planet)).withStyle(ChatFormatting.GREEN);
        g.drawString(this.font, headerLabel, x + 46, y + 45, 0xFFFFFF, true);

        // --- Transient status feedback, auto-scaled to fit above the ARM button ---
        if (feedback != null && System.currentTimeMillis() < feedbackUntil) {
            int maxW = 144;
            List<FormattedCharSequence> lines = this.font.split(feedback, maxW);
            int needed = lines.size() * 10;
            int avail = 20;
            // Lines are 10 px tall and 20 px are available. Three lines need 30 px, giving a scale
            // of 20/30 ≈ 0.67. One or two lines draw unscaled.
            float scale = (needed > avail) ? (float) avail / needed : 1.0F;
            g.pose().pushPose();
            // Translating before scaling keeps the text anchored at (x+8, y+ARM_Y) whatever the
            // scale.
            g.pose().translate(x + 8, y + ARM_Y, 0.0);
            g.pose().scale(scale, scale, 1.0F);
            int ly = 0;
            for (FormattedCharSequence line : lines) {
                g.drawString(this.font, line, 0, ly, 0xFFFFFF, true);
                ly += 10;
            }
            // Restores the pose so the tooltip drawn next is not scaled.
            g.pose().popPose();
        }

        this.renderTooltip(g, mx, my);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mx, int my) {
        // Replaces the default labels, so only the inventory title is drawn. Coordinates are
        // relative to leftPos/topPos. 4210752 is 0x404040, the usual dark grey.
        g.drawString(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, 4210752, false);
    }
}
