// Authlib stand-in.
package com.mojang.authlib.properties;

public class Property {
	/**
	 * Discards name and value, which authlib keeps.
	 */
	public Property(String name, String value) {}
}
