/*
 * Holds one recycling rule: every `amount` items of the input material become one output item,
 * with both materials resolved from config names.
 */
package es.taltavia.cauldrons;

import org.bukkit.Material;

public class Rate {
	
	private Material input;
	private int amount;
	private Material output;
	
	public Rate(String input, int amount, String output) {
		// getMaterial matches the exact Material constant name written in config.
		this.input = Material.getMaterial(input);
		this.amount = amount;
		this.output = Material.getMaterial(output);
	}

	public Material getInput() {
		return input;
	}

	public int getAmount() {
		return amount;
	}

	public Material getOutput() {
		return output;
	}
	
	@Override
	public String toString() {
		return "{Input:" + input + ", Amount:" + amount + ", Output:" + output + "}";
	}
	
}
