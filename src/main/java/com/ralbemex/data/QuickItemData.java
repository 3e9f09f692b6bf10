package com.ralbemex.data;

/** One recommended app: its name, description and icon address. */
public class QuickItemData {
	/**
	 * Fields never change. A key missing from the JSON arrives here as an empty string.
	 */
	public final String name, description, iconUrl;

	public QuickItemData(String name, String description, String iconUrl) {
		this.name = name;
		this.description = description;
		this.iconUrl = iconUrl;
	}
}
