// Stand-in for Minecraft's Enchantment: its definition is data that nothing here reads.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
