/*
 * Names every action a fighter reports through getAction or takes through setAction; STAND is the
 * resting one that finished moves return to.
 */
package com.lorsaro;

/**
 * The moves and states a fighter can be in. Steps queue them for enemies; swipes set them for the
 * player.
 */
public enum FighterAction {
	STAND, PUNCH, KICK, KICK2, HIGH_KICK, BACK_KICK, FLUTTER, KNOCKEDOUT, LEFT, DODGE, JUMP_KICK,
	RIGHT_DOWN, ROUND_HOUSE, SPECIAL_PUNCH, SPECIAL_SPIN, SPIN, SWORD_ATTACK, TAUNT, CHARGE,
	WALK_LEFT, WALK_RIGHT
}
