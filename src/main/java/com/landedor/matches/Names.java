/*
 * Asset names as string constants, each value spelled the same as its field name. Code can refer
 * to an asset through a compile-checked field instead of a literal; GameActivity stores texture
 * regions under file names cut at the first dot, the form these values take.
 */
package com.landedor.matches;

public interface Names {
	String MenuLevelsDominosa = "MenuLevelsDominosa";
	String MenuSelect = "MenuSelect";
	String MenuLevelsNumbers = "MenuLevelsNumbers";
	String share_button = "share_button";
	String circle_filled = "circle_filled";
	String lvl = "lvl";
	String lvl_lock = "lvl_lock";
	String icon_facebook = "icon_facebook";
	String icon_gplus = "icon_gplus";
	String icon_vk = "icon_vk";
	String button_advices = "button_advices";
	String backtomenu_arrow = "backtomenu_arrow";
	String button_i = "button_i";
	String button_ii = "button_ii";
	String button_r = "button_r";
	String buttonCheck = "buttonCheck";
	String congrats_text = "congrats_text";
	String georgiab = "georgiab";
	String bg = "bg";
	String fg = "fg";
	String congrats = "congrats";
	String match_place = "match_place";
	String corner = "corner";
	String circle = "circle";
	String gplus64 = "gplus64";
	/**
	 * color_1 to color_20 form a numbered series; code that builds a name from a number depends on
	 * every constant in the series existing.
	 */
	String color_1 = "color_1";
	String color_2 ="color_2";
	String color_3 = "color_3";
	String color_4 = "color_4";
	String color_5 = "color_5";
	String color_6 = "color_6";
	String color_7 = "color_7";
	String color_8 = "color_8";
	String color_9 = "color_9";
	String color_10 = "color_10";
	String color_11 = "color_11";
	String color_12 = "color_12";
	String color_13 = "color_13";
	String color_14 = "color_14";
	String color_15 = "color_15";
	String color_16 = "color_16";
	String color_17 = "color_17";
	String color_18 = "color_18";
	String color_19 = "color_19";
	String color_20 = "color_20";
	String dominosaTile = "dominosaTile";
	/**
	 * georgia and georgiab match the stems of the font files that GameActivity loads from the
	 * fonts folder.
	 */
	String georgia = "georgia";
	String brif_bg = "brif_bg";
	String button = "button";

	String new_game_text = "new_game_text";
    String levels_text = "levels_text";
    String tutorial = "tutorial";
    String font = "font";
    String JandaManateeSolid = "JandaManateeSolid";
    String bg_menu = "bg_menu";
}
