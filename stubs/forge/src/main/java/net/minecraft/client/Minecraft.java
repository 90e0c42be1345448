/*
 * Stand-in for Minecraft 1.20.1's client (runtime names): the game directory, the font and the current screen.
 */
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static Minecraft instance;

    public final File f_91069_;
    public final Font font = new Font();
    public Screen screen;
    /** Stand-in for the keyboard state that Screen.m_96637_() reads. */
    public boolean controlDown;
    private int guiWidth;
    private int guiHeight;

    public Minecraft(File gameDirectory, int guiWidth, int guiHeight) {
        this.f_91069_ = gameDirectory;
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }

    /** Stand-in for a window resize: the GUI takes the new size and the open screen is laid out again. */
    public void resizeDisplay(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        m_91152_(screen);
    }
}
